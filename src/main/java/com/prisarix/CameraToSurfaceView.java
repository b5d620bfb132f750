/*
 * Shows a live camera preview on a SurfaceView. A caller picks the default camera or the
 * highest-numbered one with one of the two Set methods, which open the camera and register this
 * object as the surface's callback. The preview only starts later, in surfaceCreated, once the
 * surface exists. The opened camera is kept in the public camera field, which the zoom and
 * parameter methods then change and StopCamera stops and releases.
 */
package com.prisarix;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CameraToSurfaceView implements SurfaceHolder.Callback {
	@SuppressWarnings("deprecation")
	public Camera camera = null;
	/**
	 * Filled from the camera parameters when the preview starts and stays 0 until then, so callers
	 * read it after surfaceCreated.
	 */
	public int MaxZoom=0;

	public void SetCameraToSurfaceView(SurfaceView suv) {
		// initialize video camera
		if (camera != null) {
			try {
				// free the camera held before taking one again
				camera.release();
				camera = null;
				camera = Camera.open();
			} catch (Exception ee) {
				ee.printStackTrace();
			};
		} else {
			try {
				camera = Camera.open();
			} catch (Exception ee) {
				ee.printStackTrace();
			};
		}
		;
		
		SurfaceHolder holder = suv.getHolder();
		try {
			// Removing first keeps the callback from being registered twice when this method runs
			// again on the same view.
			holder.removeCallback(this);
		} catch (Exception ee) {
		}
		;

		holder.addCallback(this);

	}
	public void SetCameraMirrorToSurfaceView(SurfaceView suv) {
		// initialize the last camera (usually the front one)
		if (camera != null) {
			try {
				// free the camera held before taking one again
				camera.release();
				camera = null;
				// Camera ids run from 0 to getNumberOfCameras()-1, so this opens the highest id;
				// on a device with one camera that is id 0.
				camera = Camera.open(Camera.getNumberOfCameras()-1);
			} catch (Exception ee) {
				ee.printStackTrace();
			};
		} else {
			try {
				camera = Camera.open(Camera.getNumberOfCameras()-1);
			} catch (Exception ee) {
				ee.printStackTrace();
			};
		}
		;
		
		SurfaceHolder holder = suv.getHolder();
		try {
			holder.removeCallback(this);
		} catch (Exception ee) {
		}
		;

		holder.addCallback(this);

	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}
	@SuppressWarnings("deprecation")
	private void startCamera(SurfaceHolder surfaceHolder) throws IOException {
		if (camera != null) {
			// Rotates the preview 90 degrees for portrait display.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			 MaxZoom=camera.getParameters().getMaxZoom();
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// On failure the start is tried once more before giving up.
		try {
			startCamera(holder);
		} catch (Exception ee) {
			try {
				startCamera(holder);
			} catch (Exception eee) {
				ee.printStackTrace();
			}
			;
		}
		;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	public void StopCamera()
	{
		if (camera == null)
			return;
		camera.stopPreview();
		camera.release();
	}
	public void ChangeCameraZoom(int ZoomLevel)
	{
		if (camera == null)
			return;
		Camera.Parameters p = camera.getParameters();
		// The Camera API accepts zoom levels from 0 to getMaxZoom(), the value kept in MaxZoom.
		p.setZoom(ZoomLevel);
		camera.setParameters(p);
	}
	public void SetCameraParams(Camera.Parameters parms)
	{
		if (camera == null)
			return;
		camera.setParameters(parms);
	}
};
