package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void emptyListThenAMessageOpensItsView() throws Exception {
        NotificationList empty = Robolectric.setupActivity(NotificationList.class);
        LoginTest.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNodata).getVisibility());

        LoginTest.server.addMessage("Monsoon offer", "10% off on vitamins", "offer.png", new byte[]{1});
        NotificationList list = Robolectric.setupActivity(NotificationList.class);
        ListView messages = (ListView) list.findViewById(R.id.listview);
        LoginTest.idleUntil(() -> messages.getAdapter() != null);
        messages.getAdapter().getView(0, null, messages).performClick();
        NotificationView view = Robolectric.buildActivity(NotificationView.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Monsoon offer", ((TextView) view.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgDec).getVisibility());
    }

    @Test
    public void noServerSendsBackHome() throws Exception {
        LoginTest.server.stop();
        try {
            NotificationList list = Robolectric.setupActivity(NotificationList.class);
            assertEquals(MainActivity.class.getName(), LoginTest.waitForNext(list).getComponent().getClassName());
        } finally {
            LoginTest.server.start(URI.create(System.getProperty("pharm.base")).getPort());
        }
    }
}
