/*
 * Shows a full-screen page whose only bound control, btnNav, finishes the activity. On API 21 and
 * up it sets the status bar to color 0 and moves btnNav below the status bar. On API 21 and 22 it
 * also adds a view the size of the status bar, in color_half at alpha 0, to fl_header_view.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.StatusBarUtils;

public class ActivityExhibitionWay extends BaseActivity {
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    /**
     * Created only on API 21 and 22 and left null on every other version.
     */
    private View statusBarHolder;

    @Override
    public void initData() {

    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_way;
    }

    @OnClick(R.id.btn_nav)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        if (Build.VERSION.SDK_INT >= 21) {
            //透明状态栏
            swipeBackHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            // The top margin is the status bar height plus 7 dp. At density 3 with a 72 px status
            // bar, that is 72 + 21 = 93 px. The cast requires btnNav's parent to be a FrameLayout.
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + offset;
            btnNav.setLayoutParams(layoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //android 5.x状态栏遮罩
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarHolder = new View(this);
            statusBarHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarHolder.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarHolder, 0);
            FrameLayout contentLayout = findViewById(R.id.fl_header_view);
            contentLayout.addView(statusBarHolder);
        }
    }
}
