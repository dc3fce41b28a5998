/*
 * Serializable product with id, name, a cover and a list of ImagesBean pictures.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class ProductsBean implements Serializable {

    public String id;
    public String name;
    public CoverBean cover;
    public List<ImagesBean> images;
}
