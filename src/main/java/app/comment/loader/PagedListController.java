/*
 * Runs a paged list. It attaches a ListView or AppRecyclerView to the data adapter, the footer and
 * an optional EmptyView, then fetches each page by reflectively calling a method on a target with
 * the page params as a map. There are three ways to start a load, and each sets loadType and the
 * page index before requestPage runs. Reload (0) clears the list and starts at page 1.
 * Pull-to-refresh (1) also restarts at page 1 but remembers the old index. Load-more (2),
 * triggered by ScrollLoadHelper, advances the index. Each response arrives on the main thread,
 * passes through prepareLoad to stop the spinners, and then replaces or appends items and decides
 * whether load-more stays armed.
 */
package app.comment.loader;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.common.CollectionUtils;
import app.common.ListViewHelper;
import app.common.ReflectFieldMapper;
import app.gallery.BaseListAdapter;
import app.gallery.ItemList;
import app.http.ApiObserver;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

import java.util.HashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class PagedListController<T> implements PullToRefreshBase.OnRefreshListener, ScrollLoadHelper.LoadMoreListener {

    //加载类型：0 重新加载，1 下拉刷新，2 加载更多
    private int loadType;
    /**
     * Index to put back if a pull-to-refresh fails while items are still shown, so that the next
     * load-more continues from the page the list had already reached.
     */
    private int pageIndexBeforeRefresh = 1;
    /**
     * Created only when builder.showEmpty is true; otherwise it stays null, and getEmptyView
     * returns null.
     */
    private EmptyView emptyView;
    private Builder<T> builder;
    /**
     * Watches for the scroll reaching the bottom and owns the footer's loading, armed and errored
     * flags.
     */
    private ScrollLoadHelper pullToRefreshHelper;

    /**
     * Optional; it is called only around successful responses and never on errors.
     */
    private ResponseListener listener;

    private boolean needNoMoreTip = true;
    /**
     * Holds the observer of the most recent request of this kind, so that unsubscribe can dismiss
     * its dialog before the next load starts; it is null until the first such request.
     */
    private ApiObserver<List<T>> listSubscriber;
    private ApiObserver<PageResult<T>> pageSubscriber;

    /**
     * Needs refreshView and dataAdapter set on the builder. The constructor wires the views but
     * fetches nothing; the first page comes only when reload is called.
     */
    private PagedListController(Builder<T> pageParamsBuilder) {
        builder = pageParamsBuilder;

        // The type of the refreshable view decides all wiring below; any view other than a
        // ListView or an AppRecyclerView throws before any field except builder is set.
        View listViewHelper = builder.refreshView.getRefreshableView();
        if (!(listViewHelper instanceof ListView) && !(listViewHelper instanceof AppRecyclerView)) {
            throw new RuntimeException("refresh view must be ListView or BerRecyclerView");
        }

        if (builder.showEmpty) {
            emptyView = new EmptyView(builder.refreshView.getContext());
            // The empty view's reload action goes through reload, so it restarts from page 1 with
            // a cleared adapter.
            emptyView.setReloadListener(this::onEmptyViewReload);
        }

        if (listViewHelper instanceof ListView) {
            ListView listView = ((ListView) listViewHelper);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(
                        AbsListView view,
                        int firstVisibleItem,
                        int visibleItemCount,
                        int totalItemCount
                ) {

                }
            });

            if (builder.showEmpty) {
                ListViewHelper.attachEmptyView(((ListView) listViewHelper), emptyView);
            }

            // The footer is added before the adapter is set, an order older ListView versions
            // require; the same lazily created LoadMoreView instance is later given to the helper.
            listView.addFooterView((View) builder.getLoadMoreView());
            // ExpandableListView extends ListView, so it is checked here; its data source must be
            // a BaseExpandableListAdapter, or the cast below throws.
            if (listViewHelper instanceof ExpandableListView) {
                if (builder.adapterEnabled) {
                    ExpandableListView expandView = (ExpandableListView) listView;
                    expandView.setAdapter((BaseExpandableListAdapter) builder.dataAdapter);
                }
            } else {
                if (builder.adapterEnabled) {
                    // For a plain ListView, the data source must implement ListAdapter for this
                    // cast to succeed.
                    listView.setAdapter((ListAdapter) builder.dataAdapter);
                }
            }

        } else {
            AppRecyclerView recyclerView = ((AppRecyclerView) listViewHelper);

            if (builder.showEmpty) {
                recyclerView.setEmptyView(emptyView);
            }

            // On the recycler path, the footer and the adapter are attached only when the data
            // source is a BaseListAdapter; any other ItemList gets neither.
            if (builder.dataAdapter instanceof BaseListAdapter) {
                BaseListAdapter listAdapter = (BaseListAdapter) builder.dataAdapter;

                recyclerView.setFooterView((View) builder.getLoadMoreView());
                if (builder.adapterEnabled) {
                    recyclerView.setAdapter(listAdapter);
                }
            }
        }

        // Built after the views are wired. The helper's constructor installs its own scroll
        // listener on the same view, and getLoadMoreView returns the footer instance added above.
        pullToRefreshHelper = new ScrollLoadHelper<>(builder.refreshView);
        pullToRefreshHelper.setLoadMoreView(builder.getLoadMoreView());
        pullToRefreshHelper.setLoadMoreListener(this);

        // Without refreshEnabled, a pull gesture never reaches onRefresh, so loadType 1 never
        // occurs.
        if (builder.refreshEnabled) {
            builder.refreshView.setOnRefreshListener(this);
        }
    }

    private void unsubscribe() {
        if (listSubscriber != null) {
            listSubscriber.dismissDialog();
        }
        if (pageSubscriber != null) {
            pageSubscriber.dismissDialog();
        }
    }

    private void onEmptyViewReload() {
        //如果数据出错，重新加载
        reload();
    }

    /**
     * Chooses the PageResult path or the plain-list path according to usePageResult. If the
     * reflected call yields null, the method returns without subscribing, so neither success nor
     * error handling (and hence prepareLoad) runs for this load.
     */
    private void requestPage() {
        if (builder.usePageResult) {
            Observable<Response<PageResult<T>>> pageRequest = builder.createPageRequest();
            if (pageRequest == null) {
                return;
            }

            // A caller-supplied pageSubscriber is used as is, so onRequestSuccess, onRequestError
            // and the listener are then not called by this class.
            pageSubscriber = builder.pageSubscriber == null ? new ApiObserver<PageResult<T>>() {
                @Override
                protected void onSuccess(Response<PageResult<T>> result) {
                    super.onSuccess(result);
                    if (listener != null) {
                        listener.onResponseStart(loadType, result);
                    }
                    PagedListController.this.onRequestSuccess(result.data.content);
                    if (listener != null) {
                        listener.onResponseEnd(loadType, result);
                    }
                }

                @Override
                protected void onData(PageResult<T> result) {
                    super.onData(result);
                }

                @Override
                public void showMessage(String message) {
                    PagedListController.this.onRequestError(message);
                }
            } : builder.pageSubscriber;

            // The request runs on the io scheduler and the callbacks run on the main thread,
            // because they touch adapters and views.
            pageRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(pageSubscriber);

        } else {
            Observable<Response<List<T>>> listRequest = builder.createListRequest();
            if (listRequest == null) {
                return;
            }

            // A caller-supplied listSubscriber replaces this observer entirely, as on the page
            // path.
            listSubscriber = builder.listSubscriber == null ? new ApiObserver<List<T>>() {
                @Override
                public void onData(List<T> data) {
                    super.onData(data);
                }

                @Override
                protected void onSuccess(Response<List<T>> result) {
                    super.onSuccess(result);
                    if (listener != null) {
                        listener.onResponseStart(loadType, result);
                    }
                    // The list path uses result.data directly as the page's items.
                    PagedListController.this.onRequestSuccess(result.data);
                    if (listener != null) {
                        listener.onResponseEnd(loadType, result);
                    }
                }

                @Override
                public void showMessage(String message) {
                    PagedListController.this.onRequestError(message);
                }
            } : builder.listSubscriber;

            listRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(listSubscriber);
        }
    }

    /**
     * Runs after prepareLoad has cleared the spinners. A refresh that fails while items are shown
     * puts back the saved index, so the list keeps its old paging position.
     */
    private void onRequestError(String s) {
        prepareLoad();

        if (loadType == 1 && !CollectionUtils.isEmpty(builder.dataAdapter.getItems())) {
            builder.getPageParams().index = pageIndexBeforeRefresh;
        }

        // Load-more errors, and refresh errors with an empty list, go to the footer. Reload
        // errors, and refresh errors with items shown, go to the empty view when it exists.
        // Example: a refresh fails with 3 items shown, so the condition is true && (false ||
        // false), which is false, and the empty view is set to ERROR.
        if (loadType != 0
                && (loadType != 1 || CollectionUtils.isEmpty(builder.dataAdapter.getItems()))
        ) {
            // The footer's retry calls requestPage with the current loadType and index. For a
            // load-more, the index was already incremented, so the retry fetches that same page
            // again.
            pullToRefreshHelper.showLoadError(this::requestPage);
        } else if (builder.showEmpty) {
            emptyView.setEmptyType(EmptyView.EmptyViewState.ERROR);
        }
    }

    /**
     * Reload and refresh replace the adapter's items; load-more appends to them.
     */
    private void onRequestSuccess(List<T> items) {
        prepareLoad();

        if (loadType == 1
                || loadType == 0) {
            builder.dataAdapter.setItems(items);
        } else if (loadType == 2) {
            builder.dataAdapter.addAll(items);
        }

        // A short page means there is nothing after it. With size 10, a page of 7 items hides the
        // footer and disarms load-more, while a page of 10 arms it for the next scroll.
        if (items == null || items.size() < builder.pageParams.size) {
            pullToRefreshHelper.hideLoadMore();
        } else {
            // Once the adapter holds at least one full page, the footer is told to show its
            // no-more tip; reload turns the tip off again through reset.
            if (needNoMoreTip) {
                if (builder.dataAdapter.getItems().size() >= builder.getPageParams().size) {
                    pullToRefreshHelper.getLoadMoreView().setNeedDisplayNoMoreTip(true);
                }
            }
            pullToRefreshHelper.enableLoadMore();
        }
    }

    /**
     * Runs first on every response. It turns a LOADING empty view into EMPTY and ends the
     * pull-to-refresh spinner. It clears the helper's loading and errored flags only when a
     * load-more is in flight.
     */
    private void prepareLoad() {
        if (builder.showEmpty && EmptyView.EmptyViewState.LOADING.equals(emptyView.getEmptyType())) {
            emptyView.setEmptyType(EmptyView.EmptyViewState.EMPTY);
        }

        if (builder.refreshView.isRefreshing()) {
            builder.refreshView.onRefreshComplete();
        }

        if (pullToRefreshHelper != null && pullToRefreshHelper.isLoading()) {
            pullToRefreshHelper.resumeLoading();
        }
    }

    /**
     * The page index is saved before being reset to 1. Example: pages 1 to 3 are shown and a
     * load-more has raised the index to 4 and is still pending, so the saved index is 3.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        unsubscribe();
        loadType = 1;
        pageIndexBeforeRefresh = builder.getPageParams().index;
        if (pullToRefreshHelper != null && pullToRefreshHelper.isLoading()) {
            // A load-more cut off above never delivered its page.
            pageIndexBeforeRefresh--;
        }
        builder.getPageParams().index = 1;
        requestPage();
    }

    /**
     * Called by ScrollLoadHelper after it has marked itself loading. The incremented index is what
     * the reflected request reads through getPageParams.
     */
    @Override
    public void onLoadMore() {
        unsubscribe();
        loadType = 2;
        builder.pageParams.index++;
        requestPage();
    }


    public EmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * The order is: disarm the footer, go back to page 1 and clear the adapter, then show LOADING
     * before the request starts. This is also the method callers use for the first load.
     */
    public void reload() {
        unsubscribe();
        loadType = 0;
        pullToRefreshHelper.reset();
        builder.getPageParams().index = 1;
        builder.dataAdapter.clear();

        if (builder.showEmpty) {
            emptyView.setEmptyType(EmptyView.EmptyViewState.LOADING);
        }
        requestPage();
    }

    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setNeedNoMoreTip(boolean needNoMoreTip) {
        this.needNoMoreTip = needNoMoreTip;
    }

    /**
     * Mutable and shared with the builder; the request map is built from this object through
     * ReflectFieldMapper.toFieldMap.
     */
    public static class PageParams {
        public int index = 1;
        public int size = 10;
    }

    /**
     * Holds everything the controller reads. The target must expose a public method named
     * methodName that takes a HashMap and returns the matching Observable, because it is looked up
     * with getMethod.
     */
    public static class Builder<T> {
        private boolean showEmpty = true;
        private boolean refreshEnabled = true;
        private boolean adapterEnabled = true;
        private PullToRefreshBase refreshView;
        private LoadMoreView loadMoreView;
        private ApiObserver<List<T>> listSubscriber;
        private ApiObserver<PageResult<T>> pageSubscriber;

        private ItemList<T> dataAdapter;
        private PageParams pageParams;
        private String methodName;
        private Object target;
        private boolean usePageResult;
        private Observable<Response<List<T>>> listRequest;

        public PagedListController build() {
            return new PagedListController(this);
        }

        /**
         * Needs refreshView set first. The GIFLoadingView is created once and returned on every
         * later call; a custom LoadMoreView must also be a View, because the controller casts it.
         */
        public LoadMoreView getLoadMoreView() {
            if (loadMoreView == null) {
                loadMoreView = new GIFLoadingView(refreshView.getContext());
            }
            return loadMoreView;
        }

        /**
         * Any reflection failure is printed, and the method returns whatever listRequest last
         * held, which is null if no call has succeeded yet.
         */
        public Observable<Response<List<T>>> createListRequest() {
            try {
                listRequest = (Observable<Response<List<T>>>) target.getClass()
                                                                 .getMethod(methodName, HashMap.class)
                                                                 .invoke(target, ReflectFieldMapper.toFieldMap(
                                                                         getPageParams())
                                                                 );
            } catch (Exception e) {
                e.printStackTrace();
            }

            return listRequest;
        }

        /**
         * Returns null when the reflected call throws, so requestPage skips the load.
         */
        public Observable<Response<PageResult<T>>> createPageRequest() {
            Observable<Response<PageResult<T>>> pageRequest = null;
            try {
                pageRequest = (Observable<Response<PageResult<T>>>) target.getClass()
                                                           .getMethod(methodName, HashMap.class)
                                                           .invoke(target, ReflectFieldMapper.toFieldMap(getPageParams()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pageRequest;
        }

        /**
         * Created on first use with page 1 and size 10, the same values as the PageParams field
         * defaults.
         */
        public PageParams getPageParams() {
            if (pageParams == null) {
                pageParams = new PageParams();
                pageParams.index = 1;
                pageParams.size = 10;
            }
            return pageParams;
        }

        /**
         * The ItemList must also be the adapter type the view path expects: ListAdapter,
         * BaseExpandableListAdapter or BaseListAdapter.
         */
        public Builder setDataSource(ItemList<T> adapter) {
            this.dataAdapter = adapter;
            return this;
        }

        public Builder setTarget(Object target) {
            this.target = target;
            return this;
        }

        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder setShowEmpty(boolean showEmpty) {
            this.showEmpty = showEmpty;
            return this;
        }

        public Builder setUsePageResult(boolean pageResult) {
            usePageResult = pageResult;
            return this;
        }

        public Builder setPageParams(PageParams p) {
            this.pageParams = p;
            return this;
        }

        public Builder setRefreshView(PullToRefreshBase refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setListSubscriber(ApiObserver<List<T>> subscriber) {
            this.listSubscriber = subscriber;
            return this;
        }
    }

    /**
     * loadType is 0, 1 or 2, as set by reload, onRefresh or onLoadMore; both hooks fire only on
     * success, with the raw response.
     */
    public interface ResponseListener<T> {
        void onResponseStart(int loadType, Response<T> data);

        void onResponseEnd(int loadType, Response<T> data);
    }
}
