/*
 * Serializable hall entry by id and name, with its list of booths.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class HallsBean implements Serializable {

    public String hallId;
    public String hallName;
    public List<BoothsBean> booths;
}
