/*
 * Starts the service registered for the action com.mk.kaoba.service.MyService whenever any
 * broadcast reaches this receiver, whatever the broadcast's action or extras.
 */
package com.mk.kaoba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent("com.mk.kaoba.service.MyService");
		context.startService(i);
	}

}
