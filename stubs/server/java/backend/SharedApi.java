// Stands in for the app's backend: the files of the shared services (share thumbnails, image previews, adverts, the update dialog, web pages).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * The shared services call no endpoint of their own: ShareManager fetches a page's thumbnail,
 * ImagePreviewActivity and DownloadImageService load pictures, the adverts and the update dialog
 * show pictures, H5Activity opens pages. This puts those files, from /shared-seed.json, among the
 * files the server serves.
 */
final class SharedApi {

    SharedApi(Store store) {
        JsonObject seed = JsonParser.parseString(Store.readResource("/shared-seed.json").replace("{base}", store.baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "image/png", Images.picture(
                    p.get("width").getAsInt(), p.get("height").getAsInt(), p.get("color").getAsString(), p.get("text").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            store.putFile(p.get("path").getAsString(), "text/html; charset=utf-8", p.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
