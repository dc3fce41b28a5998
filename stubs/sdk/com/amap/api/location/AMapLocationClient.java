// Stand-in for AMap location's AMapLocationClient: a location device whose fix comes from the system property amap.location ("lat,lng"); with it unset there is no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * System property amap.location: "lat,lng", optionally followed by
 * ",country,province,city,district,address".
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    /**
     * The real SDK reads its key through the context; the setting needs none.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the setting now and reports its fix to the listener on the main thread; reports
     * nothing when the setting is unset.
     */
    public void startLocation() {
        final AMapLocation location = AMapLocation.parse(System.getProperty("amap.location"));
        if (location == null) return;
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
