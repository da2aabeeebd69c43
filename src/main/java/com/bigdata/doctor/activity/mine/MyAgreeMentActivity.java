/*
 * Shows the anchor agreement. When its button is pressed, the screen finishes with
 * Constants.AGREEMENTCODE as the result code, so the screen that opened it can tell the button was
 * used.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.config.Constants;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAgreeMentActivity extends BaseActivity{
	
	@ViewInject(R.id.agreeMentBtn)private Button agreeMentBtn;
	
	@Override
	public int getView() {
		return R.layout.activity_agreement;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, which uses agreeMentBtn.
		x.view().inject(this);
		initView();
	}
	
	private void initView(){
		setLeftBack();
		setTitle("主播公约");
		agreeMentBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(Constants.AGREEMENTCODE);
				finish();
			}
		});
	}

}
