// Stands in for the app's backend: what a handler answers, and the failures it throws.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A handler's answer: the payload of the app's envelope (comm/http/Response: code, message, data
 * or list, status, responseTime), or raw bytes such as a served file or page.
 */
final class Reply {
    /** Codes of app/http/ResultCode, and the others this server uses; the app shows their message. */
    static final String OK = "000000";
    static final String TOKEN_OUT = "10005";
    static final String BAD_PARAM = "10001";
    static final String BAD_IMAGE_CODE = "10002";
    static final String BAD_SMS_CODE = "10003";
    static final String BAD_LOGIN = "10004";
    static final String EXISTS = "10006";
    static final String NOT_FOUND = "10007";
    static final String TOO_OFTEN = "10008";

    final Object data;
    final List<?> list;
    final String contentType;
    final byte[] raw;

    private Reply(Object data, List<?> list, String contentType, byte[] raw) {
        this.data = data;
        this.list = list;
        this.contentType = contentType;
        this.raw = raw;
    }

    static Reply data(Object data) {
        return new Reply(data, null, null, null);
    }

    static Reply list(List<?> list) {
        return new Reply(null, list, null, null);
    }

    static Reply raw(String contentType, byte[] bytes) {
        return new Reply(null, null, contentType, bytes);
    }

    /** Thrown by a handler; the envelope then carries this code and message. */
    static final class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Failure fail(String code, String message) {
        return new Failure(code, message);
    }

    static final Gson GSON = new Gson();

    /** A JSON object from name, value pairs; null values are left out of the answer. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Fails with BAD_PARAM and the message when the value is null or blank; else returns it trimmed. */
    static String need(String value, String message) {
        if (blank(value)) {
            throw fail(BAD_PARAM, message);
        }
        return value.trim();
    }
}
