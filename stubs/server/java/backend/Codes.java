// Stands in for the app's backend: the picture captchas and SMS codes it issues and checks.
package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Picture codes are remembered under the codeKey the app sends and are good for one check. SMS
 * codes go to no phone: each one is printed to the server's log, and stays good for ten minutes
 * until a call that it opened has used it up.
 */
final class Codes {
    static final long CAPTCHA_TTL = 5 * 60_000L;
    static final long SMS_TTL = 10 * 60_000L;
    static final long SMS_INTERVAL = 60_000L;
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private static final class Issued {
        final String code;
        final long at;

        Issued(String code) {
            this.code = code;
            this.at = System.currentTimeMillis();
        }

        boolean fresh(long ttl) {
            return System.currentTimeMillis() - at < ttl;
        }
    }

    private final Map<String, Issued> captchas = new HashMap<>();
    private final Map<String, Issued> sms = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    String issueCaptcha(String key) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(Store.RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(key, new Issued(code.toString()));
        return code.toString();
    }

    /** True when the answer (any letter case) is the code drawn for the key; the code is used up either way. */
    boolean checkCaptcha(String key, String answer) {
        Issued issued = key == null ? null : captchas.remove(key);
        return issued != null && issued.fresh(CAPTCHA_TTL) && answer != null && issued.code.equalsIgnoreCase(answer.trim());
    }

    /** The code still waiting under a key, for tests that read what the picture shows. */
    String captchaFor(String key) {
        Issued issued = captchas.get(key);
        return issued == null ? null : issued.code;
    }

    String issueSms(String mobile, int type) {
        Issued last = sms.get(mobile);
        if (last != null && last.fresh(SMS_INTERVAL)) {
            throw Reply.fail(Reply.TOO_OFTEN, "验证码发送过于频繁,请稍后再试");
        }
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        sms.put(mobile, new Issued(code));
        System.out.println("[backend] SMS code for " + mobile + " (type " + type + "): " + code);
        return code;
    }

    boolean smsSentRecently(String mobile) {
        Issued last = mobile == null ? null : sms.get(mobile);
        return last != null && last.fresh(SMS_TTL);
    }

    /** Fails unless the code is the one last issued to the mobile and still fresh; it stays good. */
    void checkSms(String mobile, String code) {
        Issued issued = mobile == null ? null : sms.get(mobile);
        if (code == null || code.trim().isEmpty()) {
            throw Reply.fail(Reply.BAD_SMS_CODE, "请输入短信验证码");
        }
        if (issued == null || !issued.fresh(SMS_TTL) || !issued.code.equals(code.trim())) {
            throw Reply.fail(Reply.BAD_SMS_CODE, "短信验证码错误或已过期");
        }
    }

    void useSms(String mobile) {
        sms.remove(mobile);
    }

    /** The code last issued to the mobile, as the log shows it; null when none is waiting. */
    String smsFor(String mobile) {
        Issued issued = sms.get(mobile);
        return issued == null ? null : issued.code;
    }

    void fail(String who) {
        failures.merge(who, 1, Integer::sum);
    }

    boolean hasFailed(String who) {
        return who != null && failures.containsKey(who);
    }

    void clearFailures(String who) {
        failures.remove(who);
    }
}
