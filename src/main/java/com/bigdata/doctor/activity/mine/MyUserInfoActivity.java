/*
 * Builds a profile-editing screen that shows the cached MySelfInfo fields and lets the user change
 * each one. Sex, city and birthday are edited in place: a dialog, action sheet or wheel popup
 * sends the value through MySelfInfoHelper.updateMyInfo. Nickname, signature, profession, company
 * and teacher verification open other screens, and onActivityResult copies back whatever they
 * return. A new avatar comes from the camera or from PictureActivity, is uploaded, stored as the
 * head field, pushed to TIMFriendshipManager and reloaded into the CircleImageView. Request codes
 * tie each launch to its result branch: 101 gallery, 102 camera, 200 nickname, 210 signature, 220
 * profession, 230 verification, 240 company.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.PictureActivity;
import com.bigdata.doctor.adapter.NumericWheelAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.face.OnWheelScrollListener;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.utils.file.FileUtil;
import com.bigdata.doctor.view.CircleImageView;
import com.bigdata.doctor.view.WheelView;
import com.bigdata.doctor.view.dialog.ActionSheetDialog;
import com.bigdata.doctor.view.dialog.DialogCityView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Row layouts receive clicks through the shared onClick switch, and the matching TextViews show
 * values; all of them are filled by the xUtils injection in onCreate.
 */
public class MyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.user_img_layout)
    private LinearLayout user_img_layout;
    @ViewInject(R.id.user_head)
    private CircleImageView user_head;
    @ViewInject(R.id.nikename_layout)
    private LinearLayout nikename_layout;
    @ViewInject(R.id.user_nikename)
    private TextView user_nikename;
    @ViewInject(R.id.doctor_layout)
    private LinearLayout doctor_layout;
    @ViewInject(R.id.doctor_tv)
    private TextView doctor_tv;
    @ViewInject(R.id.sex_layout)
    private LinearLayout sex_layout;
    @ViewInject(R.id.sex_tv)
    private TextView sex_tv;
    @ViewInject(R.id.sign_layout)
    private LinearLayout sign_layout;
    @ViewInject(R.id.sign_tv)
    private TextView sign_tv;
    @ViewInject(R.id.teacher_layout)
    private LinearLayout teacher_layout;
    @ViewInject(R.id.teacher_tv)
    private TextView teacher_tv;
    @ViewInject(R.id.birthday_layout)
    private LinearLayout birthday_layout;
    @ViewInject(R.id.birthday_tv)
    private TextView birthday_tv;
    @ViewInject(R.id.layer_layout)
    private LinearLayout layer_layout;
    @ViewInject(R.id.layer_tv)
    private TextView layer_tv;
    @ViewInject(R.id.company_layout)
    private LinearLayout company_layout;
    @ViewInject(R.id.company_tv)
    private TextView company_tv;
    @ViewInject(R.id.address_layout)
    private LinearLayout address_layout;
    @ViewInject(R.id.address_tv)
    private TextView address_tv;
    /**
     * Bottom-anchored city picker, created once in initView and reused; address_layout toggles it
     * between shown and dismissed.
     */
    private DialogCityView dialogCityView;
    /**
     * Birthday popup wrapping the wheel view from getDataPick; the popup's own set and cancel
     * buttons dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Root of the inflated date-picker layout, kept so the birthday row can show the popup with
     * it.
     */
    private View view;
    /**
     * Replaced by the "pic" list PictureActivity returns; only its first entry is used as the new
     * avatar.
     */
    private List<String> array_head_img = new ArrayList<String>();
    /**
     * Target file for the camera capture; it must stay set until the 102 result arrives, because
     * that branch reads the photo from here rather than from the returned intent.
     */
    protected File cameraFile;

    /**
     * Supplies the layout resource id to BaseActivity.
     */
    @Override
    public int getView() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because every listener registration there
        // dereferences an injected field and would throw on null.
        x.view().inject(this);

        initView();
        initViewData();
    }

    /**
     * Registers click handling, builds the city dialog and birthday popup once, and must run after
     * injection and before any click can arrive.
     */
    private void initView() {
        setLeftBack();
        setTitle("个人资料");
        user_img_layout.setOnClickListener(this);
        nikename_layout.setOnClickListener(this);
        sex_layout.setOnClickListener(this);
        sign_layout.setOnClickListener(this);
        teacher_layout.setOnClickListener(this);
        birthday_layout.setOnClickListener(this);
        layer_layout.setOnClickListener(this);
        company_layout.setOnClickListener(this);
        address_layout.setOnClickListener(this);

        // DIalog
        dialogCityView = new DialogCityView(MyUserInfoActivity.this, R.style.dialog_add);
        dialogCityView.getWindow().setGravity(Gravity.BOTTOM);
        // The chosen city is shown right away, but MySelfInfo and its cache change only after the
        // server answers with code 1; on any other code the label keeps the new city while the
        // stored profile keeps the old one.
        dialogCityView.setCallBack(new DialogCityView.getCallBack() {
            @Override
            public void getResult(final String city) {
                address_tv.setText(city);
                // Field key "7" goes with the city value; the other in-place edits use "1" for the
                // avatar path, "3" for sex and "5" for birthday.
                MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("7", city, new MyInfoFace.updateInfo() {
                    @Override
                    public void onResult(int code) {
                        if (code == 1) {
                            ShowToast("修改成功");
                            MySelfInfo.getInstance().setUser_city(city);
                            MySelfInfo.getInstance().writeToCache(mContext);
                        } else {
                            Log.e("MyUserInfoActivity",code+"");
                            ShowToast("修改失败");
                        }
                    }
                });
            }
        });

        // 日期Pick
        view = getDataPick();
        // getDataPick has to run first: it assigns the year, month and day wheel fields that
        // scrollListener and initDay read.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Giving the popup a background drawable, together with focusability, lets it be dismissed
        // by the back key or a touch outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Copies every cached MySelfInfo field into its label; the avatar URL is the fixed server
     * prefix followed by the stored head path.
     */
    private void initViewData() {
        String head_url = "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head();
        ImageLoader.getInstance().displayImage(head_url, user_head);
        user_nikename.setText(MySelfInfo.getInstance().getUser_username());
        doctor_tv.setText(MySelfInfo.getInstance().getUser_id());
        sex_tv.setText(MySelfInfo.getInstance().getUser_sex());
        sign_tv.setText(MySelfInfo.getInstance().getUser_signed());
        birthday_tv.setText(MySelfInfo.getInstance().getUser_birsday());
        layer_tv.setText(MySelfInfo.getInstance().getUser_profession());
        address_tv.setText(MySelfInfo.getInstance().getUser_city());
        company_tv.setText(MySelfInfo.getInstance().getUser_company());

        // 老师认证
        String vertify = MySelfInfo.getInstance().getUser_verify();
        // Verification status "1" shows a waiting label and "3" a verified label; for "0", "2" or
        // any other value the layout's default text stays.
        if (vertify.equals("1")) {
            teacher_tv.setText("等待认证中");
        } else if (vertify.equals("3")) {
            teacher_tv.setText("已认证");
        }
    }

    /**
     * Rows backed by free-text fields open MyUpdateInfoActivity with a title, a hint and a
     * "status" code ("2" nickname, "4" signature, "6" profession, "9" company), each under its own
     * request code. Sex and avatar use action sheets, and birthday and address toggle their
     * popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_img_layout:
                showPhotoAlertDialog();
                break;
            case R.id.nikename_layout:
                Intent nikename_intent = new Intent(this, MyUpdateInfoActivity.class);
                nikename_intent.putExtra("title", "修改昵称");
                nikename_intent.putExtra("hint", "请输入用户昵称，小于八个字符");
                nikename_intent.putExtra("status", "2");
                startActivityForResult(nikename_intent, 200);
                break;
            case R.id.sex_layout:
                showSexDialog();
                break;
            case R.id.sign_layout:
                Intent sign_intent = new Intent(this, MyUpdateInfoActivity.class);
                sign_intent.putExtra("title", "个性签名");
                sign_intent.putExtra("hint", "请输入个性签名，小于15个字符");
                sign_intent.putExtra("status", "4");
                startActivityForResult(sign_intent, 210);
                break;
            // The verification screen opens only while status is "0" or "2"; in the waiting ("1")
            // or verified ("3") state the tap does nothing.
            case R.id.teacher_layout:
                // 老师认证
                if (MySelfInfo.getInstance().getUser_verify().equals("0") || MySelfInfo.getInstance().getUser_verify().equals("2")) {
                    Intent intent = new Intent(this, MyUpdateIDActivity.class);
                    startActivityForResult(intent, 230);
                }
                break;
            case R.id.birthday_layout:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.layer_layout:
                Intent layer_intent = new Intent(this, MyUpdateInfoActivity.class);
                layer_intent.putExtra("title", "职业");
                layer_intent.putExtra("hint", "请输入职业类别");
                layer_intent.putExtra("status", "6");
                startActivityForResult(layer_intent, 220);
                break;
            case R.id.company_layout:
                Intent company_intent = new Intent(this, MyUpdateInfoActivity.class);
                company_intent.putExtra("title", "公司名称");
                company_intent.putExtra("hint", "请输入公司名称");
                company_intent.putExtra("status", "9");
                startActivityForResult(company_intent, 240);
                break;
            case R.id.address_layout:
                if (dialogCityView.isShowing()) {
                    dialogCityView.dismiss();
                } else {
                    dialogCityView.show();
                }
                break;
        }
    }

    /**
     * resultCode is never read; each branch chooses by request code alone, and the 230 and 102
     * branches run before the null-data check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 老师认证
        if (requestCode == 230) {
            // Verification result: the label is recomputed from MySelfInfo, which the verification
            // screen is expected to have updated, using the same "1"/"3" rule as initViewData.
            String vertify = MySelfInfo.getInstance().getUser_verify();
            if (vertify.equals("1")) {
                teacher_tv.setText("等待认证中");
            } else if (vertify.equals("3")) {
                teacher_tv.setText("已认证");
            }
        }

        // 头像
        if (requestCode == 102 && cameraFile != null && cameraFile.exists()) {
            // A camera started with EXTRA_OUTPUT usually returns no intent data, so the photo is
            // located through cameraFile and checked with exists() before the data == null return
            // below.
            String head_img = cameraFile.getAbsolutePath();
            // Two-stage chain: uploadPic returns the server path; only on code 1 is that path
            // saved as field "1" with updateMyInfo, and only on that second success are the TIM
            // face URL and the on-screen avatar refreshed.
            MySelfInfoHelper.getInstance(MyUserInfoActivity.this).uploadPic(head_img, new MyInfoFace.uploadPic() {
                @Override
                public void onResult(int code, final String path) {
                    if (code == 1) {
                        MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("1", path, new MyInfoFace.updateInfo() {
                            @Override
                            public void onResult(int code) {
                                if (code == 1) {
                                    ShowToast("修改成功");
                                    // Builds the URL from MySelfInfo's head value rather than the
                                    // returned path, so it depends on updateMyInfo having stored
                                    // the new head before calling back.
                                    String head_url = "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head();
                                    TIMFriendshipManager.getInstance().setFaceUrl(head_url,timCallBack);//腾讯云头像设置
                                    ImageLoader.getInstance().displayImage(head_url, user_head);
                                } else {
                                    Log.e("MyUserInfoActivity", code + "");
                                    ShowToast("修改失败");
                                }
                            }
                        });
                    } else {
                        ShowToast("修改失败");
                    }
                }
            });
        }

        // Every branch below reads extras, so a cancelled edit screen that returns no intent
        // simply leaves the labels unchanged.
        if (data == null) return;
        switch (requestCode) {
            case 101:
                // Gallery result: expects a "pic" string list with at least one entry; get(0)
                // would throw on an empty list. It then runs the same upload-then-update chain as
                // the camera branch.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    array_head_img = bundle.getStringArrayList("pic");
                    String head_img = array_head_img.get(0);
                    // 上传头像
                    MySelfInfoHelper.getInstance(this).uploadPic(head_img, new MyInfoFace.uploadPic() {
                        @Override
                        public void onResult(int code, final String path) {
                            if (code == 1) {
                                MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("1", path, new MyInfoFace.updateInfo() {
                                    @Override
                                    public void onResult(int code) {
                                        if (code == 1) {
                                            ShowToast("修改成功");
                                            String head_url = "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head();
                                            TIMFriendshipManager.getInstance().setFaceUrl(head_url,timCallBack);//腾讯云头像设置
                                            ImageLoader.getInstance().displayImage(head_url, user_head);
                                        } else {
                                            Log.e("MyUserInfoActivity", code + "");
                                            ShowToast("修改失败");
                                        }
                                    }
                                });
                            } else {
                                ShowToast("修改失败");
                            }
                        }
                    });
                }
                break;
            // Nickname: updates the label and MySelfInfo, writes the cache, then pushes the name
            // to TIMFriendshipManager with callbacks that ignore both outcomes; none of this waits
            // on the TIM call.
            case 200:
                user_nikename.setText(data.getStringExtra("content"));
                MySelfInfo.getInstance().setUser_username(data.getStringExtra("content"));
                MySelfInfo.getInstance().writeToCache(this);
                TIMFriendshipManager.getInstance().setNickName(MySelfInfo.getInstance().getUser_username(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                break;
            // Signature, profession and company: the edit screen's "content" extra goes into the
            // label and the MySelfInfo singleton, with no writeToCache call in these branches.
            case 210:
                sign_tv.setText(data.getStringExtra("content"));
                MySelfInfo.getInstance().setUser_signed(data.getStringExtra("content"));
                break;
            case 220:
                layer_tv.setText(data.getStringExtra("content"));
                MySelfInfo.getInstance().setUser_profession(data.getStringExtra("content"));
                break;
            case 240:
                company_tv.setText(data.getStringExtra("content"));
                MySelfInfo.getInstance().setUser_company(data.getStringExtra("content"));
                break;
        }
    }

    /**
     * Two-item action sheet whose outside touch and cancel are disabled, so the sheet closes only
     * through a sheet item. Each item sets the label at once and sends field "3"; the cache is
     * written only on code 1.
     */
    private void showSexDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder().setTitle("请选择性别").setCancelable(false).setCanceledOnTouchOutside(
                false).addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        sex_tv.setText("男");
                        MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("3", "男", new MyInfoFace.updateInfo() {
                            @Override
                            public void onResult(int code) {
                                if (code == 1) {
                                    ShowToast("修改成功");
                                    MySelfInfo.getInstance().setUser_sex("男");
                                    MySelfInfo.getInstance().writeToCache(mContext);
                                } else {
                                    Log.e("MyUserInfoActivity", code + "");
                                    ShowToast("修改失败");
                                }
                            }
                        });
                    }
                }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        sex_tv.setText("女");
                        MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("3", "女", new MyInfoFace.updateInfo() {
                            @Override
                            public void onResult(int code) {
                                if (code == 1) {
                                    ShowToast("修改成功");
                                    MySelfInfo.getInstance().setUser_sex("女");
                                    MySelfInfo.getInstance().writeToCache(mContext);
                                } else {
                                    Log.e("MyUserInfoActivity", code + "");
                                    ShowToast("修改失败");
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Offers camera capture or gallery selection; the gallery path passes picSize 0 and picMax 1
     * so PictureActivity returns a single image under request 101.
     */
    private void showPhotoAlertDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder().setTitle("请选择头像途径").setCancelable(false).setCanceledOnTouchOutside(
                false).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        selectPicFromCamera();
                    }
                }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(MyUserInfoActivity.this, PictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("picSize", 0);//选择图片数量
                        bundle.putInt("picMax", 1);//最大图片数
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    }
                }).show();
    }

    /**
     * Stops with a toast when FileUtil reports no working external storage; otherwise it creates a
     * timestamp-named .jpg in FileUtil's cache directory and asks the camera app to write there.
     */
    protected void selectPicFromCamera() {
        if (!FileUtil.getSDCardWorking(this)) {
            Toast.makeText(this, "外部存储不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(FileUtil.getCache(this), System.currentTimeMillis() + ".jpg");
        // mkdirs makes sure the cache directory exists before the camera app tries to write the
        // file.
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                102);
    }

    /**
     * Wheels assigned in getDataPick; hour and mins are declared but not assigned here.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView mins;

    /**
     * Rebuilds the day wheel when the year or month wheel stops, so the day count follows the
     * selection. Example: year item 74 and month item 1 give 2024 and February, and initDay loads
     * 1..29.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + 1950;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            initDay(n_year, n_month);
        }
    };

    // 选择日期
    private View getDataPick() {
        // Reads today's date to set the year range and the initial wheel positions; Calendar.MONTH
        // is zero-based, hence the +1.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);

        View view = LayoutInflater.from(this).inflate(R.layout.datapick, null);

        year = (WheelView) view.findViewById(R.id.year);
        // Year wheel covers 1950 through three years past the current year, so item index plus
        // 1950 is the year; in 2024 that is 1950..2027, 78 items.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1950, curYear + 3);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        // Cyclic wheels wrap, so scrolling past the last year or December returns to the first
        // item.
        year.setCyclic(true);
        year.setVisibleItems(3);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(true);
        month.setVisibleItems(3);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.day);
        // The day adapter must exist before setCurrentItem below; it is sized for the current
        // month.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        day.setVisibleItems(3);

        // Each wheel's item index is its value minus its base: year minus 1950, month minus 1,
        // date minus 1.
        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        Button bt = (Button) view.findViewById(R.id.set);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Converts wheel indexes back to plain integers without zero padding; items 40, 0,
                // 4 give "1990-1-5" even though the day wheel shows "05".
                final String birthday = (year.getCurrentItem() + 1950) + "-" + (month
                        .getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
                // Field "5" carries the birthday; MySelfInfo and its cache change only on code 1,
                // while the label and popup update right away without waiting for the reply.
                MySelfInfoHelper.getInstance(MyUserInfoActivity.this).updateMyInfo("5", birthday, new MyInfoFace.updateInfo() {
                    @Override
                    public void onResult(int code) {
                        if (code == 1) {
                            ShowToast("修改成功");
                            MySelfInfo.getInstance().setUser_birsday(birthday);
                            MySelfInfo.getInstance().writeToCache(mContext);
                        } else {
                            Log.e("MyUserInfoActivity", code + "");
                            ShowToast("修改失败");
                        }
                    }
                });
                birthday_tv.setText(birthday);
                popupWindow.dismiss();
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return view;
    }

    /**
     * Day count for a month: 31 for months 1, 3, 5, 7, 8, 10, 12; 30 for 4, 6, 9, 11 through the
     * default branch; February 29 or 28.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean isLeapYear = false;
        // Leap year here is only divisibility by 4: getDay(2024, 2) gives 29 and getDay(2023, 2)
        // gives 28.
        switch (year % 4) {
            case 0:
                isLeapYear = true;
                break;
            default:
                isLeapYear = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = isLeapYear ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Replaces the day wheel's adapter with 1..N formatted as two digits; the wheel's current item
     * is not adjusted here.
     */
    private void initDay(int year, int month) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
    }

    /**
     * Shared callback for setFaceUrl in both avatar chains; both outcomes are ignored, so a TIM
     * failure leaves no trace on screen.
     */
    TIMCallBack timCallBack = new TIMCallBack() {
        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onSuccess() {

        }
    };
}
