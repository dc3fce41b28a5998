/*
 * Holds the result of a login: the token, user and account ids, the registration and profile
 * flags, and the linked accounts.
 */
package com.galvinia.mobile.entity.mine;

import com.galvinia.mobile.entity.account.LinkAccountEntity;

import java.util.List;

import app.common.SessionManager;

public class LoginEntity {
    /**
     * 登录token
     */
    public String token;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 手机号是否注册
     */
    public boolean hasvValidMobile;

    /**
     * 是否有基本信息
     */
    public boolean hasBaseInfo;
    /**
     * api接口的openId
     */
    public String openId;
    /**
     * 金融api的accountId
     */
    public String accountId;

    /**
     * 绑定三方账号的身份证手机号
     */
    public List<LinkAccountEntity> accounts;

    /**
     * Hands this whole object to SessionManager.saveLoginInfo, so every field should be set before
     * this is called; what gets kept is decided there.
     */
    public void saveToLocal() {
        SessionManager.saveLoginInfo(this);
    }
}
