/*
 * Names one exhibition hall and carries its layout image.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ImageEntity;

public class ExhibitionHall {

    public String id;
    public String hallName;
    public ImageEntity layoutImage;

}
