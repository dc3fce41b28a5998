package pager;

/**
 * Told the position of the page a pager shows.
 */
public interface PageListener {

    void onPageChanged(int position);
}
