// Stands in for the app's backend: the accounts area (passportapi/passport/..., AccountApiService and MineApiService).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Captcha and SMS codes, logins (SMS code, password, company, third party), registration,
 * passwords, bindings, identity choice and the user's own info, avatar upload, logout.
 *
 * <p>A picture code is asked for (ImageCodeResponse.need) when the app asks for a fresh one
 * (type 0 or no account), after a failed attempt for that account, and before a second SMS to a
 * number within ten minutes. Login by SMS code signs a new number up. Mails go to no inbox: the
 * link each one carries is printed to the log, and opening it does what the mail asks.
 */
final class AccountApi {
    private static final String PP = "passportapi/passport/";
    private static final long TICKET_TTL = 15 * 60_000L;
    private static final Map<String, String> THIRD_NAMES = Map.of("weixin", "微信", "qq", "QQ", "weibo", "微博");

    private final Store store;
    private final Codes codes;
    private final JsonObject identities;
    /** key handed to the app as LoginEntity.openId -> the third-party identity waiting for a phone */
    private final Map<String, String[]> pendingThirds = new HashMap<>();
    /** mobile -> when its SMS code was checked for a password reset */
    private final Map<String, Long> resetTickets = new HashMap<>();
    /** key in a mail's link -> {purpose, account id, email, time} */
    private final Map<String, String[]> mailLinks = new HashMap<>();
    /** upload policy -> {account id, folder, time} */

    AccountApi(Store store) {
        this.store = store;
        this.codes = store.codes;
        this.identities = store.seed.getAsJsonObject("identities");
        for (JsonElement e : JsonParser.parseString(Store.readResource("/accounts-seed.json")).getAsJsonObject().getAsJsonArray("accounts")) {
            Store.Account a = Reply.GSON.fromJson(e, Store.Account.class);
            Store.setPassword(a, a.password);
            a.password = null;
            store.accounts.put(a.id, a);
        }
        for (String type : new String[]{"position", "industry"}) {
            for (JsonObject item : flatten(identities.getAsJsonArray(type))) {
                String letter = item.get("letter").getAsString();
                store.putFile("files/identity/" + item.get("id").getAsString() + ".png", "image/png", Images.badge(letter, false));
                store.putFile("files/identity/" + item.get("id").getAsString() + "-on.png", "image/png", Images.badge(letter, true));
            }
        }
    }

    void register(Router r) {
        r.get(PP + "captcha", this::captcha);
        r.post(PP + "mobile/sms/send", this::sendSms);
        r.post(PP + "login/user/sms/app", this::loginBySms);
        r.post(PP + "login/user/account/app", call -> loginByPassword(call, false));
        r.post(PP + "login/company/app", call -> loginByPassword(call, true));
        r.post(PP + "user/app/login/{type}", this::loginByThird);
        r.post(PP + "user/bind/account/app", this::bindThirdToPhone);
        r.post(PP + "user/createAndBind/account/app", this::createAndBindThird);
        r.post(PP + "user/register/app", this::register);
        r.post(PP + "company/register/app", this::registerCompany);
        r.post(PP + "company/account/baseInfo", this::companyContact);
        r.post(PP + "mobile/sms/valid", this::checkResetSms);
        r.get(PP + "mobile/accounts", this::linkedAccounts);
        r.post(PP + "reset/pwd/sms", this::resetBySms);
        r.post(PP + "send/reset/pwd/email", this::sendResetMail);
        r.get(PP + "reset/pwd/email", this::resetMailPage);
        r.post(PP + "reset/pwd/email", this::resetMailPage);
        r.post(PP + "user/password", this::changePassword);
        r.post(PP + "user/password/set", this::setPassword);
        r.post(PP + "user/mobile", this::changeMobile);
        r.post(PP + "user/email/validCode/send", this::bindEmail);
        r.get(PP + "user/email/verify", this::verifyEmail);
        r.get(PP + "user/bind", this::bindings);
        r.post(PP + "user/unbind/{type}", this::unbind);
        r.get(PP + "identity/{type}", this::identityList);
        r.post(PP + "user/position", this::savePosition);
        r.post(PP + "user/industry", this::saveIndustries);
        r.get(PP + "user/baseInfo", call -> userInfo(call.account()));
        r.post(PP + "user/baseInfo", this::completeInfo);
        r.post(PP + "user/name", call -> call.account().name = Reply.need(call.param("name"), "请输入姓名"));
        r.post(PP + "user/companyname", call -> call.account().companyName = Reply.need(call.param("companyName"), "请输入单位名称"));
        r.post(PP + "user/selfInfo", call -> call.account().selfInfo = call.param("selfInfo") == null ? "" : call.param("selfInfo").trim());
        r.get(PP + "user/image/policy", call -> uploadPolicy(call.account(), "avatar/"));
        r.get("toutiao/appapi//clue/image/policy", call -> uploadPolicy(store.accountByToken(call.header("token")), "clue/"));
        r.get("toutiao/appapi//feedback/image/policy", call -> uploadPolicy(store.accountByToken(call.header("token")), "feedback/"));
        r.post("upload/image", this::upload);
        r.post(PP + "user/upload/avatar", this::saveAvatar);
        r.get(PP + "logout", this::logout);
    }

    // ---- codes

    /** Query: codeKey (the app's own key), type, account. Answers ImageCodeResponse. */
    private Object captcha(Call call) {
        String key = Reply.blank(call.param("codeKey")) ? Store.randomHex(8) : call.param("codeKey");
        String account = call.param("account");
        int type = integer(call.param("type"));
        boolean need = type == 0 || Reply.blank(account) || codes.hasFailed(account)
                || (type == 2 && codes.smsSentRecently(account));
        if (!need) {
            return Reply.obj("need", false, "codeKey", key);
        }
        byte[] png = Images.captcha(codes.issueCaptcha(key));
        return Reply.obj("need", true, "codeKey", key, "codeImg", Base64.getEncoder().encodeToString(png));
    }

    /** Checks the picture code when the call carries one; demands one when required. */
    private void checkCaptcha(Call call, boolean required) {
        String key = call.param("codeKey");
        String code = call.param("code");
        if (Reply.blank(key) || Reply.blank(code)) {
            if (required) {
                throw Reply.fail(Reply.BAD_IMAGE_CODE, "请输入图形验证码");
            }
            return;
        }
        if (!codes.checkCaptcha(key, code)) {
            throw Reply.fail(Reply.BAD_IMAGE_CODE, "图形验证码错误");
        }
    }

    /** Form: mobile, smsType (MsgType: 1 login, 2 register, 3 forget, 4 bind phone, 5 bind account), codeKey, code. */
    private Object sendSms(Call call) {
        String mobile = mobile(call.param("mobile"));
        checkCaptcha(call, codes.smsSentRecently(mobile) || codes.hasFailed(mobile));
        int type = integer(call.param("smsType"));
        List<Store.Account> owners = store.byMobile(mobile);
        if (type == 2 && !owners.isEmpty()) {
            throw Reply.fail(Reply.EXISTS, "该手机号账号已注册");
        }
        if (type == 3 && owners.isEmpty()) {
            throw Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        }
        if (type == 4) {
            owners.remove(store.accountByToken(call.header("token")));
            if (!owners.isEmpty()) {
                throw Reply.fail(Reply.EXISTS, "该手机号已被其他账号绑定");
            }
        }
        codes.issueSms(mobile, type);
        return null;
    }

    /** Checks the SMS code; a wrong one counts as a failure for the number. */
    private void checkSms(String mobile, String code) {
        try {
            codes.checkSms(mobile, code);
        } catch (Reply.Failure f) {
            codes.fail(mobile);
            throw f;
        }
    }

    // ---- logins and registration

    /** Form: mobile, smsCode, accountId (the one chosen when the number has several accounts). */
    private Object loginBySms(Call call) {
        String mobile = mobile(call.param("mobile"));
        checkSms(mobile, call.param("smsCode"));
        Store.Account account = pickByMobile(mobile, call.param("accountId"));
        if (account == null) {
            return Reply.obj("hasvValidMobile", true, "accounts", linkAccounts(store.byMobile(mobile)));
        }
        codes.useSms(mobile);
        codes.clearFailures(mobile);
        return loginEntity(account, store.login(account));
    }

    /**
     * The number's account: the chosen one, the only one, or a new one when the number has none;
     * null when it has several and none is chosen yet.
     */
    private Store.Account pickByMobile(String mobile, String accountId) {
        List<Store.Account> owners = store.byMobile(mobile);
        if (owners.isEmpty()) {
            Store.Account account = store.newAccount(false);
            account.mobile = mobile;
            account.account = mobile;
            return account;
        }
        if (!Reply.blank(accountId)) {
            for (Store.Account a : owners) {
                if (a.id.equals(accountId)) {
                    return a;
                }
            }
            throw Reply.fail(Reply.NOT_FOUND, "账号不存在");
        }
        return owners.size() == 1 ? owners.get(0) : null;
    }

    /** Form: account, password, codeKey, code. The account may be the account name, mobile or verified email. */
    private Object loginByPassword(Call call, boolean company) {
        String name = Reply.need(call.param("account"), "请输入账号");
        String password = Reply.need(call.param("password"), "请输入密码");
        checkCaptcha(call, codes.hasFailed(name));
        for (Store.Account a : store.byLoginName(name, company)) {
            if (Store.checkPassword(a, password)) {
                codes.clearFailures(name);
                return loginEntity(a, store.login(a));
            }
        }
        codes.fail(name);
        throw Reply.fail(Reply.BAD_LOGIN, "账号或密码错误");
    }

    /**
     * Path: weixin, qq or weibo. Form: openid, accessToken, state. With state "personal_bind_..."
     * the logged-in user binds the identity; otherwise the bound account logs in, or, when none
     * is bound, the answer has no token and an openId key for binding a phone.
     */
    private Object loginByThird(Call call) {
        String type = thirdType(call.pathParam("type"));
        String openid = Reply.need(call.param("openid"), "第三方授权失败,请重试");
        Store.Account bound = store.byThird(type, openid);
        String state = call.param("state");
        if (state != null && state.startsWith("personal_bind_")) {
            Store.Account me = call.account();
            if (bound != null && bound != me) {
                throw Reply.fail(Reply.EXISTS, "该" + THIRD_NAMES.get(type) + "账号已绑定其他用户");
            }
            bindThird(me, type, openid);
            return loginEntity(me, call.header("token"));
        }
        if (bound != null) {
            return loginEntity(bound, store.login(bound));
        }
        String key = Store.randomHex(12);
        pendingThirds.put(key, new String[]{type, openid});
        return Reply.obj("openId", key, "hasvValidMobile", false, "hasBaseInfo", false);
    }

    /** Form: openId (the key from loginByThird), accountId, mobile, smsCode. */
    private Object bindThirdToPhone(Call call) {
        String[] third = pendingThirds.get(Reply.need(call.param("openId"), "第三方授权已失效,请重新登录"));
        if (third == null) {
            throw Reply.fail(Reply.NOT_FOUND, "第三方授权已失效,请重新登录");
        }
        String mobile = mobile(call.param("mobile"));
        checkSms(mobile, call.param("smsCode"));
        Store.Account account = pickByMobile(mobile, call.param("accountId"));
        if (account == null) {
            return Reply.obj("openId", call.param("openId"), "hasvValidMobile", true, "accounts", linkAccounts(store.byMobile(mobile)));
        }
        if (account.thirds.containsKey(third[0])) {
            throw Reply.fail(Reply.EXISTS, "该手机号账号已绑定其他" + THIRD_NAMES.get(third[0]) + "账号");
        }
        bindThird(account, third[0], third[1]);
        pendingThirds.remove(call.param("openId"));
        codes.useSms(mobile);
        return loginEntity(account, store.login(account));
    }

    /**
     * Form: mobile, openId (the key from loginByThird), pwd. A new account for a number that has
     * none yet, with the password and the waiting third-party identity bound.
     */
    private Object createAndBindThird(Call call) {
        String[] third = pendingThirds.get(Reply.need(call.param("openId"), "第三方授权已失效,请重新登录"));
        if (third == null) {
            throw Reply.fail(Reply.NOT_FOUND, "第三方授权已失效,请重新登录");
        }
        String mobile = mobile(call.param("mobile"));
        if (!store.byMobile(mobile).isEmpty()) {
            throw Reply.fail(Reply.EXISTS, "该手机号账号已注册");
        }
        String password = newPassword(call.param("pwd"));
        Store.Account account = store.newAccount(false);
        account.mobile = mobile;
        account.account = mobile;
        Store.setPassword(account, password);
        bindThird(account, third[0], third[1]);
        pendingThirds.remove(call.param("openId"));
        return loginEntity(account, store.login(account));
    }

    private void bindThird(Store.Account account, String type, String openid) {
        Store.Third third = new Store.Third();
        third.id = store.newId("t");
        third.openid = openid;
        third.nickname = THIRD_NAMES.get(type) + "用户" + openid.substring(Math.max(0, openid.length() - 4));
        account.thirds.put(type, third);
    }

    /** Form: mobile, smsCode, password (optional). */
    private Object register(Call call) {
        String mobile = mobile(call.param("mobile"));
        checkSms(mobile, call.param("smsCode"));
        if (!store.byMobile(mobile).isEmpty()) {
            throw Reply.fail(Reply.EXISTS, "该手机号账号已注册");
        }
        Store.Account account = store.newAccount(false);
        account.mobile = mobile;
        account.account = mobile;
        if (!Reply.blank(call.param("password"))) {
            Store.setPassword(account, newPassword(call.param("password")));
        }
        codes.useSms(mobile);
        return loginEntity(account, store.login(account));
    }

    /** Form: companyName, tel, account, password, codeKey, code; the picture code is always required. */
    private Object registerCompany(Call call) {
        checkCaptcha(call, true);
        String name = Reply.need(call.param("account"), "请输入账号");
        String password = newPassword(call.param("password"));
        String companyName = Reply.need(call.param("companyName"), "请输入公司名称");
        String tel = Reply.need(call.param("tel"), "请输入联系电话");
        for (Store.Account a : store.accounts.values()) {
            if (a.company && name.equals(a.account)) {
                throw Reply.fail(Reply.EXISTS, "该账号已注册");
            }
        }
        Store.Account account = store.newAccount(true);
        account.account = name;
        account.companyName = companyName;
        account.mobile = tel;
        Store.setPassword(account, password);
        return loginEntity(account, store.login(account));
    }

    /** Form: name, mobile, email, position of the company's contact person. */
    private Object companyContact(Call call) {
        Store.Account me = call.account();
        if (!me.company) {
            throw Reply.fail(Reply.BAD_PARAM, "仅企业账号可完善企业信息");
        }
        for (String field : new String[]{"name", "mobile", "email", "position"}) {
            me.contact.put(field, Reply.need(call.param(field), "请填写完整的联系人信息"));
        }
        return null;
    }

    // ---- passwords

    /** Form: mobile, smsCode, type. A right code opens a password reset for the number. */
    private Object checkResetSms(Call call) {
        String mobile = mobile(call.param("mobile"));
        checkSms(mobile, call.param("smsCode"));
        List<Store.Account> owners = store.byMobile(mobile);
        if (owners.isEmpty()) {
            throw Reply.fail(Reply.NOT_FOUND, "该手机号未注册");
        }
        codes.useSms(mobile);
        resetTickets.put(mobile, System.currentTimeMillis());
        return Reply.list(linkAccounts(owners));
    }

    private void needResetTicket(String mobile) {
        Long at = resetTickets.get(mobile);
        if (at == null || System.currentTimeMillis() - at > TICKET_TTL) {
            throw Reply.fail(Reply.BAD_SMS_CODE, "请先验证手机号");
        }
    }

    /** Query: mobile, after its SMS code was checked. Answers a list of LinkAccountEntity. */
    private Object linkedAccounts(Call call) {
        String mobile = mobile(call.param("mobile"));
        needResetTicket(mobile);
        return Reply.list(linkAccounts(store.byMobile(mobile)));
    }

    /** Form: mobile, accountId, pwd. */
    private Object resetBySms(Call call) {
        String mobile = mobile(call.param("mobile"));
        needResetTicket(mobile);
        String password = newPassword(call.param("pwd"));
        for (Store.Account a : store.byMobile(mobile)) {
            if (a.id.equals(call.param("accountId"))) {
                Store.setPassword(a, password);
                resetTickets.remove(mobile);
                return null;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "账号不存在");
    }

    /** Form: email. Mails a reset link to the account whose verified email it is. */
    private Object sendResetMail(Call call) {
        String email = Reply.need(call.param("email"), "请输入邮箱");
        for (Store.Account a : store.accounts.values()) {
            if (a.emailVerified && email.equalsIgnoreCase(a.email)) {
                mail(email, "reset", a, PP + "reset/pwd/email", "重置密码");
                return null;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "该邮箱未绑定账号");
    }

    /** The reset mail's link: GET shows a form, POST (key, pwd) sets the new password. */
    private Object resetMailPage(Call call) {
        String key = call.param("key");
        String[] link = key == null ? null : mailLinks.get(key);
        if (link == null || !"reset".equals(link[0]) || System.currentTimeMillis() - Long.parseLong(link[3]) > TICKET_TTL) {
            return page("链接无效或已过期");
        }
        if ("GET".equals(call.method)) {
            return page("<form method='post'><input type='hidden' name='key' value='" + key + "'>"
                    + "新密码 <input type='password' name='pwd'> <button>重置密码</button></form>");
        }
        try {
            Store.setPassword(store.accounts.get(link[1]), newPassword(call.param("pwd")));
        } catch (Reply.Failure f) {
            return page(f.getMessage());
        }
        mailLinks.remove(key);
        return page("密码已重置,请用新密码登录");
    }

    /** Form: oldPwd, pwd. */
    private Object changePassword(Call call) {
        Store.Account me = call.account();
        if (me.passwordHash == null) {
            throw Reply.fail(Reply.BAD_PARAM, "尚未设置密码");
        }
        if (!Store.checkPassword(me, call.param("oldPwd"))) {
            throw Reply.fail(Reply.BAD_LOGIN, "原密码错误");
        }
        Store.setPassword(me, newPassword(call.param("pwd")));
        return null;
    }

    /** Form: pwd; only for an account without a password yet. */
    private Object setPassword(Call call) {
        Store.Account me = call.account();
        if (me.passwordHash != null) {
            throw Reply.fail(Reply.EXISTS, "已设置过密码,请使用修改密码");
        }
        Store.setPassword(me, newPassword(call.param("pwd")));
        return null;
    }

    private static String newPassword(String password) {
        String p = Reply.need(password, "请输入密码");
        if (p.length() < 6 || p.length() > 20) {
            throw Reply.fail(Reply.BAD_PARAM, "密码长度应为6-20位");
        }
        return p;
    }

    // ---- bindings

    /** Form: mobile, smsCode. */
    private Object changeMobile(Call call) {
        Store.Account me = call.account();
        String mobile = mobile(call.param("mobile"));
        checkSms(mobile, call.param("smsCode"));
        List<Store.Account> owners = store.byMobile(mobile);
        owners.remove(me);
        if (!owners.isEmpty()) {
            throw Reply.fail(Reply.EXISTS, "该手机号已被其他账号绑定");
        }
        me.mobile = mobile;
        codes.useSms(mobile);
        return null;
    }

    /** Form: email, sync. The email is kept unverified until the mailed link is opened. */
    private Object bindEmail(Call call) {
        Store.Account me = call.account();
        String email = Reply.need(call.param("email"), "请输入邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.fail(Reply.BAD_PARAM, "邮箱格式不正确");
        }
        for (Store.Account a : store.accounts.values()) {
            if (a != me && a.emailVerified && email.equalsIgnoreCase(a.email)) {
                throw Reply.fail(Reply.EXISTS, "该邮箱已被其他账号绑定");
            }
        }
        me.email = email;
        me.emailVerified = false;
        mail(email, "verify", me, PP + "user/email/verify", "验证邮箱");
        return null;
    }

    /** The verification mail's link (query: key). */
    private Object verifyEmail(Call call) {
        String[] link = call.param("key") == null ? null : mailLinks.remove(call.param("key"));
        Store.Account account = link == null || !"verify".equals(link[0]) ? null : store.accounts.get(link[1]);
        if (account == null || !link[2].equals(account.email)) {
            return page("链接无效或已过期");
        }
        account.emailVerified = true;
        return page("邮箱 " + account.email + " 已验证");
    }

    /** Answers BindAccountEntity: mobile, email and the bound third-party identities. */
    private Object bindings(Call call) {
        Store.Account me = call.account();
        List<JsonObject> vos = new ArrayList<>();
        for (Map.Entry<String, Store.Third> t : me.thirds.entrySet()) {
            vos.add(Reply.obj("id", t.getValue().id, "openid", t.getValue().openid, "openidType", t.getKey(), "nickname", t.getValue().nickname));
        }
        return Reply.obj("mobile", me.mobile, "mobileStatus", me.mobile == null ? 0 : 1,
                "email", me.email, "emailStatus", me.emailVerified ? 1 : 0, "vos", vos);
    }

    private Object unbind(Call call) {
        Store.Account me = call.account();
        String type = thirdType(call.pathParam("type"));
        if (me.thirds.remove(type) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "未绑定" + THIRD_NAMES.get(type) + "账号");
        }
        return null;
    }

    // ---- identity and the user's info

    /**
     * Path: position (a tree) or industry (a list). Query: id (a chosen position), ids (chosen
     * industries, comma-joined); without them the logged-in user's own choice is marked checked.
     */
    private Object identityList(Call call) {
        String type = call.pathParam("type");
        if (!identities.has(type)) {
            throw Reply.fail(Reply.NOT_FOUND, "身份类型不存在");
        }
        Store.Account me = store.accountByToken(call.header("token"));
        List<String> chosen = new ArrayList<>();
        String given = "position".equals(type) ? call.param("id") : call.param("ids");
        if (!Reply.blank(given)) {
            chosen.addAll(List.of(given.split(",")));
        } else if (me != null && "position".equals(type) && me.position != null) {
            chosen.add(me.position);
        } else if (me != null && "industry".equals(type)) {
            chosen.addAll(me.industries);
        }
        return Reply.list(identityView(identities.getAsJsonArray(type), chosen));
    }

    private List<JsonObject> identityView(Iterable<JsonElement> items, List<String> chosen) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("id").getAsString();
            JsonObject v = Reply.obj("id", id, "name", item.get("name").getAsString(),
                    "iconAmDefault", store.baseUrl + "files/identity/" + id + ".png",
                    "iconAmChecked", store.baseUrl + "files/identity/" + id + "-on.png");
            boolean checked = chosen.contains(id);
            if (item.has("childs")) {
                List<JsonObject> childs = identityView(item.getAsJsonArray("childs"), chosen);
                v.add("childs", Reply.GSON.toJsonTree(childs));
                checked |= childs.stream().anyMatch(c -> c.get("checked").getAsBoolean());
            }
            v.addProperty("checked", checked);
            list.add(v);
        }
        return list;
    }

    /** The JSON item of the position or industry with this id; positions are the tree's leaves. */
    private JsonObject identity(String type, String id) {
        for (JsonObject item : flatten(identities.getAsJsonArray(type))) {
            if (item.get("id").getAsString().equals(id) && !item.has("childs")) {
                return item;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "所选身份不存在");
    }

    private static List<JsonObject> flatten(Iterable<JsonElement> items) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : items) {
            all.add(e.getAsJsonObject());
            if (e.getAsJsonObject().has("childs")) {
                all.addAll(flatten(e.getAsJsonObject().getAsJsonArray("childs")));
            }
        }
        return all;
    }

    private Object savePosition(Call call) {
        Store.Account me = call.account();
        me.position = identity("position", Reply.need(call.param("position"), "请选择身份")).get("id").getAsString();
        return null;
    }

    /** JSON body: UpdateIndustryParams {industrys: [ids]}. */
    private Object saveIndustries(Call call) {
        Store.Account me = call.account();
        me.industries = industries(call.json().get("industrys"));
        return null;
    }

    private List<String> industries(JsonElement ids) {
        List<String> list = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                list.add(identity("industry", id.getAsString()).get("id").getAsString());
            }
        }
        return list;
    }

    /** JSON body: CompleteUserInfoEntity; each field that is given replaces the user's own. */
    private Object completeInfo(Call call) {
        Store.Account me = call.account();
        JsonObject info = call.json();
        String position = has(info, "position") ? identity("position", info.get("position").getAsString()).get("id").getAsString() : me.position;
        List<String> industries = has(info, "industry") ? industries(info.get("industry")) : me.industries;
        String avatar = has(info, "avatar") ? avatarUrl(info.get("avatar").getAsString()) : me.avatar;
        String name = has(info, "nickname") ? Reply.need(info.get("nickname").getAsString(), "请输入姓名") : me.name;
        me.position = position;
        me.industries = industries;
        me.avatar = avatar;
        me.name = name;
        if (has(info, "companyName")) {
            me.companyName = info.get("companyName").getAsString().trim();
        }
        if (has(info, "selfInfo")) {
            me.selfInfo = info.get("selfInfo").getAsString().trim();
        }
        return null;
    }

    private static boolean has(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    /** Answers UserInfoEntity. */
    private Object userInfo(Store.Account me) {
        List<String> industryNames = new ArrayList<>();
        for (String id : me.industries) {
            industryNames.add(identity("industry", id).get("name").getAsString());
        }
        return Reply.obj("avatar", me.avatar, "name", me.name, "companyName", me.companyName,
                "pone", me.mobile, "email", me.email, "birthday", me.birthday, "qq", me.qq, "height", me.height,
                "selfInfo", me.selfInfo, "hasPassword", me.passwordHash != null,
                "identityPosition", me.position,
                "identityPositionName", me.position == null ? null : identity("position", me.position).get("name").getAsString(),
                "identityIndustry", String.join(",", me.industries),
                "identityIndustryName", String.join(",", industryNames));
    }

    // ---- uploads

    /** Answers UploadImagePolicy for the host upload/image. me may be null (no login). */
    private Object uploadPolicy(Store.Account me, String folder) {
        return store.uploadPolicy(me, folder, "upload/image");
    }

    /** Multipart: token (the policy), file. Stores the picture; answers UploadImgResponse. */
    private Object upload(Call call) {
        String[] policy = store.uploadPolicyOf(call);
        return store.putPicture(call.parts.get("file"), "files/" + policy[1], "f");
    }

    /** Form: avatar, the URL of a picture uploaded here. */
    private Object saveAvatar(Call call) {
        Store.Account me = call.account();
        me.avatar = avatarUrl(call.param("avatar"));
        return null;
    }

    private String avatarUrl(String url) {
        if (store.fileAt(Reply.need(url, "请上传头像")) == null) {
            throw Reply.fail(Reply.BAD_PARAM, "头像地址无效");
        }
        return url;
    }

    private Object logout(Call call) {
        String token = call.header("token");
        if (token != null) {
            store.tokens.remove(token);
        }
        return null;
    }

    // ---- shared pieces

    /** Answers LoginEntity. */
    private static JsonObject loginEntity(Store.Account a, String token) {
        boolean baseInfo = a.company ? !a.contact.isEmpty() : a.name != null && a.position != null;
        return Reply.obj("token", token, "userId", a.id, "accountId", a.id,
                "hasvValidMobile", a.mobile != null, "hasBaseInfo", baseInfo);
    }

    /** Answers LinkAccountEntity items. */
    private static List<JsonObject> linkAccounts(List<Store.Account> accounts) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Account a : accounts) {
            list.add(Reply.obj("id", a.id, "account", a.account, "emailStatus", a.emailVerified ? "1" : "0",
                    "mobileStatus", a.mobile != null));
        }
        return list;
    }

    /** Prints the mail with its link to the log, the link good for one use. */
    private void mail(String email, String purpose, Store.Account account, String path, String action) {
        String key = Store.randomHex(16);
        mailLinks.put(key, new String[]{purpose, account.id, email, String.valueOf(System.currentTimeMillis())});
        store.mailbox.put(email, store.baseUrl + path + "?key=" + key);
        System.out.println("[backend] Mail to " + email + " (" + action + "): " + store.baseUrl + path + "?key=" + key);
    }

    private static Reply page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body>" + body + "</body></html>";
        return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String mobile(String mobile) {
        String m = Reply.need(mobile, "请输入手机号");
        if (!m.matches("1\\d{10}")) {
            throw Reply.fail(Reply.BAD_PARAM, "请输入正确的手机号");
        }
        return m;
    }

    private static String thirdType(String type) {
        if (!THIRD_NAMES.containsKey(type)) {
            throw Reply.fail(Reply.BAD_PARAM, "不支持的第三方账号类型");
        }
        return type;
    }

    private static int integer(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误");
        }
    }
}
