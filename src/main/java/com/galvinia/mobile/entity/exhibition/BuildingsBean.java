/*
 * Serializable building with names, an id, a style and its halls.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class BuildingsBean implements Serializable {
    public String buildingName;
    public String buildingSubName;
    public String buildingId;
    public String style;
    public List<HallsBean> halls;

}
