package listener;

/**
 * A web page asks, through JSHandler, to open the comment input.
 */
public interface NewsDetailListener {

    /**
     * @param id   the id from the page: the article, or the comment being replied to
     * @param type the page's comment type, which each host reads in its own way
     */
    void onReplyClick(String id, int type);
}
