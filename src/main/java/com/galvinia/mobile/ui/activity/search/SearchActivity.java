/*
 * A search screen with two lists that swap places as the user types: the hot-word list shows while
 * the search box is empty, and the history list shows otherwise. onContentBound inflates the
 * hot-list header and the two footers, wires their click handlers, and adds the text watcher and
 * editor-action handler. initData attaches those inflated views and an adapter to each
 * AppRecyclerView. Both adapters are filled from getHotSearchWords. The cancel view hides the soft
 * keyboard and brings back the hot-word list.
 */
package com.galvinia.mobile.ui.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.comm.widget.textView.CleanableEditText;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.search.HistorySearchAdapter;
import com.galvinia.mobile.ui.adapter.search.HotSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.KeyboardUtils;

/**
 * <p/>
 * 搜索界面
 */

public class SearchActivity extends BaseActivity
{
    @BindView(R.id.hotSearchList)
    AppRecyclerView hotSearchList;
    @BindView(R.id.historySearchList)
    AppRecyclerView historySearchList;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private View hotSearchHeader;
    private View hotSearchFooter;
    private View historySearchFooter;

    @Override
    public int getTitleRes()
    {
        return -1;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_search;
    }

    /**
     * hotSearchHeader and the two footers are created in onContentBound. They must exist before
     * this runs, or null is passed as the header and footers.
     */
    @Override
    public void initData()
    {
        List<String> hotSearchData = getHotSearchWords();
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(hotSearchData, this);
        hotSearchList.setHeaderView(hotSearchHeader);
        hotSearchList.setFooterView(hotSearchFooter);
        hotSearchList.setAdapter(hotSearchAdapter);

        // getHotSearchWords returns a fresh list on each call, so the history adapter and the hot
        // adapter hold separate list objects.
        List<String> historyWords = getHotSearchWords();
        HistorySearchAdapter historySearchAdapter = new HistorySearchAdapter(historyWords, this);
        historySearchList.setFooterView(historySearchFooter);
        historySearchList.setAdapter(historySearchAdapter);
    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.layout_search_header;
    }

    /**
     * Builds a new two-item list on each call; the words are fixed in code, not loaded from
     * anywhere.
     */
    private List<String> getHotSearchWords()
    {
        List<String> words = new ArrayList<>();
        words.add("冯提莫、阿冷呗曝陪土豪");
        words.add("马化腾辞职腾讯董事长职务");
        return words;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // These are inflated with a null parent, so they stay unattached until initData hands them
        // to the lists, and the layout_ attributes on each layout's root element are not applied.
        hotSearchHeader = inflater.inflate(R.layout.item_hot_search_header, null);
        hotSearchFooter = inflater.inflate(R.layout.item_hot_search_footer, null);
        TextView textView = hotSearchFooter.findViewById(R.id.tv_hot_refresh);
        // The handlers are static method references, so they receive only the clicked view and
        // cannot reach the activity's fields.
        textView.setOnClickListener(SearchActivity::onHotRefreshClick);
        historySearchFooter = inflater.inflate(R.layout.item_history_footer, null);
        textView = historySearchFooter.findViewById(R.id.tv_clear_history);
        textView.setOnClickListener(SearchActivity::onClearHistoryClick);
        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each branch swaps the lists only when they are in the opposite state, so later
                // keystrokes do not reset visibility. For example, typing "a" into an empty box
                // while history is GONE shows history and hides hot words; typing "b" next changes
                // nothing; deleting both characters swaps back.
                if (TextUtils.isEmpty(etSearch.getText()))
                {
                    if (historySearchList.getVisibility() == View.VISIBLE)
                    {
                        historySearchList.setVisibility(View.GONE);
                        hotSearchList.setVisibility(View.VISIBLE);
                    }
                }
                else if (historySearchList.getVisibility() == View.GONE)
                {
                    historySearchList.setVisibility(View.VISIBLE);
                    hotSearchList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        // onEditorAction returns false for every action, so the event is never marked as consumed
        // and the editor's default handling still runs.
        etSearch.setOnEditorActionListener(SearchActivity::onEditorAction);
    }

    private static boolean onEditorAction(final TextView textView, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEND && event != null) {
            event.getKeyCode();
        }
        return false;
    }

    private static void onClearHistoryClick(View view)
    {

    }

    private static void onHotRefreshClick(View view)
    {
    }

    /**
     * Unlike the text watcher, this switches the lists without checking the box's text, so hot
     * words show even if text remains in the box.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked()
    {
        KeyboardUtils.hideSoftInput(this, etSearch);
        historySearchList.setVisibility(View.GONE);
        hotSearchList.setVisibility(View.VISIBLE);
    }

}
