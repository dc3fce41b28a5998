// Stand-in for Alicloud push's CloudPushService: registration succeeds with a device id of its own; no message comes by itself.
package com.alibaba.sdk.android.push;

import java.util.UUID;

public class CloudPushService {

    /** The id this device is registered under, made once per process. */
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public String getUTDeviceId() {
        return deviceId;
    }
}
