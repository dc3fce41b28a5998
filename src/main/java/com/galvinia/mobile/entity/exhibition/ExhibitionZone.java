/*
 * A zone with name, subname and colour, holding its list of ExhibitionHall entries.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ExhibitionZone {

    public String id;
    public String name;
    public String subName;
    public String color;
    public List<ExhibitionHall> halls;
}
