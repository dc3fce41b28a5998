/*
 * A fragment holding a pull-to-refresh list. initData takes the inner recycler view and routes
 * pull events to onPullEvent, which calls setLoading(true). When attached, it takes its parent
 * fragment as an ExhibitionCarListener if the parent implements that interface.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;

import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class FragmentExhibitionCar extends BaseFragment {

    @BindView(R.id.pull_recycleView)
    PullRefreshRecyclerView pullRefreshRecyclerView;


    private AppRecyclerView recyclerView;
    private ExhibitionCarListener listener;

    @Override
    public void initData() {
        recyclerView = pullRefreshRecyclerView.getRefreshableView();
        // The lambda's recyclerView parameter shadows the field and is passed through to
        // onPullEvent.
        pullRefreshRecyclerView.setOnPullEventListener((recyclerView, state, direction) -> onPullEvent(recyclerView, state, direction));
        setLoading(false);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_car;
    }

    private void onPullEvent(PullToRefreshBase recyclerView, PullToRefreshBase.State state, RefreshMode direction) {
        setLoading(true);
    }

    private void setLoading(boolean isLoading) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when a parent fragment exists and implements
        // ExhibitionCarListener. Otherwise, including when the fragment is attached straight to an
        // activity, it stays null.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof ExhibitionCarListener) {
                listener = (FragmentExhibitionCar.ExhibitionCarListener) getParentFragment();
            }
        }
    }

    /**
     * Callback for a parent fragment that wants key/value actions from this fragment.
     */
    public interface ExhibitionCarListener {
        void onCarAction(String key, String value);
    }
}
