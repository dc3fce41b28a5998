/*
 * In-app page target given as a page name and an id.
 */
package com.galvinia.mobile.entity.comment;

public class FlashADNativeContent {
    public String pageId;
    public String page;
}
