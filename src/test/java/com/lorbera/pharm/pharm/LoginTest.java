package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pharm.server.PharmServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Util.Constant reads pharm.base once, so one server serves every test of the run. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("pharm.base") == null) {
            System.setProperty("pharm.base", new PharmServer().start(0));
        }
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void registerThenLogInAndRefuseWrongPassword() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edtName)).setText("Asha");
        ((EditText) register.findViewById(R.id.edtMoblie)).setText("9876543210");
        ((EditText) register.findViewById(R.id.edtEmail)).setText("asha@example.com");
        ((EditText) register.findViewById(R.id.edtPassword)).setText("secret");
        register.findViewById(R.id.btnSubmit).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(register).getComponent().getClassName());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtMobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        ShadowToast.reset();
        login.findViewById(R.id.btnSubmit).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Wrong mobile or password", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertTrue(login.getSharedPreferences("address", 0).getString("user_id", "").length() > 0);
    }

    static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forgotPasswordChecksTheAddress() throws Exception {
        final ForgotActivity forgot = Robolectric.setupActivity(ForgotActivity.class);
        final EditText email = (EditText) forgot.findViewById(R.id.edtEmail);
        email.setText("nobody@example.com");
        Runnable submit = new Runnable() {
            public void run() {
                forgot.findViewById(R.id.btnSubmit).performClick();
            }
        };
        assertEquals("Email not registered", toastAfter(submit));
    }
}
