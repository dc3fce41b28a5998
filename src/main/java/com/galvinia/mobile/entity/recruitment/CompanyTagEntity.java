/*
 * Holds a name and a tag string; it is used for both company tags and brands.
 */
package com.galvinia.mobile.entity.recruitment;

public class CompanyTagEntity {
    
    public String name;
    
    public String tag;
}
