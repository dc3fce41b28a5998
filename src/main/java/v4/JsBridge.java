package v4;

/**
 * What a web page host carries out for the page: status bar changes, and the logins the page asks
 * for through JSHandler (which hands them to a bridge.LoginListener).
 */
public interface JsBridge extends bridge.LoginListener {

    /**
     * 沉浸式字体修改为深色
     */
    void setDarkStatusIcons();

    /**
     * 重置状态栏颜色
     */
    void resetStatusBar();
}
