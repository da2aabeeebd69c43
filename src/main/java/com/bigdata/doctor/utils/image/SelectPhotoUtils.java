package com.bigdata.doctor.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigdata.doctor.activity.main.PictureActivity;
import com.bigdata.doctor.utils.file.FileUtil;
import com.bigdata.doctor.view.dialog.ActionSheetDialog;

import java.io.File;

/**
 * 选择照片：拍照（请求码 102，写入 getCameraFile()）或从相册选一张（请求码 101，结果在 "pic"）
 */
public class SelectPhotoUtils {

    private Context context;
    private File cameraFile;

    public SelectPhotoUtils(Context context) {
        this.context = context;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    public void showDialog() {
        new ActionSheetDialog(context).builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto();
                    }
                })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(context, PictureActivity.class);
                        intent.putExtra("picSize", 0);
                        intent.putExtra("picMax", 1);
                        ((Activity) context).startActivityForResult(intent, 101);
                    }
                }).show();
    }

    private void takePhoto() {
        if (!FileUtil.getSDCardWorking(context)) {
            return;
        }
        cameraFile = new File(FileUtil.getCache(context), System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        ((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 102);
    }
}
