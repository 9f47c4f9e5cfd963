/*
 * Robolectric tests of registration, login and password recovery against a PharmServer. That
 * server starts once per run unless the pharm.base property already names one. The static helpers
 * are shared with other tests: idleUntil drives the main looper until a condition holds,
 * waitForNext and toastAfter wait for the screen's reaction, and registerUser and storeAddress
 * prepare a user without the screens.
 */
package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import pharm.server.PharmServer;

/**
 * Robolectric runs the activities on the JVM, and their background tasks finish through the
 * shadowed main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The server the tests started, or null when pharm.base points at one started outside. */
    public static PharmServer server;

    /** Util.Constant reads pharm.base once, so one server serves every test of the run. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Tests that call this again find the property set and reuse the first server.
        if (System.getProperty("pharm.base") == null) {
            server = new PharmServer();
            // The string start returns becomes pharm.base for every later request.
            System.setProperty("pharm.base", server.start(0));
        }
    }

    /** Runs the main looper until the screen's background task has done, for at most five seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms is the five-second limit. On timeout it returns quietly, and the
        // caller's assertion then fails.
        for (int i = 0; i < 200; i++) {
            // Runs the tasks posted to the main thread, such as an AsyncTask's onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final variables but
        // must hand the intent out.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void registerThenLogInRefusingEmptyFieldTakenMobileAndWrongPassword() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edtMoblie)).setText("9876543210");
        ((EditText) register.findViewById(R.id.edtEmail)).setText("asha@example.com");
        ((EditText) register.findViewById(R.id.edtPassword)).setText("secret");
        // Submitting without a name is refused on the device, with a toast.
        assertEquals("Add Name", toastAfter(() -> register.findViewById(R.id.btnSubmit).performClick()));
        ((EditText) register.findViewById(R.id.edtName)).setText("Asha");
        register.findViewById(R.id.btnSubmit).performClick();
        // A successful registration opens MainActivity.
        assertEquals(MainActivity.class.getName(), waitForNext(register).getComponent().getClassName());
        // The same mobile submitted a second time is rejected by the server.
        assertEquals("Mobile already registered", toastAfter(() -> register.findViewById(R.id.btnSubmit).performClick()));

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtMobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        assertEquals("Wrong mobile or password", toastAfter(() -> login.findViewById(R.id.btnSubmit).performClick()));

        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        // A successful login leaves the user id in the "address" preferences that the order
        // screens read.
        assertTrue(login.getSharedPreferences("address", 0).getString("user_id", "").length() > 0);
    }

    /** Registers a user straight at the server and returns its id. */
    public static String registerUser(String name, String mobile) throws Exception {
        // The server's JSON reply must contain "user_id", or getString throws.
        return new JSONObject(CustomHttpClient.executeHttpPost(Constant.address, new ArrayList<NameValuePair>(Arrays.asList(
                new BasicNameValuePair("name", name), new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("email", name + "@example.com"), new BasicNameValuePair("password", "pw"))))).getString("user_id");
    }

    /** What Login and the address screens leave in the "address" preferences before an order. */
    public static void storeAddress(Context context, String user, String mobile) {
        // The key "moblie" matches the spelling the order screens read; commit writes
        // synchronously, before the next screen starts.
        context.getSharedPreferences("address", 0).edit().putString("user_id", user).putString("name", "Ravi")
                .putString("address1", "1 Lake Road").putString("pin", "411001").putString("moblie", mobile)
                .putString("city", "Pune").commit();
    }

    public static String toastAfter(Runnable action) throws InterruptedException {
        // Clearing first keeps a toast from an earlier step from being taken as this action's
        // result.
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forgotPasswordChecksTheAddress() throws Exception {
        // An unknown address should produce the server's refusal text as a toast.
        ForgotActivity forgot = Robolectric.setupActivity(ForgotActivity.class);
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText("nobody@example.com");
        assertEquals("Email not registered", toastAfter(() -> forgot.findViewById(R.id.btnSubmit).performClick()));
    }
}
