/*
 * Runs the main screen as a five-tab FragmentTabHost, hides two of the tabs, and switches tabs in
 * response to touches and in-app broadcasts. onContentBound builds the tabs from string arrays
 * paired by index with tabIcons and tabFragments, then selects tab 2. onCreate registers this
 * activity for broadcasts, which onReceiveDalvoRoBroadcast turns into tab switches or
 * audio-progress visibility changes. switchTab drops hidden indices. A static foregroundCount,
 * changed in onStart and onStop, drives the foreground and background broadcasts and a one-second
 * tick timer. Back presses go first to the exhibition fragment, then return to tab 2, then need a
 * second press within two seconds to exit.
 */
package com.galvinia.mobile.ui;

import callback.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.AppService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.design.DesignFragmentContainer;
import com.galvinia.mobile.ui.activity.exhibition.FragmentExhibition;
import com.galvinia.mobile.ui.activity.home.HomeFragmentContainer;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.galvinia.mobile.ui.activity.recruitment.RecruitmentFragment;
import com.galvinia.mobile.ui.view.ViewAudioProgress;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

import app.http.RetrofitClient;
import app.common.AppInfoStore;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.update.UpdateManager;

public class MainActivity extends BaseActivity implements ResponseCallback,DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Tab indices that are collapsed in onContentBound and rejected by switchTab.
     */
    private static final int[] hiddenTabs = new int[]{1, 3};
    /**
     * Static, so it is shared by all MainActivity instances. It rises in onStart and falls in
     * onStop but never below zero, so a value of 1 after onStart marks entry into the foreground.
     */
    private static int foregroundCount;

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    @BindView(android.R.id.tabs)
    TabWidget tabs;

    @BindView(R.id.view_audio_progress)
    ViewAudioProgress audioProgress;

    /**
     * Static, and created only when foregroundCount reaches 1. It is cancelled when the count
     * returns to 0, so there is at most one tick timer per foreground period.
     */
    private static Timer secondTimer;
    private MediaPlayerHelper audioDelegate;
    private DalvoRoBroadcastManager broadcastManager;
    /**
     * Returned by getDisplayMode and never reassigned in this class.
     */
    private AppDirectories.PathType displayMode = AppDirectories.PathType.BURST;
    /**
     * Indexed by tab position, in parallel with tabFragments and the R.array.main_tab entries.
     * onContentBound reads element i for each title, so those arrays must not have more than five
     * entries.
     */
    private final int[] tabIcons = {R.drawable.bg_tab_exhibition,
            R.drawable.bg_tab_design,
            R.mipmap.ic_tab_empty,
            R.drawable.bg_tab_recruit,
            R.drawable.bg_tab_mine};

    /**
     * Positions 3 and 4 both name RecruitmentFragment. A touch on position 4 opens ActivityMine
     * instead of switching to that tab.
     */
    private final Class[] tabFragments = {FragmentExhibition.class,
            DesignFragmentContainer.class,
            HomeFragmentContainer.class,
            RecruitmentFragment.class,
            RecruitmentFragment.class};

    private String cityName;

    /**
     * -1 means no earlier press. currentTimeMillis minus -1 is far above 2000, so the first back
     * press on tab 2 always shows the toast.
     */
    private long lastBackPressTime = -1;

    private void scheduleLocate() {
        checkFirstOpen();
    }

    /**
     * Starts location only when no latitude has been stored. initData runs this 200 ms after the
     * call.
     */
    private void locateIfNoLatitude() {
        AppInfoStore infoStore = AppInfoStore.getInstance(this);
        String lat = infoStore.getValue("latitude", String.class);
        if (lat == null) {
            checkFirstOpen();
        }
    }

    /**
     * Used just before the process exits from onBackPressed. Unlike releaseResources, it also
     * clears RetrofitClient and MediaPlayerHelper.
     */
    private void releaseServices() {
        RetrofitClient.getInstance().clear();
        ShareManager.getInstance(this).release();
        AppDirectories.getInstance(this).clearInstance();
        MediaPlayerHelper.getInstance(this).release();
    }


    /**
     * Hidden indices are logged and ignored. For example, switchTab(1) returns without changing
     * the tab because 1 is in hiddenTabs.
     */
    private void switchTab(int tabIndex) {
        if (isTabHidden(tabIndex)) {
            LogUtil.logDefault("首页 tab " + tabIndex + " 已隐藏，忽略跳转");
            return;
        }
        tabhost.setCurrentTab(tabIndex);
    }

    /**
     * Called from onDestroy. It also clears AppInfoStore and UpdateManager, but it does not touch
     * RetrofitClient or MediaPlayerHelper.
     */
    private void releaseResources() {
        ShareManager.getInstance(this).release();
        AppInfoStore.getInstance(this).clearInstance();

        UpdateManager.getInstance(this).release();
        AppDirectories.getInstance(this).clearInstance();
    }

    /**
     * The inflated item_home_tab layout must have a TextView as its first child. setBounds is
     * required because setCompoundDrawables draws nothing for a drawable without bounds, and the
     * icon goes in the top slot, above the title.
     */
    private TabHost.TabSpec createTabSpec(String tag, String name, int iconId) {
        TabHost.TabSpec spec = tabhost.newTabSpec(tag);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_home_tab, null);
        spec.setIndicator(view);

        TextView textView = (TextView) view.getChildAt(0);
        textView.setText(name);
        Drawable drawable = ContextCompat.getDrawable(this, iconId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        return spec;
    }

    /**
     * Returns quietly when idx is beyond the widget's child count, so it must run after the tabs
     * are added.
     */
    private void hideTab(int idx) {
        View tab = tabhost.getTabWidget().getChildAt(idx);
        if (tab == null)
            return;
        tab.setVisibility(View.GONE);
        //需要调正下权重, 不然中间会留下空隙
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
    }

    /**
     * Looks up the current tab's fragment by its tag. Only FragmentExhibition can consume back,
     * and whether it does is decided by its backToFirstTab result.
     */
    private boolean handleFragmentBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabhost.getCurrentTabTag());
        if (fragment instanceof FragmentExhibition) {
            return ((FragmentExhibition) fragment).backToFirstTab();
        }
        return false;
    }


    private boolean isTabHidden(int tabIndex) {
        for (int index : hiddenTabs) {
            if (index == tabIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * On ACTION_UP it reads the position tag set in onContentBound. Index 4 opens ActivityMine and
     * returns true, consuming the touch so the host never selects tab 4. Other indices broadcast
     * ACTION_TAB_SELECTED with "type" and return false, so normal tab selection still happens.
     */
    private boolean onTabTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) view.getTag(R.id.position);
            if (index == 4) {
                Bundle bundle = new Bundle();
                IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", index);
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED", bundle);
        }
        return false;
    }


    @Override
    public void finishPage() {

    }

    @Override
    public void onCompanyClick(String companyId) {
        ActivityCompanyDetail.start(this, companyId, "1");
    }

    @Override
    public void initData() {
        // The check runs 200 ms later on this thread's looper instead of at once.
        new Handler().postDelayed(this::locateIfNoLatitude, 200);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public AppDirectories.PathType getDisplayMode() {
        return displayMode;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Request code 2 shows any pending update once permission is granted.
        if (requestCode == 2) {  //检查升级
            UpdateManager updateManager = UpdateManager.getInstance(this);
            updateManager.showPendingUpdate();
        }
    }

    @Override
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void onTabSelected(int index) {
        switchTab(index);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public String getStatisticsEventName() {
        return "open_main";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * Trace: on tab 0, back selects tab 2. On tab 2, a press at t followed by one at t+1500 exits.
     * A press at t+2500 instead shows the toast again and resets the timestamp.
     */
    @Override
    public void onBackPressed() {
        if (handleFragmentBack()) {
            return;
        }

        if (tabhost.getCurrentTab() != 2) {
            tabhost.setCurrentTab(2);
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                releaseServices();
                finish();
                System.exit(0);
            } else {
                swipeBackHelper.showToast("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * audioProgress is used right after super.onCreate, so the views must be bound by then. The
     * receivers are registered on the application-context manager, and scheduleLocate runs 5 s
     * later through the tab widget's handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareManager.getInstance(this);

        audioDelegate = MediaPlayerHelper.getInstance(this);
        audioProgress.setDelegate(audioDelegate);

        broadcastManager = DalvoRoBroadcastManager.getInstance(getApplicationContext());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS");

        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.ACTION_MAIN_TO_TAB");


        broadcastManager.registerReceiver(this, "com.77.open.main_tab_0");
        broadcastManager.registerReceiver(this, "com.77.open.main_tab_1");
        broadcastManager.registerReceiver(this, "com.77.open.main_tab_2");
        broadcastManager.registerReceiver(this, "com.77.open.main_tab_3");
        broadcastManager.registerReceiver(this, "com.77.open.main_tab_4");


        tabs.postDelayed(this::scheduleLocate, 5000);
    }

    /**
     * Removes this activity from every action it was registered for in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object listener) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS":
                JJRWAApplication.setCurrentActivity(MainActivity.this);
                break;
            case "com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS":
                if (audioProgress.getVisibility() != View.VISIBLE) {
                    audioProgress.show();
                }
                break;
            case "com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS":
                if (audioProgress.getVisibility() == View.VISIBLE) {
                    audioProgress.hide();
                }
                break;
            case "com.galvinia.mobile.ui.ACTION_MAIN_TO_TAB":
                // A missing "type" extra gives -1, which is ignored. A value of 4 is mapped to tab
                // 3.
                int index = intent.getIntExtra("type", -1);
                if (index == 4) {
                    switchTab(3);
                } else {
                    if (index != -1) {
                        switchTab(index);
                    }
                }
                break;
            case "com.77.open.main_tab_0":
                switchTab(0);
                break;
            case "com.77.open.main_tab_1":
                switchTab(1);
                break;
            case "com.77.open.main_tab_2":
                switchTab(2);
                break;
            case "com.77.open.main_tab_3":
                switchTab(3);
                break;
            case "com.77.open.main_tab_4":
                switchTab(4);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as current every time it resumes, not only when
        // ACTION_LAUNCH_SUCCESS is received.
        JJRWAApplication.setCurrentActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the transition from 0 to 1 starts the launch tasks, the foreground broadcast and
        // the timer. Later onStart calls only increment the count.
        foregroundCount++;
        if (foregroundCount == 1) {
            LogUtil.logDefault("主页 进去前台");
            AppService.runLaunchTasksDelayed(getApplicationContext());
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_ENTER_FOREGROUND");
            // A daemon timer whose task runs on the timer's own thread, first after 1000 ms and
            // then every 1000 ms.
            secondTimer = new Timer(true);
            secondTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clamped at zero, so an unmatched onStop cannot make the count negative.
        if (foregroundCount > 0) {
            foregroundCount--;
        }
        if (foregroundCount == 0) {
            LogUtil.logDefault("主页 进入后台");
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_ENTER_BACKGROUND");
            JJRWAApplication.onEnterBackground();
            secondTimer.cancel();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onJobClick(String jobId) {
        ActivityJobDetail.launch(this, jobId, "1");
    }

    /**
     * setup must come before addTab. Tabs are hidden only after they are added, because hideTab
     * looks them up as children. Every child, hidden ones included, gets its position tag and
     * touch listener, and tab 2 is selected at the end.
     */
    @Override
    public void onContentBound() {
        swipeBackHelper.setSwipeEnabled(false);
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabs.setDividerDrawable(null);
        String[] titles = getResources().getStringArray(R.array.main_tab);
        String[] tags = getResources().getStringArray(R.array.main_tab_tag);
        int size = titles.length;
        for (int i = 0; i < size; i++) {
            tabhost.addTab(createTabSpec(tags[i], titles[i], tabIcons[i]), tabFragments[i], null);
        }
        //隐藏掉不需要的item
        for (int idx : hiddenTabs) {
            hideTab(idx);
        }

        final int tabCount = tabhost.getTabWidget().getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = tabhost.getTabWidget().getChildAt(i);
            tab.setTag(R.id.position, i);
            tab.setOnTouchListener(this::onTabTouched);
        }
        tabhost.setCurrentTab(2);
    }
}
