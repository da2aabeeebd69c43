/*
 * Lists meeting rooms fetched from the server in an XListView whose header is a banner of layer
 * pictures. Tapping a room stores its id, IM id, host, title, status and owner in fields that the
 * two dialog callbacks read later. For a visitor, a live room opens a password dialog; once the
 * server accepts the password, CurLiveInfo is filled and MyHuiYiRoomActivity starts with id_status
 * 0. For the owner, a create dialog posts the title and password, and on success the same activity
 * starts with id_status 1. All requests are asynchronous xUtils posts whose callbacks update the
 * UI.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.twpage.InterViewAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.HuiYiRoomBean;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.XListViewRes;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.dialog.EnterHuiYiDialog;
import com.bigdata.doctor.view.dialog.RoomDialogView;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 会议室
 */
public class ConRoomActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private XListView frag_ask_listview;
    /**
     * Page counter: when it is 1, a load replaces the list; otherwise the results are appended.
     */
    private int pageNo = 1;
    private InterViewAdapter interViewAdapter;
    private List<HuiYiRoomBean> avBeans = new ArrayList<>();
    private RoomDialogView roomDialogView;
    private SmallBannerView bannerView;
    /**
     * Set on each item tap and read later by the dialog and network callbacks, so they always
     * describe the room tapped last.
     */
    private String curRoomPass_Id, room_Name, user_Identifier, room_imId, roompass_userid;
    private EnterHuiYiDialog enterHuiYiDialog;
    /**
     * Room status of the last tapped room; "0" is handled as a finished broadcast.
     */
    private String roompass_status="0";

    @Override
    public int getView() {
        return R.layout.frag_ask_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftBack();
        setTitle("会议室");
        frag_ask_listview = (XListView) findViewById(R.id.frag_ask_listview);
        // Starts with null data; rows appear only once initData calls setData.
        interViewAdapter = new InterViewAdapter(null, mContext);
        frag_ask_listview.setAdapter(interViewAdapter);
        // Both pull gestures are switched off, so onRefresh and onLoadMore are not triggered by
        // the list as configured here.
        frag_ask_listview.setPullLoadEnable(false);
        frag_ask_listview.setPullRefreshEnable(false);
        frag_ask_listview.setXListViewListener(this);
        // initView must run before getLayerPic, because the banner request's callback uses the
        // bannerView created there.
        initView();
        initClick();
        getLayerPic();
        initData();
    }

    private void initView() {
        bannerView = new SmallBannerView(mContext);
        frag_ask_listview.addHeaderView(bannerView);
        //创建会议室
        roomDialogView = new RoomDialogView(this, R.style.Dialog_Fullscreen);
        roomDialogView.setOnBtnClick(new RoomDialogView.onBtnClick() {
            @Override
            public void onEurseClick(String roomName, String roomPass) {
                // The room id is recorded in CurLiveInfo before the create request is sent,
                // whatever the server answers.
                CurLiveInfo.setRoom_id(curRoomPass_Id);
                notifyServerCreateRoom(curRoomPass_Id, roomPass, roomName);
            }

            @Override
            public void onCancleClick() {
            }
        });
        enterHuiYiDialog = new EnterHuiYiDialog(this, R.style.Dialog);
        enterHuiYiDialog.setOnEurseClickListener(new EnterHuiYiDialog.onEurseClickResult() {
            @Override
            public void onEurse(String result) {
                // Only the empty string is rejected here; the password itself is checked by the
                // server.
                if (result.isEmpty()) {
                    ShowToast("密码不能为空");
                } else {
                    //密码由服务器核对
                    RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_check.php?");
                    params.addBodyParameter("roompass_id", curRoomPass_Id);
                    params.addBodyParameter("roompass_password", result);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                // Any code other than 1 means a wrong password. With code 1 but a
                                // null room_imId, nothing happens and the dialog stays open.
                                if (new JSONObject(s).getInt("code") != 1) {
                                    ShowToast("密码错误");
                                } else if (room_imId != null) {   //进入另一个页面
                                    // room_imId is a numeric string; for example "1234" becomes
                                    // room number 1234.
                                    int mRoomNum = Integer.valueOf(room_imId);
                                    // Status 0 marks the user as a joining visitor, matching the
                                    // id_status 0 extra passed below.
                                    MySelfInfo.getInstance().setIdStatus(0);
                                    CurLiveInfo.setHostID(user_Identifier);
                                    CurLiveInfo.setHostName(room_Name);
                                    CurLiveInfo.setRoomNum(mRoomNum);
                                    CurLiveInfo.setUserId(roompass_userid);
                                    CurLiveInfo.setUsername(MySelfInfo.getInstance().getUser_username());
                                    CurLiveInfo.setRoom_id(curRoomPass_Id);
                                    Intent enterIntent = new Intent(mContext, MyHuiYiRoomActivity.class);
                                    enterIntent.putExtra("id_status", 0);
                                    startActivity(enterIntent);
                                    enterHuiYiDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ShowToast("请求错误" + ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }
                    });
                }
            }
        });
    }

    private void initClick() {
        interViewAdapter.setOnItemVideoClick(new XListViewRes.onTvShowClick() {
            @Override
            public void onTvItemClick(HuiYiRoomBean viewBean) {
                curRoomPass_Id = viewBean.getRoompass_id();
                room_imId = viewBean.getRoom_imId();
                user_Identifier = viewBean.getUser_identifier();
                room_Name = viewBean.getRoompass_title();
                roompass_status = viewBean.getRoompass_status();
                roompass_userid = viewBean.getRoompass_userid();
                String user_id=MySelfInfo.getInstance().getUser_id();
                // Ownership is decided by comparing the logged-in user id with the room's
                // roompass_userid.
                if(!user_id.equals(viewBean.getRoompass_userid())){  //1)当前用户不等于会议室的用户，进入会议弹出窗
                    if(roompass_status.equals("0")){
                        ShowToast("直播已结束");
                    }else{
                        enterHuiYiDialog.show();
                    }
                }else{  //2)当前用户等于会议室的用户，弹出创建直播窗口
                    if (roomDialogView != null) {
                        roomDialogView.show();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    //创建房间
    public void notifyServerCreateRoom(String mRoomId, String mRoomPass, String mRoomTitle) {
        // The progress dialog is closed in onFinished, which runs after both success and error.
        showProgressDialog("创建房间中。。。");
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_comein.php?");
        params.addBodyParameter("roompass_id", mRoomId);
        params.addBodyParameter("roompass_password", mRoomPass);
        params.addBodyParameter("roompass_title", mRoomTitle);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int return_code = new JSONObject(result).getInt("code");
                    // Code 1 stores the room's IM id as the user's own room and opens the room as
                    // host; other codes only show a toast.
                    if (return_code == 1) {
                        ToastUtils.showMessage(mContext, "欢迎来到保博士TV");
                        MySelfInfo.getInstance().setRoom_id(room_imId);
                        startAv();
                    } else {
                        switch (return_code) {
                            // Codes 0 and 3 show the same message asking the user to create the
                            // room again; unknown codes show nothing.
                            case 0:
                                ToastUtils.showMessage(mContext, "上次异常退出,请重新创建");
                                break;
                            case 2:
                                ToastUtils.showMessage(mContext, "创建信息不完整");
                                break;
                            case 3:
                                ToastUtils.showMessage(mContext, "上次异常退出,请重新创建");
                                break;
                            case 4:
                                ToastUtils.showMessage(mContext, "该用户未注册");
                                break;
                            default:
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            // Network errors here are silent; only the progress dialog is closed, in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {


            }
        });
    }

    private void startAv() {
        Intent startIntent = new Intent(mContext, MyHuiYiRoomActivity.class);
        // id_status 1 opens the room in host mode, unlike the 0 used when joining with a password.
        startIntent.putExtra("id_status", 1);
        startActivity(startIntent);
        SxbLog.i("创建直播室AvDialogView", "PerformanceTest  publish Live     " + SxbLog.getTime());
    }

    private void getLayerPic() {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/layer2.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            //请求成功后的回调函数
            @Override
            public void onSuccess(String result) {
                try {
                    // The code is read as a string here, while the other requests read it as an
                    // int.
                    String code = new JSONObject(result).getString("code");
                    if (code.equals("1")) {
                        String data = new JSONObject(result).getString("layer2");
                        // The parsed layers are kept in the shared Constants.layers, so other
                        // screens can read the last list loaded.
                        Constants.layers = JSON.parseArray(data, LayerBean.class);
                        List<String> pics = new ArrayList<>();
                        for (int i = 0; i < Constants.layers.size(); i++) {
                            // Each picture path from the server is prefixed with the server's
                            // application base path to form a full URL.
                            String miniPic = "http://203.0.113.10/video/application/" + Constants.layers.get(i).getLayer_pic();
                            pics.add(miniPic);
                        }
                        bannerView.loadPic(pics);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            //请求异常后的回调函数
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("访问出错" + ex.getMessage());
            }

            //主动调用取消请求的回调函数
            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    private void initData() {
        showProgressDialog();
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_list.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code = new JSONObject(result).getInt("code");
                    if (code == 1) {
                        // The room array is under the "roompass" key of the same JSON object that
                        // holds the code.
                        String data = new JSONObject(result).getString("roompass");
                        List<HuiYiRoomBean> Beans = JSON.parseArray(data, HuiYiRoomBean.class);
                        // Clearing only for page 1 means a refresh replaces the list, while any
                        // later page is appended to it.
                        if (pageNo == 1) {
                            avBeans.clear();
                        }
                        avBeans.addAll(Beans);
                        interViewAdapter.setData(avBeans);
                    } else {
                        ShowToast("暂无数据");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result replace the current list.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The counter only changes whether initData clears the list; here the next result is
        // appended.
        pageNo = pageNo + 1;
        initData();
    }

}
