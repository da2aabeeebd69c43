// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AV room this user is in. Who is in which room (and on camera) is kept for the process.
 * Test hook remoteEnter acts as another user entering the current room.
 */
public class AVRoomMulti {
    public static final int EVENT_ID_ENDPOINT_ENTER = 1;
    public static final int EVENT_ID_ENDPOINT_EXIT = 2;
    public static final int EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO = 3;
    public static final int EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO = 4;

    /** Hears the room: entering it, leaving it, and others (or oneself) entering, leaving, turning the camera on/off. */
    public interface EventListener {
        void onEnterRoomComplete(int result);

        void onExitRoomComplete();

        void onEndpointsUpdateInfo(int eventId, String[] identifiers);
    }

    // room id -> (identifier -> on camera)
    private static final Map<Integer, LinkedHashMap<String, Boolean>> rooms = new HashMap<Integer, LinkedHashMap<String, Boolean>>();

    private final int roomId;
    private final String self;
    private final EventListener listener;
    private String role = "";

    AVRoomMulti(int roomId, String self, EventListener listener) {
        this.roomId = roomId;
        this.self = self;
        this.listener = listener;
    }

    /** Asks for the video of these members; fails if one of them is not on camera in the room. */
    public void requestViewList(String[] identifiers, AVCallback cb) {
        boolean ok = identifiers != null;
        synchronized (rooms) {
            LinkedHashMap<String, Boolean> m = rooms.get(roomId);
            if (ok) for (String id : identifiers) ok &= m != null && Boolean.TRUE.equals(m.get(id));
        }
        done(ok ? AVError.AV_OK : AVError.AV_ERR_FAILED, cb);
    }

    /**
     * The auth bits are ignored and success is always reported in this stub, unlike the SDK, which
     * asks the server to change the member's rights.
     */
    public void changeAuthority(long auth, AVCallback cb) {
        done(AVError.AV_OK, cb);
    }

    public void changeRole(String role, AVCallback cb) {
        this.role = role == null ? "" : role;
        done(AVError.AV_OK, cb);
    }

    /** key:value lines about the room. */
    public String getQualityTips() {
        int n;
        synchronized (rooms) {
            LinkedHashMap<String, Boolean> m = rooms.get(roomId);
            n = m == null ? 0 : m.size();
        }
        // The text is built from the stored room data with no network figures, unlike the SDK,
        // whose tips report live quality statistics.
        return "roomid:" + roomId + "\nendpoints:" + n + "\nrole:" + role + "\n";
    }

    // ---- test hook: another user of the room this user is in ----

    public static void remoteEnter(String identifier, boolean camera) {
        AVRoomMulti r = current();
        r.put(identifier, camera);
        r.event(EVENT_ID_ENDPOINT_ENTER, identifier);
        if (camera) r.event(EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO, identifier);
    }

    private static AVRoomMulti current() {
        AVContext c = AVContext.createInstance(null);
        AVRoomMulti r = c.getRoom();
        if (r == null) throw new IllegalStateException("not in an AV room");
        return r;
    }

    // ---- used by AVContext / AVVideoCtrl ----

    void enter() {
        final List<String> others = new ArrayList<String>();
        final List<String> onCamera = new ArrayList<String>();
        synchronized (rooms) {
            LinkedHashMap<String, Boolean> m = rooms.get(roomId);
            if (m == null) rooms.put(roomId, m = new LinkedHashMap<String, Boolean>());
            for (Map.Entry<String, Boolean> e : m.entrySet()) {
                if (e.getKey().equals(self)) continue;
                others.add(e.getKey());
                if (e.getValue()) onCamera.add(e.getKey());
            }
            m.put(self, false);
        }
        AVContext.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onEnterRoomComplete(AVError.AV_OK);
                if (!others.isEmpty()) listener.onEndpointsUpdateInfo(EVENT_ID_ENDPOINT_ENTER, others.toArray(new String[0]));
                if (!onCamera.isEmpty()) listener.onEndpointsUpdateInfo(EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO, onCamera.toArray(new String[0]));
            }
        });
    }

    void exit() {
        synchronized (rooms) {
            LinkedHashMap<String, Boolean> m = rooms.get(roomId);
            if (m != null) {
                m.remove(self);
                if (m.isEmpty()) rooms.remove(roomId);
            }
        }
        AVContext.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onExitRoomComplete();
            }
        });
    }

    void selfCamera(boolean on) {
        put(self, on);
        event(on ? EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO : EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO, self);
    }

    private void put(String id, boolean camera) {
        synchronized (rooms) {
            LinkedHashMap<String, Boolean> m = rooms.get(roomId);
            if (m == null) rooms.put(roomId, m = new LinkedHashMap<String, Boolean>());
            m.put(id, camera);
        }
    }

    private void event(final int eventId, final String id) {
        AVContext.post(new Runnable() {
            public void run() {
                if (listener != null) listener.onEndpointsUpdateInfo(eventId, new String[]{id});
            }
        });
    }

    private static void done(final int result, final AVCallback cb) {
        AVContext.post(new Runnable() {
            public void run() {
                if (cb != null) cb.onComplete(result, result == AVError.AV_OK ? "" : "failed");
            }
        });
    }
}
