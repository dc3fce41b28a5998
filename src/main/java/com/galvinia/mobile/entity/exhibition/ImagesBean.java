/*
 * Serializable image entry: file URL, pixel width and height, and a dataRatio text.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;

public class ImagesBean implements Serializable {

    public String dataRatio;
    public String fileUrl;
    public int width;
    public int height;
}
