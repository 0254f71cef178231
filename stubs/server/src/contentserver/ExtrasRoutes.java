/*
 * The content server stand-in's routes for the reader extras (README, "Stand-ins"): the festival
 * calendar, the chapter commentary and the chapter videos, each computed from a stubs/data file
 * and the request. Images and videos are URLs of the server's /media/.
 */
package contentserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExtrasRoutes {
    private ExtrasRoutes() {}

    static void register(ContentServer s) {
        // GET /festivals?year=Y&language=L: the festivals of language L in year Y; each falls on the same
        // month and day every year, and its id is unique to the year.
        s.route("/festivals", p -> {
            int year = Integer.parseInt(p.get("year"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("extras_festivals.tsv")) {
                if (!row.get("language").equals(p.get("language"))) continue;
                Map<String, Object> f = new LinkedHashMap<>(row);
                f.put("id", year * 1000 + Integer.parseInt(row.get("id")));
                f.put("year", String.valueOf(year));
                f.put("image", row.get("image").isEmpty() ? "" : media(s, row.get("image")));
                out.add(f);
            }
            return out;
        });
        // GET /commentary?book=B&chapter=C: the commentary rows of one chapter.
        s.route("/commentary", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("extras_commentary.tsv"))
                if (row.get("book").equals(p.get("book")) && row.get("chapter").equals(p.get("chapter"))) out.add(row);
            return out;
        });
        // GET /chaptervideos?book=B&chapter=C: the videos made for one chapter.
        s.route("/chaptervideos", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("extras_chaptervideos.tsv")) {
                if (!row.get("book").equals(p.get("book")) || !row.get("chapter").equals(p.get("chapter"))) continue;
                Map<String, String> v = new LinkedHashMap<>(row);
                v.put("video_url", media(s, row.get("file")));
                v.put("video_thumbimage", media(s, row.get("thumb")));
                out.add(v);
            }
            return out;
        });
    }

    private static String media(ContentServer s, String file) {
        return "http://localhost:" + s.port() + "/media/" + file;
    }
}
