/*
 * Collects the profile fields a user fills in, with industry held as a list of strings.
 */
package com.galvinia.mobile.entity.mine;

import java.util.List;

/**
 * <p>Description: 用户信息完善 </p>
 */
public class CompleteUserInfoEntity {

    public String avatar;
    public String nickname;
    public String companyName;
    public String position;
    public List<String> industry;
    public String selfInfo;
}
