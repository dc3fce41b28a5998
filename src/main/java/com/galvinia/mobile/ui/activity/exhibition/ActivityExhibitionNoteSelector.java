/*
 * Lets the user pick one option from a list and returns it to the caller as the activity result.
 * onCreate reads the "type" and "typeId" extras before the base onCreate runs, works out the
 * preselected row, and adds a text button to the right-hand menu bar. initData then either fills
 * two fixed visibility choices (entryType 2) or fetches note types from the server. MyAdapter
 * binds the rows and keeps selectedIndex and selectedType in the outer activity up to date, and a
 * tap on a row moves the selection. The button's click returns selectedType with result code 102
 * or 101, depending on entryType.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import app.widget.divider.DividerDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

public class ActivityExhibitionNoteSelector extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 1: 新增拍照笔记
     * 2: 可见范围
     */
    int entryType;
    /**
     * Row position that shows the check image. For entryType 2, code "2" maps to 0 and any other
     * code maps to 1. Otherwise it is the code minus one, so "3" gives 2.
     */
    private int selectedIndex = 0;
    /**
     * Code from the "typeId" extra. Only onCreate and the isSelect marking in the fetch callback
     * read it.
     */
    private String selectedTypeCode;
    /**
     * Entity at selectedIndex, reassigned on every row bind. onClick returns this value, so it
     * stays null if no row was ever bound.
     */
    private NotesTypeEntity selectedType;

    @Override
    public int getTitleRes() {
        // Visibility mode uses the visitor title, and every other entryType uses the add-note
        // title.
        if (entryType == 2) {
            return R.string.title_visitor;
        }
        return R.string.title_add_note;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_note_selector;
    }

    /**
     * initData hands this same list object to MyAdapter, so the clear and add calls there change
     * the adapter's items before setItems. onSuccess later swaps in the server's list.
     */
    private List<NotesTypeEntity> noteTypes = new ArrayList<NotesTypeEntity>();
    private MyAdapter adapter;

    /**
     * Wired to the empty view's reload action; it reruns the same fetch.
     */
    private void reloadNoteTypes() {
        loadNoteTypes();
    }

    private void loadNoteTypes() {
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class).getNoteType(),
                LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NotesTypeEntity>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // Any failure message switches the empty view to its error state, which
                        // offers the reload listener that initData installs.
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<NotesTypeEntity> value) {
                        super.onSuccess(value);
                        noteTypes = value.list;

                        // Sets isSelect on items whose code equals the "typeId" extra and clears
                        // it on the rest. onBindViewHolder later overwrites these flags from
                        // selectedIndex.
                        for(int ii=0; ii<noteTypes.size(); ii++){
                            if(noteTypes.get(ii).code.equals(selectedTypeCode)){
                                noteTypes.get(ii).isSelect = true;
                            }else{
                                noteTypes.get(ii).isSelect = false;
                            }
                        }
                        // With an empty result the adapter keeps its previous items and the empty
                        // view stays in place.
                        if (CollectionUtils.isNotEmpty(noteTypes)) {
                            adapter.setItems(noteTypes);
                            swipeBackHelper.removeEmptyView();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // The adapter is created before the list is filled, and setItems pushes the content in
        // afterwards.
        adapter = new MyAdapter(noteTypes, this);
        recyclerView.setAdapter(adapter);
        if (CollectionUtils.isNotEmpty(noteTypes)) {
            noteTypes.clear();
        }
        // Visibility mode needs no request. Code "2" is added first, so it lands at row 0, which
        // matches the index onCreate derives for code "2".
        if (entryType == 2) {
            noteTypes.add(new NotesTypeEntity("2", "仅自己可见", "私密"));
            noteTypes.add(new NotesTypeEntity("1", "所有人可见", "公开"));
            adapter.setItems(noteTypes);
        } else {
            // Shows the loading state and installs the reload action before the first fetch, so a
            // failed fetch can be retried.
            swipeBackHelper.showLoading();
            swipeBackHelper.getEmptyView().setReloadListener(() -> {
                reloadNoteTypes();
            });
            loadNoteTypes();
        }
    }

    @Override
    public void onClick(View v) {
        // Any entryType other than 1 or 2 sets no result, but the activity still finishes.
        switch (entryType) {
            case 1: {
                Intent intent = new Intent();
                intent.putExtra("type", selectedType);
                // The two result codes let the caller tell which mode produced the returned type.
                setResult(102, intent);
                break;
            }
            case 2: {
                Intent intent = new Intent();
                intent.putExtra("type", selectedType);
                setResult(101, intent);
                break;
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate, so entryType and selectedIndex are already
        // set when the base setup runs. entryType defaults to 1 when the extra is absent.
        entryType = getIntent().getIntExtra("type", 1);
        selectedTypeCode = getIntent().getStringExtra("typeId");

        if (entryType == 2) {
            // Maps code "2" to row 0 and any other code to row 1, following the order in which
            // initData adds the fixed entries.
            if (!selectedTypeCode.equals("2")) {
                selectedIndex = 1;
            } else {
                selectedIndex = 0;
            }
        } else {
            // Parses the code as a number and shifts it to a zero-based row in the order the
            // fetched list arrives; for example "1" gives row 0.
            selectedIndex = Integer.valueOf(selectedTypeCode) - 1;
        }

        super.onCreate(savedInstanceState);

        // Builds a 52×29 dp text button with a 20 dp right margin, centred vertically in the menu
        // bar. Its click goes to onClick, which sets the result and finishes.
        LinearLayout rightMenus = (LinearLayout) findViewById(R.id.ll_right_menus);
        TextView tvRight = new TextView(this);
        tvRight.setOnClickListener(this);
        tvRight.setText("完成");
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
        tvRight.setBackgroundResource(R.drawable.bg_rectangle_orange);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 52), DensityUtils.dp2px(this, 29));

        rightLayoutParams.rightMargin = DensityUtils.dp2px(this, 20);
        rightLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rightMenus.addView(tvRight, rightLayoutParams);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
    }

    /**
     * Always returns false, so the decoration added in onContentBound draws no dividers.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView adapter) {
        return false;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // A 1 dp divider in driver_line_color, drawn only where shouldDrawDivider returns true.
        recyclerView.addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 1))
                .visibilityProvider((position, parent) -> {
                    return shouldDrawDivider(position, parent);
                })
                .build());
    }

    /**
     * Binds each entity to a VHNoteAdd row and reads and writes the selection fields of the outer
     * activity.
     */
    class MyAdapter extends BaseListAdapter<NotesTypeEntity> {
        public MyAdapter(List<NotesTypeEntity> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Inflates with a null parent, so no parent layout params are applied to the row.
            View itemView = inflater.inflate(R.layout.item_exhibition_note_selector1, null);
            return new VHNoteAdd(itemView, context);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<NotesTypeEntity> holder, int position) {
            // Only visibility mode shows the tip line, filled from the entity's select text. Other
            // modes hide it with GONE.
            if (entryType == 2) {
                ((VHNoteAdd) holder).tvTitle.setText(getItems().get(position).name);
                ((VHNoteAdd) holder).tvTip.setVisibility(View.VISIBLE);
                ((VHNoteAdd) holder).tvTip.setText(getItems().get(position).select);
            } else {
                ((VHNoteAdd) holder).tvTitle.setText(getItems().get(position).name);
                ((VHNoteAdd) holder).tvTip.setVisibility(View.GONE);
            }

            // Reads selectedType from selectedIndex rather than from the tapped row. After a tap,
            // notifyDataSetChanged rebinds the rows and refreshes this value.
            selectedType = getItems().get(selectedIndex);
            ((VHNoteAdd) holder).ivll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. Rebinding every row moves the check
                    // image to the new row.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
            // Only the row at selectedIndex gets isSelect true and a visible image. The other rows
            // use INVISIBLE, which keeps their layout space.
            if (selectedIndex != position) {
                getItems().get(position).isSelect = false;
                ((VHNoteAdd) holder).ivImage.setVisibility(View.INVISIBLE);
            } else {
                getItems().get(position).isSelect = true;
                ((VHNoteAdd) holder).ivImage.setVisibility(View.VISIBLE);
            }
        }

        class VHNoteAdd extends BaseViewHolder<NotesTypeEntity> {

            @BindView(R.id.iv_ll)
            LinearLayout ivll;

            @BindView(R.id.iv)
            ImageView ivImage;

            @BindView(R.id.tv_title)
            TextView tvTitle;

            @BindView(R.id.tv_tip)
            TextView tvTip;

            public VHNoteAdd(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }
}
