/*
 * Collects a delivery address for the prescription order flow and stores it in the private
 * "address" preferences file. onCreate fills the form and the city spinner from the stored values,
 * then wires the Done and back buttons. Done checks each field, saves every value in one commit
 * and moves on to ReviewOrder. The failing path only shows a toast and leaves the form open. Both
 * the on-screen back button and the Back key lead to PrescriptionActivity.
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

public class AddAddressActivity extends ActionBarActivity {

    Button btnDone, btnBack;
    EditText edtName, edtCode, edtAddress1, edtAddress2,edtLanmark, edtPin, edtMoblie;
    Spinner spnCity;
    TextView txtHead;

    /**
     * Selected city name. It starts as the stored value and is replaced each time the spinner
     * reports a selection, and the Done handler saves whatever it holds at that moment.
     */
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        // One typeface is applied to the title, the Done button and the text fields below. The
        // name must match a file in the app's assets.
        Typeface fontForTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");

        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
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

        // Each key falls back to an empty string, so a first visit shows a blank form. The keys
        // "lanmark" and "moblie" must keep these exact spellings, because the other address
        // screens read and write the same keys.
        SharedPreferences pref = getBaseContext().getSharedPreferences("address", Context.MODE_PRIVATE);

        edtName.setText(pref.getString("name", ""));
        String address1 = pref.getString("address1", "");
        edtAddress1.setText(address1);
        String lanmark1 = pref.getString("lanmark", "");
        edtLanmark.setText(lanmark1);
        String pin = pref.getString("pin", "");
        edtPin.setText(pin);
        String mobile = pref.getString("moblie", "");
        edtMoblie.setText(mobile);
        city = pref.getString("city","");

        edtName.setTypeface(fontForTitle);
        edtAddress1.setTypeface(fontForTitle);
        edtCode.setTypeface(fontForTitle);
        edtLanmark.setTypeface(fontForTitle);
        edtPin.setTypeface(fontForTitle);
        edtMoblie.setTypeface(fontForTitle);

        // Fixed list of selectable cities. A stored city is matched against these strings exactly,
        // including case.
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

            // ArrayAdapter.getPosition returns -1 when the stored string is not one of the three
            // entries, for example an empty value on a first visit.
            spnCity.setSelection(spinnerPosition);
        }

        // Keeps city in step with the spinner, so the value saved on Done is the entry last
        // reported as selected rather than the one read from preferences.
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
                // Requires a non-blank name and first address line, a pin of at least 6 and a
                // mobile number of at least 10 characters after trimming, and a non-blank city.
                // For example, "41100" has length 5 and fails, while "411001" passes. Only lengths
                // are checked, not whether the characters are digits.
                if(edtName.getText().toString().trim().length() > 0 && edtAddress1.getText().toString().trim().length() > 0 && edtPin.getText().toString().trim().length() > 5 && edtMoblie.getText().toString().trim().length() > 9 && city.trim().length() > 0)
                {
                    // Nothing is written unless every check passes. All six values are trimmed
                    // before they are saved.
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("address", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("name", edtName.getText().toString().trim());
                    editor.putString("address1", edtAddress1.getText().toString().trim());
                    editor.putString("lanmark",edtLanmark.getText().toString().trim());
                    editor.putString("pin", edtPin.getText().toString().trim());
                    editor.putString("moblie", edtMoblie.getText().toString().trim());
                    editor.putString("city", city.trim());

                    // commit() writes synchronously, so the new address is on disk before the next
                    // screen starts.
                    editor.commit();
                    // Finishing after starting ReviewOrder removes the form from the back stack.
                    Intent intent = new Intent(AddAddressActivity.this,ReviewOrder.class);
                    startActivity(intent);
                    finish();
                }
                else{
                    // Shows one toast, for the first failing field in the same order as the check
                    // above. For example, an empty name hides a short pin until the name is filled
                    // in.
                    if(edtName.getText().toString().trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressActivity.this, "Add Name", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtAddress1.getText().toString().trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressActivity.this, "Add Address", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtPin.getText().toString().trim().length() <= 5)
                    {
                        Toast toast = Toast.makeText(AddAddressActivity.this, "Add Pin", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(edtMoblie.getText().toString().trim().length() <= 9)
                    {
                        Toast toast = Toast.makeText(AddAddressActivity.this, "Add Mobile", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else if(city.trim().length() <= 0)
                    {
                        Toast toast = Toast.makeText(AddAddressActivity.this, "Add City", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });

        // The on-screen back button opens PrescriptionActivity as a new screen instead of popping
        // the stack, then closes this form.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this,PrescriptionActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The system Back key also leads to PrescriptionActivity, the same as the on-screen back
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(AddAddressActivity.this, PrescriptionActivity.class);
        startActivity(intent);
        finish();
    }
}
