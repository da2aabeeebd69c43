/*
 * Lists a person's videos, each row showing a cover picture loaded with Universal Image Loader and
 * a title. setData swaps the list and redraws, and a null list counts as empty. Row views are
 * recycled through a ViewHolder kept as the view tag, so child lookups happen once per inflated
 * row.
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
import com.bigdata.doctor.bean.fpage.PeoVideoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAvPeoAdapter extends BaseAdapter {
	private  Context          context;
	private List<PeoVideoBean>  videoBeans;

	public void setData(List<PeoVideoBean>  videoBeans){
		this.videoBeans=videoBeans;
		this.notifyDataSetChanged();
	}
	
	public HotAvPeoAdapter(List<PeoVideoBean> videoBeans, Context context) {
		super();
		this.videoBeans = videoBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null means no rows, so getView never reads a null list before data is set.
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
        if (converView == null) {
            holder = new ViewHolder();
            // Uses the same row layout as HotAvPeoCashAdapter, which also fills the pay label.
            converView = LayoutInflater.from(context).inflate(R.layout.activity_hotpeo_item, null);
            holder.avpeo_v_img = (ImageView) converView.findViewById(R.id.avpeo_v_img);
            holder.avpeo_v_title = (TextView) converView.findViewById(R.id.avpeo_v_title);
            holder.avpeo_look_pay = (TextView) converView.findViewById(R.id.avpeo_look_pay);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // The cover path is appended to a fixed server prefix that already ends in a slash, so the
        // path should not start with one.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+videoBeans.get(po).getYouku2_pic(), holder.avpeo_v_img);
        // Each bind overwrites the recycled row's title and starts a new image load into the
        // cached ImageView.
        holder.avpeo_v_title.setText(videoBeans.get(po).getYouku2_title());
        return converView;
    }

    class ViewHolder {
        private ImageView avpeo_v_img;
        private TextView avpeo_v_title;
		private TextView avpeo_look_pay;
    }
}
