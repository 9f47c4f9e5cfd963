/*
 * Final review of an order entered by medicine name. onCreate fills the address fields from the
 * "address" preferences and builds items from the Item_Details rows read through Constant. A tap
 * on Place order starts TextOrder, which posts the same preference values plus the joined items.
 * On code "1" it opens ThankyouPage with the order number; otherwise it shows the server's status
 * text.
 */
package com.lorbera.pharm.pharm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Last step of a medicine-name order: shows the saved address and the items, and posts them to
 * text_order; the order number goes on to ThankyouPage.
 */
public class ReviewOrderName extends ActionBarActivity implements View.OnClickListener {

    /**
     * Holds what the login and address screens stored; the keys "moblie" and "lanmark" are read
     * exactly as spelled there.
     */
    SharedPreferences prefs;
    /**
     * Built once in onCreate and used twice: as the list rows and as the posted text.
     */
    ArrayList<String> items = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_name);
        prefs = getSharedPreferences("address", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.txtName)).setText(prefs.getString("name", ""));
        ((TextView) findViewById(R.id.txtMobile)).setText(prefs.getString("moblie", ""));
        ((TextView) findViewById(R.id.txtAddress1)).setText(prefs.getString("address1", ""));
        ((TextView) findViewById(R.id.txtLandmark)).setText(prefs.getString("lanmark", ""));
        ((TextView) findViewById(R.id.txtCity)).setText(prefs.getString("city", ""));
        ((TextView) findViewById(R.id.txtPin)).setText(prefs.getString("pin", ""));
        // Reads count rows, advancing the cursor after each. For example, a row with Item_name
        // "Paracetamol 500mg" and quantity "2" becomes "Paracetamol 500mg - 2".
        Constant constant = new Constant(this);
        int count = constant.getCount_Item();
        Cursor cursor = constant.GetData();
        for (int i = 0; i < count; i++) {
            items.add(cursor.getString(cursor.getColumnIndex("Item_name")) + " - "
                    + cursor.getString(cursor.getColumnIndex("quantity")));
            cursor.moveToNext();
        }
        // The cursor and the database are closed at once, because items already holds every row as
        // text.
        cursor.close();
        constant.close();
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<String>(this, R.layout.row_medicine, items));
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.txtPlaceOrder).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.txtPlaceOrder:
                // Each tap starts its own task, so a second tap sends a second request.
                new TextOrder().execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the address screen of this flow, not to the previous activity.
        startActivity(new Intent(this, AddAddressName.class));
        finish();
    }

    public class TextOrder extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread, so the network call does not block the screen.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
            postData.add(new BasicNameValuePair("user_id", prefs.getString("user_id", "")));
            postData.add(new BasicNameValuePair("name", prefs.getString("name", "")));
            postData.add(new BasicNameValuePair("mobile", prefs.getString("moblie", "")));
            postData.add(new BasicNameValuePair("add1", prefs.getString("address1", "")));
            postData.add(new BasicNameValuePair("landmark", prefs.getString("lanmark", "")));
            postData.add(new BasicNameValuePair("pin", prefs.getString("pin", "")));
            postData.add(new BasicNameValuePair("city", prefs.getString("city", "")));
            // One line per item, for example "Paracetamol 500mg - 2\nCetirizine 10mg - 1".
            postData.add(new BasicNameValuePair("text", android.text.TextUtils.join("\n", items)));
            try {
                return CustomHttpClient.executeHttpPost(Constant.text_order, postData);
            } catch (Exception e) {
                // This fallback is not JSON, so onPostExecute fails to parse it and shows the
                // connection message.
                return "afASF";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The reply is expected as JSON with "code", and also "order_no" on success or
                // "status" on refusal.
                JSONObject jObject = new JSONObject(result);
                if (jObject.getString("code").equals("1")) {
                    Intent intent = new Intent(ReviewOrderName.this, ThankyouPage.class);
                    intent.putExtra("order", jObject.getString("order_no"));
                    startActivity(intent);
                    // Finishing keeps Back on the thank-you page from returning to an order that
                    // was already placed.
                    finish();
                } else {
                    Toast.makeText(ReviewOrderName.this, jObject.getString("status"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parse failure, including a missing key, ends here.
                Toast.makeText(ReviewOrderName.this, "Please check your internet connection. No response from server.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
