/*
 * Collects a lecturer-certification application (real name, ID-card number, a field text and three
 * photos) and posts it to a server. Tapping one of the three image views records which slot
 * (CH_FLAG) is being filled and opens a sheet offering the camera (request 102) or an in-app
 * picker (request 101). onActivityResult previews the chosen file in that slot and uploads it
 * through MySelfInfoHelper. imgCheck then stores the returned server path into path1, path2 or
 * path3. Submitting requires that the agreement screen has returned Constants.AGREEMENTCODE, that
 * all fields are non-empty, that the ID number has 15 or 18 characters and that all three uploaded
 * paths exist.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.PictureActivity;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.utils.file.FileUtil;
import com.bigdata.doctor.view.dialog.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyUpdateIDActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.img1)
    private ImageView img1;
    @ViewInject(R.id.img2)
    private ImageView img2;
    @ViewInject(R.id.img3)
    private ImageView img3;
    @ViewInject(R.id.id_card)
    private EditText id_card;
    @ViewInject(R.id.fact_name)
    private EditText fact_name;
    @ViewInject(R.id.good_field)
    private EditText good_field;
    @ViewInject(R.id.submit_tv)
    private TextView submit_tv;

    /**
     * Replaced by the picker's result list; only its first entry is ever used.
     */
    private List<String> array_img = new ArrayList<>();//选择的图片
    /**
     * The slot (1, 2 or 3) the next image belongs to. It is set on tap and read again inside the
     * asynchronous upload callback, so the slot used is whichever one was last tapped when the
     * upload finishes.
     */
    private int CH_FLAG = 1;//图片选择后加载位置
    /**
     * Kept as a field so the request-102 result can find the captured image, because the camera is
     * given an output URI and the result handler reads the file from here.
     */
    protected File cameraFile;
    /**
     * These hold server paths returned by successful uploads and stay empty until then. path1 and
     * path2 are sent together as the ID-card pair, and path3 is sent on its own.
     */
    private String path1="";//身份证
    private String path2="";
    private String path3="";
    /**
     * Set to true only when a result arrives whose resultCode equals Constants.AGREEMENTCODE. It
     * is never reset, so agreeing once during this activity's lifetime is enough.
     */
    private boolean isAgree = false;

    @Override
    public int getView() {
        return R.layout.activity_doctor_apply_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which registers listeners on the @ViewInject fields.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("讲师认证");
        setLeftBack();
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        // A right-hand title action that opens the agreement screen on demand; it is the same
        // screen that submit falls back to.
        setRightText("公约", getResources().getColor(R.color.base_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAgreeMent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each image tap only records the slot before showing the source sheet, so the result
            // handler knows which preview and path to fill.
            case R.id.img1:
                CH_FLAG = 1;
                showPhotoAlertDialog();
                break;
            case R.id.img2:
                CH_FLAG = 2;
                showPhotoAlertDialog();
                break;
            case R.id.img3:
                CH_FLAG = 3;
                showPhotoAlertDialog();
                break;
            case R.id.submit_tv:
                // Without agreement, a submit tap only opens the agreement. The form is validated
                // on a later tap, after the agreement has returned.
                if (!isAgree) {
                    getAgreeMent();
                } else {
                    String user_name = fact_name.getText().toString();
                    String user_card = id_card.getText().toString();
                    String user_fileid = good_field.getText().toString();
                    if (!user_name.isEmpty() && !user_card.isEmpty() && !user_fileid.isEmpty()) {
                        // Only the length is checked. For example, 18 characters passes, while 17
                        // shows the ID-number toast; the characters themselves are not validated.
                        if (user_card.length() == 15 || user_card.length() == 18) {
                            // Paths are set only by successful uploads, so a photo that is
                            // previewed but failed to upload still blocks submission here.
                            if (!path1.isEmpty() && !path2.isEmpty() && !path3.isEmpty()) {
                                submitData(user_name, user_card, user_fileid);
                            } else {
                                ShowToast("请重新上传图片");
                            }
                        } else {
                            ShowToast("请检查身份证号码");
                        }
                    } else {
                        ShowToast("资料不能为空");
                    }
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable sheet with two options. Both options end in startActivityForResult
     * and are handled in onActivityResult by request code.
     */
    private void showPhotoAlertDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MyUpdateIDActivity.this);
        actionSheetDialog.builder().setTitle("请选择头像途径")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectPicFromCamera();
                            }
                        }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(MyUpdateIDActivity.this, PictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("picSize", 0);
                        // Together with picSize 0, this asks the picker for a single image, which
                        // is why the result handler reads only index 0.
                        bundle.putInt("picMax", 1);//图片张数
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    }
                }).show();
    }

    /**
     * 从相机获取
     */
    protected void selectPicFromCamera() {
        // If external storage is not working, the capture is never started and the toast is the
        // only feedback.
        if (!FileUtil.getSDCardWorking(MyUpdateIDActivity.this)) {
            ShowToast("外部存储不存在");
            return;
        }

        // A millisecond-timestamp name keeps captures from overwriting each other. mkdirs on the
        // next line makes sure the cache directory exists before the camera writes into it.
        cameraFile = new File(FileUtil.getCache(MyUpdateIDActivity.this),
                System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        // The camera writes straight into cameraFile through EXTRA_OUTPUT, and request code 102
        // routes the result back to onActivityResult.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agreement check comes first and is keyed on resultCode, not requestCode. Any result
        // whose resultCode equals AGREEMENTCODE marks agreement and skips the image handling.
        if (resultCode == Constants.AGREEMENTCODE) {
            isAgree = true;
        } else {
            // resultCode is not checked for the image requests. Request 101 depends on the data
            // carrying a bundle, and request 102 depends on the capture file existing.
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            array_img = bundle.getStringArrayList("pic");//得到路径数据
                            String img_path = array_img.get(0);//获取第一张图片
                            // The preview is shown at once from the local file, before the upload
                            // result is known and regardless of it.
                            if (CH_FLAG == 1) {
                                ImageLoader.getInstance().displayImage("file://" + img_path, img1);
                            }
                            if (CH_FLAG == 2) {
                                ImageLoader.getInstance().displayImage("file://" + img_path, img2);
                            }
                            if (CH_FLAG == 3) {
                                ImageLoader.getInstance().displayImage("file://" + img_path, img3);
                            }
                            // The upload runs asynchronously. On code 1, the returned server path
                            // (not the local one) is stored through imgCheck; otherwise only a
                            // failure toast appears and the slot keeps its previous path.
                            MySelfInfoHelper.getInstance(MyUpdateIDActivity.this).uploadPic(img_path, new MyInfoFace.uploadPic() {
                                @Override
                                public void onResult(int code, String path) {
                                    if (code == 1) {
                                        ShowToast("上传成功");
                                        imgCheck(path);
                                    } else {
                                        ShowToast("上传失败");
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 102:
                    // The existence check skips the case where the camera was closed without
                    // writing the file.
                    if (cameraFile != null && cameraFile.exists()) {
                        String img_path = cameraFile.getAbsolutePath();
                        if (CH_FLAG == 1) {
                            ImageLoader.getInstance().displayImage("file://" + img_path, img1);
                        }
                        if (CH_FLAG == 2) {
                            ImageLoader.getInstance().displayImage("file://" + img_path, img2);
                        }
                        if (CH_FLAG == 3) {
                            ImageLoader.getInstance().displayImage("file://" + img_path, img3);
                        }
                        MySelfInfoHelper.getInstance(MyUpdateIDActivity.this).uploadPic(img_path, new MyInfoFace.uploadPic() {
                            @Override
                            public void onResult(int code, String path) {
                                if (code == 1) {
                                    ShowToast("上传成功");
                                    imgCheck(path);
                                } else {
                                    ShowToast("上传失败");
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /*
                            * 区分是哪张图片
                            */
    private void imgCheck(String path) {
        // Picks the field from CH_FLAG at callback time; values outside 1 to 3 store nothing.
        switch (CH_FLAG) {
            case 1:
                path1 = path;
                break;
            case 2:
                path2 = path;
                break;
            case 3:
                path3 = path;
                break;
        }
    }

    /*
     *提交资料
     */
    private void submitData(String user_name, String user_card, String user_fileid) {
        // The front and back ID photos are sent as one comma-joined value; for example, "a.jpg"
        // and "b.jpg" become "a.jpg,b.jpg".
        String path = path1 + "," + path2;//身份证正反面
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/user_qualification.php?");
        // user_id comes from the MySelfInfo singleton, and the good_field text is sent under the
        // name user_strong.
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("user_name", user_name);
        params.addBodyParameter("user_strong", user_fileid);
        params.addBodyParameter("user_card", user_card);
        params.addBodyParameter("user_cardpic", path);
        params.addBodyParameter("user_hardcardpic", path3);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Server code 1 means accepted, 2 means incomplete data and 0 means failure.
                    // Other codes give no feedback, and a reply without a numeric code falls into
                    // the catch and is only logged.
                    int code = object.getInt("code");
                    switch (code) {
                        case 1:
                            ShowToast("提交审核成功");
                            // Marks the local profile as verification "1" and persists it, then
                            // returns result 230 to the caller before closing.
                            MySelfInfo.getInstance().setUser_verify("1");
                            MySelfInfo.getInstance().writeToCache(MyUpdateIDActivity.this);
                            MyUpdateIDActivity.this.setResult(230);
                            finish();
                            break;
                        case 2:
                            ShowToast("信息传递不完整");
                            break;
                        case 0:
                            ShowToast("请求失败");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures only show a toast; the form stays filled in so the user can
                // submit again.
                ShowToast("请求错误" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uses AGREEMENTCODE as the request code. isAgree is set only if the returned result code also
     * equals it.
     */
    private void getAgreeMent() {
        Intent intent = new Intent(this, MyAgreeMentActivity.class);
        startActivityForResult(intent, Constants.AGREEMENTCODE);
    }
}
