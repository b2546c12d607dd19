package com.bribeza.nonsense.ngt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: the shipped app refuses at its licence check; behind it, the start screen with all
 * tabs, each page making its first request. Prints what each page shows (the README's start
 * command runs this class).
 */
public class StartTest extends AppTestBase {
    private static final String[] FIRST_REQUEST = {"stocklist", "stocklist", "getList", "getList",
            "otherlist", "report", null, "info"};

    @Test
    public void shippedAppRefusesAtLicenceCheck() {
        assertTrue(TestApplication.refused);
    }

    @Test
    public void startScreenShowsEveryTabAndItsPage() {
        login("13800000001");
        MainActivity main = open(MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tablayout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(8, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            idle();
            final String path = FIRST_REQUEST[i];
            if (path != null) {
                waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith(path)));
            }
            StringBuilder shown = new StringBuilder();
            texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView(), shown);
            System.out.println("== " + tabs.getTabAt(i).getText() + " ==" + shown);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
