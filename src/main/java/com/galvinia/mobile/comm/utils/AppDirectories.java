/*
 * Computes absolute paths under the app's internal files directory and the external storage root,
 * and creates the folders it names the first time an instance is built. A single shared instance
 * is made from the first Context passed to getInstance, and every path method reads that stored
 * Context. getTypePath maps each PathType to one of the two base directories, while getFilePath
 * joins any name to the internal files directory. clearInstance drops the shared reference, so the
 * next getInstance call builds a fresh instance and runs directory creation again.
 */
package com.galvinia.mobile.comm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppDirectories {

    public static final String SEPARATOR = "/";
    /**
     * Holds the shared instance; it is null until the first getInstance call and again after
     * clearInstance.
     */
    private static AppDirectories instance = null;

    /**
     * Directory creation runs in the constructor, so it happens once per instance rather than on
     * every path lookup.
     */
    private AppDirectories(Context context) {
        this.context = context;
        createDirectories();
    }

    public static AppDirectories getInstance(Context context) {
        // Once an instance exists, later calls return it and ignore the Context they pass.
        if (instance == null) {
            synchronized (AppDirectories.class) {
                instance = new AppDirectories(context);
            }
        }
        return instance;
    }

    /**
     * Creates assets, web and advert under the internal files directory and a galvinia folder
     * under the external storage root, each only when it is absent.
     */
    private void createDirectories() {
        File dir = new File(context.getFilesDir(), "assets");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(context.getFilesDir(), "web");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(Environment.getExternalStorageDirectory(), "galvinia");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(context.getFilesDir(), "advert");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    private Context context;

    /**
     * Each constant holds a path relative to the base directory chosen in getTypePath; some name a
     * folder, others a single HTML page inside assets.
     */
    public enum PathType {
        WEB("web"),
        ASSETS("assets"),
        ADVERT("advert"),
        RECRUIT("assets/jjrw/index.html"),
        BURST("assets/baoliao/index.html"),
        STORAGE_CONFIG("config_v4"),
        REPORT("assets/baoliao/reportGuide.html"),              //报料指引
        STORAGE("galvinia"),
        REGISTER_PROTOCOL("assets/protocol/index.html")             //注册协议
        ;
        private String path;
        PathType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * 返回指定路径的完整Path，非以上预设路径
     *
     * @param fileName String
     */
    public String getFilePath(String fileName) {
        // For fileName "a.json" the result is "<filesDir>/a.json"; the file is not checked for
        // existence.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath())
                .append(SEPARATOR)
                .append(fileName);
        return sb.toString();
    }

    /**
     * 清除单例
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 获取指定路径的完整Path
     *
     * @param type
     */
    public String getTypePath(PathType type) {
        // For example BURST gives "<filesDir>/assets/baoliao/index.html", STORAGE_CONFIG gives
        // "<external>/galvinia/config_v4" and STORAGE gives "<external>/galvinia".
        switch (type) {
            case WEB:
            case ASSETS:
            case BURST:
            case REPORT:
            case ADVERT:
            case REGISTER_PROTOCOL:
            case RECRUIT:
            return new StringBuilder().append(context.getFilesDir().getAbsolutePath()).append(SEPARATOR).append(type.getPath()).toString();
            case STORAGE_CONFIG:
                return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("galvinia").append(File.separator).append(type.getPath()).toString();
            case STORAGE:
                return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append(type.path).toString();
            default:
                return null;
        }
    }


}
