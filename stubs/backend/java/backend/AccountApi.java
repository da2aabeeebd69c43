// Backend replacement (test code): the account endpoints of the stand-in for the app's own HTTP server —
// login, register, password reset/change and the SMS code — computed from the "users" table and the
// codes texted ("sms_codes").
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class AccountApi {
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final Random RANDOM = new Random();

    public static void register(Backend b) {
        Store s = b.store();
        // identifier + MD5 password; 1 with the stored user, 2 wrong password, 4 phone not registered
        b.on("/video/application/qcloudapi/login.php", r -> {
            if (empty(r.param("identifier")) || empty(r.param("password"))) return code(0);
            Map<String, Object> user = s.find("users", "user_identifier", r.param("identifier"));
            if (user == null) return code(4);
            if (!r.param("password").equalsIgnoreCase(String.valueOf(user.get("user_pwd")))) return code(2);
            Map<String, Object> reply = code(1);
            reply.put("user", new LinkedHashMap<>(user));
            return reply;
        });
        // identifier, password (MD5), compay, name, vcode (the SMS code typed); 1 added, 2 incomplete,
        // 4 phone already registered, 6 not the code texted to that phone
        b.on("/video/application/qcloudapi/register.php", r -> {
            String phone = r.param("identifier");
            if (empty(phone) || empty(r.param("password")) || empty(r.param("compay")) || empty(r.param("name"))) {
                return code(2);
            }
            if (!texted(s, phone, r.param("vcode"))) return code(6);
            synchronized (s) {
                if (s.find("users", "user_identifier", phone) != null) return code(4);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("user_identifier", phone);
                u.put("user_pwd", r.param("password"));
                u.put("user_name", r.param("name"));
                u.put("user_username", r.param("name"));
                u.put("user_company", r.param("compay"));
                for (String k : new String[]{"user_verify", "user_vip", "user_money", "user_money2",
                        "user_smallcount", "user_bigcount", "user_livecount"}) u.put(k, "0");
                for (String k : new String[]{"user_alipay", "user_head", "user_signed", "user_birsday", "user_sex",
                        "user_profession", "user_city"}) u.put(k, "");
                u.put("score", "0");
                u.put("user_sig", "sig_" + phone);
                s.insert("users", u);
                u.put("user_id", String.valueOf(u.get("id")));
                u.put("user_classId", String.valueOf(u.get("id")));
            }
            return code(1);
        });
        // reset (login screen) and change (mine screen): identifier, password (MD5), vcode (the SMS code typed);
        // 1 set, 2 incomplete, 3 unknown, 4 not the code texted to that phone
        b.on("/video/application/app/forget_pwd.php", r -> {
            if (empty(r.param("identifier")) || empty(r.param("password"))) return code(2);
            if (!texted(s, r.param("identifier"), r.param("vcode"))) return code(4);
            Map<String, Object> user = s.find("users", "user_identifier", r.param("identifier"));
            if (user == null) return code(3);
            user.put("user_pwd", r.param("password"));
            return code(1);
        });
        // sign = md5(time + md5(phone) + salt); the code is texted to the phone and kept per phone (with the nationality,
        // the country code sent), and register/forget_pwd check the code the user types against it
        b.on("/po/sendmsg.php", r -> {
            String phone = r.param("phone");
            if (empty(phone)) return code(0);
            if (!signed(phone, r.param("time"), r.param("sign"))) return code(99);
            if (expired(r.param("time"))) return code(98);
            int sms = 100000 + RANDOM.nextInt(900000);
            synchronized (s) {
                Map<String, Object> row = s.find("sms_codes", "phone", phone);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("phone", phone);
                    s.insert("sms_codes", row);
                }
                row.put("code", sms);
                row.put("nationality", r.param("nationality"));
            }
            return code(1);
        });
    }

    /** Whether code is the last SMS code texted to phone. */
    private static boolean texted(Store s, String phone, String code) {
        Map<String, Object> row = s.find("sms_codes", "phone", phone);
        return row != null && String.valueOf(row.get("code")).equals(code);
    }

    /** The sign may have been made a moment before "time" was read (unix seconds, or milliseconds). */
    private static boolean signed(String phone, String time, String sign) {
        if (empty(time) || empty(sign)) return false;
        String inner = md5(phone);
        try {
            long t = Long.parseLong(time);
            long window = time.length() == 13 ? 2000 : 2;
            for (long k = 0; k <= window; k++) {
                if (md5((t - k) + inner + SIGN_SALT).equalsIgnoreCase(sign)) return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return md5(time + inner + SIGN_SALT).equalsIgnoreCase(sign);
        }
    }

    private static boolean expired(String time) {
        try {
            if (time.length() != 10 && time.length() != 13) return false;
            long t = Long.parseLong(time);
            long sec = time.length() == 13 ? t / 1000 : t;
            return Math.abs(System.currentTimeMillis() / 1000 - sec) > 600;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }
}
