package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.WheelAdapter;
import com.bigdata.doctor.face.OnWheelChangedListener;
import com.bigdata.doctor.view.WheelView;

/**
 * 城市选择：左边省份，右边该省的城市，确定时回调所选城市
 */
public class DialogCityView extends Dialog {

    private static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "广东", "江苏", "浙江", "四川", "湖北", "山东"};
    private static final String[][] CITIES = {
            {"北京"}, {"上海"}, {"天津"}, {"重庆"},
            {"广州", "深圳", "珠海", "佛山", "东莞"},
            {"南京", "苏州", "无锡", "常州"},
            {"杭州", "宁波", "温州"},
            {"成都", "绵阳"},
            {"武汉", "宜昌"},
            {"济南", "青岛", "烟台"}};

    public interface getCallBack {
        void getResult(String city);
    }

    private getCallBack callBack;
    private WheelView country, city;

    public DialogCityView(Context context, int theme) {
        super(context, theme);
    }

    public void setCallBack(getCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel);
        country = (WheelView) findViewById(R.id.country);
        city = (WheelView) findViewById(R.id.city);
        country.setVisibleItems(5);
        city.setVisibleItems(5);
        country.setAdapter(new ArrayWheel(PROVINCES));
        city.setAdapter(new ArrayWheel(CITIES[0]));
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                city.setAdapter(new ArrayWheel(CITIES[newValue]));
                city.setCurrentItem(0);
            }
        });
        findViewById(R.id.city_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.getResult(CITIES[country.getCurrentItem()][city.getCurrentItem()]);
                }
                dismiss();
            }
        });
        findViewById(R.id.city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static class ArrayWheel implements WheelAdapter {
        private final String[] items;

        ArrayWheel(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getMaximumLength() {
            int max = 0;
            for (String s : items) {
                max = Math.max(max, s.length());
            }
            return max;
        }
    }
}
