/*
 * Persists app settings, login fields and search hot keywords in the private "appInfo"
 * SharedPreferences file and hands out one shared instance. Generic put and getValue pick the
 * SharedPreferences type from the value or requested class. Each write uses apply, which commits
 * asynchronously. Each of the three hot-keyword lists is stored as a single JSON array string
 * under its own key and read back into a fresh list.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AppInfoStore {

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile AppInfoStore instance;

    private SharedPreferences sp;

    /**
     * Public, so callers may build extra instances; all of them share the same "appInfo"
     * preferences file.
     */
    public AppInfoStore(Context context) {
        sp = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call after start or after clearInstance is used; later
     * Contexts are ignored until the field is cleared.
     */
    public static AppInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfoStore.class) {
                if (instance == null) {
                    instance = new AppInfoStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the shared reference; stored preferences stay, and the next getInstance builds a
     * new object around the Context it is given.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 是否首次打开
     */
    private static final String KEY_IS_FIRST_OPEN = "isFirstOpen";

    /**
     * 保存服务器当前时间
     */
    private static final String KEY_SERVER_CURRENT_TIME = "KEY_SERVER_CURRENT_TIME";
    private static final String HOME_SEARCH_HOTKEYWORDS = "HOME_SEARCH_HOTKEYWORDS_NEW";
    private static final String BID_SEARCH_HOTKEYWORDS = "BID_SEARCH_HOTKEYWORDS_NEW";
    private static final String RECRUITMENT_SEARCH_HOTKEYWORDS = "RECRUITMENT_SEARCH_HOTKEYWORDS_NEW";

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Defaults when the key is absent: "" for String, -1 for int or Integer, false for boolean or
     * Boolean, and -1 for any other class, which is read as a long. A key stored as a different
     * type makes the SharedPreferences getter throw ClassCastException.
     */
    public <T> T getValue(String key, Class<T> cls) {
        if (cls == String.class) {
            return (T) sp.getString(key, "");
        } else if (cls == int.class || cls == Integer.class) {
            return (T) new Integer(sp.getInt(key, -1));
        } else if (cls == boolean.class || cls == Boolean.class) {
            return (T) new Boolean(sp.getBoolean(key, false));
        } else {
            return (T) new Long(sp.getLong(key, -1));
        }
    }

    public void saveServerCurrentTime(long time) {
        sp.edit().putLong(KEY_SERVER_CURRENT_TIME, time).apply();
    }

    /**
     * Returns -1 until saveServerCurrentTime has run once.
     */
    public long getServerCurrentTime() {
        return sp.getLong(KEY_SERVER_CURRENT_TIME, -1);
    }

    public void markFirstOpenDone() {
        put(KEY_IS_FIRST_OPEN, false);
    }

    /**
     * Defaults to true, so it reports a first open until markFirstOpenDone writes false through
     * put's Boolean branch.
     */
    public boolean isFirstOpen() {
        return sp.getBoolean(KEY_IS_FIRST_OPEN, true);
    }

    /**
     * Values must be String, Integer, Boolean or Long. Anything else, including null, falls into
     * the last branch, where the Long cast or unboxing throws.
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            sp.edit().putString(key, (String) object).apply();
        } else if (object instanceof Integer) {
            sp.edit().putInt(key, (Integer) object).apply();
        } else if (object instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) object).apply();
        } else {
            sp.edit().putLong(key, (Long) object).apply();
        }
    }

    /**
     * A null or empty list removes the key rather than storing an empty array, so the getter
     * returns an empty list either way. For example, ["a","b"] is stored as the text ["a","b"].
     */
    public void saveHomeSearchHotKeywords(List<String> hotKeywords) {
        if (CollectionUtils.isNotEmpty(hotKeywords)) {
            JsonArray jsonArray = new JsonArray();
            for (String s : hotKeywords) {
                jsonArray.add(s);
            }
            sp.edit().putString(HOME_SEARCH_HOTKEYWORDS, jsonArray.toString()).apply();
        } else {
            sp.edit().remove(HOME_SEARCH_HOTKEYWORDS).apply();
        }
    }

    public List<String> getHomeSearchHotKeywords() {
        List<String> hotKeywords = new ArrayList<>();
        // Null default, so a missing key skips parsing and yields an empty list.
        String jsonArrayStr = sp.getString(HOME_SEARCH_HOTKEYWORDS, null);
        if (CollectionUtils.isNotEmpty(jsonArrayStr)) {
            JsonParser jsonParser = new JsonParser();
            // The cast expects the stored text to be a JSON array; any other JSON shape throws
            // ClassCastException here.
            JsonArray jsonArray = (JsonArray) jsonParser.parse(jsonArrayStr);
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                hotKeywords.add(jsonArray.get(i).getAsString());
            }
        }
        return hotKeywords;
    }

    /**
     * Same scheme as the home keywords, under its own key.
     */
    public void saveBidSearchHotKeywords(List<String> hotKeywords) {
        if (CollectionUtils.isNotEmpty(hotKeywords)) {
            JsonArray jsonArray = new JsonArray();
            for (String s : hotKeywords) {
                jsonArray.add(s);
            }
            sp.edit().putString(BID_SEARCH_HOTKEYWORDS, jsonArray.toString()).apply();
        } else {
            sp.edit().remove(BID_SEARCH_HOTKEYWORDS).apply();
        }
    }

    public List<String> getBidSearchHotKeywords() {
        List<String> hotKeywords = new ArrayList<>();
        String jsonArrayStr = sp.getString(BID_SEARCH_HOTKEYWORDS, null);
        if (CollectionUtils.isNotEmpty(jsonArrayStr)) {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = (JsonArray) jsonParser.parse(jsonArrayStr);
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                hotKeywords.add(jsonArray.get(i).getAsString());
            }
        }
        return hotKeywords;
    }

    /**
     * Same scheme as the home keywords, under its own key.
     */
    public void saveRecruitmentSearchHotKeywords(List<String> hotKeywords) {
        if (CollectionUtils.isNotEmpty(hotKeywords)) {
            JsonArray jsonArray = new JsonArray();
            for (String s : hotKeywords) {
                jsonArray.add(s);
            }
            sp.edit().putString(RECRUITMENT_SEARCH_HOTKEYWORDS, jsonArray.toString()).apply();
        } else {
            sp.edit().remove(RECRUITMENT_SEARCH_HOTKEYWORDS).apply();
        }
    }

    public List<String> getRecruitmentSearchHotKeywords() {
        List<String> hotKeywords = new ArrayList<>();
        String jsonArrayStr = sp.getString(RECRUITMENT_SEARCH_HOTKEYWORDS, null);
        if (CollectionUtils.isNotEmpty(jsonArrayStr)) {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = (JsonArray) jsonParser.parse(jsonArrayStr);
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                hotKeywords.add(jsonArray.get(i).getAsString());
            }
        }
        return hotKeywords;
    }
}
