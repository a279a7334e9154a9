/*
 * Drives the account screens under Robolectric against the ticketing server's replacement,
 * checking each screen's toasts, whether it finished and what it left in the prefs. Activities are
 * built one by one, and the intent taken from the previous screen's shadow is what the next screen
 * is built from. Results go back by receiveResult because no real activity stack runs. A toast
 * read at once comes from a check the screen makes itself, while one awaited through toast() or
 * Backend.until needs the server's answer first. A success is confirmed by logging in again
 * through LoginActivity with the new mobile or password.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetia.taobusticket.Backend;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.ui.base.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.zalvetia.taobusticket.ui.activity.Trips.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through their screens against the ticketing server's replacement:
 * register (the code filled in from the SMS), reset and change the password, change the mobile,
 * the personal info and the avatar's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The application, used to grant permissions, reach the content resolver and read started
     * activities.
     */
    private Application app;
    /**
     * The app's SpHelper, read after a screen's work to check the values it stored.
     */
    private SpHelper prefs;

    @Before
    public void setUp() throws Exception {
        // The server starts first, so every activity built in a test has something to call.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = TaoApplication.getInstance().getPrefs();
    }

    @Test
    public void registerFromLoginWithTheCodeFromTheSms() {
        // Without READ_SMS the register screen could not read the inbox, so the code would never
        // be filled in.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent started by the login screen builds the register screen and is reused at the
        // end to return its result.
        Intent intent = click(login, R.id.tv_new_register).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        Intent web = click(register, R.id.tv_use_protocol).getNextStartedActivity();
        WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The agreement link opens a web page whose loaded address must be this exact URL.
        assertEquals("http://m.ticketapp.example/need_know_contract.html?isapp=TRUE",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        type(register, R.id.edt_phone, "13700137001");
        click(register, R.id.send_verification_code);
        assertTrue(toast("验证码已发送"));
        // The message carries the code the server issued for this number.
        String sms = "【乘车通】您的验证码是" + Backend.smsCode("13700137001") + "，请勿泄露。";
        // A fake inbox cursor whose moveToFirst is always true and whose every column returns the
        // whole message, so any column the screen reads holds the code; close does nothing.
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return sms;
            }

            @Override
            public void close() {
            }
        });
        // Notifying the inbox URI plays the part of an arriving SMS for any observer of that URI.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        // Passes only when the code field equals the server's code, which proves it was filled
        // from the message.
        assertTrue(Backend.until(() -> Backend.smsCode("13700137001").equals(text(register, R.id.edt_ver_code)), 5000));

        type(register, R.id.edt_password, "reg12345");
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agree_rule)).setChecked(true);
        // Finishing is the sign of a taken registration; after it the prefs hold the mobile and a
        // member id starting with M.
        click(register, R.id.btn_login_in);
        assertTrue(Backend.until(register::isFinishing, 5000));
        assertEquals("13700137001", prefs.getString("userName"));
        assertTrue(prefs.getString("customerId").startsWith("M"));
        // RESULT_OK under the register intent makes the login screen finish too.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /**
     * Refusals in order: submit with no phone, then sending a code to the registered 13800138000,
     * then submit without a code, then a wrong code.
     */
    @Test
    public void registerRefusesEmptyFieldsAKnownMobileAndAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btn_login_in);
        // Read at once, with no waiting, because the screen refuses before any server call.
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_phone, "13800138000");
        click(register, R.id.send_verification_code);
        assertTrue(toast("该手机号已注册"));

        type(register, R.id.edt_phone, "13700137002");
        click(register, R.id.btn_login_in);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(register, R.id.send_verification_code);
        assertTrue(toast("验证码已发送"));
        type(register, R.id.edt_ver_code, wrong(Backend.smsCode("13700137002")));
        type(register, R.id.edt_password, "reg12345");
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agree_rule)).setChecked(true);
        click(register, R.id.btn_login_in);
        assertTrue(toast("验证码错误"));
        // A refused registration leaves the screen open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = click(login, R.id.tv_forgot_psd).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        type(forgot, R.id.edt_phone, "13900139001");
        click(forgot, R.id.send_verification_code);
        assertTrue(toast("验证码已发送"));
        String code = Backend.smsCode("13900139001");
        // A wrong code first, then the right one, so the reset is refused before it is taken.
        type(forgot, R.id.edt_ver_code, wrong(code));
        type(forgot, R.id.edt_password, "reset001");
        click(forgot, R.id.btn_submit);
        assertTrue(toast("验证码错误"));
        type(forgot, R.id.edt_ver_code, code);
        click(forgot, R.id.btn_submit);
        assertTrue(Backend.until(forgot::isFinishing, 5000));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // After the reset, the password from before it fails and the new one works.
        assertFalse(logIn("13900139001", "pass001"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("13900139001", "reset001"));
    }

    @Test
    public void passwordIsChangedFromPersonalInfo() {
        // Personal info acts for whichever member id the prefs hold, here M2002.
        prefs.putString("customerId", "M2002").commit();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        Intent intent = click(info, R.id.rl_login_psd).getNextStartedActivity();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        type(modify, R.id.tv_old_password, "pass002");
        type(modify, R.id.tv_new_password, "change02");
        type(modify, R.id.tv_repeat_password, "change03");
        click(modify, R.id.btn_login_in);
        // Differing new and repeated passwords are refused on the spot, before the old one is
        // checked.
        assertEquals("请输入新密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.tv_old_password, "pass00x");
        type(modify, R.id.tv_repeat_password, "change02");
        click(modify, R.id.btn_login_in);
        // A wrong old password is refused only after the server answers.
        assertTrue(toast("原密码错误"));
        type(modify, R.id.tv_old_password, "pass002");
        click(modify, R.id.btn_login_in);
        assertTrue(Backend.until(modify::isFinishing, 5000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The changed password works at login.
        assertTrue(logIn("13900139002", "change02"));
    }

    @Test
    public void mobileIsChangedWithTheCodeSentToTheOldOne() {
        prefs.putString("customerId", "M2003").commit();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Waits until the bound phone shows masked, as 139****9003, once the server's member data
        // has arrived.
        assertTrue(Backend.until(() -> "139****9003".equals(text(info, R.id.tv_bind_phone)), 5000));
        Intent intent = click(info, R.id.rl_bind_phone).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // The change screen starts with the current mobile as the old one.
        assertEquals("13900139003", text(bind, R.id.edt_old_phone));
        click(bind, R.id.send_verification_code);
        assertTrue(toast("验证码已发送"));
        String code = Backend.smsCode("13900139003");
        // A registered new number is refused even with the right code.
        type(bind, R.id.edt_new_phone, "13800138000");
        type(bind, R.id.edt_ver_code, code);
        click(bind, R.id.btn_submit_bind_phone);
        assertTrue(toast("该手机号已注册"));
        type(bind, R.id.edt_new_phone, "13900139013");
        // A free number with a wrong code is refused too; only the right code lets the screen
        // finish.
        type(bind, R.id.edt_ver_code, wrong(code));
        click(bind, R.id.btn_submit_bind_phone);
        assertTrue(toast("验证码错误"));
        type(bind, R.id.edt_ver_code, code);
        click(bind, R.id.btn_submit_bind_phone);
        assertTrue(Backend.until(bind::isFinishing, 5000));

        // Passes the change screen's own result back, after which personal info shows 139****9013
        // and the prefs keep the new mobile as userName.
        shadowOf(info).receiveResult(intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("139****9013", text(info, R.id.tv_bind_phone));
        assertEquals("13900139013", prefs.getString("userName"));
        // Opening the change again shows the new number as the old one.
        BindPhoneActivity again = Robolectric.buildActivity(BindPhoneActivity.class,
                click(info, R.id.rl_bind_phone).getNextStartedActivity()).setup().get();
        assertEquals("13900139013", text(again, R.id.edt_old_phone));
        assertTrue(logIn("13900139013", "pass003"));
    }

    @Test
    public void personalInfoShowsTheMemberAndUploadsTheAvatar() throws Exception {
        prefs.putString("customerId", "M2004").commit();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Waits for the member's id before reading the other fields the server filled in.
        assertTrue(Backend.until(() -> "M2004".equals(text(info, R.id.tv_my_id)), 5000));
        assertEquals("陈四", text(info, R.id.tv_nickname));
        assertEquals("chen4@ticketapp.example", text(info, R.id.tv_email));
        assertEquals("银卡会员", text(info, R.id.tv_member_level));

        Intent intent = click(info, R.id.rl_nickname).getNextStartedActivity();
        UpdatePersonalInfoActivity update = Robolectric.buildActivity(UpdatePersonalInfoActivity.class, intent).setup().get();
        assertEquals("陈四", text(update, R.id.et_content));
        // The new nickname reaches personal info only through the result passed back at 612.
        type(update, R.id.et_content, "四哥");
        click(update, R.id.btn_save);
        assertTrue(Backend.until(update::isFinishing, 5000));
        shadowOf(info).receiveResult(intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("四哥", text(info, R.id.tv_nickname));

        // Mounted storage and both permissions are needed before the avatar choice can go on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(app.getCacheDir(), "picked.png");
        // Writes a 40 by 40 RGB PNG to stand for the image chosen in the gallery.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, 1), "png", picked);
        click(info, R.id.tv_upload_avatar);
        // The first item of the chooser dialog leads to the gallery pick read next.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes to the address given in EXTRA_OUTPUT, so the picked file is copied there
        // as the cropped image.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(Backend.until(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The avatar address kept in the prefs must serve the same bytes that were uploaded.
        String address = prefs.getString("avatarUrl");
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        assertTrue(((ImageView) info.findViewById(R.id.personal_imageview)).getDrawable() instanceof BitmapDrawable);
        // Clearing the address shows that the next login brings it back from the server, with the
        // new nickname as name.
        prefs.putString("avatarUrl", "").commit();
        assertTrue(logIn("13900139004", "pass004"));
        assertEquals(address, prefs.getString("avatarUrl"));
        assertEquals("四哥", prefs.getString("name"));
    }

    /** Logs in through LoginActivity; whether it finished (the login was taken). */
    private boolean logIn(String mobile, String password) {
        // A fresh login screen for each call; settle lets the server's answer arrive before
        // finishing is read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_username, mobile);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login_in);
        Backend.settle();
        return login.isFinishing();
    }

    /** Clicks the view and lets the main looper run; the activity's shadow. */
    private static org.robolectric.shadows.ShadowActivity click(Activity activity, int id) {
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static boolean toast(String text) {
        // True once the latest toast has this text within the 5000 limit, else false.
        return Backend.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Another code than the right one. */
    private static String wrong(String code) {
        // Never equal to the given code: 111111 gives 222222, and any other code gives 111111.
        return "111111".equals(code) ? "222222" : "111111";
    }
}
