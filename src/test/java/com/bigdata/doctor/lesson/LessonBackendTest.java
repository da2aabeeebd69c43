package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigdata.doctor.TestSupport;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

/** The purchase and quota rules of the lesson and big-class endpoints, kept as state. */
public class LessonBackendTest {

    @Test
    public void aVipWatchesOnHisQuotaAndOthersPayOnceOrAreRefused() throws Exception {
        TestSupport.backend();
        // user 3: VIP, 6 views left, no diamonds; each unseen file uses one view, a seen one none
        String[] files = {"f101", "f102", "f103", "f104", "f101"};
        int[] left = {5, 4, 3, 2, 2};
        for (int i = 0; i < files.length; i++) {
            JSONObject ok = post("video/application/qcloudapi/roombig_show.php", "fileId", files[i], "user_id", "3");
            assertEquals(0, ok.getJSONObject("roombig").getIntValue("code"));
            assertEquals(String.valueOf(left[i]), ok.getJSONObject("user").getString("user_bigcount"));
        }
        assertEquals("1", post("video/application/app/2/roombig_show.php", "roombig_id", "101", "user_id", "3")
                .getJSONObject("roombig").getJSONArray("childs").getJSONObject(0).getString("is_see"));
        // user 1 (not VIP, 100 diamonds) pays a file once, and is refused one dearer than his balance
        JSONObject paid = post("video/application/qcloudapi/roombig_show.php", "fileId", "f102", "user_id", "1");
        String money = paid.getJSONObject("user").getString("user_money");
        assertEquals(money, post("video/application/qcloudapi/roombig_show.php", "fileId", "f102", "user_id", "1")
                .getJSONObject("user").getString("user_money"));
        assertEquals(3, post("video/application/qcloudapi/roombig_show.php", "fileId", "f104", "user_id", "1")
                .getIntValue("code"));
    }

    private static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/" + path).openConnection();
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
