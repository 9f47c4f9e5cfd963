/*
 * Builds an order's item list before moving on to the address step. onCreate calls
 * constant.Delete() once. onResume then rebuilds the values list from constant.getCount_Item() and
 * constant.GetData() each time the screen comes back, such as after Enter_Item_Details closes. A
 * row view's Integer tag indexes values: DeleteRow asks for confirmation, and Delete removes that
 * item through constant.Delete_Items and rebuilds the list the same way. btnNext continues to
 * AddAddressName only when the item count is above zero.
 */
package com.lorbera.pharm.pharm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.pharm.pharm.adapter.MedicineNameAdapter;
import com.lorbera.pharm.pharm.adapter.PrcriptionAdapter;
import com.lorbera.pharm.pharm.model.PrecriptionModel;
import com.lorbera.pharm.pharm.util.Constant;

import java.util.ArrayList;

public class MedicineName extends ActionBarActivity implements View.OnClickListener
{
	AutoCompleteTextView edtFirst,edtSecond;
	private EditText edtPrescription;
	private Button btnBack,btnNext;
	TextView txtMsgText,imgAdd;
	private ListView listView;
	PrcriptionAdapter adapter;
	ArrayAdapter<String> adapter_medicine;
	private RelativeLayout rltHeder,rltGrid;
	ArrayList<PrecriptionModel> arryList = new ArrayList<PrecriptionModel>();
	ArrayList<Drogsa_Entity> values = new ArrayList<Drogsa_Entity>();
	String[] language = {"C","C++","Java",".NET","iPhone","Android","ASP.NET","PHP"};
	ArrayList<String> list = new ArrayList<String>();
	Constant constant;
	Cursor cursor;
	String ItemName,order = "",quantity;
	Integer count_final;
	String s;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_name);
		// The keyboard is kept hidden when the screen opens, even though it contains a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		constant = new Constant(this);
		// Delete() runs on each creation, before onResume first reads items through the same
		// Constant instance.
		constant.Delete();
		
		rltHeder= (RelativeLayout)findViewById(R.id.rltHeder);
		btnBack = (Button)findViewById(R.id.btnBack);
		imgAdd = (TextView)findViewById(R.id.imgAdd);
		txtMsgText = (TextView)findViewById(R.id.txtMsgText);
		rltGrid = (RelativeLayout)findViewById(R.id.rltGrid);
		edtPrescription =(EditText)findViewById(R.id.edtPrescription);
		btnNext = (Button)findViewById(R.id.btnNext);
		listView = (ListView)findViewById(R.id.listview);
		
		Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
		
		txtMsgText.setTypeface(fontForTitle);
		
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		imgAdd.setOnClickListener(this);
		btnBack.setTypeface(fontForTitle);
		btnNext.setTypeface(fontForTitle);
		
		edtPrescription.setTypeface(fontForTitle);
		imgAdd.setTypeface(fontForTitle);
		
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnBack:
			onBackPressed();
			
			break;
		case R.id.imgAdd:
			
			// Items are added on Enter_Item_Details, and onResume reloads the list when that
			// screen returns.
			Intent toEnterSubDestination = new Intent(MedicineName.this,Enter_Item_Details.class);
	        startActivity(toEnterSubDestination);
			
			break;
		case R.id.btnNext:
			// The count is read again at tap time, so items added or removed since the last reload
			// are counted.
			Integer count_submit = constant.getCount_Item();
			if(count_submit==0)
			{
				Toast.makeText(this,"Please Add Items and Quantity",Toast.LENGTH_LONG ).show();
			}else{
				Intent intent=new Intent(MedicineName.this,AddAddressName.class);
		    	startActivity(intent);
		    	finish();
		    	}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * v is final so the Yes listener can pass it to Delete after the dialog closes; No only
	 * cancels and leaves the item in place.
	 */
	public void DeleteRow(final View v)
	{
		AlertDialog.Builder builder1 = new AlertDialog.Builder(MedicineName.this);
	    builder1.setMessage("Do you want to Remove?");
	    builder1.setCancelable(true);
	    builder1.setPositiveButton("Yes",
	        new DialogInterface.OnClickListener()
    {
	        @Override
	        public void onClick(DialogInterface dialog, int id)
	        {
	        	Delete(v);
	        }
        } );
	    builder1.setNegativeButton("No",new DialogInterface.OnClickListener()
	    {

			@Override
            
			public void onClick(DialogInterface dialog, int arg1) 
			{
				dialog.cancel();
            }
	    });
	    AlertDialog alert11 = builder1.create();
	    alert11.show();
	}
	
	
	public void Delete(View v)
	{
		try
		{
		
			// The row's tag must be an Integer index into values; a missing or non-Integer tag
			// throws and is caught below.
			int count=(Integer) v.getTag();
			boolean delete	=	constant.Delete_Items(values.get(count).getItem_id());
			// When Delete_Items returns false, nothing is reloaded and the list keeps its old
			// rows.
			if(delete==true)
			{
				values.clear();
				count_final = constant.getCount_Item();
				 cursor = constant.GetData();
				if(count_final>0)
				{
					// Exactly count_final rows are read, each before moveToNext, so the count and
					// the cursor's rows must agree; a count of 2 reads the current row, advances,
					// then reads the next.
					for(int i=0;i<count_final;i++)
					{
						Drogsa_Entity entity = new Drogsa_Entity();
				 		entity.setItem_name(cursor.getString(cursor.getColumnIndex("Item_name")));
				 		entity.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
				 		entity.setItem_id(cursor.getString(cursor.getColumnIndex("Sr_no")));
				 		values.add(entity);
						cursor.moveToNext();
					}
					MedicineNameAdapter adapter = new MedicineNameAdapter(this,values);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			 else
				{
					values.clear();
					MedicineNameAdapter adapter = new MedicineNameAdapter(this,values);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				cursor.close();
				// The cursor and constant are closed after every rebuild, and the next
				// getCount_Item call reuses the same constant object.
				constant.close();
			}
		}
		catch(Exception e)
		{
			// Errors are logged and reported, and the list is left as it was.
			Log.d("in", "" + e);
			Toast.makeText(this, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
    protected void onResume()
	{
		super.onResume();
		try
		{
		
			// Clearing first stops rows from piling up each time the screen resumes.
			values.clear();
			count_final = constant.getCount_Item();
			 cursor = constant.GetData();
			if(count_final>0)
			{
				for(int i=0;i<count_final;i++)
				{
					Drogsa_Entity entity = new Drogsa_Entity();
			 		entity.setItem_name(cursor.getString(cursor.getColumnIndex("Item_name")));
			 		entity.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
			 		entity.setItem_id(cursor.getString(cursor.getColumnIndex("Sr_no")));
			 		values.add(entity);
					cursor.moveToNext();
				}
				MedicineNameAdapter adapter = new MedicineNameAdapter(this,values);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// txtMsgText is shown only when there are no items and is hidden otherwise.
				txtMsgText.setVisibility(View.GONE);
			}
			else
			{
				txtMsgText.setVisibility(View.VISIBLE);
			}
			cursor.close();
			constant.close();
		}catch(Exception e)
		{
			Log.d("in", "" + e);
			Toast.makeText(this, "There is some issue.Please try again later.", Toast.LENGTH_SHORT).show();
		}

	}
	 @Override
	    public void onBackPressed()
	 {
	        // Back simply closes this screen, and no other screen is started.
	        super.onBackPressed();
	        finish();
	        
	 }
}
