/*
 * News list whose header is a banner view built by HomeHeaderVM. initHeader creates the header and
 * registers a broadcast receiver, and onDestroy unregisters it. bindBanners shows the header with
 * data when the response has banners and removes it otherwise. The status bar color depends on the
 * Android version.
 */
package app.news.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.ui.activity.home.HomeHeaderVM;

import app.news.NewsFragment;

import app.common.CollectionUtils;

public class HeaderNewsFragment extends NewsFragment
{
    private HomeHeaderVM headerVM;

    @Override
    public void initHeader()
    {
        headerVM = new HomeHeaderVM(getActivity(), R.mipmap.ic_news_type_exhibition);
        refreshRecyclerView.refreshableView.setHeaderView(headerVM.getView());

        // Registered here and paired with unregisterReceiver in onDestroy.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.DesignFragment");
    }

    @Override
    public void bindBanners(NewsResponse response)
    {
        if (CollectionUtils.isNotEmpty(response.banners))
        {
            // Sets the header again because an earlier response with no banners may have removed
            // it.
            refreshRecyclerView.refreshableView.setHeaderView(headerVM.getView());

            headerVM.setData(response);
        }
        else
        {
            // Without banners the header is removed from both the list view and the adapter, so no
            // empty header is drawn.
            refreshRecyclerView.refreshableView.setHeaderView(null);

            if (newsAdapter != null)
                newsAdapter.clearHeaderView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // On API 21 and 22 a color resource is used instead of white.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23)
        {
            toolbarController.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        }
        else
        {
            toolbarController.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }
}
