package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class BuildingsBean {
    public String buildingName;
    public String buildingSubName;
    public String buildingId;
    public String style;
    /**
     * halls nests each hall within this building.
     */
    public List<HallsBean> halls;

}
