/*
 * Shows BoothsBean entries as rows of booth numbers. Each row is optionally tinted with a color
 * string carried by its bean. onCreateViewHolder inflates item_exhibition_info into an ExhibiVH.
 * On the first bind, onBindViewHolder stores that holder's layout background. Every bind then sets
 * the booth text and applies either the parsed color or the stored default.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.BoothsBean;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class AdapterExhibitionInfo
        extends BaseListAdapter<BoothsBean> {


    class ExhibiVH
            extends BaseViewHolder<BoothsBean> {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        /**
         * The layout's own background is kept per holder, so a recycled holder that was tinted for
         * one booth can be reset for a booth without a color.
         */
        Drawable defaultBackground;
        /**
         * A separate flag records the first capture, because the captured background could itself
         * be null.
         */
        boolean backgroundSaved;

        public ExhibiVH(View view, Context context) {
            super(view, context);
        }
    }



    public AdapterExhibitionInfo(List<BoothsBean> _LIST, Context _CONTEXT) {
        super(_LIST, _CONTEXT);
    }


    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    /**
     * The holder is cast to ExhibiVH, the only type onCreateViewHolder returns.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<BoothsBean> holder, final int position) {
        super.onBindViewHolder(holder, position);
        ExhibiVH viewHolder = (ExhibiVH) holder;
        viewHolder.tvNumber.setText(getItems().get(position).booth);
        // The capture happens before any tint is applied. Otherwise a reused holder would record a
        // previous booth's ColorDrawable as its default.
        if (!viewHolder.backgroundSaved) {
            viewHolder.defaultBackground = viewHolder.tvNumber.getBackground();
            viewHolder.backgroundSaved = true;
        }
        // parseColor accepts forms like "#FF8800" or "#80FF8800" and throws on other text. An
        // empty color restores the row's default background.
        if (!TextUtils.isEmpty(getItems().get(position).color)){
            viewHolder.tvNumber.setBackground(new ColorDrawable(Color.parseColor(getItems().get(position).color)));
        } else {
            viewHolder.tvNumber.setBackground(viewHolder.defaultBackground);
        }
    }

    @Override
    public BaseViewHolder<BoothsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExhibiVH(LayoutInflater.from(context).inflate(R.layout.item_exhibition_info, parent, false), context);
    }
}
