/*
 * Fetches the notification list from the server and shows it newest-first, with a back button that
 * closes the screen. onCreate starts one NotificationListTask without keeping a reference to it.
 * The task shows a cancelable progress dialog and posts the request in the background. On the UI
 * thread it then parses each "list" entry into a NotificationModel bound through
 * NotificationListAdapter. If the request fails, the dialog is closed, the user is sent to
 * MainActivity, and this screen finishes.
 */
package com.lorbera.pharm.pharm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.adapter.NotificationListAdapter;
import com.lorbera.pharm.pharm.model.NotificationModel;
import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationList extends ActionBarActivity {
    private ListView listView;
    TextView txtHeader, txtNodata;
    NotificationListAdapter adapter;
    Button btnBack;
    /**
     * Filled only by the task's onPostExecute and reversed there before binding. It is never
     * cleared, so it holds one load's results.
     */
    ArrayList<NotificationModel> arryList = new ArrayList<NotificationModel>();
    Context context;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        context = this;
        txtNodata = (TextView) findViewById(R.id.txtNodata);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id = context.getSharedPreferences("info",
                MODE_PRIVATE).getString("id", "");
        listView = (ListView) findViewById(R.id.listview);
        // Started once per creation. The list appears whenever the reply arrives.
        new NotificationListTask().execute();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class NotificationListTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDailog;
        private String code;
        private String status;
        private String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(NotificationList.this);
            pDailog.setMessage("Loading");
            // Back closes only the dialog. The request still completes, and its reply is still
            // applied.
            pDailog.setCancelable(true);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("user_id", null));
                result = CustomHttpClient.executeHttpPost(
                        Constant.notification, postData);


            } catch (Exception e) {
                // Any exception becomes this marker string, which onPostExecute compares against,
                // together with null.
                result = "afASF";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed request dismisses the dialog, redirects to MainActivity and finishes this
            // screen.
            if (result == null || result.equals("afASF")) {
                // This class has no onDestroy to close the dialog, so it is dismissed here before
                // leaving.
                pDailog.dismiss();

                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        "Please check your internet connection. No response from server.",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent i = new Intent(getApplicationContext(),
                        MainActivity.class);
                startActivity(i);
                finish();
            } else {

                try {
                    // The reply must be a JSON object with string "code" and "status" fields. If
                    // either is missing, the catch below handles it.
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
                    status = jObject.getString("status");
                    // A code of "0" shows nothing and leaves the no-data text visible. "1" fills
                    // the list. Any other code shows the server's status text as a toast.
                    if (!code.equals("0")) {
                        if (code.equals("1")) {
                            JSONArray jsonArray = jObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NotificationModel notification = new NotificationModel();
                                // This is set per entry, so an empty "list" array keeps the
                                // no-data text showing.
                                txtNodata.setVisibility(View.GONE);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                notification.message = jsonObject.getString("message");
                                notification.title = jsonObject.getString("title");
                                // The "img_name" value is stored in path for the adapter. Each
                                // entry must carry "message", "title" and "img_name", or parsing
                                // stops with a JSONException.
                                notification.path = jsonObject.getString("img_name");
                                arryList.add(notification);
                            }

                            // Flips the server order. For example, entries A, B, C are displayed
                            // as C, B, A.
                            Collections.reverse(arryList);
                            adapter = new NotificationListAdapter(context, arryList);
                            listView.setAdapter(adapter);
                        } else {
                            Toast toast = Toast.makeText(
                                    getApplicationContext(),
                                    status,
                                    Toast.LENGTH_SHORT);
                            toast.show();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Entries parsed before the failure remain in arryList but are never bound to
                    // the list.
                    Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                pDailog.dismiss();
            }
        }
    }



}
