/*
 * Lets the user add an item name and quantity to the local store behind Constant. onCreate records
 * the current item count and fills the name autocomplete from Constant.GetMedicine, showing each
 * entry as "name (qty)" when a quantity exists. Submit checks both fields and inserts the typed
 * text. The screen closes with a toast only if the count went up.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbera.pharm.pharm.util.Constant;

import java.util.ArrayList;

public class Enter_Item_Details extends Activity {
    AutoCompleteTextView edtItemName;
    EditText edtQuantity;
    String items, quantity;
    Button btnSubmit, btnBack;
    ArrayAdapter adapter_medicine;

    Constant constant;
    int count_initial, count_final;
    ArrayList<String> list=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_item_detail);
        Typeface type = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Lt.otf");
        // The count is taken before any insert so that Submit can tell whether InsertValue added a
        // row.
        constant = new Constant(this);
        count_initial = constant.getCount_Item();
        int widthDropdown = (int) getResources().getDimension(R.dimen.dropdoen);
        edtItemName = (AutoCompleteTextView) findViewById(R.id.edtItemName);
        // The dropdown spans the screen width minus the dropdoen dimension.
        edtItemName.setDropDownWidth(getResources().getDisplayMetrics().widthPixels - widthDropdown);
        edtItemName.setThreshold(0);
        edtItemName.setTypeface(type);
        edtQuantity = (EditText) findViewById(R.id.edtQuantity);
        edtQuantity.setTypeface(type);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTypeface(type);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setTypeface(type);

        items = edtItemName.getText().toString();
        quantity = edtQuantity.getText().toString();

        // Column 0 is read as the name and column 1 as the quantity: "Syrup" with "100ml" becomes
        // "Syrup (100ml)", and with "" stays "Syrup"; the adapter is attached only when there are
        // rows.
        Cursor c = constant.GetMedicine();
        if (c.getCount() > 0) {
            for (int i1 = 0; i1 < c.getCount(); i1++) {
                String medicine = c.getString(0);
                String quan = c.getString(1);
                if (quan.length() > 0) {
                    String final_medicine = medicine + " (" + quan + ")";
                    list.add(final_medicine);
                } else
                    list.add(medicine);

                c.moveToNext();
            }
            adapter_medicine = new ArrayAdapter(this, R.layout.row_medicine, list);
            edtItemName.setAdapter(adapter_medicine);
        }
        c.close();
        constant.close();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtItemName.getText().toString().trim().length() > 0) {
                    if (edtQuantity.getText().toString().trim().length() > 0) {

                        // The untrimmed text is inserted, so a suggestion picked from the list is
                        // stored with its " (qty)" suffix as part of the item name.
                        constant.InsertValue(edtItemName.getText().toString(), edtQuantity.getText().toString());
                        count_final = constant.getCount_Item();
                       // If the count did not grow, no toast is shown and the screen stays open.
                       if(count_final>count_initial)
                        {
                            Toast.makeText(Enter_Item_Details.this, "Item Added", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        // Quantity is checked only after the name passes, so at most one field
                        // shows an error per tap.
                        edtQuantity.setError("Enter Quantity");
                    }
                } else {
                    edtItemName.setError("Enter Item Name");
                }
            }
        });
        btnSubmit.setTypeface(type);
    }

}
