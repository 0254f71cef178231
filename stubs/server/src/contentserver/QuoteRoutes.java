package contentserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The quotes area of the content server stand-in: text quotes, image categories and their images. */
final class QuoteRoutes {
    private QuoteRoutes() {
    }

    static void register(ContentServer s) {
        // GET /quotes?catid=C: {"data": the text quotes of category C, each {quotes_name, author}}
        s.route("/quotes", p -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, String> row : s.table("quotes_text.tsv")) {
                if (!row.get("catid").equals(p.get("catid"))) continue;
                Map<String, Object> quote = new LinkedHashMap<>();
                quote.put("quotes_name", row.get("quotes_name"));
                quote.put("author", row.get("author"));
                data.add(quote);
            }
            return Map.of("data", data);
        });
        // GET /quotes/imagecategories?catid=C: the image categories under C, each {category_id, category_name, category_image}
        s.route("/quotes/imagecategories", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("quotes_imagecategories.tsv")) {
                if (!row.get("catid").equals(p.get("catid"))) continue;
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("category_id", row.get("category_id"));
                category.put("category_name", row.get("category_name"));
                category.put("category_image", "http://localhost:" + s.port() + "/media/" + row.get("file"));
                out.add(category);
            }
            return out;
        });
        // GET /quotes/images?categoryid=C: the images of category C, each {id, image}
        s.route("/quotes/images", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> row : s.table("quotes_images.tsv")) {
                if (!row.get("category_id").equals(p.get("categoryid"))) continue;
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("id", row.get("id"));
                image.put("image", "http://localhost:" + s.port() + "/media/" + row.get("file"));
                out.add(image);
            }
            return out;
        });
    }
}
