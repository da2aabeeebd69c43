/*
 * Feeds a ListView with country dialling codes and shows a letter header above the first row of
 * each group. The list should already be sorted so that rows with the same first letter sit
 * together. For each row, getView asks getSectionForPosition for the row's letter as a char value,
 * then asks getPositionForSection where that letter first appears, and shows the header only when
 * the two positions match. updateListView swaps in a whole new list and redraws.
 */
package com.bigdata.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.mine.MobileCodeBean;

import java.util.List;

/**
 * 国际编码列表，按拼音首字母分组
 */
public class MobileSortAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<MobileCodeBean> list = null;
	private Context mContext;

	public MobileSortAdapter(Context mContext, List<MobileCodeBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 列表数据变化时更新列表 */
	public void updateListView(List<MobileCodeBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final MobileCodeBean mContent = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mobilesort_item_listview, null);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.code = (TextView) convertView.findViewById(R.id.code);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 分组的第一项显示首字母
		int section = getSectionForPosition(position);
		// Example: rows A, A, B give sections 65, 65, 66. getPositionForSection(65) is 0, so only
		// row 0 shows header A, and row 2 is the first row with 66, so it shows B.
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mContent.getSortLetters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		viewHolder.title.setText(mContent.getCountryName());
		viewHolder.code.setText("+" + mContent.getCountryCode());
		return convertView;
	}

	final static class ViewHolder {
		TextView catalog;
		TextView title;
		TextView code;
	}

	/** 根据位置取得分组首字母的char值 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character unchanged as an int, so 'A' becomes 65.
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 根据首字母的char值取得该分组第一次出现的位置，没有时返回-1 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Scans from the top on every call, so the cost grows with the list, and it stops at
			// the first match.
			char firstChar = list.get(i).getSortLetters().toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// Returns no section array; the header logic above relies only on the two position
		// mappings.
		return null;
	}
}
