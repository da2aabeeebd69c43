// Backend replacement (test code): the home and content endpoints of the stand-in for the app's own HTTP
// server — version, banners, programs, news, the recommended room, search, system messages and the
// user's own AV room number — computed from the tables of seed/home.json, a host's clips ("video_youku")
// and the AV room numbers ("av_rooms").
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    static final int PAGE_SIZE = 4;
    private static final String APP = "/video/application/app/";

    public static void register(Backend b) {
        Store s = b.store();
        b.on(APP + "banben.php", r -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("banben", Double.valueOf(String.valueOf(s.table("app_version").get(0).get("banben"))));
            return reply;
        });
        b.on(APP + "layer.php", r -> list("layer", layers(s, "1")));
        b.on(APP + "layer2.php", r -> list("layer2", layers(s, "2")));
        // layer_id; 1 with the banner's title and html content, 0 unknown
        b.on(APP + "layer_show.php", r -> {
            Map<String, Object> layer = s.find("layers", "layer_id", r.param("layer_id"));
            return layer == null ? code(0) : with(code(1), "layer", layer);
        });
        // page (absent: all); an empty page past the end
        b.on(APP + "youku2_list.php", r -> list("youku2_list", page(s.table("programs"), r.param("page"))));
        // youku2_id: the page of a program or of a host's clip, its title and content
        b.on(APP + "youku2_show.php", r -> {
            Map<String, Object> p = s.find("programs", "youku2_id", r.param("youku2_id"));
            if (p == null) p = s.find("video_youku", "youku2_id", r.param("youku2_id"));
            if (p == null) return "<html><body>节目不存在</body></html>";
            return "<html><body><h3>" + p.get("youku2_title") + "</h3>" + p.get("youku2_content") + "</body></html>";
        });
        // status, page, keywords (optional: titles containing it); newest first
        b.on(APP + "2/news.php", r -> {
            List<Map<String, Object>> news = new ArrayList<>();
            String key = r.param("keywords");
            for (Map<String, Object> n : s.findAll("news", "news_status", r.param("status"))) {
                if (key == null || String.valueOf(n.get("news_title")).contains(key)) news.add(n);
            }
            news.sort((x, y) -> String.valueOf(y.get("news_date")).compareTo(String.valueOf(x.get("news_date"))));
            return list("news", page(news, r.param("page")));
        });
        b.on(APP + "2/news_hits_plus1.php", r -> {
            Map<String, Object> n = s.find("news", "news_id", r.param("id"));
            if (n == null) return code(0);
            synchronized (n) {
                n.put("news_hits", String.valueOf(Integer.parseInt(String.valueOf(n.get("news_hits"))) + 1));
            }
            return code(1);
        });
        b.on(APP + "2/news_show.php", r -> {
            Map<String, Object> n = s.find("news", "news_id", r.param("news_id"));
            return n == null ? code(0) : with(code(1), "news", n);
        });
        b.on(APP + "room_recommend.php", r -> {
            Map<String, Object> room = s.find("rooms", "room_recommend", "1");
            return room == null ? code(0) : with(code(1), "room_recommend", withHost(s, room));
        });
        // keywords in a room's or a replay's title or host name; 0 when nothing matches
        b.on(APP + "2/search_2.php", r -> {
            String key = r.param("keywords");
            List<Object> rooms = new ArrayList<>();
            List<Object> replays = new ArrayList<>();
            if (key != null && !key.trim().isEmpty()) {
                for (Map<String, Object> room : s.table("rooms")) {
                    if (matches(key, room.get("room_name"), room.get("room_username"))) rooms.add(searchRoom(s, room));
                }
                for (Map<String, Object> rep : s.table("replays")) {
                    if (matches(key, rep.get("roomHaved_title"), rep.get("roomhaved_username"))) replays.add(replay(rep));
                }
            }
            if (rooms.isEmpty() && replays.isEmpty()) return code(0);
            Map<String, Object> reply = code(1);
            reply.put("roomHavedlist", replays);
            reply.put("roomlist", rooms);
            return reply;
        });
        b.on(APP + "message_list.php", r -> list("message", newestMessages(s)));
        b.on(APP + "message_new.php", r -> {
            List<Map<String, Object>> msgs = newestMessages(s);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message_content", msgs.isEmpty() ? "" : msgs.get(0).get("message_content"));
            reply.put("message_date", msgs.isEmpty() ? "0" : msgs.get(0).get("message_date"));
            return reply;
        });
        // JSON body {"uid"}: the user's AV room number, given once and kept
        b.on("/sxb/index.php?svc=user_av_room&cmd=get", r -> {
            String uid = JSON.parseObject(r.body()).getString("uid");
            Map<String, Object> reply = new LinkedHashMap<>();
            if (uid == null || uid.isEmpty()) {
                reply.put("errorCode", 10001);
                reply.put("errorInfo", "uid missing");
                return reply;
            }
            Map<String, Object> row;
            synchronized (s) {
                row = s.find("av_rooms", "uid", uid);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("uid", uid);
                    s.insert("av_rooms", row);
                    row.put("avRoomId", 10000 + ((Number) row.get("id")).intValue());
                }
            }
            JSONObject data = new JSONObject();
            data.put("avRoomId", row.get("avRoomId"));
            reply.put("errorCode", 0);
            reply.put("errorInfo", "");
            reply.put("data", data);
            return reply;
        });
    }

    static List<Map<String, Object>> layers(Store s, String place) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.findAll("layers", "layer_place", place)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("layer_id", l.get("layer_id"));
            item.put("layer_pic", l.get("layer_pic"));
            out.add(item);
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page) {
        if (page == null || page.isEmpty()) return rows;
        int p = Math.max(1, Integer.parseInt(page));
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static List<Map<String, Object>> newestMessages(Store s) {
        List<Map<String, Object>> msgs = new ArrayList<>(s.table("messages"));
        msgs.sort((x, y) -> Long.compare(Long.parseLong(String.valueOf(y.get("message_date"))),
                Long.parseLong(String.valueOf(x.get("message_date")))));
        return msgs;
    }

    private static boolean matches(String key, Object... fields) {
        for (Object f : fields) if (f != null && String.valueOf(f).contains(key.trim())) return true;
        return false;
    }

    /** The room with its host's user_head, user_identifier and user_username. */
    private static Map<String, Object> withHost(Store s, Map<String, Object> room) {
        Map<String, Object> out = new LinkedHashMap<>(room);
        Map<String, Object> host = s.find("users", "user_id", room.get("room_userId"));
        for (String k : new String[]{"user_head", "user_identifier", "user_username"}) {
            out.put(k, host == null ? "" : host.get(k));
        }
        return out;
    }

    private static Map<String, Object> searchRoom(Store s, Map<String, Object> room) {
        Map<String, Object> out = withHost(s, room);
        out.put("room_price", "1".equals(String.valueOf(room.get("room_status"))) ? room.get("roomHaved_money") : "0");
        Map<String, Object> haved = new LinkedHashMap<>();
        haved.put("roomHaved_id", room.get("roomHaved_id"));
        haved.put("roomHaved_money", room.get("roomHaved_money"));
        out.put("roomhaved", haved);
        Map<String, Object> user = new LinkedHashMap<>();
        for (String k : new String[]{"user_head", "user_identifier", "user_username"}) user.put(k, out.get(k));
        out.put("user", user);
        return out;
    }

    /** A replay with roomhaved_content.fileSet[0].playSet[0].url from its play_url. */
    private static Map<String, Object> replay(Map<String, Object> rep) {
        Map<String, Object> out = new LinkedHashMap<>(rep);
        Map<String, Object> play = new LinkedHashMap<>();
        play.put("url", rep.get("play_url"));
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("image_url", "http://203.0.113.10/video/application/" + rep.get("roomHaved_pic"));
        file.put("playSet", Collections.singletonList(play));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("code", "0");
        content.put("fileSet", Collections.singletonList(file));
        out.put("roomhaved_content", content);
        return out;
    }

    private static Map<String, Object> list(String key, List<Map<String, Object>> rows) {
        return with(code(1), key, rows);
    }

    private static Map<String, Object> with(Map<String, Object> reply, String key, Object value) {
        reply.put(key, value);
        return reply;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        return reply;
    }
}
