/*
 * Venue map point with a building name and address, and latitude and longitude as strings.
 */
package com.galvinia.mobile.entity.comment;

public class NavigationEntity {

    /**
     * buildingAddress : 第14-15波肯路
     * longitude : 120.756
     * buildingName : 德国展馆
     * latitude : 30.234
     */

    public String buildingAddress;
    public String longitude;
    public String buildingName;
    public String latitude;

}
