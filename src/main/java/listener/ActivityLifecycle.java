package listener;

/**
 * Requests that a web page makes through JSHandler and that the page hosting the WebView carries
 * out. JSHandler calls them only when the object given to setBridge implements this interface.
 */
public interface ActivityLifecycle {

    /**
     * The page asks to show its images in a gallery, starting at the given index.
     */
    void onImageClick(int position);

    /**
     * The page asks the user to pick photos.
     */
    void openGallery();
}
