/*
 * Drives the business-card (展业) tab of the home screen under Robolectric against the test backend.
 * home() logs in and switches to that tab, and each test then reads the card, presses share or
 * edit, and checks the started intent or the backend store. The tab's click only records an
 * intent, so the edit screen is built by hand from that captured intent and receives exactly the
 * extras the card passed. Photos are supplied by writing bytes to the file named in the camera
 * intent's output Uri and answering RESULT_OK.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.zhanye.ZhanyeEditActivity;
import com.bigdata.doctor.activity.main.HomeActivity;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import device.MediaScanner;

/** My business card, its share page, and editing it (checks in order, photos, read back). */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /** The home screen the login leads to, on its 展业 tab. */
    private static ActivityController<HomeActivity> home(String phone) {
        // setup() runs create, start and resume, so the login intent from TestSupport.login is
        // handled before the tab is clicked.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, TestSupport.login(phone, "123456")).setup();
        c.get().findViewById(R.id.home_zhanye_ll).performClick();
        // The tab's views appear only after the click is processed, and later findViewById calls
        // would return null without this wait.
        TestSupport.await(() -> c.get().findViewById(R.id.zhanye_name) != null);
        return c;
    }

    @Test
    public void lecturersCardAndItsSharePage() throws Exception {
        Activity home = home("13800000002").get();
        TextView name = home.findViewById(R.id.zhanye_name);
        // The name comes from the backend asynchronously, so it is polled rather than asserted at
        // once.
        TestSupport.await(() -> "李四".equals(name.getText().toString()));
        assertEquals("13800000002", ((TextView) home.findViewById(R.id.zhanye_tel)).getText().toString());
        home.findViewById(R.id.zhanye_share).performClick();
        // Ui.started yields the intent the share click started, and its url is fetched through
        // TestSupport.page to check the lecturer's name is on the page.
        Intent page = Ui.started(home, BannerWebActivity.class);
        assertTrue(TestSupport.page(page.getStringExtra("url")).contains("李四"));
    }

    @Test
    public void editTheCardInOrderOfItsChecks() throws Exception {
        ActivityController<HomeActivity> c = home("13800000702");
        Activity home = c.get();
        Intent[] open = new Intent[1];
        // A click before the card has loaded starts nothing, so the click is repeated inside the
        // poll until an intent appears; the one-element array lets the lambda hand that intent
        // out.
        TestSupport.await(() -> { // 编辑 opens once the card has loaded
            home.findViewById(R.id.zhanye_edit).performClick();
            return (open[0] = Ui.started(home, ZhanyeEditActivity.class)) != null;
        });
        ZhanyeEditActivity edit = Robolectric.buildActivity(ZhanyeEditActivity.class, open[0]).setup().get();
        // Each submit expects exactly one toast, so the steps follow the order of the edit
        // screen's checks: name, qualifications, expertise, phone, portrait, class, album.
        submit(edit, "请输入姓名");
        type(edit, R.id.zhanye_input_inputname, "郑九");
        int[] zizhi = {R.id.editzhanye_zizhia, R.id.editzhanye_zizhib, R.id.editzhanye_zizhic, R.id.editzhanye_zizhid, R.id.editzhanye_zizhie};
        int[] good = {R.id.editzhanye_gooda, R.id.editzhanye_goodb, R.id.editzhanye_goodc, R.id.editzhanye_goodd, R.id.editzhanye_goode};
        for (int id : zizhi) type(edit, id, "寿险规划");
        // Nine characters is one over the eight-character limit named in the toast, and the
        // four-character replacement that follows passes.
        type(edit, R.id.editzhanye_zizhic, "一二三四五六七八九");
        submit(edit, "从业资质最多输入8个字");
        type(edit, R.id.editzhanye_zizhic, "理财规划");
        // Only the qualification fields are filled at this point, so the empty expertise fields
        // fail the next check.
        submit(edit, "请补全擅长领域");
        for (int id : good) type(edit, id, "重疾险");
        for (int id : new int[]{R.id.editzhanye_minda, R.id.editzhanye_mindb, R.id.editzhanye_mindc}) type(edit, id, "诚信");
        // Five digits fails the phone check, and the account's own number passes it.
        type(edit, R.id.editzhanye_inputphone, "12345");
        submit(edit, "请输入正确的手机号");
        type(edit, R.id.editzhanye_inputphone, "13800000702");
        submit(edit, "请上传个人形象照片");

        // The portrait slot and three album slots are filled, but the fourth album slot is held
        // back so that the class check fires before the album-count check.
        int[] slots = {R.id.zhanye_edit_addbigpic, R.id.zhanye_addpica_add, R.id.zhanye_addpicb_add, R.id.zhanye_addpicc_add};
        for (int slot : slots) photo(edit, slot);
        submit(edit, "请填写法保班的班次");
        type(edit, R.id.editzhanye_inputclass, "第二期");
        submit(edit, "请上传四张相册照片");
        photo(edit, R.id.zhanye_addpicd_add);
        // Every check now passes, and the save completes asynchronously, so the test waits until
        // the screen finishes before reading the success toast.
        edit.findViewById(R.id.editzhanye_submmit).performClick();
        TestSupport.await(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the home screen makes the card reload, and the new name proves the
        // saved values came back from the server.
        c.pause().resume();
        TestSupport.await(() -> "郑九".equals(((TextView) home.findViewById(R.id.zhanye_name)).getText().toString()));
        assertEquals("理财规划", ((TextView) home.findViewById(R.id.zhanye_zizhic)).getText().toString());
        // The stored row must hold an uploaded path for the fourth album photo, the last one
        // added.
        Map<String, Object> card = TestSupport.backend().store().find("zhanye", "usermore_userid", "702");
        assertTrue(String.valueOf(card.get("usermore_pic4")).startsWith("/upload/"));
    }

    /** The screen rebuilt while the camera app is open (as Android may do) still takes the photo it asked for. */
    @Test
    public void aPhotoTakenWhileTheScreenWasRebuilt() throws Exception {
        Activity home = home("13800000702").get();
        Intent[] open = new Intent[1];
        TestSupport.await(() -> {
            home.findViewById(R.id.zhanye_edit).performClick();
            return (open[0] = Ui.started(home, ZhanyeEditActivity.class)) != null;
        });
        // The edit screen is built from the intent that the card started, just as in the test
        // above.
        ActivityController<ZhanyeEditActivity> c = Robolectric.buildActivity(ZhanyeEditActivity.class, open[0]).setup();
        c.get().findViewById(R.id.zhanye_addpica_add).performClick();
        Ui.tapInDialog("拍照");
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        // recreate() destroys the activity and builds a new instance, so the camera result goes to
        // an object that never saw the click; the slot can hide only if the pending request
        // survived in saved state.
        c.recreate();
        // MediaScanner.file maps the intent's output Uri to a File, and the bytes are written
        // there as the camera app would write them.
        Files.write(MediaScanner.file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 9});
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.await(() -> c.get().findViewById(R.id.zhanye_addpica_add).getVisibility() != View.VISIBLE);
    }

    /**
     * setText replaces any earlier text and fires the field's watchers as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * getTextOfLatestToast returns the last toast shown, so each call relies on the click
     * producing a new toast.
     */
    private static void submit(Activity a, String toast) {
        a.findViewById(R.id.editzhanye_submmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void photo(Activity edit, int slot) throws Exception {
        // Clearing old toasts keeps an earlier message from being taken for one raised by this
        // upload.
        ShadowToast.reset();
        edit.findViewById(slot).performClick();
        Ui.tapInDialog("拍照");
        CertificationTest.takePhoto(edit);
        // The slot's add button hides once a picture fills it, which marks the upload as done.
        TestSupport.await(() -> edit.findViewById(slot).getVisibility() != View.VISIBLE);
    }
}
