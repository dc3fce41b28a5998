/*
 * Holds three résumé counters. Through Gson's alternate names, unContactNum also accepts the
 * unDealNum key and viewedNum also accepts the resumeNewNum key; keys that are absent leave the
 * counter at 0.
 */
package com.galvinia.mobile.entity.mine;

import com.google.gson.annotations.SerializedName;

public class JobCountEntity {

    /**
     * 未沟通简历数量
     */
    @SerializedName(value = "unContactNum", alternate = "unDealNum")
    public int unContactNum;
    /**
     * 新增简历数量
     */
    @SerializedName(value = "viewedNum", alternate = "resumeNewNum")
    public int viewedNum;
    /**
     * 面试数量
     */
    @SerializedName("interviewNum")
    public int interviewNum;
}
