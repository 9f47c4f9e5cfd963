/*
 * Shows a fixed rehab information screen. A list is filled from Constant.rehab_list through
 * ListAdapter, and the buttons open the Constant.rehab page, start an enquiry email, or dial
 * Constant.phone. Back returns to MainActivity by starting it after the default back handling.
 */
package com.lorbera.pharm.pharm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.pharm.pharm.adapter.ListAdapter;
import com.lorbera.pharm.pharm.util.Constant;

public class Rehab extends Activity implements View.OnClickListener {
    TextView txtline1, txtline2, txtline3, txtOnRent, txtHead;
    LinearLayout lnrSubmit, lnrCall;
    Button btnBack, btnDetail;
    ListAdapter adapter;
    GridView gridView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehab);
        txtHead = (TextView) findViewById(R.id.txtHead);
        txtline1 = (TextView) findViewById(R.id.txtline1);
        txtline2 = (TextView) findViewById(R.id.txtline2);
        txtline3 = (TextView) findViewById(R.id.txtline3);
        lnrSubmit = (LinearLayout) findViewById(R.id.lnrSubmit);
        lnrCall = (LinearLayout) findViewById(R.id.lnrCall);
        txtOnRent = (TextView) findViewById(R.id.txtOnRent);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnDetail = (Button) findViewById(R.id.btnDetail);

        btnDetail.setOnClickListener(this);
        lnrSubmit.setOnClickListener(this);
        lnrCall.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        // The adapter is built once from the static list, so the rows never change while the
        // screen is open.
        adapter = new ListAdapter(Rehab.this, Constant.rehab_list);
        listView.setAdapter(adapter);
        btnBack.setOnClickListener(this);
        Typeface font;
        font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        txtline1.setTypeface(font);
        txtline2.setTypeface(font);
        txtline3.setTypeface(font);
        txtOnRent.setTypeface(font);
        txtHead.setTypeface(font);
        btnDetail.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnDetail:

                // ACTION_VIEW hands the Constant.rehab URL to whichever installed app handles it,
                // usually a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.rehab));
                startActivity(browserIntent);
                break;
            case R.id.lnrSubmit:
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@pharmacy.example", null));
                // The subject is preset to "Enquiry" and the body starts empty; the chooser lets
                // the user pick the mail app.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;
            case R.id.lnrCall:
                // ACTION_CALL places the call directly to Constant.phone rather than opening the
                // dialer with the number filled in.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.phone));

                startActivity(callIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, and then MainActivity is started as a new
        // screen rather than being returned to.
        super.onBackPressed();
        Intent intent = new Intent(Rehab.this, MainActivity.class);
        startActivity(intent);
    }
}
