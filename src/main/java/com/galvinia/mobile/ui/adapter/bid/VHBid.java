/*
 * Renders one bid entity as a list row and routes taps on it. bind() builds the title as a
 * SpannableString: image spans mark category, type and the major-project flag, and search matches
 * are highlighted. It then fills the date, industry, budget, buyer, opening-time and area texts,
 * and hides the optional ones when they are empty. The constructor sends a row tap to openContent,
 * which opens either the in-app detail screen or the source page, and sends a help-icon tap to
 * showImportantTip. Both handlers read data at tap time, so they act on whichever entity was bound
 * last.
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

/**
 * data and context are not declared here, so both come from BaseViewHolder and are read by every
 * method below.
 */
public class VHBid extends BaseViewHolder<BidEntity>
{
    @Override
    public void bind() {
        // Each " ^" is a space plus a one-character placeholder that an ImageSpan covers later.
        // One is always added for the type icon, and one more is added for each optional icon. The
        // text therefore holds exactly as many placeholders as the spans set below.
        StringBuilder sb = new StringBuilder(data.title);
        sb.append(" ^");
        if (CollectionUtils.isNotEmpty(data.category)) {
            sb.append(" ^");
        }
        //标记为重大项目
        if (data.bigFlag) {
            sb.append(" ^");
        }

        SpannableString spannableString = new SpannableString(sb);
        // start is the index of the next placeholder caret: the title length plus one to skip its
        // space. Example: title "ABC" with a category gives "ABC ^ ^", so the category icon goes
        // at 4 and the type icon at 6. With an empty title the text begins " ^", and the default
        // of 1 hits that same caret.
        int start = 1;
        if (CollectionUtils.isNotEmpty(data.title)) {
            start = data.title.length() + 1;
        }
        if (CollectionUtils.isNotEmpty(data.category)) {
            // Category values "1" to "3" each pick their own icon. Any other non-empty value gets
            // the empty-rectangle drawable, so the placeholder is still covered.
            ImageSpan spanType = "1".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_1)
                    : "2".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_2)
                    : "3".equals(data.category)
                    ? new ImageSpan(context, R.mipmap.ic_category_bid_3)
                    : new ImageSpan(context, R.drawable.ic_empty_rectange);
            spannableString.setSpan(spanType, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advance by two to skip this caret and the space before the next one.
            start = start + 2;
        }
        // Types "2" and "3" have their own icons; "1" and every other value, null included, show
        // the default type icon. This span is set unconditionally because its placeholder is
        // always appended.
        ImageSpan spanType = "1".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_bid) :
                "2".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_bided) :
                        "3".equals(data.type) ? new ImageSpan(context, R.mipmap.ic_type_pro) : new ImageSpan(context, R.mipmap.ic_type_bid);
        spannableString.setSpan(spanType, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = start + 2;
        //如果是重大项目
        if (data.bigFlag) {
            // This lands on the last caret, which exists only when bigFlag added it above; start
            // already points past the type icon.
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
            // This span only holds the highlight color. Each match gets its own copy below,
            // because setting the same span object again on a Spannable moves its range instead of
            // adding a second one.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F0C600"));
            // The matcher runs over sb, the text the SpannableString was built from, so match
            // offsets line up with span offsets. searchKey is matched as literal text, so a bracket
            // the user typed is no pattern.
            while (m.find()) {
                MatchResult result = m.toMatchResult();
                spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan.getForegroundColor()), result.start(), result.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvTitle.setText(spannableString);

        tvDate.setText(data.times);

        // industry is inserted through %1$s, so a null value prints as the text "null".
        tvType.setText(String.format("项目类型：%1$s", data.industry));
        // Budget and opening time both set visibility in each branch, so the result never depends
        // on an earlier bind of this holder.
        if (CollectionUtils.isNotEmpty(data.budgetAmount)) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(String.format("预算金额：%1$s", data.budgetAmount));
        } else {
            tvMoney.setVisibility(View.GONE);
        }
        //招标单位
        StringBuilder bidCompanyNames = new StringBuilder();
        // Buyers are joined one per line with no trailing newline: ["A", "B"] becomes "A\nB". A
        // null list ends the loop at once and leaves the builder empty.
        for (int i = 0; data.buyers != null && i < data.buyers.size(); i++) {
            bidCompanyNames.append(data.buyers.get(i));
            if (i < data.buyers.size() - 1) {
                bidCompanyNames.append("\n");
            }
        }
        // Empty joined text hides the row rather than showing a bare label. That happens for a
        // null or empty list, or when every name is empty.
        if (CollectionUtils.isNotEmpty(bidCompanyNames.toString())) {
            tvBidCompany.setVisibility(View.VISIBLE);
            tvBidCompany.setText(String.format("招标单位：%1$s", bidCompanyNames.toString()));
        } else {
            tvBidCompany.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(data.openTimes)) {
            tvDateOpen.setVisibility(View.VISIBLE);
            tvDateOpen.setText(String.format("开标时间：%1$s", data.openTimes));
        } else {
            tvDateOpen.setVisibility(View.GONE);
        }
        tvAddress.setText(data.area);

    }

    @BindView(R.id.ll)
    public LinearLayout cardView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    //开标时间
    @BindView(R.id.tv_date_open)
    TextView tvDateOpen;
    //报名日期
    @BindView(R.id.tv_date_signup)
    TextView tvDateSingup;
    @BindView(R.id.tv_day_signup)
    TextView tvDaySingup;
    //投标截至时间
    @BindView(R.id.tv_date_bid)
    TextView tvDateBid;
    @BindView(R.id.tv_day_bid)
    TextView tvDayBid;
    //招标单位
    @BindView(R.id.tv_bid_company)
    TextView tvBidCompany;
    //区域
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_important)
    ImageView ivImportant;
    @BindView(R.id.iv_important_help)
    ImageView ivImportantHelp;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * ivImportantHelp is dereferenced right after super, so the bound fields must already be set
     * when the base constructor returns.
     */
    public VHBid(View view, final Context context) {
        super(view, context);
        view.setOnClickListener(v -> {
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
        // hasContent takes priority: the detail screen receives only the id, under key "id", and
        // context is cast to Activity, so this holder needs an Activity context. Without content,
        // a non-empty sourceUrl opens the web page under "h5Url". Otherwise a short notice is
        // shown and nothing opens.
        if (data.hasContent) {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.id);
            IntentLauncher.startWithBundle((Activity) context, ActivityBidDetail.class, bundle);
        } else {
            if (CollectionUtils.isNotEmpty(data.sourceUrl)) {
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("h5Url", data.sourceUrl);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(context, "地址无效");
            }
        }
    }

    /**
     * getLocationOnScreen fills the x and y of the help icon's top-left corner. TOP|LEFT gravity
     * with those offsets places the custom-view toast at the icon.
     */
    private void showImportantTip(Context context, View view) {
        int[] locations = new int[2];
        ivImportantHelp.getLocationOnScreen(locations);
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_bid_tip_important, null);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, locations[0], locations[1]);
        toast.show();
    }


}
