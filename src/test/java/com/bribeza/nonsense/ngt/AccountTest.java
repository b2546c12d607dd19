/*
 * Drives the member account flows end to end under Robolectric: password login, registration with
 * an SMS code, password reset and change, third-party sign-in with and without a bound member, and
 * logout. Tests type and click with the AppTestBase helpers and wait for stub-server replies. They
 * then check the user id held by Config, the chat session from DemoHelper and EMChatManager,
 * toasts, screen texts and the server's member records.
 */
package com.bribeza.nonsense.ngt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bribeza.nonsense.ngt.Login.ForgetPwdActivity;
import com.bribeza.nonsense.ngt.Login.LoginActivity;
import com.bribeza.nonsense.ngt.Login.OtherLoginActivity;
import com.bribeza.nonsense.ngt.Login.RegisterActivity;
import com.bribeza.nonsense.ngt.My.EditPwd.EditPwdActivity;
import com.bribeza.nonsense.ngt.My.SettingActivity;
import com.bribeza.nonsense.ngt.helpdeskdemo.DemoHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountTest extends AppTestBase {

    /**
     * From the main screen, a click on the settings text must start LoginActivity, which is then
     * opened with the started intent.
     */
    private LoginActivity loginScreen(MainActivity main) {
        click(main, R.id.atymine_text_set);
        return follow(main, LoginActivity.class);
    }

    /**
     * Success is recognised by LoginActivity finishing; a refused login never finishes, so waitFor
     * fails with a timeout after ten seconds.
     */
    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.actlogin_et_account, phone);
        type(login, R.id.actlogin_et_password, password);
        click(login, R.id.atylogin_btn_submit);
        waitFor(login::isFinishing);
    }

    @Test
    public void loginKeepsMemberSignsIntoChatAndMyTabShowsMember() throws Exception {
        // Makes the chat account that the login is expected to sign into with the same phone and
        // password.
        EMChatManager.getInstance().createAccountOnServer("13800000001", "123456");
        MainActivity main = mainOnTab(7);
        assertEquals("游客", text(main, R.id.atymine_text_name));
        logIn(loginScreen(main), "13800000001", "123456");
        // Config now holds the member id the stub server has for this phone.
        assertEquals("1001", Config.getUserId());
        assertEquals("13800000001", DemoHelper.getInstance().getCurrentUserName());
        // Returning pauses and resumes the main screen, and the name changes only once member data
        // arrives, hence waitFor rather than a direct check.
        backTo(main);
        waitFor(() -> text(main, R.id.atymine_text_name).endsWith("(vip会员)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.aty_set_btn_exit).getVisibility());
    }

    @Test
    public void loginMistakesShowMessagesAndKeepNothing() {
        LoginActivity login = open(LoginActivity.class);
        // A seven-digit number fails the phone check before any request, so the toast is already
        // there right after the click.
        type(login, R.id.actlogin_et_account, "1380000");
        click(login, R.id.atylogin_btn_submit);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.actlogin_et_account, "13800000001");
        type(login, R.id.actlogin_et_password, "654321");
        click(login, R.id.atylogin_btn_submit);
        // A wrong password is refused by the server, so its toast arrives asynchronously.
        waitForToast("密码错误");
        assertNull(Config.getUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeCountsDownAndCreatesChatAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        clickText(login, "注册");
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.atyenroll_et_phoneNumber, "13900000009");
        click(register, R.id.atyenroll_text_testGetCode);
        // Waits for the code button to be disabled, then moves the looper clock one second so the
        // countdown text has ticked once.
        waitFor(() -> !register.findViewById(R.id.atyenroll_text_testGetCode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请等待120秒", text(register, R.id.atyenroll_text_testGetCode));
        // Another 125 seconds of looper time outlasts the countdown, after which the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertTrue(register.findViewById(R.id.atyenroll_text_testGetCode).isEnabled());

        type(register, R.id.atyenroll_et_testCode, server.smsCode("13900000009"));
        type(register, R.id.atyenroll_et_password, "abc123");
        // A confirmation differing by one character is refused with a toast.
        type(register, R.id.atyenroll_et_again_password, "abc124");
        click(register, R.id.atyenroll_btn_enroll);
        waitForToast("两次的密码不一致");
        type(register, R.id.atyenroll_et_again_password, "abc123");
        click(register, R.id.atyenroll_btn_enroll);
        waitFor(() -> server.midOf("13900000009") != null);
        waitFor(register::isFinishing);
        // The server holds the MD5 hex of the password, not the password itself.
        assertEquals(MD5.GetMD5Code("abc123"), server.member(server.midOf("13900000009")).get("password"));
        // Creating the same chat account again must fail with the error code checked below;
        // success would mean registration created none.
        try {
            EMChatManager.getInstance().createAccountOnServer("13900000009", "x");
            throw new AssertionError("no chat account was made");
        } catch (EaseMobException e) {
            assertEquals(-1015, e.getErrorCode());
        }
        logIn(login, "13900000009", "abc123"); // the chat account has the member's own password
        assertEquals("13900000009", DemoHelper.getInstance().getCurrentUserName());
        // The chat session uses the plain password, not its MD5 hash.
        assertEquals("abc123", DemoHelper.getInstance().getCurrentPassword());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.atylogin_text_forget);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.atyforget_et_phone, "13800000002");
        click(forget, R.id.atyforget_text_getcode);
        // The code request is asynchronous, so the test waits until the server has issued a code
        // before typing it.
        waitFor(() -> server.smsCode("13800000002") != null);
        type(forget, R.id.atyforget_et_code, server.smsCode("13800000002"));
        type(forget, R.id.atyforget_et_password, "newpass");
        type(forget, R.id.atyforget_et_again_password, "newpass");
        click(forget, R.id.atyforget_btn_submit);
        waitFor(forget::isFinishing);
        // The login screen the reset was opened from is still open and logs in with the new
        // password.
        logIn(login, "13800000002", "newpass");
        assertEquals("1002", Config.getUserId());
    }

    @Test
    public void changedPasswordLogsInAfterwards() {
        // Stores the member id directly instead of going through the login screen.
        login("13800000001");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.aty_setting_rl_editpwd);
        EditPwdActivity edit = follow(settings, EditPwdActivity.class);
        type(edit, R.id.acteditpwd_et_oldpwd, "123456");
        type(edit, R.id.acteditpwd_et_newpwd, "999999");
        type(edit, R.id.acteditpwd_et_chkpwd, "999998");
        clickText(edit, "修改");
        // Mismatched new and confirmed passwords are refused at once, before any request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.acteditpwd_et_chkpwd, "999999");
        clickText(edit, "修改");
        waitFor(edit::isFinishing);
        // Clears the stored id so the login below starts as a guest and must succeed with the new
        // password.
        Config.setUserId(null);
        logIn(open(LoginActivity.class), "13800000001", "999999");
        assertEquals("1001", Config.getUserId());
    }

    /**
     * Profile map shaped like the third-party sign-in result; only the openid changes between
     * tests, and the name is later checked on the server to show the profile was uploaded.
     */
    private static Map<String, String> qqProfile(String openid) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("screen_name", "小明");
        map.put("gender", "男");
        map.put("city", "上海");
        map.put("profile_image_url", "http://q.example/head.png");
        return map;
    }

    @Test
    public void boundThirdPartyIdLogsInAndUploadsProfile() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.actlogin_img_qq);
        // The click starts the third-party sign-in, and the test then calls onComplete itself with
        // the profile, as the sign-in library would after authorisation.
        login.onComplete(SHARE_MEDIA.QQ, 0, qqProfile("demo-openid-0001"));
        // This openid is bound to a member, so the login stores that member's id and closes the
        // screen.
        waitFor(() -> "1003".equals(Config.getUserId()));
        waitFor(login::isFinishing);
        assertEquals("小明", server.member("1003").get("name"));
    }

    /** A QQ sign-in whose id no member has: the login screen opens OtherLoginActivity. */
    private OtherLoginActivity otherLogin(LoginActivity login, String openid) {
        click(login, R.id.actlogin_img_qq);
        login.onComplete(SHARE_MEDIA.QQ, 0, qqProfile(openid));
        // The activity-for-result start happens asynchronously, so the test waits for it before
        // following.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        return follow(login, OtherLoginActivity.class);
    }

    /** OtherLoginActivity closes and hands its result to the login screen. */
    private static void returnTo(LoginActivity login, OtherLoginActivity other) {
        waitFor(other::isFinishing);
        // The two activities run under separate controllers, so the result is passed by hand;
        // receiveResult matches the pending request by the intent's component.
        shadowOf(login).receiveResult(new Intent(login, OtherLoginActivity.class), shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
    }

    @Test
    public void unboundThirdPartyIdRegistersThroughOtherLogin() {
        LoginActivity login = open(LoginActivity.class);
        OtherLoginActivity other = otherLogin(login, "new-openid");
        click(other, R.id.atylogin_btn_submit);
        // Submitting before a code was requested is refused at once with a toast.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(other, R.id.aty_otherlogin_et_telephone, "13700000007");
        click(other, R.id.atyenroll_text_testGetCode);
        waitFor(() -> !other.findViewById(R.id.atyenroll_text_testGetCode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请等待119秒", text(other, R.id.atyenroll_text_testGetCode));
        type(other, R.id.atyenroll_et_testCode, server.smsCode("13700000007"));
        type(other, R.id.aty_otherlogin_et_psw, "pw1234");
        click(other, R.id.atylogin_btn_submit);
        // Once the result reaches the login screen, the member created for the phone becomes the
        // stored user and carries the profile name.
        returnTo(login, other);
        String mid = server.midOf("13700000007");
        waitFor(() -> mid.equals(Config.getUserId()));
        assertEquals("小明", server.member(mid).get("name"));
    }

    @Test
    public void otherLoginWithMemberPhoneSkipsCodeAndBindsWithMemberPassword() {
        LoginActivity login = open(LoginActivity.class);
        OtherLoginActivity other = otherLogin(login, "member-openid");
        type(other, R.id.aty_otherlogin_et_telephone, "13800000002");
        click(other, R.id.atyenroll_text_testGetCode);
        // This phone belongs to a member, so asking for a code fills the code field by itself and
        // hides line5, while the password field stays shown.
        waitFor(() -> "0000".equals(text(other, R.id.atyenroll_et_testCode)));
        assertEquals(View.GONE, other.findViewById(R.id.line5).getVisibility());
        assertTrue(other.findViewById(R.id.aty_otherlogin_et_psw).isShown());
        type(other, R.id.aty_otherlogin_et_psw, "654321");
        click(other, R.id.atylogin_btn_submit);
        waitForToast("密码错误");
        // A wrong member password is refused and the screen stays open.
        assertFalse(other.isFinishing());
        type(other, R.id.aty_otherlogin_et_psw, "123456");
        click(other, R.id.atylogin_btn_submit);
        returnTo(login, other);
        waitFor(() -> "1002".equals(Config.getUserId()));
        // The member's binding list holds exactly one entry, for the new openid.
        assertEquals(Collections.singletonList("1:member-openid"), server.member("1002").get("binds"));
    }

    @Test
    public void logoutClearsIdSignsOutOfChatAndShowsGuest() throws Exception {
        login("13800000001");
        // Also signs a chat user in so logout has a chat session to end; the callback does
        // nothing.
        EMChatManager.getInstance().login("13800000009", "x", new com.easemob.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        MainActivity main = mainOnTab(7);
        waitFor(() -> text(main, R.id.atymine_text_name).endsWith(")"));
        click(main, R.id.aty_set_btn_exit);
        // These checks follow the click directly, so logout clears the id, the chat user and the
        // screen without waiting for any reply.
        assertNull(Config.getUserId());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals("游客", text(main, R.id.atymine_text_name));
        assertEquals(View.GONE, main.findViewById(R.id.aty_set_btn_exit).getVisibility());
    }
}
