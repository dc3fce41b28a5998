/*
 * Fills the home page's top header from a NewsResponse held in data: a banner carousel with an
 * indicator and a title line, rows of clickable headline titles, a type icon, and today's date.
 * bindData rebuilds all of it and can be called again for new data. Banners without covers are
 * skipped both when collecting carousel images and when getCoveredBanner maps a page position back
 * to a banner, so carousel pages, titles and click targets refer to the same banners. Headline
 * clicks and banner clicks both cast context to an Activity in order to navigate.
 */
package com.galvinia.mobile.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobile.entity.common.BannerEntity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.DateUtils;
import app.common.NewsNavigator;
import app.common.StringUtils;
import app.viewmodel.BaseViewModel;
import app.widget.banner.BannerAdapter;

public class HomeHeaderVM extends BaseViewModel<NewsResponse> {
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator bannerIndicator;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.viewPager)
    NestedViewPager viewPager;

    @BindView(R.id.fl_banner)
    ScaleLayout flBanner;

    @BindView(R.id.fl_top_news)
    FrameLayout flTopNews;

    @BindView(R.id.ll_top_news_content)
    LinearLayoutCompat llTopNewsContent;

    @BindView(R.id.iv_type)
    ImageView ivType;

    /**
     * Null when the data has no banner list. A non-null value means the indicator was set up by an
     * earlier bind and has to be cleared first.
     */
    private BannerAdapter bannerAdapter;

    /**
     * Drawable resource id applied to the type icon on each bind.
     */
    int typeIconRes;


    public HomeHeaderVM(Context context, int typeIconRes) {
        super(context);
        this.typeIconRes = typeIconRes;
    }

    /**
     * Takes the first cover of each banner that has covers, passed through toStaticUrl. For
     * example, banners A with two covers, B with none and C with one give two URLs: A's first
     * cover and C's first cover.
     */
    private List<String> getBannerImageUrls() {
        List<String> images = new ArrayList<>();
        for (BannerEntity bannerEntity : data.banners) {
            if (!CollectionUtils.isNotEmpty(bannerEntity.covers)) {
                continue;
            }
            images.add(StringUtils.toStaticUrl(bannerEntity.covers.get(0).fileUrl));
        }
        return images;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_top;
    }

    @Override
    public void bindData() {

        // Clears the indicator from the previous bind before the carousel is rebuilt.
        if (bannerAdapter != null) {
            bannerIndicator.clearIndicator();
        }
        // Only a null list hides the banner frame; an empty list still shows it, with zero pages.
        if (data.banners != null) {
            flBanner.setVisibility(View.VISIBLE);
            List<String> imageUrls = getBannerImageUrls();
            bannerAdapter = new BannerAdapter(context, viewPager, imageUrls);
            viewPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.refreshIndicator();
            // The indicator's count is the number of covered banners, not the size of the banner
            // list.
            bannerIndicator.setCount(imageUrls.size());
            bannerAdapter.addOnPageSelectedListener(bannerIndicator);

            // Opens at page 1 without animation.
            viewPager.setCurrentItem(1, false);
            bannerAdapter.addOnPageSelectedListener(this::updateBannerTitle);
            // The initial title comes from the first banner with a cover; later titles follow page
            // selection through updateBannerTitle.
            BannerEntity firstBanner = getCoveredBanner(0);
            tvTitle.setText(firstBanner != null ? firstBanner.title : null);

            // A tap on a page opens the covered banner at that position.
            bannerAdapter.setOnItemClickListener(this::openBanner);
        } else {
            bannerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }

        ivType.setImageResource(typeIconRes);

        // Old rows are removed first so that binding again does not stack duplicate headlines.
        llTopNewsContent.removeAllViews();
        if (CollectionUtils.isNotEmpty(data.headlines)) {
            // Counts only the groups that produce a row, so tags stay consecutive; for example,
            // groups g0, an empty group and g2 get tags 0 and 1.
            int prevIndex = 0;
            for (int i = 0; i < data.headlines.size(); i++) {
                List<BannerEntity> banners = data.headlines.get(i);
                if (banners == null || banners.size() < 1) {
                    continue;
                }
                View view = createHeadlineView(banners, prevIndex++);
                llTopNewsContent.addView(view);
            }
            // Shown whenever the headline list is non-empty, even if every group in it was skipped
            // and no row was added.
            flTopNews.setVisibility(View.VISIBLE);
        } else {
            flTopNews.setVisibility(View.GONE);
        }

        updateDate();
    }

    /**
     * Builds one row for a group of headlines, with a gray circle drawn at the left, 6dp padding
     * and an 18dp gap between the circle and the text.
     */
    private TextView createHeadlineView(List<BannerEntity> mBanners, int index) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int p = DensityUtils.dp2px(context, 6);
        textView.setPadding(p, p, p, p);

        textView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 18));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_circle_gray);

        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to the
        // intrinsic size here first.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);

        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(10, 1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        BannerEntity bannerEntity;
        // One span per headline, filled in while the text is being built.
        BannerClickSpan[] spans = new BannerClickSpan[mBanners.size()];
        // all headlines of the group share one text, separated by ideographic spaces
        for (int i = 0; i < mBanners.size(); i++) {
            bannerEntity = mBanners.get(i);
            CharSequence charSequence = StringUtils.fromHtml(bannerEntity.getStyleTitle());
            // The range is taken before the title is appended. For example, titles "AB" then "CDE"
            // give spans [0,2) and [3,6), with the separator at index 2.
            spans[i] = new BannerClickSpan(bannerEntity, stringBuilder.length(), stringBuilder.length() + charSequence.length());
            stringBuilder.append(charSequence);
            if (i < mBanners.size() - 1) {
                stringBuilder.append("\u3000");
            }
        }
        // The spans are attached only after the text is complete. Exclusive ends keep text added
        // at either edge out of a span.
        for (int i = 0; i < spans.length; i++) {
            BannerClickSpan span = spans[i];
            stringBuilder.setSpan(span, span.spanStart, span.spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(stringBuilder);
        textView.setTag(index);
        // Without this movement method, taps on the clickable spans would not be dispatched to
        // their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextColor(context.getResources().getColor(R.color.blackColor));
        return textView;
    }

    /**
     * Holds the banner to open and the text range it covers in its row.
     */
    class BannerClickSpan extends ClickableSpan {
        BannerEntity banner;
        int spanStart;
        int spanEnd;

        public BannerClickSpan(BannerEntity banner, int spanStart, int spanEnd) {
            this.banner = banner;
            this.spanStart = spanStart;
            this.spanEnd = spanEnd;
        }

        @Override
        public void onClick(View view) {
            if (UtilDateTime.isClickFast()) {
                return;
            }
            // Requires context to be an Activity, because it is cast for navigation.
            NewsNavigator.jumpToBanner((Activity) context, banner);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * The position indexes the banners that have covers, matching the carousel pages.
     */
    private void updateBannerTitle(int position) {
        tvTitle.setText(getCoveredBanner(position).title);
    }

    private void openBanner(int position) {
        NewsNavigator.jumpToBanner((Activity) context, getCoveredBanner(position));
    }

    /**
     * Counts down the position over banners that have covers only. The && skips the decrement for
     * banners without covers. For example, with A covered, B uncovered and C covered, position 1
     * passes A (1 becomes 0), skips B and returns C. Returns null when the position is at or
     * beyond the number of covered banners.
     */
    private BannerEntity getCoveredBanner(int position) {
        for (BannerEntity bannerEntity : data.banners) {
            if (CollectionUtils.isNotEmpty(bannerEntity.covers) && position-- == 0) {
                return bannerEntity;
            }
        }
        return null;
    }


    /**
     * Public and also called at the end of bindData; it shows the current date as DateUtils
     * reports it.
     */
    public void updateDate() {
        tvMonth.setText(DateUtils.getCurrentMonthAbbr());
        tvDay.setText(DateUtils.getCurrentDayOfMonth());
        tvWeekday.setText(DateUtils.getCurrentWeekdayName());
    }
}
