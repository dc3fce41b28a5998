/*
 * A subscriber entry; id and userType are boxed Long, so either may be null.
 */
package com.galvinia.mobile.entity.news;

public class NewsSubscriber {

    /**
     * 订阅者id
     */
    public Long id;
    /**
     * 订阅者名称
     */
    public String nickname;
    /**
     * 订阅者性别
     */
    public String gender;
    /**
     * 订阅者头像
     */
    public String avatar;
    /**
     * 订阅者类型
     */
    public Long userType;
}
