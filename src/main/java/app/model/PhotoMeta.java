/*
 * Plain holder for a photo entry's count, URL, title and thumbnail.
 */
package app.model;

public class PhotoMeta {
    public int count;
    public String url;
    public String title;
    public String thumbnail;

}
