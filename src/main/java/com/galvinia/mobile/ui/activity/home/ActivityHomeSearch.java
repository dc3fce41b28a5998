/*
 * A search screen. Pressing Enter with a non-blank keyword adds it to a saved history list and
 * opens the result screen. Hot keywords fetched from the server fill an optional category row.
 * Tapping a hot keyword arrives back here as a broadcast carrying its name; the name is matched
 * against the fetched entities to find an id before the category screen opens. onContentBound
 * creates the shared lists and the adapter, and initData relies on them. Whenever hot keywords or
 * history change, SearchAdapter rebuilds its row list from headerRows plus a trailing tag row that
 * shows historyKeywords.
 */
package com.galvinia.mobile.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.news.NewsHotKeywords;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.home.VHHomeSearchCategory;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.widget.divider.DividerDecoration;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * The activity is the key listener for etKey, which handles Enter, and the receiver for the
 * hot-keyword click broadcast.
 */
public class ActivityHomeSearch extends BaseActivity implements View.OnKeyListener,DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.et_key)
    EditText etKey;

    private SearchAdapter adapter;
    /**
     * Stays null until a load succeeds with a non-null list; onReceiveDalvoRoBroadcast reads it to
     * turn a clicked name into an id.
     */
    private List<NewsHotKeywords> hotKeywords;
    /**
     * Names taken from hotKeywords in server order. When the category row is created, they are
     * handed to its view holder. Whether this list is empty decides whether refreshItems adds that
     * row.
     */
    List<String> hotKeywordNames;
    /**
     * Loaded from historyStore in onContentBound. The tag row's TagAdapter is built over this
     * list, and onKey and onClickClean change it in place.
     */
    List<String> historyKeywords;
    AppInfoStore historyStore;

    @Override
    public void initData() {
        // This uses hotKeywordNames and adapter, which are created in onContentBound, so that
        // setup must already have run.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).loadHotKeywords(),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsHotKeywords>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
            }

            @Override
            protected void onSuccess(Response<NewsHotKeywords> data) {
                super.onSuccess(data);
                // A null list leaves hotKeywords null and adds no names, so refreshItems below
                // keeps the category row out.
                hotKeywords = data.list;
                if (data.list != null) {
                    for (NewsHotKeywords keywords : data.list) {
                        hotKeywordNames.add(keywords.name);
                    }
                }
                // With names present, headerRows becomes visitor, category and near header, giving
                // 4 rows. With none it stays at 2 header rows plus the tag row, giving 3.
                adapter.refreshItems();
            }
        });
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * 顶部工具栏布局
     */
    @Override
    public int getToolbarLayoutRes() {
        return R.layout.header_layout_home_search;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home_search;
    }

    public void onClickCancel(View view) {
        finish();
    }

    public void onClickClean(View view) {
        // The list is cleared in place and null is saved to the store.
        historyKeywords.clear();
        historyStore.saveHomeSearchHotKeywords(null);
        // Uses notifyDataSetChanged rather than refreshItems, so headerRows is unchanged. The tag
        // row rebinds, and onBindViewHolder tells its TagAdapter the data changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onContentBound, so the activity stops receiving the
        // hot-key action once destroyed.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled, so one press acts once. Every other key, and the
        // key-up, returns false and is left to the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getActivity(), etKey);
            // Trimmed, so "  rain " is stored and searched as "rain". Blank input opens nothing,
            // but the Enter is still consumed.
            String key = etKey.getText().toString().trim();
            if (!TextUtils.isEmpty(key)){
                // A repeated keyword is neither added nor saved again, but its search still opens.
                // A new keyword goes to the end of the history.
                if (!historyKeywords.contains(key)){
                    historyKeywords.add(key);
                    historyStore.saveHomeSearchHotKeywords(historyKeywords);
                    adapter.refreshItems();
                }
                ActivityHomeSearchResult.start(getActivity(), key, null);
            }
            return true;
        }
        return false;
    }

    DalvoRoBroadcastManager broadcastManager;

    @Override
    public void onContentBound() {
        super.onContentBound();
        hotKeywordNames = new ArrayList<>();
        historyStore = new AppInfoStore(this);
        historyKeywords = historyStore.getHomeSearchHotKeywords();

        // Must exist before registerReceiver below and before onDestroy unregisters through it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((itemPosition, parent) -> shouldDrawDivider(itemPosition, parent))
                .build());
        etKey.setOnKeyListener(this);
        pullRefreshView.refreshableView.getRecyclerView().setHasFixedSize(true);
        // The adapter is built after hotKeywordNames and historyKeywords exist, because its view
        // holders read them. Rows come from headerRows, not from the list passed in here.
        pullRefreshView.refreshableView.getRecyclerView().setAdapter(adapter = new SearchAdapter(new ArrayList<>(), this));
        // This action string must match the case in onReceiveDalvoRoBroadcast. The receiver is
        // removed in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY");
    }

    /**
     * Returns true for every position, so every row gets the 5 dp divider.
     */
    private static boolean shouldDrawDivider(int itemPosition, RecyclerView parent) {
        return true;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object broadcastData) {
        // Stays null when hotKeywords is null or no name matches; the category screen is then
        // started with a null id.
        String id = null;
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY":
                // The loop does not stop at the first match, so if names repeat, the id of the
                // last matching entry wins.
                for (int i = 0; hotKeywords != null && i < hotKeywords.size(); i++) {
                    NewsHotKeywords keywords = hotKeywords.get(i);
                    // broadcastData is compared with the name here and cast to String below, so
                    // the sender is expected to put the keyword name in it.
                    if (broadcastData.equals(keywords.name)) {
                        id = keywords.id;//找到分类别id，而不是热词id
                    }
                }
                ActivityHomeSearchCategory.start(getActivity(), (String) broadcastData, id);
                break;
        }
    }

    /**
     * Rows are the entries of headerRows followed by one tag row that is always present. Example: with
     * hot keywords, headerRows holds 3 entries, getItemCount gives 4, and position 3 is typeNearTags.
     */
    class SearchAdapter extends BaseListAdapter<String> {
        /**
         * The ordered view types of all rows before the tag row. Only refreshItems and the
         * constructor rewrite it.
         */
        List<SearchItem> headerRows;

        public SearchAdapter(List<String> dataList, Context mContext) {
            super(dataList, mContext);
            headerRows = new ArrayList<>();
            // Before hot keywords arrive, the list shows visitor, near header and tag row, with no
            // category row.
            headerRows.add(new SearchItem(typeVisitor));
            headerRows.add(new SearchItem(typeNearHeader));
        }

        /**
         * typeNearTags is never stored in headerRows; it is derived from the position alone.
         */
        final int typeVisitor = 1;
        final int typeCategory = 2;
        final int typeNearHeader = 3;
        final int typeNearTags = 4;

        /**
         * 附近游客点击进入浏览列表页面
         */
        private void onVisitorClick(View v) {
            Bundle bundle = new Bundle();
            IntentLauncher.startWithBundle(getActivity(), ActivityHomeSearchBrowse.class, bundle);
        }

        /**
         * 附近标签栏，清空点击
         */
        private void onCleanClick(View v) {
            onClickClean(v);
        }

        /**
         * 附近标签栏，标签点击事件
         */
        private boolean onTagClick(View view, int position, FlowLayout parent) {
            // A click right after another is swallowed: it returns true, so it counts as handled
            // without opening anything.
            if (UtilDateTime.isClickFast()) {
                return true;
            }
            KeyboardUtils.hideKeyboard(getActivity(), etKey);
            View tv = view.findViewById(R.id.tv);
            // The keyword comes from the tag that getView puts on each label, not from the
            // position.
            String name = (String) tv.getTag(R.id.value);
            ActivityHomeSearchResult.start(getActivity(), name, null);
            return true;
        }

        /**
         * 附近游客标签
         */
        private void onNearItemClick(View v) {
            if (UtilDateTime.isClickFast()) {
                return;
            }
            ActivityHomeSearchResult.start(getActivity(), (String) v.getTag(R.id.value), null);
        }

        public void refreshItems() {
            // The rows are rebuilt from scratch in a fixed order: visitor, then category only when
            // there are hot keyword names, then near header.
            headerRows.clear();
            headerRows.add(new SearchItem(typeVisitor));
            if (CollectionUtils.isNotEmpty(hotKeywordNames)) {
                headerRows.add(new SearchItem(typeCategory));
            }
            headerRows.add(new SearchItem(typeNearHeader));
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return headerRows.size()+1;//此处加上标签布局
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerRows.size()) {
                return headerRows.get(position).viewType;
            }
            // Any position past headerRows is the tag row.
            return typeNearTags;
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Holders are built by the overridden onCreateViewHolder below, and this returns null.
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<String> holder, int position) {
            // Only the tag row is refreshed on bind. The other rows are filled when created, so
            // the category row keeps the names it got at creation.
            int viewType = getItemViewType(position);
            if (viewType == typeNearTags){
                TagFlowLayout flowLayout = holder.itemView.findViewById(R.id.tagFlowLayout);
                TagAdapter adapter = flowLayout.getAdapter();
                // The adapter is set when the row is created, so this guards only against a layout
                // without one.
                if (adapter != null)
                    adapter.notifyDataChanged();
            }
        }

        @Override
        public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // typeNearTags has no case; it, and any unknown type, falls through to the tag row
            // built after the switch.
            switch (viewType) {
                case typeVisitor:
                    view = inflater.inflate(R.layout.header_home_search_visitor, null);
                    view.setOnClickListener(v -> {
                        onVisitorClick(v);
                    });
                    return new BaseViewHolder<>(view, context);

                case typeCategory:
                    VHHomeSearchCategory hotKeywordsHolder = new VHHomeSearchCategory(inflater.inflate(R.layout.header_home_search_category, null), context);
                    // The names are handed over once, at creation. Later changes to
                    // hotKeywordNames reach the screen only through refreshItems, which builds new
                    // rows.
                    hotKeywordsHolder.refresh(hotKeywordNames);
                    return hotKeywordsHolder;

                case typeNearHeader:
                    view = inflater.inflate(R.layout.header_home_search_near, null);
                    view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                        onCleanClick(v);
                    });
                    return new BaseViewHolder<>(view, context);
            }

            view = inflater.inflate(R.layout.item_home_search_near, null);
            TagFlowLayout flowLayout = view.findViewById(R.id.tagFlowLayout);
            // Each label is inflated per keyword, and the keyword is stored under R.id.value for
            // onTagClick to read back.
            flowLayout.setAdapter(new TagAdapter<String>(historyKeywords) {

                @Override
                public View getView(FlowLayout parent, int position, String name) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_home_label_search, parent, false);
                    tv.setTag(R.id.value, name);
                    tv.setText(name);
                    return tv;
                }
            });
            flowLayout.setOnTagClickListener((view1, position, flow) -> {
                return onTagClick(view1, position, flow);
            });
            // A click on the row outside the tags goes to onNearItemClick, which reads R.id.value
            // from the row view itself.
            view.setOnClickListener(v -> {
                onNearItemClick(v);
            });
            return new BaseViewHolder<>(view, context);
        }
    }

    class SearchItem {
        /**
         * Holds only a view type. headerRows uses these to map a position to a type.
         */
        public SearchItem(int i) {
            viewType = i;
        }

        public int viewType;
    }
}
