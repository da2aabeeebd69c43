/*
 * Feeds a list of member profiles to an Android list or grid, one circular avatar per row. Each
 * row loads the profile's face URL through Glide with a circle transform when the URL ends in a
 * jpg, png or jpeg extension. Otherwise it draws a bundled logo cropped into a circle. setData
 * swaps the list and asks attached views to redraw.
 */
package com.bigdata.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.utils.image.UIUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.view.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tencent.TIMUserProfile;

import java.util.List;

public class AvGroupMemberAdapter extends BaseAdapter {
	
	private	 List<TIMUserProfile>     entities;
	private  Context                  context;
	
	public void setData(List<TIMUserProfile>  entities){
		this.entities=entities;
		this.notifyDataSetChanged();
	}
	
	public AvGroupMemberAdapter(Context context, List<TIMUserProfile>  entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before data arrives.
		return (entities!=null)?entities.size():0;
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(final int po, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row layout is inflated only when there is no recycled view; the holder caches the
        // ImageView so rebinding skips the lookup.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
            holder.head_icon = (ImageView) converView.findViewById(R.id.head_icon);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Every profile in range is expected to return a non-null face URL, since endsWith is
        // called on it directly.
        final String avatar = entities.get(po).getFaceUrl();
        // The extension check is case-sensitive, so a URL ending in ".JPG" takes the default logo
        // branch.
        if (avatar.endsWith(".jpg") || avatar.endsWith(".png") || avatar.endsWith(".jpeg")) {
        	SxbLog.d("AvGroup", "load icon: "+avatar);
        	RequestManager req = Glide.with(context);
        	req.load(avatar)
        	.transform(new GlideCircleTransform(context))
        	.into(holder.head_icon);
        } else {
        	 // No usable image URL: show the default logo as a circle
        	 Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.refresh_logo);
        	 Bitmap cirBitMap = UIUtils.createCircleImage(bitmap, 0);
        	 holder.head_icon.setImageBitmap(cirBitMap);
        }
        return converView;
    }

	class ViewHolder {
		private ImageView     head_icon;
	}
}
