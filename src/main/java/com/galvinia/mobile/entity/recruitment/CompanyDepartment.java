/*
 * Holds a department's id and name as two public strings.
 */
package com.galvinia.mobile.entity.recruitment;

public class CompanyDepartment {
    
    public String id;
    
    public String name;
}
