/*
 * Tells whether external storage is mounted and names the images cache directory.
 */
package com.bigdata.doctor.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具：外部存储是否可用、图片缓存目录
 */
public class FileUtil {

	/** 外部存储已挂载且可写 */
	public static boolean getSDCardWorking(Context context) {
		// context is not used; only the storage state is checked.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 拍照等临时文件的目录（外部缓存目录，没有时用内部缓存目录）；调用方负责创建 */
	public static File getCache(Context context) {
		File dir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, and the images
		// folder then sits under the internal cache.
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "images");
	}
}
