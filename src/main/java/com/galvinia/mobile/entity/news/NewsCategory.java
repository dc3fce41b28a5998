/*
 * A subscription account, either 专题 or 专栏 as told apart by type. It holds the profile, QR and
 * official-account data, managers, subscribers, counts and share fields. The fields after the 专栏
 * marker hold the column owner's contact and address details. isSubscribe and subscribeEnable are
 * boxed Booleans and may be null. Two getters turn the counts into display text.
 */
package com.galvinia.mobile.entity.news;

import com.galvinia.mobile.entity.exhibition.CityEntity;

import java.util.ArrayList;

public class NewsCategory {

    /**
     * 列表id(专题|专栏)
     */
    public String id;
    /**
     * 名称(专题|专栏)
     */
    public String name;
    /**
     * LOGO
     */
    public String logo;
    /**
     * 简介
     */
    public String intro;
    /**
     * 订阅号是否订阅
     */
    public Boolean isSubscribe;
    /**
     * 订阅号二维码
     */
    public String qiqiQR;
    /**
     * 微信公众号二维码
     */
    public String weixinQR;
    /**
     * 微信公众号账号
     */
    public String weixinMpAccount;
    /**
     * 微信公众号名称
     */
    public String weixinMpName;
    /**
     * 经营范围
     */
    public String businessScope;
    /**
     * 管理员列表
     */
    public ArrayList<NewsManager> managers;
    /**
     * 订阅者列表
     */
    public ArrayList<NewsSubscriber> subscribers;
    /**
     * 订阅者数量
     */
    public int subscriberNum;
    /**
     * 文章主题数量
     */
    public int subjectNum;
    /**
     * 标识，区分专栏专题 catalog/topic
     */
    public String type;
    /**
     * 编辑中心专用：订阅号的封面照片，用于编辑中心列表
     */
    public ImageEntity avatar;
    /**
     * 要闻列表和首页列表的背景图
     */
    public ImageEntity cover;
    /**
     * 名称
     */
    public String nickname;
    /**
     * 专题的首页背景图,这个接口没返回
     */
    public String icon;
    /**
     * 是否允许订阅 默认true
     */
    public Boolean subscribeEnable;
    /** 分享字段*/
    public String shareTitle;
    public String shareLink;
    public String shareImage;
    public String shareSummary;

    /**
     * Returns null below 1, the plain number up to 9999, and from 10000 upward the count in units
     * of ten thousand by integer division. For example, 25000 gives "2" and 9999 gives "9999". No
     * unit is appended.
     */
    public String getSubjectText() {
        if (subjectNum < 1) {
            return null;
        } else if (subjectNum < 10000) {
            return String.valueOf(subjectNum);
        } else {
            return String.valueOf(subjectNum / 10000);
        }
    }

    /**
     * Applies the getSubjectText rule to subscriberNum: 0 gives null, 120 gives "120" and 153000
     * gives "15".
     */
    public String getSubscriberText() {
        if (subscriberNum < 1) {
            return null;
        } else if (subscriberNum < 10000) {
            return String.valueOf(subscriberNum);
        } else {
            return String.valueOf(subscriberNum / 10000);
        }
    }


    /**
     * 专栏 ===========================================================================
     */

    /**
     * 真实姓名
     */
    public String realname;
    /**
     * 手机
     */
    public String mobile;
    /**
     * 专栏性质
     */
    public String vipLevel;
    /**
     * 证件号
     */
    public String certNumber;
    /**
     * 所在省
     */
    public CityEntity province;
    /**
     * 所在市
     */
    public CityEntity city;
    /**
     * 所在区县
     */
    public String district;
    /**
     * 详细地址
     */
    public String address;
    /**
     * 固定电话
     */
    public String tel;

}
