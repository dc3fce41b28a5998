/*
 * Shows a live item's current photo layout as an icon and label chosen by photoType, and opens a
 * dropdown for picking another layout. Clicking the layout row creates one LayoutPopup per holder
 * on first use and shows it below the row. Each option click is passed to the context if it
 * implements LayoutListener, and then closes the popup. Nothing here changes photoType; a new
 * layout appears only through a later bind.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;

import app.gallery.BaseViewHolder;

import app.common.DensityUtils;

public class VHNewsLiveHeaderPhoto extends BaseViewHolder<ActivityNewsLive.ListItem> {

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.tv_layout)
    TextView tvLayout;

    public VHNewsLiveHeaderPhoto(View itemView, Context context){
        super(itemView, context);
    }

    @Override
    public void bind() {
        // photoType 1, 2 and 3 map to the grid, time and flow icons; any other value leaves
        // tvLayout as it was last set.
        switch (data.detail.photoType){
            case 1:
                tvLayout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_layout_grid, 0, 0, 0);
                tvLayout.setText("缩略图");
                break;
            case 2:
                tvLayout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_layout_time, 0, 0, 0);
                tvLayout.setText("时间轴");
                break;
            case 3:
                tvLayout.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_layout_flow, 0, 0, 0);
                tvLayout.setText("瀑布流");
                break;
        }
    }

    @OnClick(R.id.rl_layout)
    public void onClickLayout(View view){
        // Clicks are ignored while selectedAble is true.
        if (data.detail.selectedAble) return;
        // The popup is created on the first click and reused afterwards.
        if (layoutPopup == null) {
            layoutPopup = new LayoutPopup(context);
        }
        // Places the dropdown 5 dp below rlLayout, converted to pixels for the screen density.
        layoutPopup.showAsDropDown(rlLayout, 0, DensityUtils.dpToPx(context, 5));
    }

    /**
     * Null until the first layout click.
     */
    LayoutPopup layoutPopup;

    /**
     * An inner class, so it can reach the holder's context when passing on a choice.
     */
    class LayoutPopup extends PopupWindow implements View.OnClickListener {

        LayoutPopup(Context context){
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated with no parent, so the WRAP_CONTENT sizes set above decide the window size.
            View contentV = LayoutInflater.from(context).inflate(R.layout.popwindow_live_layout, null, false);
            setContentView(contentV);
            setOutsideTouchable(false);
            setFocusable(true);

            contentV.findViewById(R.id.tv_grid).setOnClickListener(this);
            contentV.findViewById(R.id.tv_time).setOnClickListener(this);
            contentV.findViewById(R.id.tv_flow).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each option id maps to one LayoutListener callback. dismiss runs after any click,
            // even when the context is not a listener.
            if (v.getId() == R.id.tv_grid){
                if (context instanceof LayoutListener) {
                    ((LayoutListener) context).onGridClick();
                }
            }else if (v.getId() == R.id.tv_time){
                if (context instanceof LayoutListener) {
                    ((LayoutListener) context).onTimeClick();
                }
            }else if (v.getId() == R.id.tv_flow){
                if (context instanceof LayoutListener) {
                    ((LayoutListener) context).onFlowClick();
                }
            }
            dismiss();
        }
    }

    /**
     * Implemented by the hosting context to apply the chosen layout.
     */
    public interface LayoutListener{
        void onGridClick();
        void onTimeClick();
        void onFlowClick();
    }
}
