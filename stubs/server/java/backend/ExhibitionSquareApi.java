// Stands in for the app's backend: the exhibition square (ExhibitionApiService's square, exhibitors and brands, journeys and notes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The square of an exhibition (its zones and hall plans, the exhibitors of each hall, the merchant
 * search), the exhibitors' brand pages and picture groups, the user's journey and the recommended
 * ones, and notes on exhibitors, factories and shops, with their photos, from /exhibition-square-seed.json.
 *
 * <p>Exhibitions, their zones, halls and venues are those of /exhibition-seed.json (ExhibitionApi),
 * read by id; their dates, places and flags come from the Store's items of kind "exhibition", which
 * ExhibitionApi puts in, so ExhibitionApi is registered first.
 *
 * <p>A journey is the user's list of exhibitors to visit: the Store's marks of kind
 * "exhibitionTour", keyed by the exhibitor's id (which is also the id a journey entry is deleted
 * by), shown grouped by exhibition. Notes are kept here: a note on an exhibitor (type 展会笔记) or on
 * a factory or shop named by the writer, visible to all (status 1) or to its writer only (2).
 */
final class ExhibitionSquareApi {
    private static final String TA = "toutiao/appapi//";
    private static final String TOUR = "exhibitionTour";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final Store store;
    private final JsonObject seed;
    /** exhibition id -> its entry in /exhibition-seed.json */
    private final Map<String, JsonObject> exhibitions = new LinkedHashMap<>();
    /** group id (country) -> its entry in /exhibition-seed.json */
    private final Map<String, JsonObject> countries = new HashMap<>();
    /** exhibition id -> its halls, zone by zone, then the halls of no zone */
    private final Map<String, List<Hall>> halls = new LinkedHashMap<>();
    /** exhibitor id -> its seed entry, in seed order */
    private final Map<String, JsonObject> exhibitors = new LinkedHashMap<>();
    /** note type code -> NotesTypeEntity */
    private final Map<String, JsonObject> noteTypes = new LinkedHashMap<>();
    /** note id -> note, oldest first */
    private final Map<String, Note> notes = new LinkedHashMap<>();
    /** upload policy -> {account id, time} */
    /** uploaded note photo id -> {owner account id, ImageEntity} */
    private final Map<String, Object[]> uploads = new HashMap<>();
    private int nextNote = 1;

    private static final class Hall {
        String id;
        String exhibitionId;
        String hallName;
        String zoneName;
        String zoneSubName;
        String color;
        JsonObject seed;
    }

    private static final class Note {
        String id;
        String exhibitionId;
        /** null for a note on a factory or shop that the writer named */
        String exhibitorId;
        String company;
        String userId;
        String userName;
        String avatar;
        String type;
        String status;
        String content;
        List<String> tags = new ArrayList<>();
        JsonObject ratings;
        List<JsonObject> images = new ArrayList<>();
        long time;
    }

    ExhibitionSquareApi(Store store) {
        this.store = store;
        this.seed = JsonParser.parseString(Store.readResource("/exhibition-square-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        JsonObject expoSeed = JsonParser.parseString(Store.readResource("/exhibition-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : expoSeed.getAsJsonArray("exhibitions")) {
            exhibitions.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : expoSeed.getAsJsonArray("groups")) {
            countries.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(
                    p.get("width").getAsInt(), p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        JsonObject squares = seed.getAsJsonObject("squares");
        for (Map.Entry<String, JsonObject> x : exhibitions.entrySet()) {
            halls.put(x.getKey(), hallsOf(x.getKey(), x.getValue(), squares.has(x.getKey()) ? squares.getAsJsonObject(x.getKey()) : new JsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("exhibitors")) {
            JsonObject b = e.getAsJsonObject();
            exhibitors.put(str(b, "id"), b);
            String site = str(b, "website");
            if (site != null && site.startsWith(store.baseUrl)) {
                putSite(b, site.substring(store.baseUrl.length()));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("noteTypes")) {
            noteTypes.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("notes")) {
            JsonObject s = e.getAsJsonObject();
            Note n = new Note();
            n.id = str(s, "id");
            n.exhibitorId = str(s, "exhibitorId");
            n.exhibitionId = str(exhibitor(n.exhibitorId), "exhibitionId");
            n.userId = "";
            n.userName = str(s, "userName");
            n.type = str(s, "type");
            n.status = str(s, "status");
            n.content = str(s, "content");
            for (JsonElement t : s.getAsJsonArray("tags")) n.tags.add(t.getAsString());
            n.ratings = s.getAsJsonObject("rating");
            for (JsonElement i : s.getAsJsonArray("images")) n.images.add(image("files/exhibition2/" + i.getAsString()));
            n.time = now - s.get("ageMinutes").getAsLong() * 60_000L;
            notes.put(n.id, n);
        }
    }

    void register(Router r) {
        r.get("mobileapi/exhibition/zones", this::zones);
        r.get(TA + "exhibition/maps", this::maps);
        r.get(TA + "exhibition/brands", call -> brandSearch(call, true));
        r.get(TA + "exhibition/brand", call -> brandSearch(call, false));
        r.get(TA + "exhibition/brand/{id}", this::brand);
        r.get(TA + "exhibition/brand/images", this::brandImages);
        r.post(TA + "exhibition/tour", this::addTour);
        r.delete(TA + "exhibition/tour", this::deleteTour);
        r.get(TA + "exhibition/tour/my", this::myTour);
        r.get(TA + "exhibition/tour/recommend", this::recommendedTours);
        r.get(TA + "note/exhibition", this::brandNotes);
        r.get(TA + "note/my", this::myNotes);
        r.get(TA + "note/public", this::publicNotes);
        r.post(TA + "note", this::addNote);
        r.delete(TA + "note", this::deleteNote);
        r.get(TA + "note/tags/preset", call -> Reply.list(list(seed.getAsJsonArray("noteTags"))));
        r.get(TA + "note/type", call -> Reply.list(new ArrayList<>(noteTypes.values())));
        r.get(TA + "note/image/policy", this::uploadPolicy);
        r.post("upload/note/image", this::upload);
    }

    // ---- the square

    /** Query: exhibitionId. ExhibitionZonesResponse: the exhibition's picture, titles, overall plan and its zones with their halls. */
    private Object zones(Call call) {
        String id = Reply.need(call.param("exhibitionId"), "缺少展会id");
        JsonObject x = expo(id);
        JsonObject square = square(id);
        JsonObject answer = Reply.obj("title", str(x, "title"), "subTitle", str(x, "subTitle"),
                "mainImage", image("files/exhibition/" + (x.has("mainImage") ? str(x, "mainImage") : str(x, "cover"))),
                "layoutImage", picture(square, "layoutImage"), "layoutImageLarge", picture(square, "layoutImageLarge"));
        JsonArray zones = new JsonArray();
        if (x.has("zones")) {
            for (JsonElement e : x.getAsJsonArray("zones")) {
                JsonObject z = e.getAsJsonObject();
                JsonArray hallList = new JsonArray();
                for (JsonElement h : z.getAsJsonArray("halls")) {
                    Hall hall = hall(id, str(h.getAsJsonObject(), "id"));
                    hallList.add(Reply.obj("id", hall.id, "hallName", hall.hallName, "layoutImage", picture(hall.seed, "layoutImage")));
                }
                JsonObject zone = Reply.obj("id", str(z, "id"), "name", str(z, "name"), "subName", str(z, "subName"), "color", str(z, "color"));
                zone.add("halls", hallList);
                zones.add(zone);
            }
        }
        answer.add("zoneHalls", zones);
        return answer;
    }

    /** Query: exhibitionId. A list of ExhibitionMapsResponse: each hall's plan, zone and adverts, with its exhibitors, those pinned in the hall first. */
    private Object maps(Call call) {
        String id = Reply.need(call.param("exhibitionId"), "缺少展会id");
        expo(id);
        Store.Account viewer = store.accountByToken(call.header("token"));
        List<JsonObject> list = new ArrayList<>();
        for (Hall hall : halls.get(id)) {
            List<JsonObject> inHall = new ArrayList<>();
            for (JsonObject b : exhibitors.values()) {
                if (hasBooth(b, hall.id)) inHall.add(b);
            }
            inHall.sort(Comparator.comparing((JsonObject b) -> !contains(b.getAsJsonArray("hallTop"), hall.id)));
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject b : inHall) {
                JsonObject c = content(b, viewer);
                c.addProperty("hallTop", contains(b.getAsJsonArray("hallTop"), hall.id));
                brands.add(c);
            }
            JsonArray ads = new JsonArray();
            if (hall.seed.has("adverts")) {
                for (JsonElement e : hall.seed.getAsJsonArray("adverts")) {
                    JsonObject a = e.getAsJsonObject();
                    ads.add(Reply.obj("imageUrl", store.baseUrl + "files/exhibition2/" + str(a, "image"), "linkUrl", store.baseUrl + str(a, "link")));
                }
            }
            JsonObject map = Reply.obj("id", hall.id, "hallName", hall.hallName, "zoneName", hall.zoneName, "zoneSubName", hall.zoneSubName,
                    "color", hall.color, "layoutImage", picture(hall.seed, "layoutImage"), "layoutImageLarge", picture(hall.seed, "layoutImageLarge"),
                    "brands", brands);
            map.add("exhibitionAdverts", ads);
            list.add(map);
        }
        return Reply.list(list);
    }

    /**
     * Query: exhibitionId, keyword, index (from 1), size. AddNoteExhibitionSearch: the exhibitors
     * whose company, brand, products, style or booth hold the keyword, those pinned in the list
     * first. The square's merchant search (brands) names its exhibition; the pickers of a journey
     * and of a note (brand) may leave it out to search every exhibition.
     */
    private Object brandSearch(Call call, boolean square) {
        String id = call.param("exhibitionId");
        if (square) Reply.need(id, "缺少展会id");
        if (!Reply.blank(id)) expo(id);
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase(Locale.ROOT);
        Store.Account viewer = store.accountByToken(call.header("token"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : exhibitors.values()) {
            if (!Reply.blank(id) && !id.equals(str(b, "exhibitionId"))) continue;
            if (!keyword.isEmpty() && !matches(b, keyword)) continue;
            found.add(b);
        }
        found.sort(Comparator.comparing((JsonObject b) -> !(b.has("listTop") && b.get("listTop").getAsBoolean())));
        int index = Math.max(1, intParam(call, "index", 1));
        int size = Math.max(1, intParam(call, "size", seed.get("pageSize").getAsInt()));
        List<JsonObject> content = new ArrayList<>();
        for (int i = (index - 1) * size; i < found.size() && content.size() < size; i++) {
            content.add(content(found.get(i), viewer));
        }
        return Reply.obj("total", String.valueOf(found.size()), "content", content);
    }

    // ---- an exhibitor's brand page

    /** ExhibitionBrand of the exhibitor: its brand, videos, picture groups, contacts, and the notes the viewer sees. */
    private Object brand(Call call) {
        JsonObject b = exhibitor(call.pathParam("id"));
        Store.Account viewer = store.accountByToken(call.header("token"));
        JsonObject x = expo(str(b, "exhibitionId"));
        String name = str(b, "brandName") != null ? str(b, "brandName") : str(b, "companyName");
        JsonObject answer = Reply.obj("id", str(b, "id"), "shareTitle", name + " | " + str(x, "title"),
                "shareSummary", str(b, "companyName") + " " + boothText(b),
                "shareLink", str(b, "website") != null ? str(b, "website") : store.baseUrl + "files/exhibition/" + str(x, "id") + "/site.html",
                "shareImage", str(b, "mainImage") == null ? null : store.baseUrl + "files/exhibition2/" + str(b, "mainImage"),
                "brand", brandBean(b, true), "storeImages", groups(b, "storeImages"), "factoryImages", groups(b, "factoryImages"),
                "products", groups(b, "products"), "contacts", b.has("contacts") ? b.get("contacts") : null,
                "tour", b.has("tour") && b.get("tour").getAsBoolean(), "notes", notesOf(b, viewer, 1, 20));
        if (b.has("videos")) {
            JsonArray videos = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject cover = image("files/exhibition2/" + str(v, "cover"));
                videos.add(Reply.obj("name", str(v, "name"), "playId", str(v, "playId"),
                        "coverEntity", Reply.obj("fileUrl", str(cover, "fileUrl"), "dataRatio", str(cover, "dataRatio"))));
            }
            answer.add("videosEntity", videos);
        }
        return answer;
    }

    /** Query: id (the exhibitor). ExhibitionBrandContinueEntivity: its picture groups and the terms for joining it. */
    private Object brandImages(Call call) {
        JsonObject b = exhibitor(Reply.need(call.param("id"), "缺少展商id"));
        return Reply.obj("joinConditions", str(b, "joinConditions"), "storeImages", groups(b, "storeImages"),
                "factoryImages", groups(b, "factoryImages"), "products", groups(b, "products"));
    }

    /**
     * Query: exhibitionBrandId, index (from 1), size. ExhibitionNotes of the exhibitor: the
     * viewer's own notes on it (myNotes, any visibility) and the others' public ones, each list
     * paged alike.
     */
    private Object brandNotes(Call call) {
        JsonObject b = exhibitor(Reply.need(call.param("exhibitionBrandId"), "缺少展商id"));
        return notesOf(b, store.accountByToken(call.header("token")), Math.max(1, intParam(call, "index", 1)), Math.max(1, intParam(call, "size", 20)));
    }

    private JsonObject notesOf(JsonObject b, Store.Account viewer, int index, int size) {
        List<Note> mine = new ArrayList<>();
        List<Note> others = new ArrayList<>();
        for (Note n : newestFirst()) {
            if (!str(b, "id").equals(n.exhibitorId)) continue;
            if (viewer != null && viewer.id.equals(n.userId)) mine.add(n);
            else if ("1".equals(n.status)) others.add(n);
        }
        JsonArray myNotes = new JsonArray();
        JsonArray publicNotes = new JsonArray();
        for (Note n : page(mine, index, size)) myNotes.add(brandNote(n, viewer));
        for (Note n : page(others, index, size)) publicNotes.add(brandNote(n, viewer));
        JsonObject answer = Reply.obj("total", String.valueOf(mine.size() + others.size()));
        answer.add("myNotes", myNotes);
        answer.add("publicNotes", publicNotes);
        return answer;
    }

    // ---- journeys

    /** Body: a JSON array of exhibitor ids. They join the user's journey (those in it already stay as they are). */
    private Object addTour(Call call) {
        Store.Account account = call.account();
        JsonArray ids;
        try {
            ids = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Reply.fail(Reply.BAD_PARAM, "请求数据格式错误");
        }
        if (ids.size() == 0) throw Reply.fail(Reply.BAD_PARAM, "请选择要加入的行程");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : ids) chosen.add(exhibitor(e.isJsonNull() ? null : e.getAsString()));
        for (JsonObject b : chosen) store.addMark(account.id, TOUR, str(b, "id"), brandBean(b, false));
        return "加入行程成功";
    }

    /** Query: exhibitionTourIds, comma-separated exhibitor ids of the user's journey. */
    private Object deleteTour(Call call) {
        Store.Account account = call.account();
        int removed = 0;
        for (String id : Reply.need(call.param("exhibitionTourIds"), "请选择要删除的行程").split(",")) {
            removed += store.removeMark(account.id, TOUR, id.trim()) ? 1 : 0;
        }
        if (removed == 0) throw Reply.fail(Reply.NOT_FOUND, "行程不存在");
        return "删除成功";
    }

    /** Query: index (from 1), size. The user's journey as a PageResult of ExhibitionJourney: one entry an exhibition, soonest first, its exhibitors in the order they were added. */
    private Object myTour(Call call) {
        Store.Account account = call.account();
        Map<String, List<JsonObject>> byExpo = new LinkedHashMap<>();
        List<Store.Mark> marks = store.marks(account.id, TOUR);
        java.util.Collections.reverse(marks);
        for (Store.Mark m : marks) {
            JsonObject b = exhibitors.get(m.id);
            byExpo.computeIfAbsent(str(b, "exhibitionId"), k -> new ArrayList<>()).add(b);
        }
        List<JsonObject> journeys = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byExpo.entrySet()) journeys.add(journey(e.getKey(), e.getValue()));
        journeys.sort(Comparator.comparingLong(j -> Long.parseLong(j.get("startTime").getAsString())));
        return Reply.obj("content", page(journeys, Math.max(1, intParam(call, "index", 1)), Math.max(1, intParam(call, "size", 10))));
    }

    /** Query: index (from 1), size. The recommended journeys, as the seed lists them. */
    private Object recommendedTours(Call call) {
        List<JsonObject> journeys = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("recommended")) {
            JsonObject r = e.getAsJsonObject();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : r.getAsJsonArray("exhibitors")) list.add(exhibitors.get(id.getAsString()));
            journeys.add(journey(str(r, "exhibitionId"), list));
        }
        return Reply.obj("content", page(journeys, Math.max(1, intParam(call, "index", 1)), Math.max(1, intParam(call, "size", 10))));
    }

    /** ExhibitionJourney: the exhibition as its list shows it, with its venue and the exhibitors. */
    private JsonObject journey(String exhibitionId, List<JsonObject> members) {
        JsonObject item = store.item("exhibition", exhibitionId);
        JsonObject x = expo(exhibitionId);
        JsonArray brands = new JsonArray();
        for (JsonObject b : members) brands.add(brandBean(b, false));
        JsonArray buildings = new JsonArray();
        if (str(x, "buildingName") != null) {
            buildings.add(Reply.obj("buildingName", str(x, "buildingName"), "buildingSubName", str(x, "subBuildingName")));
        }
        JsonObject j = Reply.obj("id", exhibitionId, "title", str(item, "title"), "holdDate", str(item, "holdDate"), "holdTime", str(item, "holdTime"),
                "startTime", str(item, "startTime"), "finishTime", str(item, "finishTime"));
        j.add("cityInfo", item.get("cityInfo"));
        j.add("countryInfo", item.get("countryInfo"));
        j.add("buildings", buildings);
        j.add("brands", brands);
        return j;
    }

    // ---- notes

    /** Query: index (from 1), size. ExhibitionNotesResponse of the user's notes, newest first. */
    private Object myNotes(Call call) {
        Store.Account account = call.account();
        List<Note> mine = new ArrayList<>();
        for (Note n : newestFirst()) {
            if (account.id.equals(n.userId)) mine.add(n);
        }
        return notePage(mine, account, call);
    }

    /** Query: index (from 1), size. ExhibitionNotesResponse of everyone's public notes, newest first. */
    private Object publicNotes(Call call) {
        List<Note> open = new ArrayList<>();
        for (Note n : newestFirst()) {
            if ("1".equals(n.status)) open.add(n);
        }
        return notePage(open, store.accountByToken(call.header("token")), call);
    }

    private JsonObject notePage(List<Note> list, Store.Account viewer, Call call) {
        List<JsonObject> content = new ArrayList<>();
        for (Note n : page(list, Math.max(1, intParam(call, "index", 1)), Math.max(1, intParam(call, "size", 10)))) {
            content.add(listNote(n, viewer));
        }
        return Reply.obj("total", list.size(), "content", content);
    }

    /**
     * Body: AddNotesInfo (exhibitionId, exhibitionBrandId, type, status, content, company, rating,
     * imageIds, tags). A type whose select is "1" is written on an exhibitor (exhibitionBrandId,
     * of the exhibition when one is named); the others on the company the writer typed. The
     * photos are those the writer uploaded. Answers the new note's id.
     */
    private Object addNote(Call call) {
        Store.Account account = call.account();
        JsonObject info = call.json();
        JsonObject type = noteTypes.get(str(info, "type"));
        if (type == null) throw Reply.fail(Reply.BAD_PARAM, "笔记类型错误");
        String status = str(info, "status");
        if (!"1".equals(status) && !"2".equals(status)) throw Reply.fail(Reply.BAD_PARAM, "可见范围错误");
        Note n = new Note();
        n.exhibitionId = Reply.blank(str(info, "exhibitionId")) ? null : str(expo(str(info, "exhibitionId")), "id");
        if ("1".equals(str(type, "select"))) {
            JsonObject b = exhibitor(Reply.need(str(info, "exhibitionBrandId"), "请选择公司/品牌！"));
            if (n.exhibitionId != null && !n.exhibitionId.equals(str(b, "exhibitionId"))) {
                throw Reply.fail(Reply.BAD_PARAM, "该公司/品牌未参加此展会");
            }
            n.exhibitorId = str(b, "id");
            n.exhibitionId = str(b, "exhibitionId");
        } else {
            n.company = Reply.need(str(info, "company"), "请填写公司/品牌名称！");
        }
        n.content = Reply.need(str(info, "content"), "请填写笔记内容！");
        n.ratings = new JsonObject();
        JsonObject rating = info.has("rating") && info.get("rating").isJsonObject() ? info.getAsJsonObject("rating") : new JsonObject();
        for (String key : new String[]{"quality", "technology", "design", "brand", "service"}) {
            String mark = str(rating, key) == null ? "0" : str(rating, key);
            if (!mark.matches("[0-5]")) throw Reply.fail(Reply.BAD_PARAM, "评分错误");
            n.ratings.addProperty(key, mark);
        }
        if (info.has("imageIds") && info.get("imageIds").isJsonArray()) {
            for (JsonElement e : info.getAsJsonArray("imageIds")) {
                Object[] upload = uploads.get(e.getAsString());
                if (upload == null || !account.id.equals(upload[0])) throw Reply.fail(Reply.BAD_PARAM, "图片不存在");
                n.images.add((JsonObject) upload[1]);
            }
        }
        if (info.has("tags") && info.get("tags").isJsonArray()) {
            for (JsonElement e : info.getAsJsonArray("tags")) {
                if (!Reply.blank(e.getAsString())) n.tags.add(e.getAsString().trim());
            }
        }
        n.id = "n" + (1000 + nextNote++);
        n.userId = account.id;
        n.userName = writerName(account);
        n.avatar = account.avatar;
        n.type = str(type, "code");
        n.status = status;
        n.time = System.currentTimeMillis();
        notes.put(n.id, n);
        return n.id;
    }

    /** Query: id. Only its writer deletes a note. */
    private Object deleteNote(Call call) {
        Store.Account account = call.account();
        Note n = notes.get(Reply.need(call.param("id"), "缺少笔记id"));
        if (n == null) throw Reply.fail(Reply.NOT_FOUND, "笔记不存在");
        if (!account.id.equals(n.userId)) throw Reply.fail(Reply.BAD_PARAM, "只能删除自己的笔记");
        notes.remove(n.id);
        return "删除成功";
    }

    /** Answers UploadImagePolicy: each photo of a note goes to host with the policy as its token. */
    private Object uploadPolicy(Call call) {
        return store.uploadPolicy(call.account(), "note/", "upload/note/image");
    }

    /** Multipart: token (the policy), file. Stores the photo; answers UploadImgResponse. */
    private Object upload(Call call) {
        String[] policy = store.uploadPolicyOf(call);
        JsonObject f = store.putPicture(call.parts.get("file"), "files/note/", "ni");
        String id = f.get("id").getAsString();
        uploads.put(id, new Object[]{policy[0], Reply.obj("id", id, "fileUrl", f.get("fileUrl").getAsString(),
                "width", f.get("width").getAsInt(), "height", f.get("height").getAsInt(), "dataRatio", f.get("dataRatio").getAsString())});
        return f;
    }

    /** The exhibition the note was written at, or null; for the host's tests. */
    String noteExhibition(String noteId) {
        Note n = notes.get(noteId);
        return n == null ? null : n.exhibitionId;
    }

    // ---- shapes

    /** An exhibitor as a row of the square and the pickers: ContentBean. */
    private JsonObject content(JsonObject b, Store.Account viewer) {
        JsonObject c = Reply.obj("id", str(b, "id"), "brandId", str(b, "brandId"), "brandName", str(b, "brandName"),
                "brandSubName", str(b, "brandSubName"), "companyName", str(b, "companyName"), "companySubName", str(b, "companySubName"),
                "exhibitionName", str(b, "theme"), "exhibitionSubName", str(b, "themeSub"), "style", str(b, "style"),
                "product", str(b, "product"), "website", str(b, "website"), "tel", str(b, "tel"), "address", str(b, "address"),
                "weixin", str(b, "weixin"), "email", str(b, "email"), "cost", str(b, "cost"), "store", str(b, "store"),
                "aboutUs", str(b, "aboutUs"), "joinConditions", str(b, "joinConditions"),
                "listTop", b.has("listTop") && b.get("listTop").getAsBoolean(), "hallTop", b.has("hallTop") && b.getAsJsonArray("hallTop").size() > 0,
                "countryInfo", country(b), "buildings", buildings(b));
        return c;
    }

    /** An exhibitor as BrandBean; full adds what its brand page shows (picture, venue and its place). */
    private JsonObject brandBean(JsonObject b, boolean full) {
        JsonObject x = expo(str(b, "exhibitionId"));
        JsonObject bean = Reply.obj("id", str(b, "id"), "brandId", str(b, "brandId"), "brandName", str(b, "brandName"),
                "brandSubName", str(b, "brandSubName"), "companyName", str(b, "companyName"), "companySubName", str(b, "companySubName"),
                "exhibitionName", str(b, "theme"), "exhibitionSubName", str(b, "themeSub"), "style", str(b, "style"),
                "buildings", buildings(b));
        if (full) {
            for (String f : new String[]{"cost", "store", "aboutUs", "address", "joinConditions", "tel", "weixin", "email", "website"}) {
                if (b.has(f)) bean.add(f, b.get(f));
            }
            bean.add("mainImage", str(b, "mainImage") == null ? null : image("files/exhibition2/" + str(b, "mainImage")));
            bean.addProperty("buildingAddress", str(x, "buildingAddress"));
            bean.addProperty("buildingLatitude", str(x, "latitude"));
            bean.addProperty("buildingLongitude", str(x, "longitude"));
        }
        return bean;
    }

    /** The exhibitor's booths as BuildingsBean: the venue of its exhibition, hall by hall. */
    private JsonArray buildings(JsonObject b) {
        JsonObject x = expo(str(b, "exhibitionId"));
        Map<String, JsonArray> byHall = new LinkedHashMap<>();
        if (b.has("booths")) {
            for (JsonElement e : b.getAsJsonArray("booths")) {
                JsonObject booth = e.getAsJsonObject();
                byHall.computeIfAbsent(str(booth, "hall"), k -> new JsonArray())
                        .add(Reply.obj("booth", str(booth, "booth"), "color", str(booth, "color")));
            }
        }
        JsonArray hallList = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byHall.entrySet()) {
            JsonObject hall = Reply.obj("hallId", e.getKey(), "hallName", hall(str(x, "id"), e.getKey()).hallName);
            hall.add("booths", e.getValue());
            hallList.add(hall);
        }
        JsonArray list = new JsonArray();
        JsonObject building = Reply.obj("buildingId", str(x, "id") + "-venue", "buildingName", str(x, "buildingName"), "buildingSubName", str(x, "subBuildingName"));
        building.add("halls", hallList);
        list.add(building);
        return list;
    }

    /** A picture group as ProductsBean: its first picture is the cover. */
    private JsonArray groups(JsonObject b, String key) {
        JsonArray list = new JsonArray();
        if (!b.has(key)) return list;
        for (JsonElement e : b.getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject();
            JsonArray images = new JsonArray();
            for (JsonElement file : g.getAsJsonArray("images")) images.add(image("files/exhibition2/" + file.getAsString()));
            JsonObject group = Reply.obj("id", str(g, "id"), "name", str(g, "name"));
            group.add("cover", images.get(0));
            group.add("images", images);
            list.add(group);
        }
        return list;
    }

    /** A note under a brand: PublicNotesBean. */
    private JsonObject brandNote(Note n, Store.Account viewer) {
        boolean own = viewer != null && viewer.id.equals(n.userId);
        JsonObject b = n.exhibitorId == null ? null : exhibitors.get(n.exhibitorId);
        return Reply.obj("id", n.id, "userId", n.userId, "exhibitionBrandId", n.exhibitorId, "brandName", str(b, "brandName"),
                "companyName", b != null ? str(b, "companyName") : n.company, "addTime", ago(n.time), "isOwner", own, "isCanDelete", own,
                "type", n.type, "status", n.status, "avatar", n.avatar, "userName", n.userName, "content", n.content,
                "buildingAddress", b == null ? null : place(b), "rating", stars(n), "tags", n.tags, "images", n.images);
    }

    /** A note in the notes lists: ExhibitionNote. */
    private JsonObject listNote(Note n, Store.Account viewer) {
        JsonObject v = brandNote(n, viewer);
        JsonObject b = n.exhibitorId == null ? null : exhibitors.get(n.exhibitorId);
        v.addProperty("style", str(b, "style"));
        return v;
    }

    /** The note's stars: the mean of the marks given (0 when none), rounded. */
    private static int stars(Note n) {
        int sum = 0;
        int count = 0;
        for (Map.Entry<String, JsonElement> e : n.ratings.entrySet()) {
            int mark = Integer.parseInt(e.getValue().getAsString());
            if (mark > 0) {
                sum += mark;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / (float) count);
    }

    /** Where the exhibitor stands: the venue, then each hall with its booths. */
    private String place(JsonObject b) {
        JsonObject x = expo(str(b, "exhibitionId"));
        return str(x, "buildingName") + " " + boothText(b);
    }

    private String boothText(JsonObject b) {
        StringBuilder s = new StringBuilder();
        if (b.has("booths")) {
            for (JsonElement e : b.getAsJsonArray("booths")) {
                JsonObject booth = e.getAsJsonObject();
                if (s.length() > 0) s.append(" ");
                s.append(hall(str(b, "exhibitionId"), str(booth, "hall")).hallName).append(str(booth, "booth"));
            }
        }
        return s.toString();
    }

    private JsonObject country(JsonObject b) {
        JsonObject g = countries.get(str(b, "country"));
        return g == null ? null : Reply.obj("id", str(g, "id"), "nameCn", str(g, "nameCn"), "nameEn", str(g, "nameEn"), "icon", str(g, "icon"));
    }

    /** The exhibitor's brand website, served as a page. */
    private void putSite(JsonObject b, String path) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(str(b, "companyName")) + "</title></head><body>"
                + "<h1>" + html(str(b, "brandName")) + "</h1><p>" + html(str(b, "companyName")) + "</p><p>" + html(str(b, "aboutUs")) + "</p>"
                + "<p>" + html(str(b, "product")) + "</p></body></html>";
        store.putFile(path, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    /** The halls of an exhibition: those of its zones, in order, each with its plan from the square's seed, then the square's halls of no zone. */
    private static List<Hall> hallsOf(String exhibitionId, JsonObject x, JsonObject square) {
        Map<String, JsonObject> hallSeeds = new LinkedHashMap<>();
        if (square.has("halls")) {
            for (JsonElement e : square.getAsJsonArray("halls")) hallSeeds.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        List<Hall> list = new ArrayList<>();
        if (x.has("zones")) {
            for (JsonElement e : x.getAsJsonArray("zones")) {
                JsonObject z = e.getAsJsonObject();
                for (JsonElement h : z.getAsJsonArray("halls")) {
                    Hall hall = new Hall();
                    hall.id = str(h.getAsJsonObject(), "id");
                    hall.exhibitionId = exhibitionId;
                    hall.hallName = str(h.getAsJsonObject(), "hallName");
                    hall.zoneName = str(z, "name");
                    hall.zoneSubName = str(z, "subName");
                    hall.color = str(z, "color");
                    hall.seed = hallSeeds.containsKey(hall.id) ? hallSeeds.remove(hall.id) : new JsonObject();
                    list.add(hall);
                }
            }
        }
        for (JsonObject s : hallSeeds.values()) {
            Hall hall = new Hall();
            hall.id = str(s, "id");
            hall.exhibitionId = exhibitionId;
            hall.hallName = str(s, "hallName");
            hall.color = str(s, "color");
            hall.seed = s;
            list.add(hall);
        }
        return list;
    }

    private Hall hall(String exhibitionId, String hallId) {
        for (Hall h : halls.get(exhibitionId)) {
            if (h.id.equals(hallId)) return h;
        }
        throw new IllegalStateException("seed: no hall " + hallId + " in " + exhibitionId);
    }

    private JsonObject square(String exhibitionId) {
        JsonObject squares = seed.getAsJsonObject("squares");
        return squares.has(exhibitionId) ? squares.getAsJsonObject(exhibitionId) : new JsonObject();
    }

    private JsonObject expo(String id) {
        JsonObject x = id == null ? null : exhibitions.get(id);
        if (x == null) throw Reply.fail(Reply.NOT_FOUND, "展会不存在");
        return x;
    }

    private JsonObject exhibitor(String id) {
        JsonObject b = id == null ? null : exhibitors.get(id);
        if (b == null) throw Reply.fail(Reply.NOT_FOUND, "展商不存在");
        return b;
    }

    private static boolean hasBooth(JsonObject b, String hallId) {
        if (b.has("booths")) {
            for (JsonElement e : b.getAsJsonArray("booths")) {
                if (hallId.equals(str(e.getAsJsonObject(), "hall"))) return true;
            }
        }
        return false;
    }

    private boolean matches(JsonObject b, String keyword) {
        List<String> texts = new ArrayList<>();
        for (String f : new String[]{"companyName", "companySubName", "brandName", "brandSubName", "product", "style"}) texts.add(str(b, f));
        if (b.has("booths")) {
            for (JsonElement e : b.getAsJsonArray("booths")) texts.add(str(e.getAsJsonObject(), "booth"));
        }
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    private List<Note> newestFirst() {
        List<Note> list = new ArrayList<>(notes.values());
        list.sort(Comparator.comparingLong((Note n) -> n.time).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> items, int index, int size) {
        int from = Math.min(items.size(), (index - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** An ImageEntity of a stored picture: fileUrl, width, height, dataRatio. */
    private JsonObject image(String path) {
        Store.StoredFile file = store.files.get(path);
        if (file == null) throw new IllegalStateException("seed: no picture " + path);
        int[] size = Images.size(file.bytes);
        return Reply.obj("fileUrl", store.baseUrl + path, "width", size[0], "height", size[1],
                "dataRatio", String.format(Locale.ROOT, "%.2f", size[0] / (double) size[1]));
    }

    /** The picture a seed entry names under the key, or null. */
    private JsonObject picture(JsonObject entry, String key) {
        return str(entry, key) == null ? null : image("files/exhibition2/" + str(entry, key));
    }

    private static String writerName(Store.Account account) {
        if (!Reply.blank(account.name)) return account.name;
        return account.mobile != null && account.mobile.length() == 11 ? account.mobile.substring(0, 3) + "****" + account.mobile.substring(7) : "用户" + account.id;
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

    private static boolean contains(JsonArray array, String value) {
        if (array == null) return false;
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e);
        return list;
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            String v = call.param(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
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
