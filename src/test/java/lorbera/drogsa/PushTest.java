package lorbera.drogsa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorbera.pharm.pharm.LoginTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void messagePostsANotification() throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Offer today").putExtra("title", "Pharm").putExtra("image_name", "");
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, message).create();
        service.startCommand(0, 1);
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        LoginTest.idleUntil(() -> shadowOf(manager).size() > 0);
        assertEquals(1, shadowOf(manager).size());
    }
}
