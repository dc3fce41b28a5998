/*
 * Serializable note shaped like ExhibitionNote, but brand id, brand, company, user type, address
 * and rating are typed Object, so callers must check their runtime type before use; images use
 * ImagesBean.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class PublicNotesBean implements Serializable {

    public String id;
    public String userId;
    public Object exhibitionBrandId;
    public Object brandName;
    public Object companyName;
    public String addTime;
    public boolean isOwner;
    public boolean isCanDelete;
    public String type;
    public String status;
    public String avatar;
    public String userName;
    public Object userType;
    public String content;
    public Object buildingAddress;
    public Object rating;
    public List<String> tags;
    public List<ImagesBean> images;
}
