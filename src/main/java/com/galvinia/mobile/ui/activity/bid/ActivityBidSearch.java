/*
 * Runs the bid keyword search screen: a text box, five filter tabs that open a drop-down popup,
 * and a list with a visitor entry, an optional hot-keyword row and the saved search history as
 * tags. Hot keywords are fetched in initData into hotKeywords, after which the adapter rebuilds
 * its header rows. History lives in historyKeywords; it is loaded from AppInfoStore and written
 * back whenever a new keyword is searched or the history is cleared. Each tab click shows
 * CategoryPopup on the matching page and broadcasts a load request for that page. Item and hot-key
 * broadcasts, registered in onCreate and unregistered in onDestroy, start ActivityBidSearchResult
 * with the keyword and chosen filter.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.bid.VHBidSearchHot;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;
import app.common.ToastUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActivityBidSearch extends BaseActivity
        implements TextWatcher, View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {
    /**
     * Created in onContentBound; initData's success callback and the history methods call it and
     * rely on it being set.
     */
    ActivityBidSearchAdapter adapter;

    DalvoRoBroadcastManager broadcastManager;

    @BindView(R.id.et_key)
    EditText etKey;

    /**
     * Filled from the hot keyword response; the hot row's view holder receives this list when it
     * is created.
     */
    List<String> hotKeywords;

    /**
     * Persistent store for search history; each change made to historyKeywords in this class is
     * followed by a save through it.
     */
    AppInfoStore historyStore;
    /**
     * The same list object is handed to the history row's TagAdapter, so clearing or appending
     * here changes what that row shows once it is notified.
     */
    List<String> historyKeywords;
    @BindView(R.id.ll_filter)
    LinearLayout llCategory;
    @BindView(R.id.ll_key_container)
    LinearLayout llTipKey;
    @BindView(R.id.rl)
    RecyclerView rlTip;
    @BindView(R.id.tv_are)
    TextView tvAre;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.v_half)
    View vHalf;
    /**
     * Created lazily by the first tab click and reused afterwards; the null checks guard dismiss
     * paths that can run before any tab was clicked.
     */
    CategoryPopup categoryPopup;

    /**
     * Runs on every focus gain or loss of the key field, so tapping into the search box closes any
     * open filter popup and resets all tab icons.
     */
    private void onPopupFocusChange(View view, boolean z) {
        updateTabIcons(-1);
        PopupWindow popupWindow = this.categoryPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.categoryPopup.dismiss();
        }
    }

    // Highlights the filter tab at the given index; -1 resets all tabs.
    private void updateTabIcons(int i) {
        this.tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 0 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        this.tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 1 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        this.tvAre.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 2 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        this.tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 3 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
        this.tvMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, i == 4 ? R.mipmap.ic_combo_orange : R.mipmap.ic_combo_black, 0);
    }

    @Override
    public void initData() {
        // Requests the hot keywords through swipeBackHelper with the normal loading state. For
        // example, two maps whose keyword entries are a and b append a and b to hotKeywords.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).loadHotKeywords(),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<HashMap<String, String>>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
            }

            @Override
            protected void onSuccess(Response<HashMap<String, String>> t) {
                super.onSuccess(t);
                // A null list adds nothing, but refreshItems still runs, so the header rows are
                // rebuilt either way.
                if (t.list != null) {
                    for (HashMap<String, String> map : t.list) {
                        hotKeywords.add(map.get("keyword"));
                    }
                }
                adapter.refreshItems();
            }
        });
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
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bid_search;
    }

    /**
     * Opens the popup on the area page, index 2; the other tab handlers differ only in the index
     * they pass to showTab and updateTabIcons.
     */
    public void onClickAre(View view) {
        if (this.categoryPopup == null) {
            this.categoryPopup = new CategoryPopup(this);
        }
        // Focus is cleared before showing because losing focus fires onPopupFocusChange, which
        // dismisses a showing popup and resets the icons; in this order the show and the highlight
        // happen last.
        KeyboardUtils.hideKeyboard(this, this.etKey);
        this.etKey.clearFocus();
        // When the popup is already open from another tab it stays open and only switches page.
        if (!this.categoryPopup.isShowing()) {
            this.categoryPopup.showAsDropDown(this.llCategory, 0, 1);
        }
        this.categoryPopup.showTab(2);
        updateTabIcons(2);
    }

    /**
     * The overlay is visible only while the popup is showing, so tapping it closes the popup and
     * clears the tab highlight.
     */
    @OnClick(R.id.v_half)
    public void onClickBackground(View view) {
        PopupWindow popupWindow = this.categoryPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.categoryPopup.dismiss();
            updateTabIcons(-1);
        }
    }

    public void onClickBid(View view) {
        if (this.categoryPopup == null) {
            this.categoryPopup = new CategoryPopup(this);
        }
        KeyboardUtils.hideKeyboard(this, this.etKey);
        this.etKey.clearFocus();
        if (!this.categoryPopup.isShowing()) {
            this.categoryPopup.showAsDropDown(this.llCategory, 0, 1);
        }
        this.categoryPopup.showTab(1);
        updateTabIcons(1);
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        PopupWindow popupWindow = this.categoryPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.categoryPopup.dismiss();
        }
        // Dismissing first also hides the overlay and re-enables swipe-back through the popup's
        // dismiss override.
        finish();
    }

    public void onClickCategory(View view) {
        if (this.categoryPopup == null) {
            this.categoryPopup = new CategoryPopup(this);
        }
        KeyboardUtils.hideKeyboard(this, this.etKey);
        this.etKey.clearFocus();
        if (!this.categoryPopup.isShowing()) {
            this.categoryPopup.showAsDropDown(this.llCategory, 0, 1);
        }
        this.categoryPopup.showTab(0);
        updateTabIcons(0);
    }

    /**
     * Empties the shared history list and saves null to the store. Notifying the whole adapter
     * rebinds the history row, whose onBindViewHolder refreshes the tag layout from the now empty
     * list.
     */
    public void onClickClean(View view) {
        this.historyKeywords.clear();
        this.historyStore.saveBidSearchHotKeywords(null);
        this.adapter.notifyDataSetChanged();
    }

    public void onClickDate(View view) {
        if (this.categoryPopup == null) {
            this.categoryPopup = new CategoryPopup(this);
        }
        KeyboardUtils.hideKeyboard(this, this.etKey);
        this.etKey.clearFocus();
        if (!this.categoryPopup.isShowing()) {
            this.categoryPopup.showAsDropDown(this.llCategory, 0, 1);
        }
        this.categoryPopup.showTab(3);
        updateTabIcons( 3);
    }

    public void onClickMoney(View view) {
        if (this.categoryPopup == null) {
            this.categoryPopup = new CategoryPopup(this);
        }
        KeyboardUtils.hideKeyboard(this, this.etKey);
        this.etKey.clearFocus();
        if (!this.categoryPopup.isShowing()) {
            this.categoryPopup.showAsDropDown(this.llCategory, 0, 1);
        }
        this.categoryPopup.showTab(4);
        updateTabIcons(4);
    }

    @OnClick(R.id.tv_search)
    public void onClickSearch(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), this.etKey);
        // The text is trimmed, so an entry of only spaces counts as empty and just shows a toast.
        String trim = this.etKey.getText().toString().trim();
        if (trim.equals("")) {
            ToastUtils.showToast(this, "搜索关键字不能为空");
            return;
        }
        // Only remember keywords that are not in the history yet.
        boolean z = false;
        // z becomes true only when the iterator runs out without a match. With history [a, b],
        // searching b breaks early and saves nothing; searching c reaches the end, appends c and
        // saves [a, b, c].
        Iterator<String> it = this.historyKeywords.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = true;
                break;
            } else if ((trim.equals(it.next()))) {
                break;
            }
        }
        if (z) {
            this.historyKeywords.add(trim);
            this.historyStore.saveBidSearchHotKeywords(this.historyKeywords);
            this.adapter.notifyDataSetChanged();
        }
        // The clicked view's tag becomes the result screen's tag argument; when onKey calls this
        // method it passes the key field itself, so that field's tag is used then.
        ActivityBidSearchResult.startByKey(this.getActivity(), trim, (String) view.getTag());
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hotKeywords = new ArrayList<>();
        this.historyStore = new AppInfoStore(this);
        this.historyKeywords = this.historyStore.getBidSearchHotKeywords();
        this.broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // Both actions are delivered to onReceiveDalvoRoBroadcast, which tells them apart by the
        // intent action.
        this.broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.bid.ACTION_ONCLICK_HOTKEY");
        this.broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        this.broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Acts only on the Enter key (code 66) going down (action 0); other keys and the key-up
        // event return false so the field handles them normally.
        if (i != 66 || keyEvent == null || keyEvent.getAction() != 0) {
            return false;
        }
        onClickSearch(view);
        return true;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        String action = intent.getAction();
        // For item clicks from a popup page, any showing popup is closed first, and only events
        // whose key extra is search go on to start a search.
        if (action.equals("com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM")) {
            PopupWindow popupWindow = this.categoryPopup;
            if (popupWindow != null && popupWindow.isShowing()) {
                this.categoryPopup.dismiss();
            }
            if (!"search".equals(intent.getStringExtra("key"))) {
                return;
            }
            // Pass the chosen filter of the popup page on to the result screen.
            Bundle bundle = new Bundle();
            // type is the page index used by showTab: 0 industry, 1 type, 2 province and city, 3
            // time range, 4 amount sort. A missing extra gives -1, which, like any other unknown
            // value, adds no filter. For type 2 the left and right extras become province and
            // city, each with its display text.
            int intExtra = intent.getIntExtra("type", -1);
            if (intExtra != 0) {
                if (intExtra != 1) {
                    if (intExtra == 2) {
                        bundle.putString("province", intent.getStringExtra("left"));
                        bundle.putString("province_text", intent.getStringExtra("text"));
                        bundle.putString("city", intent.getStringExtra("right"));
                        bundle.putString("city_text", intent.getStringExtra("text_right"));
                    } else if (intExtra == 3) {
                        bundle.putString("timeRange", intent.getStringExtra("left"));
                        bundle.putString("timeRange_text", intent.getStringExtra("text"));
                    } else if (intExtra == 4) {
                        bundle.putString("amountSort", intent.getStringExtra("left"));
                        bundle.putString("amountSort_text", intent.getStringExtra("text"));
                    }
                } else {
                    bundle.putString("type", intent.getStringExtra("left"));
                    bundle.putString("type_text", intent.getStringExtra("text"));
                }
            } else {
                bundle.putString("industry", intent.getStringExtra("left"));
                bundle.putString("industry_text", intent.getStringExtra("text"));
            }
            // Unlike onClickSearch, an empty key is allowed here so a filter alone can start a
            // search; only a non-empty keyword not yet in the history is added.
            String trim = this.etKey.getText().toString().trim();
            if (!TextUtils.isEmpty(trim) && !this.historyKeywords.contains(trim)) {
                this.historyKeywords.add(trim);
                this.historyStore.saveBidSearchHotKeywords(this.historyKeywords);
                this.adapter.notifyDataSetChanged();
            }
            bundle.putString("key", trim);
            // Both this path and the hot-key path open the result screen with tag 3.
            bundle.putString("tag", "3");
            IntentLauncher.startWithBundle(this.getActivity(), ActivityBidSearchResult.class, bundle);
            updateTabIcons(-1);
        } else if (action.equals("com.galvinia.mobile.ui.adapter.bid.ACTION_ONCLICK_HOTKEY")) {
            // The broadcast's object payload is taken as the keyword string.
            ActivityBidSearchResult.startByKey(this.getActivity(), (String) obj, "3");
        }
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        applyStatusBarPadding();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.etKey.setOnKeyListener(this);
        this.etKey.addTextChangedListener(this);
        this.etKey.setOnFocusChangeListener((view, z) -> onPopupFocusChange(view, z));
        this.rlTip.setLayoutManager(linearLayoutManager);
        this.rlTip.setHasFixedSize(true);
        // The base list stays empty. Rows come from headerRows plus the history row.
        this.adapter = new ActivityBidSearchAdapter(new ArrayList(), this);
        this.rlTip.setAdapter(this.adapter);
    }

    /**
     * Ignores its own item list and builds rows from headerRows plus one history row; view types 1
     * to 4 are visitor, hot, history header and history tags.
     */
    class ActivityBidSearchAdapter extends BaseListAdapter<String> {
        List<ListItem> headerRows;

        final int typeHistory = 4;
        final int typeHistoryHeader = 3;
        final int typeHot = 2;
        final int typeVisitor = 1;

        public ActivityBidSearchAdapter(List<String> list, Context context) {
            super(list, context);
            this.headerRows = new ArrayList();
            // Starts without a hot row; refreshItems adds one once hot keywords exist.
            this.headerRows.add(new ListItem(this.typeVisitor));
            this.headerRows.add(new ListItem(this.typeHistoryHeader));
        }

        private void onVisitorClick(View view) {
            Bundle bundle = new Bundle();
            IntentLauncher.startWithBundle(ActivityBidSearch.this.getActivity(), ActivityBidVisitor.class, bundle);
        }

        private void onHeaderCloseClick(View view) {
            onClickClean(view);
        }

        /**
         * The keyword comes from the tag set in getView rather than the label text; returning true
         * marks the tag click as handled.
         */
        private boolean onTagClick(View view, int i, FlowLayout flowLayout) {
            KeyboardUtils.hideKeyboard(ActivityBidSearch.this.getActivity(), ActivityBidSearch.this.etKey);
            TextView tvv = view.findViewById(R.id.tv);
            String key = (String) tvv.getTag(R.id.value);
            ActivityBidSearchResult.startByKey(ActivityBidSearch.this.getActivity(), key, "3");
            return true;
        }

        /**
         * Example: before hot keywords load, headerRows holds visitor and history header, giving 3
         * rows; after a load with keywords it holds three entries, giving 4.
         */
        @Override
        public int getItemCount() {
            // Header rows plus the trailing history tag row.
            return this.headerRows.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position past headerRows is the history row. getItemCount allows exactly one.
            return position < this.headerRows.size() ? this.headerRows.get(position).viewType : this.typeHistory;
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<String> viewHolder, int position) {
            // Only the history row is refreshed on bind. Its tag adapter already points at
            // historyKeywords, so notifying it redraws the tags from the current list; the other
            // rows are filled once at creation.
            if (getItemViewType(position) == this.typeHistory) {
                TagFlowLayout flowLayout = viewHolder.itemView.findViewById(R.id.tagFlowLayout);
                flowLayout.getAdapter().notifyDataChanged();
            }
        }

        @Override
        public BaseViewHolder<String> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == this.typeVisitor) {
                View view = inflater.inflate(R.layout.header_bid_search_visitor, null);
                view.setOnClickListener(view1 -> onVisitorClick(view1));
                return new BaseViewHolder<>(view, context);
            } else if (viewType == this.typeHot) {
                // The hot keyword list is handed over only at creation; this row first appears
                // after refreshItems, which runs once initData has filled hotKeywords.
                VHBidSearchHot vhBidSearchHot = new VHBidSearchHot(inflater.inflate(R.layout.header_bid_search_hot, null), context);
                vhBidSearchHot.updateHotKeys(hotKeywords);
                return vhBidSearchHot;
            } else if (viewType == this.typeHistoryHeader) {
                View view = inflater.inflate(R.layout.header_bid_search_near, null);
                view.findViewById(R.id.iv_close).setOnClickListener(view1 -> onHeaderCloseClick(view1));
                return new BaseViewHolder<>(view, context);
            } else {
                // Any other view type, which here can only be typeHistory, builds the history tag
                // row on the shared historyKeywords list.
                View view = inflater.inflate(R.layout.item_bid_search_near, null);
                TagFlowLayout flowLayout = view.findViewById(R.id.tagFlowLayout);
                flowLayout.setAdapter(new TagAdapter<String>(historyKeywords) {
                    @Override
                    public View getView(FlowLayout flowLayout, int i, String str) {
                        TextView textView = (TextView) ActivityBidSearchAdapter.this.inflater.inflate(R.layout.item_bid_label_search, flowLayout, false);
                        // The raw keyword is stored under R.id.value so onTagClick can read it
                        // back.
                        textView.setTag(R.id.value, str);
                        str.length();
                        textView.setText(str);
                        return textView;
                    }
                });
                flowLayout.setOnTagClickListener((view1, i, flowLayout2) -> onTagClick(view1, i, flowLayout2));
                return new BaseViewHolder<>(view, context);
            }
        }

        // Rebuilds the header rows; the hot keyword row only shows when there are hot keywords.
        public void refreshItems() {
            // Rows are rebuilt in a fixed order: visitor, then hot if there are hot keywords, then
            // history header; the history tag row follows from getItemCount.
            this.headerRows.clear();
            this.headerRows.add(new ListItem(this.typeVisitor));
            if (CollectionUtils.isNotEmpty(hotKeywords)) {
                this.headerRows.add(new ListItem(this.typeHot));
            }
            this.headerRows.add(new ListItem(this.typeHistoryHeader));
            super.notifyDataSetChanged();
        }
    }

    /**
     * Drop-down shown under the filter bar at full width and wrap-content height (-1 and -2 are
     * the layout match-parent and wrap-content values). Its page views are built once and reused
     * across showTab calls.
     */
    class CategoryPopup extends PopupWindow {
        HackyViewPager pager;
        PopupPagerAdapter pagerAdapter;

        CategoryPopup(Context context) {
            super(context,null,0, R.style.PopWindow);
            setWidth(-1);
            setHeight(-2);
            // Assigns the activity's broadcastManager field, which sendLoadBroadcast uses.
            broadcastManager = DalvoRoBroadcastManager.getInstance(context);
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bid_search, null, false);
            setContentView(view);
            this.pager = view.findViewById(R.id.hvp);
            this.pager.setLocked(true);
            // With five pages and a limit of five, every page stays attached once created.
            this.pager.setOffscreenPageLimit(5);
            this.pager.setAdapter(this.pagerAdapter = new PopupPagerAdapter(context));
        }

        /**
         * The page index travels as the broadcast's payload.
         */
        private void sendLoadBroadcast(final int i) {
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", Integer.valueOf(i));
        }

        /**
         * Jumps to the page without animation, then posts the load broadcast so it is sent on a
         * later pass of the UI thread rather than inside the current click.
         */
        void showTab(final int i) {
            this.pager.setCurrentItem(i, false);
            this.pager.post(() -> sendLoadBroadcast(i));
        }

        class PopupPagerAdapter extends PagerAdapter {
            ViewBidSearchPage[] pages;

            public PopupPagerAdapter(Context context) {
                // Five pages with indexes 0 to 4, matching showTab and the type extra read in
                // onReceiveDalvoRoBroadcast; each is created with search as its key.
                this.pages = new ViewBidSearchPage[5];
                this.pages[0] = new ViewBidSearchPage(context, 0, "search");
                this.pages[1] = new ViewBidSearchPage(context, 1, "search");
                this.pages[2] = new ViewBidSearchPage(context, 2, "search");
                this.pages[3] = new ViewBidSearchPage(context, 3, "search");
                this.pages[4] = new ViewBidSearchPage(context, 4, "search");
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, int i) {
                // Adds the prebuilt page and returns the view itself as the key, which
                // isViewFromObject matches by identity.
                viewGroup.addView(this.pages[i]);
                return this.pages[i];
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }
        }

        /**
         * Dismissing hides the overlay and turns swipe-back on again; showAsDropDown below does
         * the opposite, so the two stay paired.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeBackHelper.setSwipeEnabled(true);
        }

        @Override
        public void showAsDropDown(View view, int i, int i2) {
            super.showAsDropDown(view, i, i2);
            vHalf.setVisibility(View.VISIBLE);
            swipeBackHelper.setSwipeEnabled(false);
        }
    }

    /**
     * Holds only the view type of one header row.
     */
    class ListItem {
        public int viewType;

        public ListItem(int i) {
            this.viewType = i;
        }
    }
}
