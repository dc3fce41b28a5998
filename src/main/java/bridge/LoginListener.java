package bridge;

/**
 * Login requests from a web page, passed on by JSHandler to the page hosting the WebView.
 */
public interface LoginListener {

    void onPersonalLogin();

    void onCompanyLogin();
}
