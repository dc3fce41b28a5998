/*
 * One row of binding info: a name, value and type, plus header and verification flags.
 */
package com.galvinia.mobile.entity.account;

public class BindInfo {
    public String name; // 名称
    public String value; // 值
    public String type; // 是否绑定
    public boolean isHeader;
    public boolean isVerity;
}
