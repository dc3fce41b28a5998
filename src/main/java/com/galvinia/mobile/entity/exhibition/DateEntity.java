/*
 * Date filter option; months nests a second level of the same type.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

/**
 * 日期实体;time=2019.1,2019.3
 */
public class DateEntity {

    public String name;
    public List<DateEntity> months;
    public String value;
}
