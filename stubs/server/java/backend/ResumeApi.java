// Stands in for the app's backend: the job seekers' own resumes (RecruitmentApiService's resume, privacy and application-detail endpoints).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each seeker's resume from /resume-seed.json, as RecruitmentMineResponse reads it: the base info,
 * the intention, work, education, projects, skills, tags and works (with their pictures), the
 * completeness (ratio), the privacy switch and the companies it is hidden from. Every save checks
 * what the app sent and works out the names from the codes of sys/data (mine-seed.json's
 * dictionary, which MineApi serves), so the overview shows what was saved.
 *
 * <p>Saving the base info the first time creates the resume and lets the account apply for jobs
 * (RecruitmentApi.withResume). The seed's applications go into RecruitmentApi's records (which
 * applyjob/{type} lists), each with the interview invitation or the rejection that the company
 * sent, which applyjob/interview/{id}, .../interview/msg/{id} and applyjob/weedout/{id} answer for
 * the job's id.
 */
final class ResumeApi {
    private static final String ZP = "zhaopin/appapi/";
    private static final Map<String, String> SEXES = Map.of("M", "男", "F", "女");
    private static final Map<String, String> MARRIAGES = Map.of("0", "未婚", "1", "已婚", "2", "保密");

    private final Store store;
    private final RecruitmentApi recruitment;
    /** dictionary type (region, degree, industry, position, companyscale, workstatus) -> code -> name */
    private final Map<String, Map<String, String>> names = new HashMap<>();
    /** skill level ("20" ... "100") -> its name */
    private final Map<String, String> skillLevels = new LinkedHashMap<>();
    /** account id -> resume */
    final Map<String, Resume> resumes = new HashMap<>();
    /** account id -> job id -> the interview invitation (RecruitmentInterview) */
    private final Map<String, Map<String, JsonObject>> interviews = new HashMap<>();
    /** account id -> job id -> the rejection (RecruitmentWeedout) */
    private final Map<String, Map<String, JsonObject>> weedouts = new HashMap<>();
    /** upload policy -> {account id, time} */

    /** One seeker's resume; each entry is kept as the app's entity reads it. */
    static final class Resume {
        final String id;
        final String accountId;
        /** RecruitmentDetail's own fields, as saved (codes); the names are added when it is shown. */
        final JsonObject base = new JsonObject();
        String selfDescribe;
        JsonObject intension;
        final List<JsonObject> works = new ArrayList<>();
        final List<JsonObject> educations = new ArrayList<>();
        final List<JsonObject> projects = new ArrayList<>();
        final List<JsonObject> skills = new ArrayList<>();
        final List<JsonObject> tags = new ArrayList<>();
        final List<JsonObject> compositions = new ArrayList<>();
        /** The companies it is hidden from, as RecruitmentWork (id, companyName). */
        final List<JsonObject> excluded = new ArrayList<>();
        boolean open = true;
        long refreshed;

        Resume(String id, String accountId) {
            this.id = id;
            this.accountId = accountId;
        }
    }

    ResumeApi(Store store, RecruitmentApi recruitment) {
        this.store = store;
        this.recruitment = recruitment;
        JsonObject dictionary = JsonParser.parseString(Store.readResource("/mine-seed.json")).getAsJsonObject().getAsJsonObject("dictionary");
        for (String type : dictionary.keySet()) {
            Map<String, String> known = new LinkedHashMap<>();
            collectNames(dictionary.getAsJsonArray(type), known);
            names.put(type, known);
        }
        JsonObject seed = JsonParser.parseString(Store.readResource("/resume-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Store.Account a = gson.fromJson(e, Store.Account.class);
            store.accounts.putIfAbsent(a.id, a);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("skillLevels").entrySet()) {
            skillLevels.put(e.getKey(), e.getValue().getAsString());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("resumes")) {
            seedResume(e.getAsJsonObject(), now);
        }
    }

    /** Puts a resume of the seed in through the same checks as the app's saves. */
    private void seedResume(JsonObject s, long now) {
        Store.Account account = store.accounts.get(s.get("account").getAsString());
        Resume r = create(account);
        saveBase(r, checkBase(fields(s.getAsJsonObject("base"))));
        r.open = s.get("open").getAsBoolean();
        r.selfDescribe = s.has("selfDescribe") ? s.get("selfDescribe").getAsString() : null;
        r.refreshed = now;
        if (s.has("intension")) {
            saveIntension(r, fields(s.getAsJsonObject("intension")));
        }
        for (JsonElement w : array(s, "works")) {
            saveWork(r, fields(w.getAsJsonObject()));
        }
        for (JsonElement w : array(s, "educations")) {
            saveEducation(r, fields(w.getAsJsonObject()));
        }
        for (JsonElement w : array(s, "projects")) {
            saveProject(r, fields(w.getAsJsonObject()));
        }
        for (JsonElement w : array(s, "skills")) {
            saveSkill(r, fields(w.getAsJsonObject()));
        }
        JsonArray tags = new JsonArray();
        for (JsonElement t : array(s, "tags")) {
            tags.add(Reply.obj("tag", t.getAsString()));
        }
        saveTags(r, tags);
        for (JsonElement w : array(s, "compositions")) {
            JsonObject c = w.getAsJsonObject().deepCopy();
            JsonArray images = c.remove("images").getAsJsonArray();
            saveComposition(r, Reply.obj("composition", c, "imgs", images));
        }
        for (JsonElement w : array(s, "excludedCompanies")) {
            exclude(r, w.getAsString());
        }
        for (JsonElement w : array(s, "applications")) {
            JsonObject a = w.getAsJsonObject();
            String jobId = recruitment.job(a.get("jobId").getAsString()).get("id").getAsString();
            RecruitmentApi.Application application = new RecruitmentApi.Application(jobId, a.get("source").getAsString(),
                    now - a.get("daysAgo").getAsLong() * 86_400_000L);
            application.status = a.get("status").getAsInt();
            recruitment.applicationsOf(account).put(jobId, application);
            if (a.has("interview")) {
                interviews.computeIfAbsent(account.id, k -> new HashMap<>()).put(jobId, a.getAsJsonObject("interview"));
            }
            if (a.has("weedout")) {
                JsonObject weedout = a.getAsJsonObject("weedout").deepCopy();
                weedout.addProperty("createTime", day(application.time));
                weedouts.computeIfAbsent(account.id, k -> new HashMap<>()).put(jobId, weedout);
            }
        }
    }

    void register(Router r) {
        r.get(ZP + "resume/detail", this::detail);
        r.get(ZP + "resume/ratio", call -> {
            Resume resume = resumes.get(seeker(call).id);
            return resume == null ? "0" : String.valueOf(ratio(resume));
        });
        r.post(ZP + "resume/baseInfo", this::baseInfo);
        r.post(ZP + "resume/self/assessment", call -> {
            Resume resume = resume(call);
            String text = call.param("selfDescribe");
            if (text != null && text.length() > 1000) {
                throw Reply.fail(Reply.BAD_PARAM, "自我评价不能超过1000字");
            }
            resume.selfDescribe = Reply.blank(text) ? null : text.trim();
            return null;
        });
        r.post(ZP + "resume/headimg", call -> {
            Resume resume = resume(call);
            resume.base.addProperty("headimg", picture(call.param("headimg"), "请上传头像"));
            return null;
        });
        r.get(ZP + "resume/image/policy", this::uploadPolicy);
        r.post("upload/resume/image", this::upload);
        r.post("upload/", this::uploadPicture);
        r.post(ZP + "resume/refresh", call -> {
            resume(call).refreshed = System.currentTimeMillis();
            return null;
        });
        r.post(ZP + "resume/intension", call -> {
            saveIntension(resume(call), call.form);
            return null;
        });
        r.post(ZP + "resume/work", call -> {
            saveWork(resume(call), call.form);
            return null;
        });
        r.post(ZP + "resume/work/{id}", call -> remove(resume(call).works, call.pathParam("id"), "该工作经历不存在"));
        r.post(ZP + "resume/education", call -> {
            saveEducation(resume(call), call.form);
            return null;
        });
        r.post(ZP + "resume/education/{id}", call -> remove(resume(call).educations, call.pathParam("id"), "该教育经历不存在"));
        r.post(ZP + "resume/project", call -> {
            saveProject(resume(call), call.form);
            return null;
        });
        r.post(ZP + "resume/project/{id}", call -> remove(resume(call).projects, call.pathParam("id"), "该项目经验不存在"));
        r.post(ZP + "resume/skill", call -> {
            saveSkill(resume(call), call.form);
            return null;
        });
        r.post(ZP + "resume/skill/{id}", call -> remove(resume(call).skills, call.pathParam("id"), "该技能不存在"));
        r.get(ZP + "resume/tags", call -> Reply.list(resume(call).tags));
        r.post(ZP + "resume/tags", call -> {
            Resume resume = resume(call);
            JsonElement body;
            try {
                body = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw Reply.fail(Reply.BAD_PARAM, "请求数据格式错误");
            }
            if (!body.isJsonArray()) {
                throw Reply.fail(Reply.BAD_PARAM, "请求数据格式错误");
            }
            saveTags(resume, body.getAsJsonArray());
            return null;
        });
        r.post(ZP + "resume/composition", call -> {
            saveComposition(resume(call), call.json());
            return null;
        });
        r.post(ZP + "resume/composition/{id}", call -> remove(resume(call).compositions, call.pathParam("id"), "该作品不存在"));

        r.get(ZP + "setting/excludeCompany", call -> Reply.list(resume(call).excluded));
        r.post(ZP + "setting/excludeCompany", call -> {
            exclude(resume(call), Reply.need(call.param("companyName"), "请输入企业名称"));
            return null;
        });
        r.post(ZP + "setting/excludeCompany/{id}", call -> remove(resume(call).excluded, call.pathParam("id"), "该屏蔽企业不存在"));
        r.post(ZP + "setting/seclusion", call -> {
            Resume resume = resume(call);
            String open = Reply.need(call.param("open"), "缺少公开设置");
            if (!"true".equals(open) && !"false".equals(open)) {
                throw Reply.fail(Reply.BAD_PARAM, "公开设置错误");
            }
            resume.open = Boolean.parseBoolean(open);
            return null;
        });
        r.get(ZP + "zhaopin/suggest", this::suggest);

        r.get(ZP + "applyjob/interview/{id}", call -> Reply.list(interview(call)));
        r.get(ZP + "applyjob/interview/msg/{applyId}", call -> {
            call.pathParams.put("id", call.pathParam("applyId"));
            return Reply.list(interview(call));
        });
        r.get(ZP + "applyjob/weedout/{id}", call -> {
            Store.Account account = seeker(call);
            JsonObject weedout = weedouts.getOrDefault(account.id, Map.of()).get(call.pathParam("id"));
            RecruitmentApi.Application a = recruitment.applicationsOf(account).get(call.pathParam("id"));
            if (weedout == null || a == null || a.status != 5) {
                throw Reply.fail(Reply.NOT_FOUND, "没有该职位的淘汰记录");
            }
            return weedout;
        });
    }

    // ---- the resume

    /** Answers RecruitmentMineResponse; no data when the account has no resume yet. */
    private Object detail(Call call) {
        Store.Account account = seeker(call);
        Resume r = resumes.get(account.id);
        if (r == null) {
            return null;
        }
        JsonObject answer = Reply.obj("resume", detailView(r, account), "resumeIntension", r.intension,
                "resumeWorks", r.works, "resumeEducations", r.educations, "resumeProjects", r.projects,
                "resumeTags", r.tags, "resumeCompositions", r.compositions, "resumeSkills", r.skills,
                "ratio", String.valueOf(ratio(r)),
                "loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(r.refreshed)));
        return answer;
    }

    /** The base info as RecruitmentDetail: the saved codes with their names, age and years of work. */
    private JsonObject detailView(Resume r, Store.Account account) {
        JsonObject d = r.base.deepCopy();
        d.addProperty("id", r.id);
        d.addProperty("userId", account.id);
        d.addProperty("mobile", account.mobile);
        d.addProperty("open", r.open);
        d.addProperty("selfDescribe", r.selfDescribe);
        d.addProperty("sexName", SEXES.get(str(d, "sex")));
        d.addProperty("marriageName", MARRIAGES.get(str(d, "marriage")));
        d.addProperty("degreeName", names.get("degree").get(str(d, "degree")));
        d.addProperty("nowCityName", names.get("region").get(str(d, "nowCity")));
        d.addProperty("birthCityName", names.get("region").get(str(d, "birthCity")));
        LocalDate today = LocalDate.now();
        d.addProperty("age", String.valueOf(Period.between(LocalDate.parse(str(d, "birthday")), today).getYears()));
        if (!str(d, "workDate").isEmpty()) {
            d.addProperty("workYear", String.valueOf(Math.max(0,
                    Period.between(YearMonth.parse(str(d, "workDate")).atDay(1), today).getYears())));
        }
        if (!r.works.isEmpty()) {
            d.addProperty("lastCompany", str(r.works.get(0), "companyName"));
            d.addProperty("lastPosition", str(r.works.get(0), "jobTitle"));
        }
        return d;
    }

    /**
     * How complete the resume is, in percent: the base info 25, the intention 15, the
     * self-assessment 10, work and education 15 each, projects, skills, tags and works 5 each.
     */
    private static int ratio(Resume r) {
        int ratio = 25;
        ratio += r.intension != null ? 15 : 0;
        ratio += r.selfDescribe != null ? 10 : 0;
        ratio += r.works.isEmpty() ? 0 : 15;
        ratio += r.educations.isEmpty() ? 0 : 15;
        ratio += r.projects.isEmpty() ? 0 : 5;
        ratio += r.skills.isEmpty() ? 0 : 5;
        ratio += r.tags.isEmpty() ? 0 : 5;
        ratio += r.compositions.isEmpty() ? 0 : 5;
        return ratio;
    }

    /**
     * Form: id (the resume's; none for a new one), name, sex (M/F), birthday (yyyy-MM-dd), nowCity,
     * birthCity, degree, marriage (0/1/2), workDate (yyyy-MM), height, email, qq, headimg, selfInfo.
     * The first save creates the resume.
     */
    private Object baseInfo(Call call) {
        Store.Account account = seeker(call);
        Resume r = resumes.get(account.id);
        String id = call.param("id");
        if (!Reply.blank(id) && (r == null || !r.id.equals(id.trim()))) {
            throw Reply.fail(Reply.NOT_FOUND, "简历不存在");
        }
        JsonObject checked = checkBase(call.form);
        if (r == null) {
            r = create(account);
            r.refreshed = System.currentTimeMillis();
        }
        saveBase(r, checked);
        return null;
    }

    /** The checked base info in place of what the resume held. */
    private static void saveBase(Resume r, JsonObject checked) {
        for (String field : new ArrayList<>(r.base.keySet())) {
            r.base.remove(field);
        }
        for (Map.Entry<String, JsonElement> e : checked.entrySet()) {
            r.base.add(e.getKey(), e.getValue());
        }
    }

    private JsonObject checkBase(Map<String, String> form) {
        JsonObject b = new JsonObject();
        b.addProperty("name", Reply.need(form.get("name"), "姓名不能为空"));
        b.addProperty("sex", known(SEXES, form.get("sex"), "请选择性别"));
        String birthday = Reply.need(form.get("birthday"), "请选择出生日期");
        try {
            if (!LocalDate.parse(birthday).isBefore(LocalDate.now())) {
                throw Reply.fail(Reply.BAD_PARAM, "出生日期错误");
            }
        } catch (DateTimeParseException e) {
            throw Reply.fail(Reply.BAD_PARAM, "出生日期格式错误");
        }
        b.addProperty("birthday", birthday);
        b.addProperty("nowCity", code("region", form.get("nowCity"), "请选择现居住地"));
        b.addProperty("birthCity", code("region", form.get("birthCity"), "请选择籍贯"));
        b.addProperty("degree", code("degree", form.get("degree"), "请选择学历"));
        b.addProperty("marriage", known(MARRIAGES, form.get("marriage"), "请选择婚姻状况"));
        String workDate = trim(form.get("workDate"));
        if (!workDate.isEmpty()) {
            month(workDate, "参加工作日期格式错误");
        }
        b.addProperty("workDate", workDate);
        String height = trim(form.get("height"));
        if (!height.isEmpty() && !height.matches("\\d{2,3}")) {
            throw Reply.fail(Reply.BAD_PARAM, "身高格式错误");
        }
        b.addProperty("height", height);
        String email = trim(form.get("email"));
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Reply.fail(Reply.BAD_PARAM, "邮箱格式错误");
        }
        b.addProperty("email", email);
        String qq = trim(form.get("qq"));
        if (!qq.isEmpty() && !qq.matches("\\d{5,12}")) {
            throw Reply.fail(Reply.BAD_PARAM, "QQ号格式错误");
        }
        b.addProperty("qq", qq);
        String headimg = trim(form.get("headimg"));
        b.addProperty("headimg", headimg.isEmpty() ? "" : picture(headimg, "请上传头像"));
        b.addProperty("selfInfo", trim(form.get("selfInfo")));
        return b;
    }

    private Resume create(Store.Account account) {
        Resume r = new Resume(store.newId("r"), account.id);
        resumes.put(account.id, r);
        recruitment.withResume.add(account.id);
        return r;
    }

    /**
     * Form: industry, city, position ("|"-joined codes, at most 3 each), nowStatus, positionTitle,
     * salaryMin, salaryMax (K a month), salaryNegotiable (1/0). Answers nothing; the overview shows
     * it as RecruitmentIntension.
     */
    private void saveIntension(Resume r, Map<String, String> form) {
        JsonObject i = r.intension == null ? Reply.obj("id", store.newId("in"), "resumeId", r.id) : r.intension;
        String industry = codes("industry", form.get("industry"), "请选择行业类别");
        String city = codes("region", form.get("city"), "请选择工作地点");
        String position = codes("position", form.get("position"), "请选择职位类别");
        String status = code("workstatus", form.get("nowStatus"), "请选择工作状态");
        String title = Reply.need(form.get("positionTitle"), "请输入职位名称");
        int min = salary(form.get("salaryMin"));
        int max = salary(form.get("salaryMax"));
        if (min > max) {
            throw Reply.fail(Reply.BAD_PARAM, "月薪范围错误");
        }
        String negotiable = trim(form.get("salaryNegotiable"));
        if (!"1".equals(negotiable) && !"0".equals(negotiable)) {
            throw Reply.fail(Reply.BAD_PARAM, "薪资面议设置错误");
        }
        i.addProperty("industry", industry);
        i.addProperty("industryNames", joinNames("industry", industry));
        i.addProperty("city", city);
        i.addProperty("cityNames", joinNames("region", city));
        i.addProperty("position", position);
        i.addProperty("positionNames", joinNames("position", position));
        i.addProperty("nowStatus", status);
        i.addProperty("nowStatusStr", names.get("workstatus").get(status));
        i.addProperty("positionTitle", title);
        i.addProperty("salaryMin", String.valueOf(min));
        i.addProperty("salaryMax", String.valueOf(max));
        i.addProperty("salary", min + "K-" + max + "K");
        i.addProperty("salaryNegotiable", "1".equals(negotiable));
        r.intension = i;
    }

    /** Form: id (none for a new one), companyName, jobTitle, companyIndustry, companySize, startDate, endDate, jobDescribe. */
    private void saveWork(Resume r, Map<String, String> form) {
        JsonObject w = entry(r, r.works, form.get("id"), "该工作经历不存在");
        String title = Reply.need(form.get("jobTitle"), "请输入职位名称");
        String industry = codes("industry", form.get("companyIndustry"), "请选择行业类别");
        String[] dates = dates(form, "任职时间");
        String company = Reply.need(form.get("companyName"), "请输入公司名称");
        String size = code("companyscale", form.get("companySize"), "请选择公司规模");
        w.addProperty("jobTitle", title);
        w.addProperty("companyName", company);
        w.addProperty("companyIndustry", industry);
        w.addProperty("companyIndustryNames", joinNames("industry", industry));
        w.addProperty("companySize", size);
        w.addProperty("companySizeName", names.get("companyscale").get(size));
        dated(w, dates);
        w.addProperty("jobDescribe", trim(form.get("jobDescribe")));
        put(r.works, w);
    }

    /** Form: id (none or empty for a new one), schoolName, specialty, degree, startDate, endDate. */
    private void saveEducation(Resume r, Map<String, String> form) {
        JsonObject e = entry(r, r.educations, form.get("id"), "该教育经历不存在");
        String school = Reply.need(form.get("schoolName"), "请输入学校名称");
        String specialty = Reply.need(form.get("specialty"), "请输入专业名称");
        String[] dates = dates(form, "在校时间");
        String degree = code("degree", form.get("degree"), "请选择学历");
        e.addProperty("schoolName", school);
        e.addProperty("specialty", specialty);
        e.addProperty("degree", degree);
        e.addProperty("degreeName", names.get("degree").get(degree));
        dated(e, dates);
        put(r.educations, e);
    }

    /** Form: id (none or empty for a new one), projectName, projectDuty, projectDescribe, startDate, endDate. */
    private void saveProject(Resume r, Map<String, String> form) {
        JsonObject p = entry(r, r.projects, form.get("id"), "该项目经验不存在");
        String name = Reply.need(form.get("projectName"), "请输入项目名称");
        String duty = Reply.need(form.get("projectDuty"), "请输入项目职责");
        String[] dates = dates(form, "项目时间");
        p.addProperty("projectName", name);
        p.addProperty("projectDuty", duty);
        p.addProperty("projectDescribe", trim(form.get("projectDescribe")));
        dated(p, dates);
        put(r.projects, p);
    }

    /** Form: id (none or empty for a new one), skillName, level (20, 40, 60, 80 or 100). */
    private void saveSkill(Resume r, Map<String, String> form) {
        JsonObject s = entry(r, r.skills, form.get("id"), "该技能不存在");
        String name = Reply.need(form.get("skillName"), "请输入技能名称");
        String level = trim(form.get("level"));
        if (!skillLevels.containsKey(level)) {
            throw Reply.fail(Reply.BAD_PARAM, "请选择掌握程度");
        }
        s.addProperty("skillName", name);
        s.addProperty("level", level);
        s.addProperty("levelName", skillLevels.get(level));
        if (!s.has("createTime")) {
            s.addProperty("createTime", day(System.currentTimeMillis()));
        }
        put(r.skills, s);
    }

    /** The whole tag list (RecruitmentTag, by its tag), in place of the old one. */
    private void saveTags(Resume r, JsonArray sent) {
        List<JsonObject> tags = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : sent) {
            String tag = e.isJsonObject() ? trim(str(e.getAsJsonObject(), "tag")) : "";
            if (tag.isEmpty()) {
                throw Reply.fail(Reply.BAD_PARAM, "标签不能为空");
            }
            if (tag.length() > 50) {
                throw Reply.fail(Reply.BAD_PARAM, "标签不能超过50字");
            }
            if (seen.contains(tag)) {
                continue;
            }
            seen.add(tag);
            JsonObject old = null;
            for (JsonObject t : r.tags) {
                if (tag.equals(str(t, "tag"))) {
                    old = t;
                }
            }
            tags.add(old != null ? old : Reply.obj("id", store.newId("tg"), "resumeId", r.id, "tag", tag,
                    "createTime", day(System.currentTimeMillis())));
        }
        r.tags.clear();
        r.tags.addAll(tags);
    }

    /**
     * JSON (RecruitmentAchievementParams): composition {id (none for a new one), compositionName,
     * compositionDescribe, finishTime (yyyy-MM), coverImg}, imgs (the pictures, uploaded here).
     */
    private void saveComposition(Resume r, JsonObject body) {
        JsonObject sent = body.has("composition") && body.get("composition").isJsonObject() ? body.getAsJsonObject("composition") : new JsonObject();
        JsonObject c = entry(r, r.compositions, str(sent, "id"), "该作品不存在");
        String name = Reply.need(str(sent, "compositionName"), "请输入作品名称");
        String finished = Reply.need(str(sent, "finishTime"), "请选择完成时间");
        month(finished, "完成时间格式错误");
        List<String> images = new ArrayList<>();
        if (body.has("imgs") && body.get("imgs").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("imgs")) {
                images.add(picture(e.isJsonNull() ? null : e.getAsString(), "请选择作品图片"));
            }
        }
        if (images.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "请选择作品图片");
        }
        String describe = Reply.need(str(sent, "compositionDescribe"), "请输入作品描述");
        String cover = trim(str(sent, "coverImg"));
        c.addProperty("compositionName", name);
        c.addProperty("compositionDescribe", describe);
        c.addProperty("finishTime", finished);
        c.addProperty("coverImg", cover.isEmpty() ? images.get(0) : picture(cover, "封面图片无效"));
        c.add("images", Reply.GSON.toJsonTree(images));
        put(r.compositions, c);
    }

    // ---- privacy

    private void exclude(Resume r, String companyName) {
        for (JsonObject e : r.excluded) {
            if (companyName.equals(str(e, "companyName"))) {
                throw Reply.fail(Reply.EXISTS, "该企业已在屏蔽列表中");
            }
        }
        r.excluded.add(Reply.obj("id", store.newId("ex"), "resumeId", r.id, "companyName", companyName));
    }

    /** Query: keyword, type ("company"). The names of the companies that hold the keyword, up to ten. */
    private Object suggest(Call call) {
        seeker(call);
        if (!"company".equals(call.param("type"))) {
            throw Reply.fail(Reply.BAD_PARAM, "类型错误");
        }
        String keyword = trim(call.param("keyword")).toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            return Reply.list(found);
        }
        for (JsonObject company : recruitment.companies.values()) {
            for (String field : new String[]{"name", "companyLicenseName"}) {
                String name = str(company, field);
                if (!name.isEmpty() && name.toLowerCase(Locale.ROOT).contains(keyword) && !found.contains(name) && found.size() < 10) {
                    found.add(name);
                }
            }
        }
        return Reply.list(found);
    }

    // ---- application records

    /** The interview invitation of the user's application to the job (path: id), as a list of RecruitmentInterview. */
    private List<JsonObject> interview(Call call) {
        Store.Account account = seeker(call);
        String jobId = call.pathParam("id");
        RecruitmentApi.Application a = recruitment.applicationsOf(account).get(jobId);
        JsonObject invitation = interviews.getOrDefault(account.id, Map.of()).get(jobId);
        List<JsonObject> list = new ArrayList<>();
        if (a == null) {
            throw Reply.fail(Reply.NOT_FOUND, "没有该职位的投递记录");
        }
        if (a.status == 4 && invitation != null) {
            list.add(invitation);
        }
        return list;
    }

    // ---- uploads

    /** Answers UploadImagePolicy: the app posts each picture of the resume to host with the policy as its token. */
    private Object uploadPolicy(Call call) {
        return store.uploadPolicy(seeker(call), "resume/", "upload/resume/image");
    }

    /** Multipart: token (the policy), file. Stores the picture; answers UploadImgResponse. */
    private Object upload(Call call) {
        store.uploadPolicyOf(call);
        return store.putPicture(call.parts.get("file"), "files/resume/", "rf");
    }

    /**
     * The upload service that the recruit web centre sends its avatar to (the app's setting
     * upload.baseUrl): the service and the session token in the query; answers the picture's URL.
     */
    private Object uploadPicture(Call call) {
        if (store.accountByToken(call.query.get("token")) == null) {
            throw Reply.fail(Reply.TOKEN_OUT, "请先登录");
        }
        if (!"resumePicture".equals(call.query.get("service"))) {
            throw Reply.fail(Reply.BAD_PARAM, "未知的上传服务");
        }
        return store.putPicture(call.parts.get("file"), "files/resume/", "rp").get("fileUrl").getAsString();
    }

    // ---- shared pieces

    /** The signed-in personal account; a company account is turned away. */
    private static Store.Account seeker(Call call) {
        Store.Account account = call.account();
        if (account.company) {
            throw Reply.fail(Reply.BAD_PARAM, "请登录个人账号");
        }
        return account;
    }

    /** The signed-in seeker's resume; without one the call fails. */
    private Resume resume(Call call) {
        Resume r = resumes.get(seeker(call).id);
        if (r == null) {
            throw Reply.fail(Reply.NOT_FOUND, "请先填写个人基本资料");
        }
        return r;
    }

    /** The entry with the id to edit, or a new one when the id is blank. */
    private JsonObject entry(Resume r, List<JsonObject> list, String id, String missing) {
        if (Reply.blank(id)) {
            return Reply.obj("id", store.newId("re"), "resumeId", r.id);
        }
        for (JsonObject e : list) {
            if (id.trim().equals(str(e, "id"))) {
                return e;
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, missing);
    }

    /** Adds a new entry, then keeps the section latest first (by start date where it has one). */
    private static void put(List<JsonObject> list, JsonObject entry) {
        if (!list.contains(entry)) {
            list.add(entry);
        }
        list.sort(Comparator.comparing((JsonObject e) -> str(e, "startDate").isEmpty() ? str(e, "finishTime") : str(e, "startDate")).reversed());
    }

    private static Object remove(List<JsonObject> list, String id, String missing) {
        if (!list.removeIf(e -> str(e, "id").equals(id))) {
            throw Reply.fail(Reply.NOT_FOUND, missing);
        }
        return null;
    }

    /** startDate and endDate (yyyy-MM), the start not after the end. */
    private static String[] dates(Map<String, String> form, String what) {
        String start = Reply.need(form.get("startDate"), "请选择" + what + " (始)");
        String end = Reply.need(form.get("endDate"), "请选择" + what + " (终)");
        if (month(start, what + "格式错误").isAfter(month(end, what + "格式错误"))) {
            throw Reply.fail(Reply.BAD_PARAM, what + "的开始不能晚于结束");
        }
        return new String[]{start, end};
    }

    private static void dated(JsonObject entry, String[] dates) {
        entry.addProperty("startDate", dates[0]);
        entry.addProperty("endDate", dates[1]);
        entry.addProperty("dateStr", dates[0] + " 至 " + dates[1]);
    }

    private static YearMonth month(String text, String message) {
        try {
            return YearMonth.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw Reply.fail(Reply.BAD_PARAM, message);
        }
    }

    private static int salary(String text) {
        try {
            int k = Integer.parseInt(Reply.need(text, "请选期望月薪"));
            if (k <= 0) {
                throw new NumberFormatException();
            }
            return k;
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "月薪格式错误");
        }
    }

    /** A picture this server stores (uploaded or seeded). */
    private String picture(String url, String missing) {
        if (store.fileAt(Reply.need(url, missing)) == null) {
            throw Reply.fail(Reply.BAD_PARAM, "图片地址无效");
        }
        return url.trim();
    }

    /** A code of the dictionary's type. */
    private String code(String type, String value, String missing) {
        String code = Reply.need(value, missing);
        if (!names.get(type).containsKey(code)) {
            throw Reply.fail(Reply.BAD_PARAM, missing);
        }
        return code;
    }

    /** One to three "|"-joined codes of the dictionary's type. */
    private String codes(String type, String value, String missing) {
        String[] codes = Reply.need(value, missing).split("\\|");
        if (codes.length > 3) {
            throw Reply.fail(Reply.BAD_PARAM, "最多选择3个");
        }
        for (String c : codes) {
            code(type, c, missing);
        }
        return String.join("|", codes);
    }

    private String joinNames(String type, String codes) {
        List<String> list = new ArrayList<>();
        for (String c : codes.split("\\|")) {
            list.add(names.get(type).get(c));
        }
        return String.join(",", list);
    }

    private static String known(Map<String, String> choices, String value, String missing) {
        String v = Reply.need(value, missing);
        if (!choices.containsKey(v)) {
            throw Reply.fail(Reply.BAD_PARAM, missing);
        }
        return v;
    }

    private static void collectNames(JsonArray choices, Map<String, String> into) {
        if (choices == null) {
            return;
        }
        for (JsonElement e : choices) {
            JsonObject c = e.getAsJsonObject();
            into.put(str(c, "sn"), str(c, "nameCn"));
            collectNames(c.getAsJsonArray("childs"), into);
        }
    }

    /** The seed entry's fields as the app's form would send them. */
    private static Map<String, String> fields(JsonObject o) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            form.put(e.getKey(), e.getValue().getAsString());
        }
        return form;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
