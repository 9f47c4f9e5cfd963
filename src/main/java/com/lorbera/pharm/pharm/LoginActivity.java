/*
 * Signs a user in with a mobile number and password and stores the returned profile before moving
 * to MainActivity. Submit is checked locally in an anonymous listener. The back, forgot and
 * register controls go through onClick, and each starts its screen and finishes this one. MyTask
 * posts both fields to Constant.login in the background and parses the JSON reply on the UI
 * thread. Code "1" saves user_id, email, name and mobile into the private "address" preferences,
 * and any other code shows the server's status text.
 */
package com.lorbera.pharm.pharm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;
import com.lorbera.pharm.pharm.util.CustomHttpClient;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener
{
	Button btnBack;
	TextView txtReg,txtDrogsa,txtTag,txtLogin,btnreg;
	TextView btnForgot;
	private Drawer result = null;
	Button btnSubmit;
	EditText edtMobile,edtPassword; 
	private static final int PROFILE_SETTING = 1;
	private AccountHeader headerResult = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Both typefaces load the same asset file, so the title and brand text share one font.
		Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		Typeface fontForDrog = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		txtReg = (TextView)findViewById(R.id.txtReg);
		txtDrogsa = (TextView)findViewById(R.id.txtDrogsa);
		txtTag = (TextView)findViewById(R.id.txtTag);
		txtDrogsa.setTypeface(fontForDrog);
		txtReg.setTypeface(fontForTitle);
		edtMobile = (EditText)findViewById(R.id.edtMobile);
		txtLogin =  (TextView)findViewById(R.id.txtLogin);
		txtLogin.setTypeface(fontForTitle);
		edtPassword = (EditText)findViewById(R.id.edtPassword);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);	
		btnBack =(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnreg = (TextView)findViewById(R.id.btnReg);
		btnForgot = (TextView)findViewById(R.id.btnForgot);
		btnForgot.setTypeface(fontForTitle);
		btnForgot.setOnClickListener(this);
		btnreg.setOnClickListener(this);
		
		btnSubmit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The mobile number needs at least ten characters after trimming and the password
				// at least one. When both fail, two toasts are queued; a nine-digit number with a
				// password shows only "Enter Mobile".
				if (edtPassword.getText().toString().trim().length() <= 0
						|| edtMobile.getText().toString().trim().length() <= 9) 
				{
					if (edtPassword.getText().toString().trim().length() <= 0) 
					{
						Toast.makeText(getBaseContext(),"Enter Password ",Toast.LENGTH_SHORT).show();
					}
					if (edtMobile.getText().toString().trim().length() <= 9) 
					{
						Toast.makeText(getBaseContext(),"Enter Mobile ",Toast.LENGTH_SHORT).show();
					}
				} 
				else 
				{
					// A fresh task is created per tap because an AsyncTask instance can run only
					// once.
					new MyTask().execute();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each navigation target is started and this screen finished, so returning from it does
		// not reopen the login form.
		case R.id.btnBack:
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btnForgot:
			Intent i2 = new Intent(LoginActivity.this, ForgotActivity.class);
			startActivity(i2);
			finish();
			break;
		case R.id.btnReg:
			Intent i1 = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(i1);
			finish();
			break;

		default:
			break;
		}
	}

	public class MyTask extends AsyncTask<String, Void, String> 
	{
		ProgressDialog pDailog;
		private String status, code;
		private String result;
		private String user_id, email, mobile, name;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDailog = new ProgressDialog(LoginActivity.this);
			pDailog.setMessage("Loading");
			pDailog.setCancelable(false);
			pDailog.show();
		}

		@Override
		protected String doInBackground(String... prm) 
		{
			result = null;
			try 
			{
				ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
				postData.add(new BasicNameValuePair("mobile", edtMobile.getText().toString().trim()));
				postData.add(new BasicNameValuePair("password", edtPassword.getText().toString().trim()));
				result = CustomHttpClient.executeHttpPost(Constant.login,postData);
				Log.d("LoginActivity", "  result" + result);
			} 
			catch (Exception e) 
			{
				// Any failure during the post becomes the sentinel, which onPostExecute treats
				// like a null reply.
				result = "afASF";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Both null and the sentinel reach the no-response toast, so a timeout and an
			// exception look the same to the user.
			if (result != null && !(result.equals("afASF"))) 
			{
				try 
				{
					JSONObject jObject = new JSONObject(result);
					code = jObject.getString("code");
					status = jObject.getString("status");
					// The profile keys are read only for code "1". A missing key throws
					// JSONException and nothing is saved, since commit runs only after all four
					// reads.
					if (code.equals("1"))
					{
						user_id = jObject.getString("user_id");
						email = jObject.getString("email");
						mobile = jObject.getString("mobile");
						name = jObject.getString("name");
						// Values are stored under these exact keys, including "moblie", so readers
						// of the "address" preferences must use the same spellings.
						SharedPreferences address = getApplicationContext().getSharedPreferences("address",MODE_PRIVATE);
						SharedPreferences.Editor editor = address.edit();
						editor.putString("user_id", user_id.trim());
						editor.putString("email", email.trim());
						editor.putString("name", name.trim());
						editor.putString("moblie", mobile.trim());
						// commit writes synchronously, so the values are saved before MainActivity
						// starts.
						editor.commit();
						Intent intent = new Intent(LoginActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					} 
					else if (code.equals("0")) 
					{
						Toast toast = Toast.makeText(getApplicationContext(),status, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} 
					else 
					{
						// Unlike the forgot-password screen, an unknown code still shows the
						// server's status text rather than a fixed message.
						Toast toast = Toast.makeText(getApplicationContext(),status, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} 
				catch (JSONException e) 
				{
					// A parse failure is logged and reported. The dialog is still dismissed below.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),"There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
				}
			} 
			else 
			{
				Toast toast = Toast.makeText(getApplicationContext(),"Please check your internet connection. No response from server.",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			pDailog.dismiss();
		}
	}
}
