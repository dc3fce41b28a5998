/*
 * One visitor note on an exhibition brand, with author, text, tags, star rating and images;
 * getTypeName turns the type code into a display label.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionNote {
    public String id;
    public String userId;
    public String exhibitionBrandId;
    public String brandName;
    public String companyName;
    public String addTime;
    public boolean isOwner;	//是否本人提交的
    public boolean isCanDelete;	//是否可以删除
    public String type;	//类型 1:观展  2:看厂  3:看店
    public String status;	//状态
    public String avatar;
    public String userName;
    public String content;//评论
    public String userType;	//用户类型
    public String buildingAddress;	//工厂、展馆地址
    public List<String> tags;
    public int rating;//获得星星的个数
    public List<ImageEntity> images;

    public String style;

    /**
     * Maps type "1", "2" and "3" to the 观展, 看厂 and 看店 labels; null or any other value gives an
     * empty string, since equals is called on the literal.
     */
    public String getTypeName() {
        if ("1".equals(type)) {
            return "观展";
        } else if ("2".equals(type)) {
            return "看厂";
        } else if ("3".equals(type)) {
            return "看店";
        }
        return "";
    }


}
