/*
 * Builds its whole layout in code: an EditText that grows to four lines beside a send label, in a
 * white bar pinned to the bottom of the window at full width. A TextWatcher rechecks the trimmed
 * text after every edit and enables the label only when something remains. send() checks again
 * before handing the text on, then clears the field and dismisses the dialog. show() moves focus
 * to the field once the window is up.
 */
package com.galvinia.mobile.comm.widget.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvinia.mobile.R;

/**
 * Input bar at the bottom of the screen for writing a comment or a reply. Send hands the trimmed
 * text to the OnSendListener, then empties the field and closes; it stays disabled while the field
 * holds only blanks.
 */
public class CommentInputDialog extends Dialog {

    public interface OnSendListener {
        void onSend(String content);
    }

    private EditText editText;
    private TextView sendButton;
    private OnSendListener onSendListener;

    public CommentInputDialog(Context context) {
        super(context, R.style.bottom_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // 10 dp converted to pixels, used for the bar's padding and the send label's spacing.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        editText = new EditText(context);
        editText.setHint("写下你的评论...");
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setMaxLines(4);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        // Width 0 with weight 1 lets the field take all the width the send label leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendButton.setPadding(padding, padding / 2, 0, padding / 2);
        sendButton.setOnClickListener(v -> send());
        layout.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        // Back and a touch outside the bar both dismiss the dialog without sending, and the typed
        // text stays in the field.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard opens with the dialog, and the bar rides above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Run once while building, so the label starts disabled for the empty field.
        updateSendButton();
    }

    private void updateSendButton() {
        // Trimming makes a field holding only spaces or line breaks count as empty.
        boolean hasText = !TextUtils.isEmpty(editText.getText().toString().trim());
        sendButton.setEnabled(hasText);
        sendButton.setTextColor(hasText ? Color.parseColor("#333333") : Color.parseColor("#C2C2C2"));
    }

    private void send() {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // With no listener, the text is still cleared and the dialog still closes.
        if (onSendListener != null) {
            onSendListener.onSend(content);
        }
        // Clearing fires the TextWatcher, which disables the label again for the next time the
        // dialog is shown.
        editText.setText("");
        dismiss();
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show(), once the window exists, so the keyboard opened by
        // the soft input mode types into the field.
        editText.requestFocus();
    }
}
