/*
 * Builds one filter page of a bid search popup: a left menu list and, for the area page only, a
 * right list of sub-areas. The page fetches its options from BidApiService only when a load
 * broadcast carrying its own type number arrives while it is attached to a window. It keeps the
 * result, so later broadcasts do nothing. Rows carry their data object as a view tag; a click
 * stores it in selected or selectedChild and broadcasts a bundle with the page type, key and the
 * chosen ids and names. Preset choices from setInitArgs are matched when a list first arrives.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.entity.bid.BidCity;
import com.galvinia.mobile.entity.bid.BidDate;
import com.galvinia.mobile.entity.bid.BidType;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.LogUtil;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * Implements the attach listener to tie broadcast registration to window attachment, and a
 * receiver whose Integer payload names the page that should load.
 */
public class ViewBidSearchPage extends LinearLayout implements View.OnAttachStateChangeListener,DalvoRoBroadcastManager.Receiver<Integer> {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.lv_data)
    ListView lvData;
    /**
     * Its drawable must be an AnimationDrawable, since the constructor casts it.
     */
    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    MenuAdapter menuAdapter;
    /**
     * Created only for type 2, so it stays null on every other page.
     */
    DataAdapter dataAdapter;

    /**
     * One list per page type; a page fills only the one matching its type, and a non-empty list is
     * what marks its data as already loaded.
     */
    List<BidType> groupTypes = new ArrayList<>();
    List<BidType> typeList = new ArrayList<>();
    List<BidCity> cityList = new ArrayList<>();
    List<BidDate> dateList = new ArrayList<>();
    List<BidType> moneyList = new ArrayList<>();

    /**
     * Ids or sns of the options to preselect, set through setInitArgs and read only when the
     * matching list first loads.
     */
    String initTypeId, initGroupId, initAreaSn, initChildSn, initDateId, initMoneyId;

    /**
     * The chosen menu row, a BidType, BidCity or BidDate depending on type; rows compare against
     * it by reference, so it must be an element of the loaded list to be highlighted.
     */
    Object selected;
    /**
     * Used only on the area page; it is set only from the children of the city held in selected.
     */
    Object selectedChild;
    LoadingHelper http;

    /**
     * 0:分组搜索
     * 1:类型搜索
     * 2:地区搜索
     * 3:日期搜索
     * 4:预算搜索
     */
    int type;


    protected DalvoRoBroadcastManager broadcastManager;
    AnimationDrawable loadingAnim;
    LayoutInflater inflater;
    /**
     * Copied unchanged into each selection broadcast bundle under "key".
     */
    String key;

    /**
     * The type argument picks which list this page shows and which endpoint loadData calls. The
     * layout is inflated without a parent and then added with match-parent params, so those params
     * set its size.
     */
    public ViewBidSearchPage(Context context, int type, String key) {
        super(context);
        this.key = key;
        this.type = type;
        http = LoadingHelper.create(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        inflater = LayoutInflater.from(context);
        View parentView = inflater.inflate(R.layout.pager_bid_search_pop, null, false);
        addView(parentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, parentView);
        lvMenu.setAdapter(menuAdapter = new MenuAdapter());
        // The area page is the only two-column page. Its left column is fixed at 112dp on a grey
        // background, and the right column is shown with the sub-area adapter. The cast requires
        // rlLeft's parent to be a LinearLayout.
        if (type == 2) {
            LayoutParams params = (LayoutParams) rlLeft.getLayoutParams();
            params.width = DensityUtils.dpToPx(context, 112);
            rlLeft.setLayoutParams(params);
            rlLeft.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreyColor));
            rlRight.setVisibility(VISIBLE);
            lvData.setAdapter(dataAdapter = new DataAdapter());
        }
        loadingAnim = (AnimationDrawable) ivLoading.getDrawable();

        // Registration waits for attachment, so load broadcasts sent before the page is attached,
        // or after it is detached, are not received.
        addOnAttachStateChangeListener(this);

    }


    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Integer integer) {
        // Several pages share the load action; each loads only when the payload equals its own
        // type, and a null payload is ignored. Example: a payload of 2 makes only the area page
        // fetch.
        if (integer != null && integer == type) loadData();
    }

    /**
     * Each case returns at once when its list already holds data, so a page fetches at most once
     * after a non-empty reply. An empty reply leaves the list empty, and the next matching
     * broadcast fetches again. Only onSuccess is overridden: it stops and hides the spinner,
     * appends the results, resolves the preset selection and refreshes the menu.
     */
    void loadData() {
        switch (type) {

            case 0://分组
                if (CollectionUtils.isNotEmpty(groupTypes)) return;
                // Checking isRunning avoids restarting an animation already in progress.
                if (!loadingAnim.isRunning()) loadingAnim.start();
                http.bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(BidApiService.class).loadBidGroup())
                        .subscribe(new ApiObserver<BidType>() {
                            @Override
                            protected void onSuccess(Response<BidType> response) {
                                loadingAnim.stop();
                                ivLoading.setVisibility(GONE);
                                if (CollectionUtils.isNotEmpty(response.list)) {
                                    groupTypes.addAll(response.list);
                                    // The preset id is compared with equals against each entry's
                                    // id; the first match becomes selected, and with no match the
                                    // menu starts with nothing highlighted.
                                    if (CollectionUtils.hasText(initGroupId)) {
                                        for (BidType type : groupTypes) {
                                            if (initGroupId.equals(type.id)) {
                                                selected = type;
                                                break;
                                            }
                                        }
                                    }
                                }
                                menuAdapter.notifyDataSetChanged();
                            }
                        });
                break;

            case 1://类型
                if (CollectionUtils.isNotEmpty(typeList)) return;
                if (!loadingAnim.isRunning()) loadingAnim.start();
                http.bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(BidApiService.class).loadBidType())//类型
                        .subscribe(new ApiObserver<BidType>() {
                            @Override
                            protected void onSuccess(Response<BidType> response) {
                                loadingAnim.stop();
                                ivLoading.setVisibility(GONE);
                                if (CollectionUtils.isNotEmpty(response.list)) {
                                    typeList.addAll(response.list);
                                    LogUtil.logDefault("initTypeId:" + initTypeId);
                                    if (CollectionUtils.hasText(initTypeId)) {
                                        for (BidType type : typeList) {
                                            if (initTypeId.equals(type.id)) {
                                                selected = type;
                                                break;
                                            }
                                        }
                                    }
                                }
                                menuAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 2://地区
                if (CollectionUtils.isNotEmpty(cityList)) return;
                if (!loadingAnim.isRunning()) loadingAnim.start();
                http.bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(BidApiService.class).loadBidAre())//地区
                        .subscribe(new ApiObserver<BidCity>() {
                            @Override
                            protected void onSuccess(Response<BidCity> response) {
                                loadingAnim.stop();
                                ivLoading.setVisibility(GONE);
                                if (CollectionUtils.isNotEmpty(response.list)) {
                                    cityList.addAll(response.list);

                                    // A preset area sn selects the matching city. A preset child
                                    // sn is then searched only among that city's children.
                                    if (CollectionUtils.hasText(initAreaSn))
                                        //城市列表中找到初始选中的城市及其子项
                                        for (BidCity city : cityList) {
                                            if (initAreaSn.equals(city.sn)) {
                                                selected = city;
                                                if (CollectionUtils.isNotEmpty(city.childs))
                                                    for (int i = 0; i < city.childs.size(); i++) {
                                                        BidCity child = city.childs.get(i);
                                                        if (CollectionUtils.hasText(initChildSn) && initChildSn.equals(child.sn)) {
                                                            selectedChild = child;
                                                            break;
                                                        }
                                                    }
                                                break;
                                            }
                                        }

                                    //如果还没选择，找出第一个有子项目的
                                    for (int i = 0; selected == null && i < cityList.size(); i++) {
                                        if (CollectionUtils.isNotEmpty(cityList.get(i).childs)) selected = cityList.get(i);
                                    }
                                }
                                menuAdapter.notifyDataSetChanged();
                                // Safe to call here because the constructor creates dataAdapter
                                // whenever type is 2.
                                dataAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 3://日期
                if (CollectionUtils.isNotEmpty(dateList)) return;
                if (!loadingAnim.isRunning()) loadingAnim.start();
                http.bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(BidApiService.class).loadBidDate())//日期
                        .subscribe(new ApiObserver<BidDate>() {
                            @Override
                            protected void onSuccess(Response<BidDate> response) {
                                loadingAnim.stop();
                                ivLoading.setVisibility(GONE);
                                if (CollectionUtils.isNotEmpty(response.list)) {
                                    dateList.addAll(response.list);
                                    if (CollectionUtils.hasText(initDateId)) {
                                        for (BidDate date : dateList) {
                                            if (initDateId.equals(date.id)) {
                                                selected = date;
                                                break;
                                            }
                                        }
                                    }
                                }
                                menuAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 4://预算
                if (CollectionUtils.isNotEmpty(moneyList)) return;
                if (!loadingAnim.isRunning()) loadingAnim.start();
                http.bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(BidApiService.class).loadBidMoney())//预算
                        .subscribe(new ApiObserver<BidType>() {
                            @Override
                            protected void onSuccess(Response<BidType> response) {
                                loadingAnim.stop();
                                ivLoading.setVisibility(GONE);
                                if (CollectionUtils.isNotEmpty(response.list)) {
                                    moneyList.addAll(response.list);
                                    if (CollectionUtils.hasText(initMoneyId)) {
                                        for (BidType type : moneyList) {
                                            if (initMoneyId.equals(type.id)) {
                                                selected = type;
                                                break;
                                            }
                                        }
                                    }
                                    // A default-constructed BidType is appended after the loaded
                                    // entries, and only when the reply had entries. MenuAdapter
                                    // draws any row with a null id through the hint layout, and
                                    // sendSelection broadcasts nothing for such a row.
                                    moneyList.add(new BidType());
                                }
                                menuAdapter.notifyDataSetChanged();
                            }
                        });
                break;
        }

    }

    /**
     * The bundle always carries type and key. "left" and "text" hold the selected row's id, or its
     * sn for areas, and its name; the area page adds "right" and "text_right" for the sub-area.
     * With nothing selected the broadcast still goes out with only type and key.
     */
    void sendSelection() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("key", key);
        if (type == 0) {
            if (selected != null) {
                bundle.putString("left", ((BidType) selected).id);
                bundle.putString("text", ((BidType) selected).name);
            }
        } else if (type == 1) {
            if (selected != null) {
                bundle.putString("left", ((BidType) selected).id);
                bundle.putString("text", ((BidType) selected).name);
            }
        } else if (type == 2) {
            if (selected != null) {
                bundle.putString("left", ((BidCity) selected).sn);
                bundle.putString("text", ((BidCity) selected).name);
            }
            if (selectedChild != null) {
                bundle.putString("right", ((BidCity) selectedChild).sn);
                bundle.putString("text_right", ((BidCity) selectedChild).name);
            }
        } else if (type == 3) {
            if (selected != null) {
                bundle.putString("left", ((BidDate) selected).id);
                bundle.putString("text", ((BidDate) selected).name);
            }
        } else {
            if (selected != null) {
                // A selected entry whose id is null ends the method before the broadcast.
                if (((BidType) selected).id == null) return;
                bundle.putString("left", ((BidType) selected).id);
                bundle.putString("text", ((BidType) selected).name);
            }
        }
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM", bundle);
    }

    /**
     * Draws the left column from the list for the current type. Items are not exposed through
     * getItem; each row view stores its item under R.id.value, and onClick reads it back from
     * there.
     */
    class MenuAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Anything other than 0 to 3 counts the budget list.
            return type == 0 ? groupTypes.size() : type == 1 ? typeList.size() : type == 2 ? cityList.size() : type == 3 ? dateList.size() : moneyList.size();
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
        public int getItemViewType(int position) {
            // Only the budget page has a second row kind: an entry with a null id maps to view
            // type 1, the hint layout. Example: budget entries [a, b, blank] give types 0, 0, 1.
            return type == 4 && moneyList.get(position).id == null ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            return type == 4 ? 2 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView passes back a convertView of the same view type, so a recycled row already
            // has the right layout and click listener; only the tag, colors and text are rebound.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_bind_search, parent, false);
                    convertView.setOnClickListener(this);
                }
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_bind_search_hint, parent, false);
                    convertView.setOnClickListener(this);
                }
            }

            TextView t = convertView.findViewById(R.id.tv);
            if (type == 0) {
                BidType type = groupTypes.get(position);
                // The tag is reset on every bind because a recycled row moves between positions,
                // and the click handler reads the item from it.
                convertView.setTag(R.id.value, type);
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, which marks the selected row; other
                // rows are transparent.
                t.setBackgroundColor(selected == type ? -1 : Color.TRANSPARENT);
                t.setText(type.name);
                t.setTextColor(ContextCompat.getColor(getContext(), selected == type ? R.color.orangeColor : R.color.blackColor));

            } else if (type == 1) {
                BidType type = typeList.get(position);
                convertView.setTag(R.id.value, type);
                t.setBackgroundColor(selected == type ? -1 : Color.TRANSPARENT);
                t.setText(type.name);
                t.setTextColor(ContextCompat.getColor(getContext(), selected == type ? R.color.orangeColor : R.color.blackColor));

            } else if (type == 2) {
                BidCity city = cityList.get(position);
                convertView.setTag(R.id.value, city);
                t.setBackgroundColor(selected == city ? -1 : Color.TRANSPARENT);
                t.setText(city.name);

            } else if (type == 3) {
                BidDate date = dateList.get(position);
                convertView.setTag(R.id.value, date);
                t.setBackgroundColor(selected == date ? -1 : Color.TRANSPARENT);
                t.setText(date.name);

                t.setTextColor(ContextCompat.getColor(getContext(), selected == date ? R.color.orangeColor : R.color.blackColor));

            } else {
                BidType money = moneyList.get(position);
                convertView.setTag(R.id.value, money);
                // Hint rows keep their inflated content and get no highlight or text.
                if (money.id == null) return convertView;
                t.setBackgroundColor(selected == money ? -1 : Color.TRANSPARENT);
                t.setText(money.name);
                t.setTextColor(ContextCompat.getColor(getContext(), selected == money ? R.color.orangeColor : R.color.blackColor));
            }
            return convertView;
        }

        /**
         * Any row click makes the tagged object the selection. On the area page, a city with
         * children only refreshes both columns so its sub-areas appear, and the broadcast waits
         * for a sub-area click. A city without children is broadcast alone, and the selection is
         * then cleared. Other pages broadcast at once.
         */
        @Override
        public void onClick(View v) {
            selected = v.getTag(R.id.value);
            if (type == 2) {
                // Choosing a new city drops the previous sub-area choice.
                selectedChild = null;

                if (CollectionUtils.isNotEmpty(((BidCity) selected).childs)) {
                    menuAdapter.notifyDataSetChanged();
                    dataAdapter.notifyDataSetChanged();
                    return;
                } else {
                    sendSelection();
                    // Clearing selected after sending leaves no city highlighted and makes
                    // DataAdapter report zero rows.
                    selected = null;
                    menuAdapter.notifyDataSetChanged();
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                sendSelection();
            }

        }
    }


    /**
     * Right column of the area page, listing the children of the selected city; it casts selected
     * to BidCity, so it serves only type 2.
     */
    class DataAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Zero rows when nothing is selected or the selected city has no children, otherwise
            // one row per child.
            return selected == null ? 0 : !CollectionUtils.isNotEmpty(((BidCity) selected).childs) ? 0 : ((BidCity) selected).childs.size();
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
                convertView = inflater.inflate(R.layout.item_bind_search, parent, false);
                convertView.setOnClickListener(this);
                // Rows of this list come only from this adapter, so hiding the bottom divider once
                // at inflation still holds when a row is reused.
                convertView.findViewById(R.id.v_bottom).setVisibility(INVISIBLE);
            }

            TextView t = convertView.findViewById(R.id.tv);
            BidCity city = ((BidCity) selected).childs.get(position);
            convertView.setTag(R.id.value, city);
            t.setBackgroundColor(selectedChild == city ? -1 : Color.TRANSPARENT);
            t.setTextColor(ContextCompat.getColor(getContext(), selectedChild == city ? R.color.orangeColor : R.color.blackColor));
            t.setText(city.name);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // A sub-area click keeps selected as the parent city, so the broadcast carries both
            // the left and right values.
            selectedChild = v.getTag(R.id.value);
            sendSelection();
        }
    }

    //设置初始化数据
    public void setInitArgs(String tag, String group, String area, String chind, String date, String money) {
        // These values are read only inside loadData's success handlers, so they take effect only
        // if set before a list first loads.
        this.initTypeId = tag;
        this.initGroupId = group;
        this.initAreaSn = area;
        this.initChildSn = chind;
        this.initDateId = date;
        this.initMoneyId = money;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Listens only for the load action; onReceiveDalvoRoBroadcast then filters by the integer
        // payload.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Pairs with the registration on attach, so a detached page no longer reacts to load
        // broadcasts.
        broadcastManager.unregisterReceiver(this);
    }
}
