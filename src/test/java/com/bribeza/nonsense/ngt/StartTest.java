package com.bribeza.nonsense.ngt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startScreenShowsAllTabs() {
        assertTrue(TestApplication.refused);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tablayout);
        assertEquals(8, tabs.getTabCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + tabs.getTabAt(i).getText());
        }
    }
}
