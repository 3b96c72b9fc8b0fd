/*
 * Stand-in for the push service's client (the push service is not served here). startWork binds
 * the app: it hands the app's push receiver a channel id, as the service does once the device is
 * registered. Messages reach the receiver as broadcasts of PushMessageReceiver.ACTION_MESSAGE.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	/**
	 * This binds at once with a channel id made here; loginType is ignored. The real client gets
	 * its channel id from the push service.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_BIND);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID,
				apiKey + "-" + UUID.randomUUID().toString().replace("-", ""));
		context.sendBroadcast(intent);
	}
}
