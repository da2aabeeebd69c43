/*
 * Points-earning screen whose only action shares a promotional message through
 * SharedUtils.showSharedOther. The share carries a fixed title and description. It also carries an
 * image address built from a server prefix plus the user's head-picture path, and a page address
 * with the user's id as a query parameter, so each share is tied to the current user.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.share.SharedUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 赚取积分界面
 *
 */
public class MyBancyActivity extends BaseActivity {

	@ViewInject(R.id.go_shareToTv)private TextView go_shareToTv;
	
	@Override
	public int getView() {
		return R.layout.activity_mybancy_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
	}

	private void initView() {
		setLeftBack();
		setTitle("赚积分");
		
		go_shareToTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedUtils.showSharedOther(MyBancyActivity.this, "保博士TV，一种新的学习方式", "http://203.0.113.10/video/application/"+
						MySelfInfo.getInstance().getUser_head(), "用保博士TV，足不出户，坐在家里看大会海内外百位大咖做客保博士，帮签单，助增员！", "http://app.sharesite.example/po/index.php?user_id="+
								MySelfInfo.getInstance().getUser_id(),null);
			}
		});
	}
}
