/*
 * Stand-in for AndAR's camera activity: onCreate shows a full-screen camera view and sets up the
 * ARToolkit stand-in. No camera or GL renderer runs here.
 */
package edu.dhbw.andar;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import edu.dhbw.andobjviewer.graphics.LightingRenderer;

public abstract class AndARActivity extends Activity implements SurfaceHolder.Callback,
		Thread.UncaughtExceptionHandler {

	private ARToolkit artoolkit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		artoolkit = new ARToolkit();
		SurfaceView cameraView = new SurfaceView(this);
		cameraView.getHolder().addCallback(this);
		setContentView(cameraView);
	}

	public ARToolkit getArtoolkit() {
		return artoolkit;
	}

	/**
	 * No GL renderer runs here, so the renderer is not kept.
	 */
	public void setNonARRenderer(LightingRenderer renderer) {
	}

	/**
	 * No camera runs here, so there is no preview to start.
	 */
	public void startPreview() {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
