/*
 * Company address with a longitude, a second coordinate named dimension, and detail text.
 */
package com.galvinia.mobile.entity.common;

public class AddressEntity {

    public String longitude; // 经度
    public String dimension; // 维度
    public String companyAddress; // 详细地址
}
