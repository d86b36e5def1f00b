/*
 * Exercises the profile-editing screen under Robolectric against the test backend. open() grants
 * camera and storage permissions, builds a member from JSON and launches ZSLEditPersonInfoActivity
 * with it as the "memberInfo" extra. Each test then drives the views and checks both what the
 * screen does and what the backend's member row holds. The nickname test rejects blank input
 * before saving and expects a refresh notice on the LiveDataBus channel. The avatar tests follow
 * the album, crop and upload path and the camera path through the file provider.
 */
package com.prilanor.smartbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilanor.smartbox.Backend;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.ScreenTest;
import com.prilanor.smartbox.Ui;
import com.prilanor.smartbox.mine.activity.ZSLEditPersonInfoActivity;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import unnamed.LiveDataBus;

public class ProfileTest extends ScreenTest {
    private ZSLEditPersonInfoActivity open() throws Exception {
        Ui.freshFileProvider();
        // Granted before the activity is built, so the screen already holds all three permissions
        // when the photo actions run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The phone number here is what the first test reads back from tv_phone. The backend row
        // checked later is looked up separately by memberId "1", because this JSON carries no id.
        MemberBean member = new Gson().fromJson("{\"memberName\":\"张三\",\"memberPhone\":\"13800000001\",\"avatar\":\"/img/avatar1.png\"}", MemberBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLEditPersonInfoActivity.class).putExtra("memberInfo", member);
        // setup() runs the activity through create, start and resume, so its views are laid out
        // and accept clicks and typing.
        return Robolectric.buildActivity(ZSLEditPersonInfoActivity.class, intent).setup().get();
    }

    /**
     * Creates missing parent folders, then writes a blank 400x300 ARGB_8888 bitmap as PNG. It
     * returns the same file so it can be used inline.
     */
    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void nicknameIsSavedAndThePersonalCentreIsTold() throws Exception {
        ZSLEditPersonInfoActivity activity = open();
        assertEquals("13800000001", Ui.text(activity, R.id.tv_phone));
        // A nickname of a single space must be refused the same way as an empty one.
        Ui.type(activity, R.id.et_nick_name, " ");
        Ui.tap(activity, R.id.btn_submit);
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());

        Ui.type(activity, R.id.et_nick_name, "张小三");
        Ui.tap(activity, R.id.btn_submit);
        // The activity finishing is taken as the sign that the save request has returned.
        Backend.await(activity::isFinishing);
        assertEquals("张小三", backend.find("member", "memberId", "1").get("memberName").getAsString());
        // The channel must hold the activity's simple name, since this is the notice the personal
        // centre is expected to react to.
        assertEquals("ZSLEditPersonInfoActivity", LiveDataBus.getDefault().with("ZSLEditPersonInfoActivityNoticeRefresh").getValue());
    }

    @Test
    public void avatarFromTheAlbumIsCompressedCroppedAndUploaded() throws Exception {
        ZSLEditPersonInfoActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        Ui.tap(activity, R.id.rl_person_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_album).performClick();
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        // Feeds the picked PNG back as a file Uri. The crop request does not appear at once, hence
        // the wait on the next line.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Backend.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The request code must match the one the screen checks when the crop result comes back;
        // the camera uses 1001.
        assertEquals(1003, crop.requestCode);

        // the screen fixes the crop file's place once per process; the cropper writes it there
        Field cropImageUri = ZSLEditPersonInfoActivity.class.getDeclaredField("cropImageUri");
        // The field is static, which is why get(null) works; its value is a Uri string whose path
        // is where the crop result is read from.
        cropImageUri.setAccessible(true);
        picture(new File(Uri.parse((String) cropImageUri.get(null)).getPath()));
        // An empty result intent is enough because the screen reads the crop from the fixed file
        // and not from the returned data.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject member = backend.find("member", "memberId", "1");
        // The backend names the file after the member id plus a nanosecond time, so only the fixed
        // prefix can be compared.
        assertTrue(member.get("avatar").getAsString().startsWith("/upload/avatar/1_"));
    }

    @Test
    public void cameraWritesToAFileThroughTheFileProvider() throws Exception {
        ZSLEditPersonInfoActivity activity = open();
        Ui.tap(activity, R.id.rl_person_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1001, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.prilanor.smartbox.fileprovider", output.getAuthority());
    }
}
