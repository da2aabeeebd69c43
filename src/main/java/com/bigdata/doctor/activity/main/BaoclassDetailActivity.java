/*
 * Shows one lesson's title and cover image, fetches the lesson's audio list from the server one
 * page at a time, and plays the entries through a shared MediaPlayerHelper. The intent extras
 * supply the lesson id, the title and the image path. postData posts the lesson id with page p and
 * page size pnum, fills datas and the adapter, and then loads the first entry. The helper reports
 * back through MediaPlayerListener: onPrepare starts playback and checks the play box, pause and
 * completion uncheck it, and progress updates move the seek bar. The play checkbox in turn starts
 * or pauses the helper.
 */
package com.bigdata.doctor.activity.main;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.baoclass.LessonListAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.baoclass.LessonListBean;
import com.bigdata.doctor.utils.media.MediaPlayerListener;
import com.bigdata.doctor.utils.view.MediaPlayerHelper;
import com.bigdata.doctor.utils.view.SeekbarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaoclassDetailActivity extends BaseActivity implements MediaPlayerListener{
	@ViewInject(R.id.classdetail_title)
	private TextView title;
	@ViewInject(R.id.classdetail_pic)
	private ImageView pic;
	@ViewInject(R.id.classdetail_seekbar)
	private SeekBar seekBar;
	@ViewInject(R.id.classdetail_player_play)
	private CheckBox playCb;
	@ViewInject(R.id.classdetail_lv)
	private ListView lv;
	@ViewInject(R.id.seekbar_current)
	private View currentSeekbar;
	@ViewInject(R.id.seekbar_total)
	private View totalSeekbar;
	
	private SeekbarUtil seekbarUtil;
	private LessonListAdapter adapter;
	
	/**
	 * Filled from the intent extras "title", "pic" and "id" in initView; audioId is sent as the
	 * lessonid parameter.
	 */
	private String titleString;
	private String picString;
	private String audioId;
	
	private MediaPlayerHelper mediaPlayerHelper;
	private String currentPath;
	/**
	 * The page number is 1-based and is clamped to 1 before each request; every failure path
	 * decrements it, so a failed request leaves it pointing at the last page that loaded.
	 */
	private int p=1;
	private int pnum=10;
	/**
	 * Created on the first successful response and shared with the adapter; list positions index
	 * straight into it.
	 */
	private List<LessonListBean> datas ;
	@Override
	public int getView() {
		return R.layout.activity_baoclassdetail;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initClick();
		postData();
	}
	
	private void initView(){
		setTitle("保课堂");
		setLeftBack();
		//获取数据
		audioId = getIntent().getStringExtra("id");
		titleString = getIntent().getStringExtra("title");
		picString = getIntent().getStringExtra("pic");
		//初始化UI
		title.setText(titleString);
		ImageLoader.getInstance().displayImage("http://203.0.113.1/video/application"+picString, pic);
		//进度获取
		seekbarUtil = new SeekbarUtil(mContext, currentSeekbar, totalSeekbar);
		//初始化列表
		lv = (ListView) findViewById(R.id.classdetail_lv);
		adapter = new LessonListAdapter(mContext);
		lv.setAdapter(adapter);
		//初始化音频播放
		mediaPlayerHelper = MediaPlayerHelper.getInstance(mContext);
		mediaPlayerHelper.initPlayer();
		mediaPlayerHelper.setListener(this);
	}
	
	private void initClick(){
		// Programmatic setChecked calls from onPrepare, onPause and onComplete also reach this
		// listener whenever they change the box's state.
		playCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mediaPlayerHelper.start();
				}else{
					mediaPlayerHelper.pause();
				}
			}
		});
	}
	
	private void postData(){
		RequestParams params = new RequestParams("http://203.0.113.1/m/index.php/App/Lesson/audioList");
		if(p<1){
			p = 1;
		}
		params.addBodyParameter("p", String.valueOf(p));
		params.addBodyParameter("pnum", pnum+"");
		params.addBodyParameter("lessonid", audioId);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
				p--;
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				p--;
			}
			@Override
			public void onFinished() {
				
			}
			@Override
			public void onSuccess(String result) {
				
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("status");
					// Status 1 means success. Any other status shows the server's msg and undoes
					// the page step.
					if(code==1){
						if(datas==null){
							datas = new ArrayList<>();
						}
						// Page 1 replaces the list instead of appending to it.
						if(p==1){
							datas.clear();
						}
						List<LessonListBean> beans = JSON.parseArray(jsonObject.getString("data"),LessonListBean.class);
						if(beans==null||beans.size()==0){
							p--;
						}else{
							datas.addAll(beans);
							adapter.setData(datas);
							// Each non-empty page restarts playback from the first entry of the
							// whole list. Actual playback begins in onPrepare.
							startPlay(datas.get(0));
						}
					}else{
						p--;
						ShowToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		});
		// A tap pauses any current audio, resets the seek bar and loads the tapped entry;
		// onPrepare then starts it.
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LessonListBean bean = datas.get(position);
				if(mediaPlayerHelper.isPlaying()){
					mediaPlayerHelper.pause();
				}
				String path = "http://203.0.113.1/video/application"+bean.getAudio_url();
				seekBar.setProgress(0);
				currentPath = path;
				mediaPlayerHelper.initData(path);
			}
		});
	}
	
	private void startPlay(LessonListBean bean){
		String path = "http://203.0.113.1/video/application"+bean.getAudio_url();
		currentPath = path;
		mediaPlayerHelper.initData(path);
		
	}
	
	/**
	 * Called once the helper has prepared the source. It starts playback, lets the helper start
	 * its progress updates, and syncs the checkbox.
	 */
	@Override
	public void onPrepare(MediaPlayer mp) {
		//开始播放
		mp.start();
		//初始化进度条
		mediaPlayerHelper.initSeekbar();
		playCb.setChecked(true);
	}
	@Override
	public void onStart(MediaPlayer mp) {
	}
	@Override
	public void onComplete(MediaPlayer mp) {
		//播放结束
		playCb.setChecked(false);
	}

	@Override
	public void onPause(MediaPlayer mp) {
		playCb.setChecked(false);
	}
	@Override
	public void onStop(MediaPlayer mp) {
		
	}
	/**
	 * Both values come from the helper in the same units, so setting the max first keeps the
	 * progress inside range.
	 */
	@Override
	public void onUpdateProgress(int maxTime, int currentTime) {
		seekBar.setMax(maxTime);
		seekBar.setProgress(currentTime);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared helper's player when the screen closes.
		mediaPlayerHelper.onDestroy();
		seekBar.setProgress(0);
	}

}
