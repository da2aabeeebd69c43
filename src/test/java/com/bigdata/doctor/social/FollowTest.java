/*
 * Drives the app's follow screens under Robolectric and checks what each screen shows once its
 * server data has arrived. Each test logs in as a seeded account, builds an activity with setup(),
 * and polls with await until the asynchronous load has bound its views. It then clicks views and
 * checks the next started activity's intent, the latest toast or the latest dialog. The helpers
 * hide the home screen's first-launch guide (mine), the extras a user page needs (page), and the
 * header-wrapped adapter of the list screens (shown, rows). The tests share one backend's data, so
 * followAndUnfollow unfollows both users it follows and leaves account 604 following no one, as it
 * began.
 */
package com.bigdata.doctor.social;

import static com.bigdata.doctor.TestSupport.await;
import static com.bigdata.doctor.social.ConversationsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.chat.ChatActivity;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.mine.MyAttentionActivity;
import com.bigdata.doctor.activity.mine.MyFansActivity;
import com.bigdata.doctor.activity.mine.UserInfoActivity;
import com.bigdata.doctor.bean.msg.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Follow and unfollow, the mine tab, whom I follow, my fans, a user's page. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /** The mine tab's head, counts from concern_count.php and the VIP-dependent entries (a VIP sees the VIP notes instead). */
    @Test
    public void mineTab() {
        // The following count is polled because the tab fills it only after a server reply. The
        // asserts after it rely on the other head fields being set by that time.
        Activity home = mine(TestSupport.login("13800000603", "123456"));
        // The label pads with four spaces, and equals needs the exact text.
        await(() -> text(home.getWindow().getDecorView(), R.id.atten_num).equals("关注    1"));
        assertEquals("粉丝    0", text(home.getWindow().getDecorView(), R.id.fans_num));
        assertEquals("保博士号：603", text(home.getWindow().getDecorView(), R.id.user_number));
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_vip_tv_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_vip_know_tv_ll).getVisibility());
        // getNextStartedActivity pops the intent Robolectric queued for the click, so each intent
        // can be read only once.
        home.findViewById(R.id.atten_num).performClick();
        assertEquals(MyAttentionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second login replaces the session, so a fresh home screen is built for the VIP account
        // rather than reusing the first one.
        Activity vip = mine(TestSupport.login("13800000003", "123456"));
        assertEquals(View.GONE, vip.findViewById(R.id.my_vip_tv_ll).getVisibility());
        // The VIP-code entry is hidden as well, since this account is already VIP.
        assertEquals(View.GONE, vip.findViewById(R.id.vip_VCode_ll).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.my_vip_know_tv_ll).getVisibility());
    }

    /** Whom I follow, into a user's page (none followed: see followAndUnfollow). */
    @Test
    public void whomIFollow() {
        TestSupport.login("13800000600", "123456");
        Activity a = Robolectric.buildActivity(MyAttentionActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.my_fans_listview);
        // shown() leaves out header and footer views, so 2 means two followed users have been
        // bound.
        await(() -> shown(list) == 2);
        // getView on the wrapped adapter takes a data index, so 0 is the first followed user with
        // no header offset.
        assertEquals("钱医生", text(rows(list).getView(0, null, list), R.id.user_name));
        assertEquals("关注：1", text(rows(list).getView(0, null, list), R.id.user_fans));
        // performItemClick takes a list position, and list positions count the header views, so 2
        // here is not the same index as getView(2) on the wrapped adapter.
        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        // The user page receives the id as a String extra under "userId".
        assertEquals("602", page.getStringExtra("userId"));
    }

    /** My fans, into a fan's page. */
    @Test
    public void myFans() {
        TestSupport.login("13800000600", "123456");
        Activity a = Robolectric.buildActivity(MyFansActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.my_fans_listview);
        await(() -> shown(list) == 2);
        assertEquals("李医生", text(rows(list).getView(1, null, list), R.id.user_name));
        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("603", page.getStringExtra("userId"));
    }

    /** A row scrolled on from a user with a picture to one who has none (王医生) shows the default picture, not the earlier one. */
    @Test
    public void aUserWithoutAPictureShowsTheDefault() {
        TestSupport.login("13800000606", "123456");
        // Both screens use the same list id and row ids, so one loop checks that each of them
        // resets the picture.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MyAttentionActivity.class, MyFansActivity.class)) {
            ListView list = (ListView) Robolectric.buildActivity(screen, new Intent()).setup().get().findViewById(R.id.my_fans_listview);
            await(() -> shown(list) == 2);
            View row = rows(list).getView(0, null, list);
            ImageView pic = row.findViewById(R.id.fans_img);
            // Drawables loaded from one resource share a ConstantState, so comparing states tells
            // the default picture apart from a loaded one; comparing Drawable objects would not,
            // because each load makes a new one.
            Drawable.ConstantState avatar = row.getContext().getDrawable(R.drawable.default_avatar).getConstantState();
            // This waits until the asynchronous image load has replaced the default on row 0.
            await(() -> pic.getDrawable().getConstantState() != avatar); // 吴医生's picture
            // Passing row as convertView recycles it for position 1, as a scrolling list does. A
            // picture left over from row 0 would then fail the assert below.
            rows(list).getView(1, row, list);
            assertEquals("王医生", text(row, R.id.user_name));
            assertEquals(avatar, pic.getDrawable().getConstantState());
        }
    }

    /** A user's page, its private-message button, a lecturer's videos; an unknown user closes the page. */
    @Test
    public void userPage() {
        TestSupport.login("13800000600", "123456");
        // page() sends an empty identifier, so the page is looked up by userId alone.
        Activity a = page("601");
        View v = a.getWindow().getDecorView();
        await(() -> text(v, R.id.user_name).equals("钱医生"));
        assertEquals("保博士号：601", text(v, R.id.user_number));
        // The user page pads with three spaces, unlike the four on the mine tab.
        assertEquals("粉丝   1", text(v, R.id.fans_num));
        assertEquals("已关注", text(v, R.id.atten_tv));
        // On this page the user_age view holds the user's department text.
        assertEquals("骨科", text(v, R.id.user_age));
        a.findViewById(R.id.chat_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a Serializable Conversation named by the peer's login
        // identifier, not by the user id 601.
        assertEquals("13800000601", ((Conversation) chat.getSerializableExtra("chatBean")).getName());

        Activity lecturer = page("202");
        GridView videos = (GridView) lecturer.findViewById(R.id.video_gridview);
        // A lecturer's page fills a grid of videos; user 202 has two.
        await(() -> videos.getCount() == 2);

        Activity unknown = page("9999");
        // An unknown id makes the page finish itself, so the test waits on isFinishing and then
        // reads the failure toast.
        await(unknown::isFinishing);
        assertEquals("获取用户数据失败", ShadowToast.getTextOfLatestToast());
    }

    /** On a lecturer's page, a replay not yet recorded (it has no file) says so. */
    @Test
    public void aReplayNotYetRecordedSaysSo() {
        TestSupport.login("13800000600", "123456");
        Activity lecturer = page("2");
        GridView videos = (GridView) lecturer.findViewById(R.id.video_gridview);
        // Lecturer 2 has ten videos, and the one at position 3 has no file.
        await(() -> videos.getCount() == 10);
        videos.performItemClick(null, 3, 3);
        assertEquals("暂无视频信息", ShadowToast.getTextOfLatestToast());
    }

    /** A VIP with no replay views left taps a replay he cannot afford, then a VIP one: it is not priced as the first. */
    @Test
    public void aVipReplayAfterADearOneIsNotPricedAsIt() {
        TestSupport.login("13800000203", "123456");
        Activity host = page("202");
        GridView videos = (GridView) host.findViewById(R.id.video_gridview);
        await(() -> videos.getCount() == 2);
        // The first tap is a replay this user cannot afford, and the second is a VIP replay.
        videos.performItemClick(null, 0, 0);
        videos.performItemClick(null, 1, 1);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay != null && pay.isShowing());
        // The dialog title must quote a price of 0. If the first replay's price had been kept from
        // the earlier tap, this text would differ.
        assertEquals("精彩回看请支付0钻石看直播", text(pay.getWindow().getDecorView(), R.id.enter_title));
    }

    /** Follow on a user's page and a host's page, seen in whom I follow, unfollowed there, seen on the page. */
    @Test
    public void followAndUnfollow() {
        TestSupport.login("13800000604", "123456");
        Activity p = page("605");
        await(() -> text(p.getWindow().getDecorView(), R.id.user_name).equals("吴医生"));
        // "关注" is the follow button; after the click it reads "已关注".
        assertEquals("关注", text(p.getWindow().getDecorView(), R.id.atten_tv));
        p.findViewById(R.id.atten_tv).performClick();
        await(() -> text(p.getWindow().getDecorView(), R.id.atten_tv).equals("已关注"));
        // HotAvPeoActivity takes the userId extra directly. Its right-hand title text is the
        // follow toggle, which is filled only after loading, so the await also checks isShown.
        Activity host = Robolectric.buildActivity(HotAvPeoActivity.class, new Intent().putExtra("userId", "201")).setup().get();
        TextView title = (TextView) host.findViewById(R.id.tv_title_right_text);
        await(() -> title.isShown() && title.getText().toString().equals("关注"));
        title.performClick();
        await(() -> title.getText().toString().equals("取消关注"));

        Activity a = Robolectric.buildActivity(MyAttentionActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.my_fans_listview);
        await(() -> shown(list) == 2);
        assertEquals("吴医生", text(rows(list).getView(0, null, list), R.id.user_name));
        // Each row's attention_tv unfollows that user and the list reloads, so the shown count
        // falls from 2 to 1.
        rows(list).getView(0, null, list).findViewById(R.id.attention_tv).performClick();
        await(() -> shown(list) == 1);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("大咖孙老师", text(rows(list).getView(0, null, list), R.id.user_name));
        rows(list).getView(0, null, list).findViewById(R.id.attention_tv).performClick();
        // Emptying the list also toasts "暂无数据". Both conditions are awaited together, since the
        // toast and the reload may finish in either order.
        await(() -> shown(list) == 0 && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // A freshly built page proves that the server, not just the list, kept the unfollow.
        Activity again = page("605");
        await(() -> text(again.getWindow().getDecorView(), R.id.user_name).equals("吴医生"));
        assertEquals("关注", text(again.getWindow().getDecorView(), R.id.atten_tv));
    }

    private static Activity mine(Intent home) {
        // The Intent that login returns starts HomeActivity, so the session is already set when
        // the screen is built.
        Activity a = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) ; // the guide picture of a first launch
        a.findViewById(R.id.home_mine_ll).performClick();
        // The mine tab's views exist only after the tab has been switched in, so the method waits
        // for user_number before returning.
        await(() -> a.findViewById(R.id.user_number) != null);
        return a;
    }

    private static Activity page(String userId) {
        // The identifier extra is always empty here, and the user is chosen by userId.
        return Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("identifier", "").putExtra("userId", userId)).setup().get();
    }

    /** The rows the list shows (as it was told of its adapter's data), headers and footers left out. */
    private static int shown(ListView list) {
        // For example, one header, no footers and two users give getCount() 3, so the method
        // returns 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListAdapter rows(ListView list) {
        // The cast holds only when the list has a header or footer view, because only then does
        // ListView wrap its adapter in a HeaderViewListAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
