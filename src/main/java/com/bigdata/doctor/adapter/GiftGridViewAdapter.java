/*
 * Binds gift pictures into a grid and marks at most one cell as chosen. setChecked stores the
 * chosen position and triggers a redraw, and getView shows the eurse_g view only on that cell. The
 * count is fixed at eight, so the list is expected to hold at least eight gifts for every cell to
 * bind.
 */
package com.bigdata.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.GiftBean;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

	private List<GiftBean> list;
	private Context context;
	/**
	 * Chosen cell position; -1 means no cell is marked.
	 */
	private int cPo = -1;

	public GiftGridViewAdapter(List<GiftBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setData(List<GiftBean> list) {
		// Unlike setChecked, this does not call notifyDataSetChanged, so the grid keeps its old
		// pictures until something else triggers a redraw.
		this.list = list;
	}

	@Override
	public int getCount() {
		return 8;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder holder = null;
		if (converView == null) {
			holder = new ViewHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.gridgift_itemview, null);
			holder.imageView = (ImageView) converView.findViewById(R.id.gift_img);
			 holder.eurse_g = (TextView) converView.findViewById(R.id.eurse_g);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		holder.imageView.setImageResource(list.get(position).getGift_pic());
		if (position == cPo) {
			holder.eurse_g.setVisibility(View.VISIBLE);
		} else {
			holder.eurse_g.setVisibility(View.GONE);
		}
		// The marker is cleared once the last list item is drawn, so a later redraw hides it
		// unless setChecked runs again.
		if (position == list.size() - 1) {
			cPo = -1;
		}
		return converView;
	}

	/**
	 * 选中礼物
	 */
	public void setChecked(int po) {
		cPo = po;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView textView;
		private ImageView imageView;
		 private TextView eurse_g;
	}
}
