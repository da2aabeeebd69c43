package com.bigdata.doctor.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtil {

    /** 外部存储是否可写 */
    public static boolean getSDCardWorking(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用的图片缓存目录（优先外部存储） */
    public static File getCache(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
