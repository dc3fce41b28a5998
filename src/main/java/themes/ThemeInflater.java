package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeInflater {
    /**
     * Index 0 is the platform theme attribute; index 1 is read as the fallback in
     * resolveThemeResId.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    private static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    private static int resolveThemeResId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int theme = a.getResourceId(0, 0);
        int materialTheme = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins, and the second attribute is used only when the first is unset (0).
        return theme == 0 ? materialTheme : theme;
    }

    private static int resolveStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int style = a.getResourceId(0, 0);
        a.recycle();
        return style;
    }

    /**
     * Returns a context wrapped with the style resolved from the attributes, or the given
     * context when no style is set or it already uses that style.
     *
     * @param context      context to wrap.
     * @param attrs        attribute set of the caller.
     * @param defStyleAttr default style attribute.
     * @param defStyleRes  default style resource.
     */
    public static Context wrapWithTheme(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleId = resolveStyleResId(context, attrs, defStyleAttr, defStyleRes);
        boolean sameTheme = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        // Wrap only when a style is set and the context is not already a wrapper of that same
        // style, so identical wrappers are not stacked.
        if (styleId != 0 && !sameTheme) {
            Context themedContext = new ContextThemeWrapper(context, styleId);
            int otherTheme = resolveThemeResId(context, attrs);
            if (otherTheme != 0) {
                // The theme from the attributes goes on top with force true, so its values
                // override the style's.
                themedContext.getTheme().applyStyle(otherTheme, true);
            }
            return themedContext;
        }
        return context;
    }
}
