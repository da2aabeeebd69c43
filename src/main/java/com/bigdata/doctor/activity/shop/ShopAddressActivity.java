/*
 * Lets the user edit a shipping address. The four fields are pre-filled from the static address
 * values held on WaitPayBean. Pressing the right-hand confirm text validates the input and copies
 * it into AddressEditBean's static setters. Only then does it set Constants.ResultCode and close
 * the screen.
 */
package com.bigdata.doctor.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.WaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.data.DataConverUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopAddressActivity extends BaseActivity {
	@ViewInject(R.id.addressName)
	private EditText addressName;
	@ViewInject(R.id.addressMobile)
	private EditText addressMobile;
	@ViewInject(R.id.addressProvince)
	private EditText addressProvince;
	@ViewInject(R.id.addressInfo)
	private EditText addressInfo;

	@Override
	public int getView() {
		return R.layout.activity_address_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		x.view().inject(this);
		setLeftBack();
		setRightText("确定", getResources().getColor(R.color.black), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When contentCheck fails it has already shown a toast, and the screen stays open
				// so the user can correct the input.
				if(contentCheck()){
					setResult(Constants.ResultCode);
					finish();
				}
			
			}
		});

		// Pre-filling reads static fields, so this shows whatever address the order flow last
		// stored there, or nothing if none was stored.
		addressName.setText(WaitPayBean.address_name);
		addressMobile.setText(WaitPayBean.address_tel);
		addressProvince.setText(WaitPayBean.address_city);
		addressInfo.setText(WaitPayBean.address_2);
	}
	/**
	 * 判断数据
	 */
	private boolean contentCheck(){
		String addRecName=addressName.getText().toString();
		String addMobile=addressMobile.getText().toString();
		String addProvince=addressProvince.getText().toString();
		String addMsg=addressInfo.getText().toString();
    	// The detail field addMsg may be empty; only the name, mobile and province are required.
    	if(addRecName.isEmpty()||addMobile.isEmpty()||addProvince.isEmpty())
    	{
    		ShowToast(getString(R.string.msg_empty));
    		return false;
    	}else {
    		if(!DataConverUtils.isMobile(addMobile)){
    			ShowToast("请输入正确的手机号");
    			return false;
    		}else {
    			// The values are written only after both checks pass, so a rejected form never
    			// changes the stored address.
    			AddressEditBean.setAddressInfo(addMsg);
    			AddressEditBean.setAddressMobile(addMobile);
    			AddressEditBean.setAddressName(addRecName);
    			AddressEditBean.setAddressProvince(addProvince);
    			return true;
			}
		}
	}
}
