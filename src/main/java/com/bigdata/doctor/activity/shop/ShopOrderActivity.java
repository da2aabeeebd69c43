/*
 * Hosts the order list as two tabs, waiting for payment and paid, shown in first_container.
 * initView first puts the wait-pay fragment in the container. switchContent then hides the current
 * fragment and adds or shows the target, so both fragments keep their state across tab changes.
 * The po field records the selected tab, and switchTextColor uses it to highlight the matching tab
 * label.
 */
package com.bigdata.doctor.activity.shop;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.fragment.shop.OrderFinishPayFragment;
import com.bigdata.doctor.fragment.shop.OrderWaitPayFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopOrderActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.first_container)
	private FrameLayout container;
	@ViewInject(R.id.wait_pay)
	private TextView wait_pay;
	@ViewInject(R.id.finish_pay)
	private TextView finish_pay;
	private OrderWaitPayFragment orderWaitPayFragment;
	private OrderFinishPayFragment orderFinishPayFragment;
	//当前正在显示的Fragment
	private Fragment mContent;
	/**
	 * Tab marker: 4096 means the wait-pay tab and 8192 means the finish-pay tab. It is read only
	 * by switchTextColor.
	 */
	int po=4096;
	@Override
	public int getView() {
		return R.layout.activity_orderwait_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}
	public void initView(){
		setLeftBack();
		setTitle(getString(R.string.myOrder));
		wait_pay.setOnClickListener(this);
		finish_pay.setOnClickListener(this);
		
		orderWaitPayFragment= new OrderWaitPayFragment();
		orderFinishPayFragment=new OrderFinishPayFragment();
		//默认显示待付款界面（replace 换下页面重建时恢复出的旧 Fragment）
		FragmentTransaction transaction =getFragmentManager().beginTransaction();
		transaction.replace(R.id.first_container, orderWaitPayFragment);
		mContent=orderWaitPayFragment;
		transaction.commit();
		// Clicks on this icon come to onClick and are handled by its iv_title_right case.
		setRightImage(R.drawable.iconfont_gouwuche, this);
		switchTextColor(po);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			Intent intent=new Intent(ShopOrderActivity.this,ShopCarActivity.class);
			startActivity(intent);
			break;
		case R.id.wait_pay:
			switchContent(orderWaitPayFragment);
			po=4096;
			break;
		case R.id.finish_pay:
			switchContent(orderFinishPayFragment);
			po=8192;
			break;
		}
		// Runs after every click, including the cart click, which leaves po unchanged and so keeps
		// the current highlight.
		switchTextColor(po);
	}
	//Fragment切换方法
		public void switchContent(Fragment to){
			// Choosing the tab that is already shown runs no transaction.
			if (mContent != to) {
	            FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            if (!to.isAdded()) {    // 先判断是否被add过
	                transaction.hide(mContent).add(R.id.first_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
	            } else {
	                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
	            }
	            // mContent must follow the visible fragment, because the next switch hides
	            // whatever it points to.
	            mContent = to;
        }
	}
	/**
	 * Any value other than 4096 highlights finish_pay.
	 */
	private void switchTextColor(int po){
		if(po==4096){
			wait_pay.setTextColor(getResources().getColor(R.color.base_color));
			finish_pay.setTextColor(getResources().getColor(R.color.black));
		}else {
			wait_pay.setTextColor(getResources().getColor(R.color.black));
			finish_pay.setTextColor(getResources().getColor(R.color.base_color));
		}
	}
	

}
