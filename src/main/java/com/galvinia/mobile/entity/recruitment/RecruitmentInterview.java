/*
 * Holds one interview notice's details as public strings with no defaults.
 */
package com.galvinia.mobile.entity.recruitment;

public class RecruitmentInterview {
    // 职位 intro、tel、address、linkman、jobTitle、interviewTime
    // 说明、联系方式、地址、联系人、公司职位、面试时间
    
    public String intro;
    
    public String tel;
    
    public String address;
    
    public String linkman;
    
    public String jobTitle;
    
    public String interviewTime;
    
}
