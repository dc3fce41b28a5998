/*
 * One tag with key, display name, value, a total kept as text and a hot flag.
 */
package com.galvinia.mobile.entity.exhibition;

public class ExhibitionTag {

    public String key;
    public String name;
    public String value;
    public String total;
    public boolean hot;
}
