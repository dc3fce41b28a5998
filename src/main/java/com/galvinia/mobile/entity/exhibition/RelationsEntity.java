/*
 * Minimal exhibition reference: id, title, subtitle and title style.
 */
package com.galvinia.mobile.entity.exhibition;

public class RelationsEntity {
    public String id;
    public String title;	//展会标题
    public String subTitle;	//展会副标题
    public String titleStyle;	//标题样式

}
