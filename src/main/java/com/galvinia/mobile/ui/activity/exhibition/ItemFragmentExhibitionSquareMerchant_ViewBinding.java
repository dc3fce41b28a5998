/*
 * Connects an ItemFragmentExhibitionSquareMerchant to its inflated item view and later disconnects
 * it. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. It then attaches debounced click listeners that forward to onClickWebsize,
 * onClickJourney and onClickNote. It keeps those three clickable views so unbind() can remove
 * their listeners, and unbind() clears every field and may run only once per binding.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemFragmentExhibitionSquareMerchant_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, which is how a second unbind() call is detected.
     */
    private ItemFragmentExhibitionSquareMerchant target;

    /**
     * Kept only so unbind() can detach the listener from each clickable view.
     */
    private View viewJourney;
    private View viewBrandTop;
    private View viewNote;

    /**
     * Every lookup uses the required form, so a layout missing any of these ids fails here rather
     * than later in bind(). The quoted text names the field or method in that error.
     */
    public ItemFragmentExhibitionSquareMerchant_ViewBinding(final ItemFragmentExhibitionSquareMerchant target, View source) {
        this.target = target;

        View view;
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cd, "field 'cardView'", CardView.class);
        target.tflRoom = Utils.findRequiredViewAsType(source, R.id.tfl_room, "field 'tflRoom'", TagFlowLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.llCountry = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountry'", LinearLayout.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.llStyle = Utils.findRequiredViewAsType(source, R.id.ll_style, "field 'llStyle'", LinearLayout.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rlFooter'", RelativeLayout.class);
        // This one view is both a field and a click source, so it is found once, cast for the
        // field and kept for unbind().
        view = Utils.findRequiredView(source, R.id.brand_mobile_websit_top, "field 'brandMobileWebsitTop' and method 'onClickWebsize'");
        target.brandMobileWebsitTop = Utils.castView(view, R.id.brand_mobile_websit_top, "field 'brandMobileWebsitTop'", TextView.class);
        viewBrandTop = view;
        // DebouncingOnClickListener drops clicks that follow an accepted click too closely, so a
        // rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWebsize(p0);
            }
        });

        // tv_journey and tv_note have no field on the target, so these views are kept only for
        // their listeners.
        View view2 = Utils.findRequiredView(source, R.id.tv_journey, "method 'onClickJourney'");
        viewJourney = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJourney(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.tv_note, "method 'onClickNote'");
        viewNote = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNote(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. target is cleared first, then its view fields
     * are nulled and the listeners removed, so neither the holder nor the binding keeps references
     * to the views.
     */
    @Override
    public void unbind() {
        ItemFragmentExhibitionSquareMerchant target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.tflRoom = null;
        target.tvName = null;
        target.llBrand = null;
        target.tvBrand = null;
        target.llCountry = null;
        target.tvCountry = null;
        target.llStyle = null;
        target.tvStyle = null;
        target.llProduct = null;
        target.tvProduct = null;
        target.llWeb = null;
        target.tvWeb = null;
        target.llPhone = null;
        target.tvPhone = null;
        target.llAddress = null;
        target.tvAddress = null;
        target.rlHeader = null;
        target.rlFooter = null;
        target.brandMobileWebsitTop = null;

        // Listeners are removed before the references are dropped, because afterwards the views
        // can no longer be reached from here.
        viewBrandTop.setOnClickListener(null);
        viewBrandTop = null;
        viewJourney.setOnClickListener(null);
        viewJourney = null;
        viewNote.setOnClickListener(null);
        viewNote = null;
    }
}
