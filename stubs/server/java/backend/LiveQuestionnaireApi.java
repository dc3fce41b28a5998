// Stands in for the app's backend: live rooms, questionnaires and their comments, comment photos, the live face search, news columns and media accounts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * LiveApiService and QuestionnaireApiService, and the column (catalog), media account (mp) calls
 * of NewsApiService, from /live-questionnaire-seed.json and the store's shared items.
 *
 * <p>Live rooms: detail, favourite (kept in the Store's marks, kind "live"), the stream address
 * while a room is live, comments with replies, likes and deletes, photos drawn with the people
 * in them. The face search takes the uploaded picture's main colour as the face and matches it
 * against the colours of the people drawn in the room's photos; a picture that is nobody's face
 * finds nothing.
 *
 * <p>Questionnaires: detail (with results once the voter has taken part), the vote, which counts
 * towards each answer's percentage, and comments like a live room's. A voter is the signed-in
 * account, else the device.
 *
 * <p>Comment photos: an upload policy whose host is this server, the multipart upload, then the
 * comment names the uploaded ids.
 *
 * <p>Columns and media accounts: their pages, their items newest first paged by cursor, and
 * following a media account (marks of kind "mp"). A column is a "catalog" item of the store
 * (the news area's), holding the store's "news" items of its category; subscribing to one is
 * MineApi's catalog/subscribe. The live rooms and questionnaires are put in the store's items
 * ("live", "survey") as their news cards show them, for the feed and the favourites.
 */
final class LiveQuestionnaireApi {
    private static final String TA = "toutiao/appapi//";
    private static final String T = "toutiao/appapi/";
    /** How far (RGB distance) a face's colour may be from a person's to count as that person. */
    private static final double FACE_DISTANCE = 60;

    private final Store store;
    private final int pageSize;
    private final Map<String, JsonObject> lives = new LinkedHashMap<>();
    private final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    private final Map<String, JsonObject> mps = new LinkedHashMap<>();
    /** Column and media account items, newest first. */
    private final List<JsonObject> items = new ArrayList<>();
    /** person id -> face colour */
    private final Map<String, Color> people = new LinkedHashMap<>();
    /** photo id -> the people in it */
    private final Map<String, List<String>> photoPeople = new HashMap<>();
    /** face id (an uploaded face or one found in a photo) -> {person id or "", live id or ""} */
    private final Map<String, String[]> faces = new HashMap<>();
    private final Map<String, JsonObject> faceImages = new HashMap<>();
    /** comment id -> comment, oldest first */
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    /** survey id -> voter -> question id -> answers given */
    private final Map<String, Map<String, Map<String, List<String>>>> votes = new HashMap<>();
    /** upload policy -> {account id, time} */
    /** uploaded comment image id -> ImageEntity */
    private final Map<String, JsonObject> uploads = new HashMap<>();

    private static final class Comment {
        String id;
        String kind;
        String resourceId;
        /** The top comment a reply hangs under; null for a top comment. */
        String parentId;
        String atCommentId;
        String userId;
        String intro;
        JsonArray images = new JsonArray();
        long time;
        Set<String> praisers = new HashSet<>();
    }

    LiveQuestionnaireApi(Store store, NewsApi news) {
        this.store = store;
        JsonObject seed = JsonParser.parseString(Store.readResource("/live-questionnaire-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        this.pageSize = seed.get("pageSize").getAsInt();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            people.put(p.get("id").getAsString(), Color.decode(p.get("color").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject live = e.getAsJsonObject();
            lives.put(live.get("id").getAsString(), live);
            store.putItem("live", live.get("id").getAsString(), liveAsNews(live));
            for (JsonElement g : live.getAsJsonArray("photos")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("images")) {
                    JsonObject image = i.getAsJsonObject();
                    String id = image.get("id").getAsString();
                    List<String> who = new ArrayList<>();
                    image.getAsJsonArray("people").forEach(x -> who.add(x.getAsString()));
                    photoPeople.put(id, who);
                    String url = store.putFile("files/news2/photo/" + id + ".png", "image/png", photo(id, who, 480, 320));
                    image.remove("people");
                    image.addProperty("fileUrl", url);
                    image.addProperty("thumbnailFileUrl", store.putFile("files/news2/photo/" + id + "-s.png", "image/png", photo(id, who, 160, 107)));
                    image.addProperty("width", 480);
                    image.addProperty("height", 320);
                }
            }
            if (live.has("homePage") && live.get("homePage").getAsString().startsWith(store.baseUrl)) {
                // The room's web page, as the photo flash page (ActivityNewsLiveFlash) shows it.
                store.putFile(live.get("homePage").getAsString().substring(store.baseUrl.length()), "text/html; charset=utf-8",
                        ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + live.get("title").getAsString()
                                + "</title></head><body><h3>" + live.get("title").getAsString() + "</h3><p>"
                                + live.get("summary").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            if (live.has("stream")) {
                store.putFile(live.get("stream").getAsString(), "application/vnd.apple.mpegurl",
                        ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + live.get("id").getAsString() + "-0.ts\n")
                                .getBytes(StandardCharsets.UTF_8));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("vods")) {
            // A replay's recording, for the VOD service of the news area (NewsContentApi), which
            // resolves a play id through the store's "vod" items.
            JsonObject vod = e.getAsJsonObject();
            String file = vod.get("file").getAsString();
            store.putFile(file, "audio/wav", Images.tone(vod.get("duration").getAsInt()));
            store.putItem("vod", vod.get("playId").getAsString(), Reply.obj("title", vod.get("title"),
                    "coverURL", vod.get("coverURL"), "duration", vod.get("duration"), "file", file));
        }
        // The audios join the news (a channel of their own, and their column), where the audio page
        // (ActivityNewsDetailAudio) finds them through the news area's article details.
        news.add(seed.getAsJsonArray("audios"));
        for (JsonElement e : seed.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            String id = survey.get("id").getAsString();
            surveys.put(id, survey);
            Map<String, Map<String, List<String>>> byVoter = new LinkedHashMap<>();
            for (JsonElement v : survey.getAsJsonArray("votes")) {
                Map<String, List<String>> answers = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> q : v.getAsJsonObject().getAsJsonObject("answers").entrySet()) {
                    List<String> ids = new ArrayList<>();
                    q.getValue().getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
                    answers.put(q.getKey(), ids);
                }
                byVoter.put(v.getAsJsonObject().get("voter").getAsString(), answers);
            }
            votes.put(id, byVoter);
            store.putItem("survey", id, surveyCard(survey));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Comment comment = new Comment();
            comment.id = c.get("id").getAsString();
            comment.kind = c.get("kind").getAsString();
            comment.resourceId = c.get("resourceId").getAsString();
            comment.parentId = c.has("parentId") ? c.get("parentId").getAsString() : null;
            comment.atCommentId = c.has("atCommentId") ? c.get("atCommentId").getAsString() : null;
            comment.userId = c.get("userId").getAsString();
            comment.intro = c.get("intro").getAsString();
            comment.time = now - c.get("ageMinutes").getAsLong() * 60_000L;
            c.getAsJsonArray("praisers").forEach(x -> comment.praisers.add(x.getAsString()));
            comments.put(comment.id, comment);
        }
        for (JsonElement e : seed.getAsJsonArray("mps")) {
            mps.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("publishTimestamp", now - item.get("ageMinutes").getAsLong() * 60_000L);
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("publishTimestamp").getAsLong()).reversed());
    }

    void register(Router r) {
        // live rooms
        r.get(TA + "live/stream/playurl", this::streamUrl);
        r.get(TA + "live/comment", call -> commentList(call, "live", "liveId"));
        r.get(TA + "live/comment/reply", call -> replyList(call, "live"));
        r.post(TA + "live/comment", call -> sendComment(call, "live"));
        r.post(TA + "live/comment/reply", call -> sendReply(call, "live"));
        r.post(TA + "live/comment/praise", call -> praise(call, "live", true));
        r.delete(TA + "live/comment/praise", call -> praise(call, "live", false));
        r.delete(TA + "live/comment", call -> deleteComment(call, "live"));
        r.post(TA + "live/favorite", this::favorite);
        r.delete(TA + "live/favorite", this::cancelFavorite);
        r.post(TA + "live/photo/face/match", this::faceMatch);
        r.post(TA + "live/photo/face", this::uploadFace);
        r.get(TA + "live/photo/face", this::photoFaces);
        r.get(TA + "live/{id}", this::liveDetail);
        // questionnaires
        r.get(TA + "survey/comment", call -> commentList(call, "survey", "surveyId"));
        r.get(TA + "survey/comment/reply", call -> replyList(call, "survey"));
        r.post(TA + "survey/comment", call -> sendComment(call, "survey"));
        r.post(TA + "survey/comment/reply", call -> sendReply(call, "survey"));
        r.post(TA + "survey/comment/praise", call -> praise(call, "survey", true));
        r.delete(TA + "survey/comment/praise", call -> praise(call, "survey", false));
        r.delete(TA + "survey/comment", call -> deleteComment(call, "survey"));
        r.get(TA + "survey/{id}", this::surveyDetail);
        r.post(TA + "survey", this::vote);
        // comment photos
        r.get(TA + "comment/image/policy", this::uploadPolicy);
        r.post("upload/comment/image", this::upload);
        // columns and media accounts
        r.get(T + "catalog/content/feeds", call -> itemPage(call, "catalogId", call.param("catalogId")));
        r.get(T + "catalog/{id}", this::catalogDetail);
        r.get(T + "mp/home/aboutus", call -> mpView(call, true));
        r.get(T + "mp/home", call -> mpView(call, false));
        r.get(T + "mp/subjects", call -> itemPage(call, "mpId", call.param("mpId")));
        r.post(T + "mp/subscribe", call -> subscribe(call, "mp", true));
        r.delete(T + "mp/subscribe", call -> subscribe(call, "mp", false));
        // an audio's lists
        r.get(T + "news/relevance", this::relevance);
        r.get(T + "news/like", this::guessLike);
    }

    // ---- live rooms

    private JsonObject live(String id) {
        JsonObject live = id == null ? null : lives.get(id);
        if (live == null) {
            throw Reply.fail(Reply.NOT_FOUND, "直播不存在");
        }
        return live;
    }

    /** Answers LiveDetailEntity; join tells whether the signed-in user keeps it as a favourite. */
    private Object liveDetail(Call call) {
        JsonObject live = live(call.pathParam("id"));
        Store.Account me = store.accountByToken(call.header("token"));
        JsonObject v = live.deepCopy();
        v.remove("stream");
        JsonArray relations = new JsonArray();
        for (JsonElement id : live.getAsJsonArray("relations")) {
            JsonObject other = lives.get(id.getAsString());
            relations.add(Reply.obj("id", other.get("id"), "title", other.get("title"), "status", other.get("status"),
                    "type", other.get("type"), "coverImage", other.get("coverImage"), "publishTime", other.get("publishTime")));
        }
        v.add("relations", relations);
        int images = 0;
        for (JsonElement g : live.getAsJsonArray("photos")) {
            images += g.getAsJsonObject().getAsJsonArray("images").size();
        }
        v.addProperty("imageCount", String.valueOf(images));
        v.addProperty("commentNum", topComments("live", live.get("id").getAsString()).size());
        v.addProperty("join", me != null && store.hasMark(me.id, "live", live.get("id").getAsString()));
        return v;
    }

    /** Query: id. Answers MediaAuthEntity with the stream address while the room is live. */
    private Object streamUrl(Call call) {
        JsonObject live = live(call.param("id"));
        String status = live.get("status").getAsString();
        if ("1".equals(status)) {
            throw Reply.fail(Reply.NOT_FOUND, "直播尚未开始");
        }
        if (!"2".equals(status) || !live.has("stream")) {
            throw Reply.fail(Reply.NOT_FOUND, "直播已结束,请观看回放");
        }
        return Reply.obj("requestId", Store.randomHex(8), "m3u8", store.baseUrl + live.get("stream").getAsString());
    }

    /** Form: liveId. Answers NewsFavoriteEntity. */
    private Object favorite(Call call) {
        Store.Account me = call.account();
        JsonObject live = live(Reply.need(call.param("liveId"), "缺少直播id"));
        String id = live.get("id").getAsString();
        if (!store.addMark(me.id, "live", id, liveAsNews(live))) {
            throw Reply.fail(Reply.EXISTS, "已经收藏过了");
        }
        return favoriteState(me, id);
    }

    /** Query: liveIds, comma separated. Answers NewsFavoriteEntity of the last one. */
    private Object cancelFavorite(Call call) {
        Store.Account me = call.account();
        String last = null;
        for (String id : Reply.need(call.param("liveIds"), "缺少直播id").split(",")) {
            if (!id.trim().isEmpty() && !store.removeMark(me.id, "live", id.trim())) {
                throw Reply.fail(Reply.NOT_FOUND, "没有收藏该直播");
            }
            last = id.trim();
        }
        return favoriteState(me, last);
    }

    private JsonObject favoriteState(Store.Account me, String liveId) {
        return Reply.obj("isFavorite", store.hasMark(me.id, "live", liveId), "favoriteNumber", String.valueOf(store.markCount("live", liveId)));
    }

    /** The live room as the user's favourite list shows it (NewsEntity, type 8). */
    private JsonObject liveAsNews(JsonObject live) {
        JsonArray covers = new JsonArray();
        covers.add(live.get("coverImage"));
        return Reply.obj("id", live.get("id"), "contentId", live.get("id"), "type", 8, "title", live.get("title"),
                "summary", live.get("summary"), "status", live.get("status"), "covers", covers, "publishTimes", live.get("publishTime"),
                "liveTimes", live.get("startTime"));
    }

    // ---- the face search

    /** Form: liveId, base64Face. Answers the stored face (ImageEntity), without id when it is nobody in the room's photos. */
    private Object uploadFace(Call call) {
        JsonObject live = live(Reply.need(call.param("liveId"), "缺少直播id"));
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(Reply.need(call.param("base64Face"), "请上传人脸照片"));
        } catch (IllegalArgumentException e) {
            throw Reply.fail(Reply.BAD_PARAM, "人脸照片格式错误");
        }
        BufferedImage picture = read(bytes);
        if (picture == null) {
            throw Reply.fail(Reply.BAD_PARAM, "人脸照片格式错误");
        }
        String person = nearestPerson(mainColour(picture));
        String liveId = live.get("id").getAsString();
        if (person == null || photosOf(liveId, person).isEmpty()) {
            return new JsonObject();
        }
        String id = store.newId("face");
        String url = store.putFile("files/news2/face/" + id + ".png", "image/png", Images.png(picture));
        faces.put(id, new String[]{person, liveId});
        JsonObject face = Reply.obj("id", id, "fileUrl", url, "width", picture.getWidth(), "height", picture.getHeight());
        faceImages.put(id, face);
        return face;
    }

    /** Query: photoId. Answers, in list, the faces found in the photo (ImageEntity each). */
    private Object photoFaces(Call call) {
        String photoId = Reply.need(call.param("photoId"), "缺少图片id");
        List<String> who = photoPeople.get(photoId);
        if (who == null) {
            throw Reply.fail(Reply.NOT_FOUND, "图片不存在");
        }
        String liveId = "";
        for (JsonObject live : lives.values()) {
            for (JsonElement g : live.getAsJsonArray("photos")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("images")) {
                    if (photoId.equals(i.getAsJsonObject().get("id").getAsString())) {
                        liveId = live.get("id").getAsString();
                    }
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (String person : who) {
            String id = photoId + "-" + person;
            if (!faces.containsKey(id)) {
                String url = store.putFile("files/news2/face/" + id + ".png", "image/png", Images.png(face(people.get(person))));
                faces.put(id, new String[]{person, liveId});
                faceImages.put(id, Reply.obj("id", id, "fileUrl", url, "width", 96, "height", 96));
            }
            found.add(faceImages.get(id));
        }
        return Reply.list(found);
    }

    /** Query: liveId, faceId. Answers LiveImageFaceResponse: the face and the room's photos the person is in. */
    private Object faceMatch(Call call) {
        JsonObject live = live(Reply.need(call.param("liveId"), "缺少直播id"));
        String[] face = faces.get(Reply.need(call.param("faceId"), "缺少人脸id"));
        if (face == null) {
            throw Reply.fail(Reply.NOT_FOUND, "人脸不存在,请重新上传");
        }
        return Reply.obj("face", faceImages.get(call.param("faceId")), "photos", photosOf(live.get("id").getAsString(), face[0]),
                "shareTitle", live.get("shareTitle").getAsString() + " - 我的照片", "shareSummary", live.get("shareSummary"),
                "shareImage", live.get("shareImage"), "shareLink", live.get("shareLink"));
    }

    private List<JsonObject> photosOf(String liveId, String person) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : lives.get(liveId).getAsJsonArray("photos")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("images")) {
                JsonObject image = i.getAsJsonObject();
                if (photoPeople.get(image.get("id").getAsString()).contains(person)) {
                    found.add(image);
                }
            }
        }
        return found;
    }

    /** The person whose face colour is nearest, if near enough; else null. */
    private String nearestPerson(Color c) {
        String best = null;
        double bestDistance = FACE_DISTANCE;
        for (Map.Entry<String, Color> p : people.entrySet()) {
            Color f = p.getValue();
            double d = Math.sqrt(Math.pow(c.getRed() - f.getRed(), 2) + Math.pow(c.getGreen() - f.getGreen(), 2) + Math.pow(c.getBlue() - f.getBlue(), 2));
            if (d < bestDistance) {
                bestDistance = d;
                best = p.getKey();
            }
        }
        return best;
    }

    /** The average colour of the middle of the picture, where a face photo has the face. */
    private static Color mainColour(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = img.getHeight() / 4; y < img.getHeight() * 3 / 4; y++) {
            for (int x = img.getWidth() / 4; x < img.getWidth() * 3 / 4; x++) {
                int rgb = img.getRGB(x, y);
                r += (rgb >> 16) & 0xFF;
                g += (rgb >> 8) & 0xFF;
                b += rgb & 0xFF;
                n++;
            }
        }
        return n == 0 ? Color.BLACK : new Color((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /** A photo (or its thumbnail): a grey hall with each person drawn as a face of their colour. */
    private byte[] photo(String id, List<String> who, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.scale(width / 480.0, height / 320.0);
        g.setColor(new Color(0xCFD4DA));
        g.fillRect(0, 0, 480, 320);
        for (int i = 0; i < who.size(); i++) {
            int cx = 480 * (i + 1) / (who.size() + 1);
            g.setColor(people.get(who.get(i)));
            g.fillOval(cx - 50, 70, 100, 120);
            g.fillRect(cx - 70, 200, 140, 120);
        }
        g.setColor(new Color(0x555555));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        g.drawString(id, 10, 24);
        g.dispose();
        return Images.png(img);
    }

    private static BufferedImage face(Color colour) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return img;
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    // ---- questionnaires

    private JsonObject survey(String id) {
        JsonObject survey = id == null ? null : surveys.get(id);
        if (survey == null) {
            throw Reply.fail(Reply.NOT_FOUND, "问卷不存在");
        }
        return survey;
    }

    /** The signed-in account, else the device: who a vote belongs to. */
    private String voter(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        return me != null ? me.id : "device:" + call.deviceId();
    }

    /** Answers QuestionDetailEntity; once this voter has taken part, commited and the results. */
    private Object surveyDetail(Call call) {
        JsonObject survey = survey(call.pathParam("id"));
        String id = survey.get("id").getAsString();
        Map<String, List<String>> mine = votes.get(id).get(voter(call));
        JsonObject v = survey.deepCopy();
        v.remove("votes");
        v.addProperty("participants", String.valueOf(votes.get(id).size()));
        v.addProperty("commited", mine != null);
        v.addProperty("hasNextQuestion", false);
        for (JsonElement q : v.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            String qid = question.get("id").getAsString();
            question.addProperty("surveyId", id);
            Map<String, Integer> percentages = percentages(id, question);
            for (JsonElement a : question.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                boolean chosen = mine != null && mine.containsKey(qid) && mine.get(qid).contains(answer.get("id").getAsString());
                answer.addProperty("isUserAnswered", chosen);
                answer.addProperty("selected", chosen);
                if (mine != null) {
                    answer.addProperty("percentage", percentages.get(answer.get("id").getAsString()));
                }
            }
        }
        return v;
    }

    /** The questionnaire as a news card (NewsEntity, type 9) shows it; the feed's cards read it from the store. */
    private JsonObject surveyCard(JsonObject survey) {
        String id = survey.get("id").getAsString();
        JsonArray covers = new JsonArray();
        covers.add(survey.get("mainImage"));
        return Reply.obj("id", id, "contentId", id, "type", 9, "title", survey.get("title"), "summary", survey.get("summary"),
                "participants", String.valueOf(votes.get(id).size()), "covers", covers);
    }

    /** Share of the question's voters that chose each answer, in whole percent. */
    private Map<String, Integer> percentages(String surveyId, JsonObject question) {
        String qid = question.get("id").getAsString();
        int voters = 0;
        Map<String, Integer> counts = new HashMap<>();
        for (Map<String, List<String>> answers : votes.get(surveyId).values()) {
            if (answers.containsKey(qid)) {
                voters++;
                answers.get(qid).forEach(a -> counts.merge(a, 1, Integer::sum));
            }
        }
        Map<String, Integer> result = new HashMap<>();
        for (JsonElement a : question.getAsJsonArray("answers")) {
            String aid = a.getAsJsonObject().get("id").getAsString();
            result.put(aid, voters == 0 ? 0 : Math.round(100f * counts.getOrDefault(aid, 0) / voters));
        }
        return result;
    }

    /** Body: QuestionnaireParams. Answers QuestionVote: participants and the new percentages by question. */
    private Object vote(Call call) {
        JsonObject params = call.json();
        JsonObject survey = survey(params.has("surveyId") ? params.get("surveyId").getAsString() : null);
        String id = survey.get("id").getAsString();
        if (survey.get("loginRequired").getAsBoolean()) {
            call.account();
        }
        String voter = voter(call);
        if (votes.get(id).containsKey(voter)) {
            throw Reply.fail(Reply.EXISTS, "您已经参与过该问卷");
        }
        Map<String, JsonObject> questions = new LinkedHashMap<>();
        survey.getAsJsonArray("questions").forEach(q -> questions.put(q.getAsJsonObject().get("id").getAsString(), q.getAsJsonObject()));
        Map<String, List<String>> given = new LinkedHashMap<>();
        JsonArray answered = params.has("questions") && params.get("questions").isJsonArray() ? params.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement e : answered) {
            JsonObject a = e.getAsJsonObject();
            JsonObject question = questions.get(a.has("questionId") ? a.get("questionId").getAsString() : "");
            if (question == null) {
                throw Reply.fail(Reply.BAD_PARAM, "题目不存在");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement x : a.getAsJsonArray("answers")) {
                JsonObject answer = x.getAsJsonObject();
                String aid = answer.has("answerId") ? answer.get("answerId").getAsString() : "";
                if (!hasAnswer(question, aid)) {
                    throw Reply.fail(Reply.BAD_PARAM, "答案不存在");
                }
                if ("3".equals(question.get("type").getAsString())) {
                    if (answer.has("answerText") && !answer.get("answerText").getAsString().trim().isEmpty()) {
                        ids.add(aid);
                    }
                } else {
                    ids.add(aid);
                }
            }
            if ("2".equals(question.get("type").getAsString()) && ids.size() > 1) {
                throw Reply.fail(Reply.BAD_PARAM, "单选题只能选一项");
            }
            if (!ids.isEmpty()) {
                given.put(question.get("id").getAsString(), ids);
            }
        }
        if (given.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "请先回答题目");
        }
        if ("1".equals(survey.get("style").getAsString())) {
            for (JsonObject q : questions.values()) {
                if (q.get("required").getAsBoolean() && !given.containsKey(q.get("id").getAsString())) {
                    throw Reply.fail(Reply.BAD_PARAM, "请先回答完题目再提交");
                }
            }
        }
        votes.get(id).put(voter, given);
        store.putItem("survey", id, surveyCard(survey));
        Map<String, List<JsonObject>> countMap = new LinkedHashMap<>();
        for (JsonObject q : questions.values()) {
            List<JsonObject> list = new ArrayList<>();
            percentages(id, q).forEach((aid, p) -> list.add(Reply.obj("id", aid, "percentage", p)));
            countMap.put(q.get("id").getAsString(), list);
        }
        return Reply.obj("commited", true, "participants", String.valueOf(votes.get(id).size()), "countMap", countMap);
    }

    private static boolean hasAnswer(JsonObject question, String answerId) {
        for (JsonElement a : question.getAsJsonArray("answers")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(answerId)) {
                return true;
            }
        }
        return false;
    }

    // ---- comments of live rooms and questionnaires

    private void checkResource(String kind, String id) {
        if ("live".equals(kind)) {
            live(id);
        } else {
            survey(id);
        }
    }

    private List<Comment> topComments(String kind, String resourceId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.kind.equals(kind) && c.resourceId.equals(resourceId) && c.parentId == null) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return list;
    }

    private List<Comment> repliesOf(Comment top) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (top.id.equals(c.parentId)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return list;
    }

    private Comment comment(String kind, String id) {
        Comment c = id == null ? null : comments.get(id);
        if (c == null || !c.kind.equals(kind)) {
            throw Reply.fail(Reply.NOT_FOUND, "评论不存在或已删除");
        }
        return c;
    }

    /** Query: the resource id under idName, index (from 1), size. Answers PageResult of CommentEntity, newest first. */
    private Object commentList(Call call, String kind, String idName) {
        String resourceId = Reply.need(call.param(idName), "缺少参数" + idName);
        checkResource(kind, resourceId);
        return page(call, topComments(kind, resourceId));
    }

    /** Query: commentId, index, size. Answers PageResult of the comment's replies, newest first. */
    private Object replyList(Call call, String kind) {
        return page(call, repliesOf(comment(kind, Reply.need(call.param("commentId"), "缺少评论id"))));
    }

    private JsonObject page(Call call, List<Comment> all) {
        int index = Math.max(1, number(call.param("index"), 1));
        int size = Math.max(1, number(call.param("size"), 10));
        String viewer = viewerId(call);
        List<JsonObject> content = new ArrayList<>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            content.add(view(all.get(i), viewer));
        }
        return Reply.obj("content", content);
    }

    /** Body: QuestionnaireCommentParams (resourceId, intro, imageIds). Answers the new CommentEntity. */
    private Object sendComment(Call call, String kind) {
        Store.Account me = call.account();
        JsonObject params = call.json();
        String resourceId = Reply.need(params.has("resourceId") && !params.get("resourceId").isJsonNull() ? params.get("resourceId").getAsString() : null, "缺少评论对象");
        checkResource(kind, resourceId);
        if ("survey".equals(kind) && !survey(resourceId).get("commentEnable").getAsBoolean()) {
            throw Reply.fail(Reply.BAD_PARAM, "该问卷不允许评论");
        }
        Comment c = newComment(kind, resourceId, me, Reply.need(params.has("intro") && !params.get("intro").isJsonNull() ? params.get("intro").getAsString() : null, "请填写评论内容"));
        if (params.has("imageIds") && params.get("imageIds").isJsonArray()) {
            for (JsonElement id : params.getAsJsonArray("imageIds")) {
                JsonObject image = uploads.get(id.getAsString());
                if (image == null) {
                    throw Reply.fail(Reply.BAD_PARAM, "评论图片不存在,请重新上传");
                }
                c.images.add(image);
            }
        }
        comments.put(c.id, c);
        return view(c, me.id);
    }

    /** Form: atCommentId, intro. Answers the new reply (CommentEntity). */
    private Object sendReply(Call call, String kind) {
        Store.Account me = call.account();
        Comment target = comment(kind, Reply.need(call.param("atCommentId"), "缺少回复的评论"));
        Comment c = newComment(kind, target.resourceId, me, Reply.need(call.param("intro"), "请填写回复内容"));
        c.parentId = target.parentId != null ? target.parentId : target.id;
        c.atCommentId = target.id;
        comments.put(c.id, c);
        return view(c, me.id);
    }

    private Comment newComment(String kind, String resourceId, Store.Account me, String intro) {
        Comment c = new Comment();
        c.id = store.newId("cm");
        c.kind = kind;
        c.resourceId = resourceId;
        c.userId = me.id;
        c.intro = intro;
        c.time = System.currentTimeMillis();
        return c;
    }

    /** Form (like) or query (take back): commentId. Answers PraisedInfo. */
    private Object praise(Call call, String kind, boolean on) {
        Store.Account me = call.account();
        Comment c = comment(kind, Reply.need(call.param("commentId"), "缺少评论id"));
        if (on) {
            c.praisers.add(me.id);
        } else {
            c.praisers.remove(me.id);
        }
        return Reply.obj("isPraised", c.praisers.contains(me.id), "praisedNumber", String.valueOf(c.praisers.size()));
    }

    /** Query: id. Only the author deletes; a top comment goes with its replies. */
    private Object deleteComment(Call call, String kind) {
        Store.Account me = call.account();
        Comment c = comment(kind, Reply.need(call.param("id"), "缺少评论id"));
        if (!c.userId.equals(me.id)) {
            throw Reply.fail(Reply.BAD_PARAM, "只能删除自己的评论");
        }
        comments.values().removeIf(x -> x == c || c.id.equals(x.parentId));
        return "删除成功";
    }

    private String viewerId(Call call) {
        Store.Account me = store.accountByToken(call.header("token"));
        return me == null ? null : me.id;
    }

    /** The comment as CommentEntity for the viewer (null: signed out). */
    private JsonObject view(Comment c, String viewer) {
        Store.Account author = store.accounts.get(c.userId);
        JsonObject v = Reply.obj("id", c.id, "type", c.parentId == null ? "1" : "2", "userId", c.userId,
                "avatar", author == null ? null : author.avatar,
                "userName", author == null ? "用户" : (author.name != null ? author.name : author.account),
                "intro", c.intro, "addTimes", timeText(c.time), "praisedNumber", String.valueOf(c.praisers.size()),
                "images", c.images, "isPraise", viewer != null && c.praisers.contains(viewer),
                "isCanDelete", c.userId.equals(viewer), "authorFlag", false);
        if (c.parentId == null) {
            List<Comment> replies = repliesOf(c);
            v.addProperty("replyCount", String.valueOf(replies.size()));
            JsonArray latest = new JsonArray();
            for (int i = 0; i < Math.min(3, replies.size()); i++) {
                latest.add(view(replies.get(i), viewer));
            }
            v.add("replys", latest);
        } else {
            Comment at = comments.get(c.atCommentId);
            if (at != null) {
                Store.Account atAuthor = store.accounts.get(at.userId);
                v.addProperty("atUserName", atAuthor == null ? "用户" : (atAuthor.name != null ? atAuthor.name : atAuthor.account));
                v.addProperty("atCommentIntro", at.intro);
            }
        }
        return v;
    }

    // ---- comment photos

    /** Answers UploadImagePolicy: each photo goes to host with the policy as its token. */
    private Object uploadPolicy(Call call) {
        return store.uploadPolicy(call.account(), "comment/", "upload/comment/image");
    }

    /** Multipart: token (the policy), file. Stores the photo; answers UploadImgResponse. */
    private Object upload(Call call) {
        store.uploadPolicyOf(call);
        JsonObject f = store.putPicture(call.parts.get("file"), "files/comment/", "ci");
        String id = f.get("id").getAsString();
        uploads.put(id, Reply.obj("id", id, "fileUrl", f.get("fileUrl").getAsString(), "width", f.get("width").getAsInt(),
                "height", f.get("height").getAsInt(), "dataRatio", f.get("dataRatio").getAsString()));
        return f;
    }

    // ---- columns and media accounts

    /**
     * Answers NewsCategory of the column (a store's catalog item), with isSubscribe for the
     * signed-in user, its subscribers and news counted, and what a share of it shows.
     */
    private Object catalogDetail(Call call) {
        JsonObject catalog = store.item("catalog", call.pathParam("id"));
        if (catalog == null) {
            throw Reply.fail(Reply.NOT_FOUND, "栏目不存在");
        }
        String id = catalog.get("id").getAsString();
        JsonObject v = withCounts(catalog.deepCopy(), call, "catalog", "catalogId");
        v.addProperty("subjectNum", sharedNewsOf(id).size());
        v.addProperty("type", "catalog");
        String name = v.has("name") ? v.get("name").getAsString() : "";
        v.addProperty("shareTitle", v.has("shareTitle") ? v.get("shareTitle").getAsString() : name);
        v.addProperty("shareSummary", v.has("shareSummary") ? v.get("shareSummary").getAsString() : (v.has("intro") ? v.get("intro").getAsString() : name));
        if (!v.has("shareImage") && v.has("logo")) {
            v.add("shareImage", v.get("logo"));
        }
        v.addProperty("shareLink", v.has("shareLink") ? v.get("shareLink").getAsString() : store.baseUrl + "share/catalog/" + id);
        return v;
    }

    /** Query: id. Answers NewsCategory of the media account; the about page adds its QR codes and account details. */
    private Object mpView(Call call, boolean about) {
        JsonObject mp = mps.get(Reply.need(call.param("id"), "缺少号id"));
        if (mp == null) {
            throw Reply.fail(Reply.NOT_FOUND, "该号不存在");
        }
        JsonObject v = mp.deepCopy();
        if (!about) {
            for (String f : new String[]{"qiqiQR", "weixinQR", "weixinMpAccount", "weixinMpName", "businessScope", "realname", "tel"}) {
                v.remove(f);
            }
        }
        return withCounts(v, call, "mp", "mpId");
    }

    private JsonObject withCounts(JsonObject v, Call call, String kind, String itemKey) {
        String id = v.get("id").getAsString();
        Store.Account me = store.accountByToken(call.header("token"));
        int subscribers = 0;
        for (Store.Account a : store.accounts.values()) {
            if (store.hasMark(a.id, kind, id)) {
                subscribers++;
            }
        }
        int subjects = 0;
        for (JsonObject item : items) {
            if (item.has(itemKey) && id.equals(item.get(itemKey).getAsString())) {
                subjects++;
            }
        }
        v.addProperty("subscriberNum", (v.has("subscriberNum") ? v.get("subscriberNum").getAsInt() : 0) + subscribers);
        v.addProperty("subjectNum", subjects);
        v.addProperty("isSubscribe", me != null && store.hasMark(me.id, kind, id));
        return v;
    }

    /** Query: the column or account id, lastCursor. Answers NewsEntity with feeds older than the cursor and the new lastCursor. */
    private Object itemPage(Call call, String itemKey, String id) {
        Reply.need(id, "缺少参数" + itemKey);
        if ("catalogId".equals(itemKey) ? store.item("catalog", id) == null : !mps.containsKey(id)) {
            throw Reply.fail(Reply.NOT_FOUND, "catalogId".equals(itemKey) ? "栏目不存在" : "该号不存在");
        }
        long cursor = number(call.param("lastCursor"), 0L);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.has(itemKey) && id.equals(item.get(itemKey).getAsString())) {
                all.add(newsView(item));
            }
        }
        if ("catalogId".equals(itemKey)) {
            all.addAll(sharedNewsOf(id));
        }
        all.sort(Comparator.comparingLong((JsonObject i) -> i.get("publishTimestamp").getAsLong()).reversed());
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject item : all) {
            if (feeds.size() < pageSize && (cursor <= 0 || item.get("publishTimestamp").getAsLong() < cursor)) {
                feeds.add(item);
            }
        }
        return Reply.obj("feeds", feeds, "lastCursor", feeds.isEmpty() ? cursor : feeds.get(feeds.size() - 1).get("publishTimestamp").getAsLong());
    }

    /** The shared news (the store's "news" items, NewsEntity each) whose category is the column. */
    private List<JsonObject> sharedNewsOf(String catalogId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store.items("news")) {
            JsonObject category = item.has("category") && item.get("category").isJsonObject() ? item.getAsJsonObject("category") : null;
            if (category != null && category.has("id") && catalogId.equals(category.get("id").getAsString())) {
                JsonObject v = item.deepCopy();
                if (!v.has("publishTimes") && v.has("publishTimestamp")) {
                    v.addProperty("publishTimes", timeText(v.get("publishTimestamp").getAsLong()));
                }
                found.add(v);
            }
        }
        return found;
    }

    private JsonObject newsView(JsonObject item) {
        JsonObject v = item.deepCopy();
        v.remove("ageMinutes");
        v.remove("catalogId");
        v.remove("mpId");
        v.addProperty("contentId", item.get("id").getAsString());
        v.addProperty("publishTimes", timeText(item.get("publishTimestamp").getAsLong()));
        if (votes.containsKey(item.get("id").getAsString())) {
            v.addProperty("participants", String.valueOf(votes.get(item.get("id").getAsString()).size()));
        }
        return v;
    }

    /** Query: id. Follows or leaves the media account (a column is subscribed to through MineApi's catalog/subscribe). */
    private Object subscribe(Call call, String kind, boolean on) {
        Store.Account me = call.account();
        String id = Reply.need(call.param("id"), "缺少参数id");
        JsonObject target = mps.get(id);
        if (target == null) {
            throw Reply.fail(Reply.NOT_FOUND, "该号不存在");
        }
        if (on && !store.addMark(me.id, kind, id, target.deepCopy())) {
            throw Reply.fail(Reply.EXISTS, "已经关注过了");
        }
        if (!on && !store.removeMark(me.id, kind, id)) {
            throw Reply.fail(Reply.NOT_FOUND, "尚未关注");
        }
        return on ? "关注成功" : "取消关注成功";
    }

    // ---- an audio's lists and play list

    private static JsonObject news(Store store, String id) {
        JsonObject item = id == null ? null : store.item("news", id);
        if (item == null) {
            throw Reply.fail(Reply.NOT_FOUND, "资讯不存在");
        }
        return item;
    }

    private static String categoryOf(JsonObject item) {
        return item.has("category") && item.get("category").isJsonObject() && item.getAsJsonObject("category").has("id")
                ? item.getAsJsonObject("category").get("id").getAsString() : null;
    }

    private static long time(JsonObject item) {
        return item.has("publishTimestamp") ? item.get("publishTimestamp").getAsLong() : 0;
    }

    /** Query: subjectId. Answers, in list, the other news of its column, newest first (five at most). */
    private Object relevance(Call call) {
        JsonObject subject = news(store, Reply.need(call.param("subjectId"), "缺少资讯id"));
        String id = subject.get("id").getAsString();
        String column = categoryOf(subject);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store.items("news")) {
            if (column != null && column.equals(categoryOf(item)) && !id.equals(item.get("id").getAsString())) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong(LiveQuestionnaireApi::time).reversed());
        return Reply.list(new ArrayList<>(found.subList(0, Math.min(5, found.size()))));
    }

    /**
     * Query: subjectId. Answers, in list, news from other columns that the reader has not opened,
     * the most read first (four at most).
     */
    private Object guessLike(Call call) {
        JsonObject subject = news(store, Reply.need(call.param("subjectId"), "缺少资讯id"));
        String column = categoryOf(subject);
        List<String> seen = store.visited(call, "news");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store.items("news")) {
            String id = item.get("id").getAsString();
            if (!id.equals(subject.get("id").getAsString()) && !seen.contains(id) && (column == null || !column.equals(categoryOf(item)))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong(LiveQuestionnaireApi::reads).reversed());
        return Reply.list(new ArrayList<>(found.subList(0, Math.min(4, found.size()))));
    }

    private static long reads(JsonObject item) {
        JsonObject stats = item.has("statistics") ? item.getAsJsonObject("statistics") : null;
        return stats != null && stats.has("read") ? Long.parseLong(stats.get("read").getAsString()) : 0;
    }

    /**
     * What an audio's details (NewsDetailsEntity, from the news area's article endpoint) carry for
     * the audio page: its cover as mainImage, its play list (the audios of its column, newest
     * first, NewsMediaEntity with the news id), and its column as catalog, subscribed or not.
     */
    static void audioDetails(Store store, JsonObject item, JsonObject details, Store.Account me) {
        if (!item.has("type") || item.get("type").getAsInt() != 4) {
            return;
        }
        if (item.has("covers") && item.getAsJsonArray("covers").size() > 0) {
            details.add("mainImage", item.getAsJsonArray("covers").get(0));
        }
        String column = categoryOf(item);
        List<JsonObject> audios = new ArrayList<>();
        for (JsonObject other : store.items("news")) {
            if (other.has("type") && other.get("type").getAsInt() == 4 && other.has("media")
                    && (column == null ? other.get("id").equals(item.get("id")) : column.equals(categoryOf(other)))) {
                audios.add(other);
            }
        }
        audios.sort(Comparator.comparingLong(LiveQuestionnaireApi::time).reversed());
        JsonArray playList = new JsonArray();
        for (JsonObject audio : audios) {
            JsonObject media = audio.getAsJsonObject("media");
            playList.add(Reply.obj("id", audio.get("id"), "playId", media.get("playId"), "duration", media.get("duration"),
                    "type", media.get("type"), "size", media.get("size")));
        }
        details.add("playList", playList);
        JsonObject catalog = column == null ? null : store.item("catalog", column);
        if (catalog != null) {
            JsonObject c = catalog.deepCopy();
            c.addProperty("summary", c.has("intro") ? c.get("intro").getAsString() : null);
            c.addProperty("isSubscribe", me != null && store.hasMark(me.id, "catalog", column));
            details.add("catalog", c);
        }
    }

    // ---- shared pieces

    private static String timeText(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60_000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误");
        }
    }

    private static long number(String s, long fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误");
        }
    }
}
