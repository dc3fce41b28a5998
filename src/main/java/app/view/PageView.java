package app.view;

/**
 * A page that can log the user out.
 */
public interface PageView {

    void loginOut();
}
