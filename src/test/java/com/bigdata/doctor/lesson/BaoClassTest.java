/*
 * Checks buying lessons with diamonds, either from the lesson list after a confirm dialog or
 * straight from a search. Each test logs in a different phone number, opens the screen through
 * Lessons.open and waits for the rows. It then clicks a row and lets Lessons.press answer the
 * app's dialog. The resulting balance is read back from Backend's users table, and a price above
 * the balance must send the user to TopUpActivity with that price.
 */
package com.bigdata.doctor.lesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.BaoclassDetailActivity;
import com.bigdata.doctor.activity.mine.BaoClassActivity;
import com.bigdata.doctor.activity.zhanye.BaoClassSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Buy a lesson from the list (after a confirm) or from a search (at once); short of diamonds, top up. */
@RunWith(RobolectricTestRunner.class)
public class BaoClassTest {

    @Test
    public void aLessonBoughtFromTheListReadsBackAsBought() {
        Lessons.login("13800000300");
        BaoClassActivity a = Lessons.open(BaoClassActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.baoclass_lv);
        TestSupport.await(() -> Lessons.rows(list) == 4);
        // At 500 against 100 held, the click raises the top-up dialog, and the 500 must come
        // through as the payMoney extra.
        shadowOf(list).performItemClick(3); // 302: 500 diamonds, 100 held
        Lessons.press("余额不足，是否充值", R.id.btn_pos);
        Lessons.offersTopUp(a, 500);

        shadowOf(list).performItemClick(2); // 301: 20 diamonds
        Lessons.press("您将要花费20钻购买课程", R.id.btn_pos);
        // Confirming opens the lesson's detail screen with id 301, the lesson just bought.
        assertEquals("301", Lessons.started(a, BaoclassDetailActivity.class).getStringExtra("id"));
        // The user held 100 before paying 20 for lesson 301, so 100 - 20 leaves the 80 read from
        // the store.
        assertEquals("80", Backend.get().store().find("users", "user_id", "300").get("user_money"));

        BaoClassActivity again = Lessons.open(BaoClassActivity.class, null, null);
        ListView list2 = (ListView) again.findViewById(R.id.baoclass_lv);
        TestSupport.await(() -> Lessons.rows(list2) == 4);
        // A fresh screen reads the purchase back from the backend, so the bought row shows 已购买
        // instead of a price.
        assertEquals("已购买", ((TextView) list2.getAdapter().getView(2, null, list2)
                .findViewById(R.id.item_baoclass_price)).getText().toString());
        shadowOf(list2).performItemClick(2);
        // A bought lesson opens its detail straight away, with no confirm dialog, so no press
        // comes before this.
        Lessons.started(again, BaoclassDetailActivity.class);
    }

    @Test
    public void aLessonFoundIsBoughtAtOnce() {
        Lessons.login("13800000301");
        BaoClassSearchActivity a = Lessons.open(BaoClassSearchActivity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.baoclass_search_lv);
        EditText word = (EditText) a.findViewById(R.id.search_edit);
        word.setText("增员");
        TestSupport.await(() -> Lessons.rows(list) == 1);
        // The search list has a header, so while the results hold one row, that row sits at
        // position 1.
        shadowOf(list).performItemClick(1);
        Lessons.press("余额不足，是否充值", R.id.btn_pos);
        Lessons.offersTopUp(a, 500);

        word.setText("养老");
        // The count is 1 both before and after the new query, so the wait also checks the title to
        // be sure the list now shows the second result.
        TestSupport.await(() -> Lessons.rows(list) == 1 && Lessons.says(list.getAdapter().getView(1, null, list), "养老规划专题"));
        // A search result is bought the moment it is tapped, with no confirm dialog before the
        // detail screen starts.
        shadowOf(list).performItemClick(1);
        Intent detail = Lessons.started(a, BaoclassDetailActivity.class);
        assertEquals("304", detail.getStringExtra("id"));
        assertEquals("90", Backend.get().store().find("users", "user_id", "301").get("user_money"));
    }
}
