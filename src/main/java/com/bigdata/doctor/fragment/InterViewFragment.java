/*
 * Lists rooms fetched from the server under a picture-banner header, and routes a tap on a room
 * either to a room-creation flow or to a password-checked entry flow. Tapping a room copies that
 * room's fields into shared instance fields, and the two dialog callbacks later read them, so a
 * tap must always come before either dialog is confirmed. The creator's path posts a title and
 * password, then opens MyHuiYiRoomActivity with id_status 1. Other users' passwords are checked by
 * the server first, and on success the same activity opens with id_status 0. The title icons open
 * the search and message screens.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.twpage.InterViewAdapter;
import com.bigdata.doctor.app.BaseFragment;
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
 * 喧闹页面
 */

public class InterViewFragment extends BaseFragment implements XListView.IXListViewListener,View.OnClickListener{

    private TextView tv_title_center;
    private ImageView iv_title_left_image;
    private ImageView iv_title_right;
    /**
     * List view that holds the banner header and the room rows; its pull gestures are switched off
     * in onActivityCreated.
     */
    private XListView frag_ask_listview;
    private SmallBannerView bannerView;
    private RoomDialogView roomDialogView;
    private InterViewAdapter interViewAdapter;
    /**
     * Page counter read by initData: 1 means replace the list, and any higher value means append
     * to it.
     */
    private int pageNo=1;
    /**
     * Rooms shown by the adapter; initData hands this same list object to it after each load.
     */
    private List<HuiYiRoomBean> avBeans=new ArrayList<>();
    private EnterHuiYiDialog enterHuiYiDialog;
    /**
     * This field and the four below are filled by the room tap handler and read later by the
     * dialog and network callbacks.
     */
    private String curRoomPass_Id;//房间id(roompass_id)
    private String room_imId,room_Name;//直播房间号(imID)、房间名称
    private String user_Identifier;//Identifier
    private String roompass_userid;//userid
    /**
     * Starts as "0" and is overwritten on each tap; "0" makes a non-creator's tap show an
     * ended-live toast instead of the password dialog.
     */
    private String roompass_status="0";//是否直播结束标志位 0结束

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ask_view,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);
        iv_title_left_image = (ImageView) getView().findViewById(R.id.iv_title_left_image);
        iv_title_right = (ImageView) getView().findViewById(R.id.iv_title_right);
        frag_ask_listview = (XListView) getView().findViewById(R.id.frag_ask_listview);
        // Adapter starts with no data; initData fills it through setData once the room list
        // arrives.
        interViewAdapter = new InterViewAdapter(null,getActivity());
        frag_ask_listview.setAdapter(interViewAdapter);
        frag_ask_listview.setPullLoadEnable(false);
        frag_ask_listview.setPullRefreshEnable(false);
        frag_ask_listview.setXListViewListener(this);
        // Order matters: initView creates bannerView, which getLayerPic's callback writes pictures
        // into, and the dialogs that initClick's tap handler shows.
        initView();
        initClick();
        getLayerPic();
        initData();
    }

    private void initView(){
        tv_title_center.setVisibility(View.VISIBLE);
        iv_title_left_image.setVisibility(View.VISIBLE);
        iv_title_right.setVisibility(View.VISIBLE);
        tv_title_center.setText(R.string.jiemu_name);
        iv_title_left_image.setImageResource(R.drawable.sousuo);
        iv_title_right.setImageResource(R.drawable.iconfont_xiaoxi);
        //添加插入视频小图标
        bannerView = new SmallBannerView(getActivity());
        frag_ask_listview.addHeaderView(bannerView);
        // Full-screen dialog shown only to a room's creator; its confirm button supplies the title
        // and password sent in notifyServerCreateRoom.
        roomDialogView = new RoomDialogView(getActivity(), R.style.Dialog_Fullscreen);
        roomDialogView.setOnBtnClick(new RoomDialogView.onBtnClick(){

            @Override
            public void onEurseClick(String roompass_title,String roompass_password) {
                // curRoomPass_Id still holds the id of the room tapped last, so the creation
                // request targets that room.
                CurLiveInfo.setRoom_id(curRoomPass_Id);
                notifyServerCreateRoom(curRoomPass_Id,roompass_password,roompass_title);
            }

            @Override
            public void onCancleClick() {

            }
        });
        // Password prompt shown to non-creators of a room that has not ended.
        enterHuiYiDialog = new EnterHuiYiDialog(getActivity(),R.style.Dialog);
        enterHuiYiDialog.setOnEurseClickListener(new EnterHuiYiDialog.onEurseClickResult() {
            @Override
            public void onEurse(String inputPassWord) {
                // An empty password is rejected locally and no request is sent.
                if(inputPassWord.isEmpty()){
                    ShowToast("密码不能为空");
                }else{
                    //密码由服务器核对
                    RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_check.php?");
                    params.addBodyParameter("roompass_id", curRoomPass_Id);
                    params.addBodyParameter("roompass_password", inputPassWord);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Any code other than 1 counts as a wrong password; a reply
                                // without "code" throws JSONException, which is only printed, so
                                // the user sees nothing.
                                if(new JSONObject(result).getInt("code") != 1)
                                    ShowToast("密码错误");
                                else{
                                    // With no live room number the callback returns silently and
                                    // the dialog stays open.
                                    if(room_imId == null)
                                        return;
                                    // The room number string is turned into an int, for example
                                    // "1234" becomes 1234, before it is stored for the room
                                    // screen.
                                    int roomNum = Integer.valueOf(room_imId);
                                    // Status 0 here and the id_status extra of 0 mark this user as
                                    // a viewer; startAv uses 1 for the creator.
                                    MySelfInfo.getInstance().setIdStatus(0);
                                    CurLiveInfo.setHostID(user_Identifier);
                                    CurLiveInfo.setHostName(room_Name);
                                    CurLiveInfo.setRoomNum(roomNum);
                                    CurLiveInfo.setUserId(roompass_userid);//创建者id
                                    CurLiveInfo.setUsername(MySelfInfo.getInstance().getUser_username());//当前accountID
                                    CurLiveInfo.setRoom_id(curRoomPass_Id);//当前roompass_id
                                    Intent intent = new Intent(getActivity(), MyHuiYiRoomActivity.class);
                                    intent.putExtra("id_status",0);
                                    startActivity(intent);
                                    // The dialog is dismissed only on a successful check, so a
                                    // wrong password leaves it open for another try.
                                    enterHuiYiDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ShowToast("请求错误"+ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }
        });
    }

    private void initClick(){
        //点击放大镜、搜索好友
        iv_title_left_image.setOnClickListener(this);
        //点击消息,进入消息页面
        iv_title_right.setOnClickListener(this);
        //每个房间点击事件
        interViewAdapter.setOnItemVideoClick(new XListViewRes.onTvShowClick(){
            @Override
            public void onTvItemClick(HuiYiRoomBean viewBean) {
                // Caches the tapped room's fields so the dialog callbacks, which run later, know
                // which room to act on.
                curRoomPass_Id = viewBean.getRoompass_id();//房间id
                room_imId = viewBean.getRoom_imId();
                user_Identifier = viewBean.getUser_identifier();
                room_Name = viewBean.getRoompass_title();
                roompass_status = viewBean.getRoompass_status();//是否直播结束的标志位
                roompass_userid = viewBean.getRoompass_userid();//创建者id
                String user_id = MySelfInfo.getInstance().getUser_id();//当前用户的id
                // Creator check: the logged-in user's id is compared with the room's creator id; a
                // match opens the creation dialog, otherwise status "0" shows a toast and any
                // other status opens the password prompt.
                if(user_id.equals(viewBean.getRoompass_userid())){
                    //如果当前房间是你自己创建的，弹出创建房间对话框
                    if(roomDialogView != null)
                        roomDialogView.show();
                }else{
                    if(roompass_status.equals("0")){
                        ShowToast("直播已结束");
                    }else
                        enterHuiYiDialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two title icons are registered with this listener, so these are the only ids
        // that reach it.
        switch (v.getId()){
            case R.id.iv_title_left_image:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_right:
                Intent intent1 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 通知服务器端创建一个房间
     */
    public void notifyServerCreateRoom(String roompass_id,String roompass_password,String roompass_title){
        // The progress dialog is closed in onFinished, which runs after either success or error.
        showProgressDialog("创建房间中。。。");
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_comein.php?");
        params.addBodyParameter("roompass_id", roompass_id);
        params.addBodyParameter("roompass_password", roompass_password);
        params.addBodyParameter("roompass_title", roompass_title);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int return_code = jsonObject.getInt("code");
                    // Code 1 stores the live room number in MySelfInfo and opens the room as host;
                    // codes 3 and 0 show the same re-create message, 4 and 2 show their own
                    // messages, and any other code shows nothing.
                    if (return_code == 1) {
                        //欢迎来到直播间
                        ToastUtils.showMessage(getActivity(),"欢迎来到保博士TV");
                        MySelfInfo.getInstance().setRoom_id(room_imId);
                        startAv();
                    }else if(return_code == 3){
                        //上次异常退出,请重新创建
                        ToastUtils.showMessage(getActivity(),"上次异常退出,请重新创建");
                    }else if(return_code == 4){
                        //该用户未注册
                        ToastUtils.showMessage(getActivity(),"该用户未注册");
                    }else if(return_code == 2){
                        //创建信息不完整
                        ToastUtils.showMessage(getActivity(),"创建信息不完整");
                    }else if(return_code == 0){
                        //失败
                        ToastUtils.showMessage(getActivity(),"上次异常退出,请重新创建");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors show no message; only the progress dialog is closed, in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }

    private void startAv() {
        Intent intent = new Intent(getActivity(), MyHuiYiRoomActivity.class);
        // id_status 1 marks the creator entering the room, unlike the value 0 used after a
        // password check.
        intent.putExtra("id_status",1);
        startActivity(intent);
        SxbLog.i("创建直播室AvDialogView", "PerformanceTest  publish Live     " + SxbLog.getTime());
    }

    //获取轮播图片并显示到bannerview中
    private void getLayerPic(){
        // Posts with no parameters; the reply's "code" is compared as the string "1", not as an
        // int.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/layer2.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        //从服务器获取到了相应的数据，添加到Banner中
                        String str = new JSONObject(result).getString("layer2");
                        // The "layer2" array is parsed with fastjson into LayerBean objects.
                        List<LayerBean> res = JSON.parseArray(str,LayerBean.class);
                        // Stored in a static field so code outside this fragment can reach the
                        // banner entries.
                        Constants.layers = res;
                        List<String> picStr = new ArrayList<String>();
                        for(int i = 0 ; i < Constants.layers.size() ; i ++){
                            // Each layer_pic is a relative path and is made into a full address by
                            // prefixing the server's base path.
                            String pic = "http://203.0.113.10/video/application/"+Constants.layers.get(i).getLayer_pic();
                            picStr.add(pic);
                        }
                        bannerView.loadPic(picStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("访问出错"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 服务器异步获取当前home页所有房间信息
     */
    private void initData() {
        // The progress dialog stays up until onFinished, which runs whether the request succeeds
        // or fails.
        showProgressDialog();
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/roompass_list.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //当返回为1的时候,说明房间信息返回成功
                try {
                    int code = new JSONObject(result).getInt("code");
                    if(code == 1){
                        String str = new JSONObject(result).getString("roompass");
                        // The "roompass" array is parsed into HuiYiRoomBean objects; any code
                        // other than 1 shows a no-data toast and leaves the list unchanged.
                        List<HuiYiRoomBean> avDatas = JSON.parseArray(str,HuiYiRoomBean.class);
                        // Page 1 clears old rooms so a refresh replaces them; for example, with
                        // pageNo 2, ten shown rooms plus ten returned rooms give twenty rows.
                        if(pageNo == 1){//如果是第一页，则清空
                            avBeans.clear();
                        }
                        avBeans.addAll(avDatas);
                        interViewAdapter.setData(avBeans);
                    }else{
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Refresh resets to page 1, so the next load replaces the list rather than appending to
        // it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page first, so initData appends the returned rooms.
        pageNo ++;
        initData();
    }

}
