package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Shows each booth's number, with an optional background color per booth.
 */
public class AdapterExhibitionInfo
        extends BaseListAdapter<BoothsBean> {


    class ExhibiVH
            extends BaseViewHolder<BoothsBean> {
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ExhibiVH(View view, Context context) {
            super(view, context);
        }
    }



    public AdapterExhibitionInfo(List<BoothsBean> _LIST, Context _CONTEXT) {
        super(_LIST, _CONTEXT);
    }


    /**
     * Holders come from onCreateViewHolder; this factory returns null.
     */
    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BoothsBean> holder, final int position) {
        super.onBindViewHolder(holder, position);
        ExhibiVH viewHolder = (ExhibiVH) holder;
        viewHolder.tvNumber.setText(getItems().get(position).booth);
        // parseColor accepts forms like "#FF8800" or "#80FF8800" and throws on other text. An
        // empty color leaves the current background unchanged.
        if (!TextUtils.isEmpty(getItems().get(position).color)){
            viewHolder.tvNumber.setBackgroundColor(Color.parseColor(getItems().get(position).color));
        }
    }

    @Override
    public BaseViewHolder<BoothsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExhibiVH(LayoutInflater.from(context).inflate(R.layout.item_exhibition_info, null), context);
    }
}
