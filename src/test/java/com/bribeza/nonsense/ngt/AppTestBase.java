/*
 * Base for the Robolectric app tests. Before each test it starts and resets the stub server and
 * clears the stored user id and UserParameter.myBean. After each test it destroys every activity
 * it opened and unregisters all LsfbEvent subscribers, so nothing carries into the next test.
 * Helpers open activities through recorded controllers, follow started intents, drive views by id
 * or shown text, and wait with waitFor, which alternates running the main looper with short sleeps
 * so replies posted from network threads are delivered. A few helpers read private library fields
 * by reflection.
 */
package com.bribeza.nonsense.ngt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app behind the licence check (see TestApplication) against the stub server, reached
 * through the JVM proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set anew by startServer for each test; subclasses ask it for codes, member ids and records.
     */
    protected StubServer server;
    /**
     * Every activity opened through open, in order, so closeActivities can tear each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start();
        // Clears server records left by an earlier test.
        server.reset();
        Config.setUserId(null);
        UserParameter.myBean = null;
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                // Walks each activity through the end of its lifecycle in order.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // Runs work posted during teardown before subscribers are removed.
        idle();
        for (Object o : subscribers()) {
            // LsfbEvent is reached through a static instance, so subscribers left by this test's
            // activities would otherwise receive events in the next test.
            LsfbEvent.getInstantiation().unregister(o);
        }
    }

    private static List<?> subscribers() {
        try {
            java.lang.reflect.Field f = LsfbEvent.class.getDeclaredField("subscribers");
            f.setAccessible(true);
            // A copy is returned because unregister may change the list while the caller loops
            // over it.
            return new ArrayList<>((List<?>) f.get(LsfbEvent.getInstantiation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Opens the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second follow needs a
        // second start; reusing the intent passes its extras to the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(cls.getName()));
        return open(cls, next);
    }

    /** The user comes back to this activity: it pauses and resumes again. */
    protected void backTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // Only the matching activity is paused and resumed, which runs its onResume again;
                // idle then delivers what it posted.
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The start screen on the given tab. */
    protected MainActivity mainOnTab(int tab) {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(tab);
        // Lets the page change and any work it posted finish before the tab is used.
        idle();
        return main;
    }

    /** A pull on the list, as the library reports it: down reloads, up asks for more. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(PullToRefreshListView list, boolean up) {
        try {
            java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
            // Refreshing is switched off before the callback is called directly.
            list.setRefreshing(false);
            // With no two-way listener, the single listener gets onRefresh whatever up is.
            if (listener == null) {
                f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
                f.setAccessible(true);
                ((PullToRefreshBase.OnRefreshListener) f.get(list)).onRefresh(list);
            } else if (up) {
                listener.onPullUpToRefresh(list);
            } else {
                listener.onPullDownToRefresh(list);
            }
            idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image a Fresco view's controller asks for. */
    protected static String image(View root, int id) throws ReflectiveOperationException {
        Object controller = ((SimpleDraweeView) root.findViewById(id)).getController();
        java.lang.reflect.Field f = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        f.setAccessible(true);
        Object supplier = f.get(controller);
        // Searches the supplier's own fields for the first ImageRequest it holds and returns that
        // request's source URI; null when none is found.
        for (java.lang.reflect.Field captured : supplier.getClass().getDeclaredFields()) {
            captured.setAccessible(true);
            if (captured.get(supplier) instanceof ImageRequest) {
                return ((ImageRequest) captured.get(supplier)).getSourceUri().toString();
            }
        }
        return null;
    }

    /** The network goes down: nothing listens on the proxy port (StubServer.start() brings it back). */
    protected static void offline() {
        System.setProperty("http.proxyPort", "1");
        // Dropping pooled connections makes the next request connect afresh through the
        // unreachable port instead of reusing a live connection.
        com.zendatra.lsfbbasetemplate.net.HttpClient.client.connectionPool().evictAll();
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones need the clock moved, as
        // idleFor does in AccountTest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies arrive and be delivered on the main thread until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                // A timeout raises AssertionError, which is an Error and so passes the catch below
                // unwrapped.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // A short real sleep lets network threads post their replies before the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Checked exceptions from the condition are wrapped so callers need no throws clause.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    protected static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, with no key events; the view must be a TextView or the cast fails.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test.
        assertTrue(root.findViewById(id).performClick());
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view showing this text (a title-bar button, say). */
    protected static void clickText(View root, String text) {
        // The first match in a depth-first search from root is clicked.
        View view = withText(root, text);
        assertTrue("no view shows " + text, view != null && view.performClick());
    }

    protected static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** Rows the list view shows (its count, updated when the adapter notifies), header and footer left out. */
    protected static int rows(PullToRefreshListView list) {
        return rows(list.getRefreshableView());
    }

    protected static int rows(android.widget.ListView lv) {
        // Example: 12 adapter items plus one header and one footer give getCount 14 and 12 rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View withText(View view, String text) {
        // A view matches only if its whole text equals the given text; a parent is tested before
        // its children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected String login(String phone) {
        // Stores the phone's member id directly in Config, skipping the login screen, and returns
        // it.
        String mid = server.midOf(phone);
        Config.setUserId(mid);
        return mid;
    }
}
