// Backend replacement (test code): the social endpoints of the stand-in for the app's own HTTP server —
// follows (table "concern": concern_user_id follows concern_user_id2), follow counts and lists, and user pages, all
// computed from the "users" and "concern" tables.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialApi {
    private static final String APP = "/video/application/app/";

    public static void register(Backend b) {
        Store s = b.store();
        // user_id follows user_id2, or stops following when already following (every caller toggles)
        b.on(APP + "concern.php", r -> {
            String me = r.param("user_id"), other = r.param("user_id2");
            if (user(s, "user_id", me) == null || user(s, "user_id", other) == null || me.equals(other)) return code(0);
            synchronized (s) {
                Map<String, Object> row = follow(s, me, other);
                if (row != null) {
                    s.delete("concern", row);
                } else {
                    row = new LinkedHashMap<>();
                    row.put("concern_user_id", me);
                    row.put("concern_user_id2", other);
                    s.insert("concern", row);
                }
            }
            return code(1);
        });
        b.on(APP + "concern_count.php", r -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count1", String.valueOf(s.findAll("concern", "concern_user_id", r.param("user_id")).size()));
            reply.put("count2", String.valueOf(s.findAll("concern", "concern_user_id2", r.param("user_id")).size()));
            return reply;
        });
        // whom user_id follows; each with that user's fan count
        b.on(APP + "concern_my.php", r -> list(s, "concern_user_id", r.param("user_id"), "concern_user_id2"));
        // who follows user_id; each with that fan's fan count
        b.on(APP + "concern_my2.php", r -> list(s, "concern_user_id2", r.param("user_id"), "concern_user_id"));
        // the page of user_id2 as seen by user_id
        b.on(APP + "room_user.php", r -> {
            Map<String, Object> u = user(s, "user_id", r.param("user_id2"));
            if (u == null) return code(0);
            Map<String, Object> reply = code(1);
            reply.put("user", page(s, u, r.param("user_id")));
            return reply;
        });
        b.on(APP + "user_info.php", r -> {
            Map<String, Object> u = user(s, "user_identifier", r.param("user_identifiers"));
            if (u == null) return code(0);
            List<Object> one = new ArrayList<>();
            one.add(page(s, u, r.param("user_id")));
            Map<String, Object> reply = code(1);
            reply.put("user_info", one);
            return reply;
        });
    }

    private static Map<String, Object> list(Store s, String by, String me, String other) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> f : s.findAll("concern", by, me)) {
            Map<String, Object> u = user(s, "user_id", f.get(other));
            if (u == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(other, u.get("user_id"));
            row.put("user_head", u.get("user_head"));
            row.put("user_username", u.get("user_username"));
            row.put("count", String.valueOf(s.findAll("concern", "concern_user_id2", u.get("user_id")).size()));
            rows.add(row);
        }
        if (rows.isEmpty()) return code(0);
        Map<String, Object> reply = code(1);
        reply.put("myconcern", rows);
        return reply;
    }

    /** The user's public fields with follow counts and whether viewer follows them. */
    private static Map<String, Object> page(Store s, Map<String, Object> u, String viewer) {
        Map<String, Object> page = new LinkedHashMap<>(u);
        page.remove("user_pwd");
        page.remove("user_sig");
        page.put("concern1", String.valueOf(s.findAll("concern", "concern_user_id", u.get("user_id")).size()));
        page.put("concern2", String.valueOf(s.findAll("concern", "concern_user_id2", u.get("user_id")).size()));
        page.put("is_concern", follow(s, viewer, String.valueOf(u.get("user_id"))) != null ? "1" : "0");
        return page;
    }

    private static Map<String, Object> user(Store s, String column, Object value) {
        return value == null || String.valueOf(value).isEmpty() ? null : s.find("users", column, value);
    }

    private static Map<String, Object> follow(Store s, String me, String other) {
        for (Map<String, Object> f : s.findAll("concern", "concern_user_id", me)) {
            if (String.valueOf(f.get("concern_user_id2")).equals(other)) return f;
        }
        return null;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }
}
