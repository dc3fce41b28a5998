/*
 * Serializable department contact with a name, phone and position.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;

public class ContactsBean implements Serializable {

    public String name;
    public String tel;
    public String position;

}
