/*
 * Groups a list of images under one id, with a name and an intro text.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionImage {

    public String id;
    public String name;
    public String intro;
    public List<ImageEntity> items;
}
