/*
 * Hosts the app's main tab screen. Four fragments share one container and are hidden and shown
 * rather than replaced, while the live tab opens a full-screen dialog instead. On creation the
 * activity does these things: it adds the first fragment; it starts the AV SDK context with the
 * user's identifier and signature; it pushes the user's avatar and nickname to the IM profile; it
 * fetches the user's room number on a background thread; it checks the server for a newer version;
 * and it registers a push receiver tagged with the user id. A tab click goes through onClick,
 * which calls switchContent to swap the fragment and switchBottom/selectTab to highlight the icon
 * and text. The back key logs out of IM and exits the app.
 */
package com.bigdata.doctor.activity.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BigDataApplication;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.fragment.FirstNewPageFragment;
import com.bigdata.doctor.fragment.MyInfoFragment;
import com.bigdata.doctor.fragment.NewsFragment;
import com.bigdata.doctor.fragment.ZhanyeFragment;
import com.bigdata.doctor.helper.room.OKhttpHelper;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.utils.push.jpush.ExampleUtil;
import com.bigdata.doctor.utils.push.jpush.SetTags;
import com.bigdata.doctor.utils.system.SystemUtil;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.AvDialogView;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主界面
 * 注意,没有使用viewpager 切换时不回收fragment
 */

public class HomeActivity extends Activity implements View.OnClickListener,TIMCallBack{
	/**
	 * Passed to setAvConfig in startAVSDK together with the user's identifier and signature.
	 */
	private static final int SDK_APPID = 0;
	private static final String ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";

	/**
	 * Created once in initView and kept for the activity's lifetime. switchContent compares them
	 * by identity.
	 */
	private FirstNewPageFragment firstNewPageFragment;
	private NewsFragment newsFragment;
	private ZhanyeFragment zhanyeFragment;
	private MyInfoFragment myInfoFragment;
	@ViewInject(R.id.container)
	private FrameLayout container;

	@ViewInject(R.id.home_home_ll)
	private LinearLayout homeLl;
	@ViewInject(R.id.home_zhanye_ll)
	private LinearLayout zhanyeLl;
	@ViewInject(R.id.home_live_ll)
	private LinearLayout liveLl;
	@ViewInject(R.id.home_zixun_ll)
	private LinearLayout zixunLl;
	@ViewInject(R.id.home_mine_ll)
	private LinearLayout mineLl;
	
	@ViewInject(R.id.home_home_img)
	private ImageView homeIv;
	@ViewInject(R.id.home_zhanye_img)
	private ImageView zhanyeIv;
	@ViewInject(R.id.home_live_iv)
	private ImageView liveIv;
	@ViewInject(R.id.home_zixun_img)
	private ImageView zixunIv;
	@ViewInject(R.id.home_mine_img)
	private ImageView mineIv;
	
	@ViewInject(R.id.home_home_tv)
	private TextView homeTv;
	@ViewInject(R.id.home_zhanye_tv)
	private TextView zhanyeTv;
	@ViewInject(R.id.home_live_tv)
	private TextView liveTv;
	@ViewInject(R.id.home_zixun_tv)
	private TextView zixunTv;
	@ViewInject(R.id.home_mine_tv)
	private TextView mineTv;
	
	private BroadcastReceiver receiver;
	/**
	 * The fragment now visible in the container. switchContent hides it before showing another, so
	 * it must be set before the first tab click.
	 */
	private Fragment mContent;
	private FragmentManager fm;
	private FragmentTransaction ft;
	
	private AlertDialog alertDialog;
	private AvDialogView avDialogView;
	
	/**
	 * Loaded from preferences in initView. A true flag makes switchPic (and, for the first flag,
	 * initView) open SplashPhotoActivity with the matching start number, write false back to
	 * preferences and clear the flag.
	 */
	private boolean show1 = false;
	private boolean show2 = false;
	private boolean show3 = false;
	private boolean show4 = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and inject has to run after it so
		// the @ViewInject fields resolve before initView uses them.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
		setContentView(R.layout.activity_main);
		x.view().inject(this);
		BigDataApplication.addActivity(this);
		initView();
		getNewVersionCode();
		registerMessageReceiver();
	}

	private void initView() {
		//初始化 fragment
		firstNewPageFragment = new FirstNewPageFragment();
		newsFragment = new NewsFragment();
		zhanyeFragment = new ZhanyeFragment();
		myInfoFragment = new MyInfoFragment();
		//加载第一个fragment
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.add(R.id.container, firstNewPageFragment);
		mContent = firstNewPageFragment;
		transaction.commit();
		//注册监听器
		homeLl.setOnClickListener(this);
		zhanyeLl.setOnClickListener(this);
		liveLl.setOnClickListener(this);
		zixunLl.setOnClickListener(this);
		mineLl.setOnClickListener(this);
		//开辟线程 获取房间号
		new Thread(new Runnable() {
			@Override
			public void run() {
				getMyRoomNum();
			}
		}).start();
		// 启动上下文
		startAVSDK();
		// 设置用户资料
		TIMFriendshipManager.getInstance().setFaceUrl("http://203.0.113.1/video/application/"+MySelfInfo.getInstance().getUser_head(),this);
		TIMFriendshipManager.getInstance().setNickName(MySelfInfo.getInstance().getUser_username(),this);
		
		show1 = SharedPreferUtils.getFirstPic(this);
		show2 = SharedPreferUtils.getInterViewPic(this);
		show3 = SharedPreferUtils.getRealAvPic(this);
		show4 = SharedPreferUtils.getMyPic(this);
		
		// Only the first flag is acted on at startup. It is cleared both in preferences and in
		// memory before the splash page opens.
		if(show1){
			SharedPreferUtils.putFirstPic(this, false);
			Intent intent = new Intent(this, SplashPhotoActivity.class);
			intent.putExtra("start", 1);
			startActivity(intent);
			show1 = false;
		}
		//初始化框
		avDialogView = new AvDialogView(HomeActivity.this, R.style.Dialog_Fullscreen);
		
	}
	public static boolean isForeground = false;
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String TAB_MSG_RECEIVED_ACTION="com.bigdata.sing";
	
	/**
	 * 注册广播监听
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The receiver is registered at runtime, so onDestroy must unregister it. SetTags then
		// tags push delivery with the current user id.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
		SetTags.setTag(MySelfInfo.getInstance().getUser_id(), this);
	}
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private MessageReceiver mMessageReceiver;
	/**
	 * Handles only MESSAGE_RECEIVED_ACTION. It reads the message and extras, and adds the extras
	 * line only when they are non-empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	
	/***
	 * 
	 * 获取最新版本号
	 * 
	 */
	private void getNewVersionCode() {
		RequestParams params = new RequestParams("http://203.0.113.1/video/application/app/banben.php?");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(HomeActivity.this, "请求错误"+ex.getMessage());
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {

				double newversioncode;
				try {
					// The installed version name is parsed as a double and compared with the
					// server's "banben" value. For example, "1.2" against 1.3 shows the dialog,
					// and against 1.2 it does not. A version name that is not numeric throws, and
					// the catch only logs the error, so no dialog appears.
					double versioncode = Double.valueOf(SystemUtil.getVersionName(HomeActivity.this));
					JSONObject jsonObject = new JSONObject(result);
					newversioncode = jsonObject.getDouble("banben");
					if (versioncode < newversioncode) {
						// 显示提示更新的对话框
						showUpdataDialog();
					}

				} catch (Exception e) {
				e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 应用下载提示
	 */
	protected void showUpdataDialog() {
		AlertDialog builder = new AlertDialog(this).builder().setTitle("提示").setMsg("有新版本，请升级").setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the download page in whichever app handles ACTION_VIEW for this URI.
				Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.bigdata.doctor");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		builder.show();
	}

	
	/**
	 * 
	 * 点击监听
	 * 
	 */
	public void onClick(View v) {
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		
		// The live tab shows the dialog without swapping fragments, but switchBottom below still
		// highlights it.
		switch (v.getId()) {
			case R.id.home_home_ll:
				switchContent(firstNewPageFragment);
				break;
			case R.id.home_live_ll:	
				if(avDialogView!=null){
					avDialogView.show();
				}
				break;
			case R.id.home_zhanye_ll:
				switchContent(zhanyeFragment);
				break;
			case R.id.home_zixun_ll:
				switchContent(newsFragment);
				break;
			case R.id.home_mine_ll:
				switchContent(myInfoFragment);
				break;
		}
		
		switchBottom(v.getId());
	}

	/**
	 * 
	 * 切换不销毁
	 * 
	 */
	public void switchContent(Fragment to) {
		
		// Clicking the tab that is already shown does nothing here. Hiding instead of removing
		// keeps each fragment's views and state between switches.
		if (mContent != to) { 
			
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			
			// A fragment is added on its first visit and only shown again on later ones.
			if (!to.isAdded()) {    
				transaction.hide(mContent).add(R.id.container, to).commit(); 
			} else {
				transaction.hide(mContent).show(to).commit(); 
			}
			
			mContent = to;
			
		}
	}

	/**
	 * 
	 * 当点击了几个tab之一时 将所有文字变为非选中 去掉图片 并给对应按钮置为选中
	 * 
	 */
	private void switchBottom(int viewId) {
		
		// Tab indices: 0 home, 1 zhanye, 2 live, 3 zixun, 4 mine. They must match the order in
		// selectTab.
		switch (viewId) {
		case R.id.home_home_ll:
			selectTab(0);
			break;
		case R.id.home_zhanye_ll:
			selectTab(1);
			break;
		case R.id.home_zixun_ll:
			selectTab(3);
			break;
		case R.id.home_mine_ll:
			selectTab(4);
			break;
		case R.id.home_live_ll:
			selectTab(2);
			break;
		}
		
	}

	private void selectTab(int position) {
		
		// The selected tab gets the red text colour and the _press icon, and every other tab gets
		// grey text and its plain icon.
		int selectColor = Color.parseColor("#ff1111");
		int unselectColor = Color.parseColor("#b0b0b0");
		
		homeIv.setImageResource(position == 0 ? R.drawable.home_home_press : R.drawable.home_home);
		homeTv.setTextColor(position == 0 ? selectColor : unselectColor);
		zhanyeIv.setImageResource(position == 1 ? R.drawable.home_zhanye_press : R.drawable.home_zhanye);
		zhanyeTv.setTextColor(position == 1 ? selectColor : unselectColor);
		liveIv.setImageResource(position == 2 ? R.drawable.home_live_press : R.drawable.home_live);
		liveTv.setTextColor(position == 2 ? selectColor : unselectColor);
		zixunIv.setImageResource(position == 3 ? R.drawable.home_zixun_press : R.drawable.home_zixun);
		zixunTv.setTextColor(position == 3 ? selectColor : unselectColor);
		mineIv.setImageResource(position == 4 ? R.drawable.home_mine_press : R.drawable.home_mine);
		mineTv.setTextColor(position == 4 ? selectColor : unselectColor);
	}

	
	
	/**
	 * 
	 * 获取我的房间号
	 * 
	 */
	private void getMyRoomNum() {
		try {
			JSONObject j = new JSONObject();
			// Posts the user identifier as JSON and blocks until the room service replies.
			j.put("uid", MySelfInfo.getInstance().getUser_identifier());
			String url = "http://203.0.113.2/sxb/index.php?svc=user_av_room&cmd=get";
			String response = OKhttpHelper.getInstance().post(url, j.toString());
			JSONTokener jsonParser = new JSONTokener(response);
			JSONObject responseJson = new JSONObject(jsonParser);
			int ret = responseJson.getInt("errorCode");
			// errorCode 0 means success. The room id from data.avRoomId is stored on MySelfInfo
			// and written to its cache. On any other code, an IOException or a JSONException, the
			// stored room number stays unchanged and the error is only logged.
			if (ret == 0) {
				int id = responseJson.getJSONObject("data").getInt("avRoomId");
				SxbLog.i("ROOMID", "getMyRoomId " + id);
				MySelfInfo.getInstance().setMyRoomNum(id);
				MySelfInfo.getInstance().writeToCache(this);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void startAVSDK() {
		// The config must be set before startContext, which starts the context with these values.
		QavsdkControl.getInstance().setAvConfig(SDK_APPID,ACCOUNT_TYPE, MySelfInfo.getInstance().getUser_identifier(), MySelfInfo.getInstance().getUser_sig());
		QavsdkControl.getInstance().startContext();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts an asynchronous IM logout and exits the app at once, without waiting for the
		// logout result. Failures are only logged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TIMManager.getInstance().logout(new TIMCallBack() {

				@Override
				public void onError(int code, String desc) {
					Log.d("logout failed.code: ", code + " errmsg: " + desc);

				}

				@Override
				public void onSuccess() {
				
				}
			});
			SystemUtil.ExitApp(this); // 退出程序
		}
		
		// Returns false for every key, back included.
		return false;
	}
	@Override
	public void onError(int code, String desc) {
		
	}
	@Override
	public void onSuccess() {
		
	}
	
	/**
	 * The tab argument runs from 1 to 4. Each case checks its own flag, clears the matching
	 * preference and opens SplashPhotoActivity with that number as the start extra.
	 */
	private void switchPic(int tab){
		switch (tab) {
		case 1:
			if(show1){
				SharedPreferUtils.putFirstPic(this, false);
				Intent intent = new Intent(this, SplashPhotoActivity.class);
				intent.putExtra("start", 1);
				startActivity(intent);
				show1 = false;
			}
			break;
		case 2:
			if(show2){
				SharedPreferUtils.putInterViewPic(this, false);
				Intent intent = new Intent(this, SplashPhotoActivity.class);
				intent.putExtra("start", 2);
				startActivity(intent);
				show2 = false;
			}
			break;
		case 3:
			if(show3){
				SharedPreferUtils.putRealAvPic(this, false);
				Intent intent = new Intent(this, SplashPhotoActivity.class);
				intent.putExtra("start", 3);
				startActivity(intent);
				show3 = false;
			}
			break;
		case 4:
			if(show4){
				SharedPreferUtils.putMyPic(this, false);
				Intent intent = new Intent(this, SplashPhotoActivity.class);
				intent.putExtra("start", 4);
				startActivity(intent);
				show4 = false;
			}
			break;
		}
	}
	@Override
	protected void onResume() {
		// Reloads the ZhanyeFragment or NewsFragment if it is the one visible when the activity
		// returns to the foreground.
		if(zhanyeFragment!=null&&zhanyeFragment.isVisible()){
			zhanyeFragment.initData();
		}
		if(newsFragment!=null&&newsFragment.isVisible()){
			newsFragment.onRefresh();
		}
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Wrapped in a try because unregisterReceiver throws if the receiver is not registered.
		// The exception is dropped.
		try {
			unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}
	
}
