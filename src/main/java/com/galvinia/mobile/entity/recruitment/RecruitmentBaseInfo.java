/*
 * Models one node in a tree of selectable options, where each node has a code (sn) and a list of
 * child nodes. Two static helpers work on a list of nodes: one collects the nameCn values of the
 * top level only, and the other searches the whole tree depth-first for a name and returns that
 * node's sn. toCityEntity copies a node and all of its descendants into the CityEntity tree type.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.exhibition.CityEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class RecruitmentBaseInfo {
    
    public String id;
    
    public String name;
    
    public String nameCn;
    
    public String nameEn;
    
    public String icon;
    
    public String sn;
    
    public String childDisplayStyle;
    
    public boolean selectAble;
    
    public boolean initChecked;// 是否初始被选中
    
    public List<RecruitmentBaseInfo> childs;
    
    public String locationId;
    
    /**
     * Returns one nameCn per top-level entry, in list order, and does not visit childs; when
     * hasItems is false it returns null rather than an empty array.
     */
    public static String[] GetName(List<RecruitmentBaseInfo> targets) {
        
        if( !CollectionUtils.hasItems(targets) )
            return null;
        
        String[] names = new String[targets.size()];
        for(int i = 0; i < targets.size(); i++) {
            
            names[i] = targets.get(i).nameCn;
        }
        
        return names;
    }
    
    public static String GetSNByName(List<RecruitmentBaseInfo> targets, String name) {
        
        if( !CollectionUtils.hasItems(targets) )
            return null;
        
        for(int i = 0; targets != null && i < targets.size(); i++) {
            
            RecruitmentBaseInfo t = targets.get(i);
            // Checks each node's own nameCn before searching its childs, in list order. For
            // example, if the name is not on entry 0 but is on one of entry 0's children, and is
            // also on entry 1, the child's sn is returned, because entry 0's subtree is searched
            // first.
            if( name.equals(t.nameCn) ) {
                
                return t.sn;
            } else if( CollectionUtils.hasItems(t.childs) ) {
                
                String sn = GetSNByName(t.childs, name);
                // A child search that yields no text falls through to the next sibling instead of
                // ending the search.
                if( CollectionUtils.hasText(sn) )
                    return sn;
            }
        }
        
        return null;
    }
    
    public CityEntity toCityEntity() {
        
        CityEntity city = new CityEntity();
        
        city.id = this.id;
        city.name = this.name;
        city.nameCn = this.nameCn;
        city.nameEn = this.nameEn;
        city.icon = this.icon;
        city.sn = this.sn;
        city.childDisplayStyle = this.childDisplayStyle;
        city.selectAble = this.selectAble;
        city.initChecked = this.initChecked;
        city.locationId = this.locationId;
        
        // Children are converted recursively, so the whole subtree is copied. A null childs gives
        // an empty list, so items is never null.
        List<CityEntity> citys = new ArrayList<CityEntity>();
        for(int i = 0; this.childs != null && i < this.childs.size(); i++) {
            RecruitmentBaseInfo sub = this.childs.get(i);
            CityEntity cityEntity = sub.toCityEntity();
            citys.add(cityEntity);
        }
        city.items = citys;
        
        return city;
    }
}
