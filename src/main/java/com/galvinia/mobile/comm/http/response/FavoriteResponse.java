/*
 * Answer to a favorite check: isJoin is true when the subject is already in the favorites.
 */
package com.galvinia.mobile.comm.http.response;

public class FavoriteResponse {

  public boolean isJoin;

}
