/*
 * Shows one exhibition brand and its notes in a pull-to-refresh list, under a transparent header
 * that fades in as the list scrolls. initData starts the flow: loadBrand fetches the brand by the
 * intent's "exhibitionId", and its success handler calls loadNotes for a page of 20 notes by the
 * brand's id, which then fills items and creates or updates the adapter. Every success and error
 * path of those requests calls finishRefresh, so the pull and load-more indicators stop either
 * way. loadBrand and finishRefresh dereference refreshHelper, loadingView and pullRefreshView, and
 * the first two are created only in onContentBound, so it has to run before the first load. The
 * share, journey and add-note buttons act on the brand and shareEntity fields left by the last
 * successful load.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import app.widget.divider.DividerDecoration;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.exhibition.ExhibitionBrandAdapter;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StatusBarUtils;

import dialog.ShareDialog;

import app.comment.loader.ScrollLoadHelper;

import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.DOWN;
import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.NORMAL;
import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.UP;

public class ActivityExhibitionBrandDetail extends BaseActivity {
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    private ExhibitionBrandAdapter notesAdapter;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    /**
     * Drives the load-more footer and calls onPullUpRefresh when the list wants the next page;
     * reset on every non-UP load.
     */
    private ScrollLoadHelper refreshHelper;
    private GIFLoadingView loadingView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    private ShareDialog shareDialog;
    View statusBarSpacer;

    /**
     * Created on the first successful brand load and overwritten field by field on each later one;
     * the share button does nothing while it is null.
     */
    private ShareEntity shareEntity;
    /**
     * 1-based page of notes last requested: set back to 1 by every NORMAL or DOWN load and
     * incremented before each UP load.
     */
    private int pageIndex = 1;

    /**
     * Backing list handed to the adapter; after a NORMAL or DOWN load it holds only the current
     * brand, whose notes carry what the list shows.
     */
    private List<ExhibitionBrand> items = new ArrayList<>();

    /**
     * Null until the first brand request succeeds; the add-note and add-journey clicks return
     * early while it is null.
     */
    ExhibitionBrand brand;

    /**
     * Sends the brand id as a one-element list; onClickFinish has already checked that brand is
     * set and the user is logged in.
     */
    private void addToJourney() {
        List<String> booths = new ArrayList<>();
        booths.add(brand.id);

        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .addMyJourney(booths), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // The message is toasted on top of whatever the base observer does with
                        // it.
                        toast(msg);
                    }

                    @Override
                    protected void onSuccess(Response<String> t) {
                        super.onSuccess(t);
                        toast("加入行程成功");
                    }
                });
    }

    /**
     * A pull-down reloads in DOWN mode, which restarts paging at page 1.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadBrand(DOWN);
    }

    private void onPullUpRefresh() {
        loadBrand(UP);
    }

    /**
     * Always returns false, so every item gets the 8dp white divider added in onContentBound.
     */
    private static boolean shouldSkipDivider(int dataIndex, RecyclerView recyclerView) {
        return false;
    }

    private void reloadData() {
        loadBrand(NORMAL);
    }

    /**
     * Every mode refetches the brand itself; mode only steers paging: NORMAL and DOWN restart at
     * page 1 and reset the load-more helper, while UP advances pageIndex first, e.g. from 2 to 3,
     * so the chained notes request asks for the next page.
     */
    private void loadBrand(RefreshMode mode) {
        if (mode != UP) {
            pageIndex = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            pageIndex++;
        }

        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionBrand(getIntent().getStringExtra("exhibitionId")),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<ExhibitionBrand>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // Errors stop both indicators and switch the empty view to ERROR, whose reload
                // listener from initData calls reloadData.
                finishRefresh();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<ExhibitionBrand> t) {
                super.onSuccess(t);
                refreshHelper.hideLoadMore();

                brand = t.data;
                // Notes are fetched only after the brand arrives because the request needs
                // brand.id; mode is passed on so loadNotes knows whether to replace or append.
                loadNotes(brand.id, pageIndex, 20, mode, false);

                // Reusing the same instance matters: a ShareDialog built earlier holds this
                // object, so it sees the updated fields.
                if (shareEntity == null) {
                    shareEntity = new ShareEntity();
                }
                shareEntity.title = brand.shareTitle;
                shareEntity.linkUrl = brand.shareLink;
                shareEntity.previewImgUrl = brand.shareImage;
                shareEntity.shareDescription = brand.shareSummary;
            }
        });
    }

    /**
     * For NORMAL and DOWN the fetched notes replace brand.notes and items is reduced to that one
     * brand; for UP the page's myNotes and publicNotes are appended to the existing lists and
     * brand is added to items, while a null body skips the update.
     */
    private void loadNotes(String companyId, int pageIndex, int pageSize, RefreshMode mode, boolean reload) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionNot(companyId, pageIndex, pageSize), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<ExhibitionNotes>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        finishRefresh();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<ExhibitionNotes> t) {
                        super.onSuccess(t);
                        if (mode != UP) {
                            brand.notes = t.data;
                            if (items != null && items.size() > 0) {
                                items.clear();
                            }
                            items.add(brand);
                        } else {
                            if (t.data != null) {
                                if (CollectionUtils.isNotEmpty(t.data.myNotes))
                                    brand.notes.myNotes.addAll(t.data.myNotes);
                                if (CollectionUtils.isNotEmpty(t.data.publicNotes))
                                    brand.notes.publicNotes.addAll(t.data.publicNotes);

                                items.add(brand);
                            }
                        }

                        finishRefresh();
                        LogUtil.log(brand);
                        // The adapter is created on the first successful notes load, with note
                        // clicks routed to removeNote; later loads only pass items through
                        // setItems.
                        if (notesAdapter == null) {
                            notesAdapter = new ExhibitionBrandAdapter(items, getActivity(), new ExhibitionBrandAdapter.NoteClickListener() {
                                @Override
                                public void onNoteClick(View view, String noteId) {
                                    removeNote(noteId);
                                }
                            });
                            pullRefreshView.refreshableView.setAdapter(notesAdapter);
                        }
                        if (CollectionUtils.hasValue(brand))
                            notesAdapter.setItems(items);

                        // Takes down the loading or error overlay once data is in place.
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    /**
     * After a delete, notes are reloaded in NORMAL mode at the current pageIndex, so brand.notes
     * is replaced by that single page rather than merged; a failed delete only reaches the base
     * showMessage and leaves the list as it was.
     */
    private void removeNote(String noteId) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .deleteNote(noteId), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                    }

                    @Override
                    protected void onSuccess(Response<String> t) {
                        loadNotes(brand.id, pageIndex, 20, NORMAL, true);
                    }
                });
    }

    /**
     * Stops whichever indicator is active, the load-more footer or the pull-down header, so
     * neither stays spinning after a response.
     */
    private void finishRefresh() {
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_brand_detail;
    }

    /**
     * Shows the full-screen loading state and wires the empty view's retry to a NORMAL reload
     * before the first fetch.
     */
    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(() -> reloadData());

        loadBrand(NORMAL);
    }

    /**
     * Note and journey actions send logged-out users to login instead of acting, and share waits
     * until shareEntity exists.
     */
    @OnClick({R.id.btn_back, R.id.btn_nav, R.id.brand_detail_share, R.id.brand_detail_add_journey, R.id.brand_detail_add_note})
    public void onClickFinish(View view) {
        switch (view.getId()) {
            case R.id.brand_detail_add_note: {
                if (brand == null)
                    return;

                if (swipeBackHelper.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("companyId", brand.id);
                    bundle.putString("companyName", brand.brand.companyName);
                    IntentLauncher.startWithBundle(getActivity(), ActivityExhibitionNoteAdd.class, bundle);
                } else {
                    swipeBackHelper.startLogin();
                }
            }
            break;

            case R.id.brand_detail_add_journey: {
                if (brand == null)
                    return;


                if (swipeBackHelper.isLoggedIn()) {
                    addToJourney();
                } else {
                    swipeBackHelper.startLogin();
                }
            }
            break;

            case R.id.brand_detail_share: {
                if (shareEntity == null)
                    return;

                // The dialog is built once and keeps the shareEntity object it was given; later
                // loads change that object's fields, not the reference.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setShareEntity(shareEntity);
                }

                shareDialog.show();
            }
            break;

            case R.id.btn_back:
            case R.id.btn_nav: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        refreshHelper = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(refreshView -> onPullDownRefresh(refreshView));
        refreshHelper.setLoadMoreListener(() -> onPullUpRefresh());
        // Adds an 8dp white gap under every item, converted to pixels for the current screen
        // density.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dpToPx(getActivity(), 8))
                .skipIf((i, view) -> shouldSkipDivider(i, view))
                .build());


        // From API 21 the header extends under the status bar: its height becomes toolbar height
        // plus status bar height, and a top padding of the status bar height keeps its contents
        // below the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            swipeBackHelper.setStatusBarColor(0);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(lp);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            CoordinatorLayout.LayoutParams lp2 = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();

            // Places btnNav 7dp below the status bar; e.g. at density 2 with a 48px status bar,
            // topMargin is 14 + 48 = 62px.
            lp2.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(lp2);
        }

        // Extra view behind the status bar, faded in together with the header
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            int height = StatusBarUtils.getStatusBarHeight(this);
            statusBarSpacer = new View(this);
            statusBarSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            statusBarSpacer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            // Starts invisible; the scroll listener raises its alpha in step with the header.
            ViewCompat.setAlpha(statusBarSpacer, 0f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarSpacer);
        }

        pullRefreshView.getRefreshableView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of every vertical scroll delta since the listener was added, standing in
            // for the list's scroll offset.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Header becomes fully opaque after scrolling twice its height
                totalDy += dy;
                // E.g. with a 150px header, 75px of scrolling gives 75 / 300 = 0.25, and 300px or
                // more gives 1.
                float percent = (float) totalDy / (float) (rlHeaderView.getHeight() * 2);
                // Past twice the header height the alpha stays 1.
                if (percent > 1.0 && totalDy > rlHeaderView.getHeight() * 2)
                    percent = 1f;

                ViewCompat.setAlpha(rlHeaderView, percent);
                // btnNav shows only while totalDy is 0 or less, so any downward scroll hides it.
                btnNav.setVisibility(totalDy > 0 ? View.GONE : View.VISIBLE);
                if (statusBarSpacer != null) {
                    ViewCompat.setAlpha(statusBarSpacer, percent);
                }

            }
        });
    }
}
