/*
 * Checks the VIP screens against the test backend: buying VIP through the WeChat pay flow,
 * activating it with a code, and the status page. The payment path shows that the client marks the
 * user VIP on a successful pay result, while the server row changes only after notify.php is
 * called with the order's prepay id. Code activation is checked as single use, and the status page
 * reads its quotas from the login state but its dates from the server. The shared helpers come
 * from WalletTest.
 */
package com.bigdata.doctor.wallet;

import android.view.View;
import android.widget.EditText;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.mine.MyVIPKnowActivity;
import com.bigdata.doctor.activity.mine.MyVipApplyActivity;
import com.bigdata.doctor.activity.mine.MyVipVcodeActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.tencent.mm.opensdk.openapi.WXPayStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.bigdata.doctor.wallet.WalletTest.backFromWeChat;
import static com.bigdata.doctor.wallet.WalletTest.notifyPaid;
import static com.bigdata.doctor.wallet.WalletTest.text;
import static com.bigdata.doctor.wallet.WalletTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buy VIP, activate VIP with a code, VIP status and quotas. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() {
        // Every test first calls TestSupport.backend(), the same backend whose store user() reads.
        TestSupport.backend();
    }

    /** Unpaid leaves the user plain; paid makes VIP, which the server keeps once notified. */
    @Test
    public void buyVip() throws Exception {
        TestSupport.login("13800000503", "123456");
        ActivityController<MyVipApplyActivity> c = Robolectric.buildActivity(MyVipApplyActivity.class).setup();
        MyVipApplyActivity a = c.get();
        // Picking the VIP image shows the pay layout; go_cash starts the WeChat pay.
        a.findViewById(R.id.vip_img).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pay_layout).getVisibility());
        a.findViewById(R.id.go_cash).performClick();
        // No paid answer has been set yet, so this pay comes back as failed and the user stays
        // plain.
        backFromWeChat(c);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MySelfInfo.getInstance().getUser_vip());

        // From here on the WeChat pay reports success.
        WXPayStandIn.answerPaid(true);
        a.findViewById(R.id.go_cash).performClick();
        backFromWeChat(c);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", MySelfInfo.getInstance().getUser_vip());
        // The client already shows VIP, but the server row stays "0" until notify.php is called
        // with the prepay id of the last pay request.
        assertEquals("0", user("503").get("user_vip"));
        notifyPaid("notify.php", WXPayStandIn.lastRequest().prepayId);
        assertEquals("1", user("503").get("user_vip"));

        // A third purchase is refused. Its toast is awaited, as it may come after a server reply.
        a.findViewById(R.id.go_cash).performClick();
        TestSupport.await(() -> "已经是VIP会员".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An empty or wrong code fails; a seed code activates VIP once. */
    @Test
    public void vipCode() {
        TestSupport.login("13800000504", "123456");
        MyVipVcodeActivity a = Robolectric.buildActivity(MyVipVcodeActivity.class).setup().get();
        a.findViewById(R.id.vcode_btn).performClick();
        // The empty code is refused before any request is made, so its toast is read at once,
        // while the wrong code's toast below needs the server and is awaited.
        assertEquals("会员验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.input_vip_code)).setText("NOT-A-CODE");
        a.findViewById(R.id.vcode_btn).performClick();
        TestSupport.await(() -> "会员验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", MySelfInfo.getInstance().getUser_vip());

        ((EditText) a.findViewById(R.id.input_vip_code)).setText("BDVIP2017A");
        a.findViewById(R.id.vcode_btn).performClick();
        TestSupport.await(a::isFinishing);
        // The seed code sets the VIP flag, the big count and the small count together; joined with
        // spaces they read "1 6 52".
        assertEquals("1 6 52", MySelfInfo.getInstance().getUser_vip() + " " + MySelfInfo.getInstance().getUser_bigcount()
                + " " + MySelfInfo.getInstance().getUser_smallcount());
        assertEquals("1", user("504").get("user_vip"));

        // reset clears the last toast, so the await below cannot match the failure toast from
        // earlier in this test.
        ShadowToast.reset();
        MyVipVcodeActivity again = Robolectric.buildActivity(MyVipVcodeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.input_vip_code)).setText("BDVIP2017A");
        again.findViewById(R.id.vcode_btn).performClick();
        // The same code fails a second time, so a code activates VIP only once.
        TestSupport.await(() -> "会员验证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Used and remaining quotas from the login state, dates from the server. */
    @Test
    public void vipStatus() {
        TestSupport.login("13800000510", "123456");
        final MyVIPKnowActivity a = Robolectric.buildActivity(MyVIPKnowActivity.class).setup().get();
        // These four counts are asserted without waiting, because they come from the login state,
        // not from a request.
        assertEquals("1次 2次 5次 50次", text(a, R.id.real_make_num) + " " + text(a, R.id.class_make_num) + " "
                + text(a, R.id.real_have_num) + " " + text(a, R.id.class_have_num));
        assertEquals("线下论坛剩余次数：1次", text(a, R.id.vip_chat_num));
        // The end date comes from the server, so it is awaited. The start date is checked only by
        // its year prefix.
        TestSupport.await(() -> text(a, R.id.endTime).equals("到期时间：2027-12-31"));
        assertTrue(text(a, R.id.startTime).startsWith("首次购买：2017"));
    }
}
