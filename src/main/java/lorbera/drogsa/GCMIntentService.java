/*
 * Handles Google Cloud Messaging callbacks through the GCM client library's base service. On
 * registration it keeps the device id and, when a network is connected, runs GcmUpdate to post
 * that id with the user id from the "address" preferences. A success reply caches the id in the
 * "gcm" preferences. Each incoming message becomes a system notification whose tap opens
 * NotificationView with the title, message and image name as extras. The fields message, mContext
 * and count are static, so every instance shares them and each new message overwrites them.
 */
package lorbera.drogsa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lorbera.pharm.pharm.NotificationView;
import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Fixed id used only below Jelly Bean, so on those devices each new notification replaces the
     * one already shown.
     */
    private static int notificationIdOne = 111;
    private String rss_id = "1";
    /**
     * Set in onRegistered before GcmUpdate runs. The task reads it both for the request and when
     * caching it on success.
     */
    private String registrationId = "1";
    String img;
    String rssdataid;
    String secondmessage;
    private static int count = 1;
    static String message;
    static Context mContext;

    /**
     * Passes the sender id from Constant to the library base class, which uses it when
     * registering.
     */
    public GCMIntentService() {
        super(Constant.sender_id);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        this.registrationId = registrationId;
        Log.d("drogsagcm", "Device registered: regId = "+ registrationId);
        // When no network is connected, the new id is neither posted nor cached by this callback.
        if (isNetworkAvailable()) {
            GcmUpdate obj = new GcmUpdate();
            obj.execute();
        }
    }

    @Override
    protected void onUnregistered(Context arg0, String arg1) {
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Assumes the push carries extras with "message", "title" and "image_name". The image name
        // is kept in a field for generateNotification.
        message = intent.getExtras().getString("message");
        String title = intent.getExtras().getString("title");
        img = intent.getExtras().getString("image_name");

        mContext = context;
        generateNotification(context, message, title);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {

    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i("GCMBaseIntentService", "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMBaseIntentService", "onRecoverableError : " + errorId);
        return super.onRecoverableError(context, errorId);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void generateNotification(Context context, String message,
                                     String title) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        count = count + 1;
        Date now = new Date();
        // The current time in milliseconds serves as the notification id. The (int) casts below
        // keep only its low 32 bits, so ids differ between messages but can be negative.
        long uniqueId = now.getTime();

        Intent notificationIntent = new Intent(context, NotificationView.class);
        notificationIntent.putExtra("title",title);
        notificationIntent.putExtra("message",message);
        notificationIntent.putExtra("img",img);
        // If NotificationView is already in the task, the activities above it are cleared and that
        // instance receives the new extras instead of a second copy being created.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification's own id as request code gives each notification its own
        // PendingIntent, which can fire only once.
        PendingIntent pIntent = PendingIntent
                .getActivity(context, (int) uniqueId, notificationIntent,
                        PendingIntent.FLAG_ONE_SHOT);


        // Jelly Bean and later use the platform builder with BigTextStyle so long messages expand.
        // Older versions use the support builder with explicit vibration, light and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The title shown is a fixed string. The title from the push only reaches
            // NotificationView through the intent extras.
            Notification notification = new Notification.Builder(context)
                    .setContentTitle("Drogsa")
                    .setContentText(message)
                    .setStyle(
                            new Notification.BigTextStyle().bigText(message))
                    .setSmallIcon(R.drawable.newlogo)
                    .setContentIntent(pIntent).setAutoCancel(true).build();

            // Adds the default sound and vibration to the built notification, and FLAG_AUTO_CANCEL
            // dismisses it once tapped.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify((int) uniqueId, notification);
        }
        else
        {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.newlogo)
                    .setContentTitle("Drogsa")
                    .setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pIntent);
            // The first value is the delay, then on/off times: wait 1 s, vibrate 1 s, pause 1 s,
            // vibrate 1 s, pause 1 s. The light blinks red, 3 s on and 3 s off.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            mBuilder.setLights(Color.RED, 3000, 3000);
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            notificationManager.notify(notificationIdOne, mBuilder.build());
        }

    }

    /**
     * Posts the registration id to the server off the main thread and handles the JSON reply on
     * the UI thread in onPostExecute.
     */
    private class GcmUpdate extends AsyncTask<String, Void, String> {
        private String result = null;
        private String code;
        private String status;
        ProgressDialog pDailog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // user_id comes from the same preferences file as the address, and an empty string
                // is sent if it was never stored.
                SharedPreferences pref = getBaseContext().getSharedPreferences(
                        "address", Context.MODE_PRIVATE);
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();

                postData.add(new BasicNameValuePair("gcm_no", registrationId));
                postData.add(new BasicNameValuePair("user_id", pref.getString(
                        "user_id", "")));
                // Any exception, from the network or elsewhere, is caught and replaced by the
                // failure marker below rather than escaping the background thread.
                result = CustomHttpClient.executeHttpPost(Constant.gcmupdate,
                        postData);

            } catch (Exception e) {
                result = "afASF";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result and the failure marker both count as no server response. Any other
            // result must be a JSON object with string fields "code" and "status".
            if (result == null || result.equals("afASF")) {
                Toast toast = Toast
                        .makeText(
                                getApplicationContext(),
                                "Please check your internet connection. No response from server.",
                                Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                try {
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
                    status = jObject.getString("status");

                    // Code "1" means the server accepted the id, which is then cached under
                    // "devicetokenGCM". Any other code shows the server's status text instead.
                    if (code.equals("1")) {
                        SharedPreferences settings = getSharedPreferences("gcm",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("devicetokenGCM", registrationId);
                        editor.commit();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                status, Toast.LENGTH_SHORT);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or that lacks either field, ends here with a
                    // generic toast.
                    Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. The method returns true only
     * when one exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
