/*
 * Minimal contract for reading, appending, clearing and replacing an adapter's item list.
 */
package app.gallery;

import java.util.List;

public interface ItemList<T> {

    List<T> getItems();

    void addAll(List<T> list);

    void clear();

    void setItems(List<T> list);
}
