/*
 * Shows a recruitment search screen with a keyword box and a list of tag sections: search history,
 * hot jobs and hot searches. onContentBound builds the lists, loads the saved history and attaches
 * a SearchAdapter that starts with only the history row. initData then requests hot keywords; when
 * they arrive, the adapter rebuilds its rows. Pressing Enter stores a new keyword in the history
 * and opens the result screen. Tapping any tag opens the result screen with that tag's full
 * keyword.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.recruitment.RecruitmentSearchKeyResponseEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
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
import app.common.KeyboardUtils;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * Also registers itself as a broadcast receiver for the hot-key action while the screen exists.
 */
public class ActivityRecruitmentSearch extends BaseActivity implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * These lists are created or loaded in onContentBound and handed to the section flow layouts
     * as the same objects, so they are changed in place and never replaced.
     */
    List<String> hotSearchKeywords;
    List<String> hotJobKeywords;
    List<String> historyKeywords;

    DalvoRoBroadcastManager broadcastManager;
    AppInfoStore appInfoStore;
    private SearchAdapter adapter;

    @Override
    public void initData() {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).getSearchKey(), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentSearchKeyResponseEntity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                    }

                    @Override
                    protected void onData(RecruitmentSearchKeyResponseEntity data) {
                        // Relies on hotSearchKeywords and adapter having been created in
                        // onContentBound.
                        super.onData(data);
                        // An empty hotKeywords list leaves hotSearchKeywords empty, so
                        // rebuildSections adds no hot-search row.
                        hotSearchKeywords.addAll(data.hotKeywords);
                        adapter.rebuildSections();
                    }
                });
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.header_activity_recruitment_search;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recruitment_search;
    }

    public void onClickCancel(View v) {
        finish();
    }

    public void onClickClean(View v) {
        // The history row's flow layout reads this same list object, so clearing it empties the
        // row once the adapter rebinds.
        historyKeywords.clear();
        // This store entry holds the search history that onContentBound loads back into
        // historyKeywords.
        appInfoStore.saveRecruitmentSearchHotKeywords(null);
        // The history row stays even when empty, because every section list keeps the history
        // section.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onContentBound.
        broadcastManager.unregisterReceiver(this);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the key-down half of Enter is handled and consumed; the key-up event falls
            // through and returns false.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboard(getActivity(), etKey);

                String keyword = etKey.getText().toString().trim();
                // Input "  java " trims to "java" and is stored only if it is not blank and not
                // already in the history, so the list holds no duplicates.
                if (!TextUtils.isEmpty(keyword) && !historyKeywords.contains(keyword)) {
                    historyKeywords.add(keyword);
                    appInfoStore.saveRecruitmentSearchHotKeywords(historyKeywords);
                    adapter.rebuildSections();
                }

                // The result screen opens even for a blank or repeated keyword; only the history
                // update is skipped.
                ActivityRecruitmentSearchResult.startWithText(getActivity(), keyword);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        String action = intent.getAction();
        switch (action) {
            case "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY":
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        hotSearchKeywords = new ArrayList<>();
        hotJobKeywords = new ArrayList<>();
        appInfoStore = new AppInfoStore(this);
        historyKeywords = appInfoStore.getRecruitmentSearchHotKeywords();

        broadcastManager = DalvoRoBroadcastManager.getInstance(this);

        // A 5dp light grey divider is set up, and shouldDrawDivider decides per position.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((position, recyclerView) -> shouldDrawDivider(position, recyclerView))
                .build());

        etKey.setOnKeyListener(this);
        pullRefreshView.refreshableView.getRecyclerView().setHasFixedSize(true);
        // The adapter is created here, so initData's response handler needs this line to have run
        // first.
        pullRefreshView.refreshableView.getRecyclerView().setAdapter(adapter = new SearchAdapter(new ArrayList<>(), this));

        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY");
    }

    /**
     * Returns true for every position, so every row gets a divider.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView recyclerView) {
        return true;
    }

    /**
     * Shows one row per entry in sections, and the row's view type is that section's type, so each
     * of the three section kinds has its own view holder.
     */
    class SearchAdapter extends BaseListAdapter<String> {
        final int typeHistory = 1;
        final int typeHotJob = 2;
        final int typeHotSearch = 3;

        List<SectionItem> sections = new ArrayList<>();

        public SearchAdapter(List<String> dataList, Context context) {
            super(dataList, context);
            // The history row is present from the start, before any hot keywords have loaded.
            sections.add(new SectionItem(typeHistory));
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public int getItemViewType(int position) {
            return sections.get(position).type;
        }

        @Override
        protected BaseViewHolder<String> createItemViewHolder() {
            return null;
        }


        /**
         * Rebinding only refreshes the tags, because each holder's flow layout already holds the
         * list chosen for its type in onCreateViewHolder.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder<String> holder, int position) {
            TagFlowLayout flowLayout = (TagFlowLayout) holder.itemView.findViewById(R.id.tagFlowLayout);
            flowLayout.getAdapter().notifyDataChanged();

        }

        @Override
        public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_ attributes on the inflated root are not applied.
            View view = inflater.inflate(R.layout.header_recruitment_search_visitor, null);

            TextView title = (TextView) view.findViewById(R.id.tv_flow_title);

            List<String> datas = null;
            String titleString = "";
            switch (viewType) {
                case typeHistory:
                    datas = historyKeywords;
                    titleString = "搜索历史";
                    // Only the history section has a working close icon. INVISIBLE hides the icon
                    // in the other sections but keeps its space.
                    view.findViewById(R.id.iv_close).setOnClickListener(v -> onClearClicked(v));
                    break;
                case typeHotJob:
                    datas = hotJobKeywords;
                    titleString = "热门职位";
                    view.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    break;
                case typeHotSearch:
                    datas = hotSearchKeywords;
                    titleString = "热门搜索";
                    view.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
                    break;
            }
            title.setText(titleString);
            final List<String> finalDatas = datas;

            TagFlowLayout flowLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
            // The tag adapter is given the activity's own list for this section, which is why
            // in-place changes show up after notifyDataChanged.
            flowLayout.setAdapter(new TagAdapter<String>(finalDatas) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView view1 = (TextView) inflater.inflate(R.layout.item_bid_label_hot, parent, false);
                    // The full keyword is stored on the view, so a tag click searches with the
                    // untruncated text even when the label is shortened.
                    view1.setTag(R.id.value, o);
                    // long keywords are cut to 10 characters
                    view1.setText(o.length() > 10 ? o.substring(0, 10).concat("...") : o);
                    return view1;
                }
            });
            flowLayout.setOnTagClickListener((view12, position, flow) -> onTagClicked(view12, position, flow));
            return new BaseViewHolder<>(view, context);
        }

        private void onClearClicked(View v) {
            onClickClean(v);
        }

        private boolean onTagClicked(View view, int position, FlowLayout parent) {
            KeyboardUtils.hideKeyboard(getActivity(), etKey);

            // Reads the keyword from the view with id tv inside the clicked tag, where getView
            // stored it under R.id.value.
            View view1 = view.findViewById(R.id.tv);
            String keyword = (String) view1.getTag(R.id.value);

            ActivityRecruitmentSearchResult.startWithText(getActivity(), keyword);

            return true;
        }

        /**
         * History always comes first, then hot jobs and hot searches, each only when its list is
         * non-empty. With empty hot jobs and three hot searches, the result is two rows: history
         * and hot search.
         */
        public void rebuildSections() {
            this.sections.clear();
            this.sections.add(new SectionItem(typeHistory));
            if (CollectionUtils.isNotEmpty(hotJobKeywords))
                this.sections.add(new SectionItem(typeHotJob));
            if (CollectionUtils.isNotEmpty(hotSearchKeywords))
                this.sections.add(new SectionItem(typeHotSearch));
            super.notifyDataSetChanged();
        }
    }

    /**
     * Holds one of the adapter's three type values and stands for one recycler row.
     */
    class SectionItem {
        public SectionItem(int type) {
            this.type = type;
        }

        public int type;
    }
}
