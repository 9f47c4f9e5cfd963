/*
 * Shows one past order and lets the user place it again. onCreate reads the order number, status,
 * date and type from the launching intent, formats the date and status into the header, and starts
 * GetInfo. GetInfo posts the order number to the details endpoint and fills in the delivery
 * address plus either prescription images or prescription text. Tapping the cancel row opens a
 * confirmation dialog whose Yes starts ReOrder. When ReOrder gets a success code it stores the new
 * order number in newOrderNo, and finshDialg opens the next screen with it. Both tasks read
 * order_no and write views and fields of the enclosing activity directly.
 */
package com.lorbera.pharm.pharm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReOrderInfo extends ActionBarActivity implements View.OnClickListener {
    Context context;
    LinearLayout lnrCall, lnrEmail, photogallery, lnrCancel;
    /**
     * Both are copied from the launching intent in onCreate; order_no is also the order_id that
     * both tasks post.
     */
    String order_no, status;
    /**
     * Written by ReOrder only after a success code and read by finshDialg right after, so it is
     * empty until a reorder succeeds.
     */
    String newOrderNo;
    TextView txtDate, txtorderno, txtStatus, txtAddress, txtpre;
    Button btnBack;
    /**
     * Chooses both the prescription display in GetInfo ("0" shows images) and the screen
     * finshDialg opens ("1" opens order details).
     */
    String type;
    /**
     * Kept as a field so onDestroy can cancel the running fetch and close its dialog.
     */
    GetInfo getInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_order_info);
        context = this;
        lnrEmail = (LinearLayout) findViewById(R.id.lnrEmail);
        photogallery = (LinearLayout) findViewById(R.id.photogallery);
        lnrCall = (LinearLayout) findViewById(R.id.lnrCall);
        lnrCancel = (LinearLayout) findViewById(R.id.lnrCancel);
        btnBack = (Button) findViewById(R.id.btnBack);
        // The launching intent must carry an extras bundle with order_no, status and date; type is
        // read separately and may be absent, but GetInfo and finshDialg compare it without a null
        // check.
        order_no = getIntent().getExtras().getString("order_no");
        status = getIntent().getExtras().getString("status");
        String datestr = getIntent().getExtras().getString("date");
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtpre = (TextView) findViewById(R.id.txtpre);
        type = getIntent().getStringExtra("type");

        // Only the text before the first space is used, split on hyphens into year, month and day
        // in that order; a date string missing a part throws here before the screen is built.
        String array[] = datestr.split(" ");
        String dateParts[] = array[0].split("-");
        int day = Integer.parseInt(dateParts[2]);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(dateParts[0]));
        // Calendar months are zero-based
        cal.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // The date shown is one day after the date that was passed in; its suffix, month and year
        // are read after this shift, so 31 December rolls over into the next year.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        String month = getmonth(cal.get(Calendar.MONTH));
        String suffix = getDayOfMonthSuffix(cal.get(Calendar.DAY_OF_MONTH));

        // Renders as day, suffix, full month name and year, so day 22 shows as "22nd" followed by
        // the month name.
        txtDate.setText(cal.get(Calendar.DAY_OF_MONTH) + suffix + " " + month + " " + cal.get(Calendar.YEAR));

        txtorderno = (TextView) findViewById(R.id.txtorderno);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        Typeface font;
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        txtorderno.setTypeface(font);
        txtStatus.setTypeface(font);
        txtDate.setTypeface(font);
        txtAddress.setTypeface(font);
        txtpre.setTypeface(font);

        lnrEmail.setOnClickListener(this);
        lnrCall.setOnClickListener(this);
        lnrCancel.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtorderno.setText(order_no);

        // Status "0" maps to in process and "1" to delivered; any other value, including an
        // unexpected one, is shown as cancelled.
        if (status.equals("0")) {
            txtStatus.setText("Order in process");
        } else if (status.equals("1")) {
            txtStatus.setText("Delivered");
        } else {
            txtStatus.setText("Cancelled");
        }
        // The details fetch starts at once, and its non-cancelable dialog blocks the screen until
        // the reply is handled.
        getInfo = new GetInfo();
        getInfo.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.lnrEmail:
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@pharmacy.example", null));
                // The chooser lets the user pick a mail app for the mailto address instead of
                // going straight to a default.
                startActivity(Intent.createChooser(intent, "Send email..."));
                break;
            case R.id.lnrCall:
                // ACTION_CALL places the call directly to Constant.phone rather than opening the
                // dialer with the number filled in.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.phone));
                startActivity(callIntent);
                break;
            case R.id.lnrCancel:
                warning();
                break;
        }
    }

    /**
     * A details fetch still running belongs to this screen: it stops here and takes its dialog along.
     */
    @Override
    protected void onDestroy() {
        getInfo.cancel(true);
        getInfo.pDailog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only Yes starts a ReOrder task; No has an empty handler, so the dialog just closes and
     * nothing is sent.
     */
    public void warning() {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
                this);
        myAlertDialog.setMessage(" Do you want to Reorder?");

        // OK button
        myAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new ReOrder().execute();
                    }
                });

        //No button
        myAlertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        myAlertDialog.show();

    }

    /**
     * Posts the current order_no to the reorder endpoint and, on a success code, hands the
     * returned order number to finshDialg.
     */
    public class ReOrder extends AsyncTask<String, Void, String> {

        private String code;
        private String status;
        private String result;
        private String email;
        private String name;
        private String mobile;
        private String user_id;
        ProgressDialog pDailog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(context);
            pDailog.setMessage("Loading");
            // The user can close this dialog while the request runs; the task keeps going, and
            // onPostExecute still shows toasts or navigates.
            pDailog.setCancelable(true);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            result = null;
            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("order_id", order_no));
                result = CustomHttpClient.executeHttpPost(Constant.reorder,
                        postData);

            } catch (Exception e) {
                // Any failure in the request becomes the failure marker, so onPostExecute shows
                // the connection message for it just as it does for a null reply.
                result = "afASF";
            }
            return result;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("afASF")) {

                try {

                    JSONObject jObject = new JSONObject(result);

                    code = jObject.getString("code");
                    status = jObject.getString("status");
                    // Only code "1" counts as success. Code "0" and every other code show the
                    // server's status text and stay on this screen.
                    if (code.equals("1")) {

                        // If a success reply lacks order_no, the JSONException branch shows the
                        // generic error and no navigation happens.
                        newOrderNo = jObject.getString("order_no");
                        finshDialg();
                    } else if (code.equals("0")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast toast = Toast.makeText(context, "Please check your internet connection. No response from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Runs on every path, including after finshDialg has started the next screen and
            // finished this one.
            pDailog.dismiss();
        }
    }

    /**
     * The type extra picks the next screen: "1" opens order details and any other value opens the
     * thank-you page.
     */
    public void finshDialg() {
        if (type.equals("1")) {
            Intent toOrderDetail = new Intent(ReOrderInfo.this,
                    OrderDeatailActivity.class);
            toOrderDetail.putExtra("order",
                    newOrderNo);
            startActivity(toOrderDetail);
            finish();
        } else {
            Intent toOrderDetail = new Intent(ReOrderInfo.this,
                    ThankyouPage.class);
            toOrderDetail.putExtra("order",
                    newOrderNo);
            startActivity(toOrderDetail);
            finish();
        }
    }

    /**
     * Expects Calendar's zero-based month, so 0 gives January and 11 gives December; a value
     * outside 0 to 11 throws an index exception.
     */
    public String getmonth(int month) {
        String[] monthName = {"January", "February",
                "March", "April", "May", "June", "July",
                "August", "September", "October", "November",
                "December"};

        return monthName[month];
    }

    public String getDayOfMonthSuffix(final int n) {

        // 11, 12 and 13 are caught first because their last digits would otherwise give "st", "nd"
        // and "rd". So 11 gives "th", 21 gives "st", 22 gives "nd", 23 gives "rd", and other
        // endings give "th".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    // Loads the details of the order
    public class GetInfo extends AsyncTask<String, Void, String> {

        private String code;
        private String status;
        private String result;
        private String email;
        private String name;
        private String mobile;
        private String user_id;
        /**
         * Not cancelable, so the user cannot dismiss it; only onPostExecute or onDestroy closes
         * it.
         */
        ProgressDialog pDailog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(context);
            pDailog.setMessage("Loading");
            pDailog.setCancelable(false);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            result = null;
            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("order_id", order_no));
                // The details endpoint gets only order_id; the raw reply is logged before parsing.
                result = CustomHttpClient
                        .executeHttpPost(Constant.order_details, postData);
                Log.d("devlog", "  result" + result);
            } catch (Exception e) {
                result = "afASF";
            }
            return result;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null reply and the failure marker both mean no response.
            if (result == null || result.equals("afASF")) {
                Toast toast = Toast.makeText(context, "Please check your database or internet.No responce from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else
			{
                try {

                    JSONObject jObject = new JSONObject(result);

                    code = jObject.getString("code");
                    status = jObject.getString("status");


                    // "list" is read after the code is checked, so a reply without "list" still
                    // has its status message shown in the toast below.
                    if (code.equals("1")) {
                        JSONObject jSObject = jObject.getJSONObject("list");

                        String name = jSObject.getString("name");
                        String add1 = jSObject.getString("add1");
                        String landmark = jSObject.getString("landmark");
                        String pin = jSObject.getString("pin");
                        String city = jSObject.getString("city");
                        String mobile = jSObject.getString("mobile");
                        // Type "0" means the order carries images; any other type shows the
                        // prescription text and hides the gallery.
                        if (type.equalsIgnoreCase("0")) {
                            String image_name = jSObject.getString("image_name");
                            // image_name is a comma-separated list, and each entry is appended to
                            // Constant.image_download to form its URL. For example, "a.jpg,b.jpg"
                            // adds two image views in that order.
                            final String[] split = image_name.split(",");
                            for (int i = 0; i < split.length; i++) {
                                ImageView imgPrescription = new ImageView(ReOrderInfo.this);
                                int heigth = (int) getResources().getDimension(R.dimen.button_heigth);
                                // Each view has the fixed height of the button_heigth dimension,
                                // and its width follows the loaded image.
                                ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heigth);
                                imgPrescription.setLayoutParams(lparams);
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .cacheOnDisc(true).resetViewBeforeLoading(true)
                                        .build();
                                // Images are cached in memory and on disk, and each view is
                                // cleared before loading, so it stays empty until its image
                                // arrives.
                                imageLoader.displayImage(Constant.image_download + split[i], imgPrescription, options);
                                Log.d("clicki", "sdsd" + Constant.image_download + split[i]);
                                photogallery.addView(imgPrescription);

                            }
                        } else {
                            String text = jSObject.getString("text");
                            txtpre.setVisibility(View.VISIBLE);
                            photogallery.setVisibility(View.GONE);
                            txtpre.setText(text);
                        }
                        // The lines come out in the order name, mobile, address line, landmark,
                        // pin and city, with a trailing newline after city.
                        String address = name + "\n" + mobile + "\n" + add1 + "\n" + landmark + "\n" + pin + "\n" + city + "\n";
                        txtAddress.setText(address);

                    } else if (code.equals("0")) {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissed on every path, whether the reply succeeded, failed or could not be parsed.
            pDailog.dismiss();
        }
    }
}
