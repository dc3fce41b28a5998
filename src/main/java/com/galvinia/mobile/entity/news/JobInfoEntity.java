/*
 * A job posting: employer, title, location, salary and requirements as strings, plus contact data,
 * tags, and application progress (interview and weedout). A single int status is read by two
 * getters that label it from different tables. Several boolean flags (isExpanded, seeMore,
 * isChecked, apply) sit beside the data fields.
 */
package com.galvinia.mobile.entity.news;

import com.galvinia.mobile.entity.recruitment.RecruitmentInterview;
import com.galvinia.mobile.entity.recruitment.RecruitmentWeedout;

import java.util.List;

public class JobInfoEntity {

    /**
     * /企业职位id
     */
    public String id;
    /**
     * 职位名称
     */
    public String jobName;
    /**
     * 公司id
     */
    public String companyId;
    /**
     * Logo
     */
    public String logo;
    /**
     * 职位
     */
    public String jobTitle;
    /**
     * 发布时间
     */
    public String createTime;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * 发布状态:1在线2下线
     * 返回数值string类型
     */
    public int status;
    /**
     * 工作city
     */
    public String jobCity;
    /**
     * 工作cityName
     */
    public String jobCityName;
    /**
     * 职位id
     */
    public String jobId;
    /**
     * 反馈刷新时间
     */
    public String publishTimes;
    /**
     * 职位标签
     */
    public List<String> highlights;
    /**
     * 工作经验最小
     */
    public String workYearStr;

    /**
     * 最低学历
     */
    public String degreeStr;
    /**
     * 招聘人数
     */
    public String dimension;
    
    
    /**
     * isExpanded, seeMore and isChecked all start false, and nothing in this class changes them.
     */
    public boolean isExpanded;
    /**
     * 全职/实习（1-全职；2-实习）
     */
    public int jobType;
    /**
     * 最小薪资
     */
    public String salaryMin;
    /**
     * 最大薪资
     */
    public String salaryMax;
    /**
     * 薪资范围
     */
    public String salaryRange;
    /**
     * 区间最低薪资
     */
    public String minSalary;
    /**
     * 区间最高薪资
     */
    public String maxSalary;
    /**
     * 薪资
     */
    public String salary;
    /**
     * 年龄范围
     */
    public String ageRange;
    /**
     * 城市
     */
    public String cityName;
    /**
     * 省城
     */
    public String provinceName;
    /**
     * 地址
     */
    public String address;
    public String longitude;
    /***
     * 联系人
     */
    public String linkman;
    /***
     * 电话
     */
    public String tel;
    /***
     * 手机
     */
    public String mobile;
    /***
     * 邮箱
     */
    public String email;
    /***
     * 性别
     */
    public String sex;
    /***
     *介绍
     */
    public String intro;
    public String source;
    /***
     *部门
     */
    public String departmentName;
    /**
     * 职位类型
     */
    public String typeName;
    /**
     * 解析较长 默认折叠
     */
    public boolean seeMore;
    /**
     * 已申请
     */
    public boolean apply;
    /**
     * 职位标签
     */
    public List<String> tags;
    /**
     * 企业规模
     */
    public String scaleStr;
    /**
     * 行业
     */
    public List<String> industryNames;
    /**
     * 扩展选中
     */
    public boolean isChecked;

    //职位申请详情
    public RecruitmentInterview interview;//面试详情
    public RecruitmentWeedout weedout;//筛选详情


    /**
     * Labels status: 1 gives 投递成功, 2 gives 投递简历, and every other value, including the default 0,
     * gives 已下线.
     */
    public String getStatusName() {
        if (status == 1) {
            return "投递成功";
        } else if (status == 2) {
            return "投递简历";
        } else {
            return "已下线";
        }
        
    }
    /**
     * Labels status for an application record using codes 1 to 7; for example, 4 gives 面试 and 6
     * gives 待入职. Any other value, including 0, returns the empty string. The two getters read the
     * same field with different tables, so status 2 is 投递简历 in getStatusName but 已查看 here.
     */
    public String getStatusNameRecord() {
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "投递";
                break;
            case 2:
                statusName = "已查看";
                break;
            case 3:
                statusName = "待沟通";
                break;
            case 4:
                statusName = "面试";
                break;
            case 5:
                statusName = "不合适";
                break;
            case 6:
                statusName = "待入职";
                break;
            case 7:
                statusName = "已入职";
                break;
        }
        return statusName;
    }

}
