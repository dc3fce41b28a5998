package inflater;

import a1.i_2;

import android.content.Context;

/**
 * attachTo does nothing by default, so subclasses override only the hooks they need.
 */
public abstract class BaseHandler {

    public void attachTo(Context context, a1.c_2 loader, i_2 attachResult) {

    }
}
