/*
 * Lists a user's paid videos with cover picture, title and watch price in diamonds. It shares its
 * row layout and holder shape with HotAvPeoAdapter, but reads the RoomHaved fields of each bean
 * and fills the price label as well. setData replaces the list and redraws; a null list shows no
 * rows.
 */
package com.bigdata.doctor.adapter.fpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MyVideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAvPeoCashAdapter extends BaseAdapter {
	private  Context          context;
	private List<MyVideoBean>  videoBeans;

	public void setData(List<MyVideoBean>  videoBeans){
		this.videoBeans=videoBeans;
		this.notifyDataSetChanged();
	}
	
	public HotAvPeoCashAdapter(List<MyVideoBean> videoBeans, Context context) {
		super();
		this.videoBeans = videoBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, keeping getView off a null list.
		return (videoBeans!=null)?videoBeans.size():0;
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
    public View getView(final int po, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is built once per inflated row and kept as its tag, so recycled rows skip the
        // lookups.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.activity_hotpeo_item, null);
            holder.avpeo_v_img = (ImageView) converView.findViewById(R.id.avpeo_v_img);
            holder.avpeo_v_title = (TextView) converView.findViewById(R.id.avpeo_v_title);
            holder.avpeo_look_pay = (TextView) converView.findViewById(R.id.avpeo_look_pay);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // The cover path is appended to the fixed server prefix, which already ends in a slash.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+videoBeans.get(po).getRoomHaved_pic(), holder.avpeo_v_img);
        holder.avpeo_v_title.setText(videoBeans.get(po).getRoomHaved_title());
        // The label wraps the money value between the pay-to-watch text and the diamond unit; a
        // value of 30 shows as the prefix, then 30, then the unit.
        holder.avpeo_look_pay.setText("观看支付："+videoBeans.get(po).getRoomHaved_money()+"钻");
        return converView;
    }

    class ViewHolder {
        private ImageView avpeo_v_img;
        private TextView avpeo_v_title;
		private TextView avpeo_look_pay;
    }
}
