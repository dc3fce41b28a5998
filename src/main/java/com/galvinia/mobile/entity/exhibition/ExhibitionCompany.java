/*
 * Exhibitor row with name, country, booth, contact details, brand, color, products, website and a
 * cellType int.
 */
package com.galvinia.mobile.entity.exhibition;

public class ExhibitionCompany {
    public String name;
    public String country;
    public String booth;
    public String style;
    public String tel;
    public String address;
    public String brand;
    public String color;
    public String product;
    public String website;
    public int cellType;
}
