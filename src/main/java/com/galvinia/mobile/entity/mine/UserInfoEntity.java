/*
 * Holds the user's editable profile as strings, plus a hasPassword flag. The identity codes and
 * their display names are separate fields, so setting identityIndustry or identityPosition leaves
 * the matching ...Name field unchanged.
 */
package com.galvinia.mobile.entity.mine;

public class UserInfoEntity {
    /**
     * 头像
     */
    public String avatar;
    /**
     * 名称
     */
    public String name;
    /**
     * 身份行业
     */
    public String identityIndustry;
    /**
     * 身份职位
     */
    public String identityPosition;
    /**
     * 单位名称
     */
    public String companyName;
    /**
     * 手机号
     */
    public String pone;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 生日
     */
    public String birthday;
    /**
     * QQ
     */
    public String qq;

    /**
     * 身高
     */
    public String height;

    /**
     * 个人简介
     */
    public String selfInfo;

    /**
     * 是否设置密码
     */
    public boolean hasPassword;

    /**
     * 身份行业名称
     */
    public String identityIndustryName;

    /**
     * 身份职位名称
     */
    public String identityPositionName;
}
