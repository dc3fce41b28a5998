// Stands in for the app's backend: the news area (NewsApiService's Home feed, and the share count of CommApiService).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.ToIntFunction;

/**
 * News items from the seed, newest first. Each item's publishTimestamp is its cursor: a further
 * page holds the items older than the cursor the last page ended at. A pull-down without a cursor
 * (the list is empty) asks for the first page; with one, for the items newer than the newest this
 * device was given in that channel, which the app puts on top, and the cursor stays where the
 * list ends. Items may name the channel (dynamicKey, dynamicValue) they
 * belong to.
 */
final class NewsApi {
    private static final String TA = "toutiao/appapi//";
    /** Seed-only fields that say where an item belongs; they are not part of NewsEntity. */
    private static final String[] SERVER_FIELDS = {"ageMinutes", "dynamicKey", "dynamicValue"};

    private final Store store;
    private final JsonObject news;
    private final List<JsonObject> items = new ArrayList<>();
    private final Map<String, Integer> shares = new HashMap<>();
    /** device and channel -> the publishTimestamp of the newest item given */
    private final Map<String, Long> newestGiven = new HashMap<>();
    /** The item's comment count, when the area that keeps the comments (NewsContentApi) has set it. */
    ToIntFunction<String> comments;

    NewsApi(Store store) {
        this.store = store;
        this.news = store.seed.getAsJsonObject("news");
        add(news.getAsJsonArray("items"));
    }

    /** Adds seed items to the feed (and to the store's "news" items, for the other areas). */
    void add(JsonArray seedItems) {
        long now = System.currentTimeMillis();
        for (JsonElement e : seedItems) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("publishTimestamp", now - item.get("ageMinutes").getAsLong() * 60_000L);
            items.add(item);
            store.putItem("news", item.get("id").getAsString(), view(item));
        }
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("publishTimestamp").getAsLong()).reversed());
    }

    /** Every item, newest first. */
    List<JsonObject> items() {
        return items;
    }

    void register(Router r) {
        r.get("toutiao/appapi/index/news/dynamic", this::feed);
        r.post(TA + "news/share", this::share);
    }

    /** Query: lastCursor, dynamicKey, dynamicValue, pullDown. Answers NewsResponse. */
    private Object feed(Call call) {
        String key = call.param("dynamicKey");
        String value = call.param("dynamicValue");
        boolean pullDown = Boolean.parseBoolean(call.param("pullDown"));
        long cursor = parseCursor(call.param("lastCursor"));
        List<JsonObject> tops = new ArrayList<>();
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject item : items) {
            if (!inChannel(item, key, value)) {
                continue;
            }
            if (item.has("topFlag") && item.get("topFlag").getAsBoolean()) {
                tops.add(view(item));
            } else {
                feeds.add(item);
            }
        }
        String reader = call.deviceId() + "|" + key + "|" + value;
        long newest = pullDown && cursor > 0 ? newestGiven.getOrDefault(reader, 0L) : Long.MIN_VALUE;
        int pageSize = news.get("pageSize").getAsInt();
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : feeds) {
            long time = item.get("publishTimestamp").getAsLong();
            boolean wanted = pullDown ? time > newest : cursor <= 0 || time < cursor;
            if (page.size() < pageSize && wanted) {
                page.add(view(item));
            }
        }
        if (!page.isEmpty()) {
            newestGiven.merge(reader, page.get(0).get("publishTimestamp").getAsLong(), Math::max);
        }
        boolean cursorStays = page.isEmpty() || (pullDown && cursor > 0);
        JsonObject answer = Reply.obj("feeds", page, "total", feeds.size(),
                "lastCursor", cursorStays ? cursor : page.get(page.size() - 1).get("publishTimestamp").getAsLong());
        if (pullDown) {
            answer.add("tops", Reply.GSON.toJsonTree(tops));
            answer.add("banners", news.get("banners"));
            answer.add("headlines", news.get("headlines"));
        }
        return answer;
    }

    /** Form: terminal, id, shareType. Counts the share; the item's forward count shows it. */
    private Object share(Call call) {
        String id = Reply.need(call.param("id"), "缺少资讯id");
        Reply.need(call.param("shareType"), "缺少分享渠道");
        if (find(id) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "资讯不存在");
        }
        shares.merge(id, 1, Integer::sum);
        return null;
    }

    JsonObject find(String id) {
        for (JsonObject item : items) {
            if (id.equals(item.get("id").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static boolean inChannel(JsonObject item, String key, String value) {
        String itemKey = item.has("dynamicKey") ? item.get("dynamicKey").getAsString() : null;
        String itemValue = item.has("dynamicValue") ? item.get("dynamicValue").getAsString() : null;
        return (key == null || key.equals(itemKey)) && Objects.equals(value, itemValue);
    }

    /** The item as NewsEntity, with its share count in statistics.forward (and its comment count). */
    JsonObject view(JsonObject item) {
        JsonObject v = item.deepCopy();
        for (String f : SERVER_FIELDS) {
            v.remove(f);
        }
        JsonObject stats = v.has("statistics") ? v.getAsJsonObject("statistics") : new JsonObject();
        int base = stats.has("forward") ? Integer.parseInt(stats.get("forward").getAsString()) : 0;
        stats.addProperty("forward", String.valueOf(base + shares.getOrDefault(item.get("id").getAsString(), 0)));
        if (comments != null) {
            stats.addProperty("comment", String.valueOf(comments.applyAsInt(item.get("id").getAsString())));
        }
        v.add("statistics", stats);
        return v;
    }

    private static long parseCursor(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "游标格式错误");
        }
    }
}
