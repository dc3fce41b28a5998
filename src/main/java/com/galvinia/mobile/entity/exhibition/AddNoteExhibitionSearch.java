/*
 * Search result page with a string total and a list of exhibitor content entries.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class AddNoteExhibitionSearch {

    public String total;
    public List<ContentBean> content;

}
