/*
 * Fills one exhibition zone row: a coloured strip, the zone name and sub-name, and a GridLayout of
 * clickable hall-name boxes. bind rebuilds the grid on every call. It places fixed-width Space
 * gaps between boxes and inserts a full-width spacer row after every three boxes. Tapping a box
 * does not change this row; it broadcasts the hall's id under a SELECTED_HALL action, and whatever
 * receives that broadcast reacts.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.DensityUtils;
import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionHall;
import com.galvinia.mobile.entity.exhibition.ExhibitionZone;
import com.dalvoro.util.DalvoRoBroadcastManager;

public class ItemExhibitonDetailAboutPageRoom extends BaseViewHolder<ExhibitionZone> implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub)
    TextView tvTitleSub;

    @BindView(R.id.gl)
    GridLayout gl;
    @BindView(R.id.v)
    View v;

    public ItemExhibitonDetailAboutPageRoom(View view, Context context) {
        super(view, context);
    }

    @Override
    public void bind() {
        // Color.parseColor throws IllegalArgumentException when data.color is not a recognised
        // colour string.
        v.setBackgroundColor(Color.parseColor(data.color));
        tvTitle.setText(data.name);
        tvTitleSub.setText(data.subName);
        // Three boxes per row, each 85 x 30 dp, with 7 dp gaps between them.
        int column = 3;
        int topPadding = 7;
        int txtHeight = 30;
        int txtWidth = 85;
        // The holder is reused across zones, so views from the previous bind must be removed
        // before new ones are added.
        gl.removeAllViews();

        if (data.halls == null || data.halls.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the grid's space in the row when a zone has no halls.
            gl.setVisibility(View.INVISIBLE);
        } else {
            gl.setVisibility(View.VISIBLE);

            // countRow counts the boxes in the current visual row. idx is the next child position,
            // and it advances for spacers as well as boxes.
            int countRow = 0;
            int idx = 0;
            for (int i = 0; i < data.halls.size(); i++) {
                // After three boxes, a 7 dp high spacer spanning six columns starts a new row. For
                // example, four halls produce box, gap, box, gap, box, spacer, box: seven children
                // in all.
                if (countRow == column) {
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, topPadding)));
                    lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 6);
                    lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                    Space space = new Space(context);
                    space.setLayoutParams(lp);
                    gl.addView(space, idx);
                    idx++;
                    countRow = 0;
                }
                // Every box except the first in a row is preceded by a 7 x 30 dp gap.
                if (countRow > 0) {
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, topPadding), DensityUtils.dp2px(context, txtHeight)));
                    lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                    lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                    Space space = new Space(context);
                    space.setLayoutParams(lp);
                    gl.addView(space, idx);
                    idx++;
                }

                ExhibitionHall exhibitionHall = data.halls.get(i);
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText(exhibitionHall.hallName);


                textView.setBackgroundResource(R.drawable.bg_stroke_grey);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, txtWidth), DensityUtils.dp2px(context, txtHeight)));
                lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);

                gl.addView(textView, idx);
                // The box is added with default params, which are then replaced by the fixed 85 x
                // 30 dp size.
                textView.setLayoutParams(lp);
                textView.setClickable(true);
                // The hall object itself travels in the tag, so onClick can read its id without
                // looking up an index.
                textView.setTag(R.id.value, exhibitionHall);
                textView.setOnClickListener(this);
                countRow++;
                idx++;
            }
            gl.requestLayout();

        }
    }

    @Override
    public void onClick(View v) {
        // Only the boxes created in bind have this tag and listener, so the cast always finds an
        // ExhibitionHall.
        ExhibitionHall hall = (ExhibitionHall) v.getTag(R.id.value);
        Bundle bundle = new Bundle();
        bundle.putString("hallId",hall.id);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL", bundle);
    }
}
