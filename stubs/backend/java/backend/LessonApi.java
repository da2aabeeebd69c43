// Backend replacement (test code): the lesson and paid-video endpoints of the stand-in for the app's own
// HTTP server — lessons with their purchases and audio, the big classes ("roombig") and the big live
// broadcast ("roombigvideo") with what each user has paid for or seen —
// computed from the "users" table and the lesson tables (lessons, lesson_audios, lesson_banners,
// lesson_buys, roombig, roombig_seen, roombigvideo, roombigvideo_seen, bigpic).
// A VIP watches big classes on his quota first (user_bigcount counts the USED views of BIG_QUOTA);
// everyone else pays in diamonds (user_money), refused when the balance is short.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LessonApi {
    private static final String LESSON = "/m/index.php/App/Lesson/";
    private static final String APP = "/video/application/app/";
    private static final String QCLOUD = "/video/application/qcloudapi/";
    static final int BIG_QUOTA = 6;

    public static void register(Backend b) {
        Store s = b.store();
        b.on(LESSON + "banner", r -> status(1, s.table("lesson_banners")));
        // userid, p, pnum, keyword (search): the shown lessons with ispay for this user
        b.on(LESSON + "lessonList", r -> {
            String word = r.param("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> l : s.table("lessons")) {
                if (!"1".equals(str(l.get("lesson_display")))) continue;
                if (word != null && !str(l.get("lesson_title")).contains(word)
                        && !str(l.get("lesson_summary")).contains(word)) continue;
                Map<String, Object> row = new LinkedHashMap<>(l);
                row.put("ispay", bought(s, r.param("userid"), l) ? 1 : 0);
                found.add(row);
            }
            return status(1, page(found, r.param("p"), r.param("pnum")));
        });
        // userid, lessonid: charges lesson_zuan diamonds once; a lesson bought before costs nothing
        b.on(LESSON + "buyLesson", r -> {
            synchronized (s) {
                Map<String, Object> user = s.find("users", "user_id", r.param("userid"));
                Map<String, Object> lesson = s.find("lessons", "lesson_id", r.param("lessonid"));
                if (user == null || lesson == null) return status(0, "参数错误");
                if (bought(s, r.param("userid"), lesson)) return status(1, "已购买");
                int price = num(lesson.get("lesson_zuan"));
                if (num(user.get("user_money")) < price) return status(0, "余额不足");
                user.put("user_money", String.valueOf(num(user.get("user_money")) - price));
                lesson.put("lesson_buynum", String.valueOf(num(lesson.get("lesson_buynum")) + 1));
                Map<String, Object> buy = new LinkedHashMap<>();
                buy.put("user_id", r.param("userid"));
                buy.put("lesson_id", r.param("lessonid"));
                s.insert("lesson_buys", buy);
                return status(1, "购买成功");
            }
        });
        // p, pnum, lessonid: the lesson's audio, in order
        b.on(LESSON + "audioList", r -> {
            List<Map<String, Object>> audio = s.findAll("lesson_audios", "audio_lessonid", r.param("lessonid"));
            if (audio.isEmpty()) return status(0, "暂无音频");
            return status(1, page(audio, r.param("p"), r.param("pnum")));
        });

        // page: the big classes (parts are not listed), ten a page
        b.on(APP + "2/roombig_list.php", r -> {
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> big : page(s.findAll("roombig", "roombig_parent", "0"), r.param("page"), "10")) {
                shown.add(bigClass(s, big, null));
            }
            if (shown.isEmpty()) return code(0);
            Map<String, Object> reply = code(1);
            reply.put("roombig", shown);
            return reply;
        });
        // roombig_id, user_id: a big class with its parts, each with is_see for this user
        b.on(APP + "2/roombig_show.php", r -> {
            Map<String, Object> big = s.find("roombig", "roombig_id", r.param("roombig_id"));
            if (big == null) return code(0);
            Map<String, Object> shown = bigClass(s, big, r.param("user_id"));
            List<Map<String, Object>> childs = new ArrayList<>();
            for (Map<String, Object> c : s.findAll("roombig", "roombig_parent", big.get("roombig_id"))) {
                childs.add(bigClass(s, c, r.param("user_id")));
            }
            shown.put("childs", childs);
            Map<String, Object> reply = code(1);
            reply.put("roombig", shown);
            return reply;
        });
        // fileId, user_id, roombig_id (the class; the file is its own or a part's; money as the app sends it is
        // not trusted): free when seen, else one VIP view, else the price in diamonds (3 when short); then the
        // file's play addresses
        b.on(QCLOUD + "roombig_show.php", r -> {
            synchronized (s) {
                Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
                Map<String, Object> room = s.find("roombig", "roombig_id", r.param("roombig_id"));
                if (user == null || room == null || AccountApi.empty(r.param("fileId"))) return code(2);
                Map<String, Object> big = s.find("roombig", "roombig_fileId", r.param("fileId"));
                Map<String, Object> reply = new LinkedHashMap<>();
                Map<String, Object> roombig = code(1);
                reply.put("roombig", roombig);
                if (big == null || !str(room.get("roombig_id")).equals(str(big.get("roombig_id")))
                        && !str(room.get("roombig_id")).equals(str(big.get("roombig_parent")))) return reply;
                if (!seen(s, "roombig_seen", user, "fileId", big.get("roombig_fileId"))) {
                    if (!pay(user, num(big.get("roombig_money")))) return code(3);
                    see(s, "roombig_seen", user, "fileId", big.get("roombig_fileId"));
                }
                roombig.put("code", 0);
                List<Map<String, Object>> playSet = new ArrayList<>();
                for (Object url : (List<?>) big.get("play_urls")) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("url", url);
                    playSet.add(p);
                }
                roombig.put("playSet", playSet);
                reply.put("user", wallet(user));
                return reply;
            }
        });
        // user_id: the broadcast now live (code 1, with is_see for this user) or none (code 0); bigpic always
        b.on(APP + "roombigvideo_list.php", r -> {
            Map<String, Object> live = s.find("roombigvideo", "roombigvideo_live", "1");
            Map<String, Object> reply = code(live == null ? 0 : 1);
            if (live != null) {
                Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
                Map<String, Object> channel = new LinkedHashMap<>();
                channel.put("channel_name", live.get("channel_name"));
                channel.put("flv_downstream_address", live.get("flv_downstream_address"));
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("channelInfo", Collections.singletonList(channel));
                Map<String, Object> shown = new LinkedHashMap<>();
                shown.put("roombigvideo_id", live.get("roombigvideo_id"));
                shown.put("roombigvideo_money", live.get("roombigvideo_money"));
                shown.put("is_see", user != null && seen(s, "roombigvideo_seen", user, "roombigvideo_id",
                        live.get("roombigvideo_id")) ? 1 : 0);
                shown.put("roombigvideo_content2", Collections.singletonList(content));
                reply.put("roombigvideo", shown);
            }
            reply.put("bigpic", s.table("bigpic"));
            return reply;
        });
        // user_id, roombvuser_id (the broadcast): as roombig_show, 1 admitted, 3 short of diamonds
        b.on(APP + "roombigvideo_show.php", r -> {
            synchronized (s) {
                Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
                Map<String, Object> live = s.find("roombigvideo", "roombigvideo_id", r.param("roombvuser_id"));
                if (user == null || live == null || !"1".equals(str(live.get("roombigvideo_live")))) return code(2);
                if (!seen(s, "roombigvideo_seen", user, "roombigvideo_id", live.get("roombigvideo_id"))) {
                    if (!pay(user, num(live.get("roombigvideo_money")))) return code(3);
                    see(s, "roombigvideo_seen", user, "roombigvideo_id", live.get("roombigvideo_id"));
                }
                Map<String, Object> reply = code(1);
                reply.put("user", wallet(user));
                return reply;
            }
        });
    }

    /** A VIP with views left uses one; anyone else pays price diamonds. False when the balance is short. */
    private static boolean pay(Map<String, Object> user, int price) {
        int used = num(user.get("user_bigcount"));
        if ("1".equals(str(user.get("user_vip"))) && used < BIG_QUOTA) {
            user.put("user_bigcount", String.valueOf(used + 1));
            return true;
        }
        int money = num(user.get("user_money"));
        if (money < price) return false;
        user.put("user_money", String.valueOf(money - price));
        return true;
    }

    /** The user's balance and REMAINING big-class views, as the app stores them after a purchase. */
    private static Map<String, Object> wallet(Map<String, Object> user) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("user_bigcount", String.valueOf(Math.max(0, BIG_QUOTA - num(user.get("user_bigcount")))));
        w.put("user_money", str(user.get("user_money")));
        return w;
    }

    private static Map<String, Object> bigClass(Store s, Map<String, Object> big, String userId) {
        Map<String, Object> shown = new LinkedHashMap<>();
        for (String k : new String[]{"roombig_id", "roombig_title", "roombig_pic", "roombig_con", "roombig_money",
                "roombig_fileId"}) {
            shown.put(k, big.get(k));
        }
        Map<String, Object> user = s.find("users", "user_id", userId);
        shown.put("is_see", user != null && seen(s, "roombig_seen", user, "fileId", big.get("roombig_fileId")) ? "1" : "0");
        return shown;
    }

    private static boolean seen(Store s, String table, Map<String, Object> user, String column, Object value) {
        for (Map<String, Object> row : s.findAll(table, "user_id", user.get("user_id"))) {
            if (str(value).equals(str(row.get(column)))) return true;
        }
        return false;
    }

    private static void see(Store s, String table, Map<String, Object> user, String column, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.get("user_id"));
        row.put(column, value);
        s.insert(table, row);
    }

    private static boolean bought(Store s, String userId, Map<String, Object> lesson) {
        if (str(lesson.get("lesson_userid")).equals(userId) || num(lesson.get("lesson_zuan")) == 0) return true;
        for (Map<String, Object> buy : s.findAll("lesson_buys", "user_id", userId)) {
            if (str(lesson.get("lesson_id")).equals(str(buy.get("lesson_id")))) return true;
        }
        return false;
    }

    /** Page p (from 1) of size n; past the end, an empty list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String p, String n) {
        int size = Math.max(1, num(n));
        int from = (Math.max(1, num(p)) - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> status(int status, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put(data instanceof String ? "msg" : "data", data);
        return m;
    }

    private static Map<String, Object> code(int code) {
        return AccountApi.code(code);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int num(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
