package com.galvinia.mobile.entity.common;

public class ShareResponseEntity {

    /**
     * shareSummary :
     * shareTitle : 广东省自然资源厅2019广东省节约集约用地管理信息系统（技术标）中标公告
     */

    public String shareSummary; //分享页面描述
    /**
     * shareSummary can arrive empty, as the sample above shows.
     */
    public String shareImage; //分享页面图片
    public String shareLink; //真正应用要跳转的链接地址
    public String shareTitle; //分享提示文字
}
