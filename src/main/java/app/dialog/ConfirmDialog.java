/*
 * Builds the confirm dialog's views in code: a message, a one-pixel rule and a row of two
 * equal-width buttons, sized in dp converted to pixels for the current screen. Click handlers
 * dismiss first and then call the listener. The setters change the texts or the listener after
 * construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;

/**
 * Asks the user to confirm an action: a message with a cancel and a confirm button. Either button
 * closes the dialog first and then tells the listener.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Only the button clicks call these methods; closing the dialog another way, such as the back
     * key, calls neither.
     */
    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        // 20 dp becomes 20 px at density 1 and 60 px at density 3; the same padding goes on all
        // four sides of the message.
        int padding = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
        // Keeps the dialog at least 280 dp wide even for a short message.
        root.setMinimumWidth(dp(context, 280));

        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMessage.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        tvMessage.setPadding(padding, padding, padding, padding);
        root.addView(tvMessage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.driver_line_color));
        // Height 1 is a raw pixel, not dp, so the rule stays one pixel thin on every screen.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvCancel = createButton(context, "取消", R.color.darkGreyColor);
        tvConfirm = createButton(context, "确定", R.color.orangeColor);
        // Width 0 with weight 1 on both buttons splits the row in half; each button is 48 dp tall.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        setContentView(root);
    }

    private static TextView createButton(Context context, String text, int colorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        return button;
    }

    private static int dp(Context context, int dp) {
        // applyDimension returns a float and the cast truncates: 20 dp at density 2.625 gives
        // 52.5, stored as 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void onCancelClick(View view) {
        // The dialog is already dismissing when the listener runs, so the listener can open
        // another dialog or close the page.
        dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The views exist from the constructor on, so the texts can be set before or after show.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    /**
     * Null is allowed; the buttons then only close the dialog.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
