/*
 * Downloads the file at a URL into the root of external storage, naming it after the part after
 * the last slash, so a path ending in "/app.apk" saves app.apk. While it reads, it advances a
 * progress dialog by bytes received.
 */
package com.ellaza.zzsqs.app.manager;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新文件
 */
public class DownLoadManager {
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// The dialog's maximum is the length the server reports, and progress is the running byte
		// total, so the bar fills as the total reaches that length.
		pd.setMax(conn.getContentLength());
		File file = new File(Environment.getExternalStorageDirectory(),
				path.substring(path.lastIndexOf('/') + 1));
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		return file;
	}
}
