/*
 * Serializable note type option whose code, select and name are set in the constructor; isSelect
 * is separate, starts false and is not derived from select.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;

public class NotesTypeEntity implements Serializable {
    public String code;
    public String select;
    public String name;
    public boolean isSelect;
    public NotesTypeEntity(String code, String select,String name){
        this.code = code;
        this.select = select;
        this.name = name;
    }
}
