/*
 * Shows a single notification passed in through the launching Intent: its title, message and, when
 * present, an image loaded from a URL. The image is fetched through the Universal Image Loader
 * singleton with memory and disk caching. Both the back button and the btnplace button, as well as
 * the system back key, lead to NotificationList and finish this screen.
 */
package com.lorbera.pharm.pharm;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NotificationView extends ActionBarActivity implements View.OnClickListener {
    private Button btnBack,btnplace;
    String url,title,text;
    private TextView txtTitle;
    private RelativeLayout rltHeder;
    private TextView txtHead,txtMessage;
    ImageView imgDec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "HelveticaNeueLTStd-Lt.otf");
        rltHeder=(RelativeLayout)findViewById(R.id.rltHeder);
        btnBack=(Button)findViewById(R.id.btnBack);
        imgDec=(ImageView)findViewById(R.id.imgDec);
        txtHead=(TextView)findViewById(R.id.txtHead);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        txtMessage=(TextView)findViewById(R.id.txtMessage);
        txtMessage.setTypeface(font);
        btnplace=(Button)findViewById(R.id.btnplace);
        btnBack.setOnClickListener(this);
        btnplace.setOnClickListener(this);
        Intent i=getIntent();
        title=i.getStringExtra("title");
        text=i.getStringExtra("message");
        txtTitle.setText(title);
        txtMessage.setText(text);
        // The "" default means a missing "img" extra yields an empty URL, so no image is loaded.
        url = i
                .getExtras().getString("img", "");
        // A URL must be longer than one character to load. Otherwise imgDec keeps whatever
        // visibility the layout gives it.
        if(url.length()>1){
            imgDec.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
            // The singleton is configured with defaults before displayImage, which needs an
            // initialized loader.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            // Images are cached in memory and on disk, so reopening the same URL can skip the
            // download. resetViewBeforeLoading clears the old picture while loading.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true)
                    .resetViewBeforeLoading(true).build();

            imageLoader.displayImage(url, imgDec, options);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                // This goes through onBackPressed, so it ends at NotificationList just like
                // btnplace.
                onBackPressed();
                break;
            case R.id.btnplace:
                Intent i1=new Intent(NotificationView.this,NotificationList.class);
                startActivity(i1);
                finish();
                break;
        }
    }
@Override
    public void onBackPressed(){
    // super finishes this screen, and NotificationList is then started. Back from here therefore
    // always lands on the notification list, not on whatever launched this view.
    super.onBackPressed();
    Intent i1=new Intent(NotificationView.this,NotificationList.class);
    startActivity(i1);
    finish();
}
}
