package com.galvinia.mobile.entity.exhibition;

/**
 * tel is text, so leading zeros and symbols are kept.
 */
public class ContactsBean {

    public String name;
    public String tel;
    public String position;

}
