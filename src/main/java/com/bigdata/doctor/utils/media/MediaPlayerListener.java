package com.bigdata.doctor.utils.media;

import android.media.MediaPlayer;

/**
 * MediaPlayerHelper 的播放状态回调
 */
public interface MediaPlayerListener {
    void onPrepare(MediaPlayer mp);

    void onStart(MediaPlayer mp);

    void onPause(MediaPlayer mp);

    void onStop(MediaPlayer mp);

    void onComplete(MediaPlayer mp);

    void onUpdateProgress(int max, int current);
}
