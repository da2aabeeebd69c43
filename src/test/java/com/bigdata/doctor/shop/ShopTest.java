/*
 * Robolectric tests of the shop screens, cart, orders and WeChat payment; each runs after logging
 * in as the same account, so cart and order data come from the backend. Screens are built from the
 * Intents the app starts. Lists are searched by laying them out at a fixed size and matching the
 * joined text of each row, and most checks poll with TestSupport.await because the data arrives
 * asynchronously. Payment goes through WXPayStandIn, told beforehand whether to answer paid;
 * notifyPaid then reports the paid order to the backend's notify endpoint.
 */
package com.bigdata.doctor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.fpage.ShopActivity;
import com.bigdata.doctor.activity.shop.FinishOrderInfoActivity;
import com.bigdata.doctor.activity.shop.PublishOrderActivity;
import com.bigdata.doctor.activity.shop.ShopAddressActivity;
import com.bigdata.doctor.activity.shop.ShopCarActivity;
import com.bigdata.doctor.activity.shop.ShopDetailActivity;
import com.bigdata.doctor.activity.shop.ShopHoleActivity;
import com.bigdata.doctor.activity.shop.ShopOrderActivity;
import com.bigdata.doctor.activity.shop.WaitOrderInfoActivity;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.view.banner.TextImgBannerView;
import com.bigdata.doctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXPayStandIn;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The shop, its cart, orders and payment, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private Intent home;

    @Before
    public void login() {
        // Runs before every test, so every screen a test opens acts as this account.
        home = TestSupport.login("13800000001", "123456");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next() {
        return TestSupport.nextStarted();
    }

    static void toast(Runnable action, String expected) {
        ShadowToast.reset();
        action.run();
        // The reset comes first so a toast with the same text left from an earlier step cannot end
        // the wait before the action has shown its own.
        TestSupport.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the list shows a row with that text, and returns the row. */
    static View row(ListView list, String title) {
        // A one-slot array lets the lambda hand the found row out, since a lambda can only capture
        // effectively final locals.
        View[] row = new View[1];
        TestSupport.await(() -> (row[0] = find(list, title)) != null);
        return row[0];
    }

    static View find(ListView list, String title) {
        // A ListView creates row views only during layout, so it is measured and laid out at
        // exactly 480 by 6000 pixels to build a row for every item that fits; a row further down
        // is never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // This is a substring match, so the title also matches a row whose text merely
            // contains it.
            if (text(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View v) {
        // A TextView adds its text and a newline, and a group adds its children's text
        // depth-first; other views add nothing. A row with a title and a price therefore gives
        // "title\nprice\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The list of a fragment the screen shows, once it is attached. */
    static ListView list(Activity screen, int id) {
        // The list belongs to a fragment that may attach after the screen is set up, so the lookup
        // is polled until the id resolves.
        TestSupport.await(() -> screen.findViewById(id) != null);
        return screen.findViewById(id);
    }

    static Intent detail(String shopId) {
        return new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", shopId);
    }

    static void add(String shopId) {
        // The code starts at 99, so the wait passes only once the callback has stored SUCCREQUEST;
        // any other code it reports leaves the wait unmet.
        int[] code = {99};
        ShopHelper.getInstance().addShopCar(shopId, "1", "1", c -> code[0] = c);
        TestSupport.await(() -> code[0] == Constants.SUCCREQUEST);
    }

    /** What WeChat's server sends the shop's notify address once an order is paid. */
    static String notifyPaid(String outTradeNo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify4.php").openConnection();
        // With setDoOutput, HttpURLConnection sends the XML body written next as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The order number goes inside CDATA, so its characters are not parsed as XML markup.
            out.write(("<xml><out_trade_no><![CDATA[" + outTradeNo + "]]></out_trade_no></xml>").getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Pays through the WeChat stand-in from a screen that shows the pay button, then returns to it. */
    static void pay(ActivityController<? extends Activity> screen, boolean paid, String expected) {
        // The answer is set before the click so it is in place when the pay button starts the
        // payment.
        WXPayStandIn.answerPaid(paid);
        screen.get().findViewById(R.id.orderInfo_tv_day).performClick();
        Intent result = next();
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // Building WXPayEntryActivity from the started Intent runs its creation; isFinishing shows
        // it closed itself after taking the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        // Pausing and resuming the paying screen stands for coming back from the pay screen, and
        // the outcome toast is expected only after that.
        toast(() -> screen.pause().resume(), expected);
    }

    @Test
    public void browseTheShop() {
        Activity main = open(com.bigdata.doctor.activity.main.HomeActivity.class, home);
        TestSupport.await(() -> main.findViewById(R.id.baoStore_tv) != null);
        main.findViewById(R.id.baoStore_tv).performClick();
        Intent intent = next();
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShopActivity> screen = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        ShopActivity shop = screen.get();
        ListView list = shop.findViewById(R.id.shop_listview);
        assertTrue(text(row(list, "电子血压计")).contains("￥128.00"));
        assertTrue(text(row(list, "热卖推荐")).contains("家庭医药箱"));
        row(list, "保险实务教材").performClick();
        // The book's row opens the product page with shopId "4" as a string extra.
        assertEquals("4", next().getStringExtra("shopId"));
        shop.findViewById(R.id.iv_title_right).performClick();
        assertEquals(ShopOrderActivity.class.getName(), next().getComponent().getClassName());
        shop.findViewById(R.id.banner_tv).performClick();
        assertEquals(ShopHoleActivity.class.getName(), next().getComponent().getClassName());

        // the banner's two pictures: one slide a turn, and the slide thread ends with the screen
        View v = shop.findViewById(R.id.viewPager);
        while (!(v instanceof TextImgBannerView)) v = (View) v.getParent();
        // The loop above climbs parents from the pager up to the banner view, whose viewPager and
        // scheduledExecutorService fields are then read directly.
        TextImgBannerView banner = (TextImgBannerView) v;
        TestSupport.await(() -> banner.viewPager.getAdapter().getCount() == 2);
        TestSupport.await(() -> banner.viewPager.getCurrentItem() == 1);
        long turn = System.currentTimeMillis() + 1000; // a turn is 4 s
        TestSupport.await(() -> System.currentTimeMillis() > turn);
        // A second later the banner is still on item 1, so no slide happens before its turn.
        assertEquals(1, banner.viewPager.getCurrentItem());
        screen.pause().stop().destroy();
        // Destroying the screen must have shut the banner's executor down.
        assertTrue(banner.scheduledExecutorService.isShutdown());
    }

    @Test
    public void addToCartFromTheListsAndTheProductPage() {
        ShopActivity shop = open(ShopActivity.class, new Intent());
        View book = row(shop.findViewById(R.id.shop_listview), "保险实务教材");
        // The shop list row, the all-products row and the product page for id "2" are the three
        // ways to add a product, and each must toast success.
        toast(() -> book.findViewById(R.id.join_car).performClick(), "添加成功");
        ShopHoleActivity hole = open(ShopHoleActivity.class, new Intent());
        View mask = row(hole.findViewById(R.id.shop_ListView), "医用口罩");
        toast(() -> mask.findViewById(R.id.shopHole_Item_Add_Tv).performClick(), "添加成功");
        toast(() -> open(ShopDetailActivity.class, detail("2")).findViewById(R.id.shopDetail_joinCar).performClick(), "添加成功");
        // An unknown shopId, 99, must toast failure instead.
        toast(() -> open(ShopDetailActivity.class, detail("99")).findViewById(R.id.shopDetail_joinCar).performClick(), "添加失败");

        ListView cart = open(ShopCarActivity.class, new Intent()).findViewById(R.id.shopCar_ListView);
        // The cart must then show the three products added here; row waits for each one in turn.
        for (String title : new String[]{"医用口罩", "保险实务教材", "电子血压计"}) row(cart, title);
    }

    @Test
    public void allProductsList() {
        ShopHoleActivity hole = open(ShopHoleActivity.class, new Intent());
        ListView list = hole.findViewById(R.id.shop_ListView);
        assertTrue(text(row(list, "家庭医药箱")).contains("￥39.90"));
        // getCount includes header and footer views, so they are added to the 5 products.
        assertEquals(5 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
        // The wrapped adapter indexes products only, so position 0 is the first product rather
        // than a header.
        ListAdapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View kit = products.getView(0, null, list);
        ImageView pic = kit.findViewById(R.id.shopHole_Item_pic);
        TestSupport.await(() -> pic.getDrawable() != null);
        // Passing kit as the view to reuse checks that a recycled row drops the picture it held.
        products.getView(4, kit, list); // the row scrolled on to 养生保健茶, which has no picture
        assertNull(pic.getDrawable());
        hole.findViewById(R.id.iv_title_right).performClick();
        assertEquals(ShopCarActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void productPage() {
        ShopDetailActivity page = open(ShopDetailActivity.class, detail("1"));
        TextView title = page.findViewById(R.id.shopDetail_Title_Tv);
        // The title is filled in after loading, hence the wait; the price and picture count are
        // read straight after.
        TestSupport.await(() -> "家庭医药箱".equals(title.getText().toString()));
        assertEquals("￥39.90", ((TextView) page.findViewById(R.id.shopDetail_Price_Tv)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("http://203.0.113.10/video/application/app/2/shop_h5.php?shop_id=1",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.shopDetail_web)).getLastLoadedUrl());
        page.findViewById(R.id.shopDetail_Car).performClick();
        assertEquals(ShopCarActivity.class.getName(), next().getComponent().getClassName());

        ShopDetailActivity gone = open(ShopDetailActivity.class, detail("99"));
        // Idling the main looper runs the posted work of the failed load, and an unknown id leaves
        // the title empty.
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) gone.findViewById(R.id.shopDetail_Title_Tv)).getText().toString());
    }

    @Test
    public void cartQuantityTotalRemoveAndCheckOut() {
        add("1");
        add("4");
        ShopCarActivity car = open(ShopCarActivity.class, new Intent());
        ListView list = car.findViewById(R.id.shopCar_ListView);
        View kit = row(list, "家庭医药箱");
        // The plus button raises the count from 1 to 2, and the minus button below brings it back
        // to 1.
        kit.findViewById(R.id.shopCar_ItemA).performClick();
        // The row is looked up again after every click, as the list may have rebound its row
        // views.
        assertEquals("2", ((EditText) row(list, "家庭医药箱").findViewById(R.id.shopCar_Item_edit)).getText().toString());
        row(list, "家庭医药箱").findViewById(R.id.shopCar_ItemJ).performClick();
        // At a count of 1 the minus button refuses and toasts error_single.
        toast(() -> row(list, "家庭医药箱").findViewById(R.id.shopCar_ItemJ).performClick(), car.getString(R.string.error_single));
        View again = row(list, "家庭医药箱");
        ((EditText) again.findViewById(R.id.shopCar_Item_edit)).setText("99");
        // A typed count of 99 makes the plus button toast error_add.
        toast(() -> again.findViewById(R.id.shopCar_ItemA).performClick(), car.getString(R.string.error_add));
        ((EditText) again.findViewById(R.id.shopCar_Item_edit)).setText(""); // cleared: the count kept is 1
        toast(() -> again.findViewById(R.id.shopCar_ItemJ).performClick(), car.getString(R.string.error_single));
        // With nothing checked, settling toasts a prompt instead of starting an order.
        toast(() -> car.findViewById(R.id.publishOrder_Tv).performClick(), "请先选择要结算的商品");

        // The select-all control checks every row on the first click and clears them all on the
        // second, which leaves a total of 0.00.
        car.findViewById(R.id.holeCheck_Tv).performClick();
        assertTrue(((android.widget.CheckBox) row(list, "保险实务教材").findViewById(R.id.shopCar_Item_check)).isChecked());
        car.findViewById(R.id.holeCheck_Tv).performClick();
        assertEquals("￥0.00", ((TextView) car.findViewById(R.id.holeMoney)).getText().toString());
        row(list, "家庭医药箱").findViewById(R.id.shopCar_Item_check).performClick();
        // Checking only the kit gives its price as the total.
        assertEquals("￥39.90", ((TextView) car.findViewById(R.id.holeMoney)).getText().toString());
        row(list, "保险实务教材").findViewById(R.id.shopCar_Item_check).performClick();
        row(list, "保险实务教材").findViewById(R.id.shopCar_Item_Del_Tv).performClick();
        TestSupport.await(() -> find(list, "保险实务教材") == null);
        // The total stays at the kit's price once the checked book is deleted.
        assertEquals("￥39.90", ((TextView) car.findViewById(R.id.holeMoney)).getText().toString());
        // A fresh cart screen lacks the book too, so the deletion reached the backend.
        assertNull(find(open(ShopCarActivity.class, new Intent()).findViewById(R.id.shopCar_ListView), "保险实务教材"));
        car.findViewById(R.id.publishOrder_Tv).performClick();
        assertEquals(PublishOrderActivity.class.getName(), next().getComponent().getClassName());
        // Settling fills the static WaitPayBean values with the checked total and the address
        // name.
        assertEquals("39.90", com.bigdata.doctor.bean.shop.WaitPayBean.getMoney());
        assertEquals("张三", com.bigdata.doctor.bean.shop.WaitPayBean.getAddress_name());
    }

    /** Checks the product out of the cart and opens the order screen the cart starts. */
    static ActivityController<PublishOrderActivity> checkOut(String title) {
        // A fresh cart screen is opened so its rows reflect the products just added.
        ShopCarActivity car = open(ShopCarActivity.class, new Intent());
        row(car.findViewById(R.id.shopCar_ListView), title).findViewById(R.id.shopCar_Item_check).performClick();
        car.findViewById(R.id.publishOrder_Tv).performClick();
        // The controller is returned instead of the screen so that pay can pause and resume it.
        return Robolectric.buildActivity(PublishOrderActivity.class, next()).setup();
    }

    @Test
    public void placeAndPayAnOrder() throws Exception {
        add("5");
        ActivityController<PublishOrderActivity> order = checkOut("养生保健茶");
        assertEquals("去付款（￥45.50）", ((TextView) order.get().findViewById(R.id.orderInfo_tv_day)).getText().toString());
        // Tapping the Alipay option still leaves WeChat chosen, as the radio check below shows.
        order.get().findViewById(R.id.alipay_layout).performClick();
        pay(order, false, "支付失败");
        assertEquals("0", com.bigdata.doctor.bean.shop.WaitPayBean.getFlag()); // sent as WeChat, the payment started
        assertTrue(((RadioButton) order.get().findViewById(R.id.wxpay_radio)).isChecked());
        // The prepay id WXPayStandIn last received is the order number the order lists show.
        String tradeNo = WXPayStandIn.lastRequest().prepayId;
        assertFalse(order.get().isFinishing());
        // After the failed payment the product is already gone from the cart, and the order waits
        // in the unpaid list under that number.
        assertNull(find(open(ShopCarActivity.class, new Intent()).findViewById(R.id.shopCar_ListView), "养生保健茶"));
        ShopOrderActivity orders = open(ShopOrderActivity.class, new Intent());
        row(list(orders, R.id.shopOrderPay_Listview), tradeNo);

        pay(order, true, "支付成功");
        assertTrue(order.get().isFinishing());
        // The notify endpoint answers SUCCESS, after which the order is listed among the paid
        // ones.
        assertTrue(notifyPaid(WXPayStandIn.lastRequest().prepayId).contains("SUCCESS"));
        orders = open(ShopOrderActivity.class, new Intent());
        orders.findViewById(R.id.finish_pay).performClick();
        row(list(orders, R.id.shopOrderFinish_Listview), WXPayStandIn.lastRequest().prepayId);
    }

    @Test
    public void enterADeliveryAddress() {
        add("3");
        PublishOrderActivity order = checkOut("医用口罩").get();
        order.findViewById(R.id.addr_layout).performClick();
        Intent intent = next();
        // The Intent that started the address screen is kept so the result can be handed back
        // against it.
        ShopAddressActivity address = open(ShopAddressActivity.class, intent);
        View ok = address.findViewById(R.id.tv_title_right_text);
        ((EditText) address.findViewById(R.id.addressName)).setText("");
        toast(ok::performClick, address.getString(R.string.msg_empty));
        ((EditText) address.findViewById(R.id.addressName)).setText("王五");
        ((EditText) address.findViewById(R.id.addressMobile)).setText("12345");
        // A five-digit mobile number is refused with its own toast.
        toast(ok::performClick, "请输入正确的手机号");
        ((EditText) address.findViewById(R.id.addressMobile)).setText("13900000005");
        ((EditText) address.findViewById(R.id.addressProvince)).setText("上海市");
        ((EditText) address.findViewById(R.id.addressInfo)).setText("示例街5号");
        ok.performClick();
        assertTrue(address.isFinishing());
        assertEquals(Constants.ResultCode, shadowOf(address).getResultCode());
        // The result is handed back by hand with the same Intent and no data, and the order screen
        // then shows the new name and the province joined to the street.
        shadowOf(order).receiveResult(intent, Constants.ResultCode, null);
        assertEquals("王五", ((TextView) order.findViewById(R.id.addressName)).getText().toString());
        assertEquals("上海市示例街5号", ((TextView) order.findViewById(R.id.addressInfo)).getText().toString());
    }

    @Test
    public void myOrdersUnpaidAndPaid() {
        ShopOrderActivity orders = open(ShopOrderActivity.class, new Intent());
        // The unpaid list shows an order with its product, and the paid tab below must not list
        // that same order.
        assertTrue(text(row(list(orders, R.id.shopOrderPay_Listview), "S20260101001")).contains("电子血压计"));
        orders.findViewById(R.id.finish_pay).performClick();
        assertTrue(text(row(list(orders, R.id.shopOrderFinish_Listview), "S20260101002")).contains("保险实务教材"));
        assertNull(find(list(orders, R.id.shopOrderFinish_Listview), "S20260101001"));
        orders.findViewById(R.id.iv_title_right).performClick();
        assertEquals(ShopCarActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Rebuilt (as on a rotation), the screen shows one list, and its tabs switch between the two. */
    @Test
    public void myOrdersRebuilt() {
        ActivityController<ShopOrderActivity> c = Robolectric.buildActivity(ShopOrderActivity.class, new Intent()).setup();
        // The paid tab is chosen before recreate, so the rebuilt screen starts from that state.
        c.get().findViewById(R.id.finish_pay).performClick();
        list(c.get(), R.id.shopOrderFinish_Listview);
        c.recreate();
        // After recreate only one child of the container is visible, and a further tab click keeps
        // it at one.
        assertEquals(1, listsShown(c.get()));
        c.get().findViewById(R.id.finish_pay).performClick();
        assertEquals(1, listsShown(c.get()));
        row(list(c.get(), R.id.shopOrderFinish_Listview), "S20260101002");
    }

    static int listsShown(Activity screen) {
        // Idling the main looper runs pending fragment transactions before the visible children
        // are counted.
        ShadowLooper.idleMainLooper();
        ViewGroup box = screen.findViewById(R.id.first_container);
        int shown = 0;
        for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    @Test
    public void payAPendingOrder() throws Exception {
        ShopOrderActivity orders = open(ShopOrderActivity.class, new Intent());
        // The pay button in an unpaid row starts WaitOrderInfoActivity for that order.
        row(list(orders, R.id.shopOrderPay_Listview), "S20260101003").findViewById(R.id.itemOrderPay_tv_pay).performClick();
        ActivityController<WaitOrderInfoActivity> order = Robolectric.buildActivity(WaitOrderInfoActivity.class, next()).setup();
        TextView name = order.get().findViewById(R.id.addressName);
        // The order details load after setup, so the address name is polled until it is non-empty.
        TestSupport.await(() -> name.getText().length() > 0);
        assertEquals("x 3", ((TextView) order.get().findViewById(R.id.orderInfo_num_tv)).getText().toString());
        pay(order, false, "支付失败");
        assertEquals("0", com.bigdata.doctor.bean.shop.WaitPayBean.getFlag());
        pay(order, true, "支付成功");
        assertTrue(order.get().isFinishing());
        // The notify response is not checked here; the paid list must then show the trade number
        // with its product.
        notifyPaid(WXPayStandIn.lastRequest().prepayId);
        orders = open(ShopOrderActivity.class, new Intent());
        orders.findViewById(R.id.finish_pay).performClick();
        assertTrue(text(row(list(orders, R.id.shopOrderFinish_Listview), WXPayStandIn.lastRequest().prepayId)).contains("医用口罩"));
    }

    @Test
    public void viewAndDeleteAPaidOrder() {
        ShopOrderActivity orders = open(ShopOrderActivity.class, new Intent());
        orders.findViewById(R.id.finish_pay).performClick();
        ListView list = list(orders, R.id.shopOrderFinish_Listview);
        row(list, "S20260101005").findViewById(R.id.itemOrderFin_tv_del).performClick();
        // The delete button in the row removes that order, and the wait lays the list out again
        // until it is gone.
        TestSupport.await(() -> find(list, "S20260101005") == null);
        View paid = row(list, "S20260101004");
        // performItemClick runs the list's item listener as a tap would, which starts the order
        // details screen.
        list.performItemClick(paid, list.getPositionForView(paid), 0);
        ShadowActivity.IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        Intent intent = started.intent;
        FinishOrderInfoActivity order = open(FinishOrderInfoActivity.class, intent);
        assertTrue(text(order.getWindow().getDecorView()).contains("家庭医药箱"));
        order.findViewById(R.id.OrderFin_tv_del).performClick();
        // Deleting from the details screen finishes it asynchronously, hence the wait.
        TestSupport.await(order::isFinishing);
        if (started.requestCode >= 0) { // Android hands a result only to a screen started for one
            shadowOf(orders).receiveResult(intent, shadowOf(order).getResultCode(), null);
        }
        // Once the result is delivered, the list from the first screen no longer shows the deleted
        // order.
        assertNull(find(list, "S20260101004"));
        // Deleting the same order again from a new details screen toasts failure.
        toast(() -> open(FinishOrderInfoActivity.class, intent).findViewById(R.id.OrderFin_tv_del).performClick(), "删除失败");
        // A fresh orders screen still lists another paid order but not the deleted one.
        orders = open(ShopOrderActivity.class, new Intent());
        orders.findViewById(R.id.finish_pay).performClick();
        row(list(orders, R.id.shopOrderFinish_Listview), "S20260101002");
        assertNull(find(list(orders, R.id.shopOrderFinish_Listview), "S20260101004"));
    }
}
