/*
 * Declares the hooks a page gives ToolbarController: content and toolbar resources (where -1 means
 * none), login and permission callbacks, retry, and onContentBound, which runs after content is
 * inflated and bound but before the login check.
 */
package app.ui.base;

import app.ui.menu.MenuItem2;

public interface PageCallback {

    /**
     * 需要登录
     */
    boolean requiresLogin();


    /**
     * 登录后操作
     */
    void onLoginSuccess();

    /**
     * 0 means no content layout is inflated.
     */
    int getLayoutRes();

    void initData();

    void onRetry();

    int getTitleRes();

    int getIconRes();

    /**
     * 结束当前Activity
     */
    void finishPage();

    int getToolbarLayoutRes();

    /**
     * 是否需要工具栏
     *
     * @return false 就算配置了也不显示
     */
    boolean hasToolbar();


    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode);


    void popBack();


    /**
     * 生成右侧的菜单项
     */
    MenuItem2[] getMenuItems();

    void onContentBound();
}
