/*
 * Shows the signed-in user's VIP summary: a nickname, two pairs of session counts, an optional
 * offline-forum count and the VIP start and expiry dates. The counts come synchronously from the
 * shared MySelfInfo instance in initView. The dates come later from an asynchronous POST in
 * initData, whose callback writes straight into the injected TextViews. onCreate must inject views
 * before either method runs, because both read the injected fields.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.time.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: MyVIPKnowActivity <br/>
 * @Description: VIP须知 <br/>
 */

public class MyVIPKnowActivity extends BaseActivity{

    @ViewInject(R.id.user_nikename)
    private TextView   user_nikename;
    @ViewInject(R.id.real_make_num)
    private TextView   real_make_num;
    @ViewInject(R.id.class_make_num)
    private TextView   class_make_num;
    @ViewInject(R.id.real_have_num)
    private TextView   real_have_num;
    @ViewInject(R.id.class_have_num)
    private TextView   class_have_num;
    @ViewInject(R.id.vip_chat_num)
    private TextView   vip_chat_num;

    @ViewInject(R.id.startTime)
    private TextView   startTime;
    @ViewInject(R.id.endTime)
    private TextView   endTime;

    @Override
    public int getView() {
        return R.layout.activity_myvip_know_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initView and initData; until then every @ViewInject field
        // is null.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        setLeftBack();
        setTitle("VIP须知");
        // Both stored counts must be numeric strings, since Integer.valueOf throws
        // NumberFormatException on null or non-numeric text.
        int RealNum  = Integer.valueOf(MySelfInfo.getInstance().getUser_bigcount()); //大课堂
        int ClassNum = Integer.valueOf(MySelfInfo.getInstance().getUser_smallcount()); //小课堂
        // The "make" figures are fixed totals of 6 and 52 minus the stored counts, and the "have"
        // figures show the stored counts. For example, bigcount "2" shows 4次 and 2次. After
        // MyVipVcodeActivity stores "6" and "52", both "make" fields read 0次.
        int RealNum_M = 6 - RealNum;
        int ClassNum_M = 52 - ClassNum;

        real_make_num.setText(String.valueOf(RealNum_M)+"次");
        class_make_num.setText(String.valueOf(ClassNum_M)+"次");

        real_have_num.setText(String.valueOf(RealNum)+"次");
        class_have_num.setText(String.valueOf(ClassNum)+"次");
        user_nikename.setText(MySelfInfo.getInstance().getUser_username());

        String num = MySelfInfo.getInstance().getUser_livecount();
        // A null or empty live count hides the row instead of showing zero; a non-empty value must
        // still parse as an integer.
        if(num != null && !num.equals("")) {
            int liveNum = Integer.valueOf(num);
            vip_chat_num.setText("线下论坛剩余次数："+liveNum+"次");
        }else{
            vip_chat_num.setVisibility(View.GONE);
        }
    }

    private void initData() {
        RequestParams requestParams = new RequestParams("http://203.0.113.10/video/application/app/vip_date.php?");
        requestParams.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // vip_date arrives in seconds and is multiplied by 1000 for the millisecond
                    // formatter, while vip_date2 is shown exactly as the server sent it.
                    long vip_date = new JSONObject(result).getJSONObject("vip_date").getLong("vip_date");
                    String startDate = TimeUtil.getMSForTimeString(vip_date*1000);
                    String vip_date2 = new JSONObject(result).getJSONObject("vip_date").getString("vip_date2");
                    startTime.setText("首次购买：" + startDate);
                    endTime.setText("到期时间：" + vip_date2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
