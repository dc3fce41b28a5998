package app.view;

/**
 * The page that hosts the mine centre lists and their header and footer.
 */
public interface MineTabHost {

    /**
     * Switches between the mine centre and the job centre.
     */
    void switchCenter();

    /**
     * Opens a route of the recruitment web pages.
     */
    void openRoute(String route);

    /**
     * The header's tv_rmd was tapped.
     */
    void onRmdClick();
}
