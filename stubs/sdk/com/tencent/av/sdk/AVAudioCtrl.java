// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

/** The microphone: nothing is captured. */
public class AVAudioCtrl {

    /**
     * No microphone is opened or closed in this stub, which always returns true, unlike the SDK,
     * which starts or stops audio capture.
     */
    public boolean enableMic(boolean on) {
        return true;
    }
}
