// Backend replacement (test code): the wallet and VIP endpoints of the stand-in for the app's own HTTP
// server — recharge orders and their WeChat notify, gold-leaf exchange, cash-out, the fans contribution
// ranking, VIP orders, VIP codes and VIP dates — computed from the "users" table and the wallet tables
// (recharges, vip_orders, turns, cashes, gift_log, vip_codes, vips). Nothing is paid until a notify call.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletApi {
    private static final String APP = "/video/application/app/";
    private static final String NOTIFY = "/video/application/WxpayAPI_php_v3/example/";

    public static void register(Backend b) {
        Store s = b.store();
        // with money: create a pending order (user_id, money, way, sum) → outTradeNo; without: the paid orders
        b.on(APP + "recharge.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            if (r.param("money") == null) {
                if (user == null) return code(0);
                List<Map<String, Object>> paid = new ArrayList<>();
                for (Map<String, Object> o : s.findAll("recharges", "recharge_userId", r.param("user_id"))) {
                    if ("1".equals(o.get("recharge_status"))) paid.add(o);
                }
                Map<String, Object> reply = code(1);
                reply.put("recharge", paid);
                reply.put("money", user.get("user_money"));
                return reply;
            }
            int money = positive(r.param("money"));
            int sum = positive(r.param("sum"));
            if (user == null || money <= 0 || sum <= 0 || AccountApi.empty(r.param("way"))) return code(2);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("recharge_outTradeNo", tradeNo("R"));
            o.put("recharge_userId", r.param("user_id"));
            o.put("recharge_way", r.param("way"));
            o.put("recharge_status", "0");
            o.put("recharge_money", String.valueOf(money));
            o.put("recharge_sum", String.valueOf(sum));
            o.put("recharge_sum2", "0");
            o.put("recharge_date", now());
            s.insert("recharges", o);
            o.put("recharge_id", String.valueOf(o.get("id")));
            Map<String, Object> reply = code(1);
            reply.put("outTradeNo", o.get("recharge_outTradeNo"));
            return reply;
        });
        // WeChat's notify for a recharge: the order becomes paid once, and the diamonds are credited
        b.on(NOTIFY + "notify2.php", r -> {
            synchronized (s) {
                Map<String, Object> o = s.find("recharges", "recharge_outTradeNo", tradeNo(r));
                if (o == null) return notifyReply(false);
                if ("0".equals(o.get("recharge_status"))) {
                    o.put("recharge_status", "1");
                    Map<String, Object> user = s.find("users", "user_id", o.get("recharge_userId"));
                    add(user, "user_money", Integer.parseInt((String) o.get("recharge_sum")));
                }
                return notifyReply(true);
            }
        });
        // gold leaf → diamonds 1:1 (user_id, money): 1 done, 2 bad amount, 3 no such user, 4 not enough gold
        b.on(APP + "recharge_cashing.php", r -> {
            int money = positive(r.param("money"));
            if (money <= 0) return code(2);
            synchronized (s) {
                Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
                if (user == null) return code(3);
                if (Integer.parseInt(String.valueOf(user.get("user_money2"))) < money) return code(4);
                add(user, "user_money2", -money);
                add(user, "user_money", money);
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("turn_userId", r.param("user_id"));
                t.put("turn_money", String.valueOf(money));
                t.put("turn_money2", String.valueOf(money));
                t.put("turn_date", now());
                s.insert("turns", t);
                t.put("turn_id", String.valueOf(t.get("id")));
            }
            return code(1);
        });
        b.on(APP + "recharge_turn.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            if (user == null) return code(0);
            Map<String, Object> reply = code(1);
            reply.put("recharge", s.findAll("turns", "turn_userId", r.param("user_id")));
            reply.put("money", user.get("user_money2"));
            return reply;
        });
        // cash-out (user_id, money = yuan, num = diamonds): 1 done, 2 bad parameters, 0 balance too small
        b.on(APP + "cash.php", r -> {
            int num = positive(r.param("num"));
            int money = positive(r.param("money"));
            if (num <= 0 || money != num / 10) return code(2);
            synchronized (s) {
                Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
                if (user == null) return code(2);
                if (Integer.parseInt(String.valueOf(user.get("user_money"))) < num) return code(0);
                add(user, "user_money", -num);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cash_userId", r.param("user_id"));
                c.put("cash_money", String.valueOf(money));
                c.put("cash_num", String.valueOf(num));
                c.put("cash_date", now());
                s.insert("cashes", c);
                c.put("cash_id", String.valueOf(c.get("id")));
            }
            return code(1);
        });
        // the cash records and the yuan withdrawn in all
        b.on(APP + "cash_list.php", r -> {
            if (s.find("users", "user_id", r.param("user_id")) == null) return code(0);
            List<Map<String, Object>> list = s.findAll("cashes", "cash_userId", r.param("user_id"));
            int total = 0;
            for (Map<String, Object> c : list) total += Integer.parseInt((String) c.get("cash_money"));
            for (Map<String, Object> c : list) c.put("total", String.valueOf(total));
            Map<String, Object> reply = code(1);
            reply.put("recharge", list);
            reply.put("money", String.valueOf(total));
            return reply;
        });
        // gold leaf given to user_id, summed per fan, highest first; 0 when nobody gave any
        b.on(APP + "user_fans.php", r -> {
            Map<String, Integer> totals = new TreeMap<>();
            for (Map<String, Object> g : s.findAll("gift_log", "receiver_id", r.param("user_id"))) {
                String fan = String.valueOf(g.get("giver_id"));
                totals.merge(fan, Integer.parseInt(String.valueOf(g.get("gold"))), Integer::sum);
            }
            if (totals.isEmpty()) return code(0);
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Map.Entry<String, Integer> e : totals.entrySet()) {
                Map<String, Object> fan = s.find("users", "user_id", e.getKey());
                if (fan == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", e.getKey());
                row.put("user_head", fan.get("user_head"));
                row.put("user_username", fan.get("user_username"));
                row.put("total", String.valueOf(e.getValue()));
                fans.add(row);
            }
            fans.sort((a, c) -> Integer.parseInt((String) c.get("total")) - Integer.parseInt((String) a.get("total")));
            Map<String, Object> reply = code(1);
            reply.put("fans", fans);
            return reply;
        });
        // a VIP order (user_id, money, way): 1 with outTradeNo, 2 incomplete, 3 already VIP
        b.on(APP + "vip.php", r -> {
            Map<String, Object> user = s.find("users", "user_id", r.param("user_id"));
            if (user == null || positive(r.param("money")) <= 0 || AccountApi.empty(r.param("way"))) return code(2);
            if ("1".equals(user.get("user_vip"))) return code(3);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("outTradeNo", tradeNo("V"));
            o.put("user_id", r.param("user_id"));
            o.put("money", r.param("money"));
            o.put("status", "0");
            s.insert("vip_orders", o);
            Map<String, Object> reply = code(1);
            reply.put("outTradeNo", o.get("outTradeNo"));
            return reply;
        });
        // WeChat's notify for a VIP order: the user becomes VIP once
        b.on(NOTIFY + "notify.php", r -> {
            synchronized (s) {
                Map<String, Object> o = s.find("vip_orders", "outTradeNo", tradeNo(r));
                if (o == null) return notifyReply(false);
                if ("0".equals(o.get("status"))) {
                    o.put("status", "1");
                    makeVip(s, String.valueOf(o.get("user_id")));
                }
                return notifyReply(true);
            }
        });
        // a VIP code (user_id, verify): 1 activated (the code is used up), 0 wrong or used code, 2 incomplete
        b.on(APP + "user_vip.php", r -> {
            if (AccountApi.empty(r.param("verify")) || s.find("users", "user_id", r.param("user_id")) == null) {
                return code(2);
            }
            synchronized (s) {
                Map<String, Object> c = s.find("vip_codes", "code", r.param("verify"));
                if (c == null || !AccountApi.empty((String) c.get("used_by"))) return code(0);
                c.put("used_by", r.param("user_id"));
                makeVip(s, r.param("user_id"));
            }
            return code(1);
        });
        // first VIP date (unix seconds) and expiry (display string); code 0 for a user who never was VIP
        b.on(APP + "vip_date.php", r -> {
            Map<String, Object> v = s.find("vips", "user_id", r.param("user_id"));
            if (v == null) return code(0);
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("vip_date", Long.parseLong(String.valueOf(v.get("vip_date"))));
            date.put("vip_date2", v.get("vip_date2"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("vip_date", date);
            return reply;
        });
    }

    /** VIP until a year from now (the first VIP date, vip_date, is kept); used counts back to 0. */
    private static void makeVip(Store s, String userId) {
        Map<String, Object> user = s.find("users", "user_id", userId);
        user.put("user_vip", "1");
        for (String k : new String[]{"user_smallcount", "user_bigcount", "user_livecount"}) user.put(k, "0");
        Map<String, Object> v = s.find("vips", "user_id", userId);
        if (v == null) {
            v = new LinkedHashMap<>();
            v.put("user_id", userId);
            v.put("vip_date", now());
            s.insert("vips", v);
        }
        v.put("vip_date2", new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
    }

    private static void add(Map<String, Object> user, String column, int amount) {
        user.put(column, String.valueOf(Integer.parseInt(String.valueOf(user.get(column))) + amount));
    }

    /** out_trade_no from the form, or from WeChat's XML body. */
    private static String tradeNo(Request r) {
        if (r.param("out_trade_no") != null) return r.param("out_trade_no");
        Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(r.body());
        return m.find() ? m.group(1) : null;
    }

    private static String notifyReply(boolean ok) {
        return "<xml><return_code><![CDATA[" + (ok ? "SUCCESS" : "FAIL") + "]]></return_code></xml>";
    }

    private static String tradeNo(String kind) {
        return kind + System.currentTimeMillis() + (int) (Math.random() * 1000);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A positive integer, or 0 for anything else. */
    private static int positive(String v) {
        try {
            return Math.max(0, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> code(int c) {
        return AccountApi.code(c);
    }
}
