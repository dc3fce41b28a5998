// Stands in for the app's backend: the bids (BidApiService) and the app-wide news search (NewsApiService's hot categories, search and reading history).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Bids from bid-seed.json, newest first: the dashboard by period (today, 30 days, 2020) with its
 * counts worked out from the bids, the lists of tenders still to open, awards and projects paged
 * by cursor, the search with its filters and hot keywords (ranked by how often they are searched),
 * a bid's page (recorded in the reader's history), favourites (the store's shared marks), shares
 * and comments with replies and likes.
 *
 * <p>The cases of the bid pages are news of the 案例 channel (41): they join the news feed.
 *
 * <p>The news search runs over the news the store holds (the news area's "news" items); its hot
 * categories name the news they hold.
 * The reading history lists the news the reader opened (Store.recordVisit, by the news page).
 */
final class BidSearchApi {
    private static final String B = "bid/appapi/bid/";
    private static final String T = "toutiao/appapi/";

    private final Store store;
    private final JsonObject seed;
    private final int pageSize;
    private final List<Bid> bids = new ArrayList<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, String> regionNames = new HashMap<>();
    private final JsonArray regions = new JsonArray();
    /** keyword -> how often it was searched (the seed's counts to start with) */
    private final Map<String, Integer> keywordCounts = new LinkedHashMap<>();
    private final Map<String, Integer> shares = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final JsonObject newsSearch;

    /** A bid as the seed gives it; the rest is worked out when the server starts. */
    static final class Bid {
        String id;
        String type;
        String category;
        String group;
        String province;
        String city;
        String title;
        String content;
        String date;
        String openDate;
        Integer ageDays;
        Integer openInDays;
        Double budgetWan;
        Double bidWan;
        boolean big;
        boolean sourceOnly;
        List<String> buyers = new ArrayList<>();
        List<String> winners = new ArrayList<>();
        List<String> images = new ArrayList<>();
        transient LocalDate published;
        transient LocalDate opens;
        /** The list cursor: larger for newer bids. */
        transient long seq;
    }

    static final class Comment {
        String id;
        String bid;
        String user;
        String intro;
        String replyTo;
        long ageMinutes;
        /** The top-level comment a reply belongs to; null for a comment. */
        transient String parent;
        transient long time;
        transient Set<String> praisedBy = new LinkedHashSet<>();
    }

    BidSearchApi(Store store, NewsApi news) {
        this.store = store;
        this.seed = JsonParser.parseString(Store.readResource("/bid-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        this.pageSize = seed.get("pageSize").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            JsonObject province = e.getAsJsonObject().deepCopy();
            String sn = province.get("sn").getAsString();
            province.addProperty("id", sn);
            regionNames.put(sn, province.get("name").getAsString());
            if (province.has("childs")) {
                for (JsonElement c : province.getAsJsonArray("childs")) {
                    JsonObject city = c.getAsJsonObject();
                    city.addProperty("id", city.get("sn").getAsString());
                    city.addProperty("city", sn);
                    city.addProperty("cityName", province.get("name").getAsString());
                    regionNames.putIfAbsent(city.get("sn").getAsString(), city.get("name").getAsString());
                }
            }
            regions.add(province);
        }
        regionNames.remove("");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotKeywords").entrySet()) {
            keywordCounts.put(e.getKey(), e.getValue().getAsInt());
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("bids")) {
            Bid bid = Reply.GSON.fromJson(e, Bid.class);
            bid.published = bid.date != null ? LocalDate.parse(bid.date) : today.minusDays(bid.ageDays);
            bid.opens = bid.openDate != null ? LocalDate.parse(bid.openDate)
                    : bid.openInDays != null ? today.plusDays(bid.openInDays) : null;
            bids.add(bid);
        }
        bids.sort(Comparator.comparing((Bid b) -> b.published).reversed());
        for (int i = 0; i < bids.size(); i++) {
            bids.get(i).seq = bids.size() - i;
            store.putItem("bid", bids.get(i).id, view(bids.get(i)));
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Comment c = Reply.GSON.fromJson(e, Comment.class);
            c.praisedBy = new LinkedHashSet<>();
            c.time = now - c.ageMinutes * 60_000L;
            c.parent = c.replyTo == null ? null : topOf(comment(c.replyTo)).id;
            comments.add(c);
        }
        this.newsSearch = seed.getAsJsonObject("newsSearch");
        news.add(seed.getAsJsonArray("cases"));
    }

    void register(Router r) {
        r.get(B + "index", this::index);
        r.get(B + "feeds", call -> Reply.list(views(page(bids, call))));
        r.get(B + "unbid/projects", call -> list(call, "1"));
        r.get(B + "bided/projects", call -> list(call, "2"));
        r.get(B + "important/projects", call -> list(call, "3"));
        r.get(B + "condition/category", call -> Reply.list(conditions(seed.getAsJsonArray("groups"))));
        r.get(B + "condition/type", call -> Reply.list(conditions(seed.getAsJsonArray("types"))));
        r.get(B + "condition/region", call -> Reply.list(Reply.GSON.fromJson(regions, List.class)));
        r.get(B + "condition/timerange", call -> Reply.list(conditions(seed.getAsJsonArray("timeRanges"))));
        r.get(B + "condition/sort", call -> Reply.list(conditions(seed.getAsJsonArray("sorts"))));
        r.get(B + "keywords", this::hotKeywords);
        r.get(B + "search", this::search);
        r.get(B + "project/{id}", this::detail);
        r.get(B + "historys", call -> Reply.obj("content", views(page(resolve(store.visited(call, "bid")), call))));
        r.get("bid/source/{id}", this::sourcePage);
        r.post(B + "share", this::share);
        r.post(B + "favorite", this::favorite);
        r.delete(B + "favorite", this::cancelFavorite);
        r.get(B + "favorite/joined", this::isFavorite);
        r.get(B + "comment", this::commentList);
        r.post(B + "comment", this::sendComment);
        r.delete(B + "comment", this::deleteComment);
        r.get(B + "comment/reply", this::replyList);
        r.post(B + "comment/reply", this::sendReply);
        r.post(B + "comment/praise", call -> praise(call, true));
        r.delete(B + "comment/praise", call -> praise(call, false));
        // the app-wide news search
        r.get(T + "category/hots", call -> Reply.list(hotCategories()));
        r.get(T + "index/news/search", this::searchNews);
        r.get(T + "user/subject/visit", this::newsVisits);
    }

    // ---- the dashboard and the lists

    /** Query: dt (1 today, 2 the last 30 days, 3 the year 2020), index, size. Answers BidResponseEntity. */
    private Object index(Call call) {
        int dt = number(call.param("dt"), 1);
        List<Bid> period = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Bid bid : bids) {
            boolean in = dt == 1 ? bid.published.equals(today)
                    : dt == 2 ? !bid.published.isBefore(today.minusDays(29))
                    : dt == 3 ? bid.published.getYear() == 2020 : fail("不支持的时间段");
            if (in) {
                period.add(bid);
            }
        }
        String label = dt == 1 ? "今日" : dt == 2 ? "近30天" : "2020年";
        List<JsonObject> quick = new ArrayList<>();
        List<JsonObject> industries = new ArrayList<>();
        for (JsonObject group : groups.values()) {
            String sn = group.get("id").getAsString();
            int unbid = 0, bided = 0, all = 0;
            double amount = 0;
            for (Bid bid : period) {
                if (sn.equals(bid.group)) {
                    all++;
                    if ("1".equals(bid.type)) {
                        unbid++;
                    } else if ("2".equals(bid.type)) {
                        bided++;
                        amount += bid.bidWan == null ? 0 : bid.bidWan;
                    }
                }
            }
            String name = group.get("name").getAsString();
            String icon = group.get("icon").getAsString();
            if (group.has("quick") && group.get("quick").getAsBoolean()) {
                quick.add(Reply.obj("sn", sn, "name", name, "icon", icon, "unbidNum", String.valueOf(unbid), "unbidSn", sn + "_1",
                        "bidedNum", String.valueOf(bided), "bidedSn", sn + "_2", "bidedAmount", money(amount)));
            }
            industries.add(Reply.obj("sn", sn, "name", name, "icon", icon, "result", String.valueOf(all)));
        }
        return Reply.obj("stat", Reply.obj("quickStat", quick, "industryStat", industries),
                "feeds", views(page(period, call)), "banners", seed.get("banners"),
                "statistics", statistics(period, label), "dataType", dt);
    }

    /** Query: lastCursor (0: the first page). Tenders still to open, awards or projects, by type. */
    private Object list(Call call, String type) {
        long cursor = number(call.param("lastCursor"), 0L);
        LocalDate today = LocalDate.now();
        List<Bid> page = new ArrayList<>();
        for (Bid bid : bids) {
            boolean open = !"1".equals(type) || (bid.opens != null && !bid.opens.isBefore(today));
            if (type.equals(bid.type) && open && (cursor <= 0 || bid.seq < cursor) && page.size() < pageSize) {
                page.add(bid);
            }
        }
        List<Bid> recent = new ArrayList<>();
        for (Bid bid : bids) {
            if (!bid.published.isBefore(today.minusDays(29))) {
                recent.add(bid);
            }
        }
        return Reply.obj("feeds", views(page), "banners", seed.get("banners"), "statistics", statistics(recent, "近30天"),
                "lastCursor", String.valueOf(page.isEmpty() ? Math.max(cursor, 0) : page.get(page.size() - 1).seq));
    }

    private static List<String> statistics(List<Bid> bids, String label) {
        int unbid = 0, bided = 0, projects = 0;
        double amount = 0;
        for (Bid bid : bids) {
            if ("1".equals(bid.type)) {
                unbid++;
            } else if ("2".equals(bid.type)) {
                bided++;
                amount += bid.bidWan == null ? 0 : bid.bidWan;
            } else {
                projects++;
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add(String.format("%s新增招标%d条,中标%d条", label, unbid, bided));
        lines.add(String.format("%s中标金额合计%s", label, money(amount)));
        lines.add(String.format("%s收录拟建项目%d个", label, projects));
        return lines;
    }

    private static List<JsonObject> conditions(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            list.add(Reply.obj("id", o.get("id").getAsString(), "name", o.get("name").getAsString()));
        }
        return list;
    }

    // ---- the search

    private Object hotKeywords(Call call) {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(keywordCounts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < ranked.size() && i < 8; i++) {
            list.add(Reply.obj("keyword", ranked.get(i).getKey()));
        }
        return Reply.list(list);
    }

    /**
     * Query: keyword, industry (a group id), type (a type id, or a group and type as "ZS_1" from
     * the dashboard's counts), province, city (region sns), timeRange (days, or "all"), sort
     * (amountDesc, amountAsc; none: newest first), index, size.
     */
    private Object search(Call call) {
        String keyword = trim(call.param("keyword"));
        String industry = trim(call.param("industry"));
        String type = trim(call.param("type"));
        String province = trim(call.param("province"));
        String city = trim(call.param("city"));
        String timeRange = trim(call.param("timeRange"));
        String sort = trim(call.param("sort"));
        if (type.contains("_")) {
            String[] parts = type.split("_", 2);
            industry = parts[0];
            type = parts[1];
        }
        if (!industry.isEmpty() && !groups.containsKey(industry)) {
            throw Reply.fail(Reply.BAD_PARAM, "没有这个分组");
        }
        LocalDate since = null;
        if (!timeRange.isEmpty() && !"all".equals(timeRange)) {
            since = LocalDate.now().minusDays(number(timeRange, 0) - 1);
        }
        if (!sort.isEmpty() && !"amountDesc".equals(sort) && !"amountAsc".equals(sort)) {
            throw Reply.fail(Reply.BAD_PARAM, "不支持的排序");
        }
        if (!keyword.isEmpty()) {
            keywordCounts.merge(keyword, 1, Integer::sum);
        }
        List<Bid> found = new ArrayList<>();
        for (Bid bid : bids) {
            if ((keyword.isEmpty() || mentions(bid, keyword))
                    && (industry.isEmpty() || industry.equals(bid.group))
                    && (type.isEmpty() || type.equals(bid.type))
                    && (province.isEmpty() || province.equals(bid.province))
                    && (city.isEmpty() || city.equals(bid.city))
                    && (since == null || !bid.published.isBefore(since))) {
                found.add(bid);
            }
        }
        if (!sort.isEmpty()) {
            Comparator<Bid> byAmount = Comparator.comparingDouble(BidSearchApi::amount);
            found.sort("amountDesc".equals(sort) ? byAmount.reversed() : byAmount);
        }
        return Reply.list(views(page(found, call)));
    }

    private static boolean mentions(Bid bid, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        if (bid.title.toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (String name : bid.buyers) {
            if (name.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        for (String name : bid.winners) {
            if (name.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static double amount(Bid bid) {
        return bid.bidWan != null ? bid.bidWan : bid.budgetWan != null ? bid.budgetWan : 0;
    }

    // ---- a bid's page

    /** Answers NewsDetailsEntity; the body is a page of the bidding template with the bid's data. */
    private Object detail(Call call) {
        Bid bid = bid(call.pathParam("id"));
        store.recordVisit(call, "bid", bid.id);
        Store.Account me = store.accountByToken(call.header("token"));
        JsonObject view = view(bid);
        int commentNum = 0;
        for (Comment c : comments) {
            if (c.bid.equals(bid.id)) {
                commentNum++;
            }
        }
        JsonObject data = Reply.obj("id", bid.id, "title", bid.title, "typeName", typeName(bid.type),
                "industry", view.get("industry"), "area", view.get("area"), "publishTime", view.get("publishTime"),
                "openTimes", view.get("openTimes"), "budgetAmount", view.get("budgetAmount"), "bidAmount", view.get("bidAmount"),
                "buyers", bid.buyers, "winners", bid.winners, "content", bid.content, "images", bid.images,
                "commentNum", commentNum, "shareNum", shares.getOrDefault(bid.id, 0));
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + bid.title + "</title>"
                + "<link rel=\"stylesheet\" href=\"assets/bidingTemplate/bid.css\"></head>"
                + "<body><div id=\"bid\"></div><script>window.bidData = " + data + ";</script>"
                + "<script src=\"assets/bidingTemplate/bid.js\"></script></body></html>";
        String summary = bid.content == null ? bid.title : bid.content.replaceAll("<[^>]+>", "");
        String image = bid.images.isEmpty() ? groups.get(bid.group).get("icon").getAsString() : bid.images.get(0);
        return Reply.obj("id", bid.id, "title", bid.title, "body", body, "commentNum", commentNum,
                "shareTitle", bid.title, "shareSummary", summary.length() > 60 ? summary.substring(0, 60) : summary,
                "shareImage", image, "shareLink", store.baseUrl + "bid/source/" + bid.id, "images", bid.images,
                "favorite", Reply.obj("isFavorite", me != null && store.hasMark(me.id, "bid", bid.id), "favoriteNumber", String.valueOf(favorites(bid.id))));
    }

    /** The bid as a plain web page: where a bid without text here links to, and what a share shows. */
    private Object sourcePage(Call call) {
        Bid bid = bid(call.pathParam("id"));
        JsonObject view = view(bid);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(bid.title).append("</title></head><body><h3>").append(bid.title).append("</h3>");
        html.append("<p>").append(view.get("industry").getAsString()).append(" · ").append(view.get("area").getAsString())
                .append(" · ").append(view.get("publishTime").getAsString()).append("</p>");
        if (!bid.buyers.isEmpty()) {
            html.append("<p>采购单位:").append(String.join("、", bid.buyers)).append("</p>");
        }
        if (!bid.winners.isEmpty()) {
            html.append("<p>中标单位:").append(String.join("、", bid.winners)).append("</p>");
        }
        if (bid.content != null) {
            html.append(bid.content);
        }
        html.append("</body></html>");
        return Reply.raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Form: terminal, id, shareType. Counted; the bid's page shows the count. */
    private Object share(Call call) {
        Bid bid = bid(Reply.need(call.param("id"), "缺少标讯id"));
        Reply.need(call.param("shareType"), "缺少分享渠道");
        shares.merge(bid.id, 1, Integer::sum);
        return null;
    }

    // ---- favourites (the store's shared marks, which the user's favourites list reads)

    /** Form: subjectId. Answers NewsFavoriteEntity. */
    private Object favorite(Call call) {
        Store.Account me = call.account();
        Bid bid = bid(Reply.need(call.param("subjectId"), "缺少标讯id"));
        store.addMark(me.id, "bid", bid.id, view(bid));
        return Reply.obj("isFavorite", true, "favoriteNumber", String.valueOf(favorites(bid.id)));
    }

    /** Query: subjectIds, comma separated. Answers NewsFavoriteEntity (of the last one). */
    private Object cancelFavorite(Call call) {
        Store.Account me = call.account();
        String last = null;
        for (String id : Reply.need(call.param("subjectIds"), "缺少标讯id").split(",")) {
            if (!id.trim().isEmpty()) {
                last = id.trim();
                store.removeMark(me.id, "bid", last);
            }
        }
        return Reply.obj("isFavorite", false, "favoriteNumber", String.valueOf(last == null ? 0 : favorites(last)));
    }

    /** Query: subjectId. Without a login nothing is a favourite yet. */
    private Object isFavorite(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        Bid bid = bid(Reply.need(call.param("subjectId"), "缺少标讯id"));
        return Reply.obj("isJoin", me != null && store.hasMark(me.id, "bid", bid.id));
    }

    private int favorites(String bidId) {
        return store.markCount("bid", bidId);
    }

    // ---- comments

    /** Query: subjectId, index, size: the bid's comments, newest first. Without subjectId: the signed-in user's. */
    private Object commentList(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        String subject = trim(call.param("subjectId"));
        List<Comment> list = new ArrayList<>();
        if (subject.isEmpty()) {
            String myId = call.account().id;
            for (Comment c : comments) {
                if (myId.equals(c.user)) {
                    list.add(c);
                }
            }
        } else {
            bid(subject);
            for (Comment c : comments) {
                if (c.bid.equals(subject) && c.parent == null) {
                    list.add(c);
                }
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (Comment c : page(list, call)) {
            views.add(view(c, me, true));
        }
        return Reply.obj("content", views);
    }

    /** Query: commentId, index, size: the replies of a comment, oldest first. */
    private Object replyList(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        Comment top = comment(Reply.need(call.param("commentId"), "缺少评论id"));
        List<JsonObject> views = new ArrayList<>();
        for (Comment c : page(replies(top.id), call)) {
            views.add(view(c, me, false));
        }
        return Reply.obj("content", views);
    }

    /** Form: subjectId, intro. Answers the new CommentEntity. */
    private Object sendComment(Call call) {
        Store.Account me = call.account();
        Bid bid = bid(Reply.need(call.param("subjectId"), "缺少标讯id"));
        Comment c = newComment(me, bid.id, Reply.need(call.param("intro"), "请输入评论内容"));
        return view(c, me, true);
    }

    /** Form: atCommentId, intro. A reply to a reply joins the same comment and names whom it answers. */
    private Object sendReply(Call call) {
        Store.Account me = call.account();
        Comment at = comment(Reply.need(call.param("atCommentId"), "缺少评论id"));
        Comment c = newComment(me, at.bid, Reply.need(call.param("intro"), "请输入回复内容"));
        c.replyTo = at.id;
        c.parent = topOf(at).id;
        return view(c, me, false);
    }

    /** Query: id. Only the author deletes; a comment goes with its replies. */
    private Object deleteComment(Call call) {
        Store.Account me = call.account();
        Comment c = comment(Reply.need(call.param("id"), "缺少评论id"));
        if (!me.id.equals(c.user)) {
            throw Reply.fail(Reply.BAD_PARAM, "只能删除自己的评论");
        }
        comments.removeIf(x -> x == c || c.id.equals(x.parent));
        return null;
    }

    /** Form or query: commentId. Answers PraisedInfo. */
    private Object praise(Call call, boolean on) {
        Store.Account me = call.account();
        Comment c = comment(Reply.need(call.param("commentId"), "缺少评论id"));
        if (on) {
            c.praisedBy.add(me.id);
        } else {
            c.praisedBy.remove(me.id);
        }
        return Reply.obj("isPraised", on, "praisedNumber", String.valueOf(c.praisedBy.size()));
    }

    private Comment newComment(Store.Account me, String bidId, String intro) {
        Comment c = new Comment();
        c.id = store.newId("bc");
        c.bid = bidId;
        c.user = me.id;
        c.intro = intro;
        c.time = System.currentTimeMillis();
        comments.add(c);
        return c;
    }

    private List<Comment> replies(String topId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (topId.equals(c.parent)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time));
        return list;
    }

    private Comment comment(String id) {
        Comment c = find(id);
        if (c == null) {
            throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
        }
        return c;
    }

    private Comment find(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Comment topOf(Comment c) {
        return c.parent == null ? c : comment(c.parent);
    }

    /** As CommentEntity; a comment carries its replies. */
    private JsonObject view(Comment c, Store.Account me, boolean withReplies) {
        Store.Account author = store.accounts.get(c.user);
        JsonObject v = Reply.obj("id", c.id, "type", c.parent == null ? "1" : "2", "userId", c.user,
                "userName", displayName(author), "avatar", author == null ? null : author.avatar, "intro", c.intro,
                "addTimes", when(c.time), "praisedNumber", String.valueOf(c.praisedBy.size()),
                "isPraise", me != null && c.praisedBy.contains(me.id), "isCanDelete", me != null && me.id.equals(c.user),
                "authorFlag", false);
        if (c.parent == null) {
            List<Comment> replies = replies(c.id);
            v.addProperty("replyCount", String.valueOf(replies.size()));
            if (withReplies) {
                List<JsonObject> list = new ArrayList<>();
                for (Comment r : replies) {
                    list.add(view(r, me, false));
                }
                v.add("replys", Reply.GSON.toJsonTree(list));
            }
        } else if (c.replyTo != null && !c.replyTo.equals(c.parent) && find(c.replyTo) != null) {
            Comment at = find(c.replyTo);
            v.addProperty("atCommentIntro", at.intro);
            v.addProperty("atUserName", displayName(store.accounts.get(at.user)));
        }
        return v;
    }

    private static String displayName(Store.Account a) {
        if (a == null) {
            return "用户";
        }
        if (a.name != null && !a.name.isEmpty()) {
            return a.name;
        }
        if (a.account != null && !a.account.isEmpty()) {
            return a.account;
        }
        String m = a.mobile == null ? "" : a.mobile;
        return m.length() >= 11 ? m.substring(0, 3) + "****" + m.substring(7) : "用户" + a.id;
    }

    private static String when(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60_000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    // ---- the news search

    private List<JsonObject> hotCategories() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : newsSearch.getAsJsonArray("hots")) {
            JsonObject hot = e.getAsJsonObject();
            list.add(Reply.obj("id", hot.get("id").getAsString(), "name", hot.get("name").getAsString()));
        }
        return list;
    }

    /** Query: keyword, category (a hot category's id), lastCursor. Answers NewsResponse, newest first. */
    private Object searchNews(Call call) {
        String keyword = trim(call.param("keyword")).toLowerCase(Locale.ROOT);
        String category = trim(call.param("category"));
        long cursor = number(call.param("lastCursor"), 0L);
        if (keyword.isEmpty() && category.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "请输入搜索关键字");
        }
        JsonObject hot = null;
        if (!category.isEmpty()) {
            for (JsonElement e : newsSearch.getAsJsonArray("hots")) {
                if (category.equals(e.getAsJsonObject().get("id").getAsString())) {
                    hot = e.getAsJsonObject();
                }
            }
            if (hot == null) {
                throw Reply.fail(Reply.NOT_FOUND, "分类不存在");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : news()) {
            String id = item.get("id").getAsString();
            String text = (string(item, "title") + " " + string(item, "summary")).toLowerCase(Locale.ROOT);
            if ((keyword.isEmpty() || text.contains(keyword)) && (hot == null || holds(hot, id))) {
                found.add(item);
            }
        }
        int size = newsSearch.get("pageSize").getAsInt();
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : found) {
            if (page.size() < size && (cursor <= 0 || timestamp(item) < cursor)) {
                page.add(withCategory(item));
            }
        }
        return Reply.obj("feeds", page, "total", found.size(),
                "lastCursor", page.isEmpty() ? cursor : timestamp(page.get(page.size() - 1)));
    }

    /** Query: index, size. The news the reader opened, most recent first (PageResult). */
    private Object newsVisits(Call call) {
        List<JsonObject> read = new ArrayList<>();
        for (String id : store.visited(call, "news")) {
            for (JsonObject item : news()) {
                if (id.equals(item.get("id").getAsString())) {
                    read.add(withCategory(item));
                }
            }
        }
        return Reply.obj("content", page(read, call));
    }

    /** The news the news area put in the store, newest first. */
    private List<JsonObject> news() {
        List<JsonObject> list = store.items("news");
        list.sort(Comparator.comparingLong(BidSearchApi::timestamp).reversed());
        return list;
    }

    /** The item with the hot category that holds it as its category (NewsEntity.category). */
    private JsonObject withCategory(JsonObject item) {
        JsonObject v = item.deepCopy();
        for (JsonElement e : newsSearch.getAsJsonArray("hots")) {
            JsonObject hot = e.getAsJsonObject();
            if (!v.has("category") && holds(hot, item.get("id").getAsString())) {
                v.add("category", Reply.obj("id", hot.get("id").getAsString(), "name", hot.get("name").getAsString()));
            }
        }
        return v;
    }

    private static boolean holds(JsonObject hot, String newsId) {
        for (JsonElement id : hot.getAsJsonArray("newsIds")) {
            if (id.getAsString().equals(newsId)) {
                return true;
            }
        }
        return false;
    }

    private static long timestamp(JsonObject item) {
        return item.has("publishTimestamp") ? item.get("publishTimestamp").getAsLong() : 0;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    // ---- helpers

    private Bid bid(String id) {
        for (Bid bid : bids) {
            if (bid.id.equals(id)) {
                return bid;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "标讯不存在");
    }

    private List<Bid> resolve(List<String> ids) {
        List<Bid> list = new ArrayList<>();
        for (String id : ids) {
            for (Bid bid : bids) {
                if (bid.id.equals(id)) {
                    list.add(bid);
                }
            }
        }
        return list;
    }

    private List<JsonObject> views(List<Bid> list) {
        List<JsonObject> views = new ArrayList<>();
        for (Bid bid : list) {
            views.add(view(bid));
        }
        return views;
    }

    /** As BidEntity. */
    private JsonObject view(Bid bid) {
        String area = regionNames.getOrDefault(bid.province, "")
                + (bid.city == null || !regionNames.containsKey(bid.city) ? "" : " " + regionNames.get(bid.city));
        String published = bid.published.toString();
        String times;
        if ("1".equals(bid.type) && bid.opens != null) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), bid.opens);
            times = days > 0 ? "距开标" + days + "天" : days == 0 ? "今日开标" : "已开标";
        } else {
            times = published;
        }
        return Reply.obj("id", bid.id, "title", bid.title, "type", bid.type, "category", bid.category,
                "industry", groups.get(bid.group).get("name").getAsString(), "area", area.trim(),
                "buyers", bid.buyers, "winners", bid.winners,
                "budgetAmount", bid.budgetWan == null ? null : money(bid.budgetWan),
                "bidAmount", bid.bidWan == null ? null : money(bid.bidWan),
                "publishTime", published, "openTimes", bid.opens == null ? null : bid.opens.toString(), "times", times,
                "hasContent", !bid.sourceOnly, "sourceUrl", store.baseUrl + "bid/source/" + bid.id, "bigFlag", bid.big);
    }

    private static String typeName(String type) {
        return "1".equals(type) ? "招标公告" : "2".equals(type) ? "中标公告" : "拟建项目";
    }

    private static String money(double wan) {
        return String.format(Locale.ROOT, "%.2f万元", wan);
    }

    /** The page of the list that the query's index (from 1) and size name. */
    private static <T> List<T> page(List<T> all, Call call) {
        int index = Math.max(1, number(call.param("index"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        int from = (index - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int number(String s, int otherwise) {
        return (int) number(s, (long) otherwise);
    }

    private static long number(String s, long otherwise) {
        if (s == null || s.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误: " + s);
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean fail(String message) {
        throw Reply.fail(Reply.BAD_PARAM, message);
    }
}
