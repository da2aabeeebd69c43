/*
 * Walks a user through applying for lecturer certification. The test opens the apply screen from
 * the profile page, goes through the agreement screen, and trips each validation toast in turn: ID
 * number, missing pictures, missing external storage. It then uploads three photos and submits,
 * and checks that the backend row, the MySelfInfo singleton and the profile label all show the
 * pending state. takePhoto stands in for the camera app and is shared with the other tests in this
 * package.
 */
package com.bigdata.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.mine.MyAgreeMentActivity;
import com.bigdata.doctor.activity.mine.MyUpdateIDActivity;
import com.bigdata.doctor.activity.mine.MyUserInfoActivity;
import com.bigdata.doctor.bean.MySelfInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.MediaScanner;

/** Apply for lecturer certification; the pending state is what the go-live check reads. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void agreementChecksPhotosThenPending() throws Exception {
        // The map is the store's row for this user and is read again after the submit, so the
        // assertions below see what the server wrote.
        Map<String, Object> me = TestSupport.backend().store().find("users", "user_id", "701");
        TestSupport.login("13800000701", "123456");
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.teacher_layout).performClick();
        MyUpdateIDActivity apply = Ui.open(info, MyUpdateIDActivity.class);

        // Submitting before the agreement is accepted opens the agreement screen instead of
        // validating.
        apply.findViewById(R.id.submit_tv).performClick();
        MyAgreeMentActivity agreement = Ui.open(apply, MyAgreeMentActivity.class);
        agreement.findViewById(R.id.agreeMentBtn).performClick();
        // Ui.result hands the agreement screen's result back to the apply screen, which lets the
        // later submits reach the field checks.
        Ui.result(apply, agreement);

        ((EditText) apply.findViewById(R.id.fact_name)).setText("吴八");
        ((EditText) apply.findViewById(R.id.good_field)).setText("重疾险");
        ((EditText) apply.findViewById(R.id.id_card)).setText("1101011990");
        apply.findViewById(R.id.submit_tv).performClick();
        // A ten-digit ID is rejected, and the eighteen-digit one used next passes this check and
        // stops at the missing pictures.
        assertEquals("请检查身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.id_card)).setText("110101199001011234");
        apply.findViewById(R.id.submit_tv).performClick();
        assertEquals("请重新上传图片", ShadowToast.getTextOfLatestToast());

        // With external storage reported as removed, choosing the camera shows a toast instead of
        // starting it; the state is restored before the real uploads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        apply.findViewById(R.id.img1).performClick();
        Ui.tapInDialog("拍照");
        assertEquals("外部存储不存在", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int img : new int[]{R.id.img1, R.id.img2, R.id.img3}) {
            // Toasts are cleared so that awaitToast waits for this picture's own upload message
            // and not the previous one's.
            ShadowToast.reset();
            apply.findViewById(img).performClick();
            Ui.tapInDialog("拍照");
            takePhoto(apply);
            Ui.awaitToast("上传成功");
        }
        apply.findViewById(R.id.submit_tv).performClick();
        TestSupport.await(apply::isFinishing);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());
        // A user_verify value of "1" is the pending state that the class comment says the go-live
        // check reads.
        assertEquals("1", me.get("user_verify"));
        assertEquals("110101199001011234", me.get("user_card"));
        assertEquals("1", MySelfInfo.getInstance().getUser_verify());
        // Delivering the apply screen's result to the profile page makes it refresh its
        // certification label.
        Ui.result(info, apply);
        assertEquals("等待认证中", ((TextView) info.findViewById(R.id.teacher_tv)).getText().toString());
    }

    /** The camera app writes its picture where the app asked, and answers OK. */
    static void takePhoto(Activity from) throws Exception {
        // This fails unless the most recent start was the image-capture intent, so callers must
        // tap the camera option just before calling.
        Intent camera = shadowOf(from).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes go to the file behind EXTRA_OUTPUT, because the app reads the picture from
        // there and not from a returned intent, which is passed as null.
        Files.write(MediaScanner.file(out).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 9});
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
