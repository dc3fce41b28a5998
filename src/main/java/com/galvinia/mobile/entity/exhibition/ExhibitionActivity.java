/*
 * Exhibition side event with its time, address, organizer, cover style and covers.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionActivity {
    public String id;
    public String title;
    public String holdTime;
    public String address;
    public String organizer;
    public int coverStyle;//coverStyle != 2 3*2；coverStyle == 2 2*1
    public List<ImageEntity> covers;
}
