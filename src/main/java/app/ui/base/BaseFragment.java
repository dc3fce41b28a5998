/*
 * Provides a fragment base that supplies every PageCallback method except getLayoutRes and
 * initData, which subclasses must implement. It builds its view through a ToolbarController. The
 * first onCreateView inflates the shared frame layout and passes it to bindView. bindView sets up
 * the toolbar, fills in the page content and calls onContentBound (and so afterViewCreated) before
 * the login check. Later onCreateView calls return the cached rootView. Login results that arrive
 * in onActivityResult are forwarded to the controller.
 */
package app.ui.base;

import app.ui.menu.MenuItem2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.R;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.StatusBarUtils;

public abstract class BaseFragment extends Fragment implements PageCallback {


    protected DalvoRoBroadcastManager broadcastManager;
    protected LayoutInflater inflater;
    protected Bundle savedState;
    /**
     * Created in the first onCreateView and null before that, so adjustStatusBarPadding and
     * onActivityResult depend on onCreateView having run.
     */
    public ToolbarController toolbarController;
    /**
     * Kept across view recreation so onCreateView can return the same tree instead of inflating it
     * again.
     */
    protected View rootView;

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public int getIconRes() {
        // -1 means no icon, and ToolbarController then skips setImageResource.
        return -1;
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    @Override
    public int getToolbarLayoutRes() {
        // -1 makes ToolbarController inflate its default toolbar layout with title, icon, back
        // button and menus.
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        // False hides the toolbar and clears fitsSystemWindows on the root frame and its parent.
        return false;
    }


    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void onRetry() {

    }

    /**
     * Prefers savedState when it is set, otherwise the fragment arguments; the result can be null
     * if neither exists.
     */
    protected Bundle getArgumentsOrSaved() {
        return savedState == null ? getArguments() : savedState;
    }

    protected void adjustStatusBarPadding() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Reads the controller's root view, so this only works after onCreateView has bound it.
        final View view = toolbarController.rootView;
        if (view == null) {
            return;
        }
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // Waits for a layout pass, because the on-screen position is only meaningful once the view
        // is laid out; the listener removes itself so the adjustment runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                int[] position = new int[2];
                view.getLocationOnScreen(position);
                // Pads only by the part of the status bar the view still overlaps: with a 24px
                // status bar, a view at y=0 gets 24 and a view at y=24 or lower gets 0.
                int gap = Math.max(0, statusBarHeight - position[1]);
                if (gap != view.getPaddingTop()) {
                    // Left and right padding are set to 0 and bottom padding is kept; the call is
                    // skipped when the top padding already matches.
                    view.setPadding(0, gap, 0, view.getPaddingBottom());
                }
            }
        });
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the controller finish the page or continue loading when the login screen, started
        // with request code 3, returns.
        toolbarController.handleLoginResult(requestCode, resultCode, data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
            this.inflater = inflater;
            if (savedState != null) {
                savedState = savedInstanceState;
            }
            // Inflated without a parent so the tree is not attached to the container; the returned
            // view is attached by the fragment framework.
            rootView = inflater.inflate(R.layout.fragment_base, null);

            toolbarController = new ToolbarController(this);
            // Binding sets up the toolbar, inflates the content, runs ButterKnife and
            // onContentBound, then checks login.
            toolbarController.bindView(rootView);

        } else {
            // A view can have only one parent, so the cached tree is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void popBack() {
    }

    @Override
    public MenuItem2[] getMenuItems() {
        // Null means the toolbar builds no right-side menu.
        return null;
    }

    @Override
    public void onContentBound() {
        afterViewCreated();
    }

    /**
     * Subclass hook, run from onContentBound: the content is bound, and the login check and
     * initData come after.
     */
    public void afterViewCreated() {
    }
}
