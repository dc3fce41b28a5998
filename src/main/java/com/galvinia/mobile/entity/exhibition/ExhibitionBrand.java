/*
 * Serializable brand page: share texts, the brand profile, image groups for the booth, factory and
 * products, contacts, notes, a VR flag and videos.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class ExhibitionBrand implements Serializable {
    public String id;

    public String shareTitle;
    public String shareSummary;
    public String shareLink;
    public String shareImage;//品牌首图

    public BrandBean brand;
    public List<ProductsBean> storeImages;//展位图
    public List<ProductsBean> factoryImages; //特色馆
    public List<ProductsBean> products; //产品系列
    public List<ContactsBean> contacts;//部门联系人
    public ExhibitionNotes notes;
    public boolean tour;//是否有vr全景
    public List<VideosEntity> videosEntity;//视频


    /**
     * The list field above holds these, so they must be Serializable, or Java serialization of the
     * brand fails on the first element.
     */
    public static class VideosEntity implements Serializable {
        public String name;
        public String playId;
        public CoverEntity  coverEntity;
    }

    public static class CoverEntity implements Serializable {
        public String fileUrl;
        public String dataRatio;
    }


}
