/*
 * Loads the signed-in user's past orders from the server and shows them newest-first in a list,
 * with a back button that closes the screen. onCreate reads the stored user id and starts one
 * OrderListTask. The task shows a progress dialog, posts the user id in the background, then
 * parses the JSON reply on the UI thread into OrderModel items bound through OrderAdapter. If the
 * request fails, the user is sent to MainActivity. The task is held in a field so that onDestroy
 * can cancel it and close its dialog.
 */
package com.lorbera.pharm.pharm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.adapter.OrderAdapter;
import com.lorbera.pharm.pharm.model.OrderModel;
import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrder extends ActionBarActivity {
    private ListView listView;
    TextView txtHeader, txtNodata;
    OrderAdapter adapter;
    String user_id;
    Button btnBack;
    /**
     * Filled only by OrderListTask.onPostExecute and reversed there before binding. It is never
     * cleared, so it holds the results of a single load per activity instance.
     */
    ArrayList<OrderModel> arryList = new ArrayList<OrderModel>();
    Context context;
    String id;
    /**
     * Kept so onDestroy can reach the running task and its pDailog. onDestroy assumes onCreate has
     * already assigned it.
     */
    OrderListTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        // Empty string when no user id was ever stored. This value is the only parameter sent in
        // the order request.
        SharedPreferences prefs = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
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
        // An AsyncTask instance can execute only once, so a reload would need a fresh
        // OrderListTask.
        task = new OrderListTask();
        task.execute();


    }

    /**
     * A list still loading belongs to this screen: it stops here and takes its dialog along, also
     * when the screen closes for want of a reply.
     */
    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the background thread. Once a task is cancelled, AsyncTask
        // calls onCancelled instead of onPostExecute, so no list binding or redirect runs against
        // a destroyed screen.
        task.cancel(true);
        task.pDailog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class OrderListTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDailog;
        private String code;
        private String status;
        private String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(MyOrder.this);
            pDailog.setMessage("Loading");
            // Cancelable only hides the dialog on back. The request keeps running, and its reply
            // is still processed in onPostExecute.
            pDailog.setCancelable(true);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("user_id", user_id));
                // Whatever body comes back is handed to onPostExecute. A null return is treated
                // the same as an exception there.
                result = CustomHttpClient.executeHttpPost(
                        Constant.orderlist, postData);


            } catch (Exception e) {
                // Any exception is folded into this marker string, which onPostExecute compares
                // against. The exception itself is dropped.
                result = "afASF";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On network failure the user is sent to MainActivity and this screen closes; its
            // onDestroy dismisses the progress dialog.
            if (result == null || result.equals("afASF")) {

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
                    // The reply must be a JSON object with string fields "code" and "status". If
                    // either is missing, a JSONException is thrown and handled below.
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
                    status = jObject.getString("status");
                    // A code of "0" shows nothing and leaves the no-data text visible. "1" fills
                    // the list. Any other code shows the server's status text as a toast.
                    if (!code.equals("0")) {
                        if (code.equals("1")) {
                            JSONArray jsonArray = jObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderModel order = new OrderModel();
                                // This is set inside the loop, so an empty "list" array leaves the
                                // no-data text showing.
                                txtNodata.setVisibility(View.GONE);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                order.date = jsonObject.getString("time_stamp");
                                order.status = jsonObject.getString("status");
                                order.id = jsonObject.getString("order_id");
                                order.type = jsonObject.getString("type");
                                arryList.add(order);
                            }

                            // The server order is flipped before binding. For example, a reply
                            // listing A, B, C is shown as C, B, A.
                            Collections.reverse(arryList);
                            adapter = new OrderAdapter(context, arryList);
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
                    // A malformed reply or a missing key is logged and reported. Items added before
                    // the failure stay in arryList but are never bound to the list.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
                pDailog.dismiss();
            }
        }
    }



}
