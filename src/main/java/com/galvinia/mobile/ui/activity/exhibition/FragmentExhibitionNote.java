/*
 * Shows exhibition notes in two tabs: public (currentTab 0) and the user's own (any other value,
 * set to 1). Each tab has its own page counter and cached list. loadNotes resets or advances the
 * active tab's page and requests ten notes. Its observer stores the result in the list of the tab
 * that was active when the request was sent, and updates the adapter only while that tab is still
 * on screen. Pull-down refresh, scroll-to-end load-more, the empty view's reload button, tab
 * clicks and local broadcasts all lead into loadNotes, so onContentBound must create the lists,
 * page helper and footer and register four broadcast actions first; onDestroy unregisters them.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.comment.loader.ScrollLoadHelper;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionNote;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotesResponse;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.widget.divider.DividerDecoration;

import adapters.NoteAdapter;

/**
 * Receives the local broadcasts registered in onContentBound through onReceiveDalvoRoBroadcast.
 * The four annotated views are assigned by FragmentExhibitionNote_ViewBinding.
 */
public class FragmentExhibitionNote extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.prrv_exhibition_global)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Created on the first successful response and shared by both tabs. Switching tabs swaps its
     * items, not the adapter instance.
     */
    private NoteAdapter adapter;
    /**
     * The 1-based page last requested for each tab. Load-more increments it before the request and
     * a failure decrements it. So after pages 1 and 2, a failed request for page 3 leaves the
     * counter at 2, and the next scroll asks for page 3 again.
     */
    private int minePage;
    private int publicPage;

    /**
     * 0 means public; loadNotes treats every other value as the own-notes tab.
     */
    int currentTab; // tag，当前tab
    /**
     * Controls the load-more footer. It is reset on every first-page load, re-enabled by a
     * non-empty page, and hidden when a later page comes back empty.
     */
    private ScrollLoadHelper pageHelper;
    private GIFLoadingView loadingView;

    /**
     * Per-tab caches, empty lists from onContentBound onward. A first-page response replaces the
     * reference with the response's own list, and later pages are appended to it, so a tab switch
     * can redisplay them without a request.
     */
    List<ExhibitionNote> publicNotes;
    List<ExhibitionNote> mineNotes;


    /**
     * Set by the first fragment-named broadcast so that repeats of that broadcast do not reload.
     */
    boolean initialized = false;

    /**
     * The refresh view argument is unused; DOWN mode restarts the current tab from page 1.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadNotes(RefreshMode.DOWN, LoadingHelper.LoadingState.NORMAL);
    }

    private void onPullUpLoadMore() {
        loadNotes(RefreshMode.UP, LoadingHelper.LoadingState.NORMAL);
    }

    /**
     * Returns true for every position, so each item gets a divider.
     */
    private static boolean isDividerVisible(int pos, RecyclerView parent) {
        return true;
    }

    /**
     * Wired to the empty view's reload button in initData.
     */
    private void reloadFirstPage() {
        loadNotes(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }

    /**
     * Any mode other than UP restarts the current tab at page 1 and resets the load-more state; UP
     * requests the next page. The counter changes before the request below is built, because the
     * request reads it. state is handed to bindRequest together with the request.
     */
    private void loadNotes(final RefreshMode mode, final LoadingHelper.LoadingState state) {
        if (mode != RefreshMode.UP) {
            if (currentTab == 0) {
                publicPage = 1;
            } else {
                minePage = 1;
            }
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            if (currentTab == 0) {
                publicPage++;
            } else {
                minePage++;
            }
        }

        // The callbacks use the tab captured when the request was sent, and read currentTab only to
        // decide whether the result is on screen. mode is the value captured at call time.
        final int requestTab = currentTab;
        ApiObserver observer = new ApiObserver<ExhibitionNotesResponse>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // Spinners are stopped first so a failed request does not leave pull-to-refresh or
                // load-more running.
                finishRefreshing();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                // Only a load-more advanced the counter, so only that case is rolled back. The
                // counter of the tab that sent the request is used even if the user has since
                // switched tabs.
                if (mode == RefreshMode.UP) {
                    if (requestTab == 0) {
                        publicPage--;
                    } else {
                        minePage--;
                    }
                }
            }

            @Override
            protected void onData(ExhibitionNotesResponse response) {
                finishRefreshing();
                // The adapter starts with an empty list; the branches below fill it.
                if (adapter == null) {
                    adapter = new NoteAdapter(new ArrayList(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A null response keeps the error state and returns before removeEmptyView at the
                // end.
                if (response == null) {
                    toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    return;
                }
                // True when the request's tab and the current tab are both public or both not. For
                // example, a request sent from tab 1 whose reply arrives after a switch to tab 0
                // gives false == true, which is false, so the cache is updated but the adapter is
                // left alone.
                boolean shown = (requestTab == 0) == (currentTab == 0);
                if (CollectionUtils.isNotEmpty(response.content)) {
                    pageHelper.enableLoadMore();
                    if (shown) {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // First-page results replace the cache; load-more results are appended to it.
                    if (mode != RefreshMode.UP) {
                        if (requestTab == 0) {
                            publicNotes = response.content;
                            if (shown) adapter.setItems(publicNotes);
                        } else {
                            mineNotes = response.content;
                            if (shown) adapter.setItems(mineNotes);
                        }
                    } else {
                        if (requestTab != 0) {
                            mineNotes.addAll(response.content);
                            if (shown) adapter.setItems(mineNotes);
                        } else {
                            publicNotes.addAll(response.content);
                            if (shown) adapter.setItems(publicNotes);
                        }
                    }
                } else {
                    // An empty later page ends the list: the footer is hidden and the page counter
                    // keeps its increment.
                    if (mode == RefreshMode.UP) {
                        pageHelper.hideLoadMore();
                    } else {
                        // An empty first page clears the cache. The empty layout is shown for the
                        // own-notes tab but not for the public tab.
                        if (requestTab == 0) {
                            publicNotes.clear();
                            if (shown) adapter.setItems(null);
                        } else {
                            mineNotes.clear();
                            if (shown) {
                                adapter.setItems(null);
                                llEmpty.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                }
                // Reached for every non-null response, whether empty or not.
                toolbarController.removeEmptyView();
            }
        };

        // 全部
        if (currentTab == 0) {
            // Ten notes per page. currentTab still equals requestTab here, since nothing in
            // between changes it.
            toolbarController.bindRequest(RetrofitClient
                    .getInstance().createService(ExhibitionApiService.class)
                    .getPublicNote(publicPage, 10), state)
                    .subscribe(observer);
        } else {
            toolbarController.bindRequest(RetrofitClient
                    .getInstance().createService(ExhibitionApiService.class)
                    .getMyNote(minePage, 10), state)
                    .subscribe(observer);
        }
    }

    /**
     * Ends whichever loading indicator is active; both observer callbacks call it first.
     */
    private void finishRefreshing() {
        if (pageHelper.isLoading()) {
            pageHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public boolean requiresLogin() {
        // The fragment opens without login; login is checked per action in onClickMine and
        // onClickAdd.
        return false;
    }

    @Override
    public void onLoginSuccess() {
        // Replays the action that triggered login, passing null because the handlers ignore the
        // view. 1 means the own-notes tab and 2 means adding a note.
        if (pendingTab == 1) {
            onClickMine(null);
        } else if (pendingTab == 2) {
            onClickAdd(null);
        }
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void initData() {
        // initData sends no request itself; the reload listener restarts the current tab at page
        // 1.
        toolbarController.showLoading();
        FragmentExhibitionNote t = this;
        toolbarController.getEmptyView().setReloadListener(() -> t.reloadFirstPage());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_note;
    }

    /**
     * Stays 0 until a login is started from onClickMine (1) or onClickAdd (2).
     */
    private int pendingTab;

    @OnClick({R.id.iv_add, R.id.tv_discover})
    public void onClickAdd(View view) {
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
            pendingTab = 2;
            return;
        }
        // Opens ActivityExhibitionNoteAdd for a result with request code 200.
        IntentLauncher.startForResult(getActivity(), ActivityExhibitionNoteAdd.class, 200);
    }

    @OnClick(R.id.tv_public)
    public void onClickPublic(View view) {
        tvPublic.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
        tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvPublic.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orangeColor));
        tvMine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
        // Cached public notes are shown at once, and a request is made only when the cache is
        // empty. The empty layout is hidden either way.
        currentTab = 0;
        //全部
        if (adapter != null) {
            adapter.setItems(publicNotes);
        }
        llEmpty.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(publicNotes)) {
            return;
        }
        loadNotes(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }

    @OnClick(R.id.tv_mine)
    public void onClickMine(View view) {
        // Without login the tab is left unchanged, and the switch is replayed after login
        // succeeds.
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
            pendingTab = 1;
            return;
        }
        tvPublic.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
        tvPublic.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
        tvMine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orangeColor));
        currentTab = 1;
        if (adapter != null) {
            adapter.setItems(mineNotes);
        }
        // With cached notes the list is shown without a request. Otherwise the empty layout keeps
        // its state, and the fetch uses the LOADING state, unlike the public tab's NORMAL.
        if (CollectionUtils.isNotEmpty(mineNotes)) {
            llEmpty.setVisibility(View.GONE);
            return;
        }
        loadNotes(RefreshMode.NORMAL, LoadingHelper.LoadingState.LOADING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the four registrations in onContentBound.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        // Cases that break fall through to a first-page load of the current tab at the end; cases
        // that return load nothing.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionNote": {
                //只执行一次
                if (initialized) {
                    return;
                }
                initialized = true;
                break;
            }
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE": {
                // Removes the note with the matching id from the own-notes cache and redraws only
                // if that tab is on screen. Nothing is reloaded from the server.
                String noteId = intent.getStringExtra("id");
                ExhibitionNote note = null;
                for (ExhibitionNote n : mineNotes) {
                    if (n.id.equals(noteId)) {
                        note = n;
                        break;
                    }
                }
                if (note != null) {
                    mineNotes.remove(note);
                    if (currentTab != 0) {
                        adapter.setItems(mineNotes);
                    }
                }
                return;
            }
            case "101": // switch to the "mine" tab
            {
                // Switches styling and currentTab without the login check used by onClickMine. The
                // load below then fetches page 1 of the own-notes tab.
                if (currentTab == 0) {
                    tvPublic.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
                    tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
                    tvPublic.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
                    tvMine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orangeColor));
                    currentTab = 1;
                }
                break;
            }
            case "102": // switch to the public tab
            {
                // Acts only when the own-notes tab is active, mirroring the case above.
                if (currentTab == 1) {
                    tvPublic.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
                    tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
                    tvPublic.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orangeColor));
                    tvMine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
                    currentTab = 0;
                }
                break;
            }
            default:
                return;
        }
        // The observer sets the adapter items, so the tab switches above need not.
        loadNotes(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // API levels 21 and 22 get the color_half resource; every other level gets opaque white
        // (ARGB 0xffffffff).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
            toolbarController.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            toolbarController.setStatusBarColor(0xffffffff);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Everything loadNotes dereferences is created in this method, so no load may run before
        // it.
        minePage = 1;
        publicPage = 1;
        currentTab = 0;
        mineNotes = new ArrayList<>();
        publicNotes = new ArrayList<>();


        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // Four actions, all removed together by the single unregisterReceiver call in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionNote");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE");
        broadcastManager.registerReceiver(this, "101");
        broadcastManager.registerReceiver(this, "102");
        // The GIF loading view is both the helper's load-more view and the list's footer.
        pageHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        FragmentExhibitionNote t = this;
        // t captures this for the listener lambdas.
        pullRefreshView.setOnRefreshListener(refreshView -> t.onPullDownRefresh(refreshView));
        // Scrolling to the end calls onPullUpLoadMore. The chained call below adds a 5 dp light
        // grey divider for each item.
        pageHelper.setLoadMoreListener(() -> t.onPullUpLoadMore());
        //分割线
        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 5))
                        .visibilityProvider((pos, parent) -> isDividerVisible(pos, parent))
                        .build());
    }
}
