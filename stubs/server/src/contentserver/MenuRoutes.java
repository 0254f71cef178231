/*
 * The content server stand-in's answers for the menus (README, "Stand-ins"): miracle prayers, privacy and
 * terms, and the messages of the support page (stubs/media/support.html).
 */
package contentserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MenuRoutes {
    static void register(ContentServer s) {
        // GET /miracleprayers[?id=N]: the prayers of stubs/data/menus_prayers.tsv (id, title, prayer), or the one with id N.
        s.route("/miracleprayers", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("menus_prayers.tsv")) {
                if (p.get("id") != null && !row.get("id").equals(p.get("id"))) continue;
                Map<String, Object> prayer = new LinkedHashMap<>(row);
                prayer.put("id", Integer.valueOf(row.get("id")));
                out.add(prayer);
            }
            return p.get("id") != null && out.isEmpty() ? null : out;
        });
        // GET /privacyterms?package=P: the sections (section, title, text) of app P's privacy policy and terms of use.
        s.route("/privacyterms", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("menus_terms.tsv")) {
                if (!row.get("package").equals(p.get("package"))) continue;
                Map<String, String> section = new LinkedHashMap<>(row);
                section.remove("package");
                out.add(section);
            }
            return out.isEmpty() ? null : out;
        });
        // POST /support (message, image as a data URL or empty): records one message written on the support page.
        List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
        s.route("/support", p -> {
            if (p.get("message") == null || p.get("message").isBlank()) return null;
            messages.add(p);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", "success");
            out.put("message", "message " + messages.size() + (p.getOrDefault("image", "").startsWith("data:image/") ? " with an image" : "") + " received");
            return out;
        });
    }
}
