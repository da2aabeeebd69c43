/*
 * Shows a country calling-code picker. Each entry of the mobile_data string array is split into a
 * name and a code, given a first-letter section from the name's pinyin, sorted, and handed to
 * MobileSortAdapter. The SideBar letter index scrolls the list to the matching section. Tapping a
 * row returns the chosen MobileCodeBean as the result. The result code is the shared static
 * Constants.MSG_INTENT_FLAG, which the calling screen sets before opening this one.
 */
package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.mine.MyUpdatePwdActivity;
import com.bigdata.doctor.adapter.MobileSortAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.mine.MobileCodeBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.slid.CharacterParser;
import com.bigdata.doctor.utils.slid.PinyinCodeComparator;
import com.bigdata.doctor.view.slid.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileCodeActivity extends BaseActivity{
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private MobileSortAdapter  adapter;
	private CharacterParser characterParser;
	private List<String> mobileDatas = null;
	/**
	 * The full, sorted list. filterData reads it again to rebuild the visible list.
	 */
	private List<MobileCodeBean> SourceDateList = null;
	private PinyinCodeComparator pinyinComparator;
	
	@Override
	public int getView() {
		return R.layout.activity_mobilecode_view;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		setLeftBack();
		setTitle("国际编码");
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinCodeComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
					// The adapter is looked up by the touched letter's first char. A result of -1
					// means no row has that section, so the list stays where it is.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// MSG_INTENT_FLAG is a static set by the caller (RegisterActivity sets 1). It
				// chooses which screen class the result intent names. It is also passed as the
				// result code, so the caller's onActivityResult compares against the same value.
				if (Constants.MSG_INTENT_FLAG== 1) {
					intent = new  Intent(MobileCodeActivity.this,RegisterActivity.class);
				}else if (Constants.MSG_INTENT_FLAG== 2) {
					intent = new  Intent(MobileCodeActivity.this,ResetUserPswActivity.class);
				}else if (Constants.MSG_INTENT_FLAG==3) {
					intent = new  Intent(MobileCodeActivity.this,MyUpdatePwdActivity.class);
				}
				MobileCodeBean codeBean = (MobileCodeBean)adapter.getItem(position);
				// Stored under the key "code". RegisterActivity reads it back with
				// getSerializableExtra.
				intent.putExtra("code", codeBean);
				setResult(Constants.MSG_INTENT_FLAG, intent);
				finish();
			}
		});
		String[] data = getResources().getStringArray(R.array.mobile_data);
		mobileDatas = new ArrayList<String>();
		for (int i = 0; i < data.length; i++) {
			mobileDatas.add(data[i]);
		}
		SourceDateList = filledData(mobileDatas);
		// Sorting must happen before the adapter is built, so the section positions that the
		// SideBar uses match the displayed order.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new MobileSortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
	}
	/** 为国家编码列表填充数据 */
	private List<MobileCodeBean> filledData(List<String> date) {
		List<MobileCodeBean> mSortList = new ArrayList<MobileCodeBean>();
		if (date != null) {
			for (int i = 0; i < date.size(); i++) {
				MobileCodeBean sortModel = new MobileCodeBean();
				String st = date.get(i);
				String str[] = null;
				try {
					// The '+' is escaped because split takes a regex. For an entry "name+86",
					// str[0] becomes the country name and str[1] becomes "86".
					str = st.split("\\+");
				} catch (Exception e) {
					Log.e("MOBILECODE", e.getMessage());
				}
				sortModel.setCountryName(str[0]);
				sortModel.setCountryCode(str[1]);
				// 汉字转换成拼音 
				String pinyin = characterParser.getSelling(str[0]);
				// Only the first pinyin letter is kept, upper-cased. For example, pinyin
				// "zhongguo" gives "Z".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
			return mSortList;
		} else {
			return mSortList;
		}
	}
	/** 搜索时过滤列表 @param filterStr */
	private void filterData(String filterStr) {
		List<MobileCodeBean> filterDateList = new ArrayList<MobileCodeBean>();
		// An empty filter shows the whole source list again.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (MobileCodeBean sortModel : SourceDateList) {
				String name = sortModel.getCountryName();
				// A row matches if its name contains the filter text or its pinyin starts with it.
				// For example, "zh" matches any name whose pinyin begins with "zh".
				if (name.indexOf(filterStr.toString()) != -1|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		List<MobileCodeBean> new_filterDateList = new ArrayList<MobileCodeBean>();
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	

}
