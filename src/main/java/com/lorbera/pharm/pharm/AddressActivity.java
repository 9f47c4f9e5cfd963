/*
 * Shows the address stored in the "address" preferences and lets the user change it, submit the
 * order or go back. onCreate copies each stored value into its text view, and an empty name is
 * treated as no saved address yet. A single onClick dispatches the three buttons by view id. The
 * Edit button opens AddAddressActivity, Submit opens ReviewOrder, and back opens
 * PrescriptionActivity, each finishing this screen.
 */
package com.lorbera.pharm.pharm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AddressActivity extends ActionBarActivity implements View.OnClickListener {

    Button btnEdit, btnSubmit, btnBack;
    TextView txtName, txtAddress1, txtAddress2, txtPin, txtMobile, txtLandmark, txtCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnBack = (Button) findViewById(R.id.btnBack);

        txtName = (TextView) findViewById(R.id.txtName);
        txtAddress1 = (TextView) findViewById(R.id.txtAddress1);
        txtAddress2 = (TextView) findViewById(R.id.txtAddress2);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtPin = (TextView) findViewById(R.id.txtPin);
        txtName = (TextView) findViewById(R.id.txtName);
        txtLandmark = (TextView) findViewById(R.id.txtLandmark);
        txtCity = (TextView) findViewById(R.id.txtCity);

        btnEdit.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // Reads the same keys the address forms write, including the spellings "lanmark" and
        // "moblie", with an empty string as the default.
        SharedPreferences pref = getBaseContext().getSharedPreferences("address", MODE_PRIVATE);
        String name = pref.getString("name", "");
        String address1 = pref.getString("address1", "");
        String address2 = pref.getString("address2", "");
        String landmark = pref.getString("lanmark","");
        String pin = pref.getString("pin", "");
        String moblie = pref.getString("moblie", "");
        String city = pref.getString("city","");

        // An empty stored name means no address has been saved: the Edit button is relabelled and
        // the text views keep their layout text.
        if(name.length() <= 0)
        {
            btnEdit.setText("Add Address");
        }
        else
        {
            txtName.setText(name);
            txtAddress1.setText(address1);
            txtAddress2.setText(address2);
            txtPin.setText(pin);
            txtMobile.setText(moblie);
            txtCity.setText(city);
        }

        // Landmark is optional. An empty one sets the view to GONE so it takes no space, and this
        // runs whether or not a name is stored.
        if(landmark.length() < 1)
        {
            txtLandmark.setVisibility(View.GONE);
        }
        else
        {
            txtLandmark.setText(landmark);
        }

    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so a new button needs both a
        // setOnClickListener(this) call and a case here.
        switch (v.getId()) {
            case R.id.btnEdit:

                // The form goes on to ReviewOrder or back to PrescriptionActivity, so this screen
                // closes rather than stay behind with the old address.
                Intent lIntent = new Intent(this, AddAddressActivity.class);
                startActivity(lIntent);
                finish();

                break;

            case R.id.btnSubmit:

                // Submit uses the address as stored. Nothing on this screen is saved again before
                // ReviewOrder opens.
                Intent submitIntent = new Intent(this,ReviewOrder.class);
                startActivity(submitIntent);
                finish();
                break;

            case R.id.btnBack:
                // Routing through onBackPressed makes the button and the Back key behave the same.
                onBackPressed();
                break;

        }
    }
    /**
     * Does not call super. Default back navigation is replaced by opening PrescriptionActivity and
     * finishing.
     */
    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent(this,PrescriptionActivity.class);
        startActivity(backIntent);
        finish();

    }

}
