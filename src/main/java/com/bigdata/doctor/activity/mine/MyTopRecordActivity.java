/*
 * Shows the user's recharge history and current balance. onCreate binds the views, sets up the
 * list with an empty adapter and then calls initData. initData asks MySelfInfoHelper for the
 * records through a callback that receives a result code, the records and the balance. On code 1
 * the records go to the adapter; any other code shows a "no data" toast.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyTopRecordAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.mine.MyRechargeBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.view.listview.XListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值记录
 */
public class MyTopRecordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Filled only through myTopRecordAdapter; no refresh or load-more listener is set, so the list
     * loads once per screen opening.
     */
    @ViewInject(R.id.exchange_record_list)
    private XListView exchange_record_list;
    @ViewInject(R.id.diamond_num)
    private TextView diamond_num;
    private MyTopRecordAdapter myTopRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    public int getView() {
        return R.layout.activity_myexchange_record;
    }

    private void initView() {
        setLeftBack();
        setTitle("充值记录");
        myTopRecordAdapter = new MyTopRecordAdapter(null, MyTopRecordActivity.this);
        exchange_record_list.setAdapter(myTopRecordAdapter);
    }

    /**
     * No view ids are handled here; every click falls to the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initData() {
        // The helper is obtained with the activity context and reports back only through the
        // onResult callback.
        MySelfInfoHelper.getInstance(mContext).getRecharge(new MyInfoFace.getRecharge() {
            @Override
            public void onResult(int code, List<MyRechargeBean> list, String user_money) {
                if (code == 1) {
                    myTopRecordAdapter.setData(list);
                }else {
                    ShowToast("暂无数据");
                }
                // The balance is written for every result code, with the currency unit added after
                // it.
                diamond_num.setText(user_money + "元");
            }
        });

    }
}
