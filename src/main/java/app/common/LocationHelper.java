/*
 * Wraps one shared AMapLocationClient to get single location fixes. restartLocation starts the
 * client, and the first result stops it and goes to the one callback held.
 */
package app.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位: restartLocation 发起一次定位, 得到结果后停止定位并交给 setCallback 设的回调
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final AMapLocationClient client;
    private AMapLocationListener callback;

    private LocationHelper(Context context) {
        // Using the application context keeps the shared client from holding on to an activity.
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this::onLocationChanged);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 回调收到定位结果, 后设的替换先设的
     */
    public void setCallback(AMapLocationListener callback) {
        this.callback = callback;
    }

    public void restartLocation() {
        // Stopping first restarts any request that is already running.
        client.stopLocation();
        client.startLocation();
    }

    private void onLocationChanged(AMapLocation location) {
        client.stopLocation();
        // If no callback is set, the result is dropped.
        if (callback != null) {
            callback.onLocationChanged(location);
        }
    }
}
