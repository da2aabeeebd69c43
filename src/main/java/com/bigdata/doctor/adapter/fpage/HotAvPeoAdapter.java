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

/**
 * Lists PeoVideoBean entries with a picture and title. It uses the same row layout as
 * HotAvPeoCashAdapter.
 */
public class HotAvPeoAdapter extends BaseAdapter {
	private  Context          context;
	private List<PeoVideoBean>  tellBeans;

	public void setData(List<PeoVideoBean>  tellBeans){
		this.tellBeans=tellBeans;
		this.notifyDataSetChanged();
	}
	
	public HotAvPeoAdapter(List<PeoVideoBean> tellBeans, Context context) {
		super();
		this.tellBeans = tellBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (tellBeans!=null)?tellBeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		return tellBeans.get(position);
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
            converView = LayoutInflater.from(context).inflate(R.layout.activity_hotpeo_item, null);
            holder.avpeo_v_img = (ImageView) converView.findViewById(R.id.avpeo_v_img);
            holder.avpeo_v_title = (TextView) converView.findViewById(R.id.avpeo_v_title);
            holder.avpeo_look_pay = (TextView) converView.findViewById(R.id.avpeo_look_pay);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // The picture path from getYouku2_pic is appended after the "/" that ends the server
        // prefix.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+tellBeans.get(po).getYouku2_pic(), holder.avpeo_v_img);
        // avpeo_look_pay is never written here, so it keeps the text defined in the layout.
        holder.avpeo_v_title.setText(tellBeans.get(po).getYouku2_title());
        return converView;
    }

    class ViewHolder {
        private ImageView avpeo_v_img;
        private TextView avpeo_v_title;
		private TextView avpeo_look_pay;
    }
}
