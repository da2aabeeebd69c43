/*
 * Shows the system message list. The ListView starts with an empty adapter and is filled once the
 * message-list request returns code 1 with a "message" array, which fastjson parses into
 * SystemMsgBean items.
 */
package com.bigdata.doctor.activity.main;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.main.SystemMsgAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.main.SystemMsgBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMsgActivity extends BaseActivity {

    @ViewInject(R.id.system_msg_listview)
    private ListView system_msg_listview;

    private SystemMsgAdapter msgAdapter;



    @Override
    public int getView() {
        return R.layout.activity_system_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before system_msg_listview is used, since the field is assigned
        // only through its ViewInject annotation.
        x.view().inject(this);
        setTitle("系统消息");
        setLeftBack();
        msgAdapter = new SystemMsgAdapter(null,this);
        system_msg_listview.setAdapter(msgAdapter);
        initData();
    }

    private void initData(){
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/message_list.php?");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code = new JSONObject(result).getInt("code");
                    // Any code other than 1 leaves the list empty without a message, and a JSON
                    // error is only printed, so those failures stay silent to the user.
                    if(code == 1) {
                        String data = new JSONObject(result).getString("message");
                        List<SystemMsgBean> beans = JSON.parseArray(data, SystemMsgBean.class);
                        msgAdapter.setData(beans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only request errors reach the user, as a toast with the exception's message
                // appended.
                ShowToast("请求出错"+ ex.getMessage());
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
