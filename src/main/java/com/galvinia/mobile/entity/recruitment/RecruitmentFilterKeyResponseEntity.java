/*
 * Holds three filter trees (areas, industrys and more) as CityEntity roots. removeAllNullId prunes
 * each root's direct items whose id has no text.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.exhibition.CityEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * 招聘 筛选数据
 */
public class RecruitmentFilterKeyResponseEntity {
    
    public CityEntity areas;
    
    public CityEntity industrys;
    
    public CityEntity more;
    
    // 去除id为空的数据
    public void removeAllNullId() {
        
        // Only the direct items of each root are filtered; deeper items are left as they are, and
        // a null root or a null items list is skipped. Each list is replaced with a new one rather
        // than changed in place: for example, three items where only the second id has no text
        // leave a new list of two.
        if( areas != null && areas.items != null ) {
            List<CityEntity> temp = new ArrayList<CityEntity>();
            for(CityEntity item : areas.items) {
                if( CollectionUtils.hasText(item.id) ) {
                    temp.add(item);
                }
            }
            areas.items = temp;
        }
        
        // Same filter for industrys; it runs whatever the areas step found.
        if( industrys != null && industrys.items != null ) {
            List<CityEntity> temp = new ArrayList<CityEntity>();
            for(CityEntity item : industrys.items) {
                if( CollectionUtils.hasText(item.id) ) {
                    temp.add(item);
                }
            }
            industrys.items = temp;
        }
        
        if( more != null && more.items != null ) {
            List<CityEntity> temp = new ArrayList<CityEntity>();
            for(CityEntity item : more.items) {
                if( CollectionUtils.hasText(item.id) ) {
                    temp.add(item);
                }
            }
            more.items = temp;
        }
    }
}
