// Stands in for the app's backend: the user's own pages (MineApiService's own endpoints, and the favourite lists and subscriptions the other services declare for them).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The app's share info; the user's favourites of each kind, read from the store's shared marks
 * (Store.addMark: the other areas' favourite endpoints put them there), paged by index and size;
 * news favourites toggled here; subscribed news columns and their news; the job subscription, the
 * jobs it matches and the choices it picks from (sys/data); feedback and tips with their uploaded
 * pictures; the job and company centre counts, from the job applications.
 *
 * <p>Columns, news and jobs are the other areas' items in the store ("catalog", "news", "job"). A
 * column's news are the items whose category names it. The choices (sys/data) and the job
 * applications the centres count come from this area's seed (mine-seed.json).
 */
final class MineApi {
    private static final String TA = "toutiao/appapi//";
    private static final String T = "toutiao/appapi/";
    private static final String B = "bid/appapi/";
    private static final String Z = "zhaopin/appapi/";
    private static final String J = "jjrw/m/";
    private static final int NEWS_PAGE = 10;
    /** Fields of the store's jobs that say what a subscription matches; they are not part of JobInfoEntity. */
    private static final String[] JOB_SERVER_FIELDS = {"positionType", "industry", "city", "degree", "salary",
            "companySize", "workYear", "ageDays", "publishTimestamp"};

    private final Store store;
    private final JsonObject seed;
    /** account id -> the job subscription (RecruitmentJobSubscriberSetting, codes and names) */
    private final Map<String, JsonObject> jobSubscriptions = new HashMap<>();
    /** What users sent: feedback (FeedBackParams) and tips (BurstParams), each with its sender and time. */
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> tips = new ArrayList<>();

    MineApi(Store store) {
        this.store = store;
        this.seed = JsonParser.parseString(Store.readResource("/mine-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
    }

    void register(Router r) {
        r.get(TA + "app/siteinfo", call -> seed.getAsJsonObject("siteInfo"));
        // news favourites (MineApiService)
        r.get(TA + "subject/favorite/joined", this::isNewsFavorite);
        r.post(TA + "subject/favorite", this::favoriteNews);
        r.delete(TA + "subject/favorite", this::cancelNewsFavorites);
        r.get(TA + "user/subject/favorite", call -> page(call, marked(call.account(), "news")));
        r.get(TA + "user/live/favorite", call -> page(call, marked(call.account(), "live")));
        // the favourite lists of the other kinds
        r.get(TA + "user/exhibition/favorite", call -> page(call, marked(call.account(), "exhibition")));
        r.get(B + "user/bid/favorite", call -> page(call, marked(call.account(), "bid")));
        r.get(Z + "collect/all", call -> page(call, marked(call.account(), "resume")));
        // news columns
        r.get(TA + "user/catalog/favorite", this::catalogs);
        r.get(T + "user/catalog/subject", this::subscribedNews);
        r.post(T + "catalog/subscribe", call -> subscribe(call, true));
        r.delete(T + "catalog/subscribe", call -> subscribe(call, false));
        // the job subscription
        r.get(Z + "subscribe/job", call -> jobSubscriptions.get(call.account().id));
        r.post(Z + "subscribe/job", this::saveJobSubscription);
        r.delete(Z + "subscribe/job", call -> jobSubscriptions.remove(call.account().id) == null ? null : "");
        r.get(Z + "subscribe/job/result", this::subscribedJobs);
        r.get(Z + "sys/data/{type}", this::choices);
        // feedback and tips
        r.post(TA + "feedback/submit", this::feedback);
        r.post(TA + "clue/submit", this::tip);
        // job and company centre
        r.get(J + "applyjob/count", this::jobCount);
        r.get(J + "company/statistic", this::companyStatistic);
        r.get(J + "company/head", call -> companyInfo(company(call)));
        r.get("passportapi/passport/account", call -> companyInfo(company(call)));
    }

    // ---- favourites

    /** The account's marks of the kind, newest first, as the list shows them. */
    private List<JsonObject> marked(Store.Account me, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Mark m : store.marks(me.id, kind)) {
            JsonObject item = m.item != null ? m.item : store.item(kind, m.id);
            list.add(item != null ? item.deepCopy() : Reply.obj("id", m.id));
        }
        return list;
    }

    /** Query: index (from 1), size. Answers PageResult {content}. */
    private static JsonObject page(Call call, List<JsonObject> all) {
        int index = Math.max(1, number(call.param("index"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        int from = Math.min(all.size(), (index - 1) * size);
        return Reply.obj("content", all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Query: subjectId. Answers FavoriteResponse; without a login nothing is favourited. */
    private Object isNewsFavorite(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        String id = Reply.need(call.param("subjectId"), "缺少资讯id");
        return Reply.obj("isJoin", me != null && store.hasMark(me.id, "news", id));
    }

    /** Form: subjectId. Answers NewsFavoriteEntity. */
    private Object favoriteNews(Call call) {
        Store.Account me = call.account();
        String id = Reply.need(call.param("subjectId"), "缺少资讯id");
        JsonObject item = news(id);
        if (item == null) {
            throw Reply.fail(Reply.NOT_FOUND, "资讯不存在");
        }
        store.addMark(me.id, "news", id, item.deepCopy());
        return newsFavorite(item, true);
    }

    /** Query: subjectIds, comma-joined. Answers NewsFavoriteEntity of the last one. */
    private Object cancelNewsFavorites(Call call) {
        Store.Account me = call.account();
        JsonObject answer = null;
        for (String id : ids(call.param("subjectIds"), "请选择要删除的收藏")) {
            store.removeMark(me.id, "news", id);
            JsonObject item = news(id);
            answer = newsFavorite(item != null ? item : Reply.obj("id", id), false);
        }
        return answer;
    }

    private JsonObject newsFavorite(JsonObject item, boolean isFavorite) {
        return Reply.obj("isFavorite", isFavorite, "favoriteNumber", String.valueOf(store.newsFavorites(item)));
    }

    // ---- news columns

    private List<JsonObject> allNews() {
        return store.items("news");
    }

    private JsonObject news(String id) {
        for (JsonObject item : allNews()) {
            if (id.equals(text(item, "id")) || id.equals(text(item, "contentId"))) {
                return item;
            }
        }
        return null;
    }

    private List<JsonObject> allCatalogs() {
        return store.items("catalog");
    }

    private JsonObject catalog(String id) {
        return store.item("catalog", id);
    }

    /** The column as NewsCategory: subscribed or not, subscribers (seeded plus accounts now), news count. */
    private JsonObject catalogView(JsonObject c, Store.Account me) {
        String id = text(c, "id");
        JsonObject v = c.deepCopy();
        int subscribers = c.has("subscriberNum") ? c.get("subscriberNum").getAsInt() : 0;
        for (String account : store.marks.keySet()) {
            if (store.hasMark(account, "catalog", id)) {
                subscribers++;
            }
        }
        int subjects = 0;
        for (JsonObject item : allNews()) {
            if (inCatalog(item, c)) {
                subjects++;
            }
        }
        v.addProperty("isSubscribe", me != null && store.hasMark(me.id, "catalog", id));
        v.addProperty("subscriberNum", subscribers);
        v.addProperty("subjectNum", subjects);
        return v;
    }

    /** A news item is in the column its category names. */
    private static boolean inCatalog(JsonObject item, JsonObject catalog) {
        return item.has("category") && item.get("category").isJsonObject()
                && text(catalog, "id").equals(text(item.getAsJsonObject("category"), "id"));
    }

    /** Query: index (from 0), size. Answers a list of NewsCategory, the user's own marked. */
    private Object catalogs(Call call) {
        Store.Account me = call.account();
        int index = Math.max(0, number(call.param("index"), 0));
        int size = Math.max(1, number(call.param("size"), 30));
        List<JsonObject> all = allCatalogs();
        List<JsonObject> page = new ArrayList<>();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
            page.add(catalogView(all.get(i), me));
        }
        return Reply.list(page);
    }

    /** Form or query: id. Subscribes to the column or drops it. */
    private Object subscribe(Call call, boolean on) {
        Store.Account me = call.account();
        JsonObject c = catalog(Reply.need(call.param("id"), "缺少分类id"));
        if (c == null) {
            throw Reply.fail(Reply.NOT_FOUND, "分类不存在");
        }
        String id = text(c, "id");
        if (on) {
            store.addMark(me.id, "catalog", id, catalogView(c, null));
        } else {
            store.removeMark(me.id, "catalog", id);
        }
        return on ? "订阅成功" : "取消订阅成功";
    }

    /** Query: lastCursor (0: the first page). Answers NewsResponse of the subscribed columns' news, newest first. */
    private Object subscribedNews(Call call) {
        Store.Account me = call.account();
        long cursor = number(call.param("lastCursor"), 0L);
        List<JsonObject> columns = new ArrayList<>();
        for (Store.Mark m : store.marks(me.id, "catalog")) {
            JsonObject c = catalog(m.id);
            if (c != null) {
                columns.add(c);
            }
        }
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject item : allNews()) {
            if (columns.stream().anyMatch(c -> inCatalog(item, c))) {
                feeds.add(item);
            }
        }
        feeds.sort(Comparator.comparingLong((JsonObject i) -> i.get("publishTimestamp").getAsLong()).reversed());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : feeds) {
            if (page.size() < NEWS_PAGE && (cursor <= 0 || item.get("publishTimestamp").getAsLong() < cursor)) {
                page.add(item.deepCopy());
            }
        }
        return Reply.obj("feeds", page, "total", feeds.size(),
                "lastCursor", page.isEmpty() ? cursor : page.get(page.size() - 1).get("publishTimestamp").getAsLong());
    }

    // ---- the job subscription

    private static final String[][] CHOICES = {{"positionType", "position"}, {"industry", "industry"},
            {"city", "region"}, {"degree", "degree"}, {"salary", "salary"}, {"companySize", "companyscale"},
            {"workYear", "workyear"}};

    /** Form: RecruitmentJobSubscriberSetting's codes. Email, cycle, job type, industry and place are required. */
    private Object saveJobSubscription(Call call) {
        Store.Account me = call.account();
        String email = Reply.need(call.param("email"), "请输入接收邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.fail(Reply.BAD_PARAM, "邮箱格式不正确");
        }
        JsonObject s = Reply.obj("id", jobSubscriptions.containsKey(me.id) ? text(jobSubscriptions.get(me.id), "id") : store.newId("js"),
                "email", email, "pushCycle", Reply.need(call.param("pushCycle"), "请选择发送周期"),
                "keyWord", call.param("keyWord") == null ? null : call.param("keyWord").trim(),
                "status", "0".equals(call.param("status")) ? "0" : "1");
        Reply.need(call.param("positionType"), "请选择岗位类别");
        Reply.need(call.param("industry"), "请选择行业类别");
        Reply.need(call.param("city"), "请选择工作地点");
        for (String[] choice : CHOICES) {
            String codes = call.param(choice[0]);
            if (!Reply.blank(codes)) {
                s.addProperty(choice[0], codes.trim());
                s.addProperty(choice[0] + "Name", names(choice[1], codes.trim()));
            }
        }
        String days = call.param("publishTime");
        if (!Reply.blank(days)) {
            s.addProperty("publishTime", String.valueOf(number(days, 30)));
            s.addProperty("publishTimeName", number(days, 30) + "天内");
        }
        jobSubscriptions.put(me.id, s);
        return s.get("id").getAsString();
    }

    /** The names of "|"-joined codes, comma-joined; a code the choices don't know shows as it is. */
    private String names(String type, String codes) {
        Map<String, String> known = new HashMap<>();
        collectNames(seed.getAsJsonObject("dictionary").getAsJsonArray(type), known);
        List<String> names = new ArrayList<>();
        for (String code : codes.split("\\|")) {
            names.add(known.getOrDefault(code, code));
        }
        return String.join(",", names);
    }

    private static void collectNames(JsonArray choices, Map<String, String> into) {
        if (choices == null) {
            return;
        }
        for (JsonElement e : choices) {
            JsonObject c = e.getAsJsonObject();
            into.put(text(c, "sn"), text(c, "nameCn"));
            collectNames(c.getAsJsonArray("childs"), into);
        }
    }

    /** Answers a list of RecruitmentBaseInfo: the choices of the type (position, industry, region, degree...). */
    private Object choices(Call call) {
        JsonArray choices = seed.getAsJsonObject("dictionary").getAsJsonArray(call.pathParam("type"));
        if (choices == null) {
            throw Reply.fail(Reply.NOT_FOUND, "没有这类选项");
        }
        return Reply.list(choiceViews(choices));
    }

    private static List<JsonObject> choiceViews(JsonArray choices) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : choices) {
            JsonObject c = e.getAsJsonObject();
            JsonObject v = Reply.obj("id", text(c, "sn"), "sn", text(c, "sn"), "name", text(c, "nameCn"),
                    "nameCn", text(c, "nameCn"), "selectAble", !c.has("childs"));
            if (c.has("childs")) {
                v.add("childs", Reply.GSON.toJsonTree(choiceViews(c.getAsJsonArray("childs"))));
            }
            list.add(v);
        }
        return list;
    }

    /** Query: index (from 1), size. Answers BookingJobsResponse: the jobs the subscription matches, newest first. */
    private Object subscribedJobs(Call call) {
        Store.Account me = call.account();
        JsonObject s = jobSubscriptions.get(me.id);
        if (s == null) {
            return Reply.obj("pageResult", Reply.obj("content", new ArrayList<>()));
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject job : store.items("job")) {
            if (matches(s, job)) {
                matched.add(job);
            }
        }
        matched.sort(Comparator.comparingLong((JsonObject j) -> j.has("publishTimestamp") ? j.get("publishTimestamp").getAsLong() : 0).reversed());
        for (int i = 0; i < matched.size(); i++) {
            JsonObject v = matched.get(i).deepCopy();
            for (String f : JOB_SERVER_FIELDS) {
                v.remove(f);
            }
            matched.set(i, v);
        }
        return Reply.obj("subscribeId", text(s, "id"), "pageResult", page(call, matched));
    }

    /**
     * Each chosen code list must hold the job's code (a job that names no code for a choice passes
     * it); the keyword must be in its name; it must be recent enough.
     */
    private static boolean matches(JsonObject s, JsonObject job) {
        for (String[] choice : CHOICES) {
            String codes = text(s, choice[0]);
            if (!Reply.blank(codes) && job.has(choice[0])
                    && !new LinkedHashSet<>(Arrays.asList(codes.split("\\|"))).contains(text(job, choice[0]))) {
                return false;
            }
        }
        String keyWord = text(s, "keyWord");
        if (!Reply.blank(keyWord) && !String.valueOf(text(job, "jobName")).contains(keyWord)) {
            return false;
        }
        String days = text(s, "publishTime");
        return Reply.blank(days) || !job.has("publishTimestamp")
                || System.currentTimeMillis() - job.get("publishTimestamp").getAsLong() <= Long.parseLong(days) * 86_400_000L;
    }

    // ---- feedback and tips

    /** JSON body: FeedBackParams. The pictures are ids of uploads made with the feedback policy. */
    private Object feedback(Call call) {
        JsonObject body = call.json();
        Reply.need(text(body, "content"), "请填写反馈内容");
        Reply.need(text(body, "email"), "请输入邮箱");
        return received(feedbacks, body, call, "feedback/");
    }

    /** JSON body: BurstParams. The pictures are ids of uploads made with the tip policy. */
    private Object tip(Call call) {
        JsonObject body = call.json();
        Reply.need(text(body, "content"), "请输入报料内容");
        Reply.need(text(body, "name"), "请输入您的姓名");
        Reply.need(text(body, "mobile"), "请输入您的电话");
        return received(tips, body, call, "clue/");
    }

    private Object received(List<JsonObject> into, JsonObject body, Call call, String folder) {
        List<String> urls = new ArrayList<>();
        if (body.has("imageResIds") && body.get("imageResIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("imageResIds")) {
                urls.add(upload(folder, e.getAsString()));
            }
        }
        Store.Account me = store.accountByToken(call.header("token"));
        String id = store.newId(folder.substring(0, 1));
        JsonObject kept = body.deepCopy();
        kept.addProperty("id", id);
        kept.addProperty("accountId", me == null ? null : me.id);
        kept.add("images", Reply.GSON.toJsonTree(urls));
        kept.addProperty("time", System.currentTimeMillis());
        into.add(kept);
        System.out.println("[backend] received " + folder.replace("/", "") + " " + id + " with " + urls.size() + " picture(s)");
        return id;
    }

    /** The URL of the picture uploaded into the folder under this id. */
    private String upload(String folder, String id) {
        for (String path : store.files.keySet()) {
            if (path.startsWith("files/" + folder + id + ".")) {
                return store.baseUrl + path;
            }
        }
        throw Reply.fail(Reply.BAD_PARAM, "图片不存在或未上传: " + id);
    }

    // ---- job and company centre

    /** Answers JobCountEntity: the user's applications that were viewed, wait for a talk, or got an interview. */
    private Object jobCount(Call call) {
        Store.Account me = call.account();
        int[] counts = countApplications("applicant", me.id);
        return Reply.obj("viewedNum", counts[2], "unContactNum", counts[3], "interviewNum", counts[4]);
    }

    /** Answers JobCountEntity in its company form: new applications, ones not dealt with, interviews. */
    private Object companyStatistic(Call call) {
        Store.Account me = company(call);
        int[] counts = countApplications("company", me.id);
        return Reply.obj("resumeNewNum", counts[1], "unDealNum", counts[3], "interviewNum", counts[4]);
    }

    /** Applications of the seed by status (JobInfoEntity.getStatusNameRecord: 1 sent ... 7 hired). */
    private int[] countApplications(String field, String accountId) {
        int[] counts = new int[8];
        for (JsonElement e : seed.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (accountId.equals(text(a, field))) {
                counts[a.get("status").getAsInt()]++;
            }
        }
        return counts;
    }

    private Store.Account company(Call call) {
        Store.Account me = call.account();
        if (!me.company) {
            throw Reply.fail(Reply.BAD_PARAM, "请登录企业账号");
        }
        return me;
    }

    /**
     * Answers CompanyInfoEntity: the company's card of the recruitment area when it has one, its
     * account's name else; loginTime is when the company last logged in before this session.
     */
    private Object companyInfo(Store.Account me) {
        JsonObject card = store.item("company", me.id);
        String logo = null;
        if (card != null && card.has("logo") && card.get("logo").isJsonObject()) {
            logo = text(card.getAsJsonObject("logo"), "fileUrl");
        }
        return Reply.obj("id", me.id, "name", me.companyName, "companyLicenseName", me.companyName, "logo", logo,
                "loginTime", me.previousLoginTime > 0 ? me.previousLoginTime : me.loginTime);
    }

    // ---- shared pieces

    private static List<String> ids(String joined, String message) {
        List<String> ids = new ArrayList<>();
        for (String id : Reply.need(joined, message).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误");
        }
    }

    private static long number(String s, long fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误");
        }
    }
}
