/*
 * Base class whose attachTo hook receives a Context, Glide and Registry; by default it does
 * nothing.
 */
package inflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import android.content.Context;

public abstract class BaseHandler {

    public void attachTo(Context context, Glide loader, Registry attachResult) {

    }
}
