/*
 * Edits the logged-in user's profile fields and checks each saved value in the backend store's
 * users row. The nickname test goes through the separate edit screen and its result. The second
 * test drives the sex dialog, birthday wheel popup, city dialog and avatar picker from the profile
 * page, waiting each time for the server-side value to change. The avatar is set twice: from the
 * gallery, where the upload is fetched back and compared byte for byte, and then from the camera.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.PictureActivity;
import com.bigdata.doctor.activity.mine.MyUpdateInfoActivity;
import com.bigdata.doctor.activity.mine.MyUserInfoActivity;
import com.bigdata.doctor.view.WheelView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Edit my profile; each edit is saved with user_edit.php and read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * A field initializer runs once per test instance, so each test gets the live row for user 700
     * and sees server-side writes as they happen.
     */
    private final Map<String, Object> me = TestSupport.backend().store().find("users", "user_id", "700");

    @Test
    public void nicknameIsCutToEightAndSaved() {
        TestSupport.login("13800000700", "123456");
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.nikename_layout).performClick();
        MyUpdateInfoActivity edit = Ui.open(info, MyUpdateInfoActivity.class);
        EditText field = edit.findViewById(R.id.edit_tv);
        // Ten characters are typed but only eight stay, so the length limit acts on input and not
        // at save time.
        field.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", field.getText().toString());
        // The title-bar right text is the save button, and the screen finishes only after the save
        // returns.
        edit.findViewById(R.id.tv_title_right_text).performClick();
        TestSupport.await(edit::isFinishing);
        Ui.result(info, edit);
        assertEquals("一二三四五六七八", ((TextView) info.findViewById(R.id.user_nikename)).getText().toString());
        assertEquals("一二三四五六七八", me.get("user_username"));
    }

    @Test
    public void sexBirthdayCityAndAvatarAreSaved() throws Exception {
        TestSupport.login("13800000700", "123456");
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();

        info.findViewById(R.id.sex_layout).performClick();
        Ui.tapInDialog("女");
        TestSupport.await(() -> "女".equals(me.get("user_sex")));

        info.findViewById(R.id.birthday_layout).performClick();
        // The birthday picker is a PopupWindow, not a dialog, so it is found through the
        // application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = pop.getContentView().findViewById(R.id.year);
        int thisYear = year.getCurrentItem();
        // Dragging the wheel by 300 pixels moves the year away from its starting item, so the
        // saved value is known to have changed.
        Ui.drag(year, 300);
        assertNotEquals(thisYear, year.getCurrentItem());
        WheelView month = pop.getContentView().findViewById(R.id.month);
        WheelView day = pop.getContentView().findViewById(R.id.day);
        // Wheel indices are zero-based and the year wheel starts at 1950, so indices 40, 0 and 14
        // give "1990-1-15", without zero padding.
        String birthday = (year.getCurrentItem() + 1950) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
        pop.getContentView().findViewById(R.id.set).performClick();
        TestSupport.await(() -> birthday.equals(me.get("user_birsday")));

        info.findViewById(R.id.address_layout).performClick();
        // Dragging the first wheel by -300 moves off the default city, and the label read
        // afterwards is the value expected on the server.
        Ui.drag(ShadowDialog.getLatestDialog().findViewById(R.id.country), -300);
        ShadowDialog.getLatestDialog().findViewById(R.id.city_submit).performClick();
        String city = ((TextView) info.findViewById(R.id.address_tv)).getText().toString();
        assertNotEquals("北京", city);
        TestSupport.await(() -> city.equals(me.get("user_city")));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Two files are placed in the pictures directory so that the picker grid has two items and
        // a second selection can hit the one-picture limit.
        Files.write(new File(dir, "a.png").toPath(), png);
        Files.write(new File(dir, "b.png").toPath(), png);
        Object oldHead = me.get("user_head");
        info.findViewById(R.id.user_img_layout).performClick();
        Ui.tapInDialog("图库");
        PictureActivity picker = Ui.open(info, PictureActivity.class);
        GridView grid = picker.findViewById(R.id.picture_grid);
        grid.performItemClick(null, 0, 0);
        // The second tap does not add a picture; it only raises the limit toast, so the confirm
        // below returns just the first picture.
        grid.performItemClick(null, 1, 1);
        Ui.awaitToast("最多选择1张图片");
        picker.findViewById(R.id.tv_title_right_text).performClick();
        Ui.result(info, picker);
        TestSupport.await(() -> !oldHead.equals(me.get("user_head")));
        // The stored user_head is a relative path, which is appended to the server's base address
        // to download the upload and compare it with what was written.
        try (InputStream in = new URL("http://203.0.113.10/video/application" + me.get("user_head")).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        Object galleryHead = me.get("user_head");
        info.findViewById(R.id.user_img_layout).performClick();
        Ui.tapInDialog("拍照");
        // A camera shot must replace the gallery avatar, so the wait compares against the value
        // saved a moment ago.
        CertificationTest.takePhoto(info);
        TestSupport.await(() -> !galleryHead.equals(me.get("user_head")));
    }
}
