/*
 * Hall name and name together with a list of exhibitor search pages.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ExhibitionCompanyResponse {
    public String hallName;
    public String name;
    public List<AddNoteExhibitionSearch> companys;
}
