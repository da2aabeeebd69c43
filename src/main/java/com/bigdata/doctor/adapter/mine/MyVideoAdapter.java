/*
 * Lays out videos two per row: row p shows list entries 2p and 2p+1 in a left and a right cell, so
 * the row count is half the list size rounded up. Each filled cell gets a thumbnail through
 * ImageLoader, an mm:ss duration, a title and a date. Clicking a filled cell writes the shared
 * VideoConfig play mode and rotation, then passes its bean to the onMyVideoClick listener. That
 * listener must be set through setOnVideoClick before any cell is clicked.
 */
package com.bigdata.doctor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyVideoBean;
import com.bigdata.doctor.config.VideoConfig;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
* @ClassName: MyVideoAdapter 
* @Description: 我的视频adapter，每行显示两个视频 
 */
public class MyVideoAdapter extends BaseAdapter {

	private List<MyVideoBean> videoBeans = null;
	private Context context;
	/**
	 * Null until setOnVideoClick is called; both click handlers call it without a check.
	 */
	private onMyVideoClick videoClick;
	

	/**
     * 设置 Video监听事件
     *
     * @param videoClick
     */
	public void setOnVideoClick(onMyVideoClick videoClick) {
		this.videoClick = videoClick;
	}
	
	public void setData(List<MyVideoBean> videoBeans) {
		this.videoBeans = videoBeans;
		notifyDataSetChanged();
	}
	
	public MyVideoAdapter(List<MyVideoBean> videoBeans,Context context) {
		this.videoBeans = videoBeans;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		// Ceiling of size/2: 5 videos give 5/2 + 5%2 = 2 + 1 = 3 rows, the last holding only a
		// left cell.
		return videoBeans != null ? (videoBeans.size()/2+videoBeans.size()%2) : 0;
	}

	@Override
	public Object getItem(int position) {
		return videoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder ();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_my_av_item, null);
		    mViewHolder.av_img = (ImageView) convertView.findViewById(R.id.av_img);
			mViewHolder.video_time = (TextView) convertView.findViewById(R.id.video_time);
			mViewHolder.video_title = (TextView) convertView.findViewById(R.id.video_title);
			mViewHolder.video_date= (TextView) convertView.findViewById(R.id.video_date);
			
			mViewHolder.av_img_2 = (ImageView) convertView.findViewById(R.id.av_img_2);
			mViewHolder.video_time_2 = (TextView) convertView.findViewById(R.id.video_time_2);
			mViewHolder.video_title_2 = (TextView) convertView.findViewById(R.id.video_title_2);
			mViewHolder.video_date_2= (TextView) convertView.findViewById(R.id.video_date_2);
			
			mViewHolder.item1= (LinearLayout) convertView.findViewById(R.id.item1);
			mViewHolder.item2= (LinearLayout) convertView.findViewById(R.id.item2);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		
		// The left cell holds entry 2*position. Visibility is set on every bind because the row
		// may be a recycled view whose state came from an earlier bind.
		if(position*2< videoBeans.size()) {
			mViewHolder.item1.setVisibility(View.VISIBLE);
		// Only the first entry of the file set is read; a video with no file yet shows no picture
		// and 00:00.
		List<MyVideoBean.FileSetBean> files = videoBeans.get(position*2).getRoomhaved_content().getFileSet();
		String url = files == null || files.isEmpty() ? null : files.get(0).getImage_url();
        String time_l = files == null || files.isEmpty() ? "0" : files.get(0).getDuration();
		// The duration is split as seconds: 125 gives 125/60 = 2 and 125%60 = 5, printed 02:05.
		// Minutes above 99 print with more digits, and Long.valueOf throws NumberFormatException
		// on non-numeric text.
		long tDuration = Long.valueOf(time_l);
		mViewHolder.video_time.setText(String.format("%02d:%02d", tDuration/60,tDuration%60));
		ImageLoader.getInstance().displayImage(url, mViewHolder.av_img);
		mViewHolder.video_title.setText(videoBeans.get(position*2).getRoomHaved_title());	
		String cTime = videoBeans.get(position*2).getRoomHaved_date();
		// The stored date is multiplied by 1000 before being passed to getMSTimeString, treating
		// it as seconds.
		mViewHolder.video_date.setText(TimeUtil.getMSTimeString(Long.valueOf(cTime)*1000));
		}else {
			mViewHolder.item1.setVisibility(View.GONE);
		}
		
		
		
		
		// The right cell holds entry 2*position+1. On the last row of an odd-length list it lies
		// past the end and is made INVISIBLE rather than GONE, so it still takes up its space in
		// the row.
		if(position*2+1 < videoBeans.size()) {
			mViewHolder.item2.setVisibility(View.VISIBLE);
		List<MyVideoBean.FileSetBean> files = videoBeans.get(position*2+1).getRoomhaved_content().getFileSet();
		String url = files == null || files.isEmpty() ? null : files.get(0).getImage_url();
		ImageLoader.getInstance().displayImage(url, mViewHolder.av_img_2);
		 String time_l = files == null || files.isEmpty() ? "0" : files.get(0).getDuration();
		long tDuration = Long.valueOf(time_l);
		mViewHolder.video_time_2.setText(String.format("%02d:%02d", tDuration/60,tDuration%60));
		mViewHolder.video_title_2.setText(videoBeans.get(position*2+1).getRoomHaved_title());	
		String cTime = videoBeans.get(position*2+1).getRoomHaved_date();
		mViewHolder.video_date_2.setText(TimeUtil.getMSTimeString(Long.valueOf(cTime)*1000));
		}else {
			mViewHolder.item2.setVisibility(View.INVISIBLE);
		}
		
		
		// Listeners are replaced on each bind and capture this bind's position, so a recycled row
		// opens the video it now shows. The bounds check repeats the visibility test, so a click
		// on an empty cell does nothing.
		mViewHolder.item1.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				if(position*2<videoBeans.size()) {
					// These static fields are written before the listener runs, so anything it
					// opens already sees VOD play mode and rotation 0.
					VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
					VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                    MyVideoBean videoBean = videoBeans.get(position*2);
                    videoClick.onItem1Click(videoBean);
				}
			}
		});
		
		mViewHolder.item2.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				if(position*2+1 <videoBeans.size()) {
					VideoConfig.mActivityType = VideoConfig.ACTIVITY_TYPE_VOD_PLAY;
					VideoConfig.VIDEO_SCREEN_ROTATION = 0;
                    MyVideoBean videoBean = videoBeans.get(position * 2 + 1);
                    videoClick.onItem2Click(videoBean);
				}
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView video_time,video_title,video_date;
		private ImageView av_img;
		private TextView video_time_2,video_title_2,video_date_2;
		private ImageView av_img_2;
		private LinearLayout item1,item2;
	}
	
	/**
	 * Callback for the two cells: onItem1Click receives a row's left video and onItem2Click its
	 * right one.
	 */
	public interface onMyVideoClick{
		void onItem1Click(MyVideoBean mVideoBean);
        void onItem2Click(MyVideoBean mVideoBean);
	}
}
