/*
 * Wraps an int type with a category, a news item or a title. Its type, title and category fields
 * hide the NewsEntity fields of the same names, so inherited getters such as getNewsType read the
 * parent's unset fields.
 */
package com.galvinia.mobile.entity.news;

/**
 * <p>Description: 多分类 </p>
 */
public class NewsCategoryItem extends NewsEntity {


    public NewsCategoryItem(int type, NewsCategory category) {
        this.type = type;
        this.category = category;
    }

    public NewsCategoryItem(int type, NewsEntity news) {
        this.type = type;
        this.news = news;
    }
    
    public NewsCategoryItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int type;
    public NewsEntity news;
    public NewsCategory category;
    public String title;
}
