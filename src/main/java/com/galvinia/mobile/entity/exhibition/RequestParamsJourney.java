/*
 * Request body holding a list of exhibition brand ids; the constructor and setter store the given
 * list reference without copying, so later changes to that list show up here.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class RequestParamsJourney {

    public RequestParamsJourney(List<String> exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }

    private List<String> exhibitionBrandId;

    public List<String> getExhibitionBrandId() {
        return exhibitionBrandId;
    }

    public void setExhibitionBrandId(List<String> exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }
}
