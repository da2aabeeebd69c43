/*
 * Blocking HTTP helper built on HttpURLConnection. post sends a UTF-8 JSON body and returns the
 * whole response as a UTF-8 string, and sendHeartBeat builds the heartbeat JSON and sends it
 * through post. A single eagerly created instance is shared through getInstance.
 */
package com.bigdata.doctor.helper.room;

import com.bigdata.doctor.config.NetConfig;
import com.bigdata.doctor.utils.log.SxbLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向随心播后台同步发送 json 请求，须在子线程调用
 */
public class OKhttpHelper {

    private static final String TAG = "OKhttpHelper";
    private static OKhttpHelper instance = new OKhttpHelper();

    public static OKhttpHelper getInstance() {
        return instance;
    }

    /** POST 一个 json 请求体，返回应答文本 */
    public String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each time out after 10 seconds, and a timeout surfaces to the
            // caller as an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 becomes an IOException carrying the code, e.g. 404 gives
            // "Unexpected code 404". The body of such a response is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Unexpected code " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw.
            conn.disconnect();
        }
    }

    /** 主播心跳：告诉后台房间仍在直播 */
    public void sendHeartBeat(String hostId, int watchCount, int admireCount, int timeSpan) {
        try {
            JSONObject body = new JSONObject();
            body.put("uid", hostId);
            body.put("watchCount", watchCount);
            body.put("admireCount", admireCount);
            body.put("timeSpan", timeSpan);
            String response = post(NetConfig.SEND_HEARTBEAT, body.toString());
            SxbLog.i(TAG, "sendHeartBeat " + response);
        } catch (IOException e) {
            // Network and JSON failures are only printed, so the heartbeat never throws to its
            // caller.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
