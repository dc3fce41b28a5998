/*
 * Converts dp and sp sizes to whole pixels using the context's display metrics, and reads the
 * screen width.
 */
package app.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算: dp、sp 转像素
 */
public class DensityUtils {

    /**
     * dp 转像素, 四舍五入; 密度 2.0 时 10dp 得到 20
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; at density 1.5, 3dp is 4.5 and
        // becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * This method and the next four are aliases of dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int scaleSize(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * sp 转像素, 随系统字体大小缩放
     */
    public static int spToPx(Context context, float sp) {
        // Rounds the same way as dp2px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        // Follows the current orientation, so the value changes when the screen turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
