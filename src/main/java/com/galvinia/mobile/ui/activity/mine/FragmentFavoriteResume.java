/*
 * Shows the user's favorited jobs as a paged list and lets a personal account remove the checked
 * favorites or all of them. onContentBound builds the adapter, the list controller and the confirm
 * dialog. It then either loads the list or shows a login panel, depending on whether the user is
 * logged in and on the stored isCompanyLogin flag. The delete and clear-all clicks set deleteAll
 * and open the dialog. Confirming sends the comma-joined job ids to the RecruitmentApiService
 * cancel call, and on success removes the same items locally.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.adapter.mine.FavoriteAdapterResume;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.widget.divider.DividerDecoration;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.AppInfoStore;
import app.common.DensityUtils;
import app.common.LogUtil;
import app.common.StringUtils;

import app.comment.loader.PagedListController;

import app.dialog.ConfirmDialog;

public class FragmentFavoriteResume extends BaseFragment {
    FavoriteAdapterResume favoriteAdapter;
    private ConfirmDialog deleteDialog;
    // true when every favorite is to be removed, false for only the checked ones
    private boolean deleteAll;
    @BindView(R.id.ll_empty_login)
    LinearLayout llEmptyLogin;
    private PagedListController listLoader;
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_empty_login)
    TextView tvLoginBtn;

    /**
     * The adapter is created in onContentBound. Before that, this and the other adapter readers do
     * nothing or return defaults.
     */
    private void removeCheckedJobs() {
        if (this.favoriteAdapter == null) {
            return;
        }
        List<JobInfoEntity> items = new ArrayList<>();
        for (JobInfoEntity job : this.favoriteAdapter.getItems()) {
            if (job.isChecked) {
                items.add(job);
            }
        }
        // With deleteAll the whole list is cleared, not just the checked jobs collected above.
        // Either way nothing checked remains, so the delete button is disabled.
        if (this.deleteAll) {
            this.favoriteAdapter.clear();
        } else {
            this.favoriteAdapter.removeAll(items);
        }
        this.tvDelete.setEnabled(false);
        // An emptied list hides the handler bar and leaves edit mode, since nothing is left to
        // select.
        if (this.favoriteAdapter.getItems().isEmpty()) {
            this.rlHandler.setVisibility(View.GONE);
            this.favoriteAdapter.setEditMode(false);
        }
    }

    /**
     * Uses each job's jobId. For example, jobs 7, 8 and 9 with only 8 checked give "8", or "7,8,9"
     * when all is true.
     */
    private String getIdsToDelete(boolean all) {
        if (this.favoriteAdapter == null) {
            return "";
        }
        List<String> idList = new ArrayList<>();
        for (int i = 0; this.favoriteAdapter != null && i < this.favoriteAdapter.getItems().size(); i++) {
            JobInfoEntity jb = this.favoriteAdapter.getItems().get(i);
            if (all || jb.isChecked) {
                idList.add(jb.jobId);
            }
        }
        return StringUtils.joinList(idList, ",");
    }

    /**
     * Stops at the first checked job.
     */
    private boolean hasCheckedJob() {
        if (this.favoriteAdapter == null) {
            return false;
        }
        for (int i = 0; this.favoriteAdapter != null && i < this.favoriteAdapter.getItems().size(); i++) {
            if (this.favoriteAdapter.getItems().get(i).isChecked) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton() {
        this.tvDelete.setEnabled(hasCheckedJob());
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        if (!AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class).booleanValue()) {
            this.llEmptyLogin.setVisibility(View.GONE);
            this.listLoader.reload();
        }
    }

    /**
     * Overridden with an empty body, so whatever the base class does in finishPage is not done for
     * this fragment.
     */
    @Override
    public void finishPage() {
    }

    /**
     * Always returns true. The handler bar follows selectMode even before the adapter exists.
     */
    public boolean setEditMode(boolean selectMode) {
        if (this.favoriteAdapter != null) {
            this.favoriteAdapter.setEditMode(selectMode);
        }
        this.rlHandler.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * Only logs. Adapter, loader and first load are all set up in onContentBound instead.
     */
    @Override
    public void initData() {
        LogUtil.logDefault("setDataToView");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_favorite_resume;
    }

    @OnClick({R.id.tv_empty_login})
    public void onClickLogin(View view) {
        // Only a user already logged in with a personal account is left alone; a logged-out user
        // or a company account is sent to login.
        if (this.toolbarController.isLoggedIn() && !AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class).booleanValue()) {
            return;
        }
        this.toolbarController.startLogin();
    }

    @OnClick({R.id.tv_empty_clear, R.id.tv_delete})
    public void onViewClicked(View view) {
        // A further guard beside the binding's debouncing: the click is ignored whenever
        // UtilDateTime.isClickFast() returns true.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // tv_delete sets deleteAll to false so only checked jobs are removed; tv_empty_clear keeps
        // it true so all are removed.
        boolean z = true;
        switch (view.getId()) {
            case R.id.tv_delete:
                z = false;
                break;
            case R.id.tv_empty_clear:
                break;
            default:
                return;
        }
        this.deleteAll = z;
        this.deleteDialog.show();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // The adapter is created here rather than in initData. The null checks elsewhere cover
        // calls made before this point.
        this.favoriteAdapter = new FavoriteAdapterResume(new ArrayList<>(), getActivity());
        this.favoriteAdapter.setCheckChangeListener(() -> updateDeleteButton());
        // The controller calls the "favoriteAll" method of RecruitmentApiService by name for paged
        // results. It loads nothing until reload is called below or in onLoginSuccess.
        this.listLoader = new PagedListController.Builder<>().setTarget(RetrofitClient.getInstance().createService(RecruitmentApiService.class)).setDataSource(this.favoriteAdapter).setUsePageResult(true).setRefreshView(this.pullRefreshView).setMethodName("favoriteAll").build();
        this.listLoader.setNeedNoMoreTip(true);
        this.pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).build());
        this.listLoader.setResponseListener(new PagedListController.ResponseListener<PageResult<NewsEntity>>() {
            @Override
            public void onResponseStart(int requestCode, Response<PageResult<NewsEntity>> response) {
            }

            @Override
            public void onResponseEnd(int requestCode, Response<PageResult<NewsEntity>> response) {
                // Sent after every page response, the same action the news list broadcasts.
                FragmentFavoriteResume.this.broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
        // Logged in with a personal account loads the list. Logged in with a company account
        // relabels the login button and shows the login panel. Logged out shows the panel with its
        // existing label.
        if (this.toolbarController.isLoggedIn()) {
            if (!AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class).booleanValue()) {
                this.listLoader.reload();
            } else {
                this.tvLoginBtn.setText("请登录个人账户");
                this.llEmptyLogin.setVisibility(View.VISIBLE);
            }
        } else {
            this.llEmptyLogin.setVisibility(View.VISIBLE);
        }
        this.deleteDialog = new ConfirmDialog(getActivity());
        this.deleteDialog.setConfirmText("删除");
        this.deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The local list changes only in onData, so a failed request leaves it untouched.
                FragmentFavoriteResume.this.toolbarController.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).cancelFavorite(FragmentFavoriteResume.this.getIdsToDelete(FragmentFavoriteResume.this.deleteAll)), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onData(NewsFavoriteEntity data) {
                        super.onData(data);
                        FragmentFavoriteResume.this.removeCheckedJobs();
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        this.deleteDialog.setMessage("确定删除记录吗？");
    }

    /**
     * Reports the adapter's edit-mode flag, or false before the adapter exists.
     */
    public boolean isAllSelected() {
        if (this.favoriteAdapter == null) {
            return false;
        }
        return this.favoriteAdapter.isEditMode();
    }

    public int getResumeCount() {
        // Zero until onContentBound has created the adapter.
        if (this.favoriteAdapter == null) {
            return 0;
        }
        return this.favoriteAdapter.getItemCount();
    }
}
