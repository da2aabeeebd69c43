/*
 * Stand-in for the Tencent IM-AV stream manager (com.tencent.av.TIMAvManager), which no registry
 * serves. A plain stand-in: pushing a live room out as a stream, and recording it, succeed and
 * report back through the callbacks; nothing is encoded or sent anywhere.
 * - startStreamPush(roomNum, param, cb): onSuccess(StreamRes) with one play URL for the chosen
 *   encoding (HLS: .m3u8; RTMP: rtmp://), named after the room and the channel name.
 *   stopStreamPush(roomNum, cb): onSuccess.
 * - startRecord(roomNum, fileName, cb): onSuccess.
 * Callbacks run on the main thread. Errors (6004): a null or unset param, a stop with nothing started.
 */
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMAvManager {
    private static final TIMAvManager instance = new TIMAvManager();
    private static final int ERR_INVALID = 6004;
    private final Map<Integer, StreamRes> pushes = new HashMap<Integer, StreamRes>();
    private Handler main;

    public static TIMAvManager getInstance() {
        return instance;
    }

    public enum StreamEncode {
        HLS, RTMP
    }

    /** What to push: a channel name and an encoding. Made as getInstance().new StreamParam(). */
    public class StreamParam {
        private String channelName = "";
        private StreamEncode encode;

        public void setChannelName(String channelName) {
            this.channelName = channelName == null ? "" : channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }

        public StreamEncode getEncode() {
            return encode;
        }
    }

    public static class LiveUrl {
        private final String url;

        LiveUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class StreamRes {
        private final List<LiveUrl> urls;

        StreamRes(List<LiveUrl> urls) {
            this.urls = urls;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }
    }

    public void startStreamPush(int roomNum, StreamParam param, final TIMValueCallBack<StreamRes> cb) {
        StreamRes res = null;
        if (param != null && param.getEncode() != null) {
            String name = roomNum + (param.getChannelName().isEmpty() ? "" : "_" + param.getChannelName());
            // The play URL is built here from the room number and channel name under a fixed
            // example host, and nothing is pushed, unlike the SDK, whose server starts the push
            // and returns its URLs.
            String url = param.getEncode() == StreamEncode.HLS
                    ? "http://live.example/live/" + name + ".m3u8"
                    : "rtmp://live.example/live/" + name;
            List<LiveUrl> urls = new ArrayList<LiveUrl>();
            urls.add(new LiveUrl(url));
            res = new StreamRes(urls);
            synchronized (this) {
                pushes.put(roomNum, res);
            }
        }
        final StreamRes r = res;
        post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (r != null) cb.onSuccess(r);
                else cb.onError(ERR_INVALID, "stream param not set");
            }
        });
    }

    public void stopStreamPush(int roomNum, TIMCallBack cb) {
        boolean ok;
        synchronized (this) {
            ok = pushes.remove(roomNum) != null;
        }
        done(ok, cb);
    }

    /**
     * The file name is ignored and nothing is recorded in this stub, unlike the SDK, which starts
     * a server-side recording of the room.
     */
    public void startRecord(int roomNum, String fileName, TIMCallBack cb) {
        done(true, cb);
    }

    private void done(final boolean ok, final TIMCallBack cb) {
        post(new Runnable() {
            public void run() {
                if (cb == null) return;
                if (ok) cb.onSuccess();
                else cb.onError(ERR_INVALID, "nothing started");
            }
        });
    }

    private void post(Runnable r) {
        synchronized (this) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
