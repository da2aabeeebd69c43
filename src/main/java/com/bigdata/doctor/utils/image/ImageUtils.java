/*
 * Groups image helpers. A lazily created shared instance holds display options for round head
 * images loaded by Universal Image Loader, and static methods read a photo's EXIF rotation, rotate
 * a bitmap and write it back. A typical photo flow is readPictureDegree, then getImage and toturn
 * with that degree, then saveBitmap2file to the same path.
 */
package com.bigdata.doctor.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：头像显示、读取拍照角度、旋转并保存图片
 */
public class ImageUtils {
	private static ImageUtils imageUtils;
	/**
	 * Built once in the constructor and reused for every head image: cached in memory and on disk,
	 * and drawn with a 200-pixel corner radius.
	 */
	private final DisplayImageOptions headOptions;

	private ImageUtils() {
		headOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(200)).build();
	}

	/**
	 * context is not used.
	 */
	public static ImageUtils getInstance(Context context) {
		if (imageUtils == null) {
			imageUtils = new ImageUtils();
		}
		return imageUtils;
	}

	/** 圆形头像 */
	public void showHeadIcon(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, headOptions);
	}

	/** 照片的旋转角度（0、90、180、270） */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// Normal, missing and mirrored orientations all count as no rotation.
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable file is also treated as unrotated.
			return 0;
		}
	}

	public static Bitmap getImage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 按角度旋转图片 */
	public static Bitmap toturn(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			// The same instance is returned, not a copy, when no rotation is needed.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Width and height swap for 90 or 270, e.g. 4000x3000 becomes 3000x4000; filtering is on
		// for smoother pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 保存到原路径，成功返回 true */
	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		// The extension test ignores case, so ".PNG" also saves as PNG; anything else is written
		// as JPEG.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality 100 applies to JPEG, and try-with-resources closes the stream.
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
