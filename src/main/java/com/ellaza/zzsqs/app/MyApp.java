/*
 * Sets up app-wide services at startup and turns push-message JSON into status-bar notifications.
 * onCreate loads the saved user into static fields, configures the image loader, starts the map,
 * crash-report and push SDKs, and only then obtains the notification manager that updateNotice
 * needs. updateNotice reads a message's builder id and basic style to choose sound, vibration and
 * whether the notification can be cleared. It asks getDefalutIntent for the tap action, which
 * routes on the custom_content type and on whether the static u field is empty.
 */
package com.ellaza.zzsqs.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.SDKInitializer;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.util.AcitivityUtil;
import com.ellaza.zzsqs.app.util.BZPushUtil;
import com.ellaza.zzsqs.app.util.ScreenUtil;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {

	/**
	 * Per-process counter starting at 0; updateNotice posts under the current value and then
	 * increments it, so each notification in a run gets a distinct id.
	 */
	private int notifyId = 0;//消息通知主键id
	public static final String CACHEFILE = "com/ellaza/zzsqs/img/cache";
	public static UserBean userBean;
	public static MyApp instance;
	public static String uid;
	public static String u;
	public static int type;
	public static int userType;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// initDatas dereferences the bean, so a null result from getUserBean fails application
		// startup.
		initDatas(SharedPreferencesUtil.getUserBean(this));
		initImageLoader();
		SDKInitializer.initialize(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		PushManager.startWork(getApplicationContext(),
				0,
				BZPushUtil.getMetaValue(this, "api_key"));
		// updateNotice uses this manager without a null check, so it can only post once onCreate
		// has reached this point.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	/**
	 * Overwrites every static user field from the bean; a later call, for example with a different
	 * user, replaces them all together.
	 */
	public static void initDatas(UserBean bean) {
		userBean = bean;
		uid = bean.getUid();
		u = bean.getU();
		type = bean.getType();
		userType = bean.getUserType();
	}

	private void initImageLoader() {
		// The screen size caps the width and height of bitmaps kept in the memory cache.
		int width = ScreenUtil.getScreenWidth(getApplicationContext());
		int height = ScreenUtil.getScreenHeight(getApplicationContext());
		File cacheDirectory = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), CACHEFILE);
		// LIFO processing loads the most recently requested images first, and two threads below
		// normal priority limit background load.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(width, height).threadPoolSize(2)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(10 * 1024 * 1024) // 10Mb
				.diskCacheSize(50 * 1024 * 1024) // 50Mb
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100) // 最大文件数量
				.diskCache(new UnlimitedDiscCache(cacheDirectory))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * getPackageInfo throws NameNotFoundException if the package is not found; it reaches the
	 * caller through the broad throws clause.
	 */
	public String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}
	/**
	 * 消息通知
	 */
	private NotificationManager mNotificationManager;

	/**
	 * 消息通知
	 * @param content
	 */
	public void updateNotice(String content) {
		try {
			JSONObject object = new JSONObject(content);
			// A missing notification_builder_id, custom_content, title or description throws
			// JSONException, so nothing is posted. A missing basic style stays at -1.
			int builder_id = object.getInt("notification_builder_id");
			int basic_style = -1;
			if(object.has("notification_basic_style")){
				basic_style = object.getInt("notification_basic_style");
			}
			String custom_content =  object.getString("custom_content");
			String title = object.getString("title");
			String description = object.getString("description");

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			mBuilder.setContentTitle(title)
					.setContentText(description)
					.setContentIntent(getDefalutIntent(PendingIntent.FLAG_UPDATE_CURRENT,custom_content))
					.setWhen(System.currentTimeMillis())
					.setPriority(Notification.PRIORITY_DEFAULT)
					.setAutoCancel(basic_style == 6 || basic_style == 4 || basic_style == 2?false:true)
					.setOngoing(false)
					.setSmallIcon(R.drawable.ic_launcher);
			//builderId为1时按basic_style设置声音和震动，否则使用默认声音和震动
			if(builder_id == 1){
				//只有basic_style符合条件，才设置声音
				if(basic_style == -1 || basic_style == 4 ||
						basic_style == 6 || basic_style == 7){
					mBuilder.setSound(Uri.parse("android.resource://"
							+ getPackageName() + "/" + R.raw.msg));
				}
				//basic_style为这些值时不震动，否则使用默认震动
				if(basic_style == 5 || basic_style == 4 ||
						basic_style == 1 || basic_style == 0){
					mBuilder.setVibrate(new long[] {});
				}else{
					mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
			}else{
				mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			}
			Notification notification = mBuilder.build();
			/*
				flags:
				Notification.FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
				Notification.FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
			 */
			notification.flags = (basic_style == 0 || basic_style == 4 || basic_style == 6 || basic_style == 2) ?
					Notification.FLAG_NO_CLEAR :
					Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(notifyId++, notification);
		} catch (JSONException e) {
			// A malformed message is only logged; notifyId is not advanced.
			e.printStackTrace();
		}
	}

	/**
	 * 通知的详情
	 * @param flags PendingIntent的标志
	 * @param custom_content
	 * @return PendingIntent
	 */
	public PendingIntent getDefalutIntent(int flags, String custom_content) {
		PendingIntent pendingIntent ;
		try {
			JSONObject object = new JSONObject(custom_content);
			int type = object.getInt("type");
			// Only type 4 needs a logged-in user, detected by an empty u.
			if(type == 4 && TextUtil.isEmpty(u)){
				//未登录：登录页已在前台则点击无效果，否则跳转到登录页
				if(AcitivityUtil.isTopActivy(getApplicationContext(), "com.ellaza.zzsqs.app.activity.user.LoginActivity")){
					// An empty Intent makes the tap do nothing while the login screen is already
					// on top.
					pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
				}else{
					Intent intent = AppIntent.getLoginActivity(getApplicationContext());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pendingIntent = PendingIntent.getActivity(this, 1, intent, flags);
				}
			}else{
				Intent intent = AppIntent.getMainActivity(getApplicationContext());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Types other than 2, 4, 7 and 9 keep the main-activity intent.
				switch (type) {
					case 2:
						//内部网页的地址
						String innerUrl = object.getString("url");
						// Each case replaces the intent, so the NEW_TASK flag added to the
						// main-activity intent does not carry over to it.
						intent = AppIntent.getInnerWebActivity(getApplicationContext());
						intent.putExtra("KEY_URL", innerUrl);
						break;
					case 4:
						//单子的主键id
						String orderId = object.getString("id");
						//单子的类型
						int module = object.getInt("module");
						// Example: module 3 opens the IOrderDetail screen with only the id; module
						// 1 opens OrderDetail with ORDER_TYPE "1".
						if(module > 2){
							intent = AppIntent.getIOrderDetailActivity(getApplicationContext());
							intent.putExtra("OID_KEY", orderId);
						}else {
							intent = AppIntent.getOrderDetailActivity(getApplicationContext());
							intent.putExtra("OID_KEY", orderId);
							intent.putExtra("ORDER_TYPE", String.valueOf(module));
						}
						break;
					case 7:
						//单子的主键id
						int shopId = Integer.parseInt(object.getString("id"));
						intent = AppIntent.getODDetailActivity(getApplicationContext());
						intent.putExtra("KEY_ID", shopId);
						break;
					case 9:
						//单子的主键id
						int sightId = Integer.parseInt(object.getString("id"));
						intent = AppIntent.getOSDetailActivity(getApplicationContext());
						intent.putExtra("KEY_ID", sightId);
						break;
				}
				if(!intent.getClass().equals(MainActivity.class)){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// The request code is the id this notification is posted under, so a later message
				// for the same screen gets a PendingIntent of its own, with its own extras.
				pendingIntent = PendingIntent.getActivity(this, notifyId, intent, flags);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// If custom_content cannot be parsed, the notification still posts, but tapping it
			// opens nothing.
			pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
		}
		return pendingIntent;
	}

}
