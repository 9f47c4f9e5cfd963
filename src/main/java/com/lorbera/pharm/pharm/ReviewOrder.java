/*
 * Shows the saved delivery address and the images in the "pharm" folder on external storage, takes
 * an optional promo code, and places the order. The address fields are loaded from the "address"
 * preferences in onCreate. Addresspost later reads those fields, list and promocode from a
 * background thread and sends them as one multipart POST. Upload progress flows from the
 * MyMultipartEntity listener through publishProgress into a horizontal dialog, scaled by
 * totalSize. A reply with code "1" opens ThankyouPage with the order number; any other outcome
 * keeps the user here with a toast.
 */
package com.lorbera.pharm.pharm;

import lorbera.drogsa.MyMultipartEntity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.adapter.GalleryBaseAdapter;
import com.lorbera.pharm.pharm.model.ImageModel;
import com.lorbera.pharm.pharm.util.Constant;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOrder extends ActionBarActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from preferences, defaulting to empty strings, and read by Addresspost
     * on its worker thread, so trim() there never meets null.
     */
    String name, address1, address2, pin, order_no,
            moblie, city, landmark, user_id;
    TextView txtName, txtAddress1, txtAddress2, txtPlaceOrder,
            txtMobile, txtPin, txtLandmark, txtCity, txtHead;
    Button btnBack;
	Gallery myPhotoGallery;
    Typeface fontForTitle;
    /**
     * Regular files only, in directory-listing order; each entry becomes one image part of the
     * upload.
     */
    ArrayList<ImageModel> list = new ArrayList<ImageModel>();
    GalleryBaseAdapter myGalleryBaseAdapter;
    HttpEntity resEntity;
    Context context;
    /**
     * Written by the upload thread; it holds the body of the last reply, or null after a failed
     * attempt.
     */
    String response_str;
    /**
     * Full request size, set just before sending; the progress listener divides by it.
     */
    long totalSize;
    TextView txtPromo;
    RelativeLayout rltLandmark;
    /**
     * If the user never submits a code, this default is trimmed to an empty promo_code part.
     */
    String promocode=" ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        context = this;
		myPhotoGallery = (Gallery) findViewById(R.id.photogallery);


        fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        rltLandmark = (RelativeLayout) findViewById(R.id.rltLandmark);

        txtHead = (TextView) findViewById(R.id.txtHead);
        txtName = (TextView) findViewById(R.id.txtName);
        txtAddress1 = (TextView) findViewById(R.id.txtAddress1);
		txtAddress2 = (TextView) findViewById(R.id.txtAddress2);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtPin = (TextView) findViewById(R.id.txtPin);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtPlaceOrder = (TextView) findViewById(R.id.txtPlaceOrder);
        txtPromo = (TextView) findViewById(R.id.txtPromo);
        txtPlaceOrder.setOnClickListener(this);
        txtPromo.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        txtPromo.setOnClickListener(this);
        txtName.setTypeface(fontForTitle);
        txtAddress1.setTypeface(fontForTitle);
		txtAddress2.setTypeface(fontForTitle);
        txtMobile.setTypeface(fontForTitle);
        txtPin.setTypeface(fontForTitle);
        txtName.setTypeface(fontForTitle);
        txtLandmark.setTypeface(fontForTitle);
        txtCity.setTypeface(fontForTitle);
        txtPlaceOrder.setTypeface(fontForTitle);
        txtHead.setTypeface(fontForTitle);

        myGalleryBaseAdapter = new GalleryBaseAdapter(this);
        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath();

        String targetPath = ExternalStorageDirectoryPath + "/pharm/";
        File targetDirector = new File(targetPath);

        File[] files = targetDirector.listFiles();
        // listFiles gives null when the folder is missing or unreadable; the gallery then stays
        // empty.
        if (files != null) {
            for (File file : files) {
			    // Unlike list below, every entry is added here, subdirectories included.
			    myGalleryBaseAdapter.add(file.getPath());
            }
        }
        myPhotoGallery.setAdapter(myGalleryBaseAdapter);

		
        SharedPreferences sharedpreferencess = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);
		name = sharedpreferencess.getString("name", "");
		address1 = sharedpreferencess.getString("address1", "");
		address2 = sharedpreferencess.getString("address2", "");
		landmark = sharedpreferencess.getString("lanmark", "");
		pin = sharedpreferencess.getString("pin", "");
		moblie = sharedpreferencess.getString("moblie", "");
		city = sharedpreferencess.getString("city", "");
		user_id = sharedpreferencess.getString("user_id", "");
		// An empty landmark hides both the text and its row.
		if (landmark.length() < 1) {

			txtLandmark.setVisibility(View.GONE);
			rltLandmark.setVisibility(View.GONE);
		} else {

			txtLandmark.setText(landmark);
		}
		txtName.setText(name);
		txtAddress1.setText(address1);
		txtAddress2.setText(address2);
		txtPin.setText(pin);
		txtMobile.setText(moblie);
        txtCity.setText(city);
        txtCity.setText(city);
        String targetPathAdd = Environment.getExternalStorageDirectory()
                + "/pharm";
        File directory = new File(targetPathAdd);

        File[] files_address = directory.listFiles();
        // Cleared only when the folder can be listed; on a fresh screen the field is already
        // empty.
        if (files_address != null) {
            list.clear();
        }

        if (files_address != null && files_address.length > 0) {


            for (int i = 0; i < files_address.length; i++) {
                // A folder holding two images and one subfolder yields two list entries.
                if (files_address[i].isFile()) {

                    list.add(new ImageModel(files_address[i].getName(),files_address[i].toString()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
			case R.id.txtPlaceOrder:
				// A new task per tap, since an AsyncTask instance can be executed only once.
				Addresspost placeOrder = new Addresspost();
				placeOrder.execute();

				break;
            case R.id.txtPromo:
                // Only checks connectivity before opening the dialog; the entered code is just
                // stored until the order is placed.
                if (isNetworkAvailable()) {
                    final Dialog dialog = new Dialog(v.getContext());
                    dialog.getWindow().setBackgroundDrawableResource(R.color.trnspernt);
                    dialog.setContentView(R.layout.dialog_note);

                    Button btn_submit = (Button) dialog.findViewById(R.id.btnSubmit);
                    btn_submit.setTypeface(fontForTitle);

                    Button btnSkip = (Button) dialog.findViewById(R.id.btnSkip);
                    btnSkip.setTypeface(fontForTitle);

                    TextView txt_note = (TextView) dialog.findViewById(R.id.txt_note);
                    txt_note.setTypeface(fontForTitle);

                    btn_submit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            EditText edt_Note = (EditText) dialog.findViewById(R.id.edt_Note);
                            edt_Note.setTypeface(fontForTitle);
                            // Blank or whitespace-only input keeps the earlier promocode and
                            // leaves the dialog open.
                            if (edt_Note.getText().toString().trim().length() > 0) {
                                 promocode = edt_Note.getText().toString().trim();
                                txtPromo.setText("Medvale team will verify promo code and respond very soon.");
                                dialog.dismiss();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter a promo code ", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                    btnSkip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else
                {
                    Toast.makeText(context, "Check internet connection",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

	@Override
	public void onBackPressed() {
		// Back always opens AddAddressActivity and closes this screen, whatever screen came
		// before.
		Intent intent = new Intent(ReviewOrder.this, AddAddressActivity.class);
		startActivity(intent);
		finish();
	}


    /*ASync class for place order
    */
    public class Addresspost extends AsyncTask<String, Integer, String> {
        ProgressDialog pDailog,pd;
        private String result;
        private String code;
        private String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("Uploading Prescription...");
            pd.setCancelable(false);

            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The listener gets the bytes written so far. The float division keeps small fractions
            // from truncating to zero, so 512 KB of 2048 KB gives 25. publishProgress hands the
            // value to onProgressUpdate on the UI thread.
            MultipartEntity reqEntity= new MyMultipartEntity(new MyMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // publishing the progress....
                    publishProgress((int) ((num / (float) totalSize) * 100));
                    Log.d("DEBUG", num + " - " + totalSize);

                }
            });

        // Parts are named from 1 upward in list order; three files give image1, image2 and image3.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i).path);
            FileBody bin = new FileBody(file);
            int j = i+1;
            reqEntity.addPart("image" + j, bin);
        }
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constant.imageupload);

                reqEntity.addPart("name",new StringBody(name.trim()));
                reqEntity.addPart("mobile",new StringBody(moblie.trim()));
                reqEntity.addPart("add1",new StringBody(address1.trim()));
                reqEntity.addPart("add2",new StringBody(address2));
                reqEntity.addPart("landmark",new StringBody(landmark.trim()));
                reqEntity.addPart("pin",new StringBody(pin.trim()));
                reqEntity.addPart("user_id",new StringBody(user_id.trim()));
                reqEntity.addPart("city",new StringBody(city.trim()));
                reqEntity.addPart("promo_code",new StringBody(promocode.trim()));
                // Measured after every part is added and before the request runs, so the
                // percentages are taken against the whole body.
                totalSize = reqEntity.getContentLength();
                httppost.setEntity(reqEntity);

                HttpResponse httpResponse = null;
                httpResponse = httpclient.execute(httppost);
                resEntity = httpResponse.getEntity();
                // The whole reply body is read into a string for onPostExecute to parse.
                response_str = EntityUtils.toString(resEntity);

            } catch (Exception e) {
                // No reply this time, so none of an earlier attempt's is kept.
                response_str = null;
                // toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
				        Toast.makeText(context, "error placing order", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return response_str;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // The horizontal dialog's default maximum is 100, which matches the percentage
            // computed above.
            pd.setProgress(progress[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The failure path returns null; the marker check mirrors the convention of the
            // order-list task.
            if (result != null && !result.equals("afASF")) {

                try {
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
                    status = jObject.getString("status");
                    // Only code "1" counts as placed; any other code shows the server's status
                    // text and keeps the screen open.
                    if (code.equals("1")) {

                        order_no = jObject.getString("order_no");
                        Intent intent = new Intent(context, ThankyouPage.class);
                        // The order number travels to ThankyouPage under the "order" extra.
                        intent.putExtra("order", order_no);
                        startActivity(intent);
                        // Closed so that going back from the thank-you page does not return to
                        // this review.
                        finish();
                    } else {
                        Toast toast = Toast.makeText(context, status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(context, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast toast = Toast.makeText(context, "Please check your internet connection. No response from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
            // Reached on every branch, including after finish().
            pd.dismiss();

        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a non-cancelable loading dialog around a background step that returns null, then
     * closes the dialog in onPostExecute.
     */
    public class MyTask extends AsyncTask<String, Void, String> {
        private String result;
        private String code;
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




            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
           
            pDailog.dismiss();
        }
    }
}
