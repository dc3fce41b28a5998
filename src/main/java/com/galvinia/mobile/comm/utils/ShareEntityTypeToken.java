package com.galvinia.mobile.comm.utils;

import com.galvinia.mobile.entity.ShareEntity;
import reflect.TypeReference;

class ShareEntityTypeToken extends TypeReference<ShareEntity> {
    final JSHandler owner;

    ShareEntityTypeToken(JSHandler owner) {
        super();
        this.owner = owner;
    }
}
