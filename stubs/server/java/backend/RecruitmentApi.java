// Stands in for the app's backend: the recruitment area's jobs and companies (RecruitmentApiService: the job home, search, job and company pages, saving and applying).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Jobs and companies from /recruitment-seed.json, as the app's entities read them (JobInfoEntity,
 * RecruitmentCompanyDetailResponseEntity...). A job's source tells its kind: "1" normal, "2"
 * baopo (urgent), "3" hunter.
 *
 * <p>What users do shows in later answers: a job's heat (the hot list's order) grows with its
 * views, saves and applications; searched keywords climb the hot words. Saved jobs are the
 * account's Store marks of kind "resume" (the user's favourites list reads them); applications are
 * kept here by account, each starting at status 1 (投递), and listed by applyjob/{type}. Applying
 * needs a resume: the seed's "resumes" names the accounts that have one, and the resume area adds
 * to withResume when a user saves one.
 *
 * <p>Other areas reuse the data through the package-level members (jobs, companies, view(),
 * applications, withResume) and through the store's items: each job under "job" (its list view,
 * plus its industry, city, degree and workYear ids and publishTimestamp) and each company under
 * "company" (as the news feed's job card shows it).
 */
final class RecruitmentApi {
    private static final String ZP = "zhaopin/appapi/";
    /** The Store mark kind of saved jobs. */
    static final String SAVED = "resume";
    /** ApiObserver's callers open the resume page on this code (ActivityJobDetail.onClickSubmit). */
    static final String NO_RESUME = "1216037";

    private final Store store;
    private final JsonObject seed;
    /** job id -> the seed's job, with its server-only fields */
    final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    /** company id -> the seed's company */
    final Map<String, JsonObject> companies = new LinkedHashMap<>();
    /** condition item id (city, industry, work years, degree) -> its name */
    private final Map<String, String> names = new HashMap<>();
    /** city id -> its province's name */
    private final Map<String, String> provinces = new HashMap<>();
    /** account id -> job id -> application, oldest first */
    final Map<String, LinkedHashMap<String, Application>> applications = new HashMap<>();
    /** Ids of the accounts that have a resume. */
    final Set<String> withResume = new HashSet<>();
    private final Map<String, Integer> views = new HashMap<>();
    /** keyword -> how often it was searched (the seed's hot words start ahead) */
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    static final class Application {
        final String jobId;
        final String source;
        final long time;
        /** JobInfoEntity.getStatusNameRecord: 1 投递 ... 7 已入职 */
        int status = 1;

        Application(String jobId, String source, long time) {
            this.jobId = jobId;
            this.source = source;
            this.time = time;
        }
    }

    RecruitmentApi(Store store) {
        this.store = store;
        this.seed = JsonParser.parseString(Store.readResource("/recruitment-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            jobs.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        JsonObject conditions = seed.getAsJsonObject("conditions");
        for (String group : new String[]{"areas", "industrys", "more"}) {
            for (JsonElement g : conditions.getAsJsonObject(group).getAsJsonArray("items")) {
                for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                    String id = item.getAsJsonObject().get("id").getAsString();
                    names.put(id, item.getAsJsonObject().get("name").getAsString());
                    if ("areas".equals(group)) {
                        provinces.put(id, g.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        int count = seed.getAsJsonArray("hotKeywords").size();
        for (JsonElement e : seed.getAsJsonArray("hotKeywords")) {
            searches.put(e.getAsString(), count--);
        }
        for (JsonElement e : seed.getAsJsonArray("resumes")) {
            withResume.add(e.getAsString());
        }
        long now = System.currentTimeMillis();
        for (JsonObject job : jobs.values()) {
            JsonObject item = view(job, null);
            // The codes another area matches a job against (the job subscription), in this seed's ids.
            item.addProperty("industry", str(job, "industryId"));
            item.addProperty("city", str(job, "cityId"));
            item.addProperty("degree", str(job, "degreeId"));
            item.addProperty("workYear", str(job, "workYearId"));
            item.addProperty("ageDays", job.get("ageDays").getAsInt());
            item.addProperty("publishTimestamp", now - job.get("ageDays").getAsLong() * 86_400_000L);
            store.putItem("job", job.get("id").getAsString(), item);
        }
        for (JsonObject company : companies.values()) {
            // As the news feed's job card (JobRmdEntity) shows a company.
            JsonObject card = Reply.obj("companyId", str(company, "id"), "companyName", str(company, "name"),
                    "city", str(company, "city"), "industry", str(company, "industryNames"),
                    "logo", Reply.obj("fileUrl", str(company, "logo"), "width", 160, "height", 160));
            store.putItem("company", str(company, "id"), card);
        }
    }

    void register(Router r) {
        r.get(ZP + "index", this::home);
        r.get(ZP + "zhaopin/search", this::searchWords);
        r.get(ZP + "zhaopin/search/conditions", call -> seed.get("conditions"));
        r.get(ZP + "zhaopin", this::search);
        r.get(ZP + "job/{id}/info", this::jobDetail);
        r.get(ZP + "company/{companyId}/info", this::companyDetail);
        r.get(ZP + "company/{companyId}/online/jobs", call -> companyJobs(call, "1"));
        r.get(ZP + "company/{companyId}/online/baopo/jobs", call -> companyJobs(call, "2"));
        r.get(ZP + "company/{companyId}/online/hunter/jobs", call -> companyJobs(call, "3"));
        r.get(ZP + "company/{companyId}/online/jobs/departments", this::departments);
        r.get(ZP + "company/{companyId}/managers", call -> Reply.list(list(company(call), "managers")));
        r.get(ZP + "company/{companyId}/courses", call -> Reply.list(list(company(call), "courses")));
        r.post(ZP + "collect/job", this::save);
        r.post(ZP + "collect/job/cancel", this::unsave);
        r.post(ZP + "applyjob", this::apply);
        r.get(ZP + "applyjob/{type}", this::applications);
        r.get("zhaopin/share/job/{id}", call -> page(job(call.pathParam("id"))));
        r.get("zhaopin/share/company/{companyId}", call -> {
            JsonObject company = company(call);
            return page(str(company, "name"), filter(j -> str(j, "companyId").equals(str(company, "id"))));
        });
        r.get("zhaopin/share/hunter", call -> page("猎头代招", filter(j -> "3".equals(str(j, "source")))));
    }

    // ---- the job home

    /** Query: index (page, from 1), type ("1" hot jobs, "2" high salaries). Answers RecruitmentResponseEntity. */
    private Object home(Call call) {
        String type = Reply.need(call.param("type"), "缺少类型");
        int index = number(call.param("index"), 1);
        int size = seed.get("indexPageSize").getAsInt();
        Store.Account account = optionalAccount(call);
        JsonObject answer = Reply.obj("dataType", type, "hunterJobUrl", seed.get("hunterJobUrl").getAsString());
        answer.add("banners", seed.get("banners"));
        List<JsonObject> hunters = filter(j -> "3".equals(str(j, "source")));
        hunters.sort(Comparator.comparingInt(j -> j.get("ageDays").getAsInt()));
        answer.add("hunterJobs", Reply.GSON.toJsonTree(views(hunters.subList(0, Math.min(3, hunters.size())), account)));
        if ("1".equals(type)) {
            List<JsonObject> hot = new ArrayList<>(jobs.values());
            hot.sort(Comparator.comparingInt(this::heat).reversed());
            answer.add("hotJobs", Reply.GSON.toJsonTree(views(slice(hot, index, size), account)));
            // The home's first page fills every section, the high salaries' first page too.
            if (index == 1) {
                answer.add("highSalaryJobs", Reply.GSON.toJsonTree(views(slice(highSalaries(), 1, size), account)));
            }
        } else if ("2".equals(type)) {
            answer.add("highSalaryJobs", Reply.GSON.toJsonTree(views(slice(highSalaries(), index, size), account)));
        } else {
            throw Reply.fail(Reply.BAD_PARAM, "类型错误");
        }
        return answer;
    }

    /** The jobs paying at least highSalaryMinK, best paid first. */
    private List<JsonObject> highSalaries() {
        int min = seed.get("highSalaryMinK").getAsInt();
        List<JsonObject> high = filter(j -> number(str(j, "salaryMin"), 0) >= min);
        high.sort(Comparator.comparingInt((JsonObject j) -> number(str(j, "salaryMax"), 0)).reversed()
                .thenComparing(Comparator.comparingInt(this::heat).reversed()));
        return high;
    }

    // ---- search

    /** The hot words (most searched first) and the hottest jobs. Answers RecruitmentSearchKeyResponseEntity. */
    private Object searchWords(Call call) {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparingInt((String w) -> searches.get(w)).reversed());
        List<JsonObject> hot = new ArrayList<>(jobs.values());
        hot.sort(Comparator.comparingInt(this::heat).reversed());
        return Reply.obj("hotKeywords", words.subList(0, Math.min(seed.get("hotKeywordCount").getAsInt(), words.size())),
                "hotJobs", views(hot.subList(0, Math.min(5, hot.size())), optionalAccount(call)));
    }

    /**
     * Query: kw (in the job's name, company, department or tags), workYear, degree, industry
     * (ids, comma separated), salaryRange ("min-max" in K, overlapping the job's), source, city,
     * index, size. A blank filter is no filter. Newest first. Answers PageResult of JobInfoEntity.
     */
    private Object search(Call call) {
        String kw = trim(call.param("kw"));
        String workYear = trim(call.param("workYear"));
        String degree = trim(call.param("degree"));
        String industry = trim(call.param("industry"));
        String source = trim(call.param("source"));
        String city = trim(call.param("city"));
        int[] salary = salaryRange(trim(call.param("salaryRange")));
        Set<String> industries = industry.isEmpty() ? Collections.emptySet() : new HashSet<>(List.of(industry.split(",")));
        if (!kw.isEmpty()) {
            searches.merge(kw, 1, Integer::sum);
        }
        List<JsonObject> found = filter(j -> (kw.isEmpty() || matches(j, kw))
                && (workYear.isEmpty() || workYear.equals(str(j, "workYearId")))
                && (degree.isEmpty() || degree.equals(str(j, "degreeId")))
                && (industries.isEmpty() || industries.contains(str(j, "industryId")))
                && (source.isEmpty() || source.equals(str(j, "source")))
                && (city.isEmpty() || city.equals(str(j, "cityId")))
                && (salary == null || (number(str(j, "salaryMin"), 0) <= salary[1] && number(str(j, "salaryMax"), 0) >= salary[0])));
        found.sort(Comparator.comparingInt((JsonObject j) -> j.get("ageDays").getAsInt())
                .thenComparing(Comparator.comparingInt(this::heat).reversed()));
        return pageOf(found, call, optionalAccount(call));
    }

    private boolean matches(JsonObject job, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder(str(job, "jobName")).append(' ')
                .append(str(company(job), "name")).append(' ').append(department(job));
        for (JsonElement t : job.getAsJsonArray("tags")) {
            text.append(' ').append(t.getAsString());
        }
        return text.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    private static int[] salaryRange(String text) {
        if (text.isEmpty()) {
            return null;
        }
        String[] parts = text.split("-");
        try {
            int[] range = {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
            if (parts.length != 2 || range[0] > range[1]) {
                throw new NumberFormatException();
            }
            return range;
        } catch (RuntimeException e) {
            throw Reply.fail(Reply.BAD_PARAM, "薪资范围格式错误");
        }
    }

    // ---- a job

    /**
     * Path: id; query: source (how the app came to it). Counts a view. Contact details go only to
     * a signed-in user. Answers RecruitmentJobDetailResponseEntity.
     */
    private Object jobDetail(Call call) {
        JsonObject job = job(call.pathParam("id"));
        Store.Account account = optionalAccount(call);
        views.merge(job.get("id").getAsString(), 1, Integer::sum);
        JsonObject company = company(job);
        JsonObject view = view(job, account);
        JsonObject linkman = company.get("linkman").isJsonNull() ? null : company.getAsJsonObject("linkman");
        if (account != null && linkman != null) {
            for (String f : new String[]{"mobile", "tel", "email"}) {
                view.add(f, linkman.get(f));
            }
            view.add("linkman", linkman.get("name"));
        }
        List<JsonObject> similar = filter(j -> j != job && (str(j, "industryId").equals(str(job, "industryId"))
                || str(j, "companyId").equals(str(job, "companyId"))));
        similar.sort(Comparator.comparingInt(this::heat).reversed());
        String id = job.get("id").getAsString();
        JsonObject answer = Reply.obj("job", view, "company", companyInfo(company),
                "similarJobs", views(similar.subList(0, Math.min(seed.get("similarJobs").getAsInt(), similar.size())), account),
                "share", Reply.obj("shareTitle", str(job, "jobName") + " - " + str(company, "name"),
                        "shareLink", store.baseUrl + "zhaopin/share/job/" + id, "shareImage", str(company, "logo"),
                        "shareSummary", view.get("salaryRange").getAsString() + " " + view.get("cityName").getAsString()),
                "collected", account != null && store.hasMark(account.id, SAVED, id),
                "login", account != null,
                "applyed", account != null && applicationsOf(account).containsKey(id));
        if (linkman != null) {
            answer.add("publisher", Reply.obj("name", str(linkman, "name"), "position", str(linkman, "position"),
                    "processRate", str(company, "processRate"), "processTime", str(company, "processTime")));
        }
        return answer;
    }

    /** Query: jobId, source. Saves the job to the user's list. */
    private Object save(Call call) {
        Store.Account account = seeker(call, "请登录个人账户后收藏该职位");
        JsonObject job = job(Reply.need(call.param("jobId"), "缺少职位id"));
        store.addMark(account.id, SAVED, job.get("id").getAsString(), view(job, null));
        return null;
    }

    /** Query: jobIds (comma separated), source. Takes the jobs off the user's list. */
    private Object unsave(Call call) {
        Store.Account account = seeker(call, "请登录个人账户后操作");
        for (String id : Reply.need(call.param("jobIds"), "缺少职位id").split(",")) {
            store.removeMark(account.id, SAVED, id.trim());
        }
        return null;
    }

    /** Query: jobId, source. Sends the user's resume to the job, once. */
    private Object apply(Call call) {
        Store.Account account = seeker(call, "请登录个人账户后投递该职位");
        JsonObject job = job(Reply.need(call.param("jobId"), "缺少职位id"));
        String id = job.get("id").getAsString();
        if (applicationsOf(account).containsKey(id)) {
            throw Reply.fail(Reply.EXISTS, "您已投递过该职位");
        }
        if (!withResume.contains(account.id)) {
            throw Reply.fail(NO_RESUME, "您还没有简历,请先完善简历再投递");
        }
        applicationsOf(account).put(id, new Application(id, trim(call.param("source")), System.currentTimeMillis()));
        return null;
    }

    /**
     * Path: type ("all", "communicate", "interview", "weedout"); query: index, size. The user's
     * applications, newest first, each job with its record status and apply time.
     */
    private Object applications(Call call) {
        Store.Account account = call.account();
        Map<String, Integer> statuses = Map.of("communicate", 3, "interview", 4, "weedout", 5);
        String type = call.pathParam("type");
        if (!"all".equals(type) && !statuses.containsKey(type)) {
            throw Reply.fail(Reply.BAD_PARAM, "类型错误");
        }
        List<Application> list = new ArrayList<>(applicationsOf(account).values());
        Collections.reverse(list);
        List<JsonObject> found = new ArrayList<>();
        for (Application a : list) {
            if ("all".equals(type) || statuses.get(type) == a.status) {
                JsonObject v = view(jobs.get(a.jobId), account);
                v.addProperty("status", a.status);
                v.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(a.time)));
                // The record row (AdapterEmploymentRecord) reads the job's name and pay under these names.
                v.addProperty("jobTitle", v.get("jobName").getAsString());
                v.addProperty("salary", v.get("salaryRange").getAsString());
                found.add(v);
            }
        }
        return Reply.data(Reply.obj("content", slice(found, number(call.param("index"), 1), number(call.param("size"), 10))));
    }

    LinkedHashMap<String, Application> applicationsOf(Store.Account account) {
        return applications.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
    }

    /** The signed-in personal account; a company account gets the message. */
    private static Store.Account seeker(Call call, String companyMessage) {
        Store.Account account = call.account();
        if (account.company) {
            throw Reply.fail(Reply.BAD_PARAM, companyMessage);
        }
        return account;
    }

    // ---- a company

    /** Path: companyId; query: source. Answers RecruitmentCompanyDetailResponseEntity. */
    private Object companyDetail(Call call) {
        JsonObject company = company(call);
        Store.Account account = optionalAccount(call);
        String id = company.get("id").getAsString();
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement t : company.getAsJsonArray("tags")) {
            tags.add(Reply.obj("name", t.getAsString(), "tag", t.getAsString()));
        }
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement t : company.getAsJsonArray("brands")) {
            brands.add(Reply.obj("name", t.getAsString(), "tag", t.getAsString()));
        }
        List<JsonElement> courses = list(company, "courses");
        long minutes = company.get("lastLoginMinutes").getAsLong();
        JsonObject answer = Reply.obj("company", companyInfo(company),
                "jobCount", String.valueOf(filter(j -> id.equals(str(j, "companyId"))).size()),
                "baopoJobCount", String.valueOf(filter(j -> id.equals(str(j, "companyId")) && "2".equals(str(j, "source"))).size()),
                "processRate", str(company, "processRate"), "processTime", str(company, "processTime"),
                "companyTags", tags, "companyBrands", brands,
                "loginTimeStr", minutes < 60 ? minutes + "分钟前活跃" : minutes < 1440 ? minutes / 60 + "小时前活跃" : minutes / 1440 + "天前活跃",
                "share", Reply.obj("shareTitle", str(company, "name"), "shareLink", store.baseUrl + "zhaopin/share/company/" + id,
                        "shareImage", str(company, "logo"), "shareSummary", str(company, "intro")));
        answer.add("companyImages", company.get("images"));
        answer.add("companyAddresses", company.get("addresses"));
        answer.add("companyManagers", company.get("managers"));
        // The page shows the latest three; the courses page lists them all.
        answer.add("companyCourses", Reply.GSON.toJsonTree(courses.subList(Math.max(0, courses.size() - 3), courses.size())));
        if (account != null && !company.get("linkman").isJsonNull()) {
            answer.add("companyLinkman", company.get("linkman"));
        }
        return answer;
    }

    /** Query: source, deptId (normal jobs only), index, size. The company's jobs of one kind. */
    private Object companyJobs(Call call, String source) {
        String id = company(call).get("id").getAsString();
        String dept = "1".equals(source) ? trim(call.param("deptId")) : "";
        List<JsonObject> found = filter(j -> id.equals(str(j, "companyId")) && source.equals(str(j, "source"))
                && (dept.isEmpty() || dept.equals(str(j, "departmentId"))));
        found.sort(Comparator.comparingInt(j -> j.get("ageDays").getAsInt()));
        return pageOf(found, call, optionalAccount(call));
    }

    /** The company's departments that have normal jobs online. */
    private Object departments(Call call) {
        JsonObject company = company(call);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement d : company.getAsJsonArray("departments")) {
            String dept = d.getAsJsonObject().get("id").getAsString();
            if (!filter(j -> "1".equals(str(j, "source")) && dept.equals(str(j, "departmentId"))).isEmpty()) {
                found.add(d);
            }
        }
        return Reply.list(found);
    }

    /** As CompanyInfoEntity. */
    private static JsonObject companyInfo(JsonObject company) {
        JsonObject info = new JsonObject();
        for (String f : new String[]{"id", "logo", "name", "companyLicenseName", "scaleStr", "natureStr", "industryNames", "cultures", "intro", "website"}) {
            info.add(f, company.get(f));
        }
        info.addProperty("loginTime", System.currentTimeMillis() - company.get("lastLoginMinutes").getAsLong() * 60_000L);
        return info;
    }

    // ---- jobs as the app reads them

    /** The job as JobInfoEntity (without its contact details); apply is set for the given account. */
    JsonObject view(JsonObject job, Store.Account account) {
        JsonObject company = company(job);
        String id = job.get("id").getAsString();
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "jobName", "companyId", "source", "salaryMin", "salaryMax", "typeName", "jobType",
                "ageRange", "highlights", "tags", "intro", "address", "longitude", "dimension"}) {
            v.add(f, job.get(f));
        }
        v.addProperty("jobId", id);
        v.addProperty("status", 1);
        v.addProperty("companyName", str(company, "name"));
        v.addProperty("logo", str(company, "logo"));
        v.addProperty("scaleStr", str(company, "scaleStr"));
        v.addProperty("salaryRange", str(job, "salaryMin") + "K-" + str(job, "salaryMax") + "K");
        v.addProperty("workYearStr", names.get(str(job, "workYearId")));
        v.addProperty("degreeStr", names.get(str(job, "degreeId")));
        v.addProperty("jobCity", str(job, "cityId"));
        v.addProperty("jobCityName", names.get(str(job, "cityId")));
        v.addProperty("cityName", names.get(str(job, "cityId")));
        v.addProperty("provinceName", provinces.get(str(job, "cityId")));
        v.add("industryNames", Reply.GSON.toJsonTree(List.of(names.get(str(job, "industryId")))));
        v.addProperty("departmentName", department(job));
        int days = job.get("ageDays").getAsInt();
        long published = System.currentTimeMillis() - days * 86_400_000L;
        v.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(published)));
        v.addProperty("publishTimes", days == 0 ? "今天发布" : days + "天前发布");
        v.addProperty("apply", account != null && applicationsOf(account).containsKey(id));
        return v;
    }

    private List<JsonObject> views(List<JsonObject> list, Store.Account account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : list) {
            out.add(view(j, account));
        }
        return out;
    }

    /** Seed heat, plus 1 a view, 3 a save and 5 an application. */
    private int heat(JsonObject job) {
        String id = job.get("id").getAsString();
        int saves = 0;
        for (Map<String, LinkedHashMap<String, Store.Mark>> kinds : store.marks.values()) {
            LinkedHashMap<String, Store.Mark> saved = kinds.get(SAVED);
            if (saved != null && saved.containsKey(id)) {
                saves++;
            }
        }
        int applied = 0;
        for (LinkedHashMap<String, Application> a : applications.values()) {
            if (a.containsKey(id)) {
                applied++;
            }
        }
        return job.get("heat").getAsInt() + views.getOrDefault(id, 0) + 3 * saves + 5 * applied;
    }

    private String department(JsonObject job) {
        for (JsonElement d : company(job).getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(str(job, "departmentId"))) {
                return d.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    // ---- lookups and paging

    JsonObject job(String id) {
        JsonObject job = id == null ? null : jobs.get(id);
        if (job == null) {
            throw Reply.fail(Reply.NOT_FOUND, "职位不存在或已下线");
        }
        return job;
    }

    private JsonObject company(JsonObject job) {
        return companies.get(job.get("companyId").getAsString());
    }

    private JsonObject company(Call call) {
        JsonObject company = companies.get(call.pathParam("companyId"));
        if (company == null) {
            throw Reply.fail(Reply.NOT_FOUND, "企业不存在");
        }
        return company;
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject j : jobs.values()) {
            if (test.test(j)) {
                found.add(j);
            }
        }
        return found;
    }

    private static List<JsonElement> list(JsonObject o, String field) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(field)) {
            out.add(e);
        }
        return out;
    }

    /** One page (index from 1) of the jobs as PageResult, from the call's index and size. */
    private Object pageOf(List<JsonObject> found, Call call, Store.Account account) {
        return Reply.obj("content", views(slice(found, number(call.param("index"), 1), number(call.param("size"), 20)), account));
    }

    private static <T> List<T> slice(List<T> list, int index, int size) {
        if (index < 1 || size < 1) {
            throw Reply.fail(Reply.BAD_PARAM, "分页参数错误");
        }
        int from = (index - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * The web page a shared link opens: the jobs, each opening the app's job page and its
     * company's page through the app's bridge (JSHandler, added to the page as "jsHandler").
     */
    private Reply page(String title, List<JsonObject> list) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><ul>");
        for (JsonObject job : list) {
            html.append("<li><a href=\"javascript:jsHandler.toJobDetail('").append(str(job, "id")).append("')\">")
                    .append(str(job, "jobName")).append(' ').append(str(job, "salaryMin")).append("K-").append(str(job, "salaryMax"))
                    .append("K</a> <a href=\"javascript:jsHandler.toCompanyDetail('").append(str(job, "companyId")).append("')\">")
                    .append(str(company(job), "name")).append("</a></li>");
        }
        html.append("</ul></body></html>");
        return Reply.raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply page(JsonObject job) {
        return page(str(job, "jobName"), List.of(job));
    }

    private Store.Account optionalAccount(Call call) {
        return store.accountByToken(call.header("token"));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int number(String s, int otherwise) {
        if (s == null || s.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "参数格式错误: " + s);
        }
    }
}
