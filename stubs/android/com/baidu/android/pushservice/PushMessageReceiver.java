/*
 * Stand-in for the push service's receiver base class (the push service is not served here).
 * The app's receiver, registered in its manifest for these two actions, gets the channel id of a
 * bind and the text of each message.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_MESSAGE = "message";

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only bind and message reach the app here; the real receiver also reports unbind, tag and
		// notification events.
		if (ACTION_BIND.equals(intent.getAction())) {
			onBind(context, intent.getStringExtra(EXTRA_CHANNEL_ID));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
		}
	}

	public abstract void onBind(Context context, String channelId);

	public abstract void onMessage(Context context, String message);
}
