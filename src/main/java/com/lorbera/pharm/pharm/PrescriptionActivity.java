/*
 * Collects prescription images for an order. Each image the user picks through a content picker is
 * copied as a file into the folder, and the gallery is rebuilt from that folder after every
 * change. Next refuses to go on while the folder is empty; otherwise it opens AddressActivity.
 * Back always returns to OrderMedicine.
 */
package com.lorbera.pharm.pharm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.lorbera.pharm.pharm.adapter.GalleryBaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First step of a prescription order: the picked images are copied into the "pharm" folder on
 * external storage, where ReviewOrder takes them from for the upload.
 */
public class PrescriptionActivity extends ActionBarActivity implements View.OnClickListener {

    static final int PICK_IMAGE = 1;
    File folder;
    Gallery photogallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        // mkdirs does nothing when the folder already exists, so files from earlier visits stay
        // and show up again.
        folder = new File(Environment.getExternalStorageDirectory(), "pharm");
        folder.mkdirs();
        photogallery = (Gallery) findViewById(R.id.photogallery);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        showImages();
    }

    /**
     * The gallery reflects what is on disk, not what was picked in this session.
     */
    void showImages() {
        GalleryBaseAdapter adapter = new GalleryBaseAdapter(this);
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the gallery is then
        // empty.
        if (files != null) {
            for (File file : files) {
                adapter.add(file.getPath());
            }
        }
        photogallery.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnAdd:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.btnNext:
                // The adapter count equals the number of files found in the folder by the last
                // showImages.
                if (photogallery.getAdapter().getCount() == 0) {
                    Toast.makeText(this, "Please add a prescription", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, AddressActivity.class));
                    // Finishing keeps this screen out of the back stack once the order moves on.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives RESULT_CANCELED or no data, and nothing is copied in that case.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The timestamp in the name keeps each copy distinct, so picking the same image
                // twice stores two files. The extension is always .jpg, whatever the source type.
                OutputStream out = new FileOutputStream(new File(folder, "prescription" + System.currentTimeMillis() + ".jpg"));
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                Toast.makeText(this, "Could not add the image", Toast.LENGTH_SHORT).show();
            }
            // The gallery is rebuilt even after a failed copy.
            showImages();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to OrderMedicine explicitly, not to whatever screen came before.
        startActivity(new Intent(this, OrderMedicine.class));
        finish();
    }
}
