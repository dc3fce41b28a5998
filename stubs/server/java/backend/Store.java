// Stands in for the app's backend: all of its state, in memory, seeded from /backend-seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts and their login tokens, the files the server serves, and the seed data. Handlers run
 * one at a time (StubServer locks on the store), so nothing here needs its own locking.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    /** How long an upload policy holds. */
    static final long POLICY_TTL = 15 * 60_000L;

    final String baseUrl;
    /** The seed file with every "{base}" replaced by the base URL. */
    final JsonObject seed;
    final Codes codes = new Codes();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** token -> account id */
    final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> uploadPolicies = new HashMap<>();
    /** path such as "files/seed/launch.png" -> file */
    final Map<String, StoredFile> files = new HashMap<>();
    /** email -> the link in the last mail sent to it (the server's log prints each mail) */
    final Map<String, String> mailbox = new HashMap<>();
    /** path -> how many times it was fetched */
    final Map<String, Integer> fetches = new HashMap<>();
    private int nextId = 100000;

    /** A user or company account; the seed's accounts are read straight into this shape. */
    static final class Account {
        String id;
        boolean company;
        String account;
        String mobile;
        String email;
        boolean emailVerified;
        /** Only read from the seed, then replaced by salt and hash. */
        String password;
        String salt;
        String passwordHash;
        String name;
        String companyName;
        String selfInfo;
        String avatar;
        String position;
        List<String> industries = new ArrayList<>();
        String birthday;
        String qq;
        String height;
        /** third-party type (weixin, qq, weibo) -> the bound identity */
        Map<String, Third> thirds = new LinkedHashMap<>();
        /** Contact person of a company account (company/account/baseInfo). */
        Map<String, String> contact = new LinkedHashMap<>();
        /** When the latest login began, and the one before it (ms; 0: none). */
        long loginTime;
        long previousLoginTime;
    }

    static final class Third {
        String id;
        String openid;
        String nickname;
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = JsonParser.parseString(readResource("/backend-seed.json").replace("{base}", baseUrl)).getAsJsonObject();
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(e, Account.class);
            if (a.password != null) {
                setPassword(a, a.password);
                a.password = null;
            }
            accounts.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            files.put(p.get("path").getAsString(), new StoredFile("image/png", Images.picture(
                    p.get("width").getAsInt(), p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString())));
        }
    }

    static String readResource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Issues an upload policy for the host at hostPath (such as "upload/note/image"): the app posts
     * each picture there with the policy as its token. me may be null (no login). Answers
     * UploadImagePolicy: policy, dir, host, expire.
     */
    JsonObject uploadPolicy(Account me, String folder, String hostPath) {
        String policy = randomHex(16);
        long now = System.currentTimeMillis();
        uploadPolicies.put(policy, new String[]{me == null ? null : me.id, folder, String.valueOf(now), hostPath});
        return Reply.obj("policy", policy, "dir", folder, "host", baseUrl + hostPath,
                "expire", String.valueOf((now + POLICY_TTL) / 1000));
    }

    /**
     * The policy that the upload's token part names, issued for this host and not expired:
     * {account id, folder, issued}; else the upload fails.
     */
    String[] uploadPolicyOf(Call call) {
        Call.Part token = call.parts.get("token");
        String[] policy = token == null ? null : uploadPolicies.get(new String(token.bytes, StandardCharsets.UTF_8));
        if (policy == null || !policy[3].equals(call.path) || System.currentTimeMillis() - Long.parseLong(policy[2]) > POLICY_TTL) {
            throw Reply.fail(Reply.BAD_PARAM, "上传凭证无效或已过期");
        }
        return policy;
    }

    /**
     * Keeps an uploaded picture under the folder and answers what an upload host answers: id,
     * name, suffix, fileUrl, fileSize, width, height, dataRatio. Fails when the part is no picture.
     */
    JsonObject putPicture(Call.Part file, String folder, String idPrefix) {
        int[] size = file == null ? null : Images.size(file.bytes);
        if (size == null) {
            throw Reply.fail(Reply.BAD_PARAM, "请上传图片");
        }
        String name = file.filename == null ? "image.jpg" : file.filename;
        String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
        String id = newId(idPrefix);
        String url = putFile(folder + id + "." + suffix, file.contentType == null ? "image/jpeg" : file.contentType, file.bytes);
        return Reply.obj("id", id, "name", name, "suffix", suffix, "fileUrl", url, "fileSize", String.valueOf(file.bytes.length),
                "width", String.valueOf(size[0]), "height", String.valueOf(size[1]),
                "dataRatio", String.format(java.util.Locale.ROOT, "%.2f", size[0] / (double) size[1]));
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- files

    /** Stores the bytes under the path and returns their absolute URL. */
    String putFile(String path, String contentType, byte[] bytes) {
        files.put(path, new StoredFile(contentType, bytes));
        return baseUrl + path;
    }

    /** The stored file an absolute URL of this server names, or null. */
    StoredFile fileAt(String url) {
        return url != null && url.startsWith(baseUrl) ? files.get(url.substring(baseUrl.length())) : null;
    }

    // ---- favourites and subscriptions, shared by every area

    /**
     * What each account marked, by kind: the area that toggles a mark (its favourite or subscribe
     * endpoint) adds or removes it here, and the user's lists (MineApi: favourites, subscriptions)
     * read it back. Kinds used: "news", "exhibition", "bid", "live", "resume" (favourites),
     * "catalog" (subscribed news columns). The item is the JSON the lists show for it (the area's
     * own list item, as its entity class reads it); it may be null when only the id matters.
     * account id -> kind -> item id -> mark, oldest first.
     */
    final Map<String, Map<String, LinkedHashMap<String, Mark>>> marks = new HashMap<>();

    static final class Mark {
        final String id;
        final JsonObject item;
        final long time;

        Mark(String id, JsonObject item, long time) {
            this.id = id;
            this.item = item;
            this.time = time;
        }
    }

    private LinkedHashMap<String, Mark> marksOf(String accountId, String kind) {
        return marks.computeIfAbsent(accountId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** Marks the item (favourite, subscription); false when it was marked already. */
    boolean addMark(String accountId, String kind, String id, JsonObject item) {
        LinkedHashMap<String, Mark> m = marksOf(accountId, kind);
        if (m.containsKey(id)) {
            return false;
        }
        m.put(id, new Mark(id, item, System.currentTimeMillis()));
        return true;
    }

    /** Removes the mark; false when it was not there. */
    boolean removeMark(String accountId, String kind, String id) {
        return marksOf(accountId, kind).remove(id) != null;
    }

    /** A news item's favourite count: its seeded statistics.favorite plus the accounts that have it now. */
    int newsFavorites(JsonObject item) {
        JsonObject stats = item.has("statistics") ? item.getAsJsonObject("statistics") : null;
        int seeded = stats != null && stats.has("favorite") ? stats.get("favorite").getAsInt() : 0;
        return seeded + markCount("news", item.get("id").getAsString());
    }

    /** How many accounts have the item of the kind (news, bid, exhibition, live...) among their marks. */
    int markCount(String kind, String id) {
        int n = 0;
        for (String account : marks.keySet()) {
            if (hasMark(account, kind, id)) {
                n++;
            }
        }
        return n;
    }

    boolean hasMark(String accountId, String kind, String id) {
        return marksOf(accountId, kind).containsKey(id);
    }

    /** The account's marks of the kind, newest first. */
    List<Mark> marks(String accountId, String kind) {
        List<Mark> list = new ArrayList<>(marksOf(accountId, kind).values());
        java.util.Collections.reverse(list);
        return list;
    }

    /**
     * Items each area serves, by kind and id ("news", "exhibition", "bid", "live", "job",
     * "catalog"...), as its lists show them (the JSON its entity class reads), so that another
     * area's endpoint resolves an id: a favourite's item, a subscribed column and its news. Each
     * area puts in its own when it loads its seed; kind -> id -> item.
     */
    final Map<String, Map<String, JsonObject>> items = new HashMap<>();

    void putItem(String kind, String id, JsonObject item) {
        items.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(id, item);
    }

    /** The item of the kind with this id, or null. */
    JsonObject item(String kind, String id) {
        Map<String, JsonObject> m = items.get(kind);
        return m == null || id == null ? null : m.get(id);
    }

    /** The items of the kind, in the order they were put in. */
    List<JsonObject> items(String kind) {
        Map<String, JsonObject> m = items.get(kind);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    // ---- what each reader opened, shared by every area

    /**
     * Items a reader opened, by kind ("news", "bid"): the area's detail endpoint records each
     * opening with recordVisit, and the reading histories (news: user/subject/visit, bids:
     * bid/historys) read it back. The reader is the signed-in account, else the device.
     * reader -> kind -> item ids, most recent first.
     */
    final Map<String, Map<String, List<String>>> visits = new HashMap<>();

    private static String reader(Call call) {
        Account account = call.store.accountByToken(call.header("token"));
        return account != null ? account.id : "device:" + call.deviceId();
    }

    /** Records that the caller opened the item; a second opening moves it back to the front. */
    void recordVisit(Call call, String kind, String id) {
        List<String> ids = visits.computeIfAbsent(reader(call), k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
        ids.remove(id);
        ids.add(0, id);
    }

    /** The ids of the kind the caller opened, most recent first. */
    List<String> visited(Call call, String kind) {
        Map<String, List<String>> byKind = visits.get(reader(call));
        return byKind == null || !byKind.containsKey(kind) ? new ArrayList<>() : new ArrayList<>(byKind.get(kind));
    }

    // ---- accounts and tokens

    String login(Account account) {
        String token = randomHex(16);
        tokens.put(token, account.id);
        account.previousLoginTime = account.loginTime;
        account.loginTime = System.currentTimeMillis();
        return token;
    }

    Account accountByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    /** The personal (non-company) accounts with this mobile number. */
    List<Account> byMobile(String mobile) {
        List<Account> found = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!a.company && mobile != null && mobile.equals(a.mobile)) {
                found.add(a);
            }
        }
        return found;
    }

    /** The accounts whose account name, mobile or verified email is the given text. */
    List<Account> byLoginName(String name, boolean company) {
        List<Account> found = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.company == company && (name.equals(a.account) || name.equals(a.mobile)
                    || (a.emailVerified && name.equalsIgnoreCase(a.email)))) {
                found.add(a);
            }
        }
        return found;
    }

    Account byThird(String type, String openid) {
        for (Account a : accounts.values()) {
            Third t = a.thirds.get(type);
            if (t != null && t.openid.equals(openid)) {
                return a;
            }
        }
        return null;
    }

    Account newAccount(boolean company) {
        Account a = new Account();
        a.id = newId(company ? "c" : "u");
        a.company = company;
        accounts.put(a.id, a);
        return a;
    }

    static void setPassword(Account a, String password) {
        a.salt = randomHex(8);
        a.passwordHash = hash(a.salt, password);
    }

    static boolean checkPassword(Account a, String password) {
        return a.passwordHash != null && password != null && a.passwordHash.equals(hash(a.salt, password));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
