/*
 * Loads the signed-in user's past orders from the server and lists them in reverse of the order
 * the server sent them. onCreate reads user_id from the "address" preferences and starts
 * OrderListTask. The task posts that id in the background and then parses the JSON reply on the UI
 * thread. A code of "1" fills arryList for ReorderAdapter, any other non-zero code shows the
 * server's status text, and a missing reply sends the user to MainActivity. onDestroy reaches into
 * the task's dialog, so the task must be created in onCreate.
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

import com.lorbera.pharm.pharm.adapter.ReorderAdapter;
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

public class Reorder extends ActionBarActivity {

    Context context;
    Button btnBack;
    ReorderAdapter adapter;
	/**
	 * Filled only by OrderListTask.onPostExecute, then reversed in place and handed to the adapter
	 * as is.
	 */
	ArrayList<OrderModel> arryList = new ArrayList<OrderModel>();
	private ListView listView;
    TextView txtNodata,txtHeader;
    String user_id,id;
    OrderListTask task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reorder);
		context = this;
        SharedPreferences sharedpreferencess = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);
        // Empty string when nothing was saved; it is still posted as user_id.
        user_id = sharedpreferencess.getString("user_id", "");

        txtNodata=(TextView)findViewById(R.id.txtNodata);
		btnBack=(Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		SharedPreferences pref = context.getSharedPreferences("info",Context.MODE_PRIVATE);
		id = pref.getString("id","");

        listView = (ListView) findViewById(R.id.listview);
		// Kept in a field so onDestroy can cancel it and close its dialog.
		task = new OrderListTask();
		task.execute();
	}

	/**
	 * A list still loading belongs to this screen: it stops here and takes its dialog along, also
	 * when the screen closes for want of a reply.
	 */
	@Override
	protected void onDestroy() {
		task.cancel(true);
		// Safe to reach here because execute() runs onPreExecute synchronously on the UI thread,
		// so pDailog is set before any onDestroy can follow.
		task.pDailog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

    /*ASync class for loading the user's order list
    *
    */
	private class OrderListTask extends AsyncTask<String,Void,String> {
		private String result = null;
		private String code;
		private String status;
        ProgressDialog pDailog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(Reorder.this);
            pDailog.setMessage("Loading");
            // Not cancelable, so only this task or onDestroy can close it.
            pDailog.setCancelable(false);
            pDailog.show();
        }

        @Override
		protected String doInBackground(String... strings) {
			
			try
			{
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("user_id", user_id));
                result = CustomHttpClient.executeHttpPost(Constant.orderlist, postData);
			} catch (Exception e) {
				// Any failure of the post becomes this marker, which onPostExecute treats the same
				// as a null reply.
				result="afASF";
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null&&!result.equals("afASF")) {

				try {
					JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
					status = jObject.getString("status");
					
					// For code "0" nothing is parsed or shown, so txtNodata stays visible. It is
					// hidden only inside the loop, so a code "1" reply with an empty list also
					// leaves it shown, with an empty adapter.
					if (!code.equals("0")) {
					if (code.equals("1")) {
                        JSONArray jsonArray =  jObject.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {


                            OrderModel orderModel = new OrderModel();
                            txtNodata.setVisibility(View.GONE);
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing key throws JSONException, leaving arryList partly filled
                            // and no adapter set; the catch below shows the generic toast.
                            orderModel.date = jsonObject.getString("time_stamp");
                            orderModel.status = jsonObject.getString("status");
                            orderModel.id = jsonObject.getString("order_id");
                            orderModel.type = jsonObject.getString("type");
                            arryList.add(orderModel);

                      }
                        // Entries [A, B, C] from the server are shown as C, B, A.
                        Collections.reverse(arryList);
                     /*
                        *  Reorder Adapter list
                        */
						adapter = new ReorderAdapter(context, arryList);
						listView.setAdapter(adapter);
					} else {
						Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
						toast.show();
					}
					}
					
				} catch (JSONException e) {
				
					e.printStackTrace();
					// Falls through to the dismiss below, so a parse error still closes the
					// dialog.
					Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
				}
                // The else branch finishes the activity, whose onDestroy dismisses the dialog.
                pDailog.dismiss();

			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection. No response from server.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
				toast.show();
                // No reply at all leaves this screen for MainActivity rather than showing an empty
                // list.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
			}
		}
	}
}
