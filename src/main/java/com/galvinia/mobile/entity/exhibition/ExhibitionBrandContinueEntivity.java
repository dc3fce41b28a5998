/*
 * More brand data: join conditions, plus image lists for the booth, factory and products.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ExhibitionBrandContinueEntivity {
    public String joinConditions;
    public List<ProductsBean> storeImages;//展位图
    public List<ProductsBean> factoryImages; //特色馆
    public List<ProductsBean> products; //产品系列
}
