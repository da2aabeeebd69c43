/*
 * onCreate picks the orientation and the visible controls, then creates a MediaPlayer and prepares
 * it asynchronously. onPrepared starts playback and a once-a-second ticker that moves the seek bar
 * and the elapsed time. The surface callbacks attach and detach the display as the SurfaceView's
 * surface comes and goes, and the prepared flag gates every control that talks to the player.
 * onDestroy stops the ticker and releases the player.
 */
package com.bigdata.doctor.activity.player;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.config.VideoConfig;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Plays the video at the "playUrl" extra with Android's MediaPlayer on a SurfaceView. The caller sets
 * VideoConfig first: VIDEO_SCREEN_ROTATION 270 plays in landscape, and a recorded video
 * (ACTIVITY_TYPE_VOD_PLAY) shows its length and a seek bar, which a live stream has not.
 */
public class LivePlayerActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    @ViewInject(R.id.video_view)
    private SurfaceView videoView;
    @ViewInject(R.id.loadingImageView)
    private ProgressBar loading;
    @ViewInject(R.id.play_start)
    private ImageView playStart;
    @ViewInject(R.id.play_progress)
    private TextView playProgress;
    @ViewInject(R.id.seekbar)
    private SeekBar seekBar;
    @ViewInject(R.id.duration)
    private TextView duration;

    private MediaPlayer player;
    /**
     * True only from onPrepared until onError. Seeking and play/pause are ignored at other times,
     * because the player cannot take those calls before it is prepared.
     */
    private boolean prepared;
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms for as long as the activity lives, but reads the player only
     * while prepared; onDestroy removes it.
     */
    private Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                seekBar.setProgress(player.getCurrentPosition());
                playProgress.setText(timeString(player.getCurrentPosition()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_liveplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setRequestedOrientation(VideoConfig.VIDEO_SCREEN_ROTATION == 270
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // INVISIBLE rather than GONE keeps the space of the seek bar and duration in the layout
        // for live streams.
        int vod = VideoConfig.mActivityType == VideoConfig.ACTIVITY_TYPE_VOD_PLAY ? View.VISIBLE : View.INVISIBLE;
        seekBar.setVisibility(vod);
        duration.setVisibility(vod);
        playStart.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                // fromUser filters out the ticker's own setProgress calls, so only a drag seeks;
                // positions are milliseconds because the max is the duration.
                if (fromUser && prepared) {
                    player.seekTo(position);
                    playProgress.setText(timeString(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        videoView.getHolder().addCallback(this);
        String url = getIntent().getStringExtra("playUrl");
        // An empty or missing playUrl finishes at once and leaves player null, which onDestroy and
        // the surface callbacks check for.
        if (TextUtils.isEmpty(url)) {
            ShowToast("播放地址错误");
            finish();
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            loading.setVisibility(View.GONE);
            ShowToast("播放失败");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        loading.setVisibility(View.GONE);
        seekBar.setMax(mp.getDuration());
        duration.setText(timeString(mp.getDuration()));
        mp.start();
        playStart.setImageResource(R.drawable.player_pause);
        handler.post(progress);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the icon changes; prepared stays true, so the next tap on playStart calls start()
        // again.
        playStart.setImageResource(R.drawable.player_play);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        loading.setVisibility(View.GONE);
        ShowToast("播放失败");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playStart.setImageResource(R.drawable.player_play);
        } else {
            player.start();
            playStart.setImageResource(R.drawable.player_pause);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the display so the player is not left drawing to a surface that is going
            // away.
            player.setDisplay(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Example: 125000 ms gives 125 s and "02:05"; minutes do not wrap at an hour, so 3725000 ms
     * gives "62:05".
     */
    private static String timeString(int ms) {
        int sec = ms / 1000;
        return String.format("%02d:%02d", sec / 60, sec % 60);
    }
}
