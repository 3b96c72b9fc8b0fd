/*
 * Decodes a barcode, in any format MultiFormatReader supports, from the live camera preview and
 * returns its text to the caller under "result" with RESULT_OK. The camera is opened and started
 * in onResume and released in onPause. surfaceCreated attaches the preview once the surface
 * exists. Each preview frame goes to onPreviewFrame, which makes one decode attempt and finishes
 * the screen on the first success.
 */
package com.ellaza.zzsqs.app.quickmark;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描二维码：相机预览帧交给 ZXing 解码，扫到后以 "result" 返回内容
 */
public class QuickMarkActivity extends BaseActivity implements Camera.PreviewCallback,
		SurfaceHolder.Callback {
	private Camera camera;
	private SurfaceHolder holder;
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initNavHeader();
		initNav("扫一扫");
		initViews();
	}

	@Override
	protected void initViews() {
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		try {
			// The surface may not exist yet on the first resume, so surfaceCreated repeats this
			// once it does.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before stopping, so no frame reaches onPreviewFrame after the
		// camera is released.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The whole frame is read, from corner 0,0 at the full preview size, without mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// Frames can keep arriving until onPause. This guard keeps a later successful decode
			// from setting the result or finishing a second time.
			if (!isFinishing()) {
				Intent intent = new Intent();
				intent.putExtra("result", result.getText());
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (ReaderException e) {
			// 这一帧没有二维码，等下一帧
		} finally {
			// Resetting after every attempt, successful or not, clears the reader's per-decode
			// state before the next frame.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		if (camera != null) {
			try {
				camera.setPreviewDisplay(h);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
	}
}
