package com.galvinia.mobile.entity.bid;

import java.util.List;

public class BidEntity {
    public String id; // 招标ID
    /**
     * Amounts are strings as sent; parse them before doing any arithmetic.
     */
    public String bidAmount; // 招标金额(人民币)
    public String budgetAmount; // 预算金额(人民币)
    public String title; // 招标标题
    public String searchKey; // 搜索关键字高亮
    public String publishTime; // 发布时间
    public String openTimes; // 开标时间
    public String times; // 距开标时间
    public String category; // 所属行业
    public String type; // 招标类型
    public String industry; // 标讯大类
    public String area; // 中标地区
    public List<String> buyers; // 采购方列表
    public List<String> winners; // 中标公司列表
    public boolean hasContent; // 是否有正文
    public String sourceUrl; // 标讯原文地址
    public boolean bigFlag; // 是否有详情
    /**
     * isChecked is local selection state for adding to favourites.
     */
    public boolean isChecked; // 选择加入收藏
    public String countryLogo; // 国家Logo

}
