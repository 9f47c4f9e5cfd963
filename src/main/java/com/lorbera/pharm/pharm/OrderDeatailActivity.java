/*
 * Confirms a placed order. It shows the order number from the "order" extra, a fixed thank-you
 * note, and tomorrow's date written out as day with ordinal suffix, month name and year.
 * getDayOfMonthSuffix and getmonth turn the Calendar fields into text. btnplace opens
 * OrderMedicine, while btncheckorder and back both go to MainActivity. Each navigation finishes
 * this screen.
 */
package com.lorbera.pharm.pharm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

public class OrderDeatailActivity extends ActionBarActivity implements View.OnClickListener{
    Button btnplace, btnBack, btnOk;
    Typeface font;
    Context context;
    TextView txtheadorderno, txtorderno, txtpaymentinfo, txtdate, txtNote;
    /**
     * The "order_no" default is replaced in onCreate by the "order" extra. That value is null if
     * the key is absent.
     */
    String order_no = "order_no";
    String type_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_order_deatail);
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        order_no=getIntent().getExtras().getString("order");
        type_=getIntent().getExtras().getString("type");
        btnBack=(Button)findViewById(R.id.btnBack);
        btnplace=(Button)findViewById(R.id.btnplace);
        btnOk=(Button)findViewById(R.id.btncheckorder);
        txtheadorderno=(TextView)findViewById(R.id.txtheadorderno);
        txtorderno=(TextView)findViewById(R.id.txtorderno);
        txtpaymentinfo=(TextView)findViewById(R.id.txtpaymentinfo);
        txtdate=(TextView)findViewById(R.id.txtdate);
        txtNote=(TextView)findViewById(R.id.txtNote);
        btnOk.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        btnBack.setTypeface(font);
        btnplace.setTypeface(font);
        txtNote.setTypeface(font);
        txtdate.setTypeface(font);
        txtpaymentinfo.setTypeface(font);
        txtorderno.setTypeface(font);
        btnplace.setOnClickListener(this);
        btnOk.setTypeface(font);


        txtorderno.setText(order_no);
        txtNote.setText("1. Thank you for placing the order. \n Our Customer Care will contact you soon.");

        Calendar c = Calendar.getInstance();
        // Adding one to DAY_OF_YEAR gives tomorrow, and Calendar carries the change into month and
        // year. For example, the day after a month's last day becomes day 1 of the next month and
        // is shown as "1st".
        c.add(Calendar.DAY_OF_YEAR, 1);

        int date = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        // Builds day, suffix, month name and year separated by spaces. For example, day 22 with
        // month index 0 becomes "22nd January" followed by the year.
        txtdate.setText(date + getDayOfMonthSuffix(date) + " " + getmonth(month)
                + " " + year);
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnplace:
                // Leads to OrderMedicine, and finish() removes this confirmation from the back
                // stack.
                Intent i1=new Intent(context,OrderMedicine.class);
                startActivity(i1);
                finish();
                break;
            case R.id.btncheckorder:
                Intent i=new Intent(context,MainActivity.class);
                startActivity(i);
                finish();
                break;
        }

    }
    @Override
    public void onBackPressed(){
        Intent i3=new Intent(this,MainActivity.class);
        startActivity(i3);
        finish();
    }
    /**
     * Expects a zero-based month as Calendar.MONTH returns it, so 0 gives "January" and 11 gives
     * "December". Any value outside 0–11 throws ArrayIndexOutOfBoundsException.
     */
    public String getmonth(int month) {

        String[] monthNames = { "January", "February", "March", "April", "May",
                "June", "July", "August", "September", "October", "November",
                "December" };

        return monthNames[month];
    }
    public String getDayOfMonthSuffix(final int n) {
        // 11, 12 and 13 are checked before the last digit, so 12 yields "th" rather than "nd".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // Uses the last digit. For example, 1, 21 and 31 give "st"; 2 and 22 give "nd"; 3 and 23
        // give "rd"; every other day gives "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }



}
