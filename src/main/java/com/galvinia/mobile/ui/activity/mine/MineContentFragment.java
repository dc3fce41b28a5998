/*
 * Shows one tab of the personal area as a recycler list: type 1 is the job center and any other
 * type is the personal center. initData picks the header, the footer mode and the JSON asset for
 * the rows from the type and the stored company-login flag. For type 1 it also loads statistics:
 * company logins load the company statistics and then the company header in sequence, while
 * personal logins clear the company info and load job counts. onResume checks the login flag again
 * and either rebuilds, refreshes the statistics or retitles the footer. onCreate must set the
 * service, the tab host and the type before initData uses them.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.mine.JobCountEntity;
import com.galvinia.mobile.entity.mine.MineEntity;
import com.galvinia.mobile.ui.adapter.mine.MineAdapter;
import com.galvinia.mobile.ui.adapter.mine.MineCenterFooter;
import com.galvinia.mobile.ui.adapter.mine.MineCenterHeaderVM;
import com.galvinia.mobile.ui.adapter.mine.MineJobCenterHeaderVM;

import com.google.gson.reflect.TypeToken;

import app.view.MineTabHost;

import java.io.IOException;
import java.util.List;

import app.common.AppInfoStore;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

public class MineContentFragment extends BaseFragment {


    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    /**
     * Read from the arguments in onCreate; 1 selects the job center, and any other value the
     * personal center.
     */
    public int type;
    private MineAdapter adapter;


    private MineApiService apiService;
    private boolean companyLogin;
    /**
     * Only created when type is 1; for other types it stays null, which is why the statistics
     * callbacks check it.
     */
    private MineJobCenterHeaderVM headerVm;
    /**
     * Stays null when the parent fragment is not a MineTabHost; it is passed to the header, footer
     * and adapter as is.
     */
    private MineTabHost tabHost;
    private MineCenterFooter footer;

    @Override
    public void initData() {
        if (type == 1) {
            headerVm = new MineJobCenterHeaderVM(getActivity(), tabHost);
            appRecyclerView.setHeaderView(headerVm.getView());
        } else {
            appRecyclerView.setHeaderView(new MineCenterHeaderVM(getActivity(), tabHost).getView());
        }
        footer = new MineCenterFooter(getActivity(), tabHost);
        footer.updateMode(type);
        appRecyclerView.setFooterView(footer.getView());
        try {
            companyLogin = AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class).booleanValue();
            if (type == 0)
                footer.updateTitle(companyLogin);
            // Asset choice: type 1 with a company login reads company_job_center.json, type 1
            // without one reads job_center.json, and any other type reads mine_center.json.
            List<MineEntity> mineEntities = new Gson().fromJson(com.galvinia.mobile.comm.utils.FileUtils.readAsString(getActivity().getAssets().open(type == 1 ? (!companyLogin ? "job_center.json" : "company_job_center.json") : "mine_center.json")), new TypeToken<List<MineEntity>>() {
            }.getType());
            adapter = new MineAdapter(mineEntities, getActivity(), type, tabHost);
            // The adapter gets the same flag that chose the asset, so rows and mode match.
            adapter.setRecruitMode(companyLogin);
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the job center shows statistics, so only it triggers the requests.
        if (type == 1) {
            loadStatistics();
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = RetrofitClient.getInstance().createService(MineApiService.class);
        if (getParentFragment() instanceof MineTabHost) {
            tabHost = (MineTabHost) getParentFragment();
        }
        // initData and onResume both branch on this value.
        type = getArgumentsOrSaved().getInt("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean recruitMode = AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class).booleanValue();
        if (type == 1) {
            // If the login flag changed since the last build, initData rebuilds the header,
            // footer, adapter and rows, and it loads the statistics again itself.
            if (companyLogin != recruitMode) {
                companyLogin = recruitMode;
                initData();
            } else {
                loadStatistics();
            }
        } else {
            // The personal center only retitles its footer for the current login mode.
            footer.updateTitle(recruitMode);
        }
    }

    /**
     * 统计数据
     */
    private void loadStatistics() {
        if (companyLogin) {
            loadCompanyStatistic();
        } else {
            // Company info is cleared first so a header left from a company login is not shown
            // with personal counts.
            headerVm.bindCompanyInfo(null);
            loadJobCount();
        }
    }

    /**
     * 获取公司统计数据
     */
    private void loadCompanyStatistic() {
        toolbarController.bindRequest(apiService.companyStatistic(), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<JobCountEntity>() {
                    @Override
                    protected void onData(JobCountEntity jobCountEntity) {
                        super.onData(jobCountEntity);
                        if (headerVm != null) {
                            headerVm.setData(jobCountEntity);
                        }
                        // The header request is only made after the statistics request succeeds,
                        // so the two load in a fixed order.
                        loadCompanyHeader();
                    }
                });
    }

    /**
     * 获取公司抬头
     */
    private void loadCompanyHeader() {
        toolbarController.bindRequest(apiService.getCompanyHeadInfo(), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<CompanyInfoEntity>() {
                    @Override
                    protected void onData(CompanyInfoEntity companyHeadInfoEntity) {
                        super.onData(companyHeadInfoEntity);
                        // Only reached through loadStatistics, which runs only for type 1, where
                        // headerVm is set.
                        headerVm.bindCompanyInfo(companyHeadInfoEntity);
                    }
                });
    }

    /**
     * 获取个人统计数据
     */
    private void loadJobCount() {
        toolbarController.bindRequest(apiService.jobCount(), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<JobCountEntity>() {
                    @Override
                    protected void onData(JobCountEntity jobCountEntity) {
                        super.onData(jobCountEntity);
                        if (headerVm != null) {
                            headerVm.setData(jobCountEntity);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
