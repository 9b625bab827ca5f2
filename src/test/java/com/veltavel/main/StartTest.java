/*
 * Drives a first launch of the app under Robolectric, with a fresh local server started before
 * each test and closed after it. AppDriver starts WelcomeActivity, and each follow() hands over
 * the screen launched next: the guide pager, whose last page clears the show-guide preference,
 * then AdvertisementActivity, then IndexActivity on its home tab. The test then checks that a city
 * the first run already has is present at once. It waits for a city that only the server supplies,
 * and checks that the stored mark id has left its default.
 */
package com.veltavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.main.activities.AdvertisementActivity;
import com.veltavel.main.activities.HomeActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MineActivity;
import com.veltavel.main.login.GuidViewPageActivity;
import com.veltavel.main.login.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The app starts from its launcher and reaches the home tabs with the server's base data stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheHomeTabsWithBaseDataStored() {
        app.start(WelcomeActivity.class);
        Activity guide = app.follow();
        assertTrue(guide instanceof GuidViewPageActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The guide has three pages, so index 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        // Every child with a click listener is clicked rather than one looked up by id. The
        // preference check below shows that a handler on the last page ends the guide.
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The default true comes back only when the key is absent, so false proves the guide wrote
        // the flag.
        assertFalse(SharedPrefsHelper.getBooleanOr(guide, UrlConstants.showGuideFirstKey, true));

        // The server has an advertisement today: the guide hands it on to its screen, which
        // moves on to the home tabs by itself.
        assertTrue(app.follow() instanceof AdvertisementActivity);
        Activity index = app.follow();
        assertTrue(index instanceof IndexActivity);
        assertEquals(IndexActivity.TAB_HOME, ((IndexActivity) index).getTabHost().getCurrentTabTag());
        assertTrue(app.openTab((IndexActivity) index, IndexActivity.TAB_HOME) instanceof HomeActivity);
        assertTrue(app.openTab((IndexActivity) index, IndexActivity.TAB_SETTING) instanceof MineActivity);

        // The cities of the first run come from the app's assets, the newer ones from the server.
        assertEquals("上海", TravelDatabase.getInstance().findCityByCode("SHA").getName());
        // The server's cities are stored some time after the home tabs open, so the lookup is
        // retried until it finds the code.
        app.waitUntil("the server's base data", () -> TravelDatabase.getInstance().findCityByCode("SYX") != null);
        assertEquals("三亚", TravelDatabase.getInstance().findCityByCode("SYX").getName());
        // The default "1" is returned only while nothing is stored, so "2" shows that the server's
        // mark id was saved.
        assertEquals("2", SharedPrefsHelper.getStringOr(RuntimeEnvironment.getApplication(), UrlConstants.markIdKey, "1"));
    }
}
