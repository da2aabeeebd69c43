/*
 * Shows the users that the current user follows, with pull-to-refresh and an unfollow action on
 * each row. initData fetches the whole list in one request and hands it to the adapter. Refresh
 * and a successful unfollow both call it again, since there is no paging. The adapter's unfollow
 * callback posts both user ids, and on success clears the adapter before reloading. Tapping a row
 * opens that user's profile.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyAttentionAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MyAttentionBean;
import com.bigdata.doctor.view.listview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAttentionActivity extends BaseActivity  implements XListView.IXListViewListener  {
	
	@ViewInject(R.id.my_fans_listview)private XListView my_fans_listview;
	private MyAttentionAdapter attentionAdapter;
	/**
	 * Holds the last row tapped, and is only read inside the click handler.
	 */
	private MyAttentionBean bean;
	
	@Override
	public int getView() {
		return R.layout.activity_my_fans;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initData();
	}
	
	private void initView(){
		setLeftBack();
		setTitle("我的关注");
		attentionAdapter = new MyAttentionAdapter(null, this);
		my_fans_listview.setAdapter(attentionAdapter);
		attentionAdapter.setAddTionClick(new MyAttentionAdapter.onAddTionClick() {
			@Override
			public void addTion(int position) {
				RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/concern.php?");
				params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
				params.addBodyParameter("user_id2", ((MyAttentionBean) attentionAdapter.getItem(position)).getConcern_user_id2());
				x.http().post(params, new CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// Code 1 means the unfollow went through. The adapter is emptied
							// first, so the reloaded list replaces the old rows.
							if (new JSONObject(result).getInt("code") == 1) {
								ShowToast("取消关注成功");
								attentionAdapter.setData(null);
								initData();
							}
						} catch (JSONException e) {e.printStackTrace();}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {}

					@Override
					public void onCancelled(CancelledException cex) {}

					@Override
					public void onFinished() {}
				});
			}
		});
		// Load-more is off because initData requests no pages, while pull-to-refresh reloads
		// everything.
		my_fans_listview.setPullLoadEnable(false);
		my_fans_listview.setPullRefreshEnable(true);
		my_fans_listview.setXListViewListener(this);
		my_fans_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int currentPos = position - 1;  // skip the list header
				// Positions at or past the adapter's count are ignored, so only real data rows
				// open a profile.
				if(currentPos < attentionAdapter.getCount()){
					bean = (MyAttentionBean) attentionAdapter.getItem(currentPos);
					if(bean != null){
						String user_id = bean.getConcern_user_id2();
						Intent intent = new Intent(MyAttentionActivity.this,UserInfoActivity.class);
						intent.putExtra("identifier", "");
						intent.putExtra("userId",user_id);
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initData(){
		RequestParams requestParams = new RequestParams("http://203.0.113.10/video/application/app/concern_my.php?");
		requestParams.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求错误"+ex.getMessage());
				enLoad();
			}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String result) {
				try {
					if(new JSONObject(result).getInt("code") == 1){
						// The followed users come as a JSON array under myconcern, and fastjson
						// turns it into beans for the adapter.
						String data = new JSONObject(result).getString("myconcern");
						List<MyAttentionBean> attentionBeans = JSON.parseArray(data, MyAttentionBean.class);
						attentionAdapter.setData(attentionBeans);
					}else{
						ShowToast("暂无数据");
					}
					// Stops both indicators whether or not data came back. onError does the same.
					enLoad();
				} catch (JSONException e) {e.printStackTrace();}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * Ends both the load-more and refresh states so the list is ready for the next pull.
	 */
	private void enLoad(){
		my_fans_listview.stopLoadMore();
		my_fans_listview.stopRefresh();
	}
}
