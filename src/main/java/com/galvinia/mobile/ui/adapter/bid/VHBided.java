/*
 * Binds one bid-listing entity into a list row and decides where a tap on the row leads. bind()
 * builds the title as a SpannableString. Caret placeholders appended after the title carry
 * ImageSpan icons for category, type and a big-project flag. Every occurrence of the search key is
 * then coloured. bind() also fills the industry, area and date lines, joins the winner names, and
 * shows or hides the winner and amount blocks. The row's click listener reads the same bound
 * entity at tap time and opens either the in-app detail screen or the entity's source page in
 * H5Activity.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class VHBided extends BaseViewHolder<BidEntity> {
    @BindView(R.id.ll)
    public LinearLayout cardView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name_bid)
    TextView tvCompany;
    @BindView(R.id.tv_name_bid_money)
    TextView tvMoney;
    // 中标信息
    @BindView(R.id.rl_name_bid)
    RelativeLayout rlNameBid;

    /**
     * The listener is set once per holder but reads data only when tapped, so it always acts on
     * the entity bound most recently.
     */
    public VHBided(View rootView, Context context) {
        super(rootView, context);
        rootView.setOnClickListener(v -> VHBided.this.onCardClick(context, v));
    }

    /**
     * The three outcomes are chosen in this order. With content, the detail screen opens with the
     * entity id. Without content, a missing source URL only shows a toast. Otherwise the source
     * URL opens in H5Activity under the "h5Url" extra.
     */
    private void onCardClick(Context context, View view) {
        if (data.hasContent) {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.id);
            // The cast requires the holder to be created with an Activity context, as does the
            // Intent below.
            IntentLauncher.startWithBundle((Activity) context, ActivityBidDetail.class, bundle);
        } else if (!CollectionUtils.hasText(data.sourceUrl)) {
            ToastUtils.showToast(context, "地址无效");
        } else {
            Intent intent = new Intent((Activity) context, H5Activity.class);
            intent.putExtra("h5Url", data.sourceUrl);
            context.startActivity(intent);
        }

    }

    @Override
    public void bind() {
        // Each " ^" pair adds a space and a caret, and an ImageSpan later draws an icon over the
        // caret. The type icon always gets one pair; category and bigFlag add a pair only when
        // present, in that order.
        StringBuilder tvTitleText = new StringBuilder(data.title == null ? "" : data.title);
        tvTitleText.append(" ^");
        if (CollectionUtils.hasText(data.category)) {
            tvTitleText.append(" ^");
        }
        if (data.bigFlag) {
            tvTitleText.append(" ^");
        }

        SpannableString spannableString = new SpannableString(tvTitleText);

        // start points at the first caret. For title "Road", the text begins "Road ^", so start is
        // 4 + 1 = 5. With a null title the text is " ^…", so start is 1.
        int start;
        if (data.title != null) {
            start = data.title.length() + 1;
        } else {
            start = 1;
        }
        if (CollectionUtils.hasText(data.category)) {
            ImageSpan imageSpan;
            if ("1".equals(data.category)) {
                imageSpan = new ImageSpan(context, R.mipmap.ic_category_bid_1);
            } else if ("2".equals(data.category)) {
                imageSpan = new ImageSpan(context, R.mipmap.ic_category_bid_2);
            } else if ("3".equals(data.category)) {
                imageSpan = new ImageSpan(context, R.mipmap.ic_category_bid_3);
            } else {
                imageSpan = new ImageSpan(context, R.drawable.ic_empty_rectange);
            }
            spannableString.setSpan(
                    imageSpan,
                    start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Moving by 2 skips the caret just used and the following space, landing on the next
            // caret. In the "Road" example, the type icon goes to index 7.
            start += 2;
        }

        ImageSpan imageSpan;
        if ("1".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bid);
        } else if ("2".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bided);
        } else if ("3".equals(data.type)) {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_pro);
        } else {
            imageSpan = new ImageSpan(context, R.mipmap.ic_type_bid);
        }
        spannableString.setSpan(
                imageSpan,
                start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Advancing here too keeps start on the bigFlag caret. That caret exists only when bigFlag
        // is true, which is the same condition used below.
        start += 2;

        if (data.bigFlag) {
            spannableString.setSpan(
                    new ImageSpan(context, R.mipmap.ic_bid_important),
                    start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // searchKey is matched as literal text. It is matched against the same text the
        // spannable was built from, so match offsets line up with the spannable, placeholder
        // characters included.
        if (CollectionUtils.hasText(data.searchKey)) {
            // Pattern.quote makes any regex characters in the key match literally.
            Pattern p = Pattern.compile(Pattern.quote(data.searchKey));
            Matcher m = p.matcher(tvTitleText);
            while (m.find()) {
                // Each match needs its own span object, because setting the same span instance
                // again would move it instead of adding a second highlight.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F0C600"));
                MatchResult matchResult = m.toMatchResult();
                spannableString.setSpan(colorSpan, matchResult.start(), matchResult.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        tvTitle.setText(spannableString);

        tvType.setText(String.format("项目类型：%1$s", data.industry));
        tvAddress.setText(data.area);
        tvDate.setText(data.times);

        // Names are joined with newlines and no trailing newline. A null winners list skips the
        // loop and leaves the text empty.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; data.winners != null && i < data.winners.size(); i++) {
            sb.append(data.winners.get(i));
            if (i < data.winners.size() - 1) {
                sb.append("\n");
            }

        }
        // The whole winner block is hidden when the joined names have no text, so an empty list
        // leaves no blank row.
        if (CollectionUtils.hasText(sb.toString())) {
            rlNameBid.setVisibility(View.VISIBLE);
            tvCompany.setText(sb.toString());
        } else {
            rlNameBid.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.bidAmount)) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(String.format("中标金额 ：%1$s", data.bidAmount));
        } else {
            tvMoney.setVisibility(View.GONE);
        }
    }
}
