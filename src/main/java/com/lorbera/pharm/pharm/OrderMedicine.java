/*
 * Shows three order options, applies one title font to their labels and opens the matching screen
 * on a tap: PrescriptionActivity, Reorder or MedicineName. Back always goes to MainActivity rather
 * than to whatever screen lies beneath.
 */
package com.lorbera.pharm.pharm;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Menu for starting an order. Prescription replaces this screen, Medicines and Name stack on
 * top of it.
 */
public class OrderMedicine extends ActionBarActivity implements View.OnClickListener{
	
	private ImageView imgHead,imgName,imgPriscription,imgMedicines;
	private TextView txtOrder,txtNameFirst
			,txtNameSecond,txtPriscriptionFirst,txtPriscriptionSecond,
			txtMedicinesFirst,txtMedicinesSecond;
	private RelativeLayout rltHead;
	private LinearLayout lnrName,lnrPriscription,lnrMedicines;
	/**
	 * Loaded once in onCreate and applied to the six option labels below.
	 */
	Typeface fontForTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_medicine);
		rltHead=(RelativeLayout)findViewById(R.id.rltHead);
		imgHead=(ImageView)findViewById(R.id.imgHead);
		txtOrder=(TextView)findViewById(R.id.txtOrder);
		lnrName=(LinearLayout)findViewById(R.id.lnrName);
		imgName=(ImageView)findViewById(R.id.imgName);
		txtNameFirst=(TextView)findViewById(R.id.txtNameFirst);
		txtNameSecond=(TextView)findViewById(R.id.txtNameSecond);
		lnrPriscription=(LinearLayout)findViewById(R.id.lnrPriscription);
		imgPriscription=(ImageView)findViewById(R.id.imgPriscription);
		txtPriscriptionFirst=(TextView)findViewById(R.id.txtPriscriptionFirst);
		txtPriscriptionSecond=(TextView)findViewById(R.id.txtPriscriptionSecond);
		lnrMedicines=(LinearLayout)findViewById(R.id.lnrMedicines);
		imgMedicines=(ImageView)findViewById(R.id.imgMedicines);
		txtMedicinesFirst=(TextView)findViewById(R.id.txtMedicinesFirst);
		txtMedicinesSecond=(TextView)findViewById(R.id.txtMedicinesSecond);
		fontForTitle=Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		// Only the three option rows get this listener; onClick switches on their ids and ignores
		// any other id.
		lnrName.setOnClickListener(this);
		lnrMedicines.setOnClickListener(this);
		lnrPriscription.setOnClickListener(this);
		
		txtNameFirst.setTypeface(fontForTitle);
		txtNameSecond.setTypeface(fontForTitle);
		txtPriscriptionFirst.setTypeface(fontForTitle);
		txtPriscriptionSecond.setTypeface(fontForTitle);
		txtMedicinesFirst.setTypeface(fontForTitle);
		txtMedicinesSecond.setTypeface(fontForTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lnrPriscription:
				Intent priscriptionIntent = new Intent(OrderMedicine.this,PrescriptionActivity.class);
				startActivity(priscriptionIntent);
				// Calling finish after startActivity takes this menu off the back stack; the other
				// two cases leave it there, so back from those screens returns to it.
				finish();
				break;
			case R.id.lnrMedicines:
				Intent medicinesIntent = new Intent(OrderMedicine.this,Reorder.class);
				startActivity(medicinesIntent);
				break;
			case R.id.lnrName:
				Intent nameIntent = new Intent(OrderMedicine.this,MedicineName.class);
				startActivity(nameIntent);
				break;
			
		}
		
	}
	
	/**
	 * Back opens MainActivity explicitly and closes this screen, whatever screen started it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(OrderMedicine.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	

}
