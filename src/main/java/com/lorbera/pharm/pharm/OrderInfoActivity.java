/*
 * Shows one order's details and lets the user email, call or cancel it. onCreate reads order_no,
 * status, type and date from the launching intent's extras and fills the header fields. It then
 * starts GetInfo, which posts order_no to the order-details endpoint and, on a "1" code, fills in
 * the address and either an image gallery or a text prescription. Cancelling goes through warning,
 * then CancelOrder posts order_no to the delete endpoint, and on success finshDialg closes the
 * screen. Both tasks share the activity's context and order_no, and each keeps its own progress
 * dialog up until its onPostExecute runs.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class OrderInfoActivity extends Activity implements View.OnClickListener{
	LinearLayout lnrEmail,lnrCall,lnrCancel;
	LinearLayout photogallery;
	Button btnBack;
	Context context;
	/**
	 * order_no, status and type come from intent extras in onCreate and stay fixed afterwards;
	 * both tasks post order_no, and status decides what the cancel row does.
	 */
	String order_no;
	String status;
	String type;
	TextView txtorderno,txtStatus,txtAddress,txtDate,txtpre;
	/**
	 * Kept so onDestroy can cancel the details fetch started at the end of onCreate.
	 */
	GetInfo getInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		context=this;
		lnrEmail=(LinearLayout) findViewById(R.id.lnrEmail);
		photogallery=(LinearLayout)findViewById(R.id.photogallery); 
		lnrCall=(LinearLayout) findViewById(R.id.lnrCall);
		lnrCancel=(LinearLayout) findViewById(R.id.lnrCancel);
		btnBack=(Button) findViewById(R.id.btnBack);
		 // getExtras() must return a bundle holding order_no, status, type and date; a missing
		 // date or status leads to a NullPointerException further down.
		 order_no=getIntent().getExtras().getString("order_no");
		 status=getIntent().getExtras().getString("status");
		 txtpre=(TextView)findViewById(R.id.txtpre);
		  type=getIntent().getExtras().getString("type");

		 String datestr=getIntent().getExtras().getString("date"); 
		 
		  txtDate=(TextView)findViewById(R.id.txtDate);
	    // Only the text before the first space is used, read as year-month-day, so it needs at
	    // least three dash-separated numbers or parseInt and the array access throw.
	    String arr[] = datestr.split(" ");
	    String arrsec[] = arr[0].split("-");
	    
	   int day =Integer.parseInt(arrsec[2]);
	   
	   
	    // getInstance starts from the current moment; only year, month and day are overwritten
	    // below.
	    Calendar cal = Calendar.getInstance();
	    cal.set(Calendar.YEAR, Integer.parseInt(arrsec[0]));
	    // Calendar months are zero-based
	    cal.set(Calendar.MONTH,Integer.parseInt(arrsec[1])-1);
	    cal.set(Calendar.DATE,day);

	
	    // DAY_OF_YEAR rolls over month and year ends; the suffix and month name are taken after it.
	    cal.add(Calendar.DAY_OF_YEAR, 1);
	    // Example: a date part ending in 12-31 becomes day 1 of month index 0 after the add, so it
	    // prints as "1st January" with the year one higher.
	    String month= getmonth(cal.get(Calendar.MONTH));
	    String suffix= getDayOfMonthSuffix(cal.get(Calendar.DATE));
	   
	    txtDate.setText(""+cal.get(Calendar.DATE)+suffix+" "+month+" "+cal.get(Calendar.YEAR));
		 
		 txtorderno=(TextView)findViewById(R.id.txtorderno);
		 txtStatus=(TextView)findViewById(R.id.txtStatus);
		 txtAddress=(TextView)findViewById(R.id.txtAddress);
		 
		 // The font is loaded from assets each time this screen is created.
		 Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
			txtorderno.setTypeface(font);
			txtStatus.setTypeface(font);
			txtDate.setTypeface(font);
			txtpre.setTypeface(font);
			txtAddress.setTypeface(font);
		lnrEmail.setOnClickListener(this);
		lnrCall.setOnClickListener(this);
		lnrCancel.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txtorderno.setText(order_no);
		// Any status other than "0" or "1" displays as Cancelled here, while the cancel row reacts
		// only to "0", "1" and "2".
		if(status.equals("0"))
		{
			txtStatus.setText("Order in process");
			
		}
		else if(status.equals("1"))
		{
			txtStatus.setText("Delivered");	
			
		}
		else 
		{
			txtStatus.setText("Cancelled");	
		}
		// Started last so every view it fills has already been looked up.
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
			
		
			    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
			    Intent intent = new Intent(Intent.ACTION_SENDTO);
			    intent.setData(Uri.fromParts("mailto","orders@pharmacy.example", null));
			    startActivity(Intent.createChooser(intent, "Send email..."));
			  
			
			
			break;
		case R.id.lnrCall:
			
			// ACTION_CALL dials at once instead of opening the dialer, which Android allows only
			// when the app holds the CALL_PHONE permission; the number comes from Constant.phone.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:"+ Constant.phone));
			startActivity(callIntent);
			
			break;
		case R.id.lnrCancel:
			
	          
			// Only an in-process order can be cancelled, and only after the confirmation in
			// warning; delivered and cancelled orders get a notice whose Ok leaves the screen.
			if(status.equals("0"))
			{
				warning();
				
			}
			else if(status.equals("1"))
			{
				
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
            
		            
		            myAlertDialog.setMessage("Your order is already delivered");
		            myAlertDialog.setPositiveButton("Ok",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface arg0,
		                        int arg1) {
		                
		                	onBackPressed();
		                }
		            });
		       
		            myAlertDialog.show();
				
				
	
			}
			else if(status.equals("2"))
			{
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
            
		            
		            myAlertDialog.setMessage("Your order is already cancelled");
		            myAlertDialog.setPositiveButton("Ok",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface arg0,
		                        int arg1) {
		                
		                	onBackPressed();
		                }
		            });
		       
		            myAlertDialog.show();}
			  
			
			
			
			break;

	
		default:
			break;
		}

	}
	
	/**
	 * Posts order_no to Constant.delete_order and reports the server's answer; it is started only
	 * from the Yes button in warning.
	 */
	public class CancelOrder extends AsyncTask<String, Void, String>
	{
		
		/**
		 * This status field shadows the activity's status, so the reply text stored below never
		 * changes the activity's order state.
		 */
		private String result,code,status,user_id,name,email,mobile;
		ProgressDialog pDailog;
		protected void onPreExecute() {
			super.onPreExecute();
			pDailog = new ProgressDialog(context);
			pDailog.setMessage("Loading");
			// Cancelable lets the user dismiss the spinner, but the request keeps running and
			// onPostExecute still runs.
			pDailog.setCancelable(true);
			pDailog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			result=null;
		      // Any exception from the post, network failure included, becomes the "afASF" marker
		      // string instead of propagating.
		      try{
		          ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
		          postData.add(new BasicNameValuePair("order_id",order_no));
                   result= CustomHttpClient.executeHttpPost(Constant.delete_order,postData);                   
		          Log.d("devtag","  result"+result);
		        }
		        catch(Exception e)
		        {
		        	result="afASF";
		        }        
			return result;
		}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null reply and the marker both lead to the no-response toast.
				if(result!=null && !result.equals("afASF"))
				{
					try {
						JSONObject jObject = new JSONObject(result);
												   
						    // getString throws JSONException when code or status is missing, which
						    // ends in the generic try-again toast.
						    code= jObject.getString("code");
						   status= jObject.getString("status");
						   
						   // Code "1" means the order was cancelled; "0" and every other code just
						   // show the server's status text.
						   if (code.equals("1"))
							{
						
							finshDialg();
							}
						   else if(code.equals("0"))
						   {
								Toast toast=Toast.makeText(context, status, Toast.LENGTH_SHORT);  
								toast.setGravity(Gravity.CENTER,0,0);
								toast.show();
						   }
						else
						   {
								Toast toast=Toast.makeText(context,status, Toast.LENGTH_SHORT);  
								toast.setGravity(Gravity.CENTER,0,0);
								toast.show();
							}
					} 
						catch (JSONException e) {
						
						e.printStackTrace();
						Toast.makeText(context, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					
						Toast toast=Toast.makeText(context, "Please check your internet connection. No response from server.", Toast.LENGTH_LONG);  
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
				}
				// The dialog is dismissed on every path, including a JSON parse failure.
				pDailog.dismiss();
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
	/**
	 * The Ok buttons of all three notice dialogs call this to leave the screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Confirmation before CancelOrder; No only closes the dialog, so the order is left as it is.
	 */
	public void warning() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
    
        myAlertDialog.setMessage(" do you want to Cancel Order?");
        myAlertDialog.setPositiveButton("Yes",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0,
                    int arg1) {
              	// A new task is created on each Yes, because an AsyncTask can be executed only
              	// once.
              	new CancelOrder().execute();
            }
        });
        myAlertDialog.setNegativeButton("No",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0,
                    int arg1) {
              
            }
        });
        myAlertDialog.show();
    }
	 /**
	  * Shown only when CancelOrder receives code "1"; Ok leaves the screen through onBackPressed.
	  */
	 public void finshDialg() {
	        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
	    
	        myAlertDialog.setMessage("Your order has been Cancelled");
	        myAlertDialog.setPositiveButton("Ok",
	        new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface arg0,
	                    int arg1) {
	            	onBackPressed();
	            }
	        });
	       
	        myAlertDialog.show();
	    }
	/**
	 * Fetches the delivery address and prescription for order_no from Constant.order_details and
	 * fills the views; it is started once from onCreate and cancelled in onDestroy.
	 */
	public class GetInfo extends AsyncTask<String, Void, String>
	{
	private String result,code,status,user_id,name,email,mobile;
	ProgressDialog pDailog;
	protected void onPreExecute() {
		super.onPreExecute();
		pDailog = new ProgressDialog(context);
		pDailog.setMessage("Loading");
		pDailog.setCancelable(true);
		pDailog.show();
	}
	@Override
	protected String doInBackground(String... params) {
		result=null;
	      try{
	          ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
	          postData.add(new BasicNameValuePair("order_id",order_no));
                result= CustomHttpClient.executeHttpPost(Constant.order_details,postData);                   
	          
	        }
	        catch(Exception e)
	        {
	        	// As in CancelOrder, every exception becomes the marker rather than a crash.
	        	result="afASF";
	        }        
		return result;
	}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Like CancelOrder, a null reply and the "afASF" failure marker both show the
			// no-response toast.
			if(result!=null && !result.equals("afASF"))
			{
				 
				try {
					JSONObject jObject = new JSONObject(result);
											   
					    code= jObject.getString("code");
					   status= jObject.getString("status");
					   // "list" is read after the code check, so an error reply without "list" still
					   // shows its status text.
					   if (code.equals("1"))
						{
					   // Every field read from list is required; a missing key throws
					   // JSONException, and the views from that point on stay unfilled.
					   JSONObject jSObject=jObject.getJSONObject("list");
						   
				String name=jSObject.getString("name");
				String add1=jSObject.getString("add1");
				String landmark=jSObject.getString("landmark");
				String pin=jSObject.getString("pin");
				String city=jSObject.getString("city");
				
				String mobile=jSObject.getString("mobile");
				String image_name=jSObject.getString("image_name");
				// Type "0", compared case-insensitively, means the prescription is a set of
				// images; any other type shows the "text" field instead and hides the gallery.
				if(type.equalsIgnoreCase("0"))
				{
				// image_name is a comma-separated list of file names, each appended to
				// Constant.image_download to form its URL; for example "a.jpg,b.jpg" adds two
				// views in that order.
				String gallery[]=image_name.split(",");
			
				for(int i=0;i<gallery.length;i++)
				{
					ImageView imgPrescription = new ImageView(OrderInfoActivity.this);
		                    // Each view gets a fixed height from R.dimen.button_heigth and a width
		                    // that wraps the loaded image.
		                    int heigth =(int) getResources().getDimension(R.dimen.button_heigth);
		                    imgPrescription.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heigth));
		            
		         
		            ImageLoader    imageLoader = ImageLoader.getInstance();
		            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		            // Images are cached in memory and on disc, and resetViewBeforeLoading clears
		            // the view until its image arrives.
		            DisplayImageOptions options = new DisplayImageOptions.Builder()
		                    .cacheInMemory(true)
		                    .cacheOnDisc(true)
		                    .resetViewBeforeLoading(true)
		                    .build();
		            imageLoader.displayImage(Constant.image_download+gallery[i], imgPrescription, options);

		           
		            Log.d("clicki", "sdsd"+Constant.image_download+gallery[i]);
		            photogallery.addView(imgPrescription);
				}
				}
				else
				{
					String txt=jSObject.getString("text");
					txtpre.setVisibility(View.VISIBLE);
					photogallery.setVisibility(View.GONE);
					txtpre.setText(txt);
				
						
				}
				// Six lines, each ending in a newline, in the order name, mobile, add1, landmark,
				// pin, city.
				String address=name+"\n"+
				mobile+"\n"+
				add1+"\n"+
				landmark+"\n"+
				pin+"\n"+
				city+"\n";
				
				txtAddress.setText(address);
		     		}
				   
				   
				   
				   
				   else if(code.equals("0"))
					   
				   {
						Toast toast=Toast.makeText(context, status, Toast.LENGTH_SHORT);  
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
					}
				else 
				{
						Toast toast=Toast.makeText(context, status, Toast.LENGTH_SHORT);  
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
					}
				} 
			     	
					catch (JSONException e) {
										e.printStackTrace();
					Toast.makeText(context, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				
					Toast toast=Toast.makeText(context, "Please check your database or internet.No responce from server.", Toast.LENGTH_LONG);  
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
			}
			// Runs on every path, parse failures included, as in CancelOrder.
			pDailog.dismiss();
		}
	}
	 /**
	  * month is Calendar's zero-based index; a value outside 0 to 11 throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 public String getmonth(int month)
	    {
	    	String[] monthNames =
	    	{ "January", "February", "March", "April", "May", "June", "July", "August", "September",
	    			"October", "November", "December" };
	    return monthNames[month];
	    }
	    /**
	     * English ordinal suffix: 11, 12 and 13 take "th" before the last-digit rule applies, so 1
	     * and 21 give "st", 22 gives "nd", 23 gives "rd", and 12 gives "th".
	     */
	    public String getDayOfMonthSuffix(final int n) {
	    	    String s;
	    	    if (n >= 11 && n <= 13) {
	    	        s = "th";
	    	        return s;
	    	    }
	    	    switch (n % 10) {
	    	        case 1:  s = "st";break;
	    	        case 2:  s = "nd";break;
	    	        case 3:  s = "rd";break;
	    	        default: s = "th";break;
	    	    }
	    	    return s;
	    	}
	    
}
