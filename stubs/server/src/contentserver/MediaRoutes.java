/*
 * Part of the content server stand-in (see ContentServer): wallpapers and videos. Categories come
 * from stubs/data/media_categories.tsv (per app id), wallpapers and videos from media_items.tsv (per
 * category); every image and video is a URL of the server's /media/. Video reports are recorded.
 */
package contentserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MediaRoutes {

    private static final Map<ContentServer, List<Map<String, String>>> REPORTS = Collections.synchronizedMap(new WeakHashMap<>());

    private MediaRoutes() {
    }

    static void register(ContentServer s) {
        List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
        REPORTS.put(s, reports);
        // GET /wallpaper/categories?appId=A and /video/categories?appId=A: the categories of app A.
        s.route("/wallpaper/categories", p -> categories(s, "wallpaper", p.get("appId")));
        s.route("/video/categories", p -> categories(s, "video", p.get("appId")));
        // GET /wallpaper/images?categoryId=C: {image_id, image_url, image_title, category_name} of category C.
        s.route("/wallpaper/images", p -> items(s, "wallpaper", p.get("categoryId"), "image_id", "image_url", "image_title", null));
        // GET /video/list?categoryId=C: {video_id, video_url, video_title, video_thumbimage, category_name}.
        s.route("/video/list", p -> items(s, "video", p.get("categoryId"), "video_id", "video_url", "video_title", "video_thumbimage"));
        // POST /video/report (video_id, package_name): records a report of a served video.
        s.route("/video/report", p -> {
            boolean known = s.table("media_items.tsv").stream()
                .anyMatch(row -> row.get("kind").equals("video") && row.get("id").equals(p.get("video_id")));
            if (!known) return null;
            reports.add(p);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "success");
            out.put("message", "video " + p.get("video_id") + " reported");
            return out;
        });
    }

    /** The video reports that server s has received, each with the parameters it was sent. */
    public static List<Map<String, String>> reports(ContentServer s) {
        List<Map<String, String>> reports = REPORTS.get(s);
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static String media(ContentServer s, String file) {
        return "http://localhost:" + s.port() + "/media/" + file;
    }

    private static Object categories(ContentServer s, String kind, String appId) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : s.table("media_categories.tsv")) {
            if (!row.get("kind").equals(kind) || !row.get("appId").equals(appId)) continue;
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("category_id", row.get("category_id"));
            category.put("category_name", row.get("category_name"));
            category.put("category_image", media(s, row.get("file")));
            out.add(category);
        }
        return out;
    }

    private static Object items(ContentServer s, String kind, String categoryId, String id, String url, String title, String thumb) throws IOException {
        String name = null;
        for (Map<String, String> row : s.table("media_categories.tsv")) {
            if (row.get("kind").equals(kind) && row.get("category_id").equals(categoryId)) name = row.get("category_name");
        }
        if (name == null) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : s.table("media_items.tsv")) {
            if (!row.get("kind").equals(kind) || !row.get("category_id").equals(categoryId)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(id, row.get("id"));
            item.put(url, media(s, row.get("file")));
            if (title != null) item.put(title, row.get("title"));
            if (thumb != null) item.put(thumb, media(s, row.get("thumb")));
            item.put("category_name", name);
            out.add(item);
        }
        return out;
    }
}
