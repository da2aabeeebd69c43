// Backend replacement (test code): the profile area of the stand-in for the app's own HTTP server —
// profile edits, picture uploads (stored and served back), lecturer certification, the business card
// ("zhanye") with its share page, the "about" page, and the shared-link web form whose leads ("baodan")
// make up the user's share list. All answers are computed from the in-memory tables.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileApi {
    /** user_edit.php status -> users column */
    private static final String[] EDIT_FIELDS = {null, "user_head", "user_username", "user_sex", "user_signed",
            "user_birsday", "user_profession", "user_city", "user_alipay", "user_company"};
    private static final String[] CARD_FIELDS = {"usermore_username", "usermore_zhiwu", "usermore_zizhi1",
            "usermore_zizhi2", "usermore_zizhi3", "usermore_zizhi4", "usermore_zizhi5", "usermore_shanchang1",
            "usermore_shanchang2", "usermore_shanchang3", "usermore_shanchang4", "usermore_shanchang5",
            "usermore_linian1", "usermore_linian2", "usermore_linian3", "usermore_phone", "usermore_class",
            "usermore_bgpic", "usermore_pic1", "usermore_pic2", "usermore_pic3", "usermore_pic4"};
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    public static void register(Backend b) {
        Store s = b.store();
        // status (which field), user_id, isisvalue: 1 saved; 0 unknown user or status
        b.on("/video/application/app/user_edit.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            int status = number(r.param("status"));
            if (user == null || status < 1 || status >= EDIT_FIELDS.length || r.param("isisvalue") == null) {
                return AccountApi.code(0);
            }
            user.put(EDIT_FIELDS[status], r.param("isisvalue"));
            return AccountApi.code(1);
        });
        // multipart file "pic": stored, and served back under the app's picture base at the returned path
        b.on("/video/application/app/upload_img.php", r -> {
            byte[] pic = r.file("pic");
            if (pic == null || pic.length == 0) return AccountApi.code(0);
            String path = "/upload/" + System.currentTimeMillis() + "_" + UPLOADS.incrementAndGet() + ".png";
            b.putFile("/video/application" + path, pic);
            Map<String, Object> reply = AccountApi.code(1);
            reply.put("path", path);
            return reply;
        });
        // lecturer certification: 1 submitted (user_verify "1", pending review); 2 incomplete; 0 unknown user
        b.on("/video/application/app/user_qualification.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            if (user == null) return AccountApi.code(0);
            String[] cardPics = String.valueOf(r.param("user_cardpic")).split(",");
            for (String k : new String[]{"user_name", "user_strong", "user_card", "user_hardcardpic"}) {
                if (AccountApi.empty(r.param(k))) return AccountApi.code(2);
            }
            if (cardPics.length != 2 || cardPics[0].isEmpty() || cardPics[1].isEmpty()) return AccountApi.code(2);
            for (String k : new String[]{"user_name", "user_strong", "user_card", "user_cardpic", "user_hardcardpic"}) {
                user.put(k, r.param(k));
            }
            user.put("user_verify", "1");
            return AccountApi.code(1);
        });
        // the business card; a user without one gets an empty card (usermore_edit "0")
        b.on("/m/index.php/App/Zhanye/zhanye_index", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("userid"));
            if (user == null) return status(0, "用户不存在");
            Map<String, Object> card;
            synchronized (s) {
                card = s.find("zhanye", "usermore_userid", r.param("userid"));
                if (card == null) {
                    card = new LinkedHashMap<>();
                    card.put("usermore_userid", r.param("userid"));
                    card.put("usermore_edit", "0");
                    s.insert("zhanye", card);
                    card.put("usermore_id", String.valueOf(card.get("id")));
                }
            }
            sharePage(b, s, r.param("userid"));
            Map<String, Object> reply = status(1, "");
            reply.put("data", card);
            return reply;
        });
        b.on("/m/index.php/App/Zhanye/zhanye_edit", r -> {
            Map<String, Object> card = s.find("zhanye", "usermore_id", r.param("usermore_id"));
            if (card == null) return status(0, "名片不存在");
            for (String k : CARD_FIELDS) {
                if (r.param(k) != null) card.put(k, r.param(k));
            }
            card.put("usermore_edit", "1");
            return status(1, "编辑成功");
        });
        // leads left through the shared form, newest first: userid, p (from 1), pnum
        b.on("/m/index.php/App/User/shareList", r -> {
            List<Map<String, Object>> leads = new ArrayList<>(s.findAll("baodan", "baodan_userid", r.param("userid")));
            leads.sort((x, y) -> Long.compare(number(y.get("baodan_createtime")), number(x.get("baodan_createtime"))));
            int pnum = Math.max(1, number(r.param("pnum")));
            int from = Math.max(0, (number(r.param("p")) - 1) * pnum);
            Map<String, Object> reply = status(1, "");
            reply.put("data", from >= leads.size() ? new ArrayList<>()
                    : leads.subList(from, Math.min(leads.size(), from + pnum)));
            return reply;
        });
        b.on("/m/index.php/App/User/baodan", r -> {
            Map<String, Object> lead = s.find("baodan", "baodan_id", r.param("id"));
            if (lead == null) return "<html><body>调查单不存在</body></html>";
            return "<html><body><h3>" + lead.get("baodan_name") + "保险调查单</h3><p>电话：" + lead.get("baodan_phone")
                    + "</p></body></html>";
        });
        // the page a shared link opens: a visitor leaves name and phone for the sharing user
        b.on("/po/index.php", r -> {
            String owner = r.param("user_id");
            if (s.find("users", "user_id", owner) == null) return "<html><body>链接无效</body></html>";
            if (!"POST".equals(r.method())) {
                return "<html><body><form method=\"post\" action=\"/po/index.php?user_id=" + owner + "\">"
                        + "姓名<input name=\"baodan_name\"/>电话<input name=\"baodan_phone\"/>"
                        + "<button type=\"submit\">提交</button></form></body></html>";
            }
            if (AccountApi.empty(r.param("baodan_name")) || AccountApi.empty(r.param("baodan_phone"))) {
                return "<html><body>请填写姓名和电话</body></html>";
            }
            Map<String, Object> lead = new LinkedHashMap<>();
            lead.put("baodan_userid", owner);
            lead.put("baodan_name", r.param("baodan_name"));
            lead.put("baodan_phone", r.param("baodan_phone"));
            lead.put("baodan_createtime", String.valueOf(System.currentTimeMillis() / 1000));
            s.insert("baodan", lead);
            lead.put("baodan_id", String.valueOf(lead.get("id")));
            return "<html><body>提交成功</body></html>";
        });
        b.on("/video/application/app/let.php", r -> "<html><body><h3>关于我们</h3>"
                + "<p>医疗保险教育平台：直播课堂、资讯、课程与展业名片。</p></body></html>");
        for (Map<String, Object> card : s.table("zhanye")) sharePage(b, s, String.valueOf(card.get("usermore_userid")));
    }

    /** The card's public page, at a path of its own per user. */
    private static void sharePage(Backend b, Store s, String userid) {
        b.on("/m/index.php/App/Zhanye/share/userid/" + userid, r -> {
            Map<String, Object> card = s.find("zhanye", "usermore_userid", userid);
            if (card == null || "0".equals(card.get("usermore_edit"))) return "<html><body>名片尚未编辑</body></html>";
            return "<html><body><h3>" + card.get("usermore_username") + " " + card.get("usermore_zhiwu") + "</h3><p>"
                    + card.get("usermore_linian1") + card.get("usermore_linian2") + card.get("usermore_linian3")
                    + "</p><p>电话：" + card.get("usermore_phone") + "</p></body></html>";
        });
    }

    private static int number(Object v) {
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }
}
