/*
 * Shows a dialog in which a user gives a title and an optional fee, then starts a live room.
 * Tapping start checks the verification status held in the MySelfInfo singleton, fills the static
 * CurLiveInfo fields, and posts the room details to the server. On a success code it stores the
 * room id, writes it to the cache and opens the room activity. A loading dialog covers the request
 * and is closed in onFinished whatever the result, and the avatar reloads each time the dialog is
 * shown.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.mine.MyUpdateIDActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AvDialogView extends Dialog implements View.OnClickListener{
    private Context context;
    
    private ImageView finish_dialog,user_head,share_weibo,share_weixin,share_friends,share_qq;//关闭按钮
    private EditText av_title,av_money;
    private TextView start_av;

    /**
     * At most one loading dialog is held: showProgressDialog replaces it and dismissProgressDialog
     * clears it.
     */
    private LoadingProgressDialog progressDialog;



    public AvDialogView(Context context) {
        super(context);
        this.context = context;
        
        // initView must come before initClick, because initClick attaches listeners to the views
        // that initView finds.
        initView();
        initClick();
    }

    public AvDialogView(Context context, int theme) {
        super(context, theme);
        this.context = context;
        
        initView();
        initClick();
    }

    public AvDialogView(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        
        initView();
        initClick();
    }

    private void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.frag_start_view, null);
        setContentView(view);
        //默认0米点对点
        CurLiveInfo.setMoney("0");
        finish_dialog = (ImageView) view.findViewById(R.id.finish_dialog);
        user_head = (ImageView) view.findViewById(R.id.user_head);
        av_title = (EditText) view.findViewById(R.id.av_title);
        av_money = (EditText) view.findViewById(R.id.av_money);
        
        share_weibo = (ImageView) view.findViewById(R.id.share_weibo);
        share_weixin = (ImageView) view.findViewById(R.id.share_weixin);
        share_friends = (ImageView) view.findViewById(R.id.share_friends);
        share_qq = (ImageView) view.findViewById(R.id.share_qq);
        
        start_av = (TextView) view.findViewById(R.id.start_av);
        // The avatar loads on show rather than at construction, so it reads the head path current
        // at that time; it is drawn with corners rounded at radius 200.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (AvDialogView.this.isShowing()) {
                    ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+ MySelfInfo.getInstance().getUser_head(), user_head,
                            new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(200)).build());
                }
            }
        });
    }

    private void initClick() {
        finish_dialog.setOnClickListener(this);
        start_av.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        share_friends.setOnClickListener(this);
        share_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭dialog
            case R.id.finish_dialog:
                dismiss();
                break;
            case R.id.share_weibo:

                break;
            case R.id.share_weixin:

                break;
            case R.id.share_friends:

                break;
            case R.id.share_qq:

                break;
            //启动直播
            case R.id.start_av:
                String title = av_title.getText().toString();
                String money = av_money.getText().toString();
                
                // Verification codes: "0" (not submitted) and "2" (rejected) send the user to the
                // ID update screen and close the dialog, "1" (pending) only shows a toast, and any
                // other value counts as verified.
                String user_verify = MySelfInfo.getInstance().getUser_verify();
                if(user_verify.equals("0")){
                	ToastUtils.showMessage(context, "未提交认证");
                	Intent intent = new Intent(context, MyUpdateIDActivity.class);
                	context.startActivity(intent);
                    dismiss();
                }else if(user_verify.equals("1")){
                	ToastUtils.showMessage(context, "等待审核中");
                }else if(user_verify.equals("2")){
                	ToastUtils.showMessage(context, "审核失败");
                	Intent intent = new Intent(context, MyUpdateIDActivity.class);
                	context.startActivity(intent);
                    dismiss();
                }else {
	                // The title is required; the fee is optional.
	                if(title.isEmpty()){
	                	ToastUtils.showMessage(context, "请添加标题");
	                }else{
	                	// CurLiveInfo must be filled before notifyServerCreateRoom, which reads
	                	// the cover URL, title and fee back from it; idStatus 1 matches the
	                	// id_status extra that startAv sends.
	                	MySelfInfo.getInstance().setIdStatus(1);
	                	CurLiveInfo.setTitle(title);
	                	CurLiveInfo.setHostID(MySelfInfo.getInstance().getUser_identifier());
	                	CurLiveInfo.setAddress(Constants.USER_ADDRESS);                   
	                	CurLiveInfo.setIndexView(R.drawable.ic_launcher);
	                	CurLiveInfo.setCoverurl("http://203.0.113.10/video/application/"+MySelfInfo.getInstance().getUser_head());
	                	CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
	                	CurLiveInfo.setHead(MySelfInfo.getInstance().getUser_head());
	                	CurLiveInfo.setUserId(MySelfInfo.getInstance().getUser_id());
	                	// An empty fee becomes "0", so the request later picks way "0".
	                	CurLiveInfo.setMoney(money.isEmpty() ? "0" : money);
	                	notifyServerCreateRoom();
	                }
                }
                break;
        }
    }

    /**
     * Only reached from the success branch of the server reply.
     */
    private void startAv() {
        Intent intent = new Intent(context, MyHuiYiRoomActivity.class);
        intent.putExtra("id_status",1);
        context.startActivity(intent);
        SxbLog.i("创建直播室AvDialogView", "PerformanceTest  publish Live     " + SxbLog.getTime());
    }

    //通知服务器创建直播房间
    public void notifyServerCreateRoom() {
        // The spinner shown here is closed in onFinished.
        showProgressDialog("创建房间中。。。");
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/room_newhome.php?");
        params.addBodyParameter("background", CurLiveInfo.getCoverurl());
        params.addBodyParameter("name",CurLiveInfo.getTitle());
        params.addBodyParameter("room_username", MySelfInfo.getInstance().getUser_username());
        params.addBodyParameter("imId", MySelfInfo.getInstance().getUser_id()+"");
        params.addBodyParameter("liveId", MySelfInfo.getInstance().getUser_id()+""); 
        params.addBodyParameter("user_id",MySelfInfo.getInstance().getUser_id());
        params.addBodyParameter("username",MySelfInfo.getInstance().getUser_username());
        params.addBodyParameter("address", Constants.USER_ADDRESS);
        params.addBodyParameter("head", MySelfInfo.getInstance().getUser_head());
        String money = CurLiveInfo.getMoney();
        // A fee of exactly "0" gives way "0"; any other value, such as "10", gives way "2".
        if(money != null && money.equals("0")){
        	params.addBodyParameter("way", "0");
        }else {
        	params.addBodyParameter("way", "2");
		}
        params.addBodyParameter("money", money);
        x.http().post(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // getInt throws JSONException when "code" is missing or not a number; the
                    // catch below prints it and moves on.
                    int return_code = jsonObj.getInt("code");
                    if(return_code == 1){
                        ToastUtils.showMessage(context,"欢迎来到保博士TV");
                        // The room id stored locally is the user id; the server returns its own
                        // room id in roomHaved_id.
                        String room_id = MySelfInfo.getInstance().getUser_id();
                        String roomHaved_id = jsonObj.getString("roomHaved_id");
                        //房间号记录在MySelfInfo中
                        MySelfInfo.getInstance().setRoom_id(room_id);
                        // The room id is written to the cache as well as held in memory.
                        MySelfInfo.getInstance().writeToCache(context);
                        //房间号记录本次CurLiveInfo中
                        CurLiveInfo.setRoomHaved_id(roomHaved_id);
                        CurLiveInfo.setS_room_id(room_id);
                        CurLiveInfo.setRoom_id(room_id);
                        //启动直播界面
                        startAv();
                    }else {
                        // Codes 0 and 3 show the same message; any other code shows nothing.
                        switch (return_code){
                            case 0:
                                ToastUtils.showMessage(context,"上次异常退出,请重新创建");
                                break;
                            case 2:
                                ToastUtils.showMessage(context,"创建信息不完整");
                                break;
                            case 3:
                                ToastUtils.showMessage(context,"上次异常退出,请重新创建");
                                break;
                            case 4:
                                ToastUtils.showMessage(context,"该用户未注册");
                                break;
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the spinner always closes.
                dismissProgressDialog();
            }
        });
    }

    public void dismissProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgressDialog(String msg) {
        // An existing spinner is closed first, so spinners never stack.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = LoadingProgressDialog.getInstants(context);
        progressDialog.setMessageContent(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        // Showing can throw BadTokenException; catching it means the request still goes out, just
        // with no spinner.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }




}
