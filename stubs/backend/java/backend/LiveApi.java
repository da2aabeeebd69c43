// Backend replacement (test code): the live-room endpoints of the stand-in for the app's own HTTP server —
// star rooms and hot videos, going live, entering a paid room, member counts, a host's page, paid replays and
// gifts, meeting rooms — computed from the tables "rooms" (one per host, room_id = user_id, with the current
// session's roomHaved_*), "hot_videos", "replays", "room_paid", "replay_buys", "gifts", "gift_log", "layers"
// (place 3: the star-room banner), "video_youku", "roompass" (meeting rooms, each with its password),
// "concern", "av_rooms", "room_sessions" and "users".
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {
    private static final String APP = "/video/application/app/";
    private static final String QCLOUD = "/video/application/qcloudapi/";
    private static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        Store s = b.store();
        b.on(APP + "layer3.php", r -> with(code(1), "layer", HomeApi.layers(s, "3")));
        // live rooms first, then offline rooms and hot videos (dataFlag 200, room_status "0"); each room with its
        // host's head, identifier and name
        b.on(APP + "room_newlist.php", r -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> room : s.table("rooms")) rooms.add(withHost(s, room));
            for (Map<String, Object> video : s.table("hot_videos")) rooms.add(with(new LinkedHashMap<>(video), "dataFlag", 200));
            rooms.sort((x, y) -> String.valueOf(y.get("room_status")).compareTo(String.valueOf(x.get("room_status"))));
            int page = Math.max(1, toInt(r.param("page")));
            int from = Math.min(rooms.size(), (page - 1) * PAGE_SIZE);
            List<Map<String, Object>> list = rooms.subList(from, Math.min(rooms.size(), from + PAGE_SIZE));
            return list.isEmpty() ? code(0) : with(code(1), "room_list", list);
        });
        // the host goes live: the room (room_id = user_id) is live with a new session; 2 incomplete, 4 unknown user
        b.on(APP + "room_newhome.php", r -> {
            String userId = r.param("user_id");
            if (AccountApi.empty(userId) || AccountApi.empty(r.param("name")) || AccountApi.empty(r.param("money"))) return code(2);
            Map<String, Object> user = s.find("users", "user_id", userId);
            if (user == null) return code(4);
            synchronized (s) {
                Map<String, Object> room = s.find("rooms", "room_id", userId);
                if (room == null) {
                    room = new LinkedHashMap<>();
                    room.put("id", toInt(userId));
                    room.put("room_id", userId);
                    room.put("room_num", "0");
                    room.put("room_intro", "");
                    s.insert("rooms", room);
                }
                // the AV room (and IM group) is the host's own room number when it has one
                Map<String, Object> av = s.find("av_rooms", "uid", user.get("user_identifier"));
                room.put("room_userId", userId);
                room.put("user_id", userId);
                room.put("room_imId", r.param("imId"));
                room.put("room_liveId", av != null ? String.valueOf(av.get("avRoomId")) : r.param("liveId"));
                room.put("room_name", r.param("name"));
                room.put("room_username", r.param("room_username"));
                room.put("room_background", r.param("head"));
                room.put("room_address", r.param("address"));
                room.put("room_status", "1");
                room.put("room_date", now());
                Map<String, Object> session = s.insert("room_sessions", with(new LinkedHashMap<>(), "room_id", userId));
                room.put("roomHaved_id", String.valueOf(2000 + toInt(session.get("id"))));
                room.put("roomHaved_money", String.valueOf(toInt(r.param("money"))));
                room.put("roomHaved_way", r.param("way"));
                room.put("roomHaved_title", r.param("name"));
                room.put("roomHaved_pic", r.param("head"));
                return with(code(1), "roomHaved_id", room.get("roomHaved_id"));
            }
        });
        // the viewer (user_identifier) pays the session's price once; 2 incomplete, 3 too few diamonds, 4 not live
        b.on(APP + "room_comein.php", r -> {
            Map<String, Object> viewer = s.find("users", "user_identifier", r.param("user_identifier"));
            Map<String, Object> room = s.find("rooms", "room_id", r.param("room_id"));
            if (viewer == null || room == null) return code(2);
            if (!"1".equals(String.valueOf(room.get("room_status")))) return code(4);
            synchronized (s) {
                String session = String.valueOf(room.get("roomHaved_id"));
                int price = toInt(room.get("roomHaved_money"));
                if (price > 0 && !paid(s, "room_paid", viewer.get("user_id"), session)) {
                    int money = toInt(viewer.get("user_money"));
                    if (money < price) return code(3);
                    viewer.put("user_money", String.valueOf(money - price));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", viewer.get("user_id"));
                    row.put("roomHaved_id", session);
                    s.insert("room_paid", row);
                }
            }
            return with(code(1), "user_money", viewer.get("user_money"));
        });
        b.on(APP + "room_num.php", r -> setNum(s, r));
        b.on(APP + "num_room.php", r -> setNum(s, r));
        b.on(APP + "room_disable.php", r -> offline(s, r.param("room_id")));
        b.on(APP + "room_disable2.php", r -> offline(s, r.param("room_id")));
        // JSON body {"uid","watchCount","admireCount","timeSpan"}: the host's live room is still on
        b.on("/sxb/index.php?svc=live&cmd=host_heartbeat", r -> {
            com.alibaba.fastjson.JSONObject beat = com.alibaba.fastjson.JSON.parseObject(r.body());
            Map<String, Object> host = s.find("users", "user_identifier", beat.getString("uid"));
            Map<String, Object> room = host == null ? null : s.find("rooms", "room_id", host.get("user_id"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errorCode", room == null ? 10001 : 0);
            reply.put("errorInfo", room == null ? "no such room" : "");
            if (room != null) {
                room.put("room_num", String.valueOf(beat.getIntValue("watchCount")));
                room.put("room_heartbeat", now());
            }
            return reply;
        });
        // a host's page: room, and whether I (user_id2) follow the host (user_id)
        b.on(APP + "2/room_intro.php", r -> {
            Map<String, Object> room = s.find("rooms", "room_id", r.param("user_id"));
            if (room == null) return code(0);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("room_name", room.get("room_name"));
            out.put("room_background", String.valueOf(room.get("room_background")).replaceFirst("^/", ""));
            out.put("room_intro", room.get("room_intro"));
            int follow = 0;
            for (Map<String, Object> c : s.findAll("concern", "concern_user_id", r.param("user_id2"))) {
                if (String.valueOf(c.get("concern_user_id2")).equals(r.param("user_id"))) follow = 1;
            }
            out.put("follow", follow);
            return with(code(1), "room", out);
        });
        // youku_id: a hot video's page; youku_show4.php is the page its share link opens
        b.on(APP + "youku_show3.php", r -> hotVideo(s, r.param("youku_id")));
        b.on(APP + "youku_show4.php", r -> hotVideo(s, r.param("youku_id")));
        b.on(APP + "video_youku.php", r -> {
            List<Map<String, Object>> list = s.findAll("video_youku", "user_id", r.param("user_id"));
            return list.isEmpty() ? code(0) : with(code(1), "video_youku", list);
        });
        // replays of user_id2 (or of class classId), with is_see for me (user_id): mine, bought, or free; page pageNo
        b.on(QCLOUD + "video_mylist.php", r -> {
            String owner = r.param("user_id2");
            if (AccountApi.empty(owner)) owner = r.param("classId");
            List<Map<String, Object>> all = s.findAll("replays", "roomhaved_userId", owner);
            int page = Math.max(1, toInt(r.param("pageNo")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rep : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                    Math.min(all.size(), page * PAGE_SIZE))) list.add(replay(s, rep, r.param("user_id")));
            Map<String, Object> reply = list.isEmpty() ? code(0) : with(code(1), "result", list);
            reply.put("myVideo", with(with(new LinkedHashMap<>(), "code", list.isEmpty() ? 1 : 0), "fileSet", list));
            return reply;
        });
        // buy a replay: VIP uses a replay credit, else "2" (pay per view) costs diamonds; "1" is for VIPs only
        b.on(QCLOUD + "video_show.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            Map<String, Object> rep = s.find("replays", "roomHaved_id", r.param("roomHaved_id"));
            if (user == null || rep == null) return show(2);
            synchronized (s) {
                boolean vip = "1".equals(String.valueOf(user.get("user_vip")));
                int used = toInt(user.get("user_smallcount"));
                String way = String.valueOf(rep.get("roomHaved_way"));
                if (!paid(s, "replay_buys", user.get("user_id"), rep.get("roomHaved_id"))) {
                    if (vip && used < 52) {
                        user.put("user_smallcount", String.valueOf(++used));
                    } else if ("1".equals(way)) {
                        return show(4);
                    } else {
                        int price = toInt(rep.get("roomHaved_money"));
                        int money = toInt(user.get("user_money"));
                        if (money < price) return show(3);
                        user.put("user_money", String.valueOf(money - price));
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("user_id", user.get("user_id"));
                    row.put("roomHaved_id", rep.get("roomHaved_id"));
                    s.insert("replay_buys", row);
                }
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("user_smallcount", String.valueOf(52 - used));
                u.put("user_money", user.get("user_money"));
                return with(show(1), "user", u);
            }
        });
        b.on(APP + "gift_list.php", r -> with(code(1), "gift_list", s.table("gifts")));
        // meeting rooms with their owner's identifier; the password stays on the server
        b.on(APP + "roompass_list.php", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> room : s.table("roompass")) {
                Map<String, Object> out = new LinkedHashMap<>(room);
                out.remove("roompass_password");
                Map<String, Object> owner = s.find("users", "user_id", room.get("roompass_userid"));
                out.put("user_identifier", owner == null ? "" : owner.get("user_identifier"));
                list.add(out);
            }
            return list.isEmpty() ? code(0) : with(code(1), "roompass", list);
        });
        // the owner opens the meeting room with the password and title typed; 2 incomplete, 0 no such room
        b.on(APP + "roompass_comein.php", r -> {
            if (AccountApi.empty(r.param("roompass_password")) || AccountApi.empty(r.param("roompass_title"))) return code(2);
            Map<String, Object> room = s.find("roompass", "roompass_id", r.param("roompass_id"));
            if (room == null) return code(0);
            room.put("roompass_password", r.param("roompass_password"));
            room.put("roompass_title", r.param("roompass_title"));
            room.put("roompass_status", "1");
            return code(1);
        });
        // a member's typed password for an open meeting room: 1 right, 0 wrong (or the room is not open)
        b.on(APP + "roompass_check.php", r -> {
            Map<String, Object> room = s.find("roompass", "roompass_id", r.param("roompass_id"));
            boolean right = room != null && "1".equals(String.valueOf(room.get("roompass_status")))
                    && String.valueOf(room.get("roompass_password")).equals(r.param("roompass_password"));
            return code(right ? 1 : 0);
        });
        // the sender (user_id) gives num of gift_id to the host (user_id2): diamonds off, gold leaf to the host; 3 too few
        b.on(APP + "room_send.php", r -> {
            Map<String, Object> from = s.find("users", "user_id", r.param("user_id"));
            Map<String, Object> to = s.find("users", "user_id", r.param("user_id2"));
            Map<String, Object> gift = s.find("gifts", "gift_id", r.param("gift_id"));
            if (from == null || to == null || gift == null) return code(2);
            int total = toInt(gift.get("gift_money")) * Math.max(1, toInt(r.param("num")));
            synchronized (s) {
                int money = toInt(from.get("user_money"));
                if (money < total) return code(3);
                from.put("user_money", String.valueOf(money - total));
                to.put("user_money2", String.valueOf(toInt(to.get("user_money2")) + total));
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("giver_id", from.get("user_id"));
                log.put("receiver_id", to.get("user_id"));
                log.put("gold", String.valueOf(total));
                s.insert("gift_log", log);
            }
            return with(code(1), "user_money", from.get("user_money"));
        });
    }

    private static String hotVideo(Store s, String youkuId) {
        Map<String, Object> v = s.find("hot_videos", "youku_id", youkuId);
        if (v == null) return "<html><body>视频不存在</body></html>";
        return "<html><body><h3>" + v.get("room_name") + "</h3>" + v.get("youku_content") + "</body></html>";
    }

    private static Map<String, Object> setNum(Store s, Request r) {
        Map<String, Object> room = s.find("rooms", "room_id", r.param("room_id"));
        if (room == null) return code(0);
        room.put("room_num", String.valueOf(toInt(r.param("num"))));
        return code(1);
    }

    private static Map<String, Object> offline(Store s, String roomId) {
        Map<String, Object> room = s.find("rooms", "room_id", roomId);
        if (room == null) return code(0);
        room.put("room_status", "0");
        return code(1);
    }

    private static boolean paid(Store s, String table, Object userId, Object session) {
        for (Map<String, Object> p : s.findAll(table, "user_id", userId)) {
            if (String.valueOf(p.get("roomHaved_id")).equals(String.valueOf(session))) return true;
        }
        return false;
    }

    /** A replay as MyVideoBean: is_see, roomHaved_*, and roomhaved_content.fileSet[0].playSet from play_url. */
    private static Map<String, Object> replay(Store s, Map<String, Object> rep, String me) {
        Map<String, Object> out = new LinkedHashMap<>(rep);
        boolean see = String.valueOf(rep.get("roomhaved_userId")).equals(me) || "0".equals(String.valueOf(rep.get("roomHaved_way")))
                || paid(s, "replay_buys", me, rep.get("roomHaved_id"));
        out.put("is_see", see ? "1" : "0");
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileId", rep.get("roomHaved_id"));
        file.put("fileName", rep.get("roomHaved_title"));
        file.put("duration", rep.containsKey("duration") ? rep.get("duration") : "0");
        file.put("image_url", "http://203.0.113.10/video/application/" + rep.get("roomHaved_pic"));
        List<Object> plays = new ArrayList<>();
        plays.add(with(new LinkedHashMap<>(), "url", rep.get("play_url")));
        file.put("playSet", plays);
        List<Object> files = new ArrayList<>();
        if (rep.containsKey("play_url")) files.add(file); // a session not yet recorded has no file
        Map<String, Object> content = with(code(0), "fileSet", files);
        out.put("roomhaved_content", content);
        return out;
    }

    private static Map<String, Object> withHost(Store s, Map<String, Object> room) {
        Map<String, Object> out = new LinkedHashMap<>(room);
        Map<String, Object> host = s.find("users", "user_id", room.get("room_userId"));
        for (String k : new String[]{"user_head", "user_identifier", "user_username"}) out.put(k, host == null ? "" : host.get(k));
        return out;
    }

    private static Map<String, Object> show(int code) {
        Map<String, Object> reply = code(code);
        reply.put("showVideo", code(code));
        return reply;
    }

    static Map<String, Object> code(int code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        return reply;
    }

    static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    static int toInt(Object o) {
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
