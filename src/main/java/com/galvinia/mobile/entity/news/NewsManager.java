/*
 * A subscription account manager's contact record, all strings: id, real name, nickname, mobile,
 * email, QQ, landline and photo.
 */
package com.galvinia.mobile.entity.news;

public class NewsManager {


    /**
     * 管理员id
     */
    public String id;
    /**
     * 真实姓名
     */
    public String name;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 手机
     */
    public String mobile;
    /**
     * 邮箱
     */
    public String email;
    /**
     * QQ
     */
    public String qq;
    /**
     * 固定电话
     */
    public String tel;
    /**
     * 头像
     */
    public String photo;

}
