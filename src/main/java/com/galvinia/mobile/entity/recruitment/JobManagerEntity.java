/*
 * Holds a recruiting contact's name, contact details, logo, position, intro and processing
 * figures, all as public strings.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘 项目经理
 */
public class JobManagerEntity {
    
    public String name;
    
    public String mobile;
    
    public String tel;
    
    public String email;
    
    public String logo;
    
    public String position;
    
    public String processRate;
    
    public String processTime;
    
    public String intro;
}
