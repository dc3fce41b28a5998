/*
 * Connects an ExhibitionCardView to its views. The four text fields are looked up by id, and
 * clicks on the close icon call hide. unbind may run once; it nulls the fields and removes the
 * close listener.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ExhibitionCardView_ViewBinding implements Unbinder {
    private ExhibitionCardView target;

    private View ivCloseView;

    public ExhibitionCardView_ViewBinding(ExhibitionCardView target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvNameEn = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'tvNameEn'", TextView.class);
        target.tvAddressEn = Utils.findRequiredViewAsType(source, R.id.tv_address_en, "field 'tvAddressEn'", TextView.class);
        // The description names the method, so a missing iv_close is reported against hide.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'hide'");
        ivCloseView = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so a quick
        // double tap on the close icon runs hide once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hide(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExhibitionCardView target = this.target;
        // target marks whether the binding is still active; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.tvNameEn = null;
        target.tvAddressEn = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
