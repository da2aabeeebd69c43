/*
 * Lets the user pick an image from an action sheet and starts the chosen activity for a result;
 * the hosting activity's onActivityResult handles the result using the request codes. The context
 * must be an Activity, because both paths cast it to start the activity.
 */
package com.bigdata.doctor.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bigdata.doctor.activity.main.PictureActivity;
import com.bigdata.doctor.utils.file.FileUtil;
import com.bigdata.doctor.view.dialog.ActionSheetDialog;

import java.io.File;

/**
 * 选一张照片：拍照（请求码 102，照片写入 getCameraFile()）或图库（PictureActivity，请求码 101，结果 Bundle "pic"）
 */
public class SelectPhotoUtils {
	private Context mContext;
	/**
	 * Set only when the camera is chosen; it stays null before that and keeps the last file
	 * afterwards.
	 */
	private File cameraFile;

	public SelectPhotoUtils(Context context) {
		mContext = context;
	}

	public File getCameraFile() {
		return cameraFile;
	}

	public void showDialog() {
		// Built with cancelable and cancel-on-touch-outside both turned off.
		new ActionSheetDialog(mContext).builder().setTitle("请选择图片途径")
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								selectPicFromCamera();
							}
						})
				.addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent(mContext, PictureActivity.class);
								Bundle bundle = new Bundle();
								// These extras are read by PictureActivity.
								bundle.putInt("picSize", 0);
								bundle.putInt("picMax", 1);
								intent.putExtras(bundle);
								((Activity) mContext).startActivityForResult(intent, 101);
							}
						}).show();
	}

	private void selectPicFromCamera() {
		// Without mounted external storage a toast is shown and no camera is started.
		if (!FileUtil.getSDCardWorking(mContext)) {
			Toast.makeText(mContext, "外部存储不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		// Named by the current time in milliseconds, so each shot gets a new file.
		cameraFile = new File(FileUtil.getCache(mContext), System.currentTimeMillis() + ".jpg");
		// The images directory may not exist yet, and the camera writes the full image to the
		// EXTRA_OUTPUT uri.
		cameraFile.getParentFile().mkdirs();
		((Activity) mContext).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 102);
	}
}
