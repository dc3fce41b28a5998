package app.ui.menu;

/**
 * One item of the toolbar's right menu, as a page returns it from getMenuItems.
 */
public class MenuItem2 {

    public enum TitleActionType {
        TEXT, BUTTON
    }

    public TitleActionType type;

    /**
     * Text of a TEXT item.
     */
    public String title;

    /**
     * Id given to the item's view, so the page can find it.
     */
    public int viewId;
}
