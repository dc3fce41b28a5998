/*
 * A hot search keyword: an id and its display name.
 */
package com.galvinia.mobile.entity.news;

public class NewsHotKeywords {

    /**
     * id : 1
     * name : aaa
     */

    public String id;
    public String name;
}
