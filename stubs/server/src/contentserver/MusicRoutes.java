/*
 * The music catalogue of the content server stand-in (ContentServer): artists, albums, categories and songs
 * from stubs/data/music_*.tsv, with their images and audio as URLs of this server's /media/.
 */
package contentserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MusicRoutes {
    private MusicRoutes() {}

    static void register(ContentServer s) {
        s.route("/music/artists", p -> rows(s, "music_artists.tsv", "singer_name", p));
        s.route("/music/albums", p -> rows(s, "music_albums.tsv", "movie_name", p));
        s.route("/music/categories", p -> rows(s, "music_categories.tsv", "category_name", p));
        s.route("/music/songs", p -> rows(s, "music_songs.tsv", "song_name", p));
    }

    // GET ?appId=A&lang=L, optionally a column=value (e.g. movie_id, category_id, singer_id) and search=part of the name (any case).
    private static Object rows(ContentServer s, String table, String name, Map<String, String> p) throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        String search = p.getOrDefault("search", "").toLowerCase();
        rows:
        for (Map<String, String> row : s.table(table)) {
            for (Map.Entry<String, String> filter : p.entrySet()) {
                if (row.containsKey(filter.getKey()) && !row.get(filter.getKey()).equals(filter.getValue())) continue rows;
            }
            if (!p.containsKey("appId") || !p.containsKey("lang") || !row.get(name).toLowerCase().contains(search)) continue;
            Map<String, String> item = new LinkedHashMap<>(row);
            item.remove("appId");
            item.remove("lang");
            item.replaceAll((k, v) -> k.endsWith("_image") || k.endsWith("_url") ? "http://localhost:" + s.port() + "/media/" + v : v);
            out.add(item);
        }
        return out;
    }
}
