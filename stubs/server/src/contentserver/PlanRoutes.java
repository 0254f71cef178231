/*
 * Part of the content server stand-in (ContentServer.java): the reading plans. Categories, plans and
 * each plan's days are computed from stubs/data/plans_categories.tsv, plans_plans.tsv and
 * plans_days.tsv; images are URLs of this server's /media/.
 */
package contentserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class PlanRoutes {
    private PlanRoutes() {}

    static void register(ContentServer s) {
        s.route("/readingplans/categories", p -> categories(s));
        s.route("/readingplans/plans", p -> plans(s, p));
        s.route("/readingplans/days", p -> days(s, p));
    }

    // GET /readingplans/categories: every category with the number of its plans.
    private static Object categories(ContentServer s) throws IOException {
        List<Map<String, String>> plans = s.table("plans_plans.tsv");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : s.table("plans_categories.tsv")) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoryId", row.get("categoryId"));
            category.put("categoryTitle", row.get("categoryTitle"));
            category.put("categoryColor", row.get("categoryColor"));
            category.put("categoryImageUrl", media(s, row.get("categoryImage")));
            category.put("plan_count", plans.stream().filter(p -> p.get("categoryId").equals(row.get("categoryId"))).count());
            out.add(category);
        }
        return out;
    }

    // GET /readingplans/plans?category_id=C&search=W: the plans of category C (all without it) whose
    // name or description holds W, each with its category's title and its number of days.
    private static Object plans(ContentServer s, Map<String, String> params) throws IOException {
        String categoryId = params.get("category_id");
        String search = params.getOrDefault("search", "").trim().toLowerCase();
        Map<String, String> titles = new LinkedHashMap<>();
        for (Map<String, String> row : s.table("plans_categories.tsv")) titles.put(row.get("categoryId"), row.get("categoryTitle"));
        List<Map<String, String>> days = s.table("plans_days.tsv");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : s.table("plans_plans.tsv")) {
            if (categoryId != null && !categoryId.isEmpty() && !row.get("categoryId").equals(categoryId)) continue;
            if (!(row.get("planName") + " " + row.get("planDescription")).toLowerCase().contains(search)) continue;
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("id", Integer.valueOf(row.get("id")));
            for (String key : List.of("planId", "planName", "categoryId", "planDescription", "planPublisherName", "planPublisherDetails", "planPublisherSiteLink"))
                plan.put(key, row.get(key));
            plan.put("categoryTitle", titles.getOrDefault(row.get("categoryId"), ""));
            plan.put("planImage", media(s, row.get("planImage")));
            plan.put("planDaysCount", String.valueOf(days.stream().filter(d -> d.get("planId").equals(row.get("planId")))
                    .map(d -> d.get("day")).distinct().count()));
            plan.put("type", Integer.valueOf(row.get("type")));
            out.add(plan);
        }
        return out;
    }

    // POST /readingplans/days (form field plan_id): {"result":"1","data":{"1":[{book_num, chapter_num,
    // verse_num}, ...], ...}} by day, book and chapter counted from 1; result "0" for a plan with no days.
    private static Object days(ContentServer s, Map<String, String> params) throws IOException {
        Map<String, List<Map<String, String>>> byDay = new LinkedHashMap<>();
        TreeSet<Integer> order = new TreeSet<>();
        for (Map<String, String> row : s.table("plans_days.tsv")) {
            if (!row.get("planId").equals(params.get("plan_id"))) continue;
            order.add(Integer.valueOf(row.get("day")));
            Map<String, String> reading = new LinkedHashMap<>();
            reading.put("book_num", row.get("book_num"));
            reading.put("chapter_num", row.get("chapter_num"));
            reading.put("verse_num", row.get("verse_num"));
            byDay.computeIfAbsent(row.get("day"), d -> new ArrayList<>()).add(reading);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Integer day : order) data.put(day.toString(), byDay.get(day.toString()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", data.isEmpty() ? "0" : "1");
        out.put("data", data);
        return out;
    }

    private static String media(ContentServer s, String file) {
        return "http://localhost:" + s.port() + "/media/" + file;
    }
}
