/*
 * Lets a user request a password reset by email and then returns them to the login screen. onClick
 * checks the typed address locally and only then starts a MyTask. MyTask shows a blocking progress
 * dialog and posts the trimmed address as the "email" field to Constant.forgot off the UI thread.
 * Back on the UI thread, it turns the JSON reply's "code" and "status" into a toast and moves back
 * to LoginActivity when the code is "1".
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class ForgotActivity extends Activity implements View.OnClickListener
{
	Button btnback,btnSubmit;
	EditText edtEmail;
	TextView txtForgot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot);
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		btnback = (Button)findViewById(R.id.btnBack);
		edtEmail = (EditText)findViewById(R.id.edtEmail);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		txtForgot =  (TextView)findViewById(R.id.txtForgot);
		btnSubmit.setOnClickListener(this);
		btnSubmit.setTypeface(font);
		txtForgot.setTypeface(font);
		btnback.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnBack:
			 // Going back starts LoginActivity explicitly and finishes this screen, so it is not
			 // left on the back stack.
			 Intent intent=new Intent(ForgotActivity.this,LoginActivity.class);
			    startActivity(intent);
			    finish();
			break;
		case R.id.btnSubmit:
			// Whitespace-only input counts as empty, because the text is trimmed before its length
			// is checked.
			if(edtEmail.getText().toString().trim().length()==0)
			{
				Toast toast=Toast.makeText(getApplicationContext(),"Add Email Address",Toast.LENGTH_SHORT);
				toast.show();
			}
			else
			{
				Pattern pattern = Pattern.compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+");
				Matcher matcher = pattern.matcher(edtEmail.getText().toString().trim());
				if(!matcher.matches())
				{
					Toast toast=Toast.makeText(getApplicationContext(),"Add proper Email",Toast.LENGTH_SHORT);
					toast.show();
				}
				else
				{
					// A new task is built on every submit because an AsyncTask instance can be
					// executed only once.
					new MyTask().execute();
				}
			}
			break;

		default:
			break;
		}
	}
	
	public class MyTask extends AsyncTask<String, Void, String>
	{
			ProgressDialog pDailog ;
			private String status,code;
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				// The dialog cannot be cancelled, so it blocks further taps until onPostExecute
				// dismisses it.
				pDailog = new ProgressDialog(ForgotActivity.this);
				pDailog.setMessage("Loading");
				pDailog.setCancelable(false);
				pDailog.show();
			}
			@Override
			protected String doInBackground(String... prm) 
			{
				// "afASF" marks that no response was received
				String result="afASF";
				try 
				{
					ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
					postData.add(new BasicNameValuePair("email",edtEmail.getText().toString().trim()));
					// Any exception from the post, such as a network failure, is swallowed and
					// leaves the sentinel in result.
					result = CustomHttpClient.executeHttpPost(Constant.forgot, postData);
				}
				catch (Exception e) 
				{
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				// A null reply and the sentinel both lead to the no-response message rather than a
				// parse attempt.
				if(result!=null && !(result.equals("afASF")))
				{
					try
					{
						JSONObject jObject = new JSONObject(result);
						code  =	jObject.getString("code");
						status = 	jObject.getString("status");
						// Code "1" shows the server's status text and returns to login; code "0"
						// shows that text but stays here so the user can retry; any other code
						// gets a fixed generic message.
						if (code.equals("1")) 
						{
							Toast toast=Toast.makeText(getApplicationContext(),status,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							Intent intent=new Intent(ForgotActivity.this,LoginActivity.class);
							startActivity(intent);
							finish();
						}
						else if(code.equals("0"))
						{
							Toast toast=Toast.makeText(getApplicationContext(),status,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else
						{
							Toast toast=Toast.makeText(getApplicationContext(),"There is some issue.Please try again later.",Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
					catch (JSONException e) 
					{
						// Malformed JSON or a missing "code" or "status" key is logged and reported.
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),"There is some issue.Please try again later.",Toast.LENGTH_SHORT).show();
					}
				}	
				else
				{
					Toast toast=Toast.makeText(getApplicationContext(),"Please check your internet connection. No response from server.",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				// Reached after every handled outcome, including a caught JSONException, so the
				// dialog closes once the reply is dealt with.
				pDailog.dismiss();
		} 
	}
}
