// Stand-in for the Tencent AV SDK (com.tencent.av.sdk), which no registry serves: a plain device/renderer. See AVContext.
package com.tencent.av.sdk;

/** Microphone and speaker on/off. */
public class AVAudioCtrl {
    private boolean micOn;
    private boolean speakerOn = true;

    public synchronized boolean enableMic(boolean on) {
        micOn = on;
        return true;
    }

    public synchronized boolean enableSpeaker(boolean on) {
        speakerOn = on;
        return true;
    }

    public synchronized boolean isMicOn() {
        return micOn;
    }

    public synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    synchronized void reset() {
        micOn = false;
        speakerOn = true;
    }
}
