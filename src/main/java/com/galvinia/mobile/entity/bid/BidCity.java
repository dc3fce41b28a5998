/*
 * Node of a city tree used by bid filters; childs holds the next level, and city and cityName
 * refer to the parent.
 */
package com.galvinia.mobile.entity.bid;

import java.util.List;

public class BidCity {
    public String name; // 城市名称
    public String id; // 城市id
    public String sn; // 城市sn
    public boolean selectAble; // 是否可选择，不可选择就要继续加载下一级的列表
    public String city; // 上级的sn
    public String cityName; // 上级的名称
    public List<BidCity> childs;
}
