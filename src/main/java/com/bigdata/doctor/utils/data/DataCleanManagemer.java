/*
 * Measures and empties two cache directories, the internal one always and the external one only
 * while external storage is mounted, walking each tree recursively.
 */
package com.bigdata.doctor.utils.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除：应用的内部缓存目录和外部缓存目录
 */
public class DataCleanManagemer {

	/** 缓存总大小，如 "1.25M" */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		// Bytes are shown in mebibytes with two decimals and a dot separator, e.g. 1310720 bytes
		// gives "1.25M".
		return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
	}

	/** 清除全部缓存 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static long getFolderSize(File file) {
		// A null directory, such as a missing external cache, counts as zero.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for an unreadable directory, which then adds nothing.
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteContents(child);
			}
			// Children are emptied before their own delete, because a directory must be empty to
			// be removed; the cache root itself stays.
			child.delete();
		}
	}
}
