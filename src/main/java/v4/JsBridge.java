package v4;

/**
 * Status bar changes that a web page host carries out.
 */
public interface JsBridge {

    /**
     * 沉浸式字体修改为深色
     */
    void setDarkStatusIcons();

    /**
     * 重置状态栏颜色
     */
    void resetStatusBar();
}
