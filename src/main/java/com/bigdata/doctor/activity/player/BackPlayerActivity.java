package com.bigdata.doctor.activity.player;

/**
 * Plays the big live broadcast's stream ("playUrl", started with VideoConfig ACTIVITY_TYPE_LIVE_PLAY):
 * the same player screen as LivePlayerActivity.
 */
public class BackPlayerActivity extends LivePlayerActivity {
}
