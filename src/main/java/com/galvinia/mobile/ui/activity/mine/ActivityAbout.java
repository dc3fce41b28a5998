/*
 * Screen that shows a web page in an AppWebView. It loads a fixed address when data is
 * initialised, and pauses and resumes the web view along with the activity.
 */
package com.galvinia.mobile.ui.activity.mine;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.lang.reflect.Method;

public class ActivityAbout extends BaseActivity {

    @BindView(R.id.appWebView)
    protected AppWebView appWebView;

    @Override
    public void initData() {
        appWebView.loadUrl(" https://www.site.example/about");
    }

    @Override
    public int getTitleRes() {
        return R.string.about_me;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The onPause method is looked up by reflection on the view's runtime class and then
            // invoked. If the lookup or the call throws, the stack trace is printed and the
            // activity carries on without pausing the view.
            Method mMethod = appWebView.getClass().getMethod("onPause");
            mMethod.invoke(appWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Uses the same reflective lookup as onPause; any failure is printed and ignored.
            Method mMethod = appWebView.getClass().getMethod("onResume");
            mMethod.invoke(appWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
