package com.lorbera.pharm.pharm;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @Test
    public void editProfileLoadsTheAccountAndSavesTheNewName() throws Exception {
        LoginTest.storeAddress(RuntimeEnvironment.getApplication(), LoginTest.registerUser("Kiran", "9000000002"), "9000000002");
        EditProfileActivity profile = Robolectric.setupActivity(EditProfileActivity.class);
        EditText email = (EditText) profile.findViewById(R.id.edtEmail);
        LoginTest.idleUntil(() -> email.getText().length() > 0);
        assertEquals("Kiran@example.com", email.getText().toString());

        email.setText("kiran.example.com");
        assertEquals("Add proper Email", LoginTest.toastAfter(() -> profile.findViewById(R.id.btnDone).performClick()));
        email.setText("kiran@example.com");
        ((EditText) profile.findViewById(R.id.edtName)).setText("Kiran Rao");
        assertEquals("Profile updated", LoginTest.toastAfter(() -> profile.findViewById(R.id.btnDone).performClick()));
        JSONObject login = new JSONObject(CustomHttpClient.executeHttpPost(Constant.login, new ArrayList<NameValuePair>(Arrays.asList(
                new BasicNameValuePair("mobile", "9000000002"), new BasicNameValuePair("password", "pw")))));
        assertEquals("Kiran Rao", login.getString("name"));
    }

    @Test
    public void noServerIsSaidOnLoadAndOnUpdate() throws Exception {
        String noReply = "Please check your database or internet.No responce from server.";
        LoginTest.storeAddress(RuntimeEnvironment.getApplication(), "1", "9000000004");
        LoginTest.server.stop();
        try {
            EditProfileActivity[] profile = new EditProfileActivity[1];
            assertEquals(noReply, LoginTest.toastAfter(() -> profile[0] = Robolectric.setupActivity(EditProfileActivity.class)));
            ((EditText) profile[0].findViewById(R.id.edtEmail)).setText("ravi@example.com");
            assertEquals(noReply, LoginTest.toastAfter(() -> profile[0].findViewById(R.id.btnDone).performClick()));
        } finally {
            LoginTest.server.start(URI.create(System.getProperty("pharm.base")).getPort());
        }
    }
}
