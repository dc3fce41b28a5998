// Stands in for the app's backend: one incoming request, as the handlers read it.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The method, path, headers, query and body of a request, decoded: form fields (the app's
 * FormUrlEncoded calls), a JSON body (its Body calls) or multipart parts (uploads).
 */
final class Call {
    final String method;
    /** The path without its leading slash, as the service interfaces write it. */
    final String path;
    final Headers headers;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, Part> parts;
    final byte[] body;
    final Map<String, String> pathParams = new HashMap<>();
    final Store store;

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    Call(String method, String rawPath, String rawQuery, Headers headers, byte[] body, Store store) {
        this.method = method;
        this.path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.query = decodeForm(rawQuery);
        String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type").toLowerCase();
        this.form = type.startsWith("application/x-www-form-urlencoded")
                ? decodeForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        this.parts = type.startsWith("multipart/") ? parseMultipart(body, headers.getFirst("Content-Type")) : new HashMap<>();
    }

    /** A form field, else a query parameter of that name; null when neither is there. */
    String param(String name) {
        String value = form.get(name);
        return value != null ? value : query.get(name);
    }

    String pathParam(String name) {
        return pathParams.get(name);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String deviceId() {
        String id = header("deviceId");
        return id == null ? "" : id;
    }

    /** The JSON body as an object; an empty body reads as an empty object. */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw Reply.fail(Reply.BAD_PARAM, "请求数据格式错误");
        }
    }

    /** The logged-in account named by the token header; without a valid token the call fails with 10005. */
    Store.Account account() {
        Store.Account account = store.accountByToken(header("token"));
        if (account == null) {
            throw Reply.fail(Reply.TOKEN_OUT, "请先登录");
        }
        return account;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // the CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // the CRLF before the next delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
