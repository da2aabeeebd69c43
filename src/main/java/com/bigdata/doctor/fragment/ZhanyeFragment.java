/*
 * Shows a profile page for the user held by MySelfInfo, filled from one POST request made in
 * initData. The parsed ZhanyeDataBean is kept in the bean field, and the edit and share buttons
 * act on it. Both buttons therefore do nothing until that request succeeds. Edit passes the whole
 * bean to ZhanyeEditActivity, and share opens BannerWebActivity on a page built from the bean's
 * user id.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.zhanye.ZhanyeEditActivity;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.zhanye.ZhanyeDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhanyeFragment extends BaseFragment implements View.OnClickListener{
	private TextView name,minda,mindb,mindc,zizhia,zizhib,zizhic,zizhid,zizhie;
	private TextView gooda,goodb,goodc,goodd,goode,tel;
	private ImageView pic;
	/**
	 * Null until the first successful response. It is set even when the profile fields are not
	 * displayed.
	 */
	private ZhanyeDataBean bean;
	private LinearLayout edit,share;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_zhanye, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initClick();
		initData();
	}

	private void initView() {
		name = (TextView) getView().findViewById(R.id.zhanye_name);
		minda = (TextView) getView().findViewById(R.id.zhanye_minda);
		mindb = (TextView) getView().findViewById(R.id.zhanye_mindb);
		mindc = (TextView) getView().findViewById(R.id.zhanye_mindc);
		zizhia = (TextView) getView().findViewById(R.id.zhanye_zizhia);
		zizhib = (TextView) getView().findViewById(R.id.zhanye_zizhib);
		zizhic = (TextView) getView().findViewById(R.id.zhanye_zizhic);
		zizhid = (TextView) getView().findViewById(R.id.zhanye_zizhid);
		zizhie = (TextView) getView().findViewById(R.id.zhanye_zizhie);
		gooda = (TextView) getView().findViewById(R.id.zhanye_goodata);
		goodb = (TextView) getView().findViewById(R.id.zhanye_goodatb);
		goodc = (TextView) getView().findViewById(R.id.zhanye_goodatc);
		goodd = (TextView) getView().findViewById(R.id.zhanye_goodatd);
		goode = (TextView) getView().findViewById(R.id.zhanye_goodate);
		pic = (ImageView) getView().findViewById(R.id.zhanye_pic);
		tel = (TextView) getView().findViewById(R.id.zhanye_tel);
		edit = (LinearLayout) getView().findViewById(R.id.zhanye_edit);
		share = (LinearLayout) getView().findViewById(R.id.zhanye_share);
	}
	
	private void initClick() {
		edit.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	/**
	 * Each call issues a new request and, on status 1, replaces bean and the displayed values.
	 */
	public void initData(){
		RequestParams params = new RequestParams("http://203.0.113.10/m/index.php/App/Zhanye/zhanye_index");
		params.addBodyParameter("userid",MySelfInfo.getInstance().getUser_id());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					if (status==1) {
						// Assigned before the edit check below, so the buttons work even when the
						// profile fields stay unfilled.
						bean = JSON.parseObject(jsonObject.getString("data"), ZhanyeDataBean.class);
						Log.e("展业数据", result);
						// A usermore_edit of "0" leaves every view with its layout content. Any
						// other value, including null, fills the views, and the constant-first
						// equals cannot throw on null.
						if (!"0".equals(bean.getUsermore_edit())) {
							name.setText(bean.getUsermore_username());
							minda.setText(bean.getUsermore_linian1());
							mindb.setText(bean.getUsermore_linian2());
							mindc.setText(bean.getUsermore_linian3());
							zizhia.setText(bean.getUsermore_zizhi1());
							zizhib.setText(bean.getUsermore_zizhi2());
							zizhic.setText(bean.getUsermore_zizhi3());
							zizhid.setText(bean.getUsermore_zizhi4());
							zizhie.setText(bean.getUsermore_zizhi5());
							gooda.setText(bean.getUsermore_shanchang1());
							goodb.setText(bean.getUsermore_shanchang2());
							goodc.setText(bean.getUsermore_shanchang3());
							goodd.setText(bean.getUsermore_shanchang4());
							goode.setText(bean.getUsermore_shanchang5());
							tel.setText(bean.getUsermore_phone());
							String path = bean.getUsermore_bgpic();
							// Only non-null paths that do not start with http are prefixed. The
							// prefix has no trailing separator, so a stored value such as
							// /img/a.jpg is appended directly. A null path is passed to
							// ImageLoader unchanged.
							if (path!=null&&!path.startsWith("http")) {
								path = "http://203.0.113.10/video/application"+path;
							}
							ImageLoader.getInstance().displayImage(path, pic);
						}
					}else {
						// A status other than 1 shows the server's msg text as a toast.
						ShowToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Parse failures are both logged and reported by toast. Network errors give no
					// feedback, because onError is empty.
					ShowToast("数据解析错误");
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhanye_edit:
			if (bean!=null) {
				Intent intent = new Intent(mContext,ZhanyeEditActivity.class);
				// Putting the bean in an Intent requires ZhanyeDataBean to be Serializable or
				// Parcelable. The edit screen receives the whole loaded record.
				intent.putExtra("bean", bean);
				startActivity(intent);
			}
			break;
		case R.id.zhanye_share:
			if (bean!=null) {
				Intent intent = new Intent(mContext,BannerWebActivity.class);
				// The share page is addressed by the bean's own user id, not by the MySelfInfo id
				// used for loading.
				intent.putExtra("url", "http://203.0.113.10/m/index.php/App/Zhanye/share/userid/"+bean.getUsermore_userid());
				startActivity(intent);
			}
			break;
		}
	}
}
