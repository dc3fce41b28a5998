/*
 * Shows short toasts centred on screen, either plain text or using a custom layout with an icon
 * above the text.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * resId is a drawable resource and colorId a color resource. If the drawable cannot be
     * resolved, setBounds throws on null.
     */
    public static void showIconToast(Context context, String text, int resId, int colorId) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tv = toastRoot.findViewById(R.id.tv);
        tv.setText(text);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Top slot, so the icon sits above the text.
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setTextColor(ContextCompat.getColor(context,colorId));
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
