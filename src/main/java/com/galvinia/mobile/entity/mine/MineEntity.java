package com.galvinia.mobile.entity.mine;

/**
 * <p>Description: 我的</p>
 */
public class MineEntity {
    /**
     * 标题
     */
    public String name;
    /**
     * 图标
     */
    public String icon;
    
}
