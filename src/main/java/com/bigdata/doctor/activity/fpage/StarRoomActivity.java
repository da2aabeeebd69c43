/*
 * Shows a pull-to-refresh list of live rooms under a banner header, and sends a tapped room to a
 * replay player, a profile page, a recharge dialog or a room join. onCreate builds the views and
 * then calls initVideoData, which posts the page number for the room list and separately fetches
 * the banner images. onRefresh and onLoadMore change the shared page counter before refetching,
 * and the success callback replaces or appends to roomInfos depending on whether page is 1. The
 * avRoom listener reloads the list after an abnormal room is removed.
 */
package com.bigdata.doctor.activity.fpage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.fpage.HotAvStarAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.banner.TextBannerView;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//大咖间activity
public class StarRoomActivity extends BaseActivity implements XListView.IXListViewListener{
	
    /**
     * Set from the tapped item before routing; these are string forms of the bean's ids, used in
     * the comparisons and requests below.
     */
    String room_id;
    String user_id;
	@ViewInject(R.id.star_room_listview)
	private XListView star_room_listview;
	List<AvRoomBean> roomInfos=new ArrayList<AvRoomBean>();
	private HotAvStarAdapter avAdapter;
	/**
	 * A 1-based page index sent to the server; page 1 replaces the list and higher pages append to
	 * it.
	 */
	private int page = 1;
	/**
	 * The last tapped room, handed to JoinRoom.
	 */
	AvRoomBean backBeanD=null;
	
	/**
	 * Only exitAvRoom does anything: it reloads the room list using the current page value after a
	 * room has been removed.
	 */
	AvRoomFace.outAvRoom avRoom=new AvRoomFace.outAvRoom() {
		
		@Override
		public void yes_Video(int type) {
			
			
		}
		
		@Override
		public void no_Video(int type) {
			
			
		}
		
		@Override
		public void getSingleRoom(SingleRoom data) {
			
			
		}
		
		@Override
		public void exitAvRoom(int type) {
			Log.e("ROOM", "删除异常房间");
			initVideoData();
		}
		
		@Override
		public void cancleAttention(int type) {
			

		}
		
		@Override
		public void addAttention(int type) {
			
			
		}
	};
	
	@Override
	public int getView() {
		return R.layout.activity_star_room_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initVideoData();
	}
	
	private void initView() {
		// Injection must run first so star_room_listview is non-null before the header and adapter
		// are attached below.
		x.view().inject(this);
		setLeftBack();
		setTitle("大咖间");
		setRightImage(R.drawable.search, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
		// The banner header is inflated without a parent and added as a list header, so it scrolls
		// with the rooms.
		View headView = LayoutInflater.from(mContext).inflate(R.layout.head_video_hotav, null);
		bannerView = (SmallBannerView) headView.findViewById(R.id.video_hotav_bannerView); 
		star_room_listview.addHeaderView(headView);
		star_room_listview.setPullLoadEnable(true);
		star_room_listview.setPullRefreshEnable(true);
		star_room_listview.setXListViewListener(this); 
		// The adapter wraps the same roomInfos list that initVideoData clears and appends to.
		avAdapter = new HotAvStarAdapter(roomInfos, mContext);
		star_room_listview.setAdapter(avAdapter);

		avAdapter.setOnItemLayout(new HotAvStarAdapter.onItemHotLayoutClick() {
			

			public void onItemVideoClick(AvRoomBean backBean) {
				backBeanD=backBean;
				// A dataFlag of 200 marks a recorded item: its Youku_id opens
				// HotInterViewActivity, and a null or empty id only shows a toast.
				if(backBean.getDataFlag()==200){
					String Youku_id=backBean.getYouku_id();
					if(Youku_id!=null&&!Youku_id.isEmpty()){
						Intent intent = new Intent(mContext, HotInterViewActivity.class);
						intent.putExtra("SharePlayId", Youku_id);
						intent.putExtra("Title", backBean.getRoom_name());
						startActivity(intent);
					}else{
						ShowToast("地址错误");
					}


				}else{
				 user_id=backBean.getRoom_userId()+"";
				 room_id=backBean.getRoom_id()+"";
					
					/*RoomStatus (0,无异常)
					(1,有异常，根据userId或着roomid判断)
					*/
					if(backBean.getRoom_status().equals("0")){
						
						// Status "0" opens the host's page by user id without joining a room.
						Intent intent = new Intent(mContext, HotAvPeoActivity.class);
						intent.putExtra("userId", user_id);
						startActivity(intent);
						
					}else{
						
					if (room_id.equals(MySelfInfo.getInstance().getUser_id())){
						
						ShowToast("网络故障，请重试");
						RoomNetHelper netHelper = new RoomNetHelper();
						netHelper.del_Usua_AvRoom(room_id+"", false, avRoom);
					}else if (user_id.equals(MySelfInfo.getInstance().getUser_id()))
						{
					
					// Reached when the room's user id matches the current user: the room is
					// removed through del_Error_AvRoom, which is passed avRoom, whose exitAvRoom
					// handler reloads the list.
					Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show();
					RoomNetHelper netHelper = new RoomNetHelper();
					netHelper.del_Error_AvRoom(room_id, avRoom);
						}else{
							
							// Both amounts are parsed from strings, so a non-numeric value throws
							// NumberFormatException here. For example, a room needing 50 against a
							// balance of 30 gives 50 > 30 and opens the recharge dialog, while
							// equal amounts join directly.
							int money = Integer.valueOf(backBean.getRoomHaved_money());// 直播间需要的钱
							int userMoney = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
							if (money > userMoney) {
								new AlertDialog(mContext).builder().setTitle("提示").setMsg("余额不足，是否充值")
										.setNegativeButton("取消", new OnClickListener() {
											
											@Override
											public void onClick(View v) {

											}
										}).setPositiveButton("确定", new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent(mContext, TopUpActivity.class);
												// The room's full required amount, not the
												// shortfall, is passed as payMoney.
												intent.putExtra("payMoney", money);
												startActivity(intent);
											}
										}).show();
							} else {
									RoomNetHelper netHelper = new RoomNetHelper();
									// Joins with the current user's identifier; only onSuccess
									// opens MyHuiYiRoomActivity, and onFailed shows the message as
									// a toast.
									netHelper.JoinRoom(MySelfInfo.getInstance().getUser_identifier(), room_id, user_id, backBeanD, new AvRoomFace.onRoomResult() {
										@Override
										public void onSuccess() {
											Intent intent = new Intent(mContext, MyHuiYiRoomActivity.class);
											intent.putExtra("id_status", 0);
											startActivity(intent);
											SxbLog.i("进入直播间HotAvFragment", "PerformanceTest  join Live     " + SxbLog.getTime());
										}

										@Override
										public void onFailed(String msg) {
											ShowToast(msg);
										}
									});
							}
						}

			}

				}
			}

		});
		bannerView.setBannerClickListener(new TextBannerView.onBannerClick() {

			@Override
			public void onClick(int position) {
				// bannerDatas is reset to an empty list on each load, so this bounds check ignores
				// taps that come before the banner response arrives.
				if (bannerDatas != null && position < bannerDatas.size()) {
					Intent intent = new Intent(mContext, BannerWebActivity.class);
					intent.putExtra("layer_id", bannerDatas.get(position).getLayer_id());
					startActivity(intent);
				}
			}
		});
	}
	
	private void initVideoData() {
		String url = "http://203.0.113.10/video/application/app/room_newlist.php?";
		RequestParams params = new RequestParams(url);
		// Keeps the posted page at 1 or above.
		if (page < 1) {
			page = 1;
		}
		params.addBodyParameter("page", page + "");
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求出错" + ex.getMessage());
			}

			@Override
			public void onFinished() {
				// Runs after both success and error, so the list widget is reset whatever the
				// outcome.
				ListViewUtil.enLoad(star_room_listview);
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					// Clearing happens before the code is checked, so a refresh that returns no
					// data still empties the list.
					if (page == 1 && roomInfos.size() > 0) {
						roomInfos.clear();
					}
					if (code == 1) {
						String data = jsonObject.getString("room_list");
						List<AvRoomBean> roomInfo = JSON.parseArray(data, AvRoomBean.class);
						roomInfos.addAll(roomInfo);
						// The whole accumulated list is passed together with the page number.
						avAdapter.setData(roomInfos, page);
					} else {
						if (page == 1) {
							// On page 1 with no data the adapter gets null; on later pages the
							// existing rows stay and only the toast shows.
							avAdapter.setData(null, page);
						}
						ShowToast("暂无数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// The banner request runs alongside the room request on every refresh and load-more, not
		// only on first load.
		bannerDatas = new ArrayList<LayerBean>();
		String layerUrl = "http://203.0.113.10/video/application/app/layer3.php?";
		RequestParams layerParams = new RequestParams(layerUrl);
		x.http().post(layerParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
				bannerView.setVisibility(View.GONE);

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

				// Focus is requested on the banner whether the request succeeded or not.
				bannerView.setFocusable(true);
				bannerView.setFocusableInTouchMode(true);
				bannerView.requestFocus();
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if (code == 1) {
						JSONArray layers = jsonObject.getJSONArray("layer");
						// The layer array is turned back into a string for fastjson; each bean's
						// layer_pic becomes one banner image in server order, so click positions
						// map back to bannerDatas indexes.
						bannerDatas = JSON.parseArray(layers.toString(), LayerBean.class);
						if (bannerDatas == null || bannerDatas.size() == 0) {
							bannerView.setVisibility(View.GONE);
						} else {
							bannerView.setVisibility(View.VISIBLE);
							List<String> bannerStrings = new ArrayList<String>();
							for (LayerBean bean : bannerDatas) {
								bannerStrings.add(bean.getLayer_pic());
							}
							bannerView.loadPic(bannerStrings);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON hides the banner, while a code other than 1 leaves it
					// unchanged.
					bannerView.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		// Refresh resets to page 1 so the success handler replaces the list.
		page=1;
		initVideoData();
	}

	@Override
	public void onLoadMore() {
		// For example, after the first page, page becomes 2 and its rooms are appended to the
		// existing ones.
		page++;
		initVideoData();
	}

	/**
	 * Assigned in initView from the header view; bannerDatas holds the LayerBeans whose pictures
	 * the banner shows.
	 */
	private SmallBannerView bannerView;
	private List<LayerBean> bannerDatas;
}
