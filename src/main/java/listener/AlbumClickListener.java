package listener;

/**
 * Tap on one album of the folder list.
 */
public interface AlbumClickListener<T> {

    void onSelect(T album);
}
