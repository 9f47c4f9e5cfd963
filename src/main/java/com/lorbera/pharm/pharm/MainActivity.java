/*
 * Home screen that sends each menu button to its screen. onCreate gives every id in MENU the same
 * listener and starts push registration. onClick then switches on the tapped view's id: most
 * buttons open an activity, Share opens a chooser with a fixed text, and Call dials the configured
 * number.
 */
package com.lorbera.pharm.pharm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.lorbera.pharm.pharm.util.Constant;

/**
 * Home menu of a logged-in user: every part of the app opens from here. It also registers the
 * device for push messages, whose token GCMIntentService sends to the server.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Only ids listed here get the listener. A new button needs both an entry here and a case in
     * onClick, or its taps do nothing.
     */
    private static final int[] MENU = {R.id.btnOrder, R.id.btnMyOrder, R.id.btnNotification, R.id.btnProfile,
            R.id.btnHomeCare, R.id.btnRehab, R.id.btnAdult, R.id.btnShare, R.id.btnCall};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : MENU) {
            findViewById(id).setOnClickListener(this);
        }
        // Registration is asynchronous, so the screen does not wait for a token before the menu
        // works.
        GCMRegistrar.register(this, Constant.sender_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOrder:
                startActivity(new Intent(this, OrderMedicine.class));
                break;
            case R.id.btnMyOrder:
                startActivity(new Intent(this, MyOrder.class));
                break;
            case R.id.btnNotification:
                startActivity(new Intent(this, NotificationList.class));
                break;
            case R.id.btnProfile:
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case R.id.btnHomeCare:
                startActivity(new Intent(this, HomeCare.class));
                break;
            case R.id.btnRehab:
                startActivity(new Intent(this, Rehab.class));
                break;
            case R.id.btnAdult:
                startActivity(new Intent(this, Adult_Product.class));
                break;
            case R.id.btnShare:
                // The chooser lets the user pick any app that accepts plain text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, Constant.sharemessage);
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.btnCall:
                // ACTION_CALL places the call at once, with no dialer step, and needs the
                // CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Constant.phone));
                startActivity(callIntent);
                break;
        }
    }
}
