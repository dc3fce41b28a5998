/*
 * Lists ContentBean entries as rows, each with a checkbox, and allows one row to be selected at a
 * time. onCreateViewHolder inflates item_add_note_select into a VHAddNoteSelect. onBindViewHolder
 * fills the texts, builds an address string from the nested buildings, halls and booths, and draws
 * the checkbox state. Tapping a row stores its position and redraws the whole list. The row that
 * matches the stored position then shows as checked and reports itself to the
 * OnItemSelectListener.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ContentBean;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

public class AdapterAddNoteSelect
        extends BaseListAdapter<ContentBean> {

    /**
     * Receives the position of the row drawn as checked. It is called during binding, not directly
     * from the click.
     */
    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }

    class VHAddNoteSelect
            extends BaseViewHolder<ContentBean> {
        @BindView(R.id.add_note_select_ll)
        RelativeLayout addNoteSelectLL;
        @BindView(R.id.tv_image)
        ImageView tvImage;
        @BindView(R.id.add_note_company)
        TextView addNoteCompany;
        @BindView(R.id.add_note_company_stub)
        TextView addNoteCompanyStub;
        @BindView(R.id.add_note_text)
        TextView addNoteText;
        @BindView(R.id.add_note_address)
        TextView addNoteAddress;

        public VHAddNoteSelect(View view, Context context) {
            super(view, context);
        }
    }

    /**
     * -1 means no row is selected, so every row starts unchecked.
     */
    private int               selectedPosition = -1;// 设置默认选择项
    private OnItemSelectListener listener;

    public AdapterAddNoteSelect(List<ContentBean> _LIST,
                                Context _CONTEXT,OnItemSelectListener listener) {
        super(_LIST, _CONTEXT);
        this.listener = listener;
    }




    /**
     * The count comes from the backing list, so the list must be non-null before the RecyclerView
     * asks for it.
     */
    @Override
    public int getItemCount() {
        return getItems().size();
    }


    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    /**
     * The base bind runs first, and then the holder is cast to VHAddNoteSelect, which
     * onCreateViewHolder always produces.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<ContentBean> holder, final int position) {
        super.onBindViewHolder(holder, position);
        ContentBean data = getItems().get(position);
        VHAddNoteSelect vhAddNoteSelect = (VHAddNoteSelect) holder;
        vhAddNoteSelect.addNoteCompany.setText(data.companyName);
        // A brand "X" is shown as "#X#". When the brand is empty, the text is set to "" so a
        // recycled row does not keep the previous brand.
        vhAddNoteSelect.addNoteCompanyStub.setText(CollectionUtils.isNotEmpty(data.brandName) ? String.format("#%1$s#",
                data.brandName) : "");
        // The style is shown after a fixed label, and when it is empty the field is cleared in the
        // same way.
        vhAddNoteSelect.addNoteText.setText(CollectionUtils.isNotEmpty(data.style) ? String.format("展示题材: %1$s", data.style) :
                "");
        // The address joins the building, hall and booth names with no separators, in list order.
        // For example, building "A" with hall "1" and booths "B2" and "B3" gives "A1B2B3". A
        // building with no halls adds only its own name.
        String address = "";
        for (int i = 0; i <getItems().get(position).buildings.size() ; i++) {
            address = address + getItems().get(position).buildings.get(i).buildingName ;
            for (int j = 0; j <getItems().get(position).buildings.get(i).halls.size() ; j++) {
                address = address + getItems().get(position).buildings.get(i).halls.get(j).hallName ;
                for (int k = 0; k <getItems().get(position).buildings.get(i).halls.get(j).booths.size() ; k++) {
                    address = address + getItems().get(position).buildings.get(i).halls.get(j).booths.get(k).booth ;
                }
            }
        }
        vhAddNoteSelect.addNoteAddress.setText(address);

        // The listener captures the position from this bind. notifyDataSetChanged rebinds every
        // visible row, so the old checked row is redrawn unchecked and the new one checked.
        vhAddNoteSelect.addNoteSelectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterAddNoteSelect.this.selectedPosition = position;
                notifyDataSetChanged();
            }
        }); //点击的每条的事件

        // The listener fires whenever the selected row is bound, so the same position can be
        // reported again after scrolling or later refreshes.
        if(selectedPosition != position){
            vhAddNoteSelect.tvImage.setImageResource(R.mipmap.ic_checkbox_normal);
        }else{
            vhAddNoteSelect.tvImage.setImageResource(R.mipmap.ic_checkbox_checked);
            listener.onItemSelected(position);
        }
    }

    /**
     * Rows are inflated with the adapter's context and not attached to the parent, as the
     * RecyclerView adds them itself.
     */
    @Override
    public BaseViewHolder<ContentBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHAddNoteSelect(LayoutInflater.from(context).inflate(R.layout.item_add_note_select, parent, false), context);
    }
}
