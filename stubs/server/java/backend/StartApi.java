// Stands in for the app's backend: the start's endpoints (CommApiService: launch, advert, version, device reports).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The launch answer (LaunchResponse: the launch advert, a newer release, and the template files
 * when the app's are older), the version check and ignore, and what devices report about
 * themselves. Devices are told apart by the deviceId header.
 */
final class StartApi {
    private static final String TA = "toutiao/appapi//";

    private final Store store;
    private final JsonObject app;
    /** Zipped template folders of the seed's sysFile, by folder name, served as files. */
    private final List<JsonObject> sysFiles = new ArrayList<>();
    private final Map<String, Map<String, String>> deviceInfo = new HashMap<>();
    private final Map<String, List<String>> installs = new HashMap<>();
    private final Map<String, Set<Integer>> ignored = new HashMap<>();

    StartApi(Store store) {
        this.store = store;
        this.app = store.seed.getAsJsonObject("app");
        JsonObject sysFile = app.getAsJsonObject("sysFile");
        String version = sysFile.get("latestVersion").getAsString();
        for (JsonElement e : sysFile.getAsJsonArray("folders")) {
            JsonObject folder = e.getAsJsonObject();
            String name = folder.get("folderName").getAsString();
            String url = store.putFile("files/sysfile/" + version + "/" + name + ".zip", "application/zip", zip(folder.getAsJsonObject("files")));
            sysFiles.add(Reply.obj("folderName", name, "content", url));
        }
        for (JsonElement e : app.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            if (release.has("downloadUrl") && release.get("downloadUrl").getAsString().startsWith(store.baseUrl)) {
                byte[] apk = apk(release);
                store.putFile(release.get("downloadUrl").getAsString().substring(store.baseUrl.length()), "application/vnd.android.package-archive", apk);
                release.addProperty("fileSize", apk.length);
            }
        }
    }

    void register(Router r) {
        r.post(TA + "app/launch", this::launch);
        r.get(TA + "app/launch/advert", call -> app.get("launchAdvert"));
        r.post(TA + "app/info", this::info);
        r.post(TA + "app/download/data", this::installData);
        r.get(TA + "app/version/check", call -> newerRelease(call.deviceId(), call.param("os"), number(call.param("currVersion"))));
        r.post(TA + "app/version/ignore", this::ignoreVersion);
    }

    /** Form: the DeviceInfo fields (appVersionCode, fileVersion, channel, platform...). */
    private Object launch(Call call) {
        deviceInfo.put(call.deviceId(), new HashMap<>(call.form));
        JsonObject launch = new JsonObject();
        JsonObject release = newerRelease(call.deviceId(), null, number(call.param("appVersionCode")));
        if (release != null) {
            launch.add("version", release);
        }
        String latest = app.getAsJsonObject("sysFile").get("latestVersion").getAsString();
        if (!latest.equals(call.param("fileVersion"))) {
            launch.add("sysFile", Reply.obj("latestVersion", latest, "files", sysFiles));
        }
        for (String slot : new String[]{"launchAdvert", "windowAdvert", "advert"}) {
            if (app.has(slot) && !app.get(slot).isJsonNull()) {
                launch.add(slot, app.get(slot));
            }
        }
        // The window advert shows either when the app comes back from the background (sleepSeconds
        // of 0 or more) or at a cold start (-1), as its displayOnResume says.
        if (launch.has("windowAdvert")) {
            JsonObject advert = launch.getAsJsonObject("windowAdvert");
            boolean onResume = advert.has("displayOnResume") && advert.get("displayOnResume").getAsBoolean();
            if (onResume != number(call.param("sleepSeconds")) >= 0) {
                launch.remove("windowAdvert");
            }
        }
        launch.addProperty("showAdDetail", app.get("showAdDetail").getAsBoolean());
        return launch;
    }

    private Object info(Call call) {
        deviceInfo.computeIfAbsent(call.deviceId(), k -> new HashMap<>()).putAll(call.form);
        return null;
    }

    /** JSON body: RequestParamsInstall. Kept per device, oldest first. */
    private Object installData(Call call) {
        installs.computeIfAbsent(call.deviceId(), k -> new ArrayList<>()).add(call.json().toString());
        return null;
    }

    Map<String, String> deviceInfo(String deviceId) {
        return new HashMap<>(deviceInfo.getOrDefault(deviceId, Map.of()));
    }

    List<String> installReports(String deviceId) {
        return new ArrayList<>(installs.getOrDefault(deviceId, List.of()));
    }

    private Object ignoreVersion(Call call) {
        int version = number(Reply.need(call.param("ignoreVersion"), "缺少要忽略的版本号"));
        if (release(version) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "版本不存在");
        }
        ignored.computeIfAbsent(call.deviceId(), k -> new HashSet<>()).add(version);
        return null;
    }

    /** The newest release above the caller's version that the device has not chosen to ignore; null when none. */
    private JsonObject newerRelease(String deviceId, String os, int current) {
        JsonObject best = null;
        for (JsonElement e : app.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            int num = release.get("versionNum").getAsInt();
            boolean osFits = os == null || os.equals(release.get("os").getAsString());
            if (osFits && num > current && !ignored.getOrDefault(deviceId, Set.of()).contains(num)
                    && (best == null || num > best.get("versionNum").getAsInt())) {
                best = release;
            }
        }
        return best;
    }

    private JsonObject release(int version) {
        for (JsonElement e : app.getAsJsonArray("releases")) {
            if (e.getAsJsonObject().get("versionNum").getAsInt() == version) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.BAD_PARAM, "版本号格式错误");
        }
    }

    /** The release's package: a zip that names the release, served at its downloadUrl. */
    private static byte[] apk(JsonObject release) {
        JsonObject files = new JsonObject();
        files.addProperty("release.txt", "Galvinia " + release.get("versionName").getAsString() + " (" + release.get("versionNum").getAsInt() + ")");
        return zip(files);
    }

    /** A zip of the files (relative path -> text content). */
    private static byte[] zip(JsonObject files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
