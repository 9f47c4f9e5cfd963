/*
 * Shows a screen that lists the entries of Constant.adult_list through ListAdapter, under a header
 * and three text lines that share one asset font. The activity is the single click listener for
 * four views and picks an action by view id. The back button returns to MainActivity. The submit
 * row opens an email chooser, the detail button opens the Constant.adult URI, and the call row
 * dials Constant.phone. Views must be looked up before their listeners and typefaces are set.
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

public class Adult_Product extends Activity implements View.OnClickListener
{
    LinearLayout lnrSubmit, lnrCall;
    TextView txtline1, txtline2, txtline3, txtOnRent,txtHead;
    Button btnBack, btnDetail;
    private ListView listView;
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adult__product);
        txtHead =(TextView)findViewById(R.id.txtHead);
        txtline1 = (TextView) findViewById(R.id.txtline1);
        txtline2 = (TextView) findViewById(R.id.txtline2);
        txtline3 = (TextView) findViewById(R.id.txtline3);
        txtOnRent = (TextView) findViewById(R.id.txtOnRent);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnDetail = (Button) findViewById(R.id.btnDetail);
        lnrSubmit = (LinearLayout) findViewById(R.id.lnrSubmit);
        lnrCall = (LinearLayout) findViewById(R.id.lnrCall);
        // All four clickable views share this activity as listener, so onClick tells them apart by
        // id; a view wired here needs a matching case there.
        btnBack.setOnClickListener(this);
        lnrSubmit.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        lnrCall.setOnClickListener(this);
        // The typeface is loaded once from the app assets and shared by every text view and the
        // detail button below.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        txtline1.setTypeface(font);
        txtline2.setTypeface(font);
        txtline3.setTypeface(font);
        txtOnRent.setTypeface(font);
        txtHead.setTypeface(font);
        btnDetail.setTypeface(font);

        listView = (ListView) findViewById(R.id.listview);
        // The adapter is built over the shared static list in Constant, so the rows shown are
        // whatever that list holds when this screen is created.
        adapter = new ListAdapter(Adult_Product.this, Constant.adult_list);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.lnrSubmit:
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject is
                // prefilled and the body left empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","enquiry@pharmacy.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));

                break;
            case R.id.btnDetail:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.adult));
                startActivity(browserIntent);
                break;
            case R.id.lnrCall:
                // ACTION_CALL places the call directly instead of opening the dialler, which on
                // Android needs the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+Constant.phone));
                startActivity(callIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After the default back handling finishes this activity, MainActivity is started
        // explicitly, so both the system back key and btnBack end on the main screen.
        Intent intent = new Intent(Adult_Product.this, MainActivity.class);
        startActivity(intent);
    }
}
