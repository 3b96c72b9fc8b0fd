/*
 * Receives push service callbacks. onBind stores the channel id in the static TOKEN, which is
 * empty until then, and onMessage passes the message text to MyApp for a notification.
 */
package com.ellaza.zzsqs.app.push;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ellaza.zzsqs.app.MyApp;

/**
 * 推送接收：绑定时保存 channel id（登录时上传），消息交给 MyApp 发通知
 */
public class BZPush extends PushMessageReceiver {
	public static String TOKEN = "";

	@Override
	public void onBind(Context context, String channelId) {
		TOKEN = channelId;
	}

	@Override
	public void onMessage(Context context, String message) {
		MyApp.instance.updateNotice(message);
	}
}
