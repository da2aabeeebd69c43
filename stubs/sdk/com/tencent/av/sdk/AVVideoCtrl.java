// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

/**
 * The camera: on/off (reported to the room as HAS_/NO_CAMERA_VIDEO), front/back, a beauty level
 * (not applied), and a flash light that only the back camera has.
 */
public class AVVideoCtrl {
    public static final int FRONT_CAMERA = 0;
    public static final int BACK_CAMERA = 1;

    private final AVContext context;
    private int camera = FRONT_CAMERA;
    private boolean cameraOn;
    private boolean flashOn;

    AVVideoCtrl(AVContext context) {
        this.context = context;
    }

    /** Turns camera (FRONT_CAMERA/BACK_CAMERA) on or off; needs the context to be in a room. */
    public int enableCamera(int camera, boolean enable, AVCallback cb) {
        AVRoomMulti room = context.getRoom();
        int result = room == null ? AVError.AV_ERR_NOT_IN_ROOM : AVError.AV_OK;
        if (room != null) {
            synchronized (this) {
                this.camera = camera;
                cameraOn = enable;
                if (!enable) flashOn = false;
            }
            room.selfCamera(enable);
        }
        done(result, cb);
        return result;
    }

    public int switchCamera(int camera, AVCallback cb) {
        synchronized (this) {
            this.camera = camera;
            if (camera == FRONT_CAMERA) flashOn = false;
        }
        done(AVError.AV_OK, cb);
        return AVError.AV_OK;
    }

    public synchronized int getCamera() {
        return camera;
    }

    public synchronized boolean isCameraOn() {
        return cameraOn;
    }

    /**
     * The value is ignored and true is always returned in this stub, unlike the SDK, which applies
     * the beauty level to the camera image.
     */
    public boolean inputBeautyParam(float value) {
        return true;
    }

    /** Flash on (only while the back camera is on; else false, and it stays off) or off (always true). */
    public synchronized boolean setFlashLight(boolean on) {
        flashOn = on && cameraOn && camera == BACK_CAMERA;
        return flashOn == on;
    }

    public synchronized boolean isFlashLightOn() {
        return flashOn;
    }

    synchronized void reset() {
        cameraOn = false;
        flashOn = false;
        camera = FRONT_CAMERA;
    }

    private static void done(final int result, final AVCallback cb) {
        AVContext.post(new Runnable() {
            public void run() {
                if (cb != null) cb.onComplete(result, result == AVError.AV_OK ? "" : "not in a room");
            }
        });
    }
}
