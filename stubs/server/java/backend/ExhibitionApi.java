// Stands in for the app's backend: the exhibitions area (ExhibitionApiService's browse, search and detail endpoints, with favourites and comments).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exhibitions from /exhibition-seed.json, dated relative to today (Asia/Shanghai): the Exhibition
 * tab's list with its banners and category tags, the search with its cities and months, an
 * exhibition's detail and its sections (news, side events and their pages, photo groups, related
 * exhibitions), favourites (Store marks of kind "exhibition", which MineApi lists for the user) and
 * comments with replies and likes.
 *
 * <p>Lists are ordered pinned exhibitions (topFlag) first, then coming and open ones (soonest
 * first), then ended ones (latest first). The list cursor is the offset of the next exhibition; the news cursor is the publish time
 * of the last item sent. Each exhibition is also put into the Store's items ("exhibition"), so
 * other areas (the square, the user's favourites) resolve its id.
 */
final class ExhibitionApi {
    private static final String TA = "toutiao/appapi//";
    private static final String T = "toutiao/appapi/";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM.dd");
    private static final Pattern IMG = Pattern.compile("<img[^>]*\\bsrc=\"([^\"]+)\"");

    private final Store store;
    private final JsonObject seed;
    private final int pageSize;
    /** In list order. */
    private final List<Expo> expos = new ArrayList<>();
    private final Map<String, Expo> byId = new LinkedHashMap<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** locationId -> the city entry of its group */
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    /** activity id -> its exhibition */
    private final Map<String, Expo> activityOwners = new LinkedHashMap<>();
    /** comment id -> comment, top-level comments and replies alike */
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private int nextComment = 1;

    /** One exhibition: its seed entry and its dates. */
    private static final class Expo {
        String id;
        JsonObject seed;
        long start;
        long finish;
        /** News of this exhibition, newest first, each with its publishTimestamp. */
        final List<JsonObject> news = new ArrayList<>();
    }

    private static final class Comment {
        String id;
        String exhibitionId;
        /** The top-level comment of the thread; null for a top-level comment. */
        Comment root;
        /** The comment or reply this one answers; null for a top-level comment. */
        Comment at;
        String userId;
        String userName;
        String avatar;
        String intro;
        long time;
        int basePraised;
        final Set<String> praisedBy = new HashSet<>();
        /** Replies of a top-level comment, newest first. */
        final List<Comment> replies = new ArrayList<>();
    }

    ExhibitionApi(Store store) {
        this.store = store;
        this.seed = JsonParser.parseString(Store.readResource("/exhibition-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        this.pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.files.put(p.get("path").getAsString(), new Store.StoredFile("image/png", Images.picture(
                    p.get("width").getAsInt(), p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString())));
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            groups.put(g.get("id").getAsString(), g);
            if (g.has("items")) {
                for (JsonElement c : g.getAsJsonArray("items")) {
                    locations.put(c.getAsJsonObject().get("locationId").getAsString(), c.getAsJsonObject());
                }
            }
        }
        LocalDate today = LocalDate.now(ZONE);
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("exhibitions")) {
            Expo x = new Expo();
            x.seed = e.getAsJsonObject();
            x.id = str(x.seed, "id");
            LocalDate first = today.plusDays(x.seed.get("startDays").getAsLong());
            LocalDate last = first.plusDays(x.seed.get("lengthDays").getAsLong() - 1);
            String[] hours = str(x.seed, "holdTime").split("-");
            x.start = millis(first, hours[0]);
            x.finish = millis(last, hours[1]);
            if (x.seed.has("news")) {
                for (JsonElement n : x.seed.getAsJsonArray("news")) {
                    x.news.add(newsItem(x, n.getAsJsonObject(), now));
                }
            }
            if (x.seed.has("activities")) {
                for (JsonElement a : x.seed.getAsJsonArray("activities")) {
                    activityOwners.put(str(a.getAsJsonObject(), "id"), x);
                }
            }
            if (x.seed.has("comments")) {
                for (JsonElement c : x.seed.getAsJsonArray("comments")) {
                    JsonObject s = c.getAsJsonObject();
                    Comment comment = new Comment();
                    comment.id = str(s, "id");
                    comment.exhibitionId = x.id;
                    comment.userId = "";
                    comment.userName = str(s, "userName");
                    comment.intro = str(s, "intro");
                    comment.time = now - s.get("ageMinutes").getAsLong() * 60_000L;
                    comment.basePraised = s.get("praised").getAsInt();
                    comments.put(comment.id, comment);
                }
            }
            byId.put(x.id, x);
            expos.add(x);
        }
        expos.sort(Comparator.comparing((Expo x) -> !(x.seed.has("topFlag") && x.seed.get("topFlag").getAsBoolean()))
                .thenComparing(x -> ended(x, now)).thenComparingLong(x -> ended(x, now) ? -x.start : x.start));
        for (Expo x : expos) {
            store.putItem("exhibition", x.id, listItem(x));
            putPages(x);
        }
    }

    void register(Router r) {
        r.get(T + "exhibition/index", this::index);
        r.get(T + "exhibition/search", this::search);
        r.get(TA + "exhibition/location/allcity", call -> Reply.list(cities()));
        r.get(TA + "exhibition/eventdate", this::eventDates);
        r.get(TA + "exhibition/{id}", this::detail);
        r.get(TA + "exhibition/news", this::news);
        r.get(TA + "exhibition/activitys", this::activities);
        r.get(TA + "exhibition/activity/{id}", this::activityPage);
        r.get(TA + "exhibition/images", this::images);
        r.get(T + "exhibition/relation", this::relations);
        r.post(TA + "exhibition/favorite", this::favorite);
        r.delete(TA + "exhibition/favorite", this::cancelFavorite);
        r.get(TA + "exhibition/comment", this::commentList);
        r.get(TA + "exhibition/comment/{commentId}", this::commentInfo);
        r.get(TA + "exhibition/comment/reply", this::replyList);
        r.post(TA + "exhibition/comment", this::sendComment);
        r.post(TA + "exhibition/comment/reply", this::sendReply);
        r.delete(TA + "exhibition/comment", this::deleteComment);
        r.post(TA + "exhibition/comment/praise", call -> praise(call, true));
        r.delete(TA + "exhibition/comment/praise", call -> praise(call, false));
        r.get(TA + "user/exhibition/comment", this::userComments);
    }

    // ---- the tab's list and the search

    /** Query: lastCursor, tagKey, tagValue. Answers ExhibitionResponse; the first page also carries banners and tags. */
    private Object index(Call call) {
        long cursor = cursor(call.param("lastCursor"));
        List<Expo> matching = new ArrayList<>();
        for (Expo x : expos) {
            if (hasTag(x, call.param("tagKey"), call.param("tagValue"))) {
                matching.add(x);
            }
        }
        JsonObject answer = page(matching, cursor);
        if (cursor == 0) {
            answer.add("banners", seed.get("banners"));
            JsonArray tags = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                int total = 0;
                for (Expo x : expos) {
                    total += hasTag(x, str(tag, "key"), str(tag, "value")) ? 1 : 0;
                }
                tag.addProperty("total", String.valueOf(total));
                tags.add(tag);
            }
            answer.add("tags", tags);
        }
        return answer;
    }

    /**
     * Query: lastCursor, keyword (title, subtitle, exhibits, city, venue), locationGroup (a
     * group's id), location (a city's locationId), year and month (of the opening day), tagKey
     * and tagValue: "status" with "-1" for coming and open exhibitions, "0" for ended ones (any
     * other value is a status code); any other key is a category tag.
     */
    private Object search(Call call) {
        String keyword = call.param("keyword");
        String group = call.param("locationGroup");
        String location = call.param("location");
        String year = call.param("year");
        String month = call.param("month");
        long now = System.currentTimeMillis();
        List<Expo> matching = new ArrayList<>();
        for (Expo x : expos) {
            if (!Reply.blank(keyword) && !matches(x, keyword.trim())) continue;
            if (!Reply.blank(group) && !group.equals(str(x.seed, "group"))) continue;
            if (!Reply.blank(location) && !location.equals(str(x.seed, "location"))) continue;
            ZonedDateTime opening = Instant.ofEpochMilli(x.start).atZone(ZONE);
            if (!Reply.blank(year) && !year.equals(String.valueOf(opening.getYear()))) continue;
            if (!Reply.blank(month) && !month.equals(String.valueOf(opening.getMonthValue()))) continue;
            if ("status".equals(call.param("tagKey"))) {
                String value = call.param("tagValue");
                String status = status(x, now);
                if ("-1".equals(value) ? "60".equals(status) : "0".equals(value) ? !"60".equals(status) : !Reply.blank(value) && !value.equals(status)) continue;
            } else if (!hasTag(x, call.param("tagKey"), call.param("tagValue"))) {
                continue;
            }
            matching.add(x);
        }
        return page(matching, cursor(call.param("lastCursor")));
    }

    /** The groups of places, each with its cities: CityEntity. */
    private List<JsonObject> cities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            JsonObject group = g.deepCopy();
            // a group with cities is opened to pick one; one without (all places) applies at once
            group.addProperty("selectAble", !group.has("items"));
            list.add(group);
        }
        return list;
    }

    /** Query: location, a group's id or a city's locationId ("" or none: everywhere). The years and months in which exhibitions there open: DateEntity. */
    private Object eventDates(Call call) {
        String location = call.param("location");
        TreeMap<Integer, TreeSet<Integer>> months = new TreeMap<>();
        for (Expo x : expos) {
            if (Reply.blank(location) || location.equals(str(x.seed, "group")) || location.equals(str(x.seed, "location"))) {
                ZonedDateTime opening = Instant.ofEpochMilli(x.start).atZone(ZONE);
                months.computeIfAbsent(opening.getYear(), y -> new TreeSet<>()).add(opening.getMonthValue());
            }
        }
        List<JsonObject> years = new ArrayList<>();
        for (Map.Entry<Integer, TreeSet<Integer>> y : months.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (int m : y.getValue()) {
                list.add(Reply.obj("name", m + "月", "value", String.valueOf(m)));
            }
            years.add(Reply.obj("name", y.getKey() + "年", "value", String.valueOf(y.getKey()), "months", list));
        }
        return Reply.list(years);
    }

    // ---- an exhibition's detail and its sections

    /** ExhibitionDetailEntity; join tells whether the signed-in user (if any) has it among the favourites. */
    private Object detail(Call call) {
        Expo x = expo(call.pathParam("id"));
        Store.Account viewer = store.accountByToken(call.header("token"));
        JsonObject s = x.seed;
        JsonObject group = groups.get(str(s, "group"));
        JsonObject city = locations.get(str(s, "location"));
        JsonObject d = Reply.obj("id", x.id, "title", str(s, "title"), "subTitle", str(s, "subTitle"),
                "status", status(x, System.currentTimeMillis()), "startTime", x.start, "finishTime", x.finish,
                "holdDate", holdDate(x), "holdTime", str(s, "holdTime"),
                "country", str(group, "nameCn"), "city", str(city, "nameCn"));
        for (String f : new String[]{"price", "area", "intro", "statement", "visitor", "company", "scope", "latitude", "longitude",
                "buildingName", "buildingAddress", "subBuildingName", "subBuildingAddress", "traffic"}) {
            if (s.has(f)) d.add(f, s.get(f));
        }
        d.add("mainImage", image(s.has("mainImage") ? str(s, "mainImage") : str(s, "cover")));
        d.addProperty("subscribeUrl", subscribeUrl(x));
        boolean website = s.has("websiteDisplay") && s.get("websiteDisplay").getAsBoolean();
        d.addProperty("websiteDisplay", website);
        if (website) d.addProperty("website", siteUrl(x));
        d.addProperty("shareTitle", str(s, "title"));
        d.addProperty("shareSummary", holdDate(x) + " " + str(s, "buildingName"));
        d.addProperty("shareLink", siteUrl(x));
        d.addProperty("shareImage", pictureUrl(str(s, "cover")));
        d.addProperty("join", viewer != null && store.hasMark(viewer.id, "exhibition", x.id));
        if (s.has("maps")) d.add("maps", s.get("maps"));
        if (s.has("zones")) d.add("zones", s.get("zones"));
        if (s.has("adverts")) {
            JsonArray ads = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("adverts")) {
                ads.add(Reply.obj("imageUrl", pictureUrl(str(e.getAsJsonObject(), "image")),
                        "linkUrl", store.baseUrl + "files/exhibition/" + x.id + "/" + str(e.getAsJsonObject(), "link")));
            }
            d.add("exhibitionAdverts", ads);
        }
        if (s.has("relations")) {
            JsonArray relations = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("relations")) {
                JsonObject r = byId.get(e.getAsString()).seed;
                relations.add(Reply.obj("id", str(r, "id"), "title", str(r, "title"), "subTitle", str(r, "subTitle")));
            }
            d.add("relations", relations);
        }
        d.add("news", Reply.GSON.toJsonTree(x.news.subList(0, Math.min(3, x.news.size()))));
        d.add("activitys", Reply.GSON.toJsonTree(activityItems(x)));
        d.add("images", Reply.GSON.toJsonTree(imageGroups(x)));
        List<JsonObject> latest = new ArrayList<>();
        for (Comment c : topComments(x.id)) {
            if (latest.size() < 3) latest.add(view(c, viewer, true));
        }
        d.add("comments", Reply.GSON.toJsonTree(latest));
        return d;
    }

    /** Query: exhibitionId, lastCursor (none: the first page). ExhibitionNewsResponse; lastCursor stays as sent when nothing follows. */
    private Object news(Call call) {
        Expo x = expo(call.param("exhibitionId"));
        String sent = call.param("lastCursor");
        long cursor = Reply.blank(sent) ? Long.MAX_VALUE : cursor(sent);
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject n : x.news) {
            if (feeds.size() < pageSize && n.get("publishTimestamp").getAsLong() < cursor) feeds.add(n);
        }
        String last = feeds.isEmpty() ? sent : String.valueOf(feeds.get(feeds.size() - 1).get("publishTimestamp").getAsLong());
        return Reply.obj("feeds", feeds, "lastCursor", last);
    }

    /** Query: exhibitionId. The side events, as a list of ExhibitionActivity. */
    private Object activities(Call call) {
        return Reply.list(activityItems(expo(call.param("exhibitionId"))));
    }

    /**
     * A side event's page (NewsDetailsEntity): body is a whole HTML page for the app to save and
     * show, laid out by the exhibitionActivityTemplate the app ships (its css and script sit in
     * assets/exhibitionActivityTemplate beside the saved page); images lists the pictures of the
     * body in order, for the script's image taps.
     */
    private Object activityPage(Call call) {
        String id = call.pathParam("id");
        Expo x = activityOwners.get(id);
        if (x == null) throw Reply.fail(Reply.NOT_FOUND, "活动不存在");
        JsonObject a = activity(x, id);
        String content = str(a, "body");
        List<String> images = new ArrayList<>();
        Matcher m = IMG.matcher(content);
        while (m.find()) images.add(m.group(1));
        long[] time = activityTime(x, a);
        StringBuilder body = new StringBuilder();
        body.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">")
                .append("<title>").append(html(str(a, "title"))).append("</title>")
                .append("<link rel=\"stylesheet\" href=\"assets/exhibitionActivityTemplate/activity.css\"></head>\n<body>\n")
                .append("<article class=\"activity\" data-id=\"").append(id).append("\" data-title=\"").append(html(str(a, "title")))
                .append("\" data-address=\"").append(html(str(a, "address"))).append("\" data-start=\"").append(time[0])
                .append("\" data-end=\"").append(time[1]).append("\">\n")
                .append("<h1>").append(html(str(a, "title"))).append("</h1>\n")
                .append("<p class=\"exhibition\">").append(html(str(x.seed, "title"))).append("</p>\n")
                .append("<ul class=\"meta\"><li>时间: ").append(html(holdTime(x, a))).append("</li><li>地点: ")
                .append(html(str(a, "address"))).append("</li><li>举办单位: ").append(html(str(a, "organizer"))).append("</li></ul>\n")
                .append("<div class=\"content\">").append(content).append("</div>\n")
                .append("<p class=\"actions\"><a class=\"calendar\" href=\"javascript:void(0)\">添加到日历</a></p>\n");
        if (a.has("related")) {
            JsonObject other = activity(x, str(a, "related"));
            body.append("<p class=\"related\">相关活动: <a data-activity-id=\"").append(str(other, "id"))
                    .append("\" href=\"javascript:void(0)\">").append(html(str(other, "title"))).append("</a></p>\n");
        }
        body.append("</article>\n<script src=\"assets/exhibitionActivityTemplate/activity.js\"></script>\n</body></html>\n");
        return Reply.obj("id", id, "title", str(a, "title"), "body", body.toString(), "images", images,
                "mainImage", image(str(a, "cover")), "shareTitle", str(a, "title"),
                "shareSummary", str(x.seed, "title") + " · " + holdTime(x, a), "shareImage", pictureUrl(str(a, "cover")),
                "shareLink", siteUrl(x));
    }

    /** Query: exhibitionId. The photo groups, as a list of ExhibitionImage. */
    private Object images(Call call) {
        return Reply.list(imageGroups(expo(call.param("exhibitionId"))));
    }

    /** Query: id, lastCursor (0: the first page). RelationMoreEntity: a page of the related exhibitions; lastCursor stays as sent when nothing follows. */
    private Object relations(Call call) {
        Expo x = expo(call.param("id"));
        List<Expo> related = new ArrayList<>();
        if (x.seed.has("relations")) {
            for (JsonElement e : x.seed.getAsJsonArray("relations")) {
                related.add(byId.get(e.getAsString()));
            }
        }
        return page(related, cursor(call.param("lastCursor")));
    }

    // ---- favourites

    /** Form: exhibitionId. Answers NewsFavoriteEntity. */
    private Object favorite(Call call) {
        Store.Account account = call.account();
        Expo x = expo(Reply.need(call.param("exhibitionId"), "缺少展会id"));
        store.addMark(account.id, "exhibition", x.id, listItem(x));
        return favoriteState(account, x);
    }

    /** Query: exhibitionIds, comma-separated. Answers NewsFavoriteEntity (of the last one). */
    private Object cancelFavorite(Call call) {
        Store.Account account = call.account();
        Expo x = null;
        for (String id : Reply.need(call.param("exhibitionIds"), "缺少展会id").split(",")) {
            x = expo(id.trim());
            store.removeMark(account.id, "exhibition", x.id);
        }
        return favoriteState(account, x);
    }

    private JsonObject favoriteState(Store.Account account, Expo x) {
        return Reply.obj("isFavorite", store.hasMark(account.id, "exhibition", x.id), "favoriteNumber", String.valueOf(store.markCount("exhibition", x.id)));
    }

    // ---- comments

    /** Query: exhibitionId (or subjectId), index (from 1), size. PageResult of CommentEntity, newest first, each with its first replies. */
    private Object commentList(Call call) {
        String id = call.param("exhibitionId") != null ? call.param("exhibitionId") : call.param("subjectId");
        Expo x = expo(id);
        Store.Account viewer = store.accountByToken(call.header("token"));
        List<JsonObject> items = new ArrayList<>();
        for (Comment c : topComments(x.id)) {
            items.add(view(c, viewer, true));
        }
        return pageResult(items, call);
    }

    private Object commentInfo(Call call) {
        return view(comment(call.pathParam("commentId")), store.accountByToken(call.header("token")), true);
    }

    /** Query: commentId, index, size. The replies of a comment's thread, newest first. */
    private Object replyList(Call call) {
        Comment c = comment(call.param("commentId"));
        Comment root = c.root == null ? c : c.root;
        Store.Account viewer = store.accountByToken(call.header("token"));
        List<JsonObject> items = new ArrayList<>();
        for (Comment r : root.replies) {
            items.add(view(r, viewer, false));
        }
        return pageResult(items, call);
    }

    /** Form: resourceId (the exhibition), intro. The new comment. */
    private Object sendComment(Call call) {
        Store.Account account = call.account();
        Expo x = expo(Reply.need(call.param("resourceId"), "缺少展会id"));
        Comment c = newComment(account, x.id, Reply.need(call.param("intro"), "请输入评论内容"));
        comments.put(c.id, c);
        return view(c, account, true);
    }

    /** Form: atCommentId (a comment or a reply), intro. The reply joins the comment's thread. */
    private Object sendReply(Call call) {
        Store.Account account = call.account();
        Comment at = comment(Reply.need(call.param("atCommentId"), "缺少评论id"));
        Comment c = newComment(account, at.exhibitionId, Reply.need(call.param("intro"), "请输入回复内容"));
        c.at = at;
        c.root = at.root == null ? at : at.root;
        c.root.replies.add(0, c);
        comments.put(c.id, c);
        return view(c, account, false);
    }

    /** Query: id. Only its author deletes a comment; a thread goes with its comment. */
    private Object deleteComment(Call call) {
        Store.Account account = call.account();
        Comment c = comment(Reply.need(call.param("id"), "缺少评论id"));
        if (!account.id.equals(c.userId)) throw Reply.fail(Reply.BAD_PARAM, "只能删除自己的评论");
        comments.remove(c.id);
        if (c.root != null) {
            c.root.replies.remove(c);
        } else {
            for (Comment r : c.replies) comments.remove(r.id);
        }
        return "删除成功";
    }

    /** Form (like) or query (cancel): commentId. PraisedInfo after the change. */
    private Object praise(Call call, boolean like) {
        Store.Account account = call.account();
        Comment c = comment(Reply.need(call.param("commentId"), "缺少评论id"));
        if (like) c.praisedBy.add(account.id);
        else c.praisedBy.remove(account.id);
        return Reply.obj("isPraised", like, "praisedNumber", String.valueOf(c.basePraised + c.praisedBy.size()));
    }

    /** Query: index, size. The signed-in user's comments and replies on exhibitions, newest first. */
    private Object userComments(Call call) {
        Store.Account account = call.account();
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (account.id.equals(c.userId)) mine.add(c);
        }
        mine.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (Comment c : mine) items.add(view(c, account, c.root == null));
        return pageResult(items, call);
    }

    private Comment newComment(Store.Account account, String exhibitionId, String intro) {
        Comment c = new Comment();
        c.id = "ec" + (nextComment++) + "x" + Store.randomHex(2);
        c.exhibitionId = exhibitionId;
        c.userId = account.id;
        c.userName = !Reply.blank(account.name) ? account.name
                : account.mobile != null && account.mobile.length() == 11 ? account.mobile.substring(0, 3) + "****" + account.mobile.substring(7) : "用户" + account.id;
        c.avatar = account.avatar;
        c.intro = intro;
        c.time = System.currentTimeMillis();
        return c;
    }

    private List<Comment> topComments(String exhibitionId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.root == null && exhibitionId.equals(c.exhibitionId)) list.add(c);
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return list;
    }

    /** A comment as CommentEntity, seen by the viewer (null: nobody signed in). */
    private JsonObject view(Comment c, Store.Account viewer, boolean withReplies) {
        JsonObject v = Reply.obj("id", c.id, "type", c.root == null ? "1" : "2", "userId", c.userId, "userName", c.userName,
                "avatar", c.avatar, "intro", c.intro, "addTimes", ago(c.time),
                "replyCount", String.valueOf(c.replies.size()), "praisedNumber", String.valueOf(c.basePraised + c.praisedBy.size()),
                "isPraise", viewer != null && c.praisedBy.contains(viewer.id),
                "isCanDelete", viewer != null && viewer.id.equals(c.userId), "authorFlag", false);
        if (c.at != null && c.at != c.root) {
            v.addProperty("atUserName", c.at.userName);
            v.addProperty("atCommentIntro", c.at.intro);
        }
        if (withReplies) {
            List<JsonObject> replies = new ArrayList<>();
            for (Comment r : c.replies) {
                if (replies.size() < 2) replies.add(view(r, viewer, false));
            }
            v.add("replys", Reply.GSON.toJsonTree(replies));
        }
        return v;
    }

    private Comment comment(String id) {
        Comment c = id == null ? null : comments.get(id);
        if (c == null) throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
        return c;
    }

    // ---- shapes

    /** The exhibition as a list row: ExhibitionEntity. */
    private JsonObject listItem(Expo x) {
        JsonObject s = x.seed;
        JsonObject group = groups.get(str(s, "group"));
        JsonObject city = locations.get(str(s, "location"));
        JsonObject item = Reply.obj("id", x.id, "title", str(s, "title"), "subTitle", str(s, "subTitle"),
                "status", status(x, System.currentTimeMillis()), "startTime", x.start, "finishTime", x.finish,
                "holdDate", holdDate(x), "holdTime", str(s, "holdTime"), "scope", str(s, "scope"),
                "address", str(s, "buildingAddress"), "subAddress", str(s, "subBuildingAddress"),
                "buildingName", str(s, "buildingName"), "subBuildingName", str(s, "subBuildingName"),
                "coverStyle", str(s, "coverStyle"), "cover", image(str(s, "cover")),
                "topFlag", s.has("topFlag") && s.get("topFlag").getAsBoolean(), "subscribeUrl", subscribeUrl(x));
        item.add("countryInfo", Reply.obj("id", str(group, "id"), "nameCn", str(group, "nameCn"), "nameEn", str(group, "nameEn"), "icon", str(group, "icon")));
        item.add("cityInfo", Reply.obj("locationId", str(city, "locationId"), "nameCn", str(city, "nameCn"), "nameEn", str(city, "nameEn")));
        return item;
    }

    private JsonObject page(List<Expo> matching, long cursor) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = (int) cursor; i < matching.size() && list.size() < pageSize; i++) {
            list.add(listItem(matching.get(i)));
        }
        return Reply.obj("exhibitions", list, "lastCursor", cursor + list.size());
    }

    /** A PageResult ({content}) of the page that index (from 1) and size name. */
    private static JsonObject pageResult(List<JsonObject> items, Call call) {
        int index = Math.max(1, intParam(call, "index", 1));
        int size = Math.max(1, intParam(call, "size", 10));
        int from = Math.min(items.size(), (index - 1) * size);
        return Reply.obj("content", items.subList(from, Math.min(items.size(), from + size)));
    }

    private List<JsonObject> activityItems(Expo x) {
        List<JsonObject> list = new ArrayList<>();
        if (x.seed.has("activities")) {
            for (JsonElement e : x.seed.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                JsonArray covers = new JsonArray();
                covers.add(image(str(a, "cover")));
                JsonObject item = Reply.obj("id", str(a, "id"), "title", str(a, "title"), "holdTime", holdTime(x, a),
                        "address", str(a, "address"), "organizer", str(a, "organizer"), "coverStyle", a.get("coverStyle").getAsInt());
                item.add("covers", covers);
                list.add(item);
            }
        }
        return list;
    }

    private List<JsonObject> imageGroups(Expo x) {
        List<JsonObject> list = new ArrayList<>();
        if (x.seed.has("imageGroups")) {
            for (JsonElement e : x.seed.getAsJsonArray("imageGroups")) {
                JsonObject g = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                int n = 0;
                for (JsonElement file : g.getAsJsonArray("items")) {
                    JsonObject img = image(file.getAsString());
                    img.addProperty("id", str(g, "id") + "-" + (++n));
                    items.add(img);
                }
                JsonObject group = Reply.obj("id", str(g, "id"), "name", str(g, "name"), "intro", str(g, "intro"));
                group.add("items", items);
                list.add(group);
            }
        }
        return list;
    }

    /** A news item of the exhibition as NewsEntity (horizontal card), with its own picture or else the exhibition's cover. */
    private JsonObject newsItem(Expo x, JsonObject n, long now) {
        JsonArray covers = new JsonArray();
        covers.add(image(n.has("cover") ? str(n, "cover") : str(x.seed, "cover")));
        JsonObject item = Reply.obj("id", str(n, "id"), "contentId", str(n, "id"), "type", 2, "title", str(n, "title"),
                "summary", str(n, "summary"), "status", "1", "coverStyle", 10,
                "publishTimestamp", now - n.get("ageMinutes").getAsLong() * 60_000L);
        item.add("covers", covers);
        return item;
    }

    /** An ImageEntity of a seeded picture (a file name under files/exhibition/). */
    private JsonObject image(String file) {
        if (file == null) return null;
        String path = "files/exhibition/" + file;
        int[] size = Images.size(store.files.get(path).bytes);
        return Reply.obj("fileUrl", store.baseUrl + path, "width", size[0], "height", size[1]);
    }

    private String pictureUrl(String file) {
        return store.baseUrl + "files/exhibition/" + file;
    }

    private String siteUrl(Expo x) {
        return store.baseUrl + "files/exhibition/" + x.id + "/site.html";
    }

    /** Pre-registration is open until the exhibition ends. */
    private String subscribeUrl(Expo x) {
        return ended(x, System.currentTimeMillis()) ? null : store.baseUrl + "files/exhibition/" + x.id + "/register.html";
    }

    /** The exhibition's website and its pre-registration page, served as files. */
    private void putPages(Expo x) {
        JsonObject s = x.seed;
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(str(s, "title")) + "</title></head><body>";
        String site = head + "<h1>" + html(str(s, "title")) + "</h1><h2>" + html(str(s, "subTitle")) + "</h2>"
                + "<p>" + holdDate(x) + " " + html(str(s, "holdTime")) + "</p><p>" + html(str(s, "buildingName")) + " "
                + html(str(s, "buildingAddress")) + "</p>" + str(s, "intro") + "</body></html>";
        store.putFile("files/exhibition/" + x.id + "/site.html", "text/html; charset=utf-8", site.getBytes(StandardCharsets.UTF_8));
        String register = head + "<h1>预先登记: " + html(str(s, "title")) + "</h1><p>" + holdDate(x) + "</p>"
                + "<p>请携带登记确认短信与有效证件至" + html(str(s, "buildingName")) + "登记处换取胸卡。</p></body></html>";
        store.putFile("files/exhibition/" + x.id + "/register.html", "text/html; charset=utf-8", register.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    private Expo expo(String id) {
        Expo x = id == null ? null : byId.get(id);
        if (x == null) throw Reply.fail(Reply.NOT_FOUND, "展会不存在");
        return x;
    }

    private JsonObject activity(Expo x, String id) {
        for (JsonElement e : x.seed.getAsJsonArray("activities")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw Reply.fail(Reply.NOT_FOUND, "活动不存在");
    }

    /** The activity's start and end (ms), on its day of the exhibition. */
    private static long[] activityTime(Expo x, JsonObject a) {
        LocalDate day = Instant.ofEpochMilli(x.start).atZone(ZONE).toLocalDate().plusDays(a.get("day").getAsLong());
        return new long[]{millis(day, str(a, "from")), millis(day, str(a, "to"))};
    }

    private static String holdTime(Expo x, JsonObject a) {
        LocalDate day = Instant.ofEpochMilli(x.start).atZone(ZONE).toLocalDate().plusDays(a.get("day").getAsLong());
        return day.format(DAY) + " " + str(a, "from") + "-" + str(a, "to");
    }

    private static String status(Expo x, long now) {
        return now < x.start ? "40" : now <= x.finish ? "50" : "60";
    }

    private static boolean ended(Expo x, long now) {
        return now > x.finish;
    }

    /** Like "2025.06.12-06.15", or with the second year when it differs. */
    private static String holdDate(Expo x) {
        ZonedDateTime a = Instant.ofEpochMilli(x.start).atZone(ZONE);
        ZonedDateTime b = Instant.ofEpochMilli(x.finish).atZone(ZONE);
        return a.format(DAY) + "-" + (a.getYear() == b.getYear() ? b.format(MONTH_DAY) : b.format(DAY));
    }

    private static boolean hasTag(Expo x, String key, String value) {
        if (Reply.blank(key) || Reply.blank(value)) return true;
        JsonObject tags = x.seed.getAsJsonObject("tags");
        return tags != null && tags.has(key) && value.equals(tags.get(key).getAsString());
    }

    private boolean matches(Expo x, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        JsonObject city = locations.get(str(x.seed, "location"));
        for (String text : new String[]{str(x.seed, "title"), str(x.seed, "subTitle"), str(x.seed, "scope"),
                str(x.seed, "buildingName"), str(city, "nameCn"), str(city, "nameEn")}) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    private static long millis(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time.trim())).atZone(ZONE).toInstant().toEpochMilli();
    }

    /** Like the app's lists show it: 刚刚, N分钟前, N小时前, N天前, then the date. */
    private static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60_000L;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
        return Instant.ofEpochMilli(time).atZone(ZONE).format(DAY);
    }

    private static long cursor(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "游标格式错误");
        }
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            String v = call.param(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "分页参数错误");
        }
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
