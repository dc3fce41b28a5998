/*
 * Builds and drives the shared page frame around an Activity or Fragment that implements
 * PageCallback. bindView finds the frame's views, sets up the toolbar from the callback's
 * resources, inflates the content, binds it with ButterKnife and calls onContentBound, then checks
 * login before initData. A cover frame holds an EmptyView that shows loading state for requests
 * passed through bindRequest; its reload calls onRetry. Login opens with request code 3, and
 * handleLoginResult must receive that result to resume the page. The view-based methods need
 * bindView to have run first.
 */
package app.ui.base;

import app.ui.menu.MenuItem2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.SwipeBackLayout;
import com.galvinia.mobile.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import app.http.LoadingHelper;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.PermissionHelper;
import app.common.StatusBarUtils;
import app.common.ToastUtils;

import io.reactivex.Observable;

public class ToolbarController {

    /**
     * The host itself, cast to PageCallback, so a host that does not implement the interface fails
     * in the constructor.
     */
    private PageCallback callback;
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    private Fragment fragment;

    private SwipeBackLayout swipeBackLayout;
    public FrameLayout contentFrame;
    private FrameLayout rootFrame;
    public View rootView;
    private FrameLayout coverFrame;

    private Toolbar toolbar;
    private PermissionHelper permissionManager;
    private EmptyView emptyView;
    private LoadingHelper requestManager;
    /**
     * True only through the Fragment constructor; it skips the API 21–22 status bar view setup and
     * the root frame's top margin.
     */
    private boolean fromFragment;

    /**
     * Uses the activity as both context and callback; fragment stays null, so login is started
     * from the activity.
     */
    public ToolbarController(Activity activity) {
        this.activity = activity;
        this.callback = (PageCallback) activity;
        inflater = LayoutInflater.from(activity);
        context = activity;
        requestManager = LoadingHelper.create(activity);
    }

    /**
     * Takes context and activity from the fragment at construction time, so the fragment must
     * already be attached, as it is in onCreateView.
     */
    public ToolbarController(Fragment fragment) {
        fromFragment = true;
        this.fragment = fragment;
        this.callback = (PageCallback) fragment;
        this.context = fragment.getContext();
        this.activity = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        requestManager = LoadingHelper.create(context);

    }

    /**
     * 生成自定义按钮
     */
    private ImageButton createMenuButton(MenuItem2 menuItem) {
        return new ImageButton(context);

    }

    /**
     * 生成右侧菜单
     */
    private TextView createMenuText(MenuItem2 menuItem) {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        textView.setText(menuItem.title);
        // Fixed width from text_menu_width, full toolbar height; the menu item's viewId becomes
        // the view id, which lets the page find the view.
        textView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.text_menu_width), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setClickable(true);

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14f);
        textView.setId(menuItem.viewId);
        return textView;
    }

    /**
     * Creates a new EmptyView on every call; both callers first check that no attached one exists,
     * so two are not stacked in the cover frame.
     */
    private void showEmptyView() {
        emptyView = new EmptyView(context);
        emptyView.setId(R.id.empty_view);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverFrame.addView(emptyView);
        emptyView.setReloadListener(this::reloadOnEmptyRetry);
        requestManager.setEmptyView(emptyView);
    }


    /**
     * 生成菜单栏
     */
    private void addRightMenus() {
        LinearLayout ll_menus = toolbar.findViewById(R.id.ll_right_menus);


        View menuView = null;
        // Only TEXT and BUTTON items produce views; any other type hits continue and skips
        // addView, so the previous menuView is never added twice.
        for (MenuItem2 menuItem : callback.getMenuItems()) {
            switch (menuItem.type) {
                case TEXT:
                    menuView = createMenuText(menuItem);
                    break;
                case BUTTON:
                    menuView = createMenuButton(menuItem);
                    break;
                default:
                    continue;
            }
            ll_menus.addView(menuView);
        }
    }

    private void setupToolbar() {

        // On API 21–22 activity pages with a toolbar, sizes the statusBar placeholder to the
        // status bar height and shows it.
        if (!fromFragment  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && callback.hasToolbar()) {
            View statusBarView = rootView.findViewById(R.id.statusBar);
            if (callback.hasToolbar()) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) statusBarView.getLayoutParams();
                params.height = StatusBarUtils.getStatusBarHeight(context);
                statusBarView.setLayoutParams(params);
                statusBarView.setVisibility(View.VISIBLE);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }

        // Without a toolbar, fitsSystemWindows is cleared on the root frame and its parent, so no
        // system-window inset is applied there.
        if (!callback.hasToolbar()) {
            rootFrame.setFitsSystemWindows(false);
            if (rootFrame.getParent() != null && rootFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootFrame.getParent()).setFitsSystemWindows(false);
            }
            toolbar.setVisibility(View.GONE);
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                // Grows the toolbar by the status bar height and pads its content down by the same
                // amount: a 56px toolbar_height and a 24px status bar give an 80px toolbar with
                // 24px top padding.
                params.height = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusBarHeight;
                toolbar.setLayoutParams(params);
                toolbar.setPadding(0, statusBarHeight, 0, 0);
                if (!fromFragment) {
                    // Activity layouts push the root frame below the whole toolbar, 80px in that
                    // example; fragment layouts keep their own placement.
                    ViewGroup.MarginLayoutParams lp_rootFrame = (CoordinatorLayout.LayoutParams) rootFrame.getLayoutParams();
                    lp_rootFrame.topMargin = params.height;
                    rootFrame.setLayoutParams(lp_rootFrame);
                }
            }

            // A custom toolbar layout replaces the default one, and title, icon, back button and
            // menus are then left to the page.
            if (-1 != callback.getToolbarLayoutRes()) {
                inflater.inflate(callback.getToolbarLayoutRes(), toolbar);
            } else {
                inflater.inflate(R.layout.layout_comm_toolbar, toolbar);
                TextView tv_title = toolbar.findViewById(R.id.tv_title);
                ImageView tv_iv = toolbar.findViewById(R.id.tv_iv);
                // 0, like -1, is no resource: a page without a title (ActivityResumeMineEvaluate).
                if (-1 != callback.getTitleRes() && 0 != callback.getTitleRes()) {
                    tv_title.setText(context.getResources().getString(callback.getTitleRes()));
                }

                if (-1 != callback.getIconRes()) {
                    tv_iv.setImageResource(callback.getIconRes());
                }

                toolbar.findViewById(R.id.btn_back).setOnClickListener(v -> onBackClick(v));

                // getMenuItems is called again inside addRightMenus, so it should return a usable
                // array both times.
                if (callback.getMenuItems() != null) {
                    addRightMenus();
                }
            }
        }
    }




    /**
     * With requiresLogin set and no token, this opens login and returns, so initData waits for
     * handleLoginResult. Otherwise onLoginSuccess runs, but only for pages that require login, and
     * then initData runs.
     */
    private void checkLogin() {
        if (callback.requiresLogin()) {
            if (!isLoggedIn()) {
                startLogin();
                return;
            } else {
                callback.onLoginSuccess();
            }
        }
        callback.initData();
    }

    private void reloadAfterEmptyClick() {
        callback.onRetry();
    }


    private void reloadOnEmptyRetry() {
        callback.onRetry();
    }

    /**
     * Finishes the host activity even for fragment pages, then lets the page react through
     * popBack.
     */
    private void onBackClick(View view) {
        activity.finish();
        callback.popBack();

    }

    public void showToast(String text) {
        ToastUtils.showToast(context, text);
    }

    public void showToastAt(String text, int gravity, int yOffset) {
        ToastUtils.showIconToast(context, text, gravity, yOffset);
    }

    public void startLogin() {
        startLoginActivity(false);
    }

    /**
     * SINGLE_TOP reuses a login activity already on top. Starting from the fragment routes the
     * result to its onActivityResult, which BaseFragment forwards to handleLoginResult.
     */
    public void startLoginActivity(boolean isCompany) {
        Intent intent = new Intent();
        if (isCompany)
            intent.setClass(context, CompanyLoginActivity.class);
        else
            intent.setClass(context, LoginByPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != fragment)
            fragment.startActivityForResult(intent, 3);
        else
            activity.startActivityForResult(intent, 3);
    }

    public void showLoading() {
        // Reuses the current EmptyView while it is attached; otherwise it creates and attaches a
        // new one before switching to LOADING.
        if (emptyView == null || emptyView.getParent() == null) {
            showEmptyView();
        }
        emptyView.setEmptyType(EmptyView.EmptyViewState.LOADING);
    }


    public void setEmptyView(EmptyView emptyView) {
        // Returns early when the view found under empty_view in the cover frame is this exact
        // instance; otherwise the view is attached, its reload is wired to onRetry, it is given to
        // the loading helper and it is set to LOADING.
        if (coverFrame.findViewById(R.id.empty_view) == emptyView) {
            return;
        }

        this.emptyView = emptyView;
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverFrame.addView(this.emptyView);
        this.emptyView.setReloadListener(this::reloadAfterEmptyClick);
        requestManager.setEmptyView(this.emptyView);
        this.emptyView.setEmptyType(EmptyView.EmptyViewState.LOADING);
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public void hideBackButton() {
        toolbar.findViewById(R.id.btn_back).setVisibility(View.GONE);
    }

    public void bindView(View rootView) {

        // For fragments this is the hosting activity, so the lookup also runs there.
        if (null != activity) {
            swipeBackLayout = rootView.findViewById(R.id.swipeBackLayout);
        }
        rootFrame = rootView.findViewById(R.id.fl_root);
        toolbar = rootView.findViewById(R.id.toolbar);
        contentFrame = rootView.findViewById(R.id.fl_content);
        coverFrame = rootView.findViewById(R.id.fl_cover);

        // The field holds the inner view with id root, not the view passed in, and
        // adjustStatusBarPadding pads that inner view.
        this.rootView = rootView.findViewById(R.id.root);

        // Order matters. The toolbar is set up before content is inflated. ButterKnife binds after
        // the content exists, so content views resolve. onContentBound runs before checkLogin, so
        // the page is ready when onLoginSuccess or initData runs.
        setupToolbar();
        if (0 != callback.getLayoutRes()) {
            inflater.inflate(callback.getLayoutRes(), contentFrame);
        }
        ButterKnife.bind(null != fragment ? fragment : activity, rootView);

        callback.onContentBound();

        checkLogin();
    }

    public boolean isLoggedIn() {
        // Logged in means the stored token string is not empty.
        return CollectionUtils.isNotEmpty((String) AppInfoStore.getInstance(context).getValue("token", String.class));
    }

    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
        // Cancelling login finishes the page. Success runs onLoginSuccess and then initData,
        // completing the work checkLogin deferred. Other request or result codes are ignored.
        if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
            callback.finishPage();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            callback.onLoginSuccess();
            callback.initData();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionManager == null) {
            // Fetched on the first permission result and reused afterwards.
            permissionManager = PermissionHelper.getInstance();
        }
        permissionManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                callback.onPermissionGranted(requestCode);
            }

            @Override
            public void onDenied(int requestCode) {
                callback.onPermissionDenied(requestCode);

            }

            // A never-ask-again result reaches neither onPermissionGranted nor onPermissionDenied.
            @Override
            public void onNeverAskAgain(int requestCode) {

            }
        });
    }

    public void removeEmptyView() {
        // Detaches the EmptyView but keeps the reference, so showLoading and bindRequest then see
        // no parent and attach a new one.
        coverFrame.removeView(emptyView);
    }


    public <T> Observable<Response<T>> bindRequest(Observable<Response<T>> call, LoadingHelper.LoadingState state) {
        // Only INIT_LOADING adds an empty view, and only when none is shown.
        if (state == LoadingHelper.LoadingState.INIT_LOADING
                && (emptyView == null || emptyView.getParent() == null)) {
            showEmptyView();
        }
        // Wrapping the call is delegated to the loading helper with the given state, whether or
        // not an empty view was added.
        return requestManager.bindLoading(state, call);
    }

    public void setSwipeEnabled(boolean isEnabled) {
        // Depends on bindView having found swipeBackLayout in the frame.
        this.swipeBackLayout.setDragEnable(isEnabled);
    }


    public void setTitle(String title) {
        // Needs the default toolbar layout, or a custom one that also contains tv_title.
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    public void setStatusBarColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity) context).getWindow();
            // Skips the window call when the color already matches; below Lollipop nothing
            // changes.
            if (window.getStatusBarColor() == color) {
                return;
            }
            window.setStatusBarColor(color);
        }

    }


}
