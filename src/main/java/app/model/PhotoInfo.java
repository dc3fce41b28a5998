/*
 * Plain holder for a photo's name, URL and local path.
 */
package app.model;

public class PhotoInfo {

    public String name;
    public String url;
    public String path;
}
