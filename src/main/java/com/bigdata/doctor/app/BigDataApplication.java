/*
 * When the process starts, initialises xUtils, the image loader with memory and disk caching on by
 * default, and the app's business setup. It also keeps a static list of open activities that
 * BaseActivity adds to and removes from, so that finishAll can close them all.
 */
package com.bigdata.doctor.app;

import android.app.Activity;
import android.app.Application;

import com.bigdata.doctor.helper.InitBusinessHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：初始化 xUtils、图片加载、腾讯 IM，并记录打开的页面
 */
public class BigDataApplication extends Application {
	/**
	 * Shared across threads, so every access locks on the list itself; addActivity never adds a
	 * duplicate.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
		InitBusinessHelper.initApp(this);
	}

	/** 记录打开的页面 */
	public static void addActivity(Activity activity) {
		synchronized (activities) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	/** 页面销毁时移除 */
	public static void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	/** 关闭所有记录的页面 */
	public static void finishAll() {
		List<Activity> open;
		synchronized (activities) {
			// Copying and clearing under the lock lets finish() run outside it, so removals cannot
			// change the list while the loop walks over it.
			open = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 退出应用 */
	public static void exit() {
		finishAll();
	}
}
