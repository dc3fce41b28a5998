// Stands in for the app's backend: the news area's content (NewsApiService's blocks, column lists, articles and video auth; CommentApiService; the VOD service the player asks).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the feed places between its items (columns, jobs, lives, questionnaires, by position);
 * a column's newest items, paged by cursor; an article as NewsDetailsEntity, its body a page of
 * the app's newsTemplate filled with the article; the play auth of a video and the VOD answer that
 * turns the auth into the stream's URL; comments and replies on news: listed newest first and
 * paged by index and size, added, liked and unliked, deleted by their author.
 */
final class NewsContentApi {
    private static final String T = "toutiao/appapi/";
    private static final String TA = "toutiao/appapi//";
    private static final int COMMENTS_IN_ARTICLE = 3;
    private static final int REPLIES_IN_ROW = 2;

    private final Store store;
    private final NewsApi news;
    private final JsonObject seed;
    private final List<Comment> comments = new ArrayList<>();
    /** play auth -> the video it was issued for */
    private final Map<String, String> playAuths = new HashMap<>();

    private static final class Comment {
        String id;
        String subjectId;
        String userId;
        String intro;
        long time;
        /** The comment replied to, null for a comment on the news itself. */
        String atCommentId;
        /** The comment on the news that heads the thread, null for such a comment itself. */
        String rootId;
        final Set<String> praisedBy = new LinkedHashSet<>();
    }

    NewsContentApi(Store store, NewsApi news) {
        this.store = store;
        this.news = news;
        this.seed = JsonParser.parseString(Store.readResource("/news-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("catalogs")) {
            JsonObject c = e.getAsJsonObject();
            store.putItem("catalog", c.get("id").getAsString(), c.deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("file", "files/vod/" + v.get("videoId").getAsString() + ".wav");
            store.putFile(v.get("file").getAsString(), "audio/wav", Images.tone(v.get("seconds").getAsInt()));
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject s = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = s.get("id").getAsString();
            c.subjectId = s.get("subjectId").getAsString();
            c.userId = s.get("userId").getAsString();
            c.intro = s.get("intro").getAsString();
            c.time = now - s.get("ageMinutes").getAsLong() * 60_000L;
            if (s.has("atCommentId")) {
                c.atCommentId = s.get("atCommentId").getAsString();
                Comment at = comment(c.atCommentId);
                c.rootId = at.rootId != null ? at.rootId : at.id;
            }
            if (s.has("praisedBy")) {
                for (JsonElement u : s.getAsJsonArray("praisedBy")) {
                    c.praisedBy.add(u.getAsString());
                }
            }
            comments.add(c);
        }
        comments.sort((a, b) -> Long.compare(b.time, a.time));
        news.add(seed.getAsJsonArray("feed"));
        news.comments = this::commentCount;
    }

    void register(Router r) {
        r.get(T + "index/block/dynamic", this::blocks);
        r.get(T + "catalog/content/newest", this::catalogNewest);
        r.get(T + "news/{id}", this::details);
        r.get("share/news/{id}", this::sharePage);
        r.get(T + "vod/video/play/auth", this::playAuth);
        r.get("vod/openapi", this::playInfo);

        r.post(TA + "subject/comment", this::sendComment);
        r.post(TA + "subject/comment/reply", this::sendReply);
        r.post(TA + "subject/comment/praise", call -> praise(call, true));
        r.delete(TA + "subject/comment/praise", call -> praise(call, false));
        r.get(TA + "subject/comment", this::subjectComments);
        r.get(TA + "subject/comment/reply", this::replies);
        r.get(TA + "user/subject/comment", call -> page(call, mine(call.account()), call.account()));
        r.get(TA + "subject/comment/{commentId}", this::commentInfo);
        r.delete(TA + "subject/comment", this::deleteComment);
    }

    // ---- the feed's blocks and the columns

    /** Query: location. Answers the items to place in that feed, by their 1-based position. */
    private Object blocks(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        JsonObject answer = new JsonObject();
        JsonObject blocks = seed.getAsJsonObject("blocks");
        String location = Reply.need(call.param("location"), "缺少区块位置");
        if (!blocks.has(location)) {
            return answer;
        }
        for (JsonElement e : blocks.getAsJsonArray(location)) {
            JsonObject place = e.getAsJsonObject();
            JsonObject item = block(place.get("contentType").getAsInt(), place.get("id").getAsString(), me);
            if (item == null) {
                continue;
            }
            String key = place.get("place").getAsString();
            if (!answer.has(key)) {
                answer.add(key, new JsonArray());
            }
            answer.getAsJsonArray(key).add(item);
        }
        return answer;
    }

    /** The block's item as the app reads it for its contentType; null when there is nothing to show. */
    private JsonObject block(int contentType, String id, Store.Account me) {
        JsonObject item;
        switch (contentType) {
            case 2:
                item = store.item("catalog", id);
                if (item == null) {
                    return null;
                }
                item = item.deepCopy();
                item.addProperty("isSubscribe", me != null && store.hasMark(me.id, "catalog", id));
                break;
            case 4:
                item = jobCard(id);
                break;
            case 7:
                item = sharedOrSeed("survey", "surveys", id);
                if (item != null && !item.has("totalJoined")) {
                    item.addProperty("totalJoined", item.has("participants") ? item.get("participants").getAsString() : "0");
                }
                break;
            case 8:
                item = sharedOrSeed("live", "lives", id);
                break;
            default:
                return null;
        }
        if (item != null) {
            item.addProperty("contentType", contentType);
            // Lives and questionnaires show as a row with the cover on the right.
            if ((contentType == 7 || contentType == 8) && !item.has("coverStyle")) {
                item.addProperty("coverStyle", 10);
            }
        }
        return item;
    }

    /** A company's open jobs as JobRmdEntity; null when it has none. */
    private JsonObject jobCard(String companyId) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : store.items("job")) {
            if (companyId.equals(text(job, "companyId"))) {
                jobs.add(job);
            }
        }
        if (jobs.isEmpty()) {
            for (JsonElement e : seed.getAsJsonArray("jobs")) {
                if (companyId.equals(text(e.getAsJsonObject(), "companyId"))) {
                    jobs.add(e.getAsJsonObject());
                }
            }
        }
        JsonObject company = sharedOrSeed("company", "companies", companyId);
        if (jobs.isEmpty() || company == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        Pattern range = Pattern.compile("(\\d+)[kK]-(\\d+)[kK]");
        for (JsonObject job : jobs) {
            JsonObject j = Reply.obj("jobId", job.has("jobId") ? text(job, "jobId") : text(job, "id"), "jobName", text(job, "jobName"),
                    "salaryMin", text(job, "salaryMin"), "salaryMax", text(job, "salaryMax"));
            Matcher m = range.matcher(job.has("salaryRange") ? text(job, "salaryRange") : "");
            if (!j.has("salaryMin") && m.matches()) {
                j.addProperty("salaryMin", m.group(1));
                j.addProperty("salaryMax", m.group(2));
            }
            list.add(j);
        }
        JsonObject card = Reply.obj("companyId", companyId, "companyName", text(company, "companyName"),
                "city", text(company, "city"), "industry", text(company, "industry"));
        if (company.has("logo")) {
            card.add("logo", company.get("logo"));
        }
        card.add("jobs", list);
        return card;
    }

    /** The item another area has put in the store under this kind, else this seed's. */
    private JsonObject sharedOrSeed(String kind, String seedList, String id) {
        JsonObject item = store.item(kind, id);
        if (item != null) {
            return item.deepCopy();
        }
        for (JsonElement e : seed.getAsJsonArray(seedList)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(text(o, "id")) || id.equals(text(o, "companyId"))) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /** Query: catalogId, lastCursor (0: the first page). Answers NewsEntity: feeds (left out once none are left) and lastCursor. */
    private Object catalogNewest(Call call) {
        String catalogId = Reply.need(call.param("catalogId"), "缺少分类id");
        if (store.item("catalog", catalogId) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "分类不存在");
        }
        long cursor = number(call.param("lastCursor"));
        int size = seed.get("catalogPageSize").getAsInt();
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : news.items()) {
            boolean inCatalog = item.has("category") && catalogId.equals(text(item.getAsJsonObject("category"), "id"));
            if (inCatalog && page.size() < size && (cursor <= 0 || item.get("publishTimestamp").getAsLong() < cursor)) {
                page.add(news.view(item));
            }
        }
        if (page.isEmpty()) {
            return Reply.obj("lastCursor", cursor);
        }
        return Reply.obj("feeds", page, "lastCursor", page.get(page.size() - 1).get("publishTimestamp").getAsLong());
    }

    // ---- articles

    private JsonObject item(String id) {
        JsonObject item = id == null ? null : news.find(id);
        if (item == null) {
            throw Reply.fail(Reply.NOT_FOUND, "资讯不存在");
        }
        return item;
    }

    /** Path: id. Answers NewsDetailsEntity; the opening goes into the reader's history. */
    private Object details(Call call) {
        String id = call.pathParam("id");
        JsonObject item = item(id);
        Store.Account me = store.accountByToken(call.header("token"));
        store.recordVisit(call, "news", id);
        JsonObject article = article(id);
        List<String> images = strings(article, "images");
        if (images.isEmpty() && item.has("covers")) {
            for (JsonElement c : item.getAsJsonArray("covers")) {
                images.add(text(c.getAsJsonObject(), "fileUrl"));
            }
        }
        String title = text(item, "title");
        String summary = item.has("summary") ? text(item, "summary") : title;
        String shareImage = images.isEmpty() ? null : images.get(0);
        JsonObject details = Reply.obj("id", id, "title", title, "commentNum", commentCount(id),
                "shareTitle", title, "shareSummary", summary, "shareImage", shareImage,
                "shareLink", store.baseUrl + "share/news/" + id, "images", images);
        details.addProperty("body", body(item, article, images, me));
        if (item.has("media")) {
            details.add("media", item.get("media"));
        }
        if (item.has("category")) {
            details.add("category", item.get("category"));
        }
        details.add("favorite", Reply.obj("isFavorite", me != null && store.hasMark(me.id, "news", id),
                "favoriteNumber", String.valueOf(store.newsFavorites(item))));
        LiveQuestionnaireApi.audioDetails(store, item, details, me);
        return details;
    }

    private JsonObject article(String id) {
        JsonObject articles = seed.getAsJsonObject("articles");
        return articles.has(id) ? articles.getAsJsonObject(id) : new JsonObject();
    }

    /**
     * The page the app writes to news_{id}.html next to its unzipped templates: it loads the
     * newsTemplate's style and script and hands them the article to render.
     */
    private String body(JsonObject item, JsonObject article, List<String> images, Store.Account me) {
        String id = text(item, "id");
        List<String> paragraphs = strings(article, "paragraphs");
        if (paragraphs.isEmpty() && item.has("summary")) {
            paragraphs.add(text(item, "summary"));
        }
        // A gallery (type 3) shows its pictures one after another, an article between its paragraphs.
        boolean gallery = "3".equals(text(item, "type"));
        List<JsonObject> latest = new ArrayList<>();
        for (Comment c : topComments(id)) {
            if (latest.size() < COMMENTS_IN_ARTICLE) {
                latest.add(view(c, me, false));
            }
        }
        JsonObject data = Reply.obj("id", id, "title", text(item, "title"),
                "source", article.has("source") ? text(article, "source") : null,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.get("publishTimestamp").getAsLong()),
                "paragraphs", paragraphs, "images", gallery ? new ArrayList<>() : images,
                "gallery", gallery ? images : new ArrayList<>(),
                "commentNum", commentCount(id), "comments", latest);
        String json = data.toString().replace("</", "<\\/");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(text(item, "title")) + "</title>"
                + "<link rel=\"stylesheet\" href=\"assets/newsTemplate/news.css\">"
                + "<script src=\"assets/newsTemplate/news.js\"></script></head>"
                + "<body><article id=\"news\"></article>"
                + "<script>renderNews(" + json + ");</script></body></html>";
    }

    /** Path: id. The page a shared link opens: the article as plain HTML. */
    private Object sharePage(Call call) {
        JsonObject item = item(call.pathParam("id"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(text(item, "title"))).append("</title></head><body><h2>")
                .append(escape(text(item, "title"))).append("</h2>");
        for (String p : strings(article(text(item, "id")), "paragraphs")) {
            html.append("<p>").append(escape(p)).append("</p>");
        }
        return Reply.raw("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- video

    /**
     * The video or audio (videoId, title, coverURL, seconds, file): this seed's, else a recording
     * another area has put in the store ("vod": playId, title, duration in seconds, file).
     */
    private JsonObject video(String videoId) {
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (videoId.equals(text(e.getAsJsonObject(), "videoId"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject vod = store.item("vod", videoId);
        if (vod == null) {
            throw Reply.fail(Reply.NOT_FOUND, "视频不存在");
        }
        return Reply.obj("videoId", videoId, "title", text(vod, "title"), "coverURL", text(vod, "coverURL"),
                "seconds", (int) number(text(vod, "duration")), "file", text(vod, "file"));
    }

    private JsonObject videoMeta(JsonObject video) {
        return Reply.obj("videoId", text(video, "videoId"), "title", text(video, "title"),
                "coverURL", text(video, "coverURL"), "duration", String.valueOf(video.get("seconds").getAsInt()), "status", "Normal");
    }

    /** Query: videoId. Answers MediaAuthEntity: a new play auth for the video and its meta. */
    private Object playAuth(Call call) {
        JsonObject video = video(Reply.need(call.param("videoId"), "缺少视频id"));
        String auth = Base64.getEncoder().encodeToString(Reply.obj("AuthInfo", Store.randomHex(16),
                "VideoId", text(video, "videoId")).toString().getBytes(StandardCharsets.UTF_8));
        playAuths.put(auth, text(video, "videoId"));
        return Reply.obj("requestId", Store.randomHex(8), "playAuth", auth, "videoMeta", videoMeta(video));
    }

    /**
     * The VOD service's GetPlayInfo, as the player asks it (Action, VideoId, PlayAuth); answers in
     * the service's own JSON, not the app's envelope: the stream's URL, or Code and Message.
     */
    private Object playInfo(Call call) {
        String videoId = call.param("VideoId");
        String auth = call.param("PlayAuth");
        JsonObject answer;
        if (!"GetPlayInfo".equals(call.param("Action"))) {
            answer = Reply.obj("Code", "InvalidAction", "Message", "unsupported action");
        } else if (videoId == null || auth == null || !videoId.equals(playAuths.get(auth))) {
            answer = Reply.obj("Code", "Forbidden.InvalidAuth", "Message", "the play auth is not valid for this video");
        } else {
            JsonObject video = video(videoId);
            String file = text(video, "file");
            JsonObject playInfo = Reply.obj("PlayURL", store.baseUrl + file, "Format", file.substring(file.lastIndexOf('.') + 1),
                    "Duration", String.valueOf(video.get("seconds").getAsInt()));
            JsonArray list = new JsonArray();
            list.add(playInfo);
            answer = Reply.obj("RequestId", Store.randomHex(8), "VideoBase", videoMeta(video));
            answer.add("PlayInfoList", Reply.obj("PlayInfo", list));
        }
        return Reply.raw("application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- comments

    private Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Comment existing(String id) {
        Comment c = id == null ? null : comment(id);
        if (c == null) {
            throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
        }
        return c;
    }

    int commentCount(String subjectId) {
        int count = 0;
        for (Comment c : comments) {
            if (c.subjectId.equals(subjectId)) {
                count++;
            }
        }
        return count;
    }

    /** The comments on the news itself, newest first. */
    private List<Comment> topComments(String subjectId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.subjectId.equals(subjectId) && c.rootId == null) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Comment> thread(String rootId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (rootId.equals(c.rootId)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Comment> mine(Store.Account me) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.userId.equals(me.id)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Query: subjectId, index, size. Answers a page of the comments on the news itself. */
    private Object subjectComments(Call call) {
        String subjectId = Reply.need(call.param("subjectId"), "缺少资讯id");
        return page(call, topComments(subjectId), store.accountByToken(call.header("token")));
    }

    /** Query: commentId, index, size. Answers a page of the replies in the comment's thread. */
    private Object replies(Call call) {
        Comment c = existing(call.param("commentId"));
        return page(call, thread(c.rootId != null ? c.rootId : c.id), store.accountByToken(call.header("token")));
    }

    /** Path: commentId. Answers CommentEntity. */
    private Object commentInfo(Call call) {
        return view(existing(call.pathParam("commentId")), store.accountByToken(call.header("token")), true);
    }

    /** Query: index (from 1), size. Answers PageResult of CommentEntity. */
    private Object page(Call call, List<Comment> all, Store.Account me) {
        int index = Math.max(1, (int) number(call.param("index"), 1));
        int size = Math.max(1, (int) number(call.param("size"), 10));
        List<JsonObject> content = new ArrayList<>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            content.add(view(all.get(i), me, true));
        }
        return Reply.obj("content", content);
    }

    /** Form: subjectId, intro. Answers the new CommentEntity. */
    private Object sendComment(Call call) {
        Store.Account me = call.account();
        String subjectId = Reply.need(call.param("subjectId"), "缺少资讯id");
        String intro = Reply.need(call.param("intro"), "请输入评论内容");
        item(subjectId);
        Comment c = add(me, subjectId, intro);
        return view(c, me, true);
    }

    /** Form: atCommentId, intro. Answers the new reply as CommentEntity. */
    private Object sendReply(Call call) {
        Store.Account me = call.account();
        Comment at = existing(call.param("atCommentId"));
        String intro = Reply.need(call.param("intro"), "请输入回复内容");
        Comment c = add(me, at.subjectId, intro);
        c.atCommentId = at.id;
        c.rootId = at.rootId != null ? at.rootId : at.id;
        return view(c, me, true);
    }

    private Comment add(Store.Account me, String subjectId, String intro) {
        Comment c = new Comment();
        c.id = store.newId("cm");
        c.subjectId = subjectId;
        c.userId = me.id;
        c.intro = intro;
        c.time = System.currentTimeMillis();
        comments.add(0, c);
        return c;
    }

    /** Form or query: commentId. Likes the comment or takes the like back; answers PraisedInfo. */
    private Object praise(Call call, boolean on) {
        Store.Account me = call.account();
        Comment c = existing(call.param("commentId"));
        if (on) {
            c.praisedBy.add(me.id);
        } else {
            c.praisedBy.remove(me.id);
        }
        return Reply.obj("isPraised", on, "praisedNumber", String.valueOf(c.praisedBy.size()));
    }

    /** Query: id. Deletes the caller's own comment, and the replies under it. */
    private Object deleteComment(Call call) {
        Store.Account me = call.account();
        Comment c = existing(call.param("id"));
        if (!c.userId.equals(me.id)) {
            throw Reply.fail(Reply.BAD_PARAM, "只能删除自己的评论");
        }
        Set<String> gone = new LinkedHashSet<>();
        gone.add(c.id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Comment other : comments) {
                if (!gone.contains(other.id) && other.atCommentId != null && gone.contains(other.atCommentId)) {
                    grew = gone.add(other.id);
                }
            }
        }
        comments.removeIf(other -> gone.contains(other.id));
        return "删除成功";
    }

    /** The comment as CommentEntity for the caller (null: nobody signed in). */
    private JsonObject view(Comment c, Store.Account me, boolean withReplies) {
        JsonObject v = Reply.obj("id", c.id, "type", c.rootId == null ? "1" : "2", "userId", c.userId,
                "userName", userName(c.userId), "avatar", avatar(c.userId), "intro", c.intro,
                "addTimes", relativeTime(c.time), "praisedNumber", String.valueOf(c.praisedBy.size()),
                "isPraise", me != null && c.praisedBy.contains(me.id), "isCanDelete", me != null && me.id.equals(c.userId),
                "images", new ArrayList<>());
        if (c.atCommentId != null) {
            Comment at = comment(c.atCommentId);
            v.addProperty("atUserName", at != null ? userName(at.userId) : "");
            v.addProperty("atCommentIntro", at != null ? at.intro : "该评论已删除");
        }
        if (c.rootId == null) {
            List<Comment> thread = thread(c.id);
            v.addProperty("replyCount", String.valueOf(thread.size()));
            if (withReplies) {
                List<JsonObject> replys = new ArrayList<>();
                for (Comment r : thread.subList(0, Math.min(REPLIES_IN_ROW, thread.size()))) {
                    replys.add(view(r, me, false));
                }
                v.add("replys", Reply.GSON.toJsonTree(replys));
            }
        }
        return v;
    }

    private String userName(String accountId) {
        Store.Account a = store.accounts.get(accountId);
        if (a == null) {
            return "用户";
        }
        if (a.name != null && !a.name.isEmpty()) {
            return a.name;
        }
        String mobile = a.mobile == null ? "" : a.mobile;
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "用户" + a.id;
    }

    private String avatar(String accountId) {
        Store.Account a = store.accounts.get(accountId);
        return a == null ? null : a.avatar;
    }

    private static String relativeTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60_000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    // ---- small helpers

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        if (o.has(name)) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static long number(String s) {
        return number(s, 0);
    }

    private static long number(String s, long fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误: " + s);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
