/*
 * One batch of exhibition news feeds, with a lastCursor string returned alongside.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.List;

public class ExhibitionNewsResponse {

    public String lastCursor;
    public List<NewsEntity> feeds;
}
