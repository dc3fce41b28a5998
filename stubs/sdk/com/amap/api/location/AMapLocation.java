// Stand-in for AMap location's AMapLocation: a position fix with the place it lies in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String country;
    private String province;
    private String city;
    private String district;
    private String address;

    AMapLocation(double latitude, double longitude) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reads "lat,lng" optionally followed by ",country,province,city,district,address" (the
     * address takes the rest of the text); null when the text is null or blank.
     */
    static AMapLocation parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String[] parts = text.split(",", 7);
        AMapLocation location = new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        location.country = parts.length > 2 ? parts[2].trim() : null;
        location.province = parts.length > 3 ? parts[3].trim() : null;
        location.city = parts.length > 4 ? parts[4].trim() : null;
        location.district = parts.length > 5 ? parts[5].trim() : null;
        location.address = parts.length > 6 ? parts[6].trim() : null;
        return location;
    }
}
