package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void splashSkipWithoutUserGoesToLogin() {
        NewSplashScreen splash = Robolectric.setupActivity(NewSplashScreen.class);
        splash.findViewById(R.id.btnSkip).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashPagerHasAPageForEachServerImage() throws Exception {
        LoginTest.server.addSplash("one.png", new byte[]{1});
        LoginTest.server.addSplash("two.png", new byte[]{2});
        NewSplashScreen splash = Robolectric.setupActivity(NewSplashScreen.class);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.pager);
        LoginTest.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void homeMenuReachesEachScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] ids = {R.id.btnOrder, R.id.btnMyOrder, R.id.btnNotification, R.id.btnProfile, R.id.btnHomeCare, R.id.btnRehab, R.id.btnAdult};
        Class<?>[] screens = {OrderMedicine.class, MyOrder.class, NotificationList.class, EditProfileActivity.class, HomeCare.class, Rehab.class, Adult_Product.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void productScreensShowTheirTables() {
        android.app.Activity[] screens = {Robolectric.setupActivity(HomeCare.class), Robolectric.setupActivity(Rehab.class),
                Robolectric.setupActivity(Adult_Product.class)};
        for (android.app.Activity screen : screens) {
            assertEquals(6, ((android.widget.ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
        }
    }
}
