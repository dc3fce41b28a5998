/*
 * Presents a two-pane picker: the left list shows top-level categories fetched from the
 * recruitment API, and the right list shows the leaf entries of the highlighted category, two per
 * row. The request kind comes from the "type" extra, and up to "max" leaves can be toggled by sn.
 * The state is shared by three fields: categories, selectedCategory and selectedSns. Both adapters
 * read this state, and each click refreshes both lists so that the highlight, the per-category
 * badge counts and the tile colours stay in step. Confirming returns the type, the chosen sns and
 * their display names to the caller through setResult.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.entity.recruitment.RecruitmentBaseInfo;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.IntentLauncher;

public class ActivityResumeMineSelector extends BaseActivity {

    /**
     * Left pane: one row per category, from ResumeCategoryAdapter. Right pane: rows of two leaves
     * from selectedCategory, from ResumeItemAdapter.
     */
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lv_right)
    ListView lvRight;

    /**
     * Both adapters are created only after a successful load, so code that runs before that must
     * null-check them.
     */
    ResumeCategoryAdapter categoryAdapter;
    ResumeItemAdapter itemAdapter;
    /**
     * Replaced only when a response has items; each category's childs has been flattened to leaves
     * by the time the adapters read it.
     */
    private List<RecruitmentBaseInfo> categories;
    /**
     * Compared by reference in ResumeCategoryAdapter.getView, so it must be an element of the
     * current categories list.
     */
    private RecruitmentBaseInfo selectedCategory;

    /**
     * 1 requests "position", 2 requests "industry", and any other value, including the default 0,
     * requests "region".
     */
    private int selectorType;
    /**
     * Upper bound on selectedSns.size(); it is 3 when the caller passed no "max" extra.
     */
    private int maxCount;
    /**
     * Shared by both adapters and returned on confirm; onContentBound makes it non-null, so later
     * code calls it without checks.
     */
    private ArrayList<String> selectedSns;

    /**
     * Runs when the empty view's reload button is pressed after an error or empty result.
     */
    private void retry() {
        loadData();
    }

    /**
     * Opens the picker for a result. The bundle keys here must match those read in onContentBound.
     * type chooses the request kind (see getResumeType), max caps how many sns can be picked, and
     * preSelected may be null.
     */
    public static void start(Activity activity, String title, int type, int max, ArrayList<String> preSelected, int reqId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("max", max);
        bundle.putString("title", title);
        bundle.putStringArrayList("selectedSN", preSelected);
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineSelector.class, bundle, reqId);
    }

    /**
     * Splits on a literal '|'; it is escaped because String.split takes a regex. "a|b" gives [a,
     * b], and trailing empty pieces are dropped, so "a|b|" also gives [a, b]. Returns null rather
     * than an empty list when CollectionUtils reports the key as empty.
     */
    public static ArrayList<String> parseSelectedSns(String key) {
        if (!CollectionUtils.isNotEmpty(key)) return null;
        ArrayList<String> list = new ArrayList<>();
        String[] sns = key.split("\\|");
        for (int j = 0; j < sns.length; j++) {
            list.add(sns[j]);
        }
        return list;
    }

    /**
     * Example: selectorType 1 gives "position", 2 gives "industry", 5 gives "region".
     */
    private String getResumeType() {
      return selectorType == 1 ? "position" : (selectorType == 2 ? "industry" : "region");
    }

    /**
     * Fetches the category tree for getResumeType(). An error marks the empty view as ERROR. A
     * response with no list marks it EMPTY and leaves any earlier categories and adapters in
     * place.
     */
    void loadData() {
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .resumeBaseInfo(getResumeType())
                        , LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // Switching the empty view to ERROR lets the user tap reload, which goes
                        // through retry().
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<RecruitmentBaseInfo> resp) {
                        super.onSuccess(resp);
                        if (CollectionUtils.hasItems(resp.list)) {
                            swipeBackHelper.removeEmptyView();
                            categories = resp.list;
                            // The first category is highlighted by default, so the right pane has
                            // content at once.
                            selectedCategory = categories.get(0);
                            // Flatten each category: second-level entries with children are replaced by those children
                            for (RecruitmentBaseInfo i : categories) {
                                List<RecruitmentBaseInfo> leaves = new ArrayList<>();
                                for (int j = 0; j < i.childs.size(); j++) {
                                    RecruitmentBaseInfo secInfo = i.childs.get(j);
                                    if (CollectionUtils.hasItems(secInfo.childs)) {
                                        if (CollectionUtils.hasItems(secInfo.childs)) {
                                            leaves.addAll(secInfo.childs);
                                        }
                                    } else {
                                        leaves.add(secInfo);
                                    }
                                }
                                i.childs = leaves;
                            }
                            // Fresh adapters are bound on every successful load, so the lists
                            // rebuild from the new categories.
                            lvLeft.setAdapter(categoryAdapter = new ResumeCategoryAdapter());
                            lvRight.setAdapter(itemAdapter = new ResumeItemAdapter());
                        } else {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                        }

                    }
                });
    }


    @Override
    public void initData() {
        // The loading state is shown before the first request; retries reuse the same reload
        // listener.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(() -> retry());
        loadData();
    }

    @Override
    public int getTitleRes() {
        return R.string.resume_intention;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_selector;
    }

    /**
     * Clears the picks in place without closing the screen; the list refresh is skipped when the
     * lists are not loaded yet.
     */
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        if (CollectionUtils.hasItems(selectedSns)) {
            selectedSns.clear();
            if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();
            if (itemAdapter != null) itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects nameCn for every flattened leaf whose sn is selected, in category-then-leaf order
     * rather than pick order. A picked sn that is not among the loaded leaves has no name added.
     * If nothing has loaded, the tap does nothing and no result is set.
     */
    @OnClick(R.id.tv_positive)
    public void onClickPositive(View view) {
        if (categories == null) return;
        ArrayList<String> selectedName = new ArrayList<>();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            RecruitmentBaseInfo inf = categories.get(i);
            for (int j = 0; inf.childs != null && j < inf.childs.size(); j++) {
                RecruitmentBaseInfo secInf = inf.childs.get(j);
                if (selectedSns.contains(secInf.sn)) {
                    selectedName.add(secInf.nameCn);
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("type", selectorType);
        // The same list instance that the adapters mutate is sent back, under the key that start()
        // uses for pre-selection.
        intent.putExtra("selectedSN", selectedSns);
        intent.putExtra("selectedName", selectedName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Reads the extras written by start(); selectorType must be set before loadData builds the
        // request.
        selectorType = getIntent().getIntExtra("type", 0);
        maxCount = getIntent().getIntExtra("max", 3);
        selectedSns = getIntent().getStringArrayListExtra("selectedSN");
        if (selectedSns == null) selectedSns = new ArrayList<>();
        // A non-empty "title" extra overrides the default title from getTitleRes.
        if (CollectionUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
            swipeBackHelper.setTitle(getIntent().getStringExtra("title"));
        }
    }


    /**
     * Renders each category with a selection marker and a badge counting how many of its leaves
     * are picked; tapping a row makes it the selected category.
     */
    class ResumeCategoryAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Example: leaves with sns [a, b, c] and selectedSns [b, c, z] give 2; a null or empty
         * list gives 0.
         */
        int countSelected(List<RecruitmentBaseInfo> sub) {
            int num = 0;
            if (CollectionUtils.hasItems(sub)) {
                for (RecruitmentBaseInfo info : sub) {
                    if (selectedSns.contains(info.sn)) num++;
                }
            }
            return num;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_recruitment_search, parent, false);
                // The listener is attached once, at inflation. Recycled rows keep it, so the
                // position has to be re-tagged on every bind.
                convertView.setOnClickListener(this);
            }
            RecruitmentBaseInfo inf = categories.get(position);
            convertView.setTag(R.id.position, position);
            RelativeLayout rlRoot = convertView.findViewById(R.id.rl_root);

            View vFlag = convertView.findViewById(R.id.v_flag);
            TextView tv = convertView.findViewById(R.id.tv);
            if (selectedCategory == inf) {
                vFlag.setVisibility(View.VISIBLE);
                rlRoot.setBackgroundColor(Color.WHITE);
            } else {
                vFlag.setVisibility(View.INVISIBLE);
                // A colour of 0 is fully transparent, so rows that are not selected show the list
                // background.
                rlRoot.setBackgroundColor(0);
            }
            tv.setText(inf.nameCn);
            int num = countSelected(inf.childs);
            TextView tvSelected = convertView.findViewById(R.id.tv_selected);
            tvSelected.setText(String.valueOf(num));
            // The badge is hidden but keeps its space when no leaf of the category is picked.
            tvSelected.setVisibility(num <= 0 ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.position);
            selectedCategory = categories.get(position);
            notifyDataSetChanged();
            // The right pane is refreshed too, because its rows come from selectedCategory.
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lays the selected category's leaves out in pairs: row n holds leaves 2n and 2n+1. Tapping a
     * tile toggles that leaf's sn in selectedSns.
     */
    class ResumeItemAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            if (selectedCategory == null) return 0;
            if (selectedCategory.childs == null) return 0;

            // Two items per row
            return (int) Math.ceil(selectedCategory.childs.size() / 2.0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_recruitment_search_data_two, parent, false);
                convertView.findViewById(R.id.tv_left).setOnClickListener(this);
                convertView.findViewById(R.id.tv_right).setOnClickListener(this);
            }
            List<RecruitmentBaseInfo> data = selectedCategory.childs;
            // Example: row 2 maps to leaves 4 and 5.
            int leftPos = position * 2;
            int rightPos = leftPos + 1;
            TextView leftTV = convertView.findViewById(R.id.tv_left);
            TextView rightTV = convertView.findViewById(R.id.tv_right);
            if (leftPos < data.size()) {
                leftTV.setTag(R.id.position, leftPos);
                leftTV.setText(data.get(leftPos).nameCn);
                // Picked leaves get the orange colour; the others get the bordered drawable.
                leftTV.setBackgroundResource(!selectedSns.contains(data.get(leftPos).sn) ? R.drawable.bg_border_recruitment_icon : R.color.orangeColor);
            }
            if (rightPos < data.size()) {
                rightTV.setVisibility(View.VISIBLE);
                rightTV.setTag(R.id.position, rightPos);
                rightTV.setText(data.get(rightPos).nameCn);
                rightTV.setBackgroundResource(!selectedSns.contains(data.get(rightPos).sn) ? R.drawable.bg_border_recruitment_icon : R.color.orangeColor);
            } else {
                // INVISIBLE rather than GONE keeps the left tile at half width on an odd last row.
                rightTV.setVisibility(View.INVISIBLE);
            }
            // The bottom spacer shows only on the last row.
            convertView.findViewById(R.id.v_bottom).setVisibility(position < getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        /**
         * The position comes from the tile's tag, set in getView, and indexes
         * selectedCategory.childs.
         */
        @Override
        public void onClick(View v) {

            int position = (int) v.getTag(R.id.position);
            RecruitmentBaseInfo inf = selectedCategory.childs.get(position);
            if (selectedSns.contains(inf.sn)) {
                selectedSns.remove(inf.sn);
            } else {
                // Once the cap is reached, a toast shows maxCount and nothing is added;
                // deselecting is always allowed.
                if (selectedSns.size() >= maxCount) {
                    toast(String.format("最多选择%1$d个", maxCount));
                    return;
                }
                selectedSns.add(inf.sn);
            }
            notifyDataSetChanged();
            // The category badges are refreshed so their counts match the new selection.
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
