package com.galvinia.mobile.entity.mine;

public class MineAccountSettingEntity {

    /**
     * 名称
     */
    public String name;
    /**
     * 值
     */
    public String value;
    /**
     * 子类型：1、账号信息 2、绑定推荐人
     */
    public int type;
    /**
     * 显示类型：1、简单信息 2、详情信息 3、金额数量
     */
    public int itemType;

    /**
     * Primitive boolean, so it is false unless set.
     */
    public boolean isCanClick;
}
