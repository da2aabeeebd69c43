/*
 * Shows videos one per row with a thumbnail, duration, title and date, binding list entry position
 * to row position. The list comes from the constructor or from setData, and only setData notifies
 * the list view. The duration text comes from TimeUtil.formatLongToTimeStr. The stored date is
 * passed to TimeUtil.getTimeStr as is, without the factor of 1000 applied in the two-per-row
 * adapter.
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
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
* @ClassName: UserInfoVideoAdapter 
* @Description: 用户信息中的视频列表adapter，每行显示一个视频 
 */
public class UserInfoVideoAdapter extends BaseAdapter {

	/**
	 * May be null until a list is supplied; getCount then reports zero rows.
	 */
	private List<MyVideoBean> videoBeans = null;
	private Context context;
	public void setData(List<MyVideoBean> videoBeans) {
		this.videoBeans = videoBeans;
		notifyDataSetChanged();
	}
	
	public UserInfoVideoAdapter(List<MyVideoBean> videoBeans,Context context) {
		this.videoBeans = videoBeans;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never indexes into it.
		return videoBeans != null ? videoBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below its size.
		return videoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder mViewHolder;
		// The holder is created and tagged only when a row is inflated; recycled rows read it back
		// from the tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder ();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_userinfo_video_item, null);
		    mViewHolder.av_img = (ImageView) convertView.findViewById(R.id.av_img);
			mViewHolder.video_time = (TextView) convertView.findViewById(R.id.video_time);
			mViewHolder.video_title = (TextView) convertView.findViewById(R.id.video_title);
			mViewHolder.video_date= (TextView) convertView.findViewById(R.id.video_date);
			
			mViewHolder.item1= (LinearLayout) convertView.findViewById(R.id.item1);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		
		// Every row has a video, so the single cell is always shown, including on a recycled row.
		mViewHolder.item1.setVisibility(View.VISIBLE);
		// Only the first file of the file set is used; a video with no file yet shows no picture
		// and 00:00.
		List<MyVideoBean.FileSetBean> files = videoBeans.get(position).getRoomhaved_content().getFileSet();
		String url = files == null || files.isEmpty() ? null : files.get(0).getImage_url();
		String time = files == null || files.isEmpty() ? "0" : files.get(0).getDuration();
		// Long.valueOf throws NumberFormatException on a non-numeric duration; a video with no
		// file gives "0", which is formatted like any other value.
		time = TimeUtil.formatLongToTimeStr(Long.valueOf(time));
		ImageLoader.getInstance().displayImage(url, mViewHolder.av_img);
		mViewHolder.video_time.setText(time);
		mViewHolder.video_title.setText(videoBeans.get(position).getRoomHaved_title());
		String cTime = videoBeans.get(position).getRoomHaved_date();
		// Long.valueOf also throws here if the stored date is not numeric.
		mViewHolder.video_date.setText(TimeUtil.getTimeStr(Long.valueOf(cTime)));
		
		

		return convertView;
	}

	class ViewHolder {
		private TextView video_time,video_title,video_date;
		private ImageView av_img;
		private LinearLayout item1;
	}
	
}
