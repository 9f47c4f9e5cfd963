/*
 * Shows a home care information screen with a list from Constant.home_list and four actions
 * handled in onClick. The actions are going back, opening Constant.home for viewing, composing an
 * "Enquiry" email through a chooser, and placing a call to Constant.phone. Leaving this screen by
 * either back route also starts MainActivity.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.pharm.pharm.adapter.ListAdapter;
import com.lorbera.pharm.pharm.util.Constant;

import java.util.ArrayList;

public class HomeCare extends Activity implements View.OnClickListener 
{
	Button btnBack,btnDetail;
	LinearLayout lnrSubmit,lnrCall;
	TextView txtHead,txtline1,txtline2,txtline3,txtOnRent;
	String[] numbers = new String[50];
	private ListView listView;
	ArrayList <String> list = new ArrayList<String>(); 
	ListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_care);
		txtHead = (TextView)findViewById(R.id.txtHead);
		txtline1 = (TextView)findViewById(R.id.txtline1);
		txtline2 = (TextView)findViewById(R.id.txtline2);
		txtline3 = (TextView)findViewById(R.id.txtline3); 
		txtOnRent =(TextView)findViewById(R.id.txtOnRent);
		
		lnrSubmit = (LinearLayout)findViewById(R.id.lnrSubmit);
		lnrCall = (LinearLayout)findViewById(R.id.lnrCall);
		btnBack = (Button)findViewById(R.id.btnBack);
		btnDetail =(Button)findViewById(R.id.btnDetail);
			
		btnBack.setOnClickListener(this);
		btnDetail.setOnClickListener(this);
		lnrSubmit.setOnClickListener(this);
		lnrCall.setOnClickListener(this);
			
		listView = (ListView)findViewById(R.id.listview);
		// The list content comes entirely from the shared Constant.home_list passed to
		// ListAdapter.
		adapter =new ListAdapter(HomeCare.this, Constant.home_list);
        listView.setAdapter(adapter);
        
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		txtline1.setTypeface(font);
		txtline2.setTypeface(font);
		txtline3.setTypeface(font);
		txtOnRent.setTypeface(font);
		txtHead.setTypeface(font);
		btnDetail.setTypeface(font);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnBack:
			onBackPressed();
			
			break;
		case R.id.btnDetail:
			// Constant.home is parsed as a URI and handed to whatever app handles ACTION_VIEW for
			// it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.home));
			startActivity(browserIntent);
			
			break;
		case R.id.lnrSubmit:
			
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps; only the subject
			// is filled and the body starts empty.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto","contact@pharmacy.example", null));
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Enquiry");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			break;
		
		case R.id.lnrCall:
			// ACTION_CALL dials at once without the dialer asking to confirm, and it needs the
			// CALL_PHONE permission to be granted.
			Intent i2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.phone));
            startActivity(i2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// super finishes this activity first, then MainActivity is started, so both the back key
		// and btnBack land on the main screen.
		super.onBackPressed();
		Intent intent=new Intent(HomeCare.this,MainActivity.class);
    	startActivity(intent);
	}
}
