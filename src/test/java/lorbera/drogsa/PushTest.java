package lorbera.drogsa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lorbera.pharm.pharm.LoginTest;
import com.lorbera.pharm.pharm.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void homeScreenRegistersTheDeviceAndSavesItsToken() throws Exception {
        LoginTest.storeAddress(RuntimeEnvironment.getApplication(), LoginTest.registerUser("Dev", "9000000003"), "9000000003");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent registration = shadowOf(main).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
        SharedPreferences gcm = main.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        LoginTest.idleUntil(() -> gcm.contains("devicetokenGCM"));
        assertEquals(registration.getStringExtra("registration_id"), gcm.getString("devicetokenGCM", null));
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String[] texts = {"Offer today", "Shop closed Sunday"};
        for (int i = 0; i < texts.length; i++) {
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("message", texts[i]).putExtra("title", "Pharm").putExtra("image_name", "");
            Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
            int posted = i + 1;
            LoginTest.idleUntil(() -> shadowOf(manager).size() == posted);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(2, shadowOf(manager).size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            notification.contentIntent.send();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT), opened.getStringExtra("message"));
            assertEquals(opened.getStringExtra("message"), String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        }
    }
}
