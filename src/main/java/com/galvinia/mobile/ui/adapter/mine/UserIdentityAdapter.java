/*
 * Lists identity options as rows the user can check or uncheck by tapping. The checked flag lives
 * on each UserIdentityEntity, so a holder rebound to the same entity redraws the same icon.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.UserIdentityEntity;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class UserIdentityAdapter extends BaseListAdapter<UserIdentityEntity> {
    public UserIdentityAdapter(List<UserIdentityEntity> list, Context context) {
        super(list, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VH(inflater.inflate(R.layout.item_industry, null), context);
    }

    public class VH extends BaseViewHolder<UserIdentityEntity> {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;

        public VH(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(this::toggleChecked);
        }

        /**
         * Flips the flag on the entity and reloads the icon straight away; for example, a row with
         * checked false becomes true and shows iconAmChecked.
         */
        private void toggleChecked(View v) {
            data.checked = !data.checked;
            glideRequest.load(data.checked ? data.iconAmChecked : data.iconAmDefault)
                        .into(iv);
        }

        @Override
        public void bind() {
            super.bind();

            tv.setText(data.name);
            // Uses the same checked-to-icon choice as toggleChecked, so a redraw matches the last
            // tap.
            glideRequest.load(data.checked ? data.iconAmChecked : data.iconAmDefault)
                        .into(iv);
        }
    }
}
