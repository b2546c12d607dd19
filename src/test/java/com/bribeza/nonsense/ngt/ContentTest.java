/*
 * Drives the app's content screens through MainActivity and its pager against the stub server:
 * research lists gated by member level, the portfolio summary and a plan's stocks, edition tabs,
 * day and month rankings with a background poller, rise and drop lists, and the quote screen. In
 * these tests tabs 0 and 1 are the rankings, 2 and 3 the rise and drop lists, 4 the research list,
 * 5 the portfolio summary, 6 the editions and 7 the My tab. The helpers bind rows through the
 * adapter, read the stub server's recorded requests by path and parameter, and reach private
 * fragment fields by reflection to see whether a poller is running. Several tests switch the
 * server offline, restart it or empty its lists part-way, and later steps rely on that state.
 */
package com.bribeza.nonsense.ngt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bribeza.nonsense.ngt.Login.LoginActivity;
import com.bribeza.nonsense.ngt.Market.MarketInfo.MarketInfoActivity;
import com.bribeza.nonsense.ngt.Portfolio.PortFolioActivity;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.CrownFragment;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.StockStedailsActivity;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stubserver.StubServer;

/** Content: lists by level, plans and their stocks, editions, rankings, rise/drop lists, quotes. */
public class ContentTest extends AppTestBase {
    /**
     * View ids of one market row in order: name, code, opening price, current price, change
     * button.
     */
    private static final int[] RANK_ROW = {R.id.itm_markt_text_titl, R.id.itm_markt_text_code,
            R.id.item_market_text_startNumber, R.id.item_market_text_nowNumber, R.id.item_market_but_fluctuation};

    /**
     * Relies on getItem returning the fragment in use for that tab, since its view and private
     * fields are read.
     */
    private static Fragment fragment(MainActivity main, int tab) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItem(tab);
    }

    private static View page(MainActivity main, int tab) {
        return fragment(main, tab).getView();
    }

    private static void show(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab);
        // Runs the main looper so the page switch and its visibility callbacks take effect.
        idle();
    }

    private static PullToRefreshListView ptr(View root, int id) {
        return (PullToRefreshListView) root.findViewById(id);
    }

    private static ListView list(Activity screen) {
        // The list inside a screen's pull-to-refresh view, found through the window's decor view.
        return ptr(screen.getWindow().getDecorView(), R.id.atyinformation_list).getRefreshableView();
    }

    /** Row i as the adapter binds it (rows carry their own click listener). */
    private static View row(ListView lv, int i) {
        // Data index i shifted past any header rows; a null convertView makes a fresh row each
        // call, with its click listener bound.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static List<String> column(ListView lv, int id) {
        // One text per data row, in adapter order.
        return IntStream.range(0, rows(lv)).mapToObj(i -> text(row(lv, i), id)).collect(Collectors.toList());
    }

    private static List<String> texts(View root, int... ids) {
        return IntStream.of(ids).mapToObj(id -> text(root, id)).collect(Collectors.toList());
    }

    private static Object get(Object o, Class<?> cls, String name) throws Exception {
        // getDeclaredField looks only at the exact class given, not at superclasses.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private List<String> asked(String path, String key) {
        // Value of one parameter for each matching request, oldest first.
        return server.requests().stream().filter(r -> r.path.endsWith(path)).map(r -> r.param(key)).collect(Collectors.toList());
    }

    private static boolean polling(Fragment f) throws Exception {
        // The fragment's poller thread is stored in a field named "thread", and its "run" flag
        // tells whether the loop keeps polling.
        Object thread = get(f, f.getClass(), "thread");
        return (Boolean) get(thread, thread.getClass(), "run");
    }

    private static int style(View row) {
        // Resource id the change button's background came from, which tells rising rows from
        // falling ones.
        return shadowOf(row.findViewById(R.id.item_market_but_fluctuation).getBackground()).getCreatedFromResId();
    }

    private static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mydialog_content);
    }

    private static String url(Activity web) {
        return web.getIntent().getStringExtra("url");
    }

    @Test
    public void researchListPagesAndOpensRowsByMemberLevel() throws Exception {
        login("13800000001"); // lv 2, kept from an earlier run: the start screen loads the member
        MainActivity main = mainOnTab(4);
        waitFor(() -> UserParameter.myBean != null);
        PullToRefreshListView list = ptr(page(main, 4), R.id.atyinformation_list);
        ListView lv = list.getRefreshableView();
        // The first page holds five rows, a pull-up loads a sixth, a second pull-up finds nothing
        // more, and a pull-down reloads only the first page.
        waitFor(() -> rows(lv) == 5);
        assertEquals(asList("演示行业周度观察", "示例银行季度点评", "样本能源深度报告", "范例电子跟踪点评", "测试医药研究简报"),
                column(lv, R.id.aty_information_title));
        pull(list, true);
        waitFor(() -> rows(lv) == 6);
        pull(list, true);
        waitForToast("没有跟多数据");
        assertFalse(list.isRefreshing());
        pull(list, false);
        waitFor(() -> rows(lv) == 5 && !list.isRefreshing());

        row(lv, 4).performClick(); // level 2
        assertTrue(url(follow(main, WebActivity.class)).endsWith("/incontent/id/5"));
        row(lv, 2).performClick(); // level 3
        // A row above the member's level opens an upgrade dialog naming both levels instead of the
        // content.
        assertTrue(dialogText().startsWith("您当前的等级是：铂金会员 ，该内容是翡翠会员VIP会员等级资讯"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // The dialog button places a call to the contact number from the server.
        assertEquals(Intent.ACTION_CALL + " tel:000-00000000", call.getAction() + " " + call.getDataString());

        offline(); // a failed reload keeps the rows
        pull(list, false);
        waitForToast("查询失败，请稍后再试");
        assertEquals(5, rows(lv));
        // Brings the stub server back after the offline step.
        StubServer.start();

        server.emptyLists(); // no rows and no contacts from here on
        // Clears the earlier toast with the same text so the wait below sees a new one.
        ShadowToast.reset();
        pull(list, false);
        waitForToast("没有跟多数据");
        assertEquals(0, rows(lv));

        show(main, 5); // the same member, still without the My tab, opens a plan's stocks
        waitFor(() -> "稳健基金组合".equals(text(page(main, 5), R.id.aty_crown_stock_text_jijin_intro)));
        click(page(main, 5), R.id.aty_crown_stock_jijin);
        StockStedailsActivity details = follow(main, StockStedailsActivity.class);
        // Waits for the three stocks and for the analyst-contact request carrying a kid.
        waitFor(() -> rows((ListView) details.findViewById(R.id.aty_stock_details_listview)) == 3 && !asked("memkfs", "kid").isEmpty());
        Thread.sleep(300); // the analyst's contact is refused (202)
        idle();
        clickText(details, "投诉");
        // With no contact loaded, the complaint tap shows a toast and places no call.
        assertEquals("客服电话获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portfolioSummaryFillsPlansAndBannerAndOpensThem() throws Exception {
        login("13800000001");
        MainActivity main = mainOnTab(5);
        View page = page(main, 5);
        waitFor(() -> "稳健基金组合".equals(text(page, R.id.aty_crown_stock_text_jijin_intro)));
        assertEquals(asList("12.5%", "稳定增长组合", "8.3%", "保守收益组合", "5.1%"), texts(page,
                R.id.aty_crown_stock_text_jijin_earnings, R.id.aty_crown_stock_text_wending_intro,
                R.id.aty_crown_stock_text_wending_earnings, R.id.aty_crown_stock_text_baoshou_intro,
                R.id.aty_crown_stock_text_baoshou_earnings));
        assertEquals("http://api.example/Public/images/banner.png", image(page, R.id.aty_Portfolio_img_titlebar));
        int[] plans = {R.id.aty_crown_stock_jijin, R.id.aty_crown_stock_wending, R.id.aty_crown_stock_baoshou};
        // Plan i opens the stock details with type i + 1.
        for (int i = 0; i < 3; i++) {
            click(page, plans[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(StockStedailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("type"));
        }
        click(page, R.id.aty_Portfolio_img_titlebar);
        // The banner opens its linked page in the web screen.
        assertEquals("http://api.example/index.php/Index/index/act/incon/id/9", url(follow(main, WebActivity.class)));
    }

    @Test
    public void planStocksComplainAndConsultAfterRealLogin() throws Exception {
        try { // as registration does; the stand-in keeps chat accounts for the whole process
            EMChatManager.getInstance().createAccountOnServer("13800000003", "123456");
        } catch (EaseMobException alreadyMade) {
            // An account already made in an earlier run is accepted.
            assertEquals(EMChatManager.USER_ALREADY_EXIST, alreadyMade.getErrorCode());
        }
        MainActivity main = mainOnTab(7);
        // Not yet logged in, so this entry on the My tab leads to the login screen.
        click(main, R.id.atymine_text_set);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.actlogin_et_account, "13800000003"); // lv 5
        type(login, R.id.actlogin_et_password, "123456");
        click(login, R.id.atylogin_btn_submit);
        // A successful login finishes the login screen.
        waitFor(login::isFinishing);
        backTo(main);
        waitFor(() -> UserParameter.myBean != null);
        show(main, 5);
        waitFor(() -> "稳健基金组合".equals(text(page(main, 5), R.id.aty_crown_stock_text_jijin_intro)));
        // Lets the complaint tap place a call without a permission prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page(main, 5), R.id.aty_crown_stock_jijin);
        StockStedailsActivity details = follow(main, StockStedailsActivity.class);
        ListView lv = (ListView) details.findViewById(R.id.aty_stock_details_listview);
        waitFor(() -> rows(lv) == 3);
        assertEquals("12.5%", text(details, R.id.aty_stock_details_shouyi));
        assertEquals("基金方案：精选成长，追求较高收益。", text(details, R.id.aty_stock_details_jianjie));
        assertEquals(asList("样本能源", "范例电子", "示例银行"), column(lv, R.id.aty_stock_setails_stock_name));
        // Row 0 joins the analyst's licence number and investment view.
        assertEquals("证券从业资格编号：S0000000000001 投资理念：价值投资，长期持有",
                text(row(lv, 0), R.id.aty_stock_setails_text_id) + " " + text(row(lv, 0), R.id.aty_stock_setails_text_intro));
        waitFor(() -> { // tapped again until the analyst's phone (memkfs) has arrived
            clickText(details, "投诉");
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000001", call.getAction() + " " + call.getDataString());
        row(lv, 1).performClick();
        // A stock row opens its article in the web screen.
        assertTrue(url(follow(details, WebActivity.class)).endsWith("/incontent/id/4"));
        click(details, R.id.aty_stock_details_zixun);
        Activity chat = follow(details, com.bribeza.nonsense.ngt.helpdeskdemo.ui.LoginActivity.class);
        // The chat screen reports the consultation type and the logged-in account once connected.
        waitFor(() -> text(chat, R.id.helpdesk_text_state).equals("已连接客服，咨询类型：1，账号：13800000003"));
    }

    @Test
    public void editionsTabShowsFiveEditionPages() {
        MainActivity main = mainOnTab(6);
        TabLayout tabs = (TabLayout) page(main, 6).findViewById(R.id.tablayout_portfolio);
        ViewPager inner = (ViewPager) page(main, 6).findViewById(R.id.viewpage_portfolio);
        assertEquals(asList("皇冠版", "钻石版", "翡翠版", "铂金版", "白银版"), IntStream.range(0, tabs.getTabCount())
                .mapToObj(i -> tabs.getTabAt(i).getText().toString()).collect(Collectors.toList()));
        for (int i = 0; i < 5; i++) {
            // Selecting tab i must move the inner pager to page i and show a CrownFragment there.
            tabs.getTabAt(i).select();
            idle();
            Fragment edition = ((FragmentPagerAdapter) inner.getAdapter()).getItem(inner.getCurrentItem());
            assertTrue(inner.getCurrentItem() == i && edition instanceof CrownFragment && edition.getView().isShown());
        }
    }

    @Test
    public void rankingsFillReloadAndPollOnlyWhileShown() throws Exception {
        MainActivity main = mainOnTab(0);
        PullToRefreshListView dayList = ptr(page(main, 0), R.id.aty_ranking_listview);
        ListView day = dayList.getRefreshableView();
        // The day ranking starts with eight rows.
        waitFor(() -> rows(day) == 8);
        // The change matches the prices: (45.60 - 43.20) / 43.20 = 5.56%.
        assertEquals(asList("范例电子", "300001", "43.20", "45.60", "+5.56%"), texts(row(day, 0), RANK_ROW));
        assertEquals("测试医药 -3.38%", text(row(day, 7), RANK_ROW[0]) + " " + text(row(day, 7), RANK_ROW[4]));
        pull(dayList, false);
        waitFor(() -> !dayList.isRefreshing());
        // After a reload the shown day page is polling.
        assertTrue(polling(fragment(main, 0)));

        show(main, 1);
        // Hiding the day page stops its poller.
        assertFalse(polling(fragment(main, 0)));
        ListView month = ptr(page(main, 1), R.id.aty_ranking_listview).getRefreshableView();
        waitFor(() -> rows(month) == 8);
        // Month row: (45.60 - 40.10) / 40.10 = 13.72%.
        assertEquals(asList("范例电子", "300001", "40.10", "45.60", "+13.72%"), texts(row(month, 0), RANK_ROW));
        assertTrue(polling(fragment(main, 1)));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing the activity stops the shown page's poller as well.
        assertFalse(polling(fragment(main, 1)));
        // Position of the last day-list request (type 0) before the screen comes back.
        int before = asked("stocklist", "type").lastIndexOf("0");
        backTo(main);
        assertTrue(polling(fragment(main, 1)));
        // Only the shown month page resumes polling.
        assertFalse(polling(fragment(main, 0))); // the hidden day page neither polls nor fetches
        assertEquals(before, asked("stocklist", "type").lastIndexOf("0"));

        server.emptyLists(); // reloads with no rows still end the pull
        PullToRefreshListView monthList = ptr(page(main, 1), R.id.aty_ranking_listview);
        pull(monthList, false);
        waitFor(() -> !monthList.isRefreshing());
        show(main, 0);
        pull(dayList, false);
        waitFor(() -> !dayList.isRefreshing());
    }

    @Test
    public void riseAndDropListsShowEachStockOnceAndOpenQuoteOrLogin() throws Exception {
        MainActivity main = mainOnTab(2);
        PullToRefreshListView rise = ptr(page(main, 2), R.id.listview);
        ListView lv = rise.getRefreshableView();
        // The poller and initData each request once.
        waitFor(() -> asked("getList", "type").size() == 2 && rows(lv) == 4); // poller's and initData's
        pull(rise, false);
        waitFor(() -> !rise.isRefreshing());
        assertEquals(asList("300001", "600002", "000001", "600000"), column(lv, R.id.itm_markt_text_code));
        assertEquals(asList("+5.56%", "+3.93%", "+1.65%", "+1.16%"), column(lv, R.id.item_market_but_fluctuation));
        // Rising rows use the aty_markt_button background.
        assertEquals(R.drawable.aty_markt_button, style(row(lv, 0)));

        row(lv, 0).performClick();
        // A guest tapping a row is sent to login instead of the quote.
        follow(main, LoginActivity.class);
        login("13800000001");
        row(lv, 0).performClick();
        // The quote screen gets the exchange prefix plus the code, here "sz" and 300001.
        assertEquals("sz300001", follow(main, MarketInfoActivity.class).getIntent().getStringExtra("code"));
        backTo(main); // back from the quote: only the shown list reloads
        waitFor(() -> asked("getList", "type").size() == 4 && rows(lv) == 4);
        // The hidden drop list is never requested.
        assertFalse(asked("getList", "type").contains("hs_drop"));

        show(main, 3);
        ListView drop = ptr(page(main, 3), R.id.listview).getRefreshableView();
        waitFor(() -> rows(drop) == 3);
        assertEquals(asList("-3.38%", "-1.92%", "-1.54%"), column(drop, R.id.item_market_but_fluctuation));
        // Falling rows use the aty_markt_buttong background.
        assertEquals(R.drawable.aty_markt_buttong, style(row(drop, 2)));
    }

    @Test
    public void quoteShowsTheGivenSymbolOrTheServiceMessage() {
        login("13800000001");
        MainActivity main = mainOnTab(3);
        ListView drop = ptr(page(main, 3), R.id.listview).getRefreshableView();
        waitFor(() -> rows(drop) == 3);
        row(drop, 0).performClick();
        MarketInfoActivity info = follow(main, MarketInfoActivity.class);
        waitFor(() -> text(info, R.id.atymarketinfo_text_name).equals("测试医药(sz000002)"));
        // 31.40 against a previous close of 32.50 is -1.10, and -1.10 / 32.50 = -3.38%.
        assertEquals("31.40 -1.10 (-3.38%)", text(info, R.id.atymarketinfo_text_price) + " " + text(info, R.id.atymarketinfo_text_increase));
        assertTrue(text(info, R.id.atymarketinfo_text_detail).contains("昨收 32.50  最高"));
        MarketInfoActivity unknown = open(MarketInfoActivity.class, new Intent().putExtra("code", "sz999999"));
        // An unknown code shows the service's message in place of the name.
        waitFor(() -> text(unknown, R.id.atymarketinfo_text_name).equals("股票代码不存在"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void myTabListsLoadTheirTypeAndAskForAnEmptyPageAgain() throws Exception {
        MainActivity main = mainOnTab(7);
        int[] entries = {R.id.atymine_ln_tzzh, R.id.atymine_ln_jjkp, R.id.atymine_ln_cjzx, R.id.atymine_ln_dsll};
        String[] firsts = {"稳健基金组合说明", "新手入门：认识K线", "年度策略展望", "会员专享内参"};
        Activity screen = null;
        for (int i = 0; i < 4; i++) {
            click(page(main, 7), entries[i]);
            ListView lv = list(screen = follow(main, PortFolioActivity.class));
            waitFor(() -> rows(lv) == 2);
            assertEquals(firsts[i], text(row(lv, 0), R.id.aty_information_title));
        }
        // The four entries load list types 3, 4, 5 and 10, in click order.
        assertEquals(asList("3", "4", "5", "10"), asked("otherlist", "type"));
        PullToRefreshListView last = ptr(screen.getWindow().getDecorView(), R.id.atyinformation_list);
        pull(last, true);
        waitForToast("没有更多数据");
        pull(last, true);
        waitFor(() -> asked("otherlist", "page").size() == 6 && !last.isRefreshing());
        pull(last, false);
        waitFor(() -> asked("otherlist", "page").size() == 7 && !last.isRefreshing());
        // Requests 4 to 6 are two load-more asks for page 1 and a reload of page 0; an empty page
        // does not move the page counter on.
        assertEquals(asList("1", "1", "0"), asked("otherlist", "page").subList(4, 7));
        assertEquals(2, rows(last.getRefreshableView()));
        offline(); // a failed load-more asks for the same page next time
        pull(last, true);
        waitForToast("查询失败，请稍后再试");
        StubServer.start();
        pull(last, true);
        waitFor(() -> asked("otherlist", "page").size() == 8);
        // After the failure the next load-more still asks for page 1.
        assertEquals("1", asked("otherlist", "page").get(7));
    }

    @Test
    public void guestAndLevelZeroMemberGetUpgradeDialogAndRefusals() throws Exception {
        MainActivity main = mainOnTab(7);
        click(page(main, 7), R.id.atymine_ln_dsll);
        PortFolioActivity guest = follow(main, PortFolioActivity.class);
        waitFor(() -> rows(list(guest)) == 2);
        row(list(guest), 1).performClick(); // level 0
        assertTrue(url(follow(guest, WebActivity.class)).endsWith("/incontent/id/16"));
        row(list(guest), 0).performClick(); // level 5
        // A guest's level shows as 游客 in the upgrade dialog.
        assertTrue(dialogText().startsWith("您当前的等级是：游客,该内容是皇冠会员VIP会员等级资讯"));

        login("13800000002"); // lv 0
        backTo(main);
        waitFor(() -> UserParameter.myBean != null);
        click(page(main, 7), R.id.atymine_ln_cjzx);
        PortFolioActivity member = follow(main, PortFolioActivity.class);
        waitFor(() -> rows(list(member)) == 2);
        row(list(member), 1).performClick(); // level 1
        assertTrue(dialogText().startsWith("您当前的等级是：注册会员 ，该内容是白金会员VIP会员等级资讯"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btm).performClick();
        Intent call = shadowOf(member).getNextStartedActivity();
        // Only the call scheme is checked, since the server gives no contact number here.
        assertEquals(Intent.ACTION_CALL + " tel", call.getAction() + " " + call.getScheme());

        show(main, 5); // code 2002 for the plans and for a plan's stocks
        waitForToast("对不起，您还没有权限进入这里");
        // Refused plans leave the intro text empty.
        assertEquals("", text(page(main, 5), R.id.aty_crown_stock_text_jijin_intro));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page(main, 5), R.id.aty_crown_stock_wending);
        StockStedailsActivity details = follow(main, StockStedailsActivity.class);
        waitForToast("您还没有权限进入这里");
        // A refused plan's stocks leave the list empty.
        assertEquals(0, rows((ListView) details.findViewById(R.id.aty_stock_details_listview)));

        show(main, 7);
        // Logging out from the My tab makes the user a guest again.
        click(page(main, 7), R.id.aty_set_btn_exit);
        show(main, 5);
        click(page(main, 5), R.id.aty_crown_stock_jijin); // a guest opens a plan's stocks
        follow(main, StockStedailsActivity.class);
        waitForToast("查询失败，请稍后再试");
    }

    @Test
    public void pollerRunsAgainWhenPageIsShownAfterItStopped() throws Exception {
        MainActivity main = mainOnTab(0);
        Fragment day = fragment(main, 0);
        // Keeps the poller thread that runs now, to compare it with the one found after the page
        // is shown again.
        Thread poller = (Thread) get(day, day.getClass(), "thread");
        show(main, 1);
        poller.interrupt(); // its 15 s sleep ends, as it would while the page stays hidden
        poller.join(5000);
        // The old poller has ended.
        assertFalse(poller.isAlive());
        show(main, 0);
        Thread now = (Thread) get(day, day.getClass(), "thread");
        // Showing the page again puts a new live thread in the field with its run flag set.
        assertTrue(now.isAlive() && polling(day));
    }
}
