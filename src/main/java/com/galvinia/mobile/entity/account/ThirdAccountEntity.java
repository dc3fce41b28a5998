/*
 * A linked third-party login: the openid, its type, a nickname and an id.
 */
package com.galvinia.mobile.entity.account;

public class ThirdAccountEntity {
    public String openid;
    public String openidType; // qq 微信
    public String nickname;
    public String id;
}
