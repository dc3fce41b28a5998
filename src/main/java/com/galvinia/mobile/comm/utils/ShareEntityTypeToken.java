/*
 * Captures ShareEntity as a Gson type token, so that shareContent can deserialize the share JSON
 * into it.
 */
package com.galvinia.mobile.comm.utils;

import com.galvinia.mobile.entity.ShareEntity;
import com.google.gson.reflect.TypeToken;

class ShareEntityTypeToken extends TypeToken<ShareEntity> {
    final JSHandler owner;

    ShareEntityTypeToken(JSHandler owner) {
        super();
        this.owner = owner;
    }
}
