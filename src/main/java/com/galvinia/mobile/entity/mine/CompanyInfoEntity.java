/*
 * Holds an employer's profile as strings (logo, name, licence name, scale, nature, industries,
 * culture, intro, website) plus a long loginTime.
 */
package com.galvinia.mobile.entity.mine;

/**
 * <p>Description: 单位信息 </p>
 */
public class CompanyInfoEntity {
    public String id;
    public String logo;
    public String name;
    public String companyLicenseName;
    public String scaleStr;
    public String natureStr;
    public String industryNames;
    public String cultures;
    public String intro;
    public String website;
    public long loginTime;
}
