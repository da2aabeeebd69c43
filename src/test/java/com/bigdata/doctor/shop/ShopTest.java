package com.bigdata.doctor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.ShopActivity;
import com.bigdata.doctor.activity.shop.ShopHoleActivity;
import com.bigdata.doctor.activity.shop.ShopOrderActivity;
import com.bigdata.doctor.bean.MySelfInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-39: the shop, its cart, orders and payment, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Before
    public void login() {
        TestSupport.backend();
        MySelfInfo.getInstance().setUser_id("1");
    }

    /** The visible row of the list whose text shows title (headers included), or null. */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(text(g.getChildAt(i)));
        }
        return sb.toString();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    @Test
    public void browseTheShop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent()).setup().get();
        ListView list = shop.findViewById(R.id.shop_listview);
        TestSupport.await(() -> list.getAdapter().getCount() > 4);
        layout(list.getRootView());
        assertTrue(text(list).contains("电子血压计"));
        assertTrue(text(list).contains("￥9.90"));
        shop.findViewById(R.id.iv_title_right).performClick();
        assertEquals(ShopOrderActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        shop.findViewById(R.id.banner_tv).performClick();
        assertEquals(ShopHoleActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }
}
