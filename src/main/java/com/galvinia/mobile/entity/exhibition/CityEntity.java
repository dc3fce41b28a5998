/*
 * City tree node for exhibition filters, with two static searches over a two-level list.
 * findCityByItemSN returns the parent of the child whose sn matches, and findCityBySN returns the
 * first node at either level whose own sn matches. Both return null when UtilNotNull.check rejects
 * the sn or the list, or when nothing matches. Only parents and their direct items are searched,
 * never deeper levels.
 */
package com.galvinia.mobile.entity.exhibition;

import com.dalvoro.util.UtilNotNull;

import java.util.List;

/**
 * 城市实体
 */
public class CityEntity {
    public String id;
    public String icon;
    public List<CityEntity> items;
    public boolean selectAble;
    public String nameEn;
    public String sn;
    public String nameCn;
    public boolean initChecked; // 是否自带默认值
    public String name; //选择详情场馆使用。
    public String locationId; //选择详情场馆使用。
    public String childDisplayStyle;//childDisplayStyle=2 ： 0，移动端默认按城市查看：国家->城市->展会->活动时间  childDisplayStyle=0默认 national，city，exhibition，activity
    public List<DateEntity> dates;

    public static CityEntity findCityByItemSN(List<CityEntity> cityEntities, String sn) {
        if (!UtilNotNull.check(sn)) {
            return null;
        }
        if (!UtilNotNull.check(cityEntities)) {
            return null;
        }

        for (CityEntity cityEntity : cityEntities) {
            // Parents without children are skipped, so a null items list is never iterated.
            if (!UtilNotNull.check(cityEntity.items)) {
                continue;
            }
            for (CityEntity childCityEntity : cityEntity.items) {
                // Calling equals on the search key means a null child sn just fails to match.
                if (sn.equals(childCityEntity.sn)) {
                    // Returns the parent, not the child, so if parent P has a child with sn "A"
                    // then a search for "A" yields P.
                    return cityEntity;
                }
            }
        }

        return null;
    }

    public static CityEntity findCityBySN(List<CityEntity> cityEntities, String sn) {
        if (!UtilNotNull.check(sn)) {
            return null;
        }
        if (!UtilNotNull.check(cityEntities)) {
            return null;
        }

        for (CityEntity cityEntity : cityEntities) {
            // Each parent is tested before its children, so when a parent and child share an sn
            // the parent is returned.
            if (sn.equals(cityEntity.sn)) {
                return cityEntity;
            }

            if (!UtilNotNull.check(cityEntity.items)) {
                continue;
            }
            for (CityEntity childCityEntity : cityEntity.items) {
                if (sn.equals(childCityEntity.sn)) {
                    // Unlike findCityByItemSN, this returns the matching child itself.
                    return childCityEntity;
                }
            }
        }

        return null;
    }
}
