/*
 * Exercises the shared base library under Robolectric: the activity base's layout, title bar and
 * saved user id, pager fragments that load and listen only while shown, the annotation-driven
 * event bus, list and recycler adapters, the HTTP helper's error codes and signed requests, file
 * upload, and small utilities such as validation, money formatting, the timed progress dialog,
 * permissions and the payment-callback screen. Network calls go to the stub server held in
 * `server`, and `login`, `open`, `idle`, `waitFor` and `backTo` come from AppTestBase. The nested
 * Probe, Listener and Reply types give the tests hooks that no app screen offers. Every
 * registration and post goes through the one static bus.
 */
package com.bribeza.nonsense.ngt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.Market.Searcch.ChaoShiEvent;
import com.bribeza.nonsense.ngt.My.Setting.FeedBackActivity;
import com.bribeza.nonsense.ngt.My.Setting.MessageAdapter;
import com.bribeza.nonsense.ngt.My.Setting.MessageBean;
import com.bribeza.nonsense.ngt.Portfolio.PortFolioBean;
import com.bribeza.nonsense.ngt.Portfolio.PortFolioClickEvent;
import com.bribeza.nonsense.ngt.Utils.MoneyConvert;
import com.bribeza.nonsense.ngt.Utils.Permission;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.bribeza.nonsense.ngt.Utils.myProgressDialog;
import com.bribeza.nonsense.ngt.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.BaseServer.Upload.LsfbServerUpload;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer;

public class BaseLibraryTest extends AppTestBase {
    /**
     * Process-wide bus instance, fetched once; listeners registered here receive events posted
     * from any test code or app code.
     */
    private static final LsfbEvent BUS = LsfbEvent.getInstantiation();

    /** Makes the calls no app screen makes: four-layout setLayout, Resume(). */
    public static class Probe extends LsfbActivity {
        /**
         * Counts Resume callbacks; the first test expects 0 after opening and 1 after coming back
         * to the screen.
         */
        int resumes;

        public void initView() { // success, loading, empty, error
            // The test finds each of these four layouts inside the loading pager by one view id
            // that only that layout contains.
            setLayout(R.layout.commweb, R.layout.aty_tickling, R.layout.item_homepage, R.layout.mydialog);
        }

        public void initEvent() { }

        public void initData() { }

        /**
         * Replaces the base behaviour with a counter, so the test sees exactly when the base class
         * calls Resume.
         */
        @Override public void Resume() { resumes++; }
    }

    /** Records what the bus hands it; a click makes it unregister what is in drop. */
    public static class Listener {
        /**
         * Events in arrival order; tests check its size per listener and the type of the first
         * entry.
         */
        final List<Object> got = new ArrayList<>();
        /**
         * Thread that ran the timeout handler, compared with the main looper's thread to prove
         * delivery on the main thread.
         */
        Thread thread;
        /**
         * Empty by default so a click unregisters nothing; a test sets it to remove listeners
         * while the bus is still dispatching the click.
         */
        Object[] drop = {};

        /**
         * The bus picks the handler by its parameter type, so replies from BaseInternet land here
         * and never in the other two handlers.
         */
        @EventAnnotation public void onReply(Reply<?> e) { got.add(e); }

        @EventAnnotation public void onTimeout(ChaoShiEvent<String> e) {
            got.add(e);
            thread = Thread.currentThread();
        }

        @EventAnnotation public void onClick(PortFolioClickEvent<Integer> e) {
            got.add(e);
            for (Object o : drop) {
                // Unregistering from inside a handler, during the dispatch of this very event; the
                // bus test checks that later listeners are handled correctly.
                BUS.unregister(o);
            }
        }
    }

    /**
     * Bare subclass used both as the event handed to BaseInternet and as the object it posts back,
     * so tests can read code, message and data off it.
     */
    public static class Reply<T> extends BaseEvent<T> { }

    /**
     * Returns the page that holds a view: it climbs from the found view to the pager's direct
     * child, because visibility is set on the pages and not on inner views. If no view has the id,
     * v is null and the loop throws.
     */
    private static View pageWith(ViewGroup pager, int id) {
        View v = pager.findViewById(id);
        while (v.getParent() != pager) {
            v = (View) v.getParent();
        }
        return v;
    }

    private List<StubServer.Req> sent(String pathEnd) {
        // Requests the stub server recorded whose path ends with the given suffix, in the order
        // they arrived.
        return server.requests().stream().filter(r -> r.path.endsWith(pathEnd)).collect(Collectors.toList());
    }

    @Test
    public void activityLaysOutContentTitleBarResumesAndKeepsUserId() {
        Intent page = new Intent().putExtra("url", "http://api.example/index.php");
        WebActivity web = open(WebActivity.class, page);
        // The activity's own layout becomes the first child of the main content area, below the
        // title bar.
        View content = web.getMainContext().getChildAt(0);
        assertNotNull(content.findViewById(R.id.webview));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().height);
        // The title bar is 44 dp converted to pixels for the test density.
        assertEquals(DensityUtils.dp2px(web, 44), web.getTitleBar().getLayoutParams().height);

        Probe probe = open(Probe.class);
        // The probe screen gets a title bar of zero height.
        assertEquals(0, probe.getTitleBar().getLayoutParams().height);
        // The four layouts given to setLayout live in one loading pager, which replaces a plain
        // content view.
        ViewGroup pager = probe.loadingPager;
        assertSame(pager, probe.getMainContext().getChildAt(0));
        int[] ids = {R.id.atytickling_et, R.id.webview, R.id.item_homepag_text_title, R.id.mydialog_content};
        for (int id : ids) { // only the loading layout shows
            assertEquals(id == ids[0] ? View.VISIBLE : View.GONE, pageWith(pager, id).getVisibility());
        }
        assertEquals(0, probe.resumes);
        // Resume fires on returning to the screen, not on the first start.
        backTo(probe);
        assertEquals(1, probe.resumes);

        login("13800000001");
        Bundle saved = new Bundle();
        // Runs a full lifecycle while logged in so the user id is written into the saved bundle.
        Robolectric.buildActivity(WebActivity.class, page).setup().pause().saveInstanceState(saved).stop().destroy();
        Config.setUserId(null);
        // With the global id cleared, restoring from the bundle alone must bring back "1001".
        Robolectric.buildActivity(WebActivity.class, page).setup(saved).pause().stop().destroy();
        assertEquals("1001", Config.getUserId());
    }

    @Test
    public void pagerFragmentsLoadOnceShownAndHearEventsOnlyWhileShown() throws Exception {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Tab 4 is the research list and tab 5 the portfolio summary.
        pager.setCurrentItem(4); // shown before its view exists; tab 5 is made beside it, hidden
        idle();
        // The shown tab fetches its list exactly once, and the hidden neighbour fetches nothing
        // yet.
        waitFor(() -> sent("/act/otherlist").size() == 1);
        assertEquals(0, sent("/act/report").size());
        // The shown tab handles the click event by opening the web screen.
        BUS.post(new PortFolioClickEvent<>(7));
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(5); // made earlier, shown now
        idle();
        waitFor(() -> sent("/act/report").size() == 1);
        BUS.post(new PortFolioClickEvent<>(7));
        // Once tab 4 is hidden its handler no longer reacts, so nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        pager.setCurrentItem(7); // tab 4 loses its view
        idle();
        pager.setCurrentItem(4);
        idle();
        // Gives any background fetch time to reach the server before the counts are checked; both
        // stay at 1, so showing a page again does not reload it.
        Thread.sleep(300);
        idle();
        assertEquals(1, sent("/act/otherlist").size());
        assertEquals(1, sent("/act/report").size());
        BUS.post(new PortFolioClickEvent<>(7));
        // Shown again, tab 4 hears clicks again.
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eventBusPicksHandlerByTypeDeliversOnMainThreadAndSurvivesUnregistering() throws Exception {
        Listener a = new Listener(), b = new Listener(), c = new Listener();
        for (Listener l : Arrays.asList(a, b, c)) {
            BUS.register(l);
        }
        // Posting from a background thread; delivery is queued on the main looper.
        Thread poster = new Thread(() -> BUS.post(new ChaoShiEvent<>("x")));
        poster.start();
        poster.join();
        // Nothing arrives until the main looper runs.
        assertTrue(a.got.isEmpty());
        idle();
        for (Listener l : Arrays.asList(a, b, c)) {
            assertTrue(l.got.size() == 1 && l.got.get(0) instanceof ChaoShiEvent);
            assertSame(Looper.getMainLooper().getThread(), l.thread);
        }

        // a's click handler removes a and b during the dispatch.
        a.drop = new Object[]{a, b};
        BUS.post(new PortFolioClickEvent<>(1));
        // a handles the click first and unregisters b before its turn, so b misses it while c
        // still gets it: sizes 2, 1, 2.
        assertEquals(Arrays.asList(2, 1, 2), Arrays.asList(a.got.size(), b.got.size(), c.got.size()));
        BUS.post(new ChaoShiEvent<>("y"));
        // Only c is still registered, so only its count rises, to 3.
        assertEquals(Arrays.asList(2, 1, 3), Arrays.asList(a.got.size(), b.got.size(), c.got.size()));
    }

    @Test
    public void injectionPutsLayoutUnderTitleBarAndAdaptersRecycleAndOffsetRows() {
        login("13800000001");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // The screen's own layout is injected into the main content area.
        assertNotNull(feedback.getMainContext().findViewById(R.id.atytickling_et));
        type(feedback, R.id.atytickling_et, "很好用");
        click(feedback, R.id.atytickling_but_submit);
        // Waits until the stub server has stored the submitted feedback.
        waitFor(() -> server.feedback().size() == 1);
        assertEquals("很好用", server.feedback().get(0).get("content"));

        Application app = RuntimeEnvironment.getApplication();
        // Gson reads this lenient JSON with unquoted keys and single quotes; the first row has no
        // time.
        MessageBean.MenuBean[] rows = new Gson().fromJson("[{content:'一'},{content:'二',time:'t2'}]", MessageBean.MenuBean[].class);
        MessageAdapter adapter = new MessageAdapter(app, R.layout.item_homepage, Arrays.asList(rows));
        ListView list = new ListView(app);
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, list);
        assertEquals("一", text(row, R.id.item_homepag_text_title));
        assertSame(row, adapter.getView(1, row, list)); // the recycled row keeps its holder
        assertEquals("二", text(row, R.id.item_homepag_text_title));
        assertEquals("t2", text(row, R.id.item_homepag_text_time));

        // convert is called for each data item; headers are bound without it.
        CommonRecycAdapter<String> recyc = new CommonRecycAdapter<String>(app, new ArrayList<>(Arrays.asList("a", "b", "c")), R.layout.item_homepage) {
            @Override
            public void convert(ViewHolderRecyc holder, String s) {
                holder.setText(R.id.item_homepag_text_title, s);
                holder.setVisible(R.id.item_homepag_text_time, false);
            }
        };
        // One header plus three items gives an item count of 4.
        recyc.addHeaderView(R.layout.mydialog);
        assertEquals(4, recyc.getItemCount());
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        // Position 0 is the header, so its view type inflates the header layout.
        ViewHolderRecyc header = recyc.onCreateViewHolder(parent, recyc.getItemViewType(0));
        recyc.onBindViewHolder(header, 0);
        assertNotNull(header.getView(R.id.mydialog_content));
        // Adapter position 3 is data index 2, that is "c".
        ViewHolderRecyc item = recyc.onCreateViewHolder(parent, recyc.getItemViewType(3));
        recyc.onBindViewHolder(item, 3);
        assertEquals("c", text(item.itemView, R.id.item_homepag_text_title));
        assertEquals(View.GONE, item.getView(R.id.item_homepag_text_time).getVisibility());
        // One-element array so the anonymous observer can write a result back.
        int[] removedAt = {-1};
        recyc.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { removedAt[0] = start; }
        });
        recyc.removeItem(0); // list index 0 is adapter position 1, after the header
        assertEquals(1, removedAt[0]);
        // After the removal "b" is the first data item.
        assertEquals("b", recyc.getItem(0));
    }

    @Test
    public void baseInternetReportsNoNetworkAndBadJsonAndRequestsCarryToken() throws Exception {
        Listener replies = new Listener();
        BUS.register(replies);
        // Returns a page that is not JSON, so parsing fails.
        String html = "http://api.example/index.php/Index/index/act/incontent/id/7";
        String closed = "http://127.0.0.1:1/index.php"; // nothing listens there
        // Each Reply is handed in as the event to post back; the test then reads its code, message
        // or data.
        Reply<Object> badJson = new Reply<>(), offline = new Reply<>(), badDef = new Reply<>(), offDef = new Reply<>();
        Reply<Object> listOffline = new Reply<>(), notList = new Reply<>(), missing = new Reply<>();
        BaseInternet net = new BaseInternet();
        HashMap<String, String> none = new HashMap<>();
        net.getData(html, none, PortFolioBean.class, badJson, false);
        net.getData(closed, none, PortFolioBean.class, offline, false);
        // Casting to IEvent picks the other overload, which reports the outcome through a DefEvent
        // in the reply's data instead of through the reply's own code.
        net.getData(html, none, PortFolioBean.class, (IEvent) badDef, false);
        net.getData(closed, none, PortFolioBean.class, (IEvent) offDef, false);
        // A type token for a list of beans, so the helper parses a JSON array.
        java.lang.reflect.Type beans = new com.google.gson.reflect.TypeToken<List<PortFolioBean>>() { }.getType();
        net.getData(closed, none, beans, (IEvent) listOffline, false, "list");
        net.getData("http://api.example/index.php/Index/member/act/memsys", none, beans, (IEvent) notList, false); // an object, not a list
        net.getData("http://api.example/index.php/Index/index/act/none", none, PortFolioBean.class, missing, false); // 404
        // All seven calls end in one reply each, success or failure.
        waitFor(() -> replies.got.size() == 7);
        // In the DefEvent form, -1 means no network and -2 means the body could not be parsed.
        assertEquals(-1, ((DefEvent) listOffline.getData()).getCode());
        assertEquals(-2, ((DefEvent) notList.getData()).getCode());
        // A 404 counts as a network error, not a JSON error.
        assertEquals(BaseInternet.MSGCODE_NETERROR, missing.getCode());
        assertEquals(BaseInternet.MSGCODE_JSONERROR, badJson.getCode());
        assertEquals(BaseInternet.MSGCODE_NETERROR, offline.getCode());
        assertEquals("没有网络", offline.getMsg());
        assertEquals(-2, ((DefEvent) badDef.getData()).getCode());
        DefEvent off = (DefEvent) offDef.getData();
        assertEquals(-1, off.getCode());
        assertEquals("没有网络", off.getMsg());

        login("13800000001");
        HashMap<String, String> params = new HashMap<>(Collections.singletonMap("type", "2"));
        // The token depends on the current minute, so the minute is taken before and after the
        // calls.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String before = minute.format(new Date());
        // The last flag is false here, so no userId is added; the POST below passes true.
        net.getData_Get("http://api.example/index.php/Index/index/act/otherlist", params, PortFolioBean.class, new Reply<>(), false);
        net.getData("http://api.example/index.php/Index/member/act/info", params, PortFolioBean.class, new Reply<>(), true);
        waitFor(() -> replies.got.size() == 9);
        StubServer.Req get = sent("/otherlist").get(0), post = sent("/info").get(0);
        assertEquals("GET", get.method);
        assertEquals("2", get.query.get("type"));
        // The token is 32 lowercase hex digits, and a times parameter always travels with it.
        assertTrue(get.query.get("token").matches("[0-9a-f]{32}") && get.query.containsKey("times"));
        assertFalse(get.query.containsKey("userId"));
        assertEquals("1001", post.query.get("userId"));
        String token = post.query.get("token");
        // Expected token is MD5 of MD5 of "ngt", the minute, "lsfb", the action name "info", "-"
        // and the user id; for a minute m that is MD5(MD5("ngt" + m + "lsfbinfo-1001")). Either
        // minute is accepted in case the clock turned between the two reads.
        assertTrue(Stream.of(before, minute.format(new Date())).anyMatch(m -> token.equals(MD5.GetMD5Code(MD5.GetMD5Code("ngt" + m + "lsfbinfo-1001")))));

        String[][] uploaded = new String[2][]; // two uploads at once: each caller hears its own
        LsfbServerUpload.server(RuntimeEnvironment.getApplication(), Collections.singletonList(File.createTempFile("head", ".png")), r -> uploaded[0] = r);
        LsfbServerUpload.server(RuntimeEnvironment.getApplication(), Collections.singletonList(File.createTempFile("head", ".jpg")), r -> uploaded[1] = r);
        waitFor(() -> uploaded[0] != null && uploaded[1] != null);
        // Each callback gets a result whose first entry ends with its own file's extension, so the
        // two concurrent replies are not swapped.
        assertTrue(uploaded[0][0].endsWith(".png") && uploaded[1][0].endsWith(".jpg"));
        // Clears the stub server's upload folder so stored files do not pile up between runs.
        for (File f : server.uploadDir().toFile().listFiles()) {
            f.delete();
        }
        offline(); // a failed upload is reported
        LsfbServerUpload.server(RuntimeEnvironment.getApplication(), Collections.singletonList(File.createTempFile("head", ".png")), r -> { });
        // The failure shows as a toast, not through the callback.
        waitForToast("上传失败");
    }

    @Test
    public void configValidMd5MoneyLevelsDialogPermissionAndWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty id reads back as null and counts as logged out.
        Config.setUserId("");
        assertNull(Config.getUserId());
        assertFalse(Valid.isLogin());
        Config.setUserId("1002");
        // The id is stored in the "share_data" preferences under "userid".
        assertEquals("1002", app.getSharedPreferences("share_data", 0).getString("userid", null));
        assertTrue(Valid.isLogin());

        assertTrue(Valid.phone("13800000001") && Valid.noNull(" a "));
        // Ten digits, twelve digits, a leading 2, a letter and null are all rejected.
        for (String bad : new String[]{"1380000000", "138000000012", "23800000001", "1380000000a", null}) {
            assertFalse(bad, Valid.phone(bad));
        }
        // noNull trims first, so blanks alone fail while " a " passes.
        assertFalse(Valid.noNull("  "));
        TextView one = new TextView(app), two = new TextView(app);
        one.setText("abc");
        two.setText("abc");
        assertTrue(Valid.isEquals(one, two));
        two.setText("abd");
        assertFalse(Valid.isEquals(one, two));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.GetMD5Code("123456"));

        // Below ten thousand the amount keeps its digits; 123456 is 12.3456 wan, shown as 12.35;
        // 123456789 is 1.23456789 yi, shown as 1.23; thirteen digits give an empty string.
        assertEquals("1234元", MoneyConvert.MoneyConvert("1234"));
        assertEquals("12.35万", MoneyConvert.MoneyConvert("123456"));
        assertEquals("1.23亿", MoneyConvert.MoneyConvert("123456789"));
        assertEquals("", MoneyConvert.MoneyConvert("1234567890123"));
        // Indexed by level + 1: levels 0 to 5 have names, while -1 and 6 give an empty string.
        String[] levels = {"", "注册会员", "白金会员", "铂金会员", "翡翠会员", "钻石会员", "皇冠会员", ""};
        for (int lv = -1; lv <= 6; lv++) {
            assertEquals(levels[lv + 1], UserParameter.getLevelName(lv));
        }

        WXEntryActivity wx = open(WXEntryActivity.class);
        // The simple class name, with no package.
        assertEquals("WXEntryActivity", MoneyConvert.getActivityName(wx));
        Listener timeouts = new Listener();
        BUS.register(timeouts);
        myProgressDialog progress = new myProgressDialog(wx, "加载中", 2);
        progress.showdialog();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Shown, then 1000 ms pass before it is hidden and shown again.
        main.idleFor(Duration.ofMillis(1000));
        progress.hidedialog(); // hidden early and shown again: the timeout counts from the new show
        progress.showdialog();
        main.idleFor(Duration.ofMillis(1900));
        // 1900 ms after the second show it is still up, and 200 ms later it has closed, so the
        // two-second timeout restarts with each show.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.idleFor(Duration.ofMillis(200));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
        // The timeout also posts a ChaoShiEvent whose data is "chaoshi".
        assertEquals("chaoshi", ((ChaoShiEvent<?>) timeouts.got.get(0)).getData());

        Permission permission = new Permission(wx);
        permission.GetCameraPermission();
        // Without the grant the flag stays false and the camera permission is requested.
        assertFalse(permission.isCamera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(wx).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        permission.GetCameraPermission();
        // After the grant the same call sets the flag.
        assertTrue(permission.isCamera);

        wx.onResp(new BaseResp());
        // A plain response with default fields is enough to finish the screen.
        assertTrue(wx.isFinishing());
    }
}
