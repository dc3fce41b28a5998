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

    final String baseUrl;
    /** The seed file with every "{base}" replaced by the base URL. */
    final JsonObject seed;
    final Codes codes = new Codes();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** token -> account id */
    final Map<String, String> tokens = new HashMap<>();
    /** path such as "files/seed/launch.png" -> file */
    final Map<String, StoredFile> files = new HashMap<>();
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

    // ---- accounts and tokens

    String login(Account account) {
        String token = randomHex(16);
        tokens.put(token, account.id);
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
