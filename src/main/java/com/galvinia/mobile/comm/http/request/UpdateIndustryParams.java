/*
 * Carries the list of industries to save, in the field industrys.
 */
package com.galvinia.mobile.comm.http.request;

import java.util.List;

public class UpdateIndustryParams {

  public List<String> industrys;

}
