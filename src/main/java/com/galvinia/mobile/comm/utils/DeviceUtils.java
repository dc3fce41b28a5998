/*
 * Gathers device and app facts for the rest of the app. A stable device id is derived from Build
 * fields and kept in AppInfoStore under "deviceId" by getOrCreateDeviceId. restoreDeviceIdFromFile
 * mirrors that id to a read-only file, and when the file already exists its copy replaces the
 * stored value. buildDeviceInfo bundles version, screen size, channel, push token and stored
 * coordinates into a DeviceInfo. It uses getChannel to map the manifest metadata channel name to a
 * numeric id.
 */
package com.galvinia.mobile.comm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.entity.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.util.UUID;

import app.common.AppInfoStore;
import app.common.CollectionUtils;

public class DeviceUtils {

    /**
     * Channel ids follow declaration order, 0 through 11, and buildDeviceInfo sends them as
     * strings.
     */
    public enum ShareManagerChannel {
        TEST(0), PRODUCTION(1), QQ(2), WANDOUJIA(3),
        HUAWEI(4), MEIZU(5), XIAOMI(6), OPPO(7), VIVO(8),
        BAIDU(9), QIHU(10), SAMSUNG(11);
        int id;

        ShareManagerChannel(int id) {
            this.id = id;
        }

        /**
         * Matching is exact and case-sensitive on the constant name, so "huawei" or any unlisted
         * name falls to PRODUCTION; a null name throws NullPointerException from the String
         * switch.
         */
        public static ShareManagerChannel fromName(String channelName) {
            switch (channelName) {
                case "PRODUCTION":
                    return PRODUCTION;
                case "QQ":
                    return QQ;
                case "WANDOUJIA":
                    return WANDOUJIA;
                case "TEST":
                    return TEST;
                case "HUAWEI":
                    return HUAWEI;
                case "MEIZU":
                    return MEIZU;
                case "XIAOMI":
                    return XIAOMI;
                case "OPPO":
                    return OPPO;
                case "VIVO":
                    return VIVO;
                case "BAIDU":
                    return BAIDU;
                case "QIHU":
                    return QIHU;
                case "SAMSUNG":
                    return SAMSUNG;
                default:
                    return PRODUCTION;
            }
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Concatenates the Build fields, hashes them with MD5 and reshapes the 16 digest bytes into a
     * name-based UUID string, so the same hardware and build give the same id on each call. If the
     * string is empty after removing "unknown", or hashing throws, a random UUID is returned
     * instead, and that differs per call.
     */
    public static String generateDeviceId() {
        String str = android.os.Build.BOARD + android.os.Build.BRAND + android.os.Build.CPU_ABI
                + android.os.Build.DEVICE + android.os.Build.DISPLAY + android.os.Build.HOST
                + android.os.Build.ID + android.os.Build.MANUFACTURER + android.os.Build.MODEL
                + android.os.Build.PRODUCT + android.os.Build.TAGS + android.os.Build.TYPE + android.os.Build.USER;
        // Build reports unavailable fields as "unknown"; removing them means a device with only
        // placeholders ends up with an empty string and takes the random fallback.
        str = str.replaceAll("unknown", "");
        if (str.length() >= 1) {
            try {
                MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
                localMessageDigest.update(str.getBytes());
                byte[] arrayOfByte = localMessageDigest.digest();
                // set UUID version 3 and IETF variant bits
                arrayOfByte[6] = (byte) (0x30 | arrayOfByte[6] & 0x0F);
                // & binds tighter than |, so only the low six bits of byte 8 survive; for example
                // 0xFF becomes 0x80 | 0x3F = 0xBF.
                arrayOfByte[8] = (byte) (0x80 | arrayOfByte[8] & 0x3F);
                long l1 = 0L;
                int i = 0;
                long l2 = 0L;
                // Packs bytes 0 to 7 big-endian into the high long and 8 to 15 into the low long;
                // masking with 0xFF stops a negative byte such as 0x9C from sign-extending and
                // filling the upper bits with ones.
                while (i < 8) {
                    l1 = l1 << 8 | arrayOfByte[i] & 0xFF;
                    i++;
                }
                for (int j = 8; j < 16; j++) {
                    l2 = l2 << 8 | arrayOfByte[j] & 0xFF;
                }

                UUID localUUID = new UUID(l1, l2);
                return localUUID.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * Reads the application's metadata channel name; if the key is absent the default is
     * String.valueOf(1), that is "1", which fromName sends to PRODUCTION through its default
     * branch. A failed package lookup also yields PRODUCTION.
     */
    public static ShareManagerChannel getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData.getString("UMENG_CHANNEL"
                    , String.valueOf(ShareManagerChannel.PRODUCTION.getId()));
            return ShareManagerChannel.fromName(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ShareManagerChannel.PRODUCTION;
    }

    /**
     * Version fields stay unset when the package lookup fails. Package info comes from the
     * application instance, while channel and screen size come from the passed context, whose
     * display metrics give the current pixel width and height. Latitude and longitude are whatever
     * was last stored under those keys in AppInfoStore.
     */
    public static DeviceInfo buildDeviceInfo(Context context) {
        Log.e("TAG", "获取情况");
        DeviceInfo deviceInfo = new DeviceInfo();
        PackageInfo pInfo = null;
        try {
            pInfo = JJRWAApplication.getInstance().getPackageManager().getPackageInfo(
                    JJRWAApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            deviceInfo.appVersion = pInfo.versionName;
            deviceInfo.appVersionCode = pInfo.versionCode;
        }
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.channel = String.valueOf(getChannel(context).getId());
        deviceInfo.deviceBrand = Build.BRAND;
        deviceInfo.deviceToken = PushServiceFactory.getCloudPushService().getUTDeviceId();
        deviceInfo.deviceModel = Build.MODEL;
        deviceInfo.width = context.getResources().getDisplayMetrics().widthPixels;
        deviceInfo.height = context.getResources().getDisplayMetrics().heightPixels;
        deviceInfo.platform = 1;
        AppInfoStore dataSource = AppInfoStore.getInstance(context);
        deviceInfo.latitude = dataSource.getValue("latitude", String.class);
        deviceInfo.longitude = dataSource.getValue("longitude", String.class);
        return deviceInfo;
    }

    /**
     * Synchronized so first-time callers check and store one at a time; otherwise two threads
     * could both see no stored id and, if the random fallback is hit, save and return different
     * ids.
     */
    public synchronized static String getOrCreateDeviceId() {
        Log.e("TAG", "获取设备ID");
        AppInfoStore dataSource = AppInfoStore.getInstance(JJRWAApplication.getInstance());
        String deviceId = dataSource.getValue("deviceId", String.class);
        if (!CollectionUtils.isNotEmpty(deviceId)) {
            deviceId = generateDeviceId();
            dataSource.put("deviceId", deviceId);
        }
        return deviceId;
    }

    /**
     * Returns 0 when the app's own package cannot be found.
     */
    public static int getVersionCode() {
        try {
            PackageInfo info = JJRWAApplication.getInstance().getPackageManager().getPackageInfo(
                    JJRWAApplication.getInstance().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns true only when the config file already exists, in which case its contents replace
     * the stored "deviceId" when they differ. Otherwise the currently stored id is written to the
     * file, the file is made read-only, and false is returned. The first call therefore seeds the
     * file and later calls restore from it.
     */
    public static boolean restoreDeviceIdFromFile() {
        boolean restored = false;
        AppInfoStore dataSource = AppInfoStore.getInstance(JJRWAApplication.getInstance());
        String path = AppDirectories.getInstance(JJRWAApplication.getInstance())
                .getTypePath(AppDirectories.PathType.STORAGE_CONFIG);
        File file = new File(path);
        if (file.exists()) {
            try {
                restored = true;
                String deviceId = FileUtils.readAsString(new FileInputStream(file));
                if (!deviceId.equals((String) dataSource.getValue("deviceId", String.class))) {
                    dataSource.put("deviceId", deviceId);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            FileUtils.writeString(dataSource.getValue("deviceId", String.class)
                    , file.getAbsolutePath());
            if (file.exists()) {
                file.setReadOnly();
            }
        }
        return restored;
    }
}
