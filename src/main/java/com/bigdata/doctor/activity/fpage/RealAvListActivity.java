/*
 * Shows a paged list of live rooms under a header row for the current big live video, and starts
 * playback or a paid entry when that header is tapped. onCreate builds the list and header, then
 * sends two POST requests: initWatchData fills avBeans and the header views, and initData fills
 * avListBeans with one page of rooms. A tap on the header either plays at once, checks the user's
 * balance and may offer a top-up, or calls getStreamUrl, which updates the cached user balance
 * before launching BackPlayerActivity. Pull-to-refresh and load-more change page and re-run both
 * requests, and each response's onFinished calls enload to stop the list indicators.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.player.BackPlayerActivity;
import com.bigdata.doctor.adapter.fpage.RealAvListAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.fpage.RealAvBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.face.RealAvWatchBean;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RealAvListActivity extends BaseActivity implements XListView.IXListViewListener{
	private XListView real_av_listview;
	private RealAvListAdapter avListAdapter;
	/**
	 * Stays null until the first successful page; replaced on page 1 and appended to on later
	 * pages, and indexed by click position minus 2.
	 */
	List<RealAvBean> avListBeans ;
	private ImageView real_av_img;
	private TextView real_my_title,real_my_price,real_av_status;
	/**
	 * Set only when the watch request returns a non-zero code; while it is null, header taps show
	 * the not-started toast.
	 */
	private RealAvWatchBean avBeans;
	private String user_bigcount;
	/**
	 * One-based page number, sent as the "page" body parameter.
	 */
	private int page = 1;
	@Override
	public int getView() {
		return R.layout.frag_avreal_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because both request callbacks write into the header views and
		// the adapter it creates.
		initView();
		initWatchData();
		initData();
	}
	private void initView() {
		real_av_listview = (XListView)findViewById(R.id.real_av_listview);
		setTitle(getString(R.string.av_shebei));
		setLeftBack();
		real_av_listview.setXListViewListener(this);
		real_av_listview.setPullLoadEnable(true);
		real_av_listview.setPullRefreshEnable(true);
		View view = LayoutInflater.from(RealAvListActivity.this).inflate(R.layout.frag_avreal_listheader, null);
		real_my_title = (TextView)view.findViewById(R.id.real_my_title);
		real_my_price = (TextView)view.findViewById(R.id.real_my_price);
		real_av_img = (ImageView)view.findViewById(R.id.real_av_img);
		real_av_status = (TextView)view.findViewById(R.id.real_av_status);
		real_av_listview.addHeaderView(view);
		// The adapter starts with no data; initData supplies the list through setData.
		avListAdapter = new RealAvListAdapter(null,RealAvListActivity.this);
		real_av_listview.setAdapter(avListAdapter);
		real_av_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) {
				user_bigcount  = MySelfInfo.getInstance().getUser_bigcount();
				// Position 1 is treated as the inflated header and room rows as starting at 2, so
				// a tap at position 5 opens avListBeans index 3.
				if(position==1){
					if(avBeans != null)
					{
						// When getIs_see() returns 1 the video plays straight away, without the
						// charging request in getStreamUrl.
						if(avBeans.getIs_see() == 1)
						{
						    VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_LIVE_PLAY;
							VideoConfig.VIDEO_SCREEN_ROTATION = 270;
							// The stream address comes from the first channel of the first content
							// entry; a null or empty address stops with a toast.
							String  url = avBeans.getRoombigvideo_content2().get(0).getChannelInfo().get(0).getFlv_downstream_address();
							if(url==null||url.equals("")){
								ShowToast("播放地址错误");
								return;
							}
							Intent intent = new Intent(RealAvListActivity.this,BackPlayerActivity.class);
							intent.putExtra("playUrl", url);
							startActivity(intent);
							return;
						}
						// Kept in a field so the top-up dialog's positive button can pass it as
						// "payMoney".
						videoMoney = Integer.valueOf(avBeans.getRoombigvideo_money());
						// Example: a VIP with user_bigcount "0", a price of 10 and a balance of 5
						// returns silently, while a balance of 20 falls through to getStreamUrl; a
						// non-VIP with a balance of 5 gets the top-up dialog instead.
						if(MySelfInfo.getInstance().getUser_vip().equals("1")){
							if(user_bigcount.equals("0")){
								if(videoMoney>Integer.valueOf(MySelfInfo.getInstance().getUser_money())) return;
								String s = "支付"+videoMoney+"元看直播";
							}
						}else{
							if(videoMoney>Integer.valueOf(MySelfInfo.getInstance().getUser_money())){
								new AlertDialog(RealAvListActivity.this).builder().setTitle("提示")
								.setMsg("余额不足，是否充值")
								.setNegativeButton("取消", new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
									}
								}).setPositiveButton("确定", new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(RealAvListActivity.this,TopUpActivity.class);
										intent.putExtra("payMoney", videoMoney);
										startActivity(intent);
									}
								}).show();
								return;
							}
							String s = "支付"+videoMoney+"元看直播";
						}
						if(avBeans==null){
							ShowToast("直播未开始");
						}else{
							getStreamUrl(avBeans);
						}
					}else{
						ShowToast("直播未开始");
					}
				}else{
					// Subtracts 2 to skip the positions before the first room row.
					String roomBigId = avListBeans.get(position-2).getRoombig_id();
					Intent intent = new Intent(RealAvListActivity.this,RealAvInfoActivity.class);
					intent.putExtra("roomBigId", roomBigId);
					startActivity(intent);
				}
			}
		});
	}
	private void initData(){
		showProgressDialog();
		RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/2/roombig_list.php?");
		params.addBodyParameter("page", page+"");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					// Code 1 means the rooms are in the "roombig" array; any other code leaves the
					// list unchanged and shows a toast.
					if(code==1){
						String data = new JSONObject(result).getString("roombig");
						// A fresh list replaces the old one on page 1, or when none exists yet;
						// later pages are appended, and the same list object is handed to the
						// adapter.
						if(page==1||avListBeans==null){
							avListBeans = JSON.parseArray(data, RealAvBean.class);
						}else{
							avListBeans.addAll(JSON.parseArray(data, RealAvBean.class));
						}
						avListAdapter.setData(avListBeans);
					}else{
						ShowToast("暂无数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFinished() {
				// Runs after either success or error, so the progress dialog and the list
				// indicators are always cleared.
				dismissProgressDialog();
				enload();
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求错误"+ex.getMessage());
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
				
			}
		});
	}
	private void initWatchData(){
		showProgressDialog();
		RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/roombigvideo_list.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					// Code 0 means no live video: the header shows not started and a price of 0,
					// and avBeans is not reset here.
					if(code==0){//未开播
						real_av_status.setText("直播未开始");
						real_my_price.setText("观看支付：0元");
					}else{
						String data = new JSONObject(result).getString("roombigvideo");
						avBeans = JSON.parseObject(data, RealAvWatchBean.class);
						if(avBeans!=null){
							real_my_title.setText(avBeans.getRoombigvideo_content2().get(0).getChannelInfo().get(0).getChannel_name());
							real_av_status.setText("直播中");
							real_my_price.setText("观看支付："+avBeans.getRoombigvideo_money()+"元");
						}else{
							real_av_status.setText("直播未开始");
						}
					}
					
					// Read whatever the code was; the first "bigpic" entry's relative path is
					// appended to the server's application path.
					String bigPic_data = new JSONObject(result).getJSONArray("bigpic").getJSONObject(0).getString("bigpic_path");
					ImageLoader.getInstance().displayImage("http://203.0.113.1/video/application/"+bigPic_data, real_av_img);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFinished() {
				dismissProgressDialog();
				enload();
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				ShowToast("请求错误"+arg0.getMessage());
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	/**
	 * 拿到播放地址
	 * 
	 * */
	private int videoMoney = 0;
	/**
	 * Posts the user id, the room video id and a money value of "0". Code 1 returns the updated
	 * user, code 3 gets its own toast and every other code a generic failure toast.
	 */
	private void getStreamUrl(final RealAvWatchBean avBean){
		showProgressDialog("正在加载中。。。");
		RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/roombigvideo_show.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("roombvuser_id", avBean.getRoombigvideo_id());
		params.addBodyParameter("money", 0+"");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				if(code==1){
					String userData = new JSONObject(result).getString("user");
					String user_bigcount = new JSONObject(userData).getString("user_bigcount");
					String user_money = new JSONObject(userData).getString("user_money");
					// The new count and balance are stored in MySelfInfo and written to cache
					// before playback, so the next tap reads the updated values.
					MySelfInfo.getInstance().setUser_bigcount(user_bigcount);
					MySelfInfo.getInstance().setUser_money(user_money);
					MySelfInfo.getInstance().writeToCache(RealAvListActivity.this);
					// Same player settings as the direct-play path in the click handler.
					VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_LIVE_PLAY;
					VideoConfig.VIDEO_SCREEN_ROTATION = 270;
					String  url= avBean.getRoombigvideo_content2().get(0).getChannelInfo().get(0).getFlv_downstream_address();
					if(url==null||url.equals("")){
						ShowToast("播放地址错误");
						return;
					}
					Intent intent = new Intent(RealAvListActivity.this,BackPlayerActivity.class);
					intent.putExtra("playUrl", url);
					startActivity(intent);
				}else if(code==3)
					ShowToast("钻石不足");
				else
					ShowToast("进入失败");
				
				} catch (JSONException e) {
					e.printStackTrace();
					ShowToast("数据错误");
				}
			}
			@Override
			public void onFinished() {
				// Only the dialog is dismissed here, because this request does not start a list
				// refresh or load.
				dismissProgressDialog();
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				ShowToast("请求错误"+arg0);
			}
			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}
	@Override
	public void onRefresh() {
		// Going back to page 1 makes initData replace the list instead of appending to it.
		page = 1;
		initData();
		initWatchData();
	}
	@Override
	public void onLoadMore() {
		// The header request is also repeated on every load-more.
		page++;
		initData();
		initWatchData();
	}
	
	/**
	 * Stops both indicators whichever gesture started the request, and is called by both requests.
	 */
	private void enload(){
		real_av_listview.stopLoadMore();
		real_av_listview.stopRefresh();
	}

}
