package fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.mine.AppShareInfoEntity;
import com.galvinia.mobile.ui.activity.mine.MineContentFragment;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentWeb;
import com.dalvoro.util.UtilDateTime;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;
import app.view.MineTabHost;

import dialog.ShareDialog;

/**
 * The mine page: the mine centre (MineContentFragment type 0) or the job centre (type 1), one at a
 * time. The centre's footer switches between them, the job centre's rows open routes of the
 * recruitment web pages, and the header's recommend button shares the app.
 */
public class FragmentMine extends BaseFragment implements MineTabHost {

    private ShareEntity shareEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // A restored fragment gets its centre back from the child fragment manager.
        if (getChildFragmentManager().findFragmentById(R.id.fl_mine_center) == null) {
            showCenter(0);
        }
    }

    private void showCenter(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MineContentFragment fragment = new MineContentFragment();
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_mine_center, fragment)
                .commit();
    }

    /**
     * The mine centre gives way to the job centre and back.
     */
    @Override
    public void switchCenter() {
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.fl_mine_center);
        boolean jobCenter = shown instanceof MineContentFragment && ((MineContentFragment) shown).type == 1;
        showCenter(jobCenter ? 0 : 1);
    }

    /**
     * Opens the recruitment web pages at route, e.g. "/my/resumeEdit".
     */
    @Override
    public void openRoute(String route) {
        String directory = AppDirectories.getInstance(getActivity()).getTypePath(AppDirectories.PathType.RECRUIT);
        Intent intent = new Intent(getActivity(), ActivityRecruitmentWeb.class);
        intent.putExtra("h5Url", String.format("file://%1$s#%2$s", directory, route));
        startActivity(intent);
    }

    /**
     * Recommends the app: the share info is fetched from the server once, then the share dialog
     * shows it.
     */
    @Override
    public void onRmdClick() {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (shareEntity != null) {
            showShareDialog();
            return;
        }
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).getAppShareInfo(), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<AppShareInfoEntity>() {
                    @Override
                    protected void onData(AppShareInfoEntity data) {
                        super.onData(data);
                        shareEntity = new ShareEntity();
                        shareEntity.linkUrl = data.link;
                        shareEntity.previewImgUrl = data.icon;
                        shareEntity.title = data.name;
                        shareEntity.shareDescription = data.summary;
                        showShareDialog();
                    }
                });
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }
}
