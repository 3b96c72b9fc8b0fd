/*
 * Host screen with three bottom tabs that swap fragments inside R.id.contanierMain. Fragments are
 * built lazily from the classes in AppConfig.getTabFragment() and cached in mFragments by tab
 * index. Switching hides the old fragment and adds or shows the new one, so each tab keeps its
 * view. The current index and fragment are saved in onSaveInstanceState and restored in onCreate.
 * At start the app version is sent to the server, and the reply may show an update dialog that
 * downloads an APK on a background thread and opens the installer. Pressing back twice within two
 * seconds ends the process.
 */
package com.ellaza.zzsqs.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.bean.VersionBean;
import com.ellaza.zzsqs.app.constants.AppConfig;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.fragment.BaseFragment;
import com.ellaza.zzsqs.app.manager.ActivityManager;
import com.ellaza.zzsqs.app.manager.DownLoadManager;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主窗口界面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {
	/** 按钮div */
	private View btns[];
	/**
	 * 预置按钮下标
	 */
	private int preBtnIndex;
	/**
	 * 回退键监听
	 */
	private long exitTime;
	/**
	 * Index of the fragment currently shown. It is set to the same value as preBtnIndex after each
	 * switch.
	 */
	private int mPrevious = 0;
	/** 点击进来的分类fragment下标 */
	public int distributeIdex = 0;

	/**
	 * Has four slots, but the three tab buttons only ever fill indices 0 to 2.
	 */
	public Fragment mFragments[] = new Fragment[4];

	private Fragment mContent;
	/**
	 * Each KEY_ and _KEY pair holds the same string, so either name reads the same extra.
	 */
	public static String KEY_ACTION = "ACTION_KEY";
	public static String KEY_CHILD = "CHILD_KEY";

	public static String ACTION_KEY = "ACTION_KEY";
	public static String CHILD_KEY = "CHILD_KEY";

	public int orderIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// 将当前的acitivity 添加到管理中
		ActivityManager.getInstance().addActivity(this);
		// One slot for each of the three tab buttons found in initViews.
		btns = new View[3];

		// 恢复时先取回保存的页签，initViews 显示它而不是新建首页；其余恢复出的fragment不再用到，移除
		if (savedInstanceState != null) {
			mPrevious = preBtnIndex = savedInstanceState.getInt("preBtnIndex");
			mContent = mFragments[preBtnIndex] = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f != null && f != mContent) {
					transaction.remove(f);
				}
			}
			transaction.commitAllowingStateLoss();
			// Runs the removals now, so the replace in initViews works on a container that holds
			// only the restored fragment.
			getSupportFragmentManager().executePendingTransactions();
		}

		// Any exception from building fragments by reflection or from view setup is only printed,
		// which can leave the screen partly set up.
		try {
			initViews();
			initDatas();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initViews() throws Exception {
		if (mContent == null) {
			// Only a fresh first tab receives the launching intent's extras. A restored fragment
			// keeps its own arguments.
			mContent = mFragments[0] = AppConfig.getTabFragment()[0].newInstance();
			mFragments[0].setArguments(getIntent().getExtras());
		}
		// 默认加载第一页
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contanierMain, mContent)
				.commitAllowingStateLoss();

		btns[0] = findViewById(R.id.Btn_tab_Home);
		btns[1] = findViewById(R.id.Btn_tab_Order);
		btns[2] = findViewById(R.id.Btn_tab_User);

		// 切换不同的fragment
		btns[preBtnIndex].setSelected(true);
		// Each listener captures a final copy of the loop index. For example, the third button
		// always switches to index 2.
		for (int i = 0; i < btns.length; i++) {
			final int index = i;
			btns[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeFragment(index);
				}
			});
		}
	}

	/**
	 * 供刚获得转移过来的参数使用，其他时候都是在oncreate中获取
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		setIntent(newIntent);

		// Holds -1 when the new intent has no child extra.
		distributeIdex = getIntent().getIntExtra(KEY_CHILD, -1);

		// Reloads data only when the Order tab (index 1) is the one on screen.
		if (preBtnIndex == 1) {
			updateNewFace();
		}
	}

	/**
	 * 重新加载当前显示的fragment数据
	 */
	private void updateNewFace() {
		// Assumes that every tab fragment extends BaseFragment.
		BaseFragment f = (BaseFragment) mFragments[mPrevious];
		f.initDatas();
	}

	public void changeFragment(int index) {

		// The Order tab needs MyApp.uid. Without it the login screen opens, and the selection and
		// shown fragment stay as they were.
		if (index == 1 && MyApp.uid == null) {
			startActivity(AppIntent.getLoginActivity(this));
		} else {
			// Tapping the tab that is already selected does nothing.
			if (index != preBtnIndex) {
				btns[preBtnIndex].setSelected(false);
				btns[index].setSelected(true);

				try {
					if (mFragments[index] == null) {
						mFragments[index] = AppConfig.getTabFragment()[index].newInstance();
					}
					// For example, going from tab 0 to tab 2 hides mFragments[0], adds or shows
					// mFragments[2], and sets mPrevious to 2.
					switchContent(mFragments[mPrevious], mFragments[index]);
					mPrevious = index;

				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

				preBtnIndex = index;
			}
		}

	}

	/**
	 * 切换Fragment
	 * 
	 * @param from
	 * @param to
	 */
	public void switchContent(Fragment from, Fragment to) {
		// Passing the fragment already shown skips the transaction.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.contanierMain, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				((BaseFragment) to).initDatas();
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 将当前的acitivity 从管理中移除
		ActivityManager.getInstance().deleteActivity(this);
	}

	/**
	 * putFragment needs mContent to be attached to this fragment manager.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
		outState.putInt("preBtnIndex", preBtnIndex);
	}

	private void initDatas() {
		// If the version name cannot be read, "0.0" is sent instead.
		String version = "0.0";
		try {
			version = MyApp.instance.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkVersion(version);
	}

	// 版本更新检测
	private void checkVersion(final String version) {
		// Only onSuccess is overridden, so failed checks get just the DefaultAsyncCallback
		// handling.
		AsyncHttpClientUtil.getInstance(this).checkVersion(version,
				new DefaultAsyncCallback(this) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						doRes(s, version);
					}

				});
	}

	private void doRes(String s, String version) {
		try {
			JSONObject json = new JSONObject(s);
			// The dialog appears only for code 200 with a non-null link. The top-level msg is
			// copied into the parsed VersionBean for display.
			if (json.getInt("code") == 200) {
				String data = json.getString("data");
				VersionBean d = new Gson().fromJson(data, VersionBean.class);
				d.setMsg(json.getString("msg"));
				final String link = d.getLink();
				if (link!=null) {
					popUpdateAppWindow(d);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void popUpdateAppWindow(final VersionBean d) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提醒");
		builder.setMessage(d.getMsg());
		
		// 判断flag 的值
		if (d.getFlag() == 0) {
			builder.setPositiveButton("立即下载",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					downloadApk(d.getLink());
				}
			}).setNegativeButton("暂不升级", null);
		}else {
			builder.setPositiveButton("立即下载",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					downloadApk(d.getLink());
				}
			});
		}
		
		builder.setCancelable(false);
		builder.show();
	}

	private void downloadApk(final String lnk) {
		final ProgressDialog pd = new ProgressDialog(this); // 进度条对话框
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		// The download blocks, so it runs off the main thread. The progress dialog is passed along
		// to DownLoadManager, and the installer opens after a further three-second pause.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(lnk, pd);
					sleep(3000);
					installApk(file);
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					// Failures are posted to the handler so that the toast is shown from the main
					// thread.
					Message msg = new Message();
					msg.what = -1;
					handler.sendMessage(msg);
					pd.dismiss();
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				Toast.makeText(MainActivity.this, "抱歉，下载新版本失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast. A press at t
			// followed by one at t + 1500 ms exits, while t + 2500 ms shows the toast again and
			// resets the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
