/*
 * Shows the user's shares as a paged list that supports pull-down refresh and pull-up loading.
 * Refresh resets the page counter p to 1 and load-more increments it before getData posts the user
 * id, the page number and the page size. When a response arrives, page 1 clears the gathered datas
 * list and later pages add to it, then the whole list goes to the adapter. A failure, an empty
 * page or a parse error moves p back one step, so the next load-more asks for the same page again.
 * Tapping a row opens that share's web page using its baodan_id.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.adapter.mine.MyShareListAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MyShareBean;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分享列表
 */
public class MyShareListActivity extends BaseActivity{
	
	private XListView xListView;
	
	/**
	 * Number of the page that is being requested or was last loaded; it starts at 1.
	 */
	private int p = 1;
	/**
	 * Page size sent with every request; it is never changed.
	 */
	private int pnum = 10;
	
	private MyShareListAdapter adapter;
	
	/**
	 * Holds every row loaded so far across pages; it stays null until the first successful
	 * response.
	 */
	private List<MyShareBean> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLeftBack();
		setTitle("我的分享");
		
		xListView = (XListView)findViewById(R.id.share_list_lv);
		adapter = new MyShareListAdapter(mContext);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Setting p to 1 makes the success path clear datas before adding the new rows.
				p = 1;
				getData();
			}
			
			@Override
			public void onLoadMore() {
				p++;
				getData();
			}
		});
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is one higher than its index in datas, so position 1 opens
				// datas.get(0).
				Intent intent = new Intent(mContext, BannerWebActivity.class);
				intent.putExtra("isshare", true);
				intent.putExtra("url", "http://203.0.113.10/m/index.php/App/User/baodan?id=" 
						+ datas.get(position - 1).getBaodan_id());
				startActivity(intent);
			}
		});
		
		getData();
	}

	@Override
	public int getView() {
		return R.layout.activity_myshare_list;
	}
	
	private void getData() {
		RequestParams params = new RequestParams("http://203.0.113.10/m/index.php/App/User/shareList?");
		params.addBodyParameter("userid", MySelfInfo.getInstance().getUser_id());
		// Keeps the request at page 1 or above after rollbacks; for example, a failed refresh
		// drops p from 1 to 0, and a request with p at 0 is sent as page 1.
		if (p < 1) {
			p = 1;
		}
		params.addBodyParameter("p", p + "");
		params.addBodyParameter("pnum", pnum + "");
		
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("status");
					
					if (code == 1) {
						if (datas == null) {
							datas = new ArrayList<MyShareBean>();
						}
						// Page 1 replaces the list; any other page is added after what is already
						// shown.
						if (p == 1) {
							datas.clear();
						}
						
						List<MyShareBean> beans = JSON.parseArray(jsonObject.getString("data"), MyShareBean.class);
						if (beans != null && beans.size() != 0) {
							datas.addAll(beans);
							adapter.setDatas(datas);
						}else{
							// An empty page rolls p back; for example, if page 3 returns nothing,
							// p goes back to 2 and the next load-more asks for page 3 again.
							p--;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					p--;
				}
			}
			
			@Override
			public void onFinished() {
				// Runs after success, error and cancel, so the list's indicators always stop.
				ListViewUtil.enLoad(xListView);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Undoes the increment or reset made before this request, so the page counter
				// matches the data shown.
				p--;
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				p--;
			}
		});
	}
	
}
