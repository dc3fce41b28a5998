/*
 * Serializable booth entry with only a booth code and a color; the other keys in the sample
 * response have no field here.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;

public class BoothsBean implements Serializable {
    /**
     * id : 449
     * booth : S2-D15
     * price : 1750
     * brandShowID : 1364486
     * costEntity : {"core":{"price":"1750","area":"36","unit":"CNY","preferential":"优惠价"},"addition":[{"key":"1","value":1250,"item":"光地空间"},{"key":"footFee","value":20,"item":"本体保护费"},{"key":"4","value":125,"item":"特装押金"}]}
     * areas : [{"name":"光地空间","id":"1","area":"36","unit":"m²"}]
     */

    public String booth;
    public String color;
}
