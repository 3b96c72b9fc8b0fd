/*
 * Shows the user profile screen: the name and avatar from the stored UserBean, the order count,
 * deposit, contribution value and points from the server, the app version and an end-of-work
 * button. onActivityCreated only builds the avatar image options, while onResume rebinds every
 * view and reloads all data each time. The "iswork" and "ordered" preference values decide the
 * button state and the shown count, and are read again in onHiddenChanged. The version row starts
 * a chain: checkVersion asks the server, doRes parses the reply, popUpdateAppWindow asks the user,
 * downloadApk fetches the file on a background thread and installApk passes it to the installer.
 * Any click while MyApp.uid is null opens the login screen instead.
 */
package com.ellaza.zzsqs.app.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.bean.MyOrderingBean;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.bean.UserBean2;
import com.ellaza.zzsqs.app.bean.VersionBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.manager.DownLoadManager;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.ellaza.zzsqs.app.widget.KeyValueRow;
import com.ellaza.zzsqs.app.widget.MagnifyScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户界面
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Kept as a field because initDatas sets its value after initViews has looked it up.
	 */
	private KeyValueRow versionRow;
	private ImageView headImg;
	private TextView headName, tvOrderedSize;
	private LoadingDialog mLoadingDialog;
	/**
	 * Stays null when getVersionName throws, and is then shown as it is in the version row.
	 */
	private String version;
	private DisplayImageOptions options;
	private TextView tvDeposit;// 保证金
	private TextView tvContributeValue;// 贡献值
	private TextView tvContributeBonus;// 贡献积分
	private Button btnEndWork;
	/**
	 * Read from the "userId" preference in initViews and used only by the end-work click;
	 * initDatas uses its own local uid from the stored UserBean.
	 */
	private String userId;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// -1 is sent by downloadApk when the download or install step throws.
			case -1:
				Toast.makeText(getActivity(), "抱歉，下载新版本失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The head icon stands in for an empty URI, for loading and for failure. Images are
		// rounded with radius 200, cached in memory and on disk, and decoded as RGB_565, which
		// takes half the memory of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_icon)
				.showImageOnLoading(R.drawable.head_icon)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.showImageOnFail(R.drawable.head_icon).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(200, 0)).build();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Views and data are rebuilt on every resume, so counts and button state follow the latest
		// preferences and server replies.
		initViews();
		initDatas();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Repeats the button logic of initViews when the fragment is shown or hidden. It relies on
		// btnEndWork having been assigned by an earlier onResume.
		String iswork = SharedPreferencesUtil.read(getActivity(), "iswork");
		if ("F".equals(iswork)) {
			btnEndWork.setBackgroundResource(R.drawable.no_click_shape);
			btnEndWork.setClickable(false);
		} else {
			btnEndWork.setBackgroundResource(R.drawable.btn_selector);
			btnEndWork.setClickable(true);
			btnEndWork.setOnClickListener(this);
			btnEndWork.setText("收工");
		}
		String orderedSize = SharedPreferencesUtil.read(getActivity(),
				"ordered");
		// Shows the cached count that initDatas writes, with no network call.
		tvOrderedSize.setText(orderedSize);
	}

	@Override
	public void initDatas() {
		try {
			version = MyApp.instance.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionRow.setValue("当前版本v" + version);
		if (MyApp.uid != null) {
			UserBean userBean = SharedPreferencesUtil.getUserBean(mContext);
			// Falls back to the login name when no user name is stored.
			if (userBean.getUserName() == null) {
				headName.setText(userBean.getLoginName());
			} else {
				headName.setText(userBean.getUserName());
			}
			ImageLoader.getInstance().displayImage(userBean.getLogo(), headImg,
					options);
		} else {
			headName.setText("点击登录");
			headImg.setImageResource(R.drawable.head_icon);
		}

		// 获取我的成绩，我的下单的数量
		MainActivity mac = (MainActivity) getActivity();
		String userId = SharedPreferencesUtil.getUserBean(mac).getUid();
		// Without a uid no request is made, and the cached order count is reset to "0".
		if (TextUtil.isEmpty(userId)) {
			SharedPreferencesUtil.write(getActivity(), "ordered", "0");
		} else {
			// 将订单列表数目进行展示
			AsyncHttpClientUtil.getInstance(mContext).getOrderedList(userId,
					new DefaultAsyncCallback(mac) {
						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							// 展示订单数量的数据
							Gson gson = new Gson();
							Type listType = new TypeToken<List<MyOrderingBean>>() {
							}.getType();
							// The reply is parsed as a JSON array of MyOrderingBean, and only its
							// size is used. For example, an array of three items shows "3" and
							// stores "3" under "ordered" for onHiddenChanged.
							List<MyOrderingBean> myOrderBeens = gson.fromJson(
									result, listType);
							tvOrderedSize.setText(myOrderBeens.size() + "");
							SharedPreferencesUtil.write(mContext,
									"ordered", myOrderBeens.size() + "");
						}
					});
			// 网络请求获取并且显示我的保证金，贡献值，贡献积分
			AsyncHttpClientUtil.getInstance(mContext).getUserInfo(userId,
					new DefaultAsyncCallback(getActivity()) {
						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							// 获取展示贡献值，贡献积分，将数据进行转型
							Gson gson = new Gson();
							UserBean2 userBean2 = gson.fromJson(result,
									UserBean2.class);
							UserBean2.UserBean person = userBean2.getUser();
							// A reply without a user object leaves all three fields unchanged.
							if (person != null) {
								// The fund value is divided by 100 and formatted with two
								// decimals, so 12345 becomes "123.45".
								double fund = person.getFund() / 100.0;
								DecimalFormat decimalFormat = new DecimalFormat(
										"0.00");// 格式化小数
								String myDeposit = decimalFormat.format(fund);// 返回String数据
								String contributeValue = person.getScore() + "";
								String contributeBonus = person.getPoints()
										+ "";
								tvDeposit.setText(myDeposit);
								tvContributeValue.setText(contributeValue);
								tvContributeBonus.setText(contributeBonus);
							}
						}
					});
		}
	}

	@Override
	public void initViews() {
		userId = SharedPreferencesUtil.read(getActivity(), "userId");
		mLoadingDialog = new LoadingDialog(mContext);
		MagnifyScrollView myScrollView = (MagnifyScrollView) findViewById(R.id.MagnifyScrollView);
		myScrollView.initScro(getActivity(), findViewById(R.id.headView));
		tvOrderedSize = (TextView) findViewById(R.id.tv_contribute_value);// 我的下单数量，成绩
		headName = (TextView) findViewById(R.id.headName);
		headImg = (ImageView) findViewById(R.id.headImg);
		tvContributeValue = (TextView) findViewById(R.id.tv_contribute_bonus);// 贡献值
		tvContributeBonus = (TextView) findViewById(R.id.tv_bonus);// 贡献积分
		tvDeposit = (TextView) findViewById(R.id.tv_deposit);// 保证金
		findViewById(R.id.headImg).setOnClickListener(this);// 头像
		findViewById(R.id.headName).setOnClickListener(this);// 头名字
		btnEndWork = (Button) findViewById(R.id.btn_end_work);// 收工
		// Preference value "F" greys out and disables the button. Any other value, including an
		// unset one, enables it with the text "收工".
		String iswork = SharedPreferencesUtil.read(getActivity(), "iswork");
		if ("F".equals(iswork)) {
			btnEndWork.setBackgroundResource(R.drawable.no_click_shape);
			btnEndWork.setClickable(false);
		} else {
			btnEndWork.setBackgroundResource(R.drawable.btn_selector);
			btnEndWork.setClickable(true);
			btnEndWork.setOnClickListener(this);
			btnEndWork.setText("收工");
		}

		KeyValueRow mySetView = (KeyValueRow) getView().findViewById(
				R.id.Row_mySet);// 个人设置
		mySetView.setImg(R.drawable.myset);
		mySetView.setKey("个人设置");
		mySetView.setOnClickListener(this);

		KeyValueRow aboutUsView = (KeyValueRow) getView().findViewById(
				R.id.Row_aboutUs);// 关于我们
		aboutUsView.setImg(R.drawable.aboutus);
		aboutUsView.setKey("关于我们");
		aboutUsView.setOnClickListener(this);

		versionRow = (KeyValueRow) findViewById(R.id.Row_versionInfo);// 版本信息
		versionRow.setImg(R.drawable.versioninfo);
		versionRow.setKey("版本信息");
		versionRow.setArrow(false);
		versionRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every click, including the version row and the end-work button, goes to login while
		// there is no uid.
		if (MyApp.uid == null) {
			startActivity(AppIntent.getLoginActivity(mContext));
		} else {
			switch (view.getId()) {
			case R.id.headImg:
			case R.id.headName:
			// The head image, the name and the settings row fall through to the same account
			// screen.
			case R.id.Row_mySet:
				startActivity(AppIntent.getAccountActivity(mContext));
				break;
			case R.id.Row_aboutUs:
				startActivity(AppIntent.getAboutUsActivity(mContext));
				break;
			case R.id.Row_versionInfo:
				mLoadingDialog.setMessage("检查更新...");
				// The same dialog is passed to the callback in checkVersion.
				mLoadingDialog.show();
				// A local copy that is read fresh on each click, shadowing the field.
				String version = null;
				try {
					version = MyApp.instance.getVersionName();
				} catch (Exception e) {
					e.printStackTrace();
				}
				checkVersion(version);
				break;
			case R.id.btn_end_work:
				// With an empty userId the click does nothing.
				if (!TextUtil.isEmpty(userId)) {
					AsyncHttpClientUtil.getInstance(getActivity())
							.changeEmployeeState(userId,
									new DefaultAsyncCallback(getActivity()) {
										@Override
										public void onSuccess(String result) {
											super.onSuccess(result);
											try {
												JSONObject jsonObject = new JSONObject(
														result);
												String state = jsonObject
														.getString("state");
												// Only state "0000" marks the work as ended. Storing
												// "F" keeps the button disabled on later resumes and
												// in onHiddenChanged.
												if ("0000".equals(state)) {
													btnEndWork.setText("已收工");
													btnEndWork
															.setBackgroundResource(R.drawable.no_click_shape);
													btnEndWork
															.setClickable(false);
													SharedPreferencesUtil.write(
															mContext,
															"iswork", "F");
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * version is final so the anonymous callback can pass it on to doRes.
	 */
	private void checkVersion(final String version) {
		AsyncHttpClientUtil.getInstance(mContext).checkVersion(version,
				new DefaultAsyncCallback(mContext, mLoadingDialog) {

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						doRes(result, version);
					}
				});

	}

	private void doRes(String result, String version) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			String msg = json.getString("msg");
			// On code 200 the "data" string is parsed as a VersionBean; on any other code the
			// server's msg is shown as a toast.
			if (code == 200) {
				String data = json.getString("data");
				Gson gson = new Gson();
				final VersionBean versionBean = gson.fromJson(data,
						VersionBean.class);
				String link = versionBean.getLink();
				// A null link means there is no update, and no dialog is shown.
				if (link != null) {// 有新版本更新
					// 弹出窗口提示用户是否更新
					popUpdateAppWindow(versionBean);
				}
			} else {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void popUpdateAppWindow(final VersionBean versionBean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提醒");
		builder.setMessage(versionBean.getMsg());
		// Flag 0 also offers a "暂不升级" button; any other flag leaves download as the only choice.
		// Both forms are non-cancelable, so the back key cannot dismiss them.
		if (versionBean.getFlag() == 0) {// 非强制更新
			builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

					downloadApk(versionBean.getLink());
				}
			}).setNegativeButton("暂不升级", null);
		} else {
			builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

					downloadApk(versionBean.getLink());

				}
			});
		}
		builder.setCancelable(false);
		builder.show();
	}

	private void downloadApk(final String link) {
		// 展示现在下载的进度条
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.show();
		// 开启线程下载文件
		new Thread() {
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(link,
							progressDialog);
					// Waits three seconds after the download before it starts the installer.
					sleep(3000);
					installApk(file);
					progressDialog.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					// Any exception, whether from download, sleep or install, posts -1 so the
					// failure toast appears on the handler's thread.
					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);
					progressDialog.dismiss();
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 安装APK内容
	protected void installApk(File file) {
		// ACTION_VIEW with a file URI and the APK MIME type hands the downloaded file to the
		// system package installer.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

}
