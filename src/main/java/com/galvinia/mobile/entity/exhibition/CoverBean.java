/*
 * Serializable image with a URL, a ratio string, and width and height typed as Object.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;

public class CoverBean implements Serializable {
    public Object width;
    public Object height;
    public String fileUrl;
    public String dataRatio;
}
