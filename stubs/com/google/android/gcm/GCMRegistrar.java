/*
 * Stand-in for the device registration of Google Cloud Messaging, which no registry serves.
 * register() makes a device token here and delivers it to the app's GCM service (the one that
 * takes the REGISTRATION action), as the real push service would after registering.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        context.startService(new Intent(GCMBaseIntentService.REGISTRATION)
                .setPackage(context.getPackageName())
                .putExtra("registration_id", UUID.randomUUID().toString()));
    }
}
