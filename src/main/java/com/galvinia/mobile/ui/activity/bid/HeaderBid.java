/*
 * Drives the header above the bid list: a banner pager built from banners that have a cover image,
 * three period tabs, and a vertical list of statistic rows. bindData reads the bound
 * BidResponseEntity and rebuilds the banner adapter. It turns each quick statistic into one
 * statement row and groups industry statistics into rows of three, then highlights the tab that
 * matches dataType. Tab taps broadcast a period code. Row taps open ActivityBidSearchResult, by
 * industry for a three-slot row and by serial for a statement row, and the search bar opens
 * ActivityBidSearch.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.entity.bid.BidResponseEntity;
import com.galvinia.mobile.entity.bid.BidStatementBid;
import com.galvinia.mobile.entity.bid.BidStatementType;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.NewsNavigator;
import app.common.StringUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.BaseViewModel;
import app.widget.banner.BannerAdapter;

public class HeaderBid extends BaseViewModel<BidResponseEntity> {

  @BindView(R.id.rl_search)
  RelativeLayout rlSearch;
  @BindView(R.id.viewPager)
  NestedViewPager viewPager;
  @BindView(R.id.tv_today)
  TextView      tvToday;
  @BindView(R.id.v_today)
  View          vToday;
  @BindView(R.id.tv_30_day)
  TextView      tv30day;
  @BindView(R.id.v_30_day)
  View          v30Today;
  @BindView(R.id.tv_2020)
  TextView      tv2020;
  @BindView(R.id.v_2020)
  View          v2020;
  @BindView(R.id.rv)
  RecyclerView  recyclerView;
  /**
   * Created on the first bindData and kept; later binds hand it a new item list instead of
   * replacing it.
   */
  HeaderAdapter  adapter;
  BannerAdapter bannerAdapter;

  LayoutInflater inflater;

  DalvoRoBroadcastManager broadcastManager;

  /**
   * recyclerView is used right after super(context), so the annotated views must already be bound
   * when the base constructor returns.
   */
  public HeaderBid(Context context) {
    super(context);
    inflater = LayoutInflater.from(context);
    broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
  }

  /**
   * position is an index into data.banners, not a pager page; bindData translates page numbers
   * through bannerIndexes before calling this.
   */
  private void openBanner(int position) {
    NewsNavigator.jumpToBanner((Activity) context, data.banners.get(position));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.header_bid;
  }

  @Override
  public void bindData() {
    // Banners without covers get no page, so bannerIndexes records which banner each page came
    // from: banners A (no covers), B and C give urls [B, C] and indexes [1, 2], and tapping page 1
    // opens banner 2.
    List<String> urls = new ArrayList<>();
    List<Integer> bannerIndexes = new ArrayList<>();
    // A null banner list leaves both lists empty, so the pager gets no pages.
    for (int i = 0; data.banners != null && i < data.banners.size(); i++) {
      if (CollectionUtils.isNotEmpty(data.banners.get(i).covers)) {
        urls.add(StringUtils.toStaticUrl(data.banners.get(i).covers.get(0).fileUrl));
        bannerIndexes.add(i);
      }
    }
    // A fresh BannerAdapter is made on every bind, so the click lambda below always reads this
    // bind's index list.
    bannerAdapter = new BannerAdapter(context, viewPager, urls);
    bannerAdapter.setOnItemClickListener(position -> openBanner(bannerIndexes.get(position)));
    viewPager.setAdapter(bannerAdapter);
    List<BidItem> bidItems = new ArrayList<>();
    // With no stat object the list gets no rows at all; otherwise the quick-stat statement rows
    // come ahead of the industry rows.
    if (data.stat != null) {
      for (int i = 0; data.stat.quickStat != null && i < data.stat.quickStat.size(); i++) {
        bidItems.add(new BidItem(data.stat.quickStat.get(i)));
      }
      // Rows hold three industry entries, rounded up: 7 entries give ceil(7/3.0)=3 rows starting
      // at 0, 3 and 6, and the last row shows one entry.
      int industryStatCount =
        CollectionUtils.isNotEmpty(data.stat.industryStat) ? (int) Math.ceil(data.stat.industryStat.size() / 3.0) : 0;
      for (int i = 0; i < industryStatCount; i++) {
        // Each row stores its start index and the whole industry list; VHOperation reads its
        // window of three from it.
        bidItems.add(new BidItem(i * 3, data.stat.industryStat));
      }
    }
    if (adapter == null) {
      adapter = new HeaderAdapter(new ArrayList<>(), context);
      recyclerView.setAdapter(adapter);
    }
    adapter.setItems(bidItems);
    // dataType picks which period tab is orange, bold and marked by its visible underline view;
    // any value other than 1, 2 or 3 leaves the tabs styled as before.
    if (data.dataType == 1) {
      tvToday.setTextColor(ContextCompat.getColor(context, R.color.orangeColor));
      tvToday.setTypeface(null, Typeface.BOLD);
      vToday.setVisibility(View.VISIBLE);
      tv30day.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tv30day.setTypeface(null, Typeface.NORMAL);
      v30Today.setVisibility(View.INVISIBLE);
      tv2020.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tv2020.setTypeface(null, Typeface.NORMAL);
      v2020.setVisibility(View.INVISIBLE);
    } else if (data.dataType == 2) {
      tvToday.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tvToday.setTypeface(null, Typeface.NORMAL);
      vToday.setVisibility(View.INVISIBLE);
      tv30day.setTextColor(ContextCompat.getColor(context, R.color.orangeColor));
      tv30day.setTypeface(null, Typeface.BOLD);
      v30Today.setVisibility(View.VISIBLE);
      tv2020.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tv2020.setTypeface(null, Typeface.NORMAL);
      v2020.setVisibility(View.INVISIBLE);
    } else if (data.dataType == 3) {
      tvToday.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tvToday.setTypeface(null, Typeface.NORMAL);
      vToday.setVisibility(View.INVISIBLE);
      tv30day.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
      tv30day.setTypeface(null, Typeface.NORMAL);
      v30Today.setVisibility(View.INVISIBLE);
      tv2020.setTextColor(ContextCompat.getColor(context, R.color.orangeColor));
      tv2020.setTypeface(null, Typeface.BOLD);
      v2020.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Chooses the row layout from BidItem.type and hands each holder its item just before binding
   * it.
   */
  class HeaderAdapter extends BaseListAdapter<BidItem> {
    public HeaderAdapter(
      List<BidItem> items,
      Context context) {
      super(items, context);
    }

    @Override
    public int getItemCount() {
      return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
      return getItems().get(position).type;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
      return null;
    }

    @Override
    public void onBindViewHolder(
      BaseViewHolder<BidItem> holder,
      int position) {
      // bind reads holder.data, so it must be set first.
      holder.data = getItems().get(position);
      holder.bind();
    }

    @Override
    public BaseViewHolder<BidItem> onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
      // Type 0 inflates the statement row and type 1 the three-slot industry row, matching the two
      // BidItem constructors.
      switch (viewType) {
        case 0:
          return new VHStatement(inflater.inflate(R.layout.item_header_bid_statement, parent, false), context);
        case 1:
          return new VHOperation(inflater.inflate(R.layout.item_header_bid_operation, parent, false), context);
      }
      return null;
    }
  }

  // type 0: statement row, type 1: row of up to three industry entries starting at position
  static class BidItem {
    public int position;
    public int type = 1;
    /**
     * Shared by every industry row of one bind; each row reads only indexes position to
     * position+2.
     */
    public List<BidStatementType> statements;
    public BidStatementBid                     bid;

    public BidItem(int position, List<BidStatementType> statements) {
      this.position = position;
      this.statements = statements;
    }

    /**
     * Statement rows keep only the bid; position and statements stay at their defaults.
     */
    public BidItem(BidStatementBid bid) {
      type = 0;
      this.bid = bid;
    }
  }

  /**
   * Shows up to three industry entries in fixed slots and opens a search by the industry of the
   * tapped entry.
   */
  class VHOperation extends BaseViewHolder<BidItem> implements View.OnClickListener {
    @BindView(R.id.rl_0)
    RelativeLayout rl0;
    @BindView(R.id.tv_name0)
    TextView       tvName0;
    @BindView(R.id.tv_value0)
    TextView       tvValue0;
    @BindView(R.id.iv_0)
    ImageView      iv0;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.tv_name1)
    TextView       tvName1;
    @BindView(R.id.tv_value1)
    TextView       tvValue1;
    @BindView(R.id.iv_1)
    ImageView      iv1;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.tv_name2)
    TextView       tvName2;
    @BindView(R.id.tv_value2)
    TextView       tvValue2;
    @BindView(R.id.iv_2)
    ImageView      iv2;

    public VHOperation(
      View itemView,
      Context context) {
      super(itemView, context);
      // One listener serves all three slots; onClick tells them apart by the entity stored in each
      // slot's tag, not by view id.
      rl0.setOnClickListener(this);
      rl1.setOnClickListener(this);
      rl2.setOnClickListener(this);
    }

    @Override
    public void bind() {
      if (data.statements == null) {
        return;
      }
      // Slot 0 shows entry position, slot 1 position+1 and slot 2 position+2 when each index
      // exists; with 7 entries the row starting at 6 fills slot 0 only.
      if (data.position < data.statements.size()) {
        rl0.setVisibility(View.VISIBLE);
        BidStatementType type = data.statements.get(data.position);
        rl0.setTag(R.id.value, type);
        tvName0.setText(type.name);
        tvValue0.setText(type.result);
        ImageLoader.loadUrlDefault(glideRequest, iv0, type.icon);
      } else {
        // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots stay in
        // their columns.
        rl0.setVisibility(View.INVISIBLE);
      }
      int position = data.position + 1;
      if (position < data.statements.size()) {
        rl1.setVisibility(View.VISIBLE);
        BidStatementType type = data.statements.get(position);
        rl1.setTag(R.id.value, type);
        tvName1.setText(type.name);
        tvValue1.setText(type.result);
        ImageLoader.loadUrlDefault(glideRequest, iv1, type.icon);
      } else {
        rl1.setVisibility(View.INVISIBLE);
      }
      position = data.position + 2;
      if (position < data.statements.size()) {
        rl2.setVisibility(View.VISIBLE);
        BidStatementType type = data.statements.get(position);
        rl2.setTag(R.id.value, type);
        tvName2.setText(type.name);
        tvValue2.setText(type.result);
        ImageLoader.loadUrlDefault(glideRequest, iv2, type.icon);
      } else {
        rl2.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public void onClick(View v) {
      // A slot that has never been filled has no tag, and the tap is ignored.
      BidStatementType type = (BidStatementType) v.getTag(R.id.value);
      if (type != null) {
        ActivityBidSearchResult.startByIndustry((Activity) context, type);
      }
    }
  }

  /**
   * Shows one bid statistic and starts a search by unbidSn or bidedSn, depending on which of its
   * two containers is tapped.
   */
  class VHStatement extends BaseViewHolder<BidItem> implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView  tvName;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.tv_bid)
    TextView  tvBid;
    @BindView(R.id.tv_bid_success)
    TextView  tvBided;
    @BindView(R.id.tv_money)
    TextView  tvMoney;

    public VHStatement(
      View itemView,
      Context context) {
      super(itemView, context);
      // Both containers share this listener; onClick picks the search by the clicked view's id.
      itemView.findViewById(R.id.ll_bid).setOnClickListener(this);
      itemView.findViewById(R.id.ll_bided).setOnClickListener(this);
    }

    @Override
    public void bind() {
      // With no bid the holder keeps whatever a previous item put in its views.
      if (data.bid == null) {
        return;
      }
      ImageLoader.loadUrlDefault(glideRequest, ivName, data.bid.icon);
      tvName.setText(data.bid.name);
      tvBid.setText(data.bid.unbidNum);
      tvBided.setText(data.bid.bidedNum);
      tvMoney.setText(data.bid.bidedAmount);
    }

    @Override
    public void onClick(View v) {
      String title;
      String type;
      // Any click not on ll_bid is treated as ll_bided; the title is the bid name plus a suffix
      // that differs per container, and the serial passed on follows the same choice.
      if (v.getId() == R.id.ll_bid) {
        title = String.format("%1$s-招标", data.bid.name);
        type = data.bid.unbidSn;
      } else {
        title = String.format("%1$s-中标", data.bid.name);
        type = data.bid.bidedSn;
      }
      ActivityBidSearchResult.startByType((Activity) context, title, type);
    }
  }

  /**
   * Falls back to 44dp when the pager is not bound; before layout, getHeight returns 0.
   */
  public int getBannerHeight() {
    return viewPager == null ? DensityUtils.dp2px(context,44) : viewPager.getHeight();
  }

  public int getSearchHeight() {
    return rlSearch == null ? DensityUtils.dp2px(context,44) : rlSearch.getHeight();
  }

  /**
   * Every tab sends under the same action, with code 3 here, 2 for the 30-day tab and 1 for today,
   * the same values bindData checks in dataType.
   */
  @OnClick(R.id.tv_2020)
  public void onClick2020(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 3);
    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_HEADER_BID_ONCLICK", bundle);
  }

  @OnClick(R.id.tv_30_day)
  public void onClick30day(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 2);
    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_HEADER_BID_ONCLICK", bundle);
  }

  @OnClick(R.id.rl_search)
  public void onClickSearch(View view) {
    Bundle bundle = new Bundle();
    // Opens the search screen with an empty bundle.
    IntentLauncher.startWithBundle((Activity) context,ActivityBidSearch.class,bundle);
  }

  @OnClick(R.id.tv_today)
  public void onClickToday(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 1);
    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_HEADER_BID_ONCLICK", bundle);
  }
}
