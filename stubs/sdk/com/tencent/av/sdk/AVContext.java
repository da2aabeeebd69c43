/*
 * Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves. A plain device
 * and renderer that lets the code run: nothing is captured, encoded, sent or drawn;
 * calls succeed and report back through the callbacks.
 * - AVContext.createInstance(ctx) (one per process), start(StartParam, AVCallback) (needs an
 *   identifier), stop(); getVideoCtrl() (camera, flash), getAudioCtrl() (mic).
 * - enterRoom(roomId, listener): joins room roomId; the listener hears onEnterRoomComplete(0),
 *   then who is already there (ENTER, then HAS_CAMERA_VIDEO for those on camera). Turning the
 *   own camera on/off reports HAS_/NO_CAMERA_VIDEO for oneself, as to everyone in the room.
 *   exitRoom(): onExitRoomComplete(). Rooms and who is in them are kept for the process.
 * - Test hook (static, on AVRoomMulti): remoteEnter(id, camera) makes another user enter the
 *   room this user is in, reported through the room's listener.
 * Callbacks run on the main thread.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AVContext {
    private static AVContext instance;
    private static Handler main;

    /** Who starts the context. */
    public static class StartParam {
        public int sdkAppId;
        public String accountType = "";
        public String appIdAt3rd = "";
        public String identifier = "";
        public String userSig = "";
    }

    private final AVVideoCtrl videoCtrl = new AVVideoCtrl(this);
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private String identifier;
    private AVRoomMulti room;

    /**
     * The context argument is ignored in this stub (a caller may pass null), unlike the SDK, which
     * builds its context from the Android one.
     */
    public static synchronized AVContext createInstance(Context context) {
        if (instance == null) instance = new AVContext();
        return instance;
    }

    public void start(StartParam param, final AVCallback cb) {
        // Only the identifier is checked in this stub, and sdkAppId, accountType and userSig are
        // not verified, unlike the SDK, which signs in with them.
        final boolean ok = param != null && param.identifier != null && !param.identifier.isEmpty();
        synchronized (this) {
            if (ok) identifier = param.identifier;
        }
        post(new Runnable() {
            public void run() {
                if (cb != null) cb.onComplete(ok ? AVError.AV_OK : AVError.AV_ERR_FAILED, ok ? "" : "no identifier");
            }
        });
    }

    public void stop() {
        exitRoom();
        synchronized (this) {
            identifier = null;
        }
        videoCtrl.reset();
    }

    public synchronized boolean isStarted() {
        return identifier != null;
    }

    public synchronized String getIdentifier() {
        return identifier;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public synchronized AVRoomMulti getRoom() {
        return room;
    }

    /** Enters room roomId (leaving any other first); null, with the listener told AV_ERR_NOT_STARTED, before start. */
    public AVRoomMulti enterRoom(int roomId, final AVRoomMulti.EventListener listener) {
        exitRoom();
        final AVRoomMulti r;
        synchronized (this) {
            r = identifier == null ? null : new AVRoomMulti(roomId, identifier, listener);
            room = r;
        }
        if (r == null) {
            post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onEnterRoomComplete(AVError.AV_ERR_NOT_STARTED);
                }
            });
            return null;
        }
        r.enter();
        return r;
    }

    public void exitRoom() {
        AVRoomMulti r;
        synchronized (this) {
            r = room;
            room = null;
        }
        if (r != null) {
            videoCtrl.reset();
            r.exit();
        }
    }

    static void post(Runnable r) {
        synchronized (AVContext.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
