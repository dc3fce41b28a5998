/*
 * Lets the user pick an identity from a two-level grid: parents in one grid, and the selected
 * parent's children in the other. initData fetches the list, restoreSelection finds the checked
 * parent and child, and bindIdentities fills both grids. Taps then update selectedParent and
 * selectedChild and reload each icon in its checked or default form. Submit uses the chosen
 * child's id, or else the parent's id. With "isComplete" it returns that id at once. Otherwise it
 * uploads the id, then either continues to IndustryActivity in the lead flow or returns the
 * result. If nothing is loaded, submit goes straight to IndustryActivity.
 */
package com.galvinia.mobile.ui.activity.user;

import com.bumptech.glide.RequestBuilder;

import app.ui.menu.MenuItem2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.grid.GridLayout;
import com.galvinia.mobile.entity.mine.UserIdentityEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.List;

import app.common.CollectionUtils;
import app.common.IntentLauncher;

/**
 * Description : 角色选择页面
 */
public class RoleCheckActivity extends BaseActivity {

    @BindView(R.id.gl_parent)
    GridLayout glParent;
    @BindView(R.id.gl_child)
    GridLayout glChild;

    /**
     * Stays null until the request succeeds; onViewClicked checks it before any use.
     */
    private List<UserIdentityEntity> identities;
    /**
     * Index into identities; it starts at 0, so the first parent is used when none comes back
     * checked.
     */
    private int selectedParent = 0;
    /**
     * Index into the selected parent's childs; -1 means no child is chosen.
     */
    private int selectedChild = -1;
    /**
     * Request builder created in onContentBound and reused by loadIcon for every icon.
     */
    private RequestBuilder imageLoader;
    /**
     * Set from the "isLead" extra. When true, a skip action shows, back is blocked for logged-in
     * users, and a successful upload continues to IndustryActivity.
     */
    private boolean isLead;
    private boolean isComplete;

    private class IdentityAdapter extends GridLayout.GridAdapter<UserIdentityEntity> {
        public IdentityAdapter(List<UserIdentityEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position) {
            View contentView = RoleCheckActivity.this.inflater.inflate(R.layout.item_industry, null);
            TextView tv = contentView.findViewById(R.id.tv);
            ImageView iv = contentView.findViewById(R.id.iv);
            tv.setText(data.get(position).name);
            // Every cell starts with its default icon; loadIcon swaps in the checked icon later.
            ImageLoader.requestDefault(context)
                    .load(data.get(position).iconAmDefault)
                    .into(iv);
            return contentView;
        }
    }

    /**
     * If the parent has children and selectedChild is 2, this returns the third child's id. If the
     * parent has no children or selectedChild is -1, it returns the parent's own id.
     */
    private String getSelectedIdentityId() {
        UserIdentityEntity p = identities.get(selectedParent);
        if (CollectionUtils.isNotEmpty(p.childs)) {
            if (-1 != selectedChild) {
                return p.childs.get(selectedChild).id;
            }
        }
        return p.id;
    }

    /**
     * This assumes childs is non-empty whenever selectedChild is not -1; only child taps and
     * restoreSelection set selectedChild that way.
     */
    private String getSelectedIdentityName() {
        if (-1 == selectedChild) {
            return identities.get(selectedParent).name;
        }
        return identities.get(selectedParent).childs.get(selectedChild).name;
    }

    private void onParentSelected(int position) {
        // Tapping the current parent again does nothing, so the child choice is kept.
        if (selectedParent == position) {
            return;
        }
        selectedParent = position;
        // The child index is reset because it pointed into the previous parent's list.
        selectedChild = -1;
        refreshChecked(position, glParent, identities);

        // Old child cells are removed before the new parent's children are laid out.
        glChild.removeAllViews();
        glChild.setAdapter(new IdentityAdapter(identities.get(position).childs, this));
    }

    private void onChildSelected(int position) {
        if (position == selectedChild) {
            return;
        }
        selectedChild = position;
        refreshChecked(position, glChild, identities.get(selectedParent).childs);
    }

    @Override
    public MenuItem2[] getMenuItems() {
        MenuItem2 info = new MenuItem2();
        info.title = getResources().getString(R.string.skip);
        info.type = MenuItem2.TitleActionType.TEXT;
        info.viewId = R.id.tv_skip;
        MenuItem2[] menuInfos = new MenuItem2[1];
        menuInfos[0] = info;
        return menuInfos;
    }

    private void returnResult(String identityId) {
        Intent data = new Intent();
        // The id goes back under "position", the same key this screen reads its starting id from
        // in initData.
        data.putExtra("position", identityId);
        data.putExtra("position_name", getSelectedIdentityName());
        setResult(RESULT_OK, data);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // A choice is used only when data is loaded. Otherwise the flow moves on to
        // IndustryActivity with the same extras.
        if (CollectionUtils.isNotEmpty(identities)) {
            final String identityId = getSelectedIdentityId();
            // The flag is read at click time from the extras this activity was started with.
            isComplete = extras.getBoolean("isComplete");
            //直接返回结果，不需上传
            if (isComplete) {
                returnResult(identityId);
                finish();
            } else {
                //否则需上传结果
                MineApiService apiService = RetrofitClient.getInstance().createService(MineApiService.class);
                swipeBackHelper.bindRequest(apiService.updateUserPosition(identityId), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onData(String data) {
                                super.onData(data);
                                if (isLead) {
                                    Bundle bundle = new Bundle();
                                    // In the lead flow, the next screen receives a fresh bundle
                                    // holding only isLead, not the other extras.
                                    bundle.putBoolean("isLead", isLead);
                                    IntentLauncher.startWithBundle(RoleCheckActivity.this, IndustryActivity.class,bundle);
                                } else {
                                    //返回结果
                                    returnResult(identityId);
                                }
                                // finish runs only after a successful upload, so on failure the
                                // user stays on this screen.
                                finish();
                            }
                        });
            }
        } else {
            // The starting extras are passed on unchanged.
            IntentLauncher.startWithBundle(this, IndustryActivity.class, extras);
        }
    }

    private void onIndustryClick(View view) {
        IntentLauncher.startWithBundle(this, IndustryActivity.class, extras);
    }

    private void refreshChecked(int position, GridLayout gl, List<UserIdentityEntity> list) {
        // When a parent is picked, its children are unchecked first, matching the reset of
        // selectedChild to -1.
        if (R.id.gl_parent == gl.getId()) {
            if (CollectionUtils.isNotEmpty(list.get(position).childs)) {
                for (UserIdentityEntity c : list.get(position).childs) {
                    c.checked = false;
                }
            }
        }
        // Exactly one entry ends up checked. Every cell's icon is reloaded so the previous choice
        // shows its default icon again. This relies on the grid having one child view per list
        // entry, in the same order.
        for (int i = 0; i < list.size(); i++) {
            UserIdentityEntity it = list.get(i);
            if (position != i) {
                it.checked = false;
            } else {
                it.checked = true;
            }
            loadIcon(gl.getChildAt(i), list.get(i));
        }
    }

    private void loadIcon(View child, UserIdentityEntity it) {
        ImageView iv = child.findViewById(R.id.iv);
        String iconUrl;
        if (it.checked) {
            iconUrl = it.iconAmChecked;
        } else {
            iconUrl = it.iconAmDefault;
        }
        imageLoader.load(iconUrl).into(iv);
    }

    private void restoreSelection() {
        // The first checked parent wins; if none is checked, selectedParent keeps its value, which
        // is 0 on the first load.
        int i = 0;
        for (UserIdentityEntity parent : identities) {
            if (parent.checked) {
                selectedParent = i;
                break;
            }
            i++;
        }
        // A parent without children leaves selectedChild as it was and skips the child search.
        if (!CollectionUtils.isNotEmpty(identities.get(selectedParent).childs)) {
            return;
        }
        i = 0;
        for (UserIdentityEntity child : identities.get(selectedParent).childs) {
            if (child.checked) {
                selectedChild = i;
                break;
            }
            i++;
        }
    }

    private void bindIdentities(List<UserIdentityEntity> data) {
        glParent.setAdapter(new IdentityAdapter(data, this));
        // The child grid shows the children of the restored parent, not of the first one.
        glChild.setAdapter(new IdentityAdapter(data.get(selectedParent).childs, this));

        // The parent is marked checked even when none came back checked, so the default first
        // parent shows its checked icon.
        data.get(selectedParent).checked = true;
        loadIcon(glParent.getChildAt(selectedParent), data.get(selectedParent));

        // A restored child is checked and its icons drawn through the same path as a tap.
        if (-1 != selectedChild) {
            refreshChecked(selectedChild, glChild, identities.get(selectedParent).childs);
        }
    }

    @Override
    public void initData() {
        String identityId = null;
        if (extras != null) {
            identityId = extras.getString("position");
        }

        MineApiService service = RetrofitClient.getInstance().createService(MineApiService.class);
        // The id is null when there are no extras, and the request is sent either way.
        swipeBackHelper.bindRequest(service.getUserIdentity("position", identityId, null), LoadingHelper.LoadingState.INIT_LOADING)
                .subscribe(new ApiObserver<UserIdentityEntity>() {
                    @Override
                    protected void onSuccess(Response<UserIdentityEntity> res) {
                        super.onSuccess(res);
                        swipeBackHelper.removeEmptyView();
                        identities = res.list;
                        restoreSelection();
                        bindIdentities(res.list);
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the whole load, then restores the selection and binds again.
        initData();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored only when the user is logged in and in the lead flow, which matches the
        // back button hidden in onContentBound.
        if (swipeBackHelper.isLoggedIn() && isLead) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_role_check;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        swipeBackHelper.showLoading();
        imageLoader = ImageLoader.requestDefault(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) glChild.getLayoutParams();
        // Each side of the child grid is inset by an eighth of the screen width. For example, a
        // 1080 px screen gives 1080 / 4 / 2 = 135 px per side.
        int margin = screenWidth / 4 / 2;
        params.rightMargin = margin;
        params.leftMargin = margin;
        this.glChild.setLayoutParams(params);
        this.glParent.setItemClickListener(position -> onParentSelected(position));
        this.glChild.setItemClickListener(position -> onChildSelected(position));

        isLead = extras.getBoolean("isLead");
        if (!isLead) {
            findViewById(R.id.tv_skip).setVisibility(View.GONE);
        } else {
            //显示跳过
            findViewById(R.id.tv_skip).setOnClickListener(v -> onIndustryClick(v));
            if (swipeBackHelper.isLoggedIn()) {
                swipeBackHelper.hideBackButton();
            }
        }
    }
}
