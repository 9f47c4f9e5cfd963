/*
 * Runs the intro screen: a ViewPager of server-supplied images with a page indicator, and a Skip
 * button that leaves for the app proper. onCreate applies a custom font and, only when a network
 * is active, starts MyTask. MyTask shows a non-cancelable dialog, posts an empty request, and on
 * code "1" turns each "link" entry into a Drogsa_Entity before binding them through
 * ViewPagerAdapter. Skip chooses MainActivity or LoginActivity depending on whether a user id is
 * stored, and then finishes this screen.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSplashScreen extends Activity {
    ViewPager viewPager;
    Button btnSkip;
    TextView txtmsg;
    /**
     * Holds one entity per "link" entry from the reply. Only MyTask adds to it, after which it is
     * handed to the adapter.
     */
    ArrayList<Drogsa_Entity> arraImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_splash);
        arraImage = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.pager);

        Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "HelveticaNeueLTStd-Lt.otf");
        btnSkip = (Button) findViewById(R.id.btnSkip);
        btnSkip.setTypeface(fontForTitle);
        txtmsg = (TextView) findViewById(R.id.txtmsg);
        txtmsg.setTypeface(fontForTitle);
        // When there is no network, no request is made and the pager never gets an adapter. Skip
        // still works in that case.
        if (isNetworkAvailable()) {
            MyTask myTask = new MyTask();
            myTask.execute();

        } else {
            Toast.makeText(this,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user id leads to MainActivity, and an empty or missing one
                // leads to LoginActivity. Either way finish() stops back from returning here.
                SharedPreferences prefs = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);
                String user_id = prefs.getString("user_id", "");
                if(user_id.length()>0){
                    Intent i=new Intent(NewSplashScreen.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }else{
                    Intent i=new Intent(NewSplashScreen.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });

    }


    public class MyTask extends AsyncTask<String, Void, String> {
        private String result;
        private String code, status;
        ProgressDialog pDailog;
        private String name, mobile, email;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDailog = new ProgressDialog(NewSplashScreen.this);
            pDailog.setMessage("Please Wait..");
            // Not cancelable, so the user waits until onPostExecute dismisses the dialog. That
            // happens at the end of every outcome.
            pDailog.setCancelable(false);
            pDailog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            result = null;

            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();

                // The request carries no parameters.
                result = CustomHttpClient.executeHttpPost(Constant.urlSplashSCreen, postData);

                Log.d("splash", "  result" + result);
            } catch (Exception e) {
                // Any exception becomes this marker string, which onPostExecute checks alongside
                // null.
                result = "afASF";
            }

            return result;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null || result.equals("afASF")) {

                Toast toast = Toast.makeText(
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

                    // A code of "1" builds the pager, "0" shows nothing, and any other code shows
                    // the server's status text as a centered toast.
                    if (code.equals("1")) {
                        JSONArray jsonArray = jObject.getJSONArray("link");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Drogsa_Entity image = new Drogsa_Entity();
                            // Every entry needs "img_name". A missing key throws JSONException,
                            // which is only logged below. The pager then stays empty, because
                            // binding happens after the loop.
                            image.setImage_name(jsonObject.getString("img_name"));

                            arraImage.add(image);
                        }
                        // The adapter is built once after the loop, so the pager receives the
                        // complete list in one step.
                        ViewPagerAdapter adapter = new ViewPagerAdapter(NewSplashScreen.this, arraImage);
                        viewPager.setAdapter(adapter);
                        CirclePageIndicator indicator = (CirclePageIndicator)
                                findViewById(R.id.titles);

                        // The indicator follows the pager, so its position tracks the page being
                        // shown.
                        indicator.setViewPager(viewPager);
                    } else if (!code.equals("0")) {
                        Toast toast = Toast.makeText(
                                getApplicationContext(),
                                status,
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Reached after the failure toast, the JSON branches and the logged parse error alike.
            pDailog.dismiss();
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting.
     * getActiveNetworkInfo returns null when there is no active network, which yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
