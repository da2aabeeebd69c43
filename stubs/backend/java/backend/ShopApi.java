// Backend replacement (test code): the shop endpoints of the stand-in for the app's own HTTP server —
// products, cart, orders, delivery address and the shop's WeChat notify — computed from the tables
// "shop" (products), "cart" (cart_status 0 in the cart, 1 ordered and unpaid, 2 paid) and "shop_address".
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopApi {
    private static final String APP = "/video/application/app/2/";
    private static final int PAGE = 10;

    public static void register(Backend b) {
        Store s = b.store();
        // page (1-based) of products; 0 when the page is empty
        b.on(APP + "shop_hosts.php", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : page(s.table("shop"), r)) {
                list.add(pick(p, "shop_id", "shop_title", "shop_price", "shop_pic"));
            }
            return list(list, "shop");
        });
        b.on(APP + "shop_show.php", r -> {
            Map<String, Object> p = s.find("shop", "shop_id", r.param("shop_id"));
            if (p == null) return code(0);
            List<Object> one = new ArrayList<>();
            one.add(pick(p, "shop_id", "shop_title", "shop_price", "shop_pics"));
            Map<String, Object> reply = code(1);
            reply.put("shop_show", one);
            return reply;
        });
        b.on(APP + "shop_h5.php", r -> {
            Map<String, Object> p = s.find("shop", "shop_id", r.param("shop_id"));
            if (p == null) return "<html><body><p>商品不存在</p></body></html>";
            return "<html><body><h3>" + p.get("shop_title") + "</h3><p>" + p.get("shop_content") + "</p></body></html>";
        });
        // shop_id, user_id, num: a new cart line, or more of the product already in the cart
        b.on(APP + "cart_add.php", r -> {
            int num = toInt(r.param("num"));
            if (s.find("shop", "shop_id", r.param("shop_id")) == null
                    || s.find("users", "user_id", r.param("user_id")) == null || num < 1) return code(0);
            synchronized (s) {
                for (Map<String, Object> line : lines(s, r.param("user_id"), 0)) {
                    if (same(line.get("shop_id"), r.param("shop_id"))) {
                        line.put("cart_num", toInt(line.get("cart_num")) + num);
                        return code(1);
                    }
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("user_id", r.param("user_id"));
                line.put("shop_id", r.param("shop_id"));
                line.put("cart_num", num);
                line.put("cart_status", 0);
                s.insert("cart", line);
            }
            return code(1);
        });
        b.on(APP + "cart_user.php", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> line : lines(s, r.param("user_id"), 0)) list.add(row(s, line));
            return list(list, "cart_user");
        });
        b.on(APP + "cart_del.php", r -> remove(s, r.param("cart_id"), false));
        // the address given with the user's last order
        b.on(APP + "user_address.php", r -> {
            List<Map<String, Object>> all = s.findAll("shop_address", "user_id", r.param("user_id"));
            if (all.isEmpty()) return code(0);
            List<Object> one = new ArrayList<>();
            one.add(pick(all.get(all.size() - 1), "address_id", "address_name", "address_tel", "address_city", "address_2"));
            return list(one, "user_address");
        });
        // user_id, ids, nums (comma lists): the amount in fen of those lines of the user's cart or unpaid orders
        b.on(APP + "cart_money.php", r -> {
            List<Map<String, Object>> lines = order(s, r);
            if (lines == null) return code(0);
            Map<String, Object> reply = code(1);
            reply.put("money", fen(s, lines, r));
            return reply;
        });
        // the same, with the address: the lines become one unpaid order under a new trade number
        b.on(APP + "cart_result.php", r -> {
            List<Map<String, Object>> lines = order(s, r);
            String[] address = {"address_name", "address_tel", "address_city", "address_2"};
            for (String k : address) if (lines != null && empty(r.param(k))) lines = null;
            if (lines == null) return code(0);
            int total = fen(s, lines, r);
            String[] nums = r.param("nums").split(",");
            String tradeNo;
            synchronized (s) {
                tradeNo = "S" + System.currentTimeMillis() + lines.get(0).get("id");
                for (int i = 0; i < lines.size(); i++) {
                    Map<String, Object> line = lines.get(i);
                    line.put("cart_num", toInt(nums[i]));
                    line.put("cart_status", 1);
                    line.put("cart_outtradeno", tradeNo);
                    line.put("cart_date", String.valueOf(System.currentTimeMillis() / 1000));
                    line.put("cart_message", r.param("message"));
                    for (String k : address) line.put(k, r.param(k));
                }
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("user_id", r.param("user_id"));
                for (String k : address) a.put(k, r.param(k));
                s.insert("shop_address", a).put("address_id", String.valueOf(a.get("id")));
            }
            Map<String, Object> reply = code(1);
            reply.put("outTradeNo", tradeNo);
            reply.put("total", total);
            return reply;
        });
        b.on(APP + "cart_ready.php", r -> orders(s, r, 1, "cart_ready"));
        b.on(APP + "cart_finish.php", r -> orders(s, r, 2, "cart_finish"));
        b.on(APP + "cart_delete.php", r -> remove(s, r.param("cart_id"), true));
        // WeChat's payment notice (sent by a test, as WeChat's server would): out_trade_no as a form field or in the XML body
        b.on("/video/application/WxpayAPI_php_v3/example/notify4.php", r -> {
            String no = r.param("out_trade_no");
            Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(r.body());
            if (no == null && m.find()) no = m.group(1);
            boolean paid = false;
            for (Map<String, Object> line : s.findAll("cart", "cart_outtradeno", no)) {
                if (toInt(line.get("cart_status")) == 1) {
                    line.put("cart_status", 2);
                    paid = true;
                }
            }
            return "<xml><return_code><![CDATA[" + (paid ? "SUCCESS" : "FAIL") + "]]></return_code></xml>";
        });
    }

    /** The user's cart rows with that status. */
    private static List<Map<String, Object>> lines(Store s, String userId, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> line : s.findAll("cart", "user_id", userId)) {
            if (toInt(line.get("cart_status")) == status) out.add(line);
        }
        return out;
    }

    /** The rows named by ids, each the user's and in the cart or unpaid, with a quantity 1..99 each; null otherwise. */
    private static List<Map<String, Object>> order(Store s, Request r) {
        if (empty(r.param("ids")) || empty(r.param("nums"))) return null;
        String[] ids = r.param("ids").split(","), nums = r.param("nums").split(",");
        if (ids.length != nums.length) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> line = s.find("cart", "id", ids[i].trim());
            int n = toInt(nums[i]);
            if (line == null || !same(line.get("user_id"), r.param("user_id"))
                    || toInt(line.get("cart_status")) > 1 || n < 1 || n > 99 || out.contains(line)) return null;
            out.add(line);
        }
        return out;
    }

    private static int fen(Store s, List<Map<String, Object>> lines, Request r) {
        String[] nums = r.param("nums").split(",");
        int total = 0;
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> p = s.find("shop", "shop_id", lines.get(i).get("shop_id"));
            total += new BigDecimal(String.valueOf(p.get("shop_price"))).movePointRight(2).intValue() * toInt(nums[i]);
        }
        return total;
    }

    private static Object orders(Store s, Request r, int status, String key) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> line : page(lines(s, r.param("user_id"), status), r)) {
            Map<String, Object> o = row(s, line);
            o.put("cart_date", line.get("cart_date"));
            o.put("cart_outtradeno", line.get("cart_outtradeno"));
            list.add(o);
        }
        return list(list, key);
    }

    /** Deletes a cart line (order false) or an order line (order true). */
    private static Object remove(Store s, String cartId, boolean order) {
        Map<String, Object> line = s.find("cart", "id", cartId);
        if (line == null || (toInt(line.get("cart_status")) > 0) != order) return code(0);
        s.delete("cart", line);
        return code(1);
    }

    private static Map<String, Object> row(Store s, Map<String, Object> line) {
        Map<String, Object> p = s.find("shop", "shop_id", line.get("shop_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("cart_id", toInt(line.get("id")));
        o.put("cart_num", toInt(line.get("cart_num")));
        o.put("shop_price", new BigDecimal(String.valueOf(p.get("shop_price"))));
        o.put("shop_title", p.get("shop_title"));
        o.put("shop_pic", p.get("shop_pic"));
        return o;
    }

    private static <T> List<T> page(List<T> all, Request r) {
        String p = r.param("page") != null ? r.param("page") : r.param("pageNo") != null ? r.param("pageNo") : r.param("p");
        int from = (Math.max(1, toInt(p == null ? "1" : p)) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static Map<String, Object> list(List<Object> list, String key) {
        Map<String, Object> reply = code(list.isEmpty() ? 0 : 1);
        reply.put(key, list);
        return reply;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) o.put(k, row.get(k));
        return o;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    private static int toInt(Object v) {
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
