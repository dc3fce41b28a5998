/*
 * Account binding state: the mobile number and the email, each with a 0/1 status, plus linked
 * third-party accounts.
 */
package com.galvinia.mobile.entity.account;

import java.util.List;

public class BindAccountEntity {
    public int mobileStatus; // 0未绑定 1已转定
    public String mobile;
    public String email;
    public int emailStatus; // 0未绑定 1已转定
    public List<ThirdAccountEntity> vos;
}
