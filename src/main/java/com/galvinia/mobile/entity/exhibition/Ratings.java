/*
 * Five rating scores, for quality, technology, design, brand and service, held as strings and all
 * set through the one constructor; no no-argument constructor exists.
 */
package com.galvinia.mobile.entity.exhibition;

public class Ratings  {

    public String quality;
    public String technology;
    public String  design;
    public String  brand;
    public  String service;

    public Ratings(String quality, String technology, String design, String  brand, String service) {
        this.quality = quality;
        this.technology = technology;
        this.design = design;
        this.brand = brand;
        this.service = service;
    }
}
