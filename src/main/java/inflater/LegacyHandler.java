package inflater;

import a1.i_2;

import android.content.Context;

/**
 * Deprecated; both methods match hooks that BaseHandler and ContextAwareHandler offer as no-ops.
 */
@Deprecated
public interface LegacyHandler {
    void attachTo(Context context, a1.c_2 loader, i_2 attachResult);

    void bindView(Context context, a1.d_2 bindInfo);
}
