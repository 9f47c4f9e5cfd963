/*
 * Edits the user's profile: onCreate fills the form from the "address" shared preferences, then
 * GetEmailTask fetches email and mobile from the server and writes them into the fields. Done
 * validates the form, saves name, address, landmark, pin, mobile and city back to the same
 * preferences, and then starts UpdateTask, which posts email, mobile, user id and name. Both tasks
 * read the activity's fields and views directly: user_id from preferences, city from the spinner
 * listener. Back, by button or system key, always reopens MainActivity and finishes this screen.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends Activity
{
    Button btnDone, btnBack;
    EditText edtName, edtEmail, edtCode, edtAddress1, edtLanmark, edtPin, edtMoblie;

    TextView txtHead;
    Spinner spnCity;
    /**
     * user_id comes from preferences and is sent by both tasks; city follows the spinner and is
     * what Done saves; email and mobile keep the server's reply.
     */
    String user_id, city, email, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // One typeface from the app assets is applied to the header, the Done button and every
        // edit field.
        Typeface fontForTitle=Typeface.createFromAsset(getApplicationContext().getAssets(),
                "HelveticaNeueLTStd-Lt.otf");
        btnDone = (Button) findViewById(R.id.btnDone);
        btnBack = (Button) findViewById(R.id.btnBack);
        txtHead = (TextView) findViewById(R.id.txtHead);
        txtHead.setTypeface(fontForTitle);
        edtName = (EditText) findViewById(R.id.edtName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtAddress1 = (EditText) findViewById(R.id.edtAddress1);
        edtCode = (EditText) findViewById(R.id.edtCode);
        edtLanmark = (EditText) findViewById(R.id.edtLanmark);
        edtPin = (EditText) findViewById(R.id.edtPin);
        edtMoblie = (EditText) findViewById(R.id.edtMoblie);
        spnCity = (Spinner) findViewById(R.id.edtCity);
        btnDone.setTypeface(fontForTitle);
//        /////////////////get address data/////////////////////////////////
        SharedPreferences address = getBaseContext().getSharedPreferences("address", MODE_PRIVATE);
        user_id = address.getString("user_id", "");
        String name = address.getString("name", "");
        String address1 = address.getString("address1", "");
        String lanmark = address.getString("lanmark", "");
        String pin = address.getString("pin", "");
        String moblie = address.getString("moblie", "");
        city = address.getString("city", "");
        edtName.setText(name);
        edtAddress1.setText(address1);
        edtLanmark.setText(lanmark);
        edtPin.setText(pin);
        edtMoblie.setText(moblie);
        edtName.setTypeface(fontForTitle);
        edtEmail.setTypeface(fontForTitle);
        edtCode.setTypeface(fontForTitle);
        edtAddress1.setTypeface(fontForTitle);
        edtLanmark.setTypeface(fontForTitle);
        edtPin.setTypeface(fontForTitle);
        edtMoblie.setTypeface(fontForTitle);
//////////////////////////////////////////////////////////////////////////
        List<String> list = new ArrayList<String>();
        // The city choices are fixed to these three; getPosition returns -1 for a saved city that
        // is not among them.
        list.add("Mumbai");
        list.add("Pune");
        list.add("Nashik");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditProfileActivity.this, android.R.layout.simple_spinner_item, list);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spnCity.setAdapter(dataAdapter);
        if (!city.equals(null)) {
            // The saved city is looked up by its text so the spinner opens on the stored choice.
            int spinnerPosition = dataAdapter.getPosition(city);
            //set the default according to value
            spnCity.setSelection(spinnerPosition);
        }
        // Keeps city in step with the spinner, so Done saves the visible choice rather than the
        // value read from preferences.
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                city = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
////////////////////////////////save the added address///////////////////////////////
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every length is measured after trim: name and address must be non-blank, pin
                // longer than 5 characters ("41100" fails, "411001" passes), mobile longer than 9
                // (ten or more), city non-blank and email non-empty; landmark is optional.
                if (edtName.getText().toString().trim().length() > 0 && edtAddress1.getText().toString().trim().length() > 0 &&
                        edtPin.getText().toString().trim().length() > 5 && edtMoblie.getText().toString().trim().length() > 9 &&
                        city.trim().length() > 0 && edtEmail.getText().toString().trim().length() != 0) {
                    Pattern pattern = Pattern.compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+");
                    Matcher matcher = pattern.matcher(edtEmail.getText().toString().trim());
                    if (!matcher.matches()) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Add proper Email", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        // The form reaches preferences only after the email passes, and commit
                        // writes synchronously before UpdateTask starts, so the local copy is
                        // saved even if the server call later fails.
                        SharedPreferences address = getApplicationContext().getSharedPreferences("address", MODE_PRIVATE);
                        SharedPreferences.Editor editor = address.edit();
                        editor.putString("name", edtName.getText().toString().trim());
                        editor.putString("address1", edtAddress1.getText().toString().trim());
                        editor.putString("lanmark", edtLanmark.getText().toString().trim());
                        editor.putString("pin", edtPin.getText().toString().trim());
                        editor.putString("moblie", edtMoblie.getText().toString().trim());
                        editor.putString("city", city.trim());
                        editor.commit();
                        // UpdateTask takes no parameters and reads the edit fields itself when it
                        // runs.
                        new UpdateTask().execute();

                    }
                } else if (edtName.getText().toString().trim().length() <= 0) {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add Name", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (edtAddress1.getText().toString().trim().length() <= 0) {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add Address", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (edtPin.getText().toString().trim().length() <= 5) {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add Pin", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (edtMoblie.getText().toString().trim().length() <= 9) {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add Mobile", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (city.length() <= 0) {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add City", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(EditProfileActivity.this, "Add Email Address", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens MainActivity and finishes, so this form does not stay on the back stack.
                Intent intent = new Intent(EditProfileActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Runs once the listeners are set; when it succeeds its mobile value replaces the one
        // prefilled from preferences.
        new GetEmailTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EditProfileActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts user_id to Constant.getprofile and, on code "1", fills the email and mobile fields
     * from the reply's "link" object; its dialog is cancelable, so the user may dismiss it while
     * the request is still running.
     */
    public class GetEmailTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDailog;
        private String code, status, id;
        private Object response;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(EditProfileActivity.this);
            pDailog.setMessage("Loading");
            pDailog.setCancelable(true);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("user_id", user_id));
                result = CustomHttpClient.executeHttpPost(Constant.getprofile, postData);
                Log.d("ProfileTask", "  result" + result);

            } catch (Exception e) {
                // On failure result becomes the marker that onPostExecute shows as no response.
                result = "afASF";
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null body and the failure marker both mean there is no usable reply and get the
            // same long, centred toast.
            if (result == null || result.equals("afASF"))
            {
                Toast toast = Toast.makeText(getApplicationContext(), "Please check your database or internet.No responce from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else
            {
                try
                {
                    JSONObject jO = new JSONObject(result);
                    code = jO.getString("code");
                    status = jO.getString("status");
                    // Only code "1" changes the form; "0" and any other code both just show the
                    // server's status text.
                    if (code.equals("1"))
                    {
                        JSONObject jObject = jO.getJSONObject("link");
                        mobile = jObject.getString("mobile");
                        edtMoblie.setText(mobile);
                        email = jObject.getString("email");
                        edtEmail.setText(email);
                    }
                    else if (code.equals("0"))
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    else
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e)
                {
                    // Reached when the reply is not JSON, lacks code or status, or under code "1"
                    // lacks link, mobile or email; fields already set before the failure keep
                    // their new text.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            // Every branch falls through to here, so the dialog closes after an error toast as
            // well as after success.
            pDailog.dismiss();

        }
    }
    /**
     * Posts email, mobile, user_id and name to Constant.update and toasts the status the server
     * returns; city, address, landmark and pin are not sent. Its dialog cannot be cancelled, so
     * the form stays blocked until the reply arrives.
     */
    public class UpdateTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDailog;
        private String code, status, id;
        private Object response;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(EditProfileActivity.this);
            pDailog.setMessage("Loading");
            pDailog.setCancelable(false);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                // Field values are read on the background thread at the moment the request is
                // built, not when Done was tapped.
                postData.add(new BasicNameValuePair("email", edtEmail.getText().toString().trim()));
                postData.add(new BasicNameValuePair("mobile", edtMoblie.getText().toString().trim()));
                postData.add(new BasicNameValuePair("user_id", user_id.trim()));
                postData.add(new BasicNameValuePair("username", edtName.getText().toString().trim()));
                result = CustomHttpClient.executeHttpPost(Constant.update, postData);

            } catch (Exception e) {
                result = "afASF";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Same no-reply handling as GetEmailTask: null or the failure marker gives the long
            // centred toast.
            if (result == null || result.equals("afASF")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Please check your database or internet.No responce from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                try {
                    JSONObject jObject = new JSONObject(result);
                    code = jObject.getString("code");
                    status = jObject.getString("status");
                    // All three code branches show the same status toast; success changes nothing
                    // else and the screen stays open.
                    if (code.equals("1")) {
                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (code.equals("0")) {
                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached on every path, so the non-cancelable dialog always closes once a reply or
            // failure is handled.
            pDailog.dismiss();

        }
    }

}
