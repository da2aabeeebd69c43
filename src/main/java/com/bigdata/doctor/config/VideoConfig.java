/*
 * Holds the activity type codes 1 to 3, plus mutable static mode and rotation fields shared
 * process-wide.
 */
package com.bigdata.doctor.config;

public class VideoConfig {
	// 表示直播类型
	public static final int ACTIVITY_TYPE_PUBLISH = 1;
	// 表示通过直播地址观看
	public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
	// 表示课程回播地址观看
	public static final int ACTIVITY_TYPE_VOD_PLAY = 3;
	// 当前选定的模式值
	public static int mActivityType;
	/**
	 * Starts at 0 and is changed only by assignment from other code.
	 */
	public static int VIDEO_SCREEN_ROTATION = 0;
	
}
