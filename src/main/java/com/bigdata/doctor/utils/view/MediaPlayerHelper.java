/*
 * Wraps one shared MediaPlayer and passes its prepare, completion, start, pause, stop and progress
 * events to a single MediaPlayerListener. The expected order of calls is getInstance, setListener,
 * initPlayer, then initData with a URI. Playback begins only when start is called. initSeekbar
 * reads the position and duration on a Timer thread and passes them through the handler. onDestroy
 * releases the player but keeps the singleton, so initPlayer must run again before the helper is
 * reused.
 */
package com.bigdata.doctor.utils.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bigdata.doctor.utils.media.MediaPlayerListener;

import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerHelper {
    private MediaPlayer player;
    private MediaPlayerListener listener;
    private Timer timer;
    private static MediaPlayerHelper instance = null;
    private static Context mContext;

    /**
     * Bound to the looper of the thread that builds the helper, so onUpdateProgress runs there
     * rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int max = bundle.getInt("max");
            int current = bundle.getInt("current");
            listener.onUpdateProgress(max, current);
        }
    };

    /**
     * Creates the instance on the first call only; every call replaces the static context that
     * setDataSource uses, so the latest caller's context wins.
     */
    public static MediaPlayerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        mContext = context;
        return instance;
    }

    public void initPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Does nothing for a null or empty URI. It needs initPlayer to have run first, because the
     * listeners are set on the player with no null check.
     */
    public void initData(String uri) {

        try {
            if (!TextUtils.isEmpty(uri)) {
                if (player != null && player.isPlaying()) {
                    player.stop();
                    listener.onStop(player);
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        listener.onPrepare(mp);
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        listener.onComplete(mp);
                    }
                });
                // reset puts the player back into the idle state from any state, and setDataSource
                // requires that state when an earlier clip was loaded.
                player.reset();
                player.setDataSource(mContext, Uri.parse(uri));
                player.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSeekbar() {
        timer = new Timer();
        // Runs at once and then every 1000 ms; while the player is paused or stopped, a tick sends
        // nothing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (player != null && player.isPlaying()) {
                    int current = player.getCurrentPosition();
                    int max = player.getDuration();
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", max);
                    bundle.putInt("current", current);
                    Message msg = new Message();
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

    public void pause() {
        player.pause();
        listener.onPause(player);
    }

    public void start() {
        player.start();
        listener.onStart(player);
    }

    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Setting player to null makes isPlaying return false afterwards and lets initPlayer build
        // a fresh MediaPlayer.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
