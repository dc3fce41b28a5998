/*
 * Holds the name, summary, link and icon strings used to share the app.
 */
package com.galvinia.mobile.entity.mine;

/**
 * <p>Description: 分享 </p>
 */
public class AppShareInfoEntity {

    public String name;
    public String summary;
    public String link;
    public String icon;

}
