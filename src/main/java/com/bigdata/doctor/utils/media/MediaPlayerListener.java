/*
 * Implemented by a caller to follow a player's lifecycle; each state callback passes the
 * MediaPlayer itself, while onUpdateProgress passes only the total and current times.
 */
package com.bigdata.doctor.utils.media;

import android.media.MediaPlayer;

/**
 * Callbacks of MediaPlayerHelper: player state changes, and the progress polled once a second.
 */
public interface MediaPlayerListener {
    void onPrepare(MediaPlayer mp);

    void onStart(MediaPlayer mp);

    void onComplete(MediaPlayer mp);

    void onPause(MediaPlayer mp);

    void onStop(MediaPlayer mp);

    void onUpdateProgress(int maxTime, int currentTime);
}
