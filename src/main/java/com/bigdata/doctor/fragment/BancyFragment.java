/*
 * Shows a points-earning page. It inflates a fixed layout, then, once the host activity exists,
 * finds the title bar views, sets their text and icons, and routes taps through its own onClick.
 * The left icon opens search, the right icon opens messages, and the share text starts a share
 * whose image and link are built from the current user's head image and id.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.share.SharedUtils;

public class BancyFragment extends BaseFragment implements View.OnClickListener {
	private TextView tv_title_center;
	private ImageView iv_title_left_image, iv_title_right;
	private TextView go_shareToTv;

	public BancyFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means no container layout params are applied to the root,
		// and the view is not attached here.
		View v = inflater.inflate(R.layout.activity_mybancy_view, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs here rather than in onCreateView because it reads getView(), which is only
		// set after onCreateView returns.
		initView();
	}

	private void initView() {
		tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);
		iv_title_left_image = (ImageView) getView().findViewById(R.id.iv_title_left_image);
		iv_title_right = (ImageView) getView().findViewById(R.id.iv_title_right);
		go_shareToTv = (TextView) getView().findViewById(R.id.go_shareToTv);
		tv_title_center.setVisibility(View.VISIBLE);
		iv_title_left_image.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.VISIBLE);
		tv_title_center.setText(R.string.zuanjifen);
		iv_title_left_image.setImageResource(R.drawable.sousuo);
		iv_title_right.setImageResource(R.drawable.iconfont_xiaoxi);
		iv_title_left_image.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		go_shareToTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left_image:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_right:
			// This reuses the intent variable declared in the first case, since all cases of a
			// switch share one scope.
			intent = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.go_shareToTv:
			SharedUtils.showSharedOther(getActivity(),
					"知行TV，一种新的学习方式","http://203.0.113.10/video/application/"+ MySelfInfo.getInstance().getUser_head(),
							"用知行TV，足不出户，坐在家里看大会海内外百位大咖做客知行，帮签单，助增员！",
					"http://app.videoshare.example/po/index.php?user_id="+MySelfInfo.getInstance().getUser_id(),null);
			break;
		default:
			break;
		}

	}
}
