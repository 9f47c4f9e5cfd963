/*
 * Registers a new user. The submit handler requires a non-empty name, email and password and a
 * mobile number of at least ten characters after trimming, then checks the email against a
 * pattern. Only when every check passes does MyTask post name, mobile, email, password and a gcm
 * value to the endpoint in Constant.address. On a success code the returned user_id and the
 * entered name, mobile and email are saved in the "address" shared preferences and MainActivity
 * opens; other codes show the server's status text. Back returns to LoginActivity.
 */
package com.lorbera.pharm.pharm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends ActionBarActivity {
    Button btnSubmit, btnBack;
    EditText edtName, edtMoblie, edtEmail, edtPassword;
    TextView txtReg;

    /**
     * Posted as the gcm parameter; nothing in this class assigns it after it is declared.
     */
    private String devicetokenGCM = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "century-normal-481233.ttf");
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnBack = (Button) findViewById(R.id.btnBack);

        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtName = (EditText) findViewById(R.id.edtName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        btnSubmit.setTypeface(fontForTitle);

        edtMoblie = (EditText) findViewById(R.id.edtMoblie);
        txtReg = (TextView) findViewById(R.id.txtReg);
        txtReg.setTypeface(fontForTitle);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number must be longer than nine characters after trimming, so ten or
                // more. The other three fields need only one non-space character.
                if (edtName.getText().toString().trim().length() > 0 && edtEmail.getText().toString().trim().length() > 0 &&
                        edtMoblie.getText().toString().trim().length() > 9 &&
                        edtPassword.getText().toString().trim().length() > 0) {

                    if (edtEmail.getText().toString().trim().length() != 0) {

                        Pattern pattern1;
                        Matcher matcher1;
                        // The part before @ and the domain allow letters, digits, underscore, dot
                        // and hyphen. The text after the final dot must be two or more letters, so
                        // an address ending in a one-letter part is rejected.
                        pattern1 = Pattern
                                .compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+");
                        matcher1 = pattern1.matcher(edtEmail.getText().toString()
                                .trim());
                        if (!matcher1.matches()) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Add proper Email", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            new MyTask().execute();
                        }
                    }
                } else {
                    // Only the first missing field is reported, checked in the order name, mobile,
                    // email, password; a mobile number of nine characters or fewer gets "Add
                    // Mobile".
                    if (edtName.getText().toString().trim().length() <= 0) {
                        Toast toast = Toast.makeText(RegisterActivity.this, "Add Name", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (edtMoblie.getText().toString().trim().length() <= 9) {
                        Toast toast = Toast.makeText(RegisterActivity.this, "Add Mobile", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (edtEmail.getText().toString().trim().length() <= 0) {
                        Toast toast = Toast.makeText(RegisterActivity.this, "Add email", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (edtPassword.getText().toString().trim().length() <= 0) {
                        Toast toast = Toast.makeText(RegisterActivity.this, "Add Password", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default handling finishes this screen, and then LoginActivity is started as a new
        // screen rather than being returned to.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    public class MyTask extends AsyncTask<String, Void, String> {
        private String result;
        private String status;
        private String code;
        private String user_id;
        private String id;
        ProgressDialog pDailog;
        private Object response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDailog = new ProgressDialog(RegisterActivity.this);
            pDailog.setMessage("Loading");
            pDailog.setCancelable(false);
            pDailog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Starts as the failure marker, so a request that throws returns it unchanged. A null
            // from the client is returned as null, and onPostExecute treats both as no response.
            String result = "afASF";
            try {
                ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
                postData.add(new BasicNameValuePair("name", edtName.getText().toString()));
                postData.add(new BasicNameValuePair("mobile", edtMoblie.getText().toString()));
                postData.add(new BasicNameValuePair("email", edtEmail.getText().toString()));
                postData.add(new BasicNameValuePair("password", edtPassword.getText().toString()));
                // Together with name, mobile, email and password, this makes five form parameters
                // in the request.
                postData.add(new BasicNameValuePair("gcm", devicetokenGCM));
                result = CustomHttpClient.executeHttpPost(Constant.address,
                        postData);

            } catch (Exception e) {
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

                    // Only code "1" logs the user in; code "0" and any other code just show the
                    // server's status text.
                    if (code.equals("1")) {

                        Toast toast = Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // user_id is read after the success toast is shown, so a success reply
                        // without user_id shows that toast and then the generic error, and stays
                        // on this screen.
                        user_id = jObject.getString("user_id");
                        // The "address" preferences file gets the keys user_id, name, moblie
                        // (spelled as written) and email; any screen reading them must use the
                        // same keys.
                        SharedPreferences address = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = address.edit();
                        editor.putString("user_id", user_id);
                        editor.putString("name", edtName.getText().toString());
                        editor.putString("moblie", edtMoblie.getText().toString());
                        editor.putString("email", edtEmail.getText().toString());
                        // commit writes synchronously, so the values are already stored when
                        // MainActivity starts.
                        editor.commit();
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing here keeps Back on the main screen from returning to the
                        // registration form.
                        finish();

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
            } else {

                Toast toast = Toast.makeText(getApplicationContext(), "Please check your internet connection. No response from server.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
            // Dismissed on every path, including after a success that has already finished the
            // activity.
            pDailog.dismiss();
        }

    }
}
