package com.bigdata.doctor;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

import backend.Backend;

/** The backend replacement answers the account endpoints from its state, over HTTP as the app sends them. */
public class AccountBackendTest {
    private static final String PWD = "e10adc3949ba59abbe56e057f20f883e"; // MD5 of 123456, as the app sends it

    @Test
    public void registeredPhoneLogsInAndWrongPasswordIsRefused() throws Exception {
        Backend b = TestSupport.backend();
        String phone = "13911112222";
        assertEquals(4, post(b, "qcloudapi/login.php", "identifier", phone, "password", PWD).getIntValue("code"));
        assertEquals(1, post(b, "qcloudapi/register.php", "identifier", phone, "password", PWD,
                "compay", "某公司", "name", "赵六").getIntValue("code"));
        assertEquals(4, post(b, "qcloudapi/register.php", "identifier", phone, "password", PWD,
                "compay", "某公司", "name", "赵六").getIntValue("code"));

        JSONObject ok = post(b, "qcloudapi/login.php", "identifier", phone, "password", PWD.toUpperCase());
        assertEquals(1, ok.getIntValue("code"));
        assertEquals(phone, ok.getJSONObject("user").getString("user_identifier"));
        assertEquals(PWD, ok.getJSONObject("user").getString("user_pwd"));
        assertEquals("0", ok.getJSONObject("user").getString("user_smallcount"));
        assertEquals(2, post(b, "qcloudapi/login.php", "identifier", phone, "password", "0" + PWD.substring(1))
                .getIntValue("code"));
    }

    private static JSONObject post(Backend b, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // the app's fixed host, reached through the proxy setting as the app reaches it
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/video/application/" + path + "?")
                .openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }
}
