// Stand-in for the app's backend data (not available here): reads the small JSON files under standin/data and builds series, game lists and home pages from them.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StandInData {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    /** Category name → the weekly radar axis it feeds (NewMZYL order). */
    static final String[] AXES = {"spatialGraphic", "logicalReasoning", "observerMemory", "mathematicalStatistics", "commonSense"};
    static final String[] AXIS_CATEGORIES = {"空间图形", "逻辑推理", "观察记忆", "算数统计", "常识百科"};

    final Map<String, Object> app, home;
    final List<Map<String, Object>> series;
    final String imagePrefix;

    StandInData() {
        app = load("app.json");
        home = load("home.json");
        series = list(load("series.json").get("series"));
        imagePrefix = str(app.get("imagePrefix"));
    }

    /** Reads /standin/data/NAME from the classpath. */
    static Map<String, Object> load(String name) {
        InputStream in = StandInData.class.getResourceAsStream("/standin/data/" + name);
        try {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static int num(Object o, int def) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? def : (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Map<String, Object> series(int id) {
        for (Map<String, Object> s : series) if (num(s.get("id"), -1) == id) return s;
        return null;
    }

    static int axisOf(String category) {
        for (int i = 0; i < AXIS_CATEGORIES.length; i++) if (AXIS_CATEGORIES[i].equals(category)) return i;
        return 4;
    }

    static String ageCode(String age) {
        return age.replace("-", "_");
    }

    /** ApiResponse.GameData for one series; paidUnlocked turns a paid series (isFree 1) into 0. */
    Map<String, Object> gameData(Map<String, Object> s, boolean paidUnlocked) {
        int id = num(s.get("id"), 0);
        String d = str(s.get("dir")) + "/";
        List<Map<String, Object>> images = new ArrayList<>();
        List<?> items = (List<?>) s.get("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            Object it = items.get(i);
            Map<String, Object> item = it instanceof Map ? map(it) : obj("name", it);
            String n = str(item.get("name"));
            List<Map<String, Object>> extras = new ArrayList<>();
            for (Map<String, Object> e : list(item.get("extra"))) {
                extras.add(obj("image", d + str(e.get("name")) + ".png", "seq", num(e.get("seq"), extras.size() + 1)));
            }
            images.add(obj("id", id * 100 + i + 1, "image", d + n + ".png", "imageFocus", d + n + "_focus.png",
                    "imageBlur", d + n + "_blur.png", "imageShow", d + n + "_show.png", "bgImage", d + n + "_bg.png",
                    "seq", num(item.get("seq"), i + 1), "name", n, "extraList", extras));
        }
        String mp3 = "mp3/" + d;
        return obj("id", id, "name", s.get("name"), "hrefPrefix", imagePrefix,
                "images", d + "intro_rules.png", "imagesFocus", d + "result_done.png", "imagesCurrent", d + "timeout.png",
                "bgImages", d + "bg.png", "logo", "logo/age_" + ageCode(str(s.get("age"))) + ".png",
                "voice", mp3 + "intro.wav", "voiceHome", mp3 + "rules.wav", "voiceCorrect", "mp3/success/correct.wav",
                "voiceError", "mp3/error/xyx.wav", "voiceSuccess", mp3 + "success.wav", "voiceFail", mp3 + "fail.wav",
                "isFree", paidUnlocked ? 0 : num(s.get("isFree"), 0), "imagesList", images);
    }

    private static String code(String category) {
        return category.equals("常识百科") ? "csbk" : category.equals("空间图形") ? "kjtx" : category.equals("观察记忆") ? "gcjy"
                : category.equals("逻辑推理") ? "ljtl" : category.equals("算数统计") ? "sstj" : "home";
    }

    /** ItemListResponse.GameItem for one series (AllGame grid). */
    Map<String, Object> gameItem(Map<String, Object> s) {
        String d = str(s.get("dir")) + "/", age = str(s.get("age"));
        return obj("id", num(s.get("id"), 0), "name", s.get("name"), "type", s.get("type"), "age", age,
                "isFree", num(s.get("isFree"), 0), "status", 1, "seq", num(s.get("id"), 0),
                "picture", d + "cover.png", "images", d + "cover.png", "imagesFocus", d + "cover_focus.png",
                "labelImage", "label/" + code(str(s.get("type"))) + ".png", "ageLabelImage", "label/age_" + ageCode(age) + ".png",
                "template", obj("id", num(s.get("level"), 0), "templateName", s.get("game"), "status", "1"));
    }

    List<Map<String, Object>> games(String type, String age) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : series) {
            if ((type.isEmpty() || type.equals(s.get("type"))) && (age.isEmpty() || age.equals(s.get("age")))) out.add(gameItem(s));
        }
        return out;
    }

    /** HomeData.data for one tab (model = page type), requested age first, gameUser only for a known user. */
    Map<String, Object> homeData(String model, String age, Map<String, Object> gameUser, int startIndex, int size) {
        Map<String, Object> tab = null;
        List<Map<String, Object>> categoryList = new ArrayList<>();
        for (Map<String, Object> t : list(home.get("tabs"))) {
            String c = str(t.get("code"));
            categoryList.add(obj("images", "home/tab_" + c + ".png", "imagesFocus", "home/tab_" + c + "_focus.png", "typeId", t.get("page")));
            if (t.get("page").equals(model)) tab = t;
        }
        if (tab == null) return null;
        boolean homepage = model.equals("homepage");
        String category = str(tab.get("category")), code = str(tab.get("code"));
        String shownAge = age.isEmpty() ? str(home.get("defaultAge")) : age;
        List<?> ages = (List<?>) home.get("ages");
        String nextAge = str(ages.get((ages.indexOf(shownAge) + 1) % ages.size()));
        List<Map<String, Object>> index = new ArrayList<>();
        for (Map<String, Object> e : list(home.get(homepage ? "homepage" : "category"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (Map.Entry<String, Object> kv : e.entrySet()) {
                Object v = kv.getValue();
                if (v instanceof String) v = ((String) v).replace("@category", homepage ? "常识百科" : category).replace("@nextAge", nextAge).replace("@age", shownAge).replace("@code", code);
                item.put(kv.getKey(), v);
            }
            item.put("type", (double) num(item.get("type"), 0));
            if (item.containsKey("typeId")) item.put("typeId", (double) num(item.get("typeId"), 0));
            String img = str(item.get("images"));
            item.put("imagesFocus", img.replace(".png", "_focus.png"));
            index.add(item);
        }
        List<Map<String, Object>> picked = new ArrayList<>(), others = new ArrayList<>();
        for (Map<String, Object> s : series) {
            if (!homepage && !category.equals(s.get("type"))) continue;
            (age.isEmpty() || age.equals(s.get("age")) ? picked : others).add(s);
        }
        picked.addAll(others);
        int next = 0;
        for (Object rowObj : (List<?>) map(home.get("rows")).get(homepage ? "homepage" : "category")) {
            List<?> row = (List<?>) rowObj;
            int seq = num(row.get(0), 11), count = num(row.get(1), 8);
            for (int k = 0; k < count && next < picked.size(); k++) {
                Map<String, Object> s = picked.get(next++);
                Map<String, Object> g = gameItem(s);
                index.add(obj("seq", seq + k, "type", 1.0, "typeId", (double) num(s.get("id"), 0), "desc", s.get("name"),
                        "age", s.get("age"), "images", g.get("images"), "imagesFocus", g.get("imagesFocus"),
                        "labelImage", g.get("labelImage"), "ageLabelImage", g.get("ageLabelImage"),
                        "template", obj("id", num(s.get("level"), 0))));
            }
        }
        Collections.sort(index, (a, b) -> Integer.compare(num(a.get("seq"), 0), num(b.get("seq"), 0)));
        int from = Math.min(Math.max(startIndex, 0), index.size());
        index = new ArrayList<>(index.subList(from, Math.min(index.size(), from + Math.max(size, 0))));
        List<Map<String, Object>> ageSelect = new ArrayList<>();
        for (Object a : ages) {
            ageSelect.add(obj("name", a, "imagesFocus", "/app/age" + str(a).replace("-", "") + "_focus.png"));
        }
        return obj("hrefPrefix", imagePrefix, "pageType", model, "gameUser", gameUser, "categoryList", categoryList,
                "starList", home.get("starList"), "bgList", home.get("bgList"), "ageSelectList", ageSelect, "indexList", index);
    }
}
