/*
 * Holds one company image with its text; the width, height and cover flag are strings, not
 * numbers.
 */
package com.galvinia.mobile.entity.recruitment;

public class CompanyImageEntity {
    
    public String image;
    
    public String intro;
    
    public String title;
    
    public String width;
    
    public String height;
    
    public String isCover;
}
