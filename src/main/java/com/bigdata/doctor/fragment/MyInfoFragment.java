/*
 * Profile screen: it shows the logged-in user's avatar, name and id from the MySelfInfo singleton,
 * and a grid of rows that each open another activity. onActivityCreated binds every view, initView
 * sets the title and registers listeners, and initViewData fills the profile fields. onResume runs
 * each time the screen becomes visible again, so it re-reads the profile, fetches the follow and
 * fan counts from the server, and switches the VIP rows. Row clicks go through one onClick switch
 * on view id, while the two title icons have their own listeners.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.mine.MyAttentionActivity;
import com.bigdata.doctor.activity.mine.MyBancyActivity;
import com.bigdata.doctor.activity.mine.MyCashActivity;
import com.bigdata.doctor.activity.mine.MyEarningActivity;
import com.bigdata.doctor.activity.mine.MyFansActivity;
import com.bigdata.doctor.activity.mine.MyFansContributionActivity;
import com.bigdata.doctor.activity.mine.MySettingActivity;
import com.bigdata.doctor.activity.mine.MyShareListActivity;
import com.bigdata.doctor.activity.mine.MyUserInfoActivity;
import com.bigdata.doctor.activity.mine.MyVIPKnowActivity;
import com.bigdata.doctor.activity.mine.MyVideoActivity;
import com.bigdata.doctor.activity.mine.MyVipApplyActivity;
import com.bigdata.doctor.activity.mine.MyVipVcodeActivity;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.MySelfInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的页面
 */

public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_title_center;
    private ImageView iv_title_left_image;
    private ImageView iv_title_right;

    private ImageView user_head;//头像
    private TextView  user_name;//用户名
    /**
     * user_number shows the account id from MySelfInfo, not a separate number.
     */
    private TextView  user_addr,user_number;//地址、保博士号
    /**
     * Filled asynchronously by getNumber; until the reply arrives they keep their previous or
     * layout text.
     */
    private TextView  atten_num,fans_num;//关注数、粉丝数
    private TextView my_av_tv,my_cash_tv,my_money_tv,my_fans_tv,my_bancy_tv,my_vip_tv,my_setting_tv,my_vip_know_tv;
    /**
     * Clickable rows routed through onClick; myVip, vipCode and vipKnow are also shown or hidden
     * in onResume by VIP state.
     */
    private LinearLayout myAv,myShare,vipCode,myCash,myMoney,myFans,myBancy,myVip,mySetting,vipKnow;
    private TextView vip_VCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_myinfo_view,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every lookup must finish before initView, which registers listeners on these views and
        // would fail on a null field.
        tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);
        user_addr = (TextView) getView().findViewById(R.id.user_addr);
        atten_num = (TextView) getView().findViewById(R.id.atten_num);
        fans_num = (TextView) getView().findViewById(R.id.fans_num);
        my_av_tv = (TextView) getView().findViewById(R.id.my_av_tv);
        myAv = (LinearLayout) getView().findViewById(R.id.my_av_tv_ll);
        my_cash_tv = (TextView) getView().findViewById(R.id.my_cash_tv);
        myCash = (LinearLayout) getView().findViewById(R.id.my_cash_tv_ll);
        my_money_tv = (TextView) getView().findViewById(R.id.my_money_tv);
        myMoney = (LinearLayout) getView().findViewById(R.id.my_money_tv_ll);
        my_fans_tv = (TextView) getView().findViewById(R.id.my_fans_tv);
        myFans = (LinearLayout) getView().findViewById(R.id.my_fans_tv_ll);
        my_bancy_tv = (TextView) getView().findViewById(R.id.my_bancy_tv);
        myBancy = (LinearLayout) getView().findViewById(R.id.my_bancy_tv_ll);
        my_vip_tv = (TextView) getView().findViewById(R.id.my_vip_tv);
        myVip = (LinearLayout) getView().findViewById(R.id.my_vip_tv_ll);
        my_setting_tv = (TextView) getView().findViewById(R.id.my_setting_tv);
        mySetting = (LinearLayout) getView().findViewById(R.id.my_setting_tv_ll);
        myShare = (LinearLayout) getView().findViewById(R.id.my_share_tv_ll);
        vip_VCode = (TextView) getView().findViewById(R.id.vip_VCode);
        vipCode = (LinearLayout) getView().findViewById(R.id.vip_VCode_ll);
        my_vip_know_tv = (TextView) getView().findViewById(R.id.my_vip_know_tv);
        vipKnow = (LinearLayout) getView().findViewById(R.id.my_vip_know_tv_ll);
        iv_title_left_image = (ImageView) getView().findViewById(R.id.iv_title_left_image);
        iv_title_right = (ImageView) getView().findViewById(R.id.iv_title_right);
        user_head = (ImageView) getView().findViewById(R.id.user_head);
        user_name = (TextView) getView().findViewById(R.id.user_name);
        user_number = (TextView) getView().findViewById(R.id.user_number);
        // initViewData runs here and again in onResume, which the fragment lifecycle calls after
        // this method, so the first display fills the profile twice.
        initView();
        initViewData();
    }

    private void initView(){
        tv_title_center.setVisibility(View.VISIBLE);
        iv_title_left_image.setVisibility(View.VISIBLE);
        iv_title_right.setVisibility(View.VISIBLE);
        tv_title_center.setText(R.string.my_title);
        user_addr.setOnClickListener(this);
        atten_num.setOnClickListener(this);
        fans_num.setOnClickListener(this);
        myAv.setOnClickListener(this);
        myShare.setOnClickListener(this);
        vipKnow.setOnClickListener(this);
        myCash.setOnClickListener(this);
        myMoney.setOnClickListener(this);
        myFans.setOnClickListener(this);
        myBancy.setOnClickListener(this);
        myVip.setOnClickListener(this);
        mySetting.setOnClickListener(this);
        vipCode.setOnClickListener(this);

        // Left icon is messages and right icon is edit profile; both use their own anonymous
        // listeners instead of the onClick switch.
        iv_title_left_image.setImageResource(R.drawable.iconfont_xiaoxi);
        iv_title_right.setImageResource(R.drawable.icon_bianji);
        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人信息设置界面;
                Intent intent = new Intent(getActivity(),MyUserInfoActivity.class);
                startActivity(intent);
            }
        });
        iv_title_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至消息页面
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViewData(){
        // The stored avatar is a relative path, so the server's base path is prefixed to make a
        // loadable address.
        String user_head_str = "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head();
        String user_name_str  = MySelfInfo.getInstance().getUser_username();
        String numberStr = MySelfInfo.getInstance().getUser_id();
        //用户头像
        ImageLoader.getInstance().displayImage(user_head_str,user_head);
        //用户名
        user_name.setText(user_name_str);
        user_number.setText("保博士号："+numberStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are requested on every resume, so they change whenever the server's numbers
        // do.
        getNumber();
        initViewData();
        String userVip = MySelfInfo.getInstance().getUser_vip();
        // "1" means VIP: apply and code rows are hidden and the VIP tips row is shown; "0" does
        // the reverse; any other value leaves the rows as they were.
        if(userVip.equals("1")){
            myVip.setVisibility(View.GONE);
            vipCode.setVisibility(View.GONE);
            vipKnow.setVisibility(View.VISIBLE);
        }else if(userVip.equals("0")){
            myVip.setVisibility(View.VISIBLE);
            vipCode.setVisibility(View.VISIBLE);
            vipKnow.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Each case starts one activity with no extras; ids not listed here do nothing when
        // clicked.
        switch (v.getId()){
            case R.id.fans_num:
                Intent intent_fans = new Intent(getActivity(), MyFansActivity.class);
                startActivity(intent_fans);
                break;
            case R.id.atten_num:
                Intent intent_attention = new Intent(getActivity(), MyAttentionActivity.class);
                startActivity(intent_attention);
                break;
            case R.id.my_av_tv_ll:
                //我的视频
                Intent intent = new Intent(getActivity(), MyVideoActivity.class);
                startActivity(intent);
                break;
            case  R.id.my_cash_tv_ll:
                //我的公益金
                Intent intent1 = new Intent(getActivity(),MyCashActivity.class);
                startActivity(intent1);
                break;
            case  R.id.my_money_tv_ll:
                //我的收益
                Intent intent2 = new Intent(getActivity(),MyEarningActivity.class);
                startActivity(intent2);
                break;
            case  R.id.my_fans_tv_ll:
                //我的粉丝贡献
                Intent intent3 = new Intent(getActivity(),MyFansContributionActivity.class);
                startActivity(intent3);
                break;
            case  R.id.my_share_tv_ll:
                //我的公益金分享
                Intent intent7 = new Intent(getActivity(),MyShareListActivity.class);
                startActivity(intent7);
                break;
            case  R.id.my_bancy_tv_ll:
                //我的保险信息
                Intent intent4 = new Intent(getActivity(),MyBancyActivity.class);
                startActivity(intent4);
                break;
            //VIP小知识按钮
            case  R.id.my_vip_know_tv_ll:
                Intent intent8 = new Intent(getActivity(),MyVIPKnowActivity.class);
                startActivity(intent8);
                break;
            case  R.id.my_vip_tv_ll:
                //开通VIP信息
                Intent intent5 = new Intent(getActivity(),MyVipApplyActivity.class);
                startActivity(intent5);
                break;
            case  R.id.vip_VCode_ll:
                Intent intent9 = new Intent(getActivity(),MyVipVcodeActivity.class);
                startActivity(intent9);
                break;
            case  R.id.my_setting_tv_ll:
                //设置
                Intent intent6 = new Intent(getActivity(),MySettingActivity.class);
                startActivity(intent6);
                break;
        }
    }

    private void getNumber() {
        // Posts the current user's id and reads two counts back from the reply.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/concern_count.php?");
        params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        //进行回调
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // count1 is the follow count and count2 the fan count; a missing key throws
                    // JSONException, which is only printed, leaving both labels unchanged.
                    String count1 = new JSONObject(result).getString("count1");//关注
                    String count2 = new JSONObject(result).getString("count2");//粉丝
                    atten_num.setText("关注    "+count1);
                    fans_num.setText("粉丝    " + count2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request errors are ignored, so the labels keep whatever text they last showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
