/*
 * Lets the user search a paged list of companies or brands for the exhibition given in the
 * intent's exhibitionId extra, pick one, and return its id and name with result code 103. loadData
 * depends on listHelper and loadingView, which onContentBound creates, so onContentBound must run
 * before the first load in initData. Pull-down, search, reload and the first load all restart at
 * page 1 and replace the list. Pull-up requests the next page of ten and appends it. The adapter's
 * callback stores the chosen item in two fields, which the commit button checks.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galvinia.mobile.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobile.entity.exhibition.ContentBean;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.exhibition.AdapterAddNoteSelect;

import java.util.ArrayList;
import java.util.List;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.StatusBarUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.widget.divider.DividerDecoration;

// 选择公司/品牌
public class ActivityAddNoteSelect extends BaseActivity {

    /**
     * On API 21 and above, onContentBound makes it as tall as the status bar plus the toolbar,
     * with top padding equal to the status bar height, so its content sits below the bar.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rlHeaderView;
    @BindView(R.id.etkey)
    EditText etKey;
    @BindView(R.id.add_note_search_refresh)
    PullRefreshRecyclerView pullRefreshRecyclerView;
    /**
     * Tracks load-more state; loadData resets it, enables it or hides it depending on each
     * response.
     */
    private ScrollLoadHelper listHelper;
    private GIFLoadingView loadingView;

    // 选中的公司/品牌
    private String selectedCompanyId;
    /**
     * Set from the same adapter item as selectedCompanyId; btnCommit checks only the id.
     */
    private String selectedCompanyName;

    private List<ContentBean> contentList = new ArrayList<>();

    private AdapterAddNoteSelect adapter;

    // 顶部的状态栏
    private View headerSpacer;

    /**
     * 1-based page number sent with each request. A non-UP load resets it to 1, and an UP load
     * increments it before the request and decrements it again if the request fails.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_note_select;
    }

    private void onPullDownRefresh(PullToRefreshBase self) {
        loadData(RefreshMode.DOWN);
    }

    private void onPullUpLoadMore() {
        loadData(RefreshMode.UP);
    }

    /**
     * Returns true for every position and parent, so the divider decoration gets the same answer
     * for all items.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * Does nothing unless requestFocus fails the first time. In that case the field is made
     * focusable, focus is requested again and the keyboard is shown.
     */
    private void onEditTextClick(View view) {
        if (!etKey.requestFocus()) {
            etKey.setFocusable(true);
            etKey.setFocusableInTouchMode(true);
            etKey.requestFocus();
            KeyboardUtils.showKeyboard(this, etKey);
        }
    }

    /**
     * The keyboard's search action runs onClickSearch and consumes the event; any other action
     * returns false, so default handling continues.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                onClickSearch(etKey);
                return true;
            default:
                break;
        }
        return false;
    }

    private void reloadData() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * Ends both in-progress indicators, load-more and pull-to-refresh, each only if active, so a
     * load started from either gesture finishes in one place.
     */
    private void finishRefreshing() {
        if (listHelper.isLoading()) {
            listHelper.resumeLoading();
        }
        if (pullRefreshRecyclerView.isRefreshing()) {
            pullRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Example: after two pull-ups pageIndex is 3. A search then resets it to 1 and requests page
     * "1" of size "10" with the typed text as keyword. The result replaces the adapter items
     * instead of being appended.
     */
    public void loadData(RefreshMode mode) {
        if (mode != RefreshMode.UP) {
            pageIndex = 1;
            listHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            pageIndex++;
        }

        ExhibitionApiService service = RetrofitClient.getInstance().createService(ExhibitionApiService.class);
        // Sends the exhibitionId extra, the current search text (possibly empty), the page number
        // as a string and a fixed page size of 10, bound through swipeBackHelper with the NORMAL
        // loading state.
        swipeBackHelper.bindRequest(service.getExhibitionBrand(getIntent().getStringExtra("exhibitionId")
                , etKey.getText().toString()
                , pageIndex + ""
                , "10"), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<AddNoteExhibitionSearch>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        if (mode == RefreshMode.UP) {
                            pageIndex--;
                        }
                        finishRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<AddNoteExhibitionSearch> response) {
                        super.onSuccess(response);
                        finishRefreshing();

                        // Built once, empty, on the first success and reused afterwards. Its
                        // selection callback reads from adapter.getItems(), so a position always
                        // refers to the items currently shown.
                        if (adapter == null) {
                            adapter = new AdapterAddNoteSelect(new ArrayList<>(), ActivityAddNoteSelect.this, new AdapterAddNoteSelect.OnItemSelectListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    selectedCompanyId = adapter.getItems().get(position).id;
                                    selectedCompanyName = adapter.getItems().get(position).companyName;
                                }
                            });
                        }
                        pullRefreshRecyclerView.refreshableView.setAdapter(adapter);
                        // A null or empty page hides load-more; on a non-UP load it also clears
                        // the shown items.
                        if (response.data != null && CollectionUtils.isNotEmpty(response.data.content)) {
                            listHelper.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(response.data.content);
                            } else {
                                adapter.addAll(response.data.content);
                            }
                        } else {
                            listHelper.hideLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(new ArrayList<>());
                            }
                        }
                        // Runs after every successful response, including one that returned no
                        // items.
                        swipeBackHelper.removeEmptyView();


                    }
                });
    }

    @Override
    public void initData() {
        // Shows the loading state and sets the empty view's retry to reloadData before the first
        // NORMAL load.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(() -> reloadData());

        loadData(RefreshMode.NORMAL);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @OnClick(R.id.commit_btn)
    public void btnCommit(View view) {
        // With no id selected, a toast asks the user to choose and the screen stays open.
        if (!CollectionUtils.hasText(selectedCompanyId)) {
            toast("请选择公司/品牌");
            return;
        }
        Intent data = new Intent();
        data.putExtra("id", selectedCompanyId);
        data.putExtra("name", selectedCompanyName);
        // The caller gets 103, not RESULT_OK, along with the "id" and "name" extras, and must
        // check for that code.
        setResult(103, data);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Called from onEditorAction on the keyboard's search key. It hides the keyboard and reloads
     * from page 1 with the typed text.
     */
    public void onClickSearch(View view) {
        KeyboardUtils.hideKeyboard(this, etKey);
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        final int sdk_int = Build.VERSION.SDK_INT;

        // Example: a 24px status bar and a 56px toolbar_height give an 80px header with 24px top
        // padding. The cast needs rl_header's parent to be a FrameLayout.
        if (sdk_int >= 21) { //LOLLIPOP，即为Android5.0
            swipeBackHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        // Only on API 21 and 22, a status-bar-high view with a color_half background and alpha 0
        // is added to fl_header_view, so it starts invisible.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            // 给6.0以下设置顶部的view
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            headerSpacer = new View(this);
            headerSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            headerSpacer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(headerSpacer, 0f);
            FrameLayout header_view = (FrameLayout) findViewById(R.id.fl_header_view);
            header_view.addView(headerSpacer);
        }

        // Created here, before initData's first load uses them. One loadingView serves as both the
        // load-more view and the list footer.
        listHelper = new ScrollLoadHelper<>(pullRefreshRecyclerView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        listHelper.setLoadMoreView(loadingView);
        pullRefreshRecyclerView.refreshableView.setFooterView(loadingView);

        // Pull-down triggers a DOWN load, and listHelper's load-more triggers an UP load.
        pullRefreshRecyclerView.setOnRefreshListener(this::onPullDownRefresh);
        listHelper.setLoadMoreListener(this::onPullUpLoadMore);

        pullRefreshRecyclerView.refreshableView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 5))
                        .visibilityProvider(ActivityAddNoteSelect::shouldDrawDivider)
                        .build()
        );
        pullRefreshRecyclerView.refreshableView.getRecyclerView();
        // A tap on the field goes to onEditTextClick, and IME actions go to onEditorAction.
        etKey.setOnClickListener(this::onEditTextClick);
        etKey.setOnEditorActionListener(this::onEditorAction);
    }
}
