package com.bribeza.nonsense.ngt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.My.InfoSetting.InfoSettingActivity;
import com.bribeza.nonsense.ngt.My.SettingActivity;
import com.bribeza.nonsense.ngt.My.Setting.FeedBackActivity;
import com.bribeza.nonsense.ngt.My.Setting.MessageActivity;
import com.bribeza.nonsense.ngt.My.adviser.MyAdviserActivity;
import com.bribeza.nonsense.ngt.My.openAccountActivity;
import com.bribeza.nonsense.ngt.My.server.MyServerActivity;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class ProfileTest extends AppTestBase {

    private MainActivity myTabLoaded(String phone) {
        login(phone);
        MainActivity main = mainOnTab(7);
        waitFor(() -> UserParameter.myBean != null);
        return main;
    }

    private static int badge(Activity activity) {
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.atymine_iv_userlv)).getDrawable()).getCreatedFromResId();
    }

    private static String avatar(Activity activity) throws Exception {
        return image(activity.getWindow().getDecorView(), R.id.atymine_img_head);
    }

    @Test
    public void myTabShowsGuestOrMemberWithLevel() throws Exception {
        MainActivity main = mainOnTab(7);
        assertEquals("游客", text(main, R.id.atymine_text_name));
        assertEquals(View.GONE, main.findViewById(R.id.aty_set_btn_exit).getVisibility());
        assertEquals(2130837899, R.drawable.img_login_head);
        assertEquals("res://com.bribeza.nonsense.ngt/2130837899", avatar(main));

        login("13800000001");
        backTo(main);
        waitFor(() -> UserParameter.myBean != null);
        assertEquals("测试用户甲(vip会员)", text(main, R.id.atymine_text_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.atymine_iv_userlv).getVisibility());
        assertEquals(R.drawable.information_rank2, badge(main));
        assertEquals("http://api.stockapp.example/Public/images/head1001.png", avatar(main));

        login("13800000003"); // lv 5
        backTo(main);
        waitFor(() -> text(main, R.id.atymine_text_name).startsWith("测试用户丙"));
        assertEquals(R.drawable.information_rank5, badge(main));
        offline(); // the member's info fails to load: the screen stays
        backTo(main);
        Thread.sleep(300);
        idle();
        assertEquals("测试用户丙(vip会员)", text(main, R.id.atymine_text_name));
    }

    @Test
    public void levelGateShowsDialogBelowLevelOne() {
        MainActivity main = myTabLoaded("13800000002");
        click(main, R.id.atymine_layout_counselor);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_content);
        assertTrue(content.getText().toString().startsWith("您当前的等级是：注册会员"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btm).getVisibility());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void adviserAndServiceShowTheirContacts() throws Exception {
        MainActivity main = myTabLoaded("13800000001");
        UserParameter.myBean = null; // the member's info has not arrived yet: the taps wait for it
        click(main, R.id.atymine_layout_counselor);
        click(main, R.id.atymine_layout_myserver);
        click(main, R.id.atymine_text_set);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        backTo(main);
        waitFor(() -> UserParameter.myBean != null);
        click(main, R.id.atymine_layout_counselor);
        MyAdviserActivity adviser = follow(main, MyAdviserActivity.class);
        waitFor(() -> !"姓名".equals(text(adviser, R.id.atymycounselor_text_name)));
        assertEquals("示例分析师", text(adviser, R.id.atymycounselor_text_name));
        assertEquals("从业十年的虚构分析师，专注于演示数据的行情分析。", text(adviser, R.id.atymycounselor_text_intro));
        click(main, R.id.atymine_layout_myserver);
        MyServerActivity service = follow(main, MyServerActivity.class);
        waitFor(() -> "示例客服".equals(text(service, R.id.atymyservice_text_name)));

        server.emptyLists(); // the contact is refused (202): the screen keeps its labels
        click(main, R.id.atymine_layout_myserver);
        MyServerActivity refused = follow(main, MyServerActivity.class);
        waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/memkfs")).count() == 3);
        Thread.sleep(300);
        idle();
        assertEquals("姓名", text(refused, R.id.atymyservice_text_name));
    }

    @Test
    public void infoSettingsLoadsChangesSexUploadsCroppedHeadAndSaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = myTabLoaded("13800000001");
        click(main, R.id.atymine_text_set);
        InfoSettingActivity info = follow(main, InfoSettingActivity.class);
        assertEquals("测试用户甲", text(info, R.id.atydata_et_name));
        assertEquals("男", text(info, R.id.atydata_text_sex));

        click(info, R.id.atydata_text_sex);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.choosesex_tv_woman);
        assertEquals("女", text(info, R.id.atydata_text_sex));

        click(info, R.id.atydata_img_head);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo(camera);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        photo(crop);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> server.uploadDir().toFile().list().length == 1);
        String uploaded = server.uploadDir().toFile().list()[0];
        java.lang.reflect.Field image = InfoSettingActivity.class.getDeclaredField("mimage");
        image.setAccessible(true);
        waitFor(() -> uploaded.equals(image.get(info)));

        type(info, R.id.atydata_et_address, "");
        clickText(info, "设置");
        assertEquals("住址不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.atydata_et_address, "杭州");
        clickText(info, "设置");
        waitFor(info::isFinishing);
        Map<String, Object> member = server.member("1001");
        assertEquals(2, ((Number) member.get("sex")).intValue());
        assertEquals("杭州", member.get("addr"));
        assertEquals(uploaded, member.get("tou"));
    }

    /** Plays the camera's or cropper's part: writes an image where the app asked for it. */
    private static void photo(Intent request) throws Exception {
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), out.getLastPathSegment());
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
    }

    @Test
    public void settingsGateEntriesOnLoginAndOpenPages() {
        SettingActivity settings = open(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.aty_setting_rl_editpwd).getVisibility());
        for (int id : new int[]{R.id.aty_setting_rl_message, R.id.aty_setting_rl_feedback, R.id.aty_setting_rl_editpwd}) {
            ShadowToast.reset();
            click(settings, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(settings).getNextStartedActivity());
        }
        click(settings, R.id.aty_setting_rl_help);
        WebActivity help = follow(settings, WebActivity.class);
        assertEquals("http://api.stockapp.example/index.php/Index/index/act/incontent/id/7",
                shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(shows(help.getTitleBar(), "使用帮助"));
        click(settings, R.id.aty_setting_rl_about);
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("url").endsWith("/id/8"));
        click(settings, R.id.aty_setting_rl_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackGoesToServerWithUid() {
        login("13800000001");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.aty_setting_rl_feedback);
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        click(feedback, R.id.atytickling_but_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.atytickling_et, "行情刷新太慢");
        click(feedback, R.id.atytickling_but_submit);
        waitForToast("反馈成功");
        List<Map<String, String>> kept = server.feedback();
        assertEquals("行情刷新太慢", kept.get(kept.size() - 1).get("content"));
        assertEquals("1001", kept.get(kept.size() - 1).get("uid"));
    }

    @Test
    public void systemMessagesPageByPullUpAndReloadByPullDown() {
        login("13800000001");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.aty_setting_rl_message);
        MessageActivity messages = follow(settings, MessageActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) messages.findViewById(R.id.listview);
        waitFor(() -> rows(list) == 5);
        pull(list, true);
        waitFor(() -> rows(list) == 8);
        ShadowToast.reset();
        pull(list, true);
        waitForToast("没有跟多数据");
        assertEquals(8, rows(list));
        ShadowToast.reset();
        pull(list, true);
        waitForToast("没有跟多数据");
        List<StubServer.Req> asked = server.requests();
        assertEquals("2", asked.get(asked.size() - 1).param("page"));
        pull(list, false);
        waitFor(() -> rows(list) == 5);
        offline(); // a failed reload keeps the rows
        pull(list, false);
        waitForToast("查询失败，请稍后再试");
        assertEquals(5, rows(list));
        StubServer.start();
        server.emptyLists();
        ShadowToast.reset();
        pull(list, false); // 202 on a reload empties the list
        waitForToast("没有跟多数据");
        assertEquals(0, rows(list));
    }

    @Test
    public void openAccountShowsBrokerPageWithDefaultTitle() {
        MainActivity main = mainOnTab(7);
        click(main, R.id.atymine_ln_openAccept);
        openAccountActivity account = follow(main, openAccountActivity.class);
        click(account, R.id.atyopen_account_button);
        WebActivity web = follow(account, WebActivity.class);
        assertEquals("http://wap.broker.example/wap/guide/guide.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(shows(web.getTitleBar(), "文章内容"));
    }
}
