/*
 * A full-screen overlay menu for an exhibition's detail screen, with journey, note, sign-up,
 * activity, photo and news entries. The constructor hides the news, activity and photo rows whose
 * lists in the detail are empty. show lays the menu over the activity's decor view in full-screen
 * mode, and hide removes it. Each entry closes the menu and then opens its screen with a bundle
 * carrying the exhibition id; sign-up passes the subscribe URL instead. Journey and note first
 * require a login through the hosting ActivityExhibitionDetail.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.ui.activity.H5Activity;

import app.common.CollectionUtils;
import app.common.IntentLauncher;

public class ExhibitionDetailMoreMenu extends RelativeLayout {
    ExhibitionDetailEntity detail;
    @BindView(R.id.ll_news)
    LinearLayout llNews;

    @BindView(R.id.ll_activity)
    LinearLayout llActivity;

    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;

    Activity activity;
    Context context;

    public ExhibitionDetailMoreMenu(Context context, ExhibitionDetailEntity detail) {
        super(context);
        this.detail = detail;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.exhibition_detail_more_menu, this, true);
        ButterKnife.bind(this);
        // A row is hidden unless CollectionUtils reports its list as non-empty, so only sections
        // with content are offered.
        if (!CollectionUtils.isNotEmpty(detail.news)) {
            llNews.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isNotEmpty(detail.activitys)) {
            llActivity.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isNotEmpty(detail.images)) {
            llPhoto.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (context instanceof Activity) {
            activity = (Activity) context;
            // The decor view is cast to FrameLayout so the menu can be added as a full-size child
            // above the activity content.
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
            contentView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @OnClick(R.id.iv_close)
    public void hide(View v) {
        // Uses the activity recorded by show, so show must have run with an Activity context.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout contentView = (FrameLayout) getParent();
        contentView.removeView(this);
    }

    @OnClick(R.id.ll_journey)
    public void onClickJourney(View v) {
        // The cast requires the context to be an ActivityExhibitionDetail. When ensureLoggedIn
        // returns false, the method returns before hide and the menu stays open.
        ActivityExhibitionDetail activityExhibitionDetail = (ActivityExhibitionDetail) context;
        if (!activityExhibitionDetail.ensureLoggedIn()) return;
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionJourneySearch.class, bundle);
    }

    @OnClick(R.id.ll_note)
    public void onClickNote(View v) {
        ActivityExhibitionDetail activityExhibitionDetail = (ActivityExhibitionDetail) context;
        if (!activityExhibitionDetail.ensureLoggedIn()) return;
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        // Request code 200 sends the note screen's result back to the detail activity's
        // onActivityResult.
        IntentLauncher.startForResultWithBundle((Activity) context, ActivityExhibitionNoteAdd.class, bundle, 200);
    }

    @OnClick(R.id.ll_sign)
    public void onClickSign(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        // Along with the URL, H5Activity receives a fallback image and a text saying the organizer
        // has not yet provided material.
        bundle.putString("h5Url", detail.subscribeUrl);
        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "展会举办方暂未提供资料，请稍后再试");
        IntentLauncher.startWithBundle((Activity) context, H5Activity.class, bundle);
    }

    @OnClick(R.id.ll_activity)
    public void onClickActivity(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        // The exhibition id is passed under the key "activityId".
        bundle.putString("activityId", detail.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionActivity.class, bundle);
    }

    @OnClick(R.id.ll_photo)
    public void onClickPhoto(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionPhoto.class, bundle);
    }

    @OnClick(R.id.ll_news)
    public void onClickNews(View v) {
        hide(v);
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        // mainImage must be non-null here, because its fileUrl is read directly.
        bundle.putString("exhibitionImage", detail.mainImage.fileUrl);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionNews.class, bundle);
    }
}
