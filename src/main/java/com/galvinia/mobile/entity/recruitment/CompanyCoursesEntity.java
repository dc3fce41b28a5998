/*
 * Holds one company course's date, description, title and link as strings.
 */
package com.galvinia.mobile.entity.recruitment;

public class CompanyCoursesEntity {
    
    public String courseDate;
    
    public String courseDesc;
    
    public String courseTitle;
    
    public String courseUrl;
}
