/*
 * Shows a pull-to-refresh, paged list of news items under a picture banner, with a search icon in
 * the title bar. onActivityCreated wires the views, then initClick installs the handlers, and
 * initData and getLayerPic start two independent POST requests whose replies can arrive in either
 * order. initData fetches one page into tellBeans, which is replaced on page 1 and appended to
 * otherwise, and it hands the whole list to the adapter. onRefresh and onLoadMore drive initData
 * through the page field. getLayerPic stores the banner entries in the shared Constants.layers
 * list, and the banner click handler later indexes that list by position.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.NewsInfoActivity;
import com.bigdata.doctor.activity.fpage.NewsMoreActivity;
import com.bigdata.doctor.activity.interview.NewsSearchActivity;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.adapter.fpage.NewsAvAdapter;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.fpage.SafeNewsBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.AdapterFace;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.banner.TextBannerView;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewsFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView tell_listview;
	private NewsAvAdapter tellAvAdapter;
	private SmallBannerView bannerView;
	/**
	 * Page to request next. onRefresh resets it to 1, onLoadMore increments it, and initData reads
	 * it both when building the request and in its success callback.
	 */
	private int page = 1;
	/**
	 * Accumulates every page loaded since the last refresh. The adapter is always given this whole
	 * list, never a single page.
	 */
	private List<SafeNewsBean> tellBeans = new ArrayList<SafeNewsBean>();
	private TextView tv_title_center;
	private ImageView titleRight;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_tell, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleRight = (ImageView) getView().findViewById(R.id.iv_title_right);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setImageResource(R.drawable.search);
		titleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsSearchActivity.class);
				startActivity(intent);
			}
		});
		tell_listview  = (XListView) getView().findViewById(R.id.tell_listview);
		tell_listview.setPullLoadEnable(true);
		tell_listview.setPullRefreshEnable(true);
		tell_listview.setXListViewListener(this);
		// The adapter starts with no data, and initAdapterData fills it after the first successful
		// response.
		tellAvAdapter = new NewsAvAdapter(null, getActivity() );
		tell_listview.setAdapter(tellAvAdapter);
		bannerView = new SmallBannerView(getActivity());
		// The banner is a list header, so it takes a row position ahead of the news items. The
		// click handler in initClick offsets for this.
		tell_listview.addHeaderView(bannerView);
		tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText(getString(R.string.baoxian_news));
		initClick();
		initData();
		getLayerPic();
	}
	private void initClick() {
		tell_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Rows at positions 0 and 1 are not news items and are ignored. Every other row
				// maps to adapter index position - 2, so a tap at position 5 opens item 3.
				int dataP = 2;
				if (position>=dataP) {
					SafeNewsBean tellBean = (SafeNewsBean) tellAvAdapter.getItem(position-dataP);
					Intent intent = new Intent(getActivity(),NewsInfoActivity.class);
					intent.putExtra("News_Id", tellBean.getNews_id()+"");
					// The hit-count request is fire-and-forget: it is sent before the detail
					// screen opens, and its outcome is never checked.
					postAddCout(tellBean.getNews_id());
					startActivity(intent);
				}
			}
		});
		tellAvAdapter.setNewsMoreItemClick(new AdapterFace.onNewsResult() {
			@Override
			public void onNewsItem(SafeNewsBean safeNewsBean) {
				Intent intent = new Intent(getActivity(), NewsMoreActivity.class);
				// Sends the bean's firstTitle as the Status extra. initAdapterData sets firstTitle
				// to 0 on every bean in this fragment's list.
				intent.putExtra("Status", safeNewsBean.getFirstTitle());
				startActivity(intent);
			}
		});
		bannerView.setBannerClickListener(new TextBannerView.onBannerClick() {
			@Override
			public void onClick(int position) {
				Intent intent = new Intent(mContext, BannerWebActivity.class);
				// Indexes the shared Constants.layers list by banner position, so it relies on
				// that list having the same order as the pictures passed to loadPic. ShopFragment
				// also assigns this list when its own banner loads.
				intent.putExtra("layer_id",Constants.layers.get(position).getLayer_id());
				startActivity(intent);
			}
		});
		
	}
	/**
	 * Posts the news id to the hit counter. All callbacks are empty, so failures are silent.
	 */
	private void postAddCout(int id) {
		RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/news_hits_plus1.php?");
		params.addBodyParameter("id",id+"");
		x.http().post(params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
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
	/**
	 * @desc 加载新闻列表 
	 */
	public void initData(){
		RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/2/news.php?");
		params.addBodyParameter("status","0");
		// Raises a page below 1 back to 1, so the request never asks for page 0 or a negative
		// page.
		if (page<1) {
			page = 1;
		}
		params.addBodyParameter("page",page+"");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					// Any code other than 1 is ignored without feedback, and the list stays as it
					// was.
					if (code==1) {
						String data_one = jsonObject.getString("news");
						List<SafeNewsBean> tellBeanOne = JSON.parseArray(data_one,SafeNewsBean.class);
						if (tellBeans==null) {
							tellBeans = new ArrayList<SafeNewsBean>();
						}
						// Page 1 replaces the list, on the initial load or a pull-to-refresh. Any
						// later page is appended after the items already shown.
						if (page==1) {
							tellBeans.clear();
						}
						tellBeans.addAll(tellBeanOne);
						initAdapterData(tellBeans);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求出错"+ex.getMessage());
			}
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
			@Override
			public void onFinished() {
				// Runs after success, error or cancellation, so the list's refresh and load-more
				// indicators are always ended.
				ListViewUtil.enLoad(tell_listview);
			}
		});
	}

	private void initAdapterData(List<SafeNewsBean> tellBeanOne) {
		// Only the first item of the accumulated list gets the flag. Items from later pages are
		// never flagged, but the first item is flagged again on every load.
		if (!tellBeanOne.isEmpty()) {
			tellBeanOne.get(0).setNewsFlag(true);
		}
		for (int i = 0; i < tellBeanOne.size(); i++) {
			tellBeanOne.get(i).setFirstTitle(0);
		}
		tellAvAdapter.setData(tellBeanOne);
	}
	
	/**
	 * @desc获取轮播图片 
	 */
	private void getLayerPic() {
		RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/layer2.php?");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					String code = new JSONObject(result).getString("code");
					// Here the code is read as a string and compared with "1", whereas initData
					// reads its code as an int.
					if (code.equals("1")) {
						String data = new JSONObject(result).getString("layer2");
						Constants.layers = JSON.parseArray(data, LayerBean.class);
						List<String> pics = new ArrayList<String>();
						for (int i = 0; i < Constants.layers.size(); i++) {
							// Picture addresses are used exactly as the server returns them.
							// ShopFragment prefixes a base path to its pictures instead.
							String url = Constants.layers.get(i).getLayer_pic();
							pics.add(url);
						}
						bannerView.loadPic(pics);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("访问出错"+ex.getMessage());
				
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
	public void onRefresh() {
		// Resetting to page 1 makes initData clear the list before adding the new results.
		page = 1;
		initData();
	}
	@Override
	public void onLoadMore() {
		// Advances before the request, so initData asks for the page after the last one loaded.
		page++;
		initData();
	}
}
