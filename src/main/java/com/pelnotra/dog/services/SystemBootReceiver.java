/*
 * On any broadcast it receives, it asks the shared reminder controller to sync, without using the
 * context or the intent.
 */
package com.pelnotra.dog.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl;

public final class SystemBootReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        ControllerReminderImpl.INSTANCE.sync();
    }
}
