/*
 * Shows a two-wheel picker backed by the static CITIES table: the left wheel lists row heads and
 * the right wheel lists the rest of the selected row. Each CityAdapter reads the table directly.
 * When the left wheel stops scrolling, a fresh adapter for that row replaces the right wheel's. On
 * submit the two current items index back into CITIES to build the string passed to the callback,
 * and either button closes the dialog.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.WheelAdapter;
import com.bigdata.doctor.face.OnWheelScrollListener;
import com.bigdata.doctor.view.WheelView;

/**
 * 城市选择对话框：左边省份，右边该省的城市；确定时回调所选城市（直辖市只给城市名，其余为"省 市"）
 */
public class DialogCityView extends Dialog implements View.OnClickListener {
	/** 每行第一个是省份，其后是它的城市 */
	private static final String[][] CITIES = {
			{"北京", "北京"}, {"天津", "天津"}, {"上海", "上海"}, {"重庆", "重庆"},
			{"河北", "石家庄", "唐山", "保定", "邯郸", "秦皇岛"}, {"山西", "太原", "大同", "运城"},
			{"内蒙古", "呼和浩特", "包头", "鄂尔多斯"}, {"辽宁", "沈阳", "大连", "鞍山"},
			{"吉林", "长春", "吉林"}, {"黑龙江", "哈尔滨", "齐齐哈尔", "大庆"},
			{"江苏", "南京", "苏州", "无锡", "常州", "南通", "徐州"}, {"浙江", "杭州", "宁波", "温州", "绍兴", "嘉兴"},
			{"安徽", "合肥", "芜湖", "蚌埠"}, {"福建", "福州", "厦门", "泉州"}, {"江西", "南昌", "赣州", "九江"},
			{"山东", "济南", "青岛", "烟台", "潍坊", "临沂"}, {"河南", "郑州", "洛阳", "开封"},
			{"湖北", "武汉", "宜昌", "襄阳"}, {"湖南", "长沙", "株洲", "岳阳"},
			{"广东", "广州", "深圳", "东莞", "佛山", "珠海", "汕头"}, {"广西", "南宁", "柳州", "桂林"},
			{"海南", "海口", "三亚"}, {"四川", "成都", "绵阳", "宜宾"}, {"贵州", "贵阳", "遵义"},
			{"云南", "昆明", "大理", "丽江"}, {"西藏", "拉萨"}, {"陕西", "西安", "宝鸡", "咸阳"},
			{"甘肃", "兰州", "天水"}, {"青海", "西宁"}, {"宁夏", "银川"}, {"新疆", "乌鲁木齐", "克拉玛依"},
			{"香港", "香港"}, {"澳门", "澳门"}, {"台湾", "台北", "高雄"}};

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private getCallBack callBack;

	public interface getCallBack {
		void getResult(String city);
	}

	public DialogCityView(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_wheel);
		// Stretches the dialog window to full screen width while its height follows the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		provinceWheel = (WheelView) findViewById(R.id.country);
		cityWheel = (WheelView) findViewById(R.id.city);
		provinceWheel.setAdapter(new CityAdapter(-1));
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		// Lists row 0's cities until the left wheel first stops scrolling.
		cityWheel.setAdapter(new CityAdapter(0));
		provinceWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Resets to item 0 before swapping the adapter so the kept index never exceeds a
				// shorter row. For example, item 5 under 广东 (6 cities) would otherwise meet 海南,
				// which has only 2.
				cityWheel.setCurrentItem(0);
				cityWheel.setAdapter(new CityAdapter(wheel.getCurrentItem()));
			}
		});
		findViewById(R.id.city_submit).setOnClickListener(this);
		findViewById(R.id.city_cancel).setOnClickListener(this);
	}

	public void setCallBack(getCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.city_submit && callBack != null) {
			// Example: left item 4 and right item 1 select the row {"河北","石家庄","唐山",...} and the
			// city row[2], "唐山", which is reported as "河北 唐山". The +1 skips the row head.
			String[] row = CITIES[provinceWheel.getCurrentItem()];
			String city = row[cityWheel.getCurrentItem() + 1];
			// When the city equals the row head, as for 北京, or for the 吉林 entry under 吉林, only the
			// city name is sent.
			callBack.getResult(row[0].equals(city) ? city : row[0] + " " + city);
		}
		// Runs for both buttons, so cancel just closes. Submit with no callback set also just
		// closes.
		dismiss();
	}

	/** province 为 -1 时列出省份，否则列出该省的城市 */
	private static class CityAdapter implements WheelAdapter {
		private final int province;

		CityAdapter(int province) {
			this.province = province;
		}

		@Override
		public int getItemsCount() {
			// In a city list the row head is not counted, so 湖北's 4 entries give 3 items.
			return province < 0 ? CITIES.length : CITIES[province].length - 1;
		}

		@Override
		public String getItem(int index) {
			// An out-of-range index yields null instead of throwing.
			if (index < 0 || index >= getItemsCount()) {
				return null;
			}
			return province < 0 ? CITIES[index][0] : CITIES[province][index + 1];
		}

		@Override
		public int getMaximumLength() {
			return 4;
		}
	}
}
