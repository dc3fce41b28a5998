/*
 * Shows a grid of industry options fetched from the server, lets the user tick some, and then
 * either hands the picks back to the caller or saves them to the server. initData loads the list
 * into a UserIdentityAdapter. onContentBound adds a tip header and a footer holding the complete
 * button. getSelectedIds and getSelectedNames read the adapter's checked items. When the
 * "isComplete" extra is true the picks are returned at once; otherwise IndustryUpdateCallback acts
 * on the save. The isLead extra decides whether a skip item appears and where a successful save
 * leads.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.UpdateIndustryParams;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.mine.UserIdentityEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.mine.UserIdentityAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.menu.MenuItem2;

import app.common.ActivityStack;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

public class IndustryActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  AppRecyclerView recyclerView;
  /**
   * Stays null until the request succeeds, and the span lookup and selection helpers dereference
   * it.
   */
  private UserIdentityAdapter identityAdapter;
  /**
   * Package-visible so IndustryUpdateCallback can choose the next screen after a save.
   */
  boolean isLead;

  @Override
  public int getTitleRes() {
    return -1;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_industry;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("isLead", isLead);
  }

  @Override
  public MenuItem2[] getMenuItems() {
    MenuItem2 item = new MenuItem2();
    item.title = getResources().getString(R.string.skip);
    item.type = MenuItem2.TitleActionType.TEXT;
    item.viewId = R.id.tv_skip;
    return new MenuItem2[]{item};
  }

  @Override
  public void onContentBound() {
    super.onContentBound();

    recyclerView.setHeaderView(inflater.inflate(R.layout.layout_user_identity_top_tip, null));
    View footerView = inflater.inflate(R.layout.layout_industry_footer, null);
    recyclerView.setFooterView(footerView);

    // header and footer span the full row of four columns
    ((GridLayoutManager) recyclerView.getRecyclerView().getLayoutManager())
        .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            // Position 0 and the adapter's last position take all four columns; every other cell
            // takes one, giving four options per row.
            return position == 0 || position == identityAdapter.getItemCount() - 1 ? 4 : 1;
          }
        });

    footerView.findViewById(R.id.btn_complete).setOnClickListener(this::onCompleteClicked);

    // If isLead is false the skip item is hidden. If it is true, skipping clears the activity
    // stack and opens MainActivity.
    isLead = extras.getBoolean("isLead");
    if (!isLead)
      findViewById(R.id.tv_skip).setVisibility(View.GONE);
    else
      findViewById(R.id.tv_skip).setOnClickListener(this::onSkipClicked);
  }

  @Override
  public void initData() {
    // Passed as the request's third argument; it is null when the screen has no extras.
    String industry = extras != null ? extras.getString("industry") : null;

    // bindRequest shows the initial-loading state, and the adapter is built only from a successful
    // response.
    swipeBackHelper.bindRequest(
        RetrofitClient.getInstance().createService(MineApiService.class).getUserIdentity("industry", null, industry),
        LoadingHelper.LoadingState.INIT_LOADING).subscribe(new ApiObserver<UserIdentityEntity>() {
      @Override
      protected void onSuccess(Response<UserIdentityEntity> response) {
        super.onSuccess(response);
        identityAdapter = new UserIdentityAdapter(response.list, IndustryActivity.this);
        recyclerView.setAdapter(identityAdapter);
      }
    });
  }

  private void onCompleteClicked(View view) {
    // In this mode nothing is sent to the server; the ids and names go straight back as the
    // result.
    if (extras.getBoolean("isComplete")) {
      List<String> selectedIds = getSelectedIds();
      finishWithIndustries(selectedIds);
    }
    else {
      UpdateIndustryParams params = new UpdateIndustryParams();
      params.industrys = getSelectedIds();

      // The callback keeps params so that, outside the lead flow, it can return exactly the ids it
      // saved.
      swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(com.galvinia.mobile.comm.http.service.user.MineApiService.class)
          .updateUserIndustry(params), LoadingHelper.LoadingState.LOADING).subscribe(new IndustryUpdateCallback(this, params));
    }
  }

  private void onSkipClicked(View view) {
    // Every activity in ActivityStack is finished before MainActivity starts, so Back does not
    // return into this screen.
    ActivityStack.getInstance().finishAll();
    IntentLauncher.start(this, MainActivity.class);
  }

  /**
   * Both extras are joined with commas: ids [3, 7] become "3,7". The names come from the adapter's
   * checked items, not from the ids argument.
   */
  final void finishWithIndustries(List<String> ids) {
    Intent intent = new Intent();
    intent.putExtra("industry", StringUtils.joinList(ids, ","));
    intent.putExtra("industry_name", getSelectedNames());
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Returns the checked items in adapter order; the list is empty when nothing is ticked.
   */
  public List<String> getSelectedIds() {
    List<UserIdentityEntity> items = identityAdapter.getItems();
    List<String> result = new ArrayList<>();
    for (UserIdentityEntity item : items) {
      if (item.checked)
        result.add(item.id);
    }
    return result;
  }

  public String getSelectedNames() {
    List<UserIdentityEntity> items = identityAdapter.getItems();
    List<String> result = new ArrayList<>();
    for (UserIdentityEntity item : items) {
      if (item.checked)
        result.add(item.name);
    }
    return StringUtils.joinList(result, ",");
  }
}
