package com.galvinia.mobile.entity.account;

import java.io.Serializable;

/**
 * Serializable, so every field type must stay serializable too.
 */
public class LinkAccountEntity implements Serializable {
    public String id;// 用户id
    public String account;// 用户账户
    public String emailStatus; // 邮箱状态（0,1） 1已验证
    public boolean mobileStatus; // 手机号状态（0,1） 1已验证
}
