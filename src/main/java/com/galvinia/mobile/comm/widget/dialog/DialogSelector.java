/*
 * Shows a bottom-sheet dialog with a title and one picker over the given strings. The constructor
 * shows items and, when selected is given, picks its row. Confirming passes the dialog to the
 * listener, which reads the row through getSelectedValue before the dialog is dismissed.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

import app.common.CollectionUtils;

public class DialogSelector extends Dialog {

    @BindView(R.id.np_selector)
    NumberPickerView npSelector;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    public interface OnSelectorConfirmListener {
        void onConfirm(DialogSelector dialog);
    }

    OnSelectorConfirmListener callback;

    /**
     * items supplies the rows in order, and selected is matched against them by exact string.
     */
    public DialogSelector(Context context, String[] items, String title, String selected, OnSelectorConfirmListener callback) {
        super(context, R.style.bottom_dialog);
        this.callback = callback;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_resume_select, null));
        // Fills npSelector and tvTitle and attaches the click handlers before they are used below.
        ButterKnife.bind(this, this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvTitle.setText(title);

        if (CollectionUtils.isNotEmpty(selected)) {
            // If selected matches no item, row 0 is picked.
            npSelector.updateDisplayedValuesAndPickedIndex(items, indexOfValue(items, selected), true);
        } else {
            npSelector.updateDisplayedValues(items, true);
        }
    }

    /**
     * Returns the position of the exact match, or 0 when nothing matches.
     */
    private static int indexOfValue(String[] items, String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Returns the string of the current row, which is one of items.
     */
    public String getSelectedValue() {
        return npSelector.getContentByCurrValue();
    }

    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_positive})
    public void onClickPositive(View view) {
        // The listener runs before dismiss and receives this dialog, from which it reads
        // getSelectedValue.
        if (callback != null) {
            callback.onConfirm(this);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
