/*
 * Receives broadcasts and compares the intent action, ignoring case, with the USB mass-storage
 * connected and disconnected actions; neither match triggers any work.
 */
package com.garritec.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QBankReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equalsIgnoreCase("android.intent.action.UMS_CONNECTED")) {
    } else if (intent.getAction().equalsIgnoreCase("android.intent.action.UMS_DISCONNECTED")) {
    }
  }
}
