package inflater;

import android.content.Context;

/**
 * Adds a no-op bindView hook and an isEnabled flag that defaults to true.
 */
public abstract class ContextAwareHandler extends BaseHandler {
    public void bindView(Context context, a1.d_2 bindData) {

    }

    public boolean isEnabled() {
        return true;
    }
}
