/*
 * Returns fixed lists of image addresses and text labels through static getters. Each call builds
 * a new list and stores it in a static field, so getText and getText1 overwrite the same texts
 * field. Lists already handed out stay with their callers.
 */
package com.galvinia.mobile.entity.news;

import java.util.ArrayList;
import java.util.List;

public class TestEntity {

    private static List<String> images;
    private static List<String> texts;


    /**
     * Builds a fresh four-entry list on each call. The earlier list is dropped from the field but
     * is not cleared.
     */
    public static List<String> getImages() {
        if (images != null) {
            images = null;
        }
        images = new ArrayList<>();
        images.add("http://scimg.158pic.com/allimg/150801/13-150P116140NE.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551504006547&di=72263eab6909b0eadfa3e032797ee874&imgtype=0&src=http%3A%2F%2Fpic.ffpic.com%2Ffiles%2F2015%2F0603%2Fpsd0520qktg.jpg");
        images.add("http://scimg.158pic.com/allimg/150801/13-150P116140NE.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1551504006547&di=72263eab6909b0eadfa3e032797ee874&imgtype=0&src=http%3A%2F%2Fpic.ffpic.com%2Ffiles%2F2015%2F0603%2Fpsd0520qktg.jpg");
        return images;
    }



    public static List<String> getText() {
        if (texts != null) {
            texts = null;
        }
        texts = new ArrayList<>();
        texts.add("热门");
        texts.add("家具");
        texts.add("材料");
        texts.add("建材");
        texts.add("设计");
        texts.add("软装");
        texts.add("灯饰");
        texts.add("往期");

        return texts;
    }

    /**
     * Returns the first three labels of getText's list as a new list, replacing whatever texts
     * held.
     */
    public static List<String> getText1() {
        if (texts != null) {
            texts = null;
        }
        texts = new ArrayList<>();
        texts.add("热门");
        texts.add("家具");
        texts.add("材料");
        return texts;
    }

}
