/*
 * Renders a bid entity as a shorter row: a title carrying icon spans and search highlights, plus
 * industry, area and time. Construction sends a row tap to openContent and a help-icon tap to a
 * tip toast placed at that icon. openContent opens the detail screen when the entity has content,
 * or the source page otherwise. Both handlers read data when tapped, so they use the last bound
 * entity.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.bid.ActivityBidDetail;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.ToastUtils;

public class VHBidPro extends BaseViewHolder<BidEntity> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_important)
    ImageView ivImportant;
    @BindView(R.id.iv_important_help)
    ImageView ivImportantHelp;
    @BindView(R.id.tv_data_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_finish)
    TextView tvDateFinish;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.ll)
    public LinearLayout cardView;

    /**
     * ivImportantHelp is used right after super, so the bound fields must be set once the base
     * constructor returns.
     */
    public VHBidPro(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(v -> {
            openContent(context, v);
        });
        ivImportantHelp.setOnClickListener(v -> {
            showImportantTip(context, v);
        });

    }

    /**
     * 打开内容，1.列表详情,2.原文
     */
    private void openContent(final Context context, View view) {
        // Routing is by priority: the detail screen by id, then the source URL under "h5Url", then
        // a notice. Both branches that start a screen cast context to Activity, so a non-Activity
        // context fails with ClassCastException.
        if (data.hasContent) {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.id);
            IntentLauncher.startWithBundle((Activity) context, ActivityBidDetail.class, bundle);
        } else {
            if (CollectionUtils.isNotEmpty(data.sourceUrl)) {
                Intent intent = new Intent((Activity) context, H5Activity.class);
                intent.putExtra("h5Url", data.sourceUrl);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "地址无效");
            }
        }
    }

    /**
     * The icon's on-screen top-left, written into location, becomes the offset for TOP|LEFT
     * gravity, so the tip toast appears at the icon.
     */
    private void showImportantTip(Context context, View view) {
        int[] location = new int[2];
        ivImportantHelp.getLocationOnScreen(location);
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_bid_tip_important, null);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1]);
        toast.show();
    }

    @Override
    public void bind() {
        // Unlike the full row, the first placeholder is appended only for a non-null title, and
        // start defaults to 0 rather than 1.
        StringBuilder sb = new StringBuilder(data.title);
        if (data.title != null) {
            sb.append(" ^");
        }
        if (CollectionUtils.isNotEmpty(data.category)) {
            sb.append(" ^");
        }
        if (data.bigFlag) {
            sb.append(" ^");
        }
        SpannableString spannableString = new SpannableString(sb);
        // start is the index of the next caret: the title length plus one for the space. Example:
        // title "AB" with category "2" gives "AB ^ ^", which puts the category icon at 3 and the
        // type icon at 5.
        int start = 0;
        if (data.title != null) {
            start = data.title.length() + 1;
        }
        if (CollectionUtils.isNotEmpty(data.category)) {
            // Values "1" to "3" get their own category icons, and any other non-empty value gets
            // the empty-rectangle drawable.
            ImageSpan spanType = "1".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_1)
                    : "2".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_2)
                    : "3".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_3)
                    : new ImageSpan(context, R.drawable.ic_empty_rectange);
            spannableString.setSpan(spanType, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skip this caret and the following space.
            start = start + 2;
        }
        // Types "2" and "3" have distinct icons; "1", null and anything else use the default. This
        // span is always set because a placeholder for it is always present.
        ImageSpan spanType = "1".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_bid) :
                "2".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_bided) :
                        "3".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_pro) : new ImageSpan(context, R.mipmap.ic_type_bid);
        spannableString.setSpan(spanType, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = start + 2;
        //如果是重大项目
        if (data.bigFlag) {
            // This uses the final caret, which exists only when bigFlag appended it.
            ImageSpan spanImportant = new ImageSpan(context, R.mipmap.ic_bid_important);
            spannableString.setSpan(spanImportant, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //关键词高亮
        if (CollectionUtils.isNotEmpty(data.searchKey)) {
            // 定义正则表达式
            String regex = data.searchKey;
            // 创建 Pattern 对象
            Pattern r = Pattern.compile(Pattern.quote(regex));
            // 现在创建 matcher 对象
            Matcher m = r.matcher(sb);
            // Each match below gets a fresh span with this color, because reusing one span object
            // would move its range rather than add another.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F0C600"));
            // Offsets from sb match the SpannableString, which was built from the same text.
            // searchKey is matched as literal text.
            while (m.find()) {
                MatchResult result = m.toMatchResult();
                spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan.getForegroundColor()), result.start(), result.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvTitle.setText(spannableString);
        // industry passes through %1$s, so null appears as "null"; area and time are set exactly
        // as given.
        tvType.setText(String.format("项目类型：%1$s", data.industry));
        tvAddress.setText(data.area);
        tvDate.setText(data.times);
    }
}
