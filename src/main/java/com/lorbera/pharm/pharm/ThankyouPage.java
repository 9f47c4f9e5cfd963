package com.lorbera.pharm.pharm;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Thank-you page after an order: the same screen as OrderDeatailActivity, showing the "order"
 * extra and going back to MainActivity. The order is placed, so the prescription images picked
 * for it leave the "pharm" folder and the next prescription order starts with none.
 */
public class ThankyouPage extends OrderDeatailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] picked = new File(Environment.getExternalStorageDirectory(), "pharm").listFiles();
        if (picked != null) {
            for (File file : picked) {
                file.delete();
            }
        }
    }
}
