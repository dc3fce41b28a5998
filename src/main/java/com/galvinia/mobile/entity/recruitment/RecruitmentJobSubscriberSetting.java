/*
 * Holds one keyword subscription's filter settings as public strings. Most filters are stored as a
 * code with a matching name field, such as city and cityName or degree and degreeName, and salary
 * also has a salaryStr. The push cycle and status use the coded values noted beside them.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 关键词订阅
 */
public class RecruitmentJobSubscriberSetting {
    
    public String id;
    
    public String keyWord;
    
    public String city;
    
    public String cityName;
    
    public String industry;
    
    public String industryName;
    
    public String positionType;
    
    public String positionTypeName;
    
    public String companySize;
    
    public String companySizeName;
    
    public String publishTime;
    
    public String publishTimeName;
    
    public String salary;
    
    public String salaryName;
    
    public String salaryStr;
    
    public String degree;
    
    public String degreeName;
    
    public String workYear;
    
    public String workYearName;
    
    public String pushCycle;// 消息推送周期1_hours : 1小时 1_day : 1天 1_week : 1周
    
    public String email;// 邮件订阅
    
    public String status;// 0 失效 1 生效
}
