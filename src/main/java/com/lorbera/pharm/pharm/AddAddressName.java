/*
 * Collects a delivery address for the medicine-name order flow, using the same layout and the same
 * "address" preferences keys as the prescription-flow form. onCreate loads the stored name,
 * address, landmark, pin, mobile and city into the fields and spinner, then attaches the handlers.
 * Done validates the fields, saves them in one commit and opens ReviewOrderName. Going back, by
 * button or by the Back key, opens MedicineName and closes this screen.
 */
package com.lorbera.pharm.pharm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AddAddressName extends ActionBarActivity {

    Button btnDone, btnBack;
    EditText edtName, edtCode, edtAddress1, edtAddress2,edtLanmark, edtPin, edtMoblie;
    Spinner spnCity;
    TextView txtHead;

    /**
     * City chosen in the spinner. The Done check and the saved value both use this field, not the
     * spinner directly.
     */
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        // The typeface asset is shared with the other address form and applied to the title, the
        // Done button and each field.
        Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");

        // Stops the keyboard from popping up as soon as the form appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnDone = (Button) findViewById(R.id.btnDone);
        btnBack = (Button) findViewById(R.id.btnBack);
        txtHead = (TextView) findViewById(R.id.txtHead);
        txtHead.setTypeface(fontForTitle);
        edtName = (EditText) findViewById(R.id.edtName);
        edtCode = (EditText) findViewById(R.id.edtCode);
        edtAddress1 = (EditText) findViewById(R.id.edtAddress1);
        edtLanmark = (EditText) findViewById(R.id.edtLanmark);
        edtPin = (EditText) findViewById(R.id.edtPin);
        edtMoblie = (EditText) findViewById(R.id.edtMoblie);
        spnCity = (Spinner) findViewById(R.id.edtCity);

        btnDone.setTypeface(fontForTitle);

        // Reading and writing the same "address" file means an address entered in either order
        // flow is prefilled in the other. A missing key yields an empty field.
        SharedPreferences pref = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);

        edtName.setText(pref.getString("name", ""));
        edtAddress1.setText(pref.getString("address1", ""));
        edtLanmark.setText(pref.getString("lanmark", ""));
        edtPin.setText(pref.getString("pin", ""));
        edtMoblie.setText(pref.getString("moblie", ""));
        city = pref.getString("city","");

        edtName.setTypeface(fontForTitle);
        edtAddress1.setTypeface(fontForTitle);
        edtCode.setTypeface(fontForTitle);
        edtLanmark.setTypeface(fontForTitle);
        edtPin.setTypeface(fontForTitle);
        edtMoblie.setTypeface(fontForTitle);

        // The three city names must match a stored city exactly for it to be preselected.
        List<String> categories = new ArrayList<String>();

        categories.add("Mumbai");
        categories.add("Pune");
        categories.add("Nashik");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spnCity.setAdapter(dataAdapter);

        if(!city.equals(null)) {

            // Preselect the saved city
            int spinnerPosition = dataAdapter.getPosition(city);

            // An unmatched city, such as an empty string, makes getPosition return -1.
            spnCity.setSelection(spinnerPosition);
        }

        // Each reported spinner selection overwrites city, so the stored value is kept only until
        // the spinner reports an entry.
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                city = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the prescription form: non-blank name, address and city, a trimmed
                // pin longer than 5 characters and a trimmed mobile longer than 9. For example, a
                // 10-character mobile number such as "9876543210" passes, and a 9-character one
                // does not.
                if(edtName.getText().toString().trim().length() > 0 && edtAddress1.getText().toString().trim().length() > 0 && edtPin.getText().toString().trim().length() > 5 && edtMoblie.getText().toString().trim().length() > 9 && city.trim().length() > 0)
                {
                    // Values are trimmed before saving, so stray spaces never reach the stored
                    // address.
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("address", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("name", edtName.getText().toString().trim());
                    editor.putString("address1", edtAddress1.getText().toString().trim());
                    editor.putString("lanmark",edtLanmark.getText().toString().trim());
                    editor.putString("pin", edtPin.getText().toString().trim());
                    editor.putString("moblie", edtMoblie.getText().toString().trim());
                    editor.putString("city", city.trim());

                    // The synchronous commit ensures ReviewOrderName starts after the write has
                    // completed.
                    editor.commit();
                    // This form continues to ReviewOrderName instead of ReviewOrder. That is the
                    // only forward difference from the prescription form.
                    Intent intent = new Intent(AddAddressName.this,ReviewOrderName.class);
                    startActivity(intent);
                    finish();
                }
                else{
                    // Only the first missing or short field produces a toast. The checks run in
                    // the same order as the combined condition.
                    if(edtName.getText().toString().trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressName.this, "Add Name", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtAddress1.getText().toString().trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressName.this, "Add Address", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtPin.getText().toString().trim().length() <= 5)
                    {
                        Toast toast = Toast.makeText(AddAddressName.this, "Add Pin", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtMoblie.getText().toString().trim().length() <= 9)
                    {
                        Toast toast = Toast.makeText(AddAddressName.this, "Add Mobile", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(city.trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressName.this, "Add City", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });

        // The back button returns to MedicineName, the screen that opens this medicine-name flow.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressName.this,MedicineName.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The Back key is routed to MedicineName as well, so both exits behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(AddAddressName.this, MedicineName.class);
        startActivity(intent);
        finish();
    }
}
