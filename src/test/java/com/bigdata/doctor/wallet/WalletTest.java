/*
 * Checks the wallet screens against the test backend: recharge through WeChat pay, top-up for a
 * given price, gold-to-diamond exchange, cash-out, and the matching record screens, plus the fans
 * ranking. A pay is simulated by backFromWeChat, which runs the WeChat result screen and resumes
 * the paying screen so it reads the answer. notifyPaid then posts the payment notice the server
 * expects, after which the server row changes. Each test reads the server's user rows through
 * user() and screen text through the text() helpers, which VipTest also uses.
 */
package com.bigdata.doctor.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.mine.MyApplyRecordActivity;
import com.bigdata.doctor.activity.mine.MyCashActivity;
import com.bigdata.doctor.activity.mine.MyEarningActivity;
import com.bigdata.doctor.activity.mine.MyExchangeActivity;
import com.bigdata.doctor.activity.mine.MyExchangeRecordActivity;
import com.bigdata.doctor.activity.mine.MyFansContributionActivity;
import com.bigdata.doctor.activity.mine.MyTopRecordActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXPayStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, top up, recharge history, exchange, cash out, fans ranking. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Wrong tries, an unpaid recharge changes nothing, a paid one credits diamonds once notified. */
    @Test
    public void rechargeThenHistory() throws Exception {
        TestSupport.login("13800000500", "123456");
        // The later asserts read this same map again and expect it to show the server's updates.
        Map<String, Object> user = user("500");
        int before = Integer.parseInt((String) user.get("user_money"));
        ActivityController<MyCashActivity> c = Robolectric.buildActivity(MyCashActivity.class).setup();
        MyCashActivity a = c.get();
        // Neither a package nor an amount is chosen yet, so no category is set.
        a.findViewById(R.id.go_cash).performClick();
        assertEquals("请选择钻石类别", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_zuanshi_num)).setText("0");
        a.findViewById(R.id.go_cash).performClick();
        assertEquals("充值金额大于0元", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) a.findViewById(R.id.money_gridview);
        grid.performItemClick(null, 1, 1); // 18 diamonds
        a.findViewById(R.id.go_cash).performClick();
        backFromWeChat(c);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed pay leaves both the shown balance and the server's user_money unchanged.
        assertEquals(before + "", text(a, R.id.zuanshi_yue));
        assertEquals(before + "", user.get("user_money"));

        WXPayStandIn.answerPaid(true);
        a.findViewById(R.id.go_cash).performClick();
        backFromWeChat(c);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Java adds the ints before appending "", so a balance of 100 gives "118", not "10018".
        assertEquals(before + 18 + "", text(a, R.id.zuanshi_yue));
        // A recharge is notified to notify2.php, whereas VIP uses notify.php.
        notifyPaid("notify2.php", WXPayStandIn.lastRequest().prepayId);
        assertEquals(before + 18 + "", user.get("user_money"));

        final MyTopRecordActivity r = Robolectric.buildActivity(MyTopRecordActivity.class).setup().get();
        TestSupport.await(() -> text(r, R.id.diamond_num).equals(before + 18 + "元"));
        ListView list = (ListView) r.findViewById(R.id.exchange_record_list);
        // There is one record only: the failed pay was not recorded.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // list.getAdapter() here returns the header wrapper, so the first record's position is
        // offset by the header count.
        TextView row = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.top_cash);
        assertEquals("充值18元", row.getText().toString());
    }

    /** The amount is the price to afford; none given asks for one. */
    @Test
    public void topUpToAfford() {
        TestSupport.login("13800000500", "123456");
        Intent none = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class);
        TopUpActivity empty = Robolectric.buildActivity(TopUpActivity.class, none).setup().get();
        empty.findViewById(R.id.go_cash).performClick();
        assertEquals("请选择钻石类别", ShadowToast.getTextOfLatestToast());

        int before = Integer.parseInt(MySelfInfo.getInstance().getUser_money());
        // payMoney is an int extra, and it prefills the amount field with the price to afford.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class).putExtra("payMoney", 30);
        ActivityController<TopUpActivity> c = Robolectric.buildActivity(TopUpActivity.class, i).setup();
        assertEquals("30", text(c.get(), R.id.cash_num));
        WXPayStandIn.answerPaid(true);
        c.get().findViewById(R.id.go_cash).performClick();
        backFromWeChat(c);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The balance rises by 30 on the screen right after the pay answer, without a notify call.
        assertEquals(before + 30 + "", text(c.get(), R.id.zuanshi_yue));
    }

    /** More gold than held is refused; an exchange moves gold to diamonds and is recorded. */
    @Test
    public void exchangeGoldThenRecord() {
        TestSupport.login("13800000501", "123456");
        MyExchangeActivity a = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
        // Account 501 starts with 150 gold.
        assertEquals("150", text(a, R.id.diamond_num));
        ListView packages = (ListView) a.findViewById(R.id.exchange_listview);
        packages.getAdapter().getView(2, null, packages).findViewById(R.id.exchange_num).performClick(); // 200
        // The 200 package is more than the 150 held, so it is refused.
        TestSupport.await(() -> "金箔不足".equals(ShadowToast.getTextOfLatestToast()));
        packages.getAdapter().getView(1, null, packages).findViewById(R.id.exchange_num).performClick(); // 100
        TestSupport.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 150 minus 100 leaves 50 gold on the screen, and the server row's user_money2 must match
        // it.
        assertEquals("50", text(a, R.id.diamond_num));
        assertEquals("120", MySelfInfo.getInstance().getUser_money());
        assertEquals("50", user("501").get("user_money2"));
        assertEquals("120", user("501").get("user_money"));

        final MyExchangeRecordActivity r = Robolectric.buildActivity(MyExchangeRecordActivity.class).setup().get();
        TestSupport.await(() -> text(r, R.id.diamond_num).equals("50金箔"));
        ListView list = (ListView) r.findViewById(R.id.exchange_record_list);
        TextView row = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.diamond_num);
        // An exchange is recorded as a negative gold amount.
        assertEquals("-100金箔", row.getText().toString());
    }

    /** Empty fields and under 300 diamonds are refused; a cash-out takes the diamonds and is recorded. */
    @Test
    public void cashOutThenRecord() {
        TestSupport.login("13800000502", "123456");
        final MyEarningActivity a = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        // Account 502 starts with 1000 diamonds.
        assertEquals("1000", text(a, R.id.diamond_num));
        a.findViewById(R.id.go_apply).performClick();
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.apply_text_value)).setText("200");
        a.findViewById(R.id.go_apply).performClick();
        // 200 diamonds is under the 300 minimum.
        assertEquals("钻石不足300", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.alipay_text_value)).setText("new@example.com");
        ((EditText) a.findViewById(R.id.apply_text_value)).setText("500");
        a.findViewById(R.id.go_apply).performClick();
        // Both the new balance and the account saved on the user row are awaited, because the
        // cash-out updates them after a server reply.
        TestSupport.await(() -> text(a, R.id.diamond_num).equals("500") && "new@example.com".equals(user("502").get("user_alipay")));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("500", user("502").get("user_money"));

        final MyApplyRecordActivity r = Robolectric.buildActivity(MyApplyRecordActivity.class).setup().get();
        // Cashing out 500 diamonds is recorded as 50元 here.
        TestSupport.await(() -> text(r, R.id.apply_cash).equals("50元"));
        ListView list = (ListView) r.findViewById(R.id.apply_record_list);
        // This list is read from index 0 with no header offset.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.apply_cash_item);
        assertEquals("提现50元", row.getText().toString());
    }

    /** The three biggest givers head the ranking, the rest are listed below. */
    @Test
    public void fansRanking() {
        TestSupport.login("13800000505", "123456");
        MyFansContributionActivity a = Robolectric.buildActivity(MyFansContributionActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.my_fans_listview);
        // Position 0 of the wrapper is the header view object itself, so the text read later
        // reflects data loaded after this line.
        final View head = list.getAdapter().getView(0, null, list);
        TestSupport.await(() -> text(head, R.id.user_contri).equals("贡献200金箔"));
        assertEquals("粉丝乙", text(head, R.id.user_name));
        assertEquals("粉丝甲 贡献120金箔", text(head, R.id.user_name_tw) + " " + text(head, R.id.user_contri_tw));
        assertEquals("粉丝丙 贡献80金箔", text(head, R.id.user_name_th) + " " + text(head, R.id.user_contri_th));
        // Four givers fill the three head spots plus one row below them.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("粉丝丁", text(list.getAdapter().getView(1, null, list), R.id.user_name));
    }

    /** The pay-result screen WeChat starts stores the answer; back on the paying screen onResume reads it. */
    static void backFromWeChat(ActivityController<? extends Activity> paying) {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        final Intent[] started = new Intent[1];
        TestSupport.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Activities other than the WeChat result screen are popped and skipped until that
            // screen's intent appears.
            if (next != null && next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) started[0] = next;
            return started[0] != null;
        });
        // Built from the intent WeChat would send, the result screen stores the answer and
        // finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup().get().isFinishing());
        // Pausing and then resuming the paying screen runs its onResume, which reads the stored
        // answer.
        paying.pause().resume();
    }

    /** WeChat's notify call to the app's server for a paid order. */
    static void notifyPaid(String notify, String tradeNo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/" + notify).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body sends the order's prepay id as out_trade_no with result_code SUCCESS. The
            // assert then requires the server to answer 200.
            out.write(("<xml><out_trade_no><![CDATA[" + tradeNo + "]]></out_trade_no><result_code>SUCCESS</result_code></xml>").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }

    static Map<String, Object> user(String id) {
        // Looks up the live row in the backend store's users table by its user_id.
        return TestSupport.backend().store().find("users", "user_id", id);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        // The view found by id must be a TextView, or the cast throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
