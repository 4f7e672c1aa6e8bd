/*
 * Switches the device torch on and off. On API 23 and up it sets torch mode on the first camera id
 * through CameraManager. Below that it opens the legacy Camera, sets the flash mode and starts or
 * stops the preview. In that legacy path the camera field carries the open camera from turnOn to
 * turnOff, so the two calls are meant to be paired.
 */
package app.prefs;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

public final class FlashlightController {
    public final Context context;
    public Camera.Parameters cameraParameters;
    /**
     * Set only on the pre-API 23 path; it stays open from turnOn until turnOff releases it and
     * sets it back to null.
     */
    public Camera camera;
    public CameraManager cameraManager;

    public FlashlightController(Context context) {
        this.context = context;
    }

    public final void turnOn() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Only the first reported camera is used. An empty id list throws, and the
                    // catch just logs the error.
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);

                }
            } catch (Exception e) {
                Log.e("i", e.toString());
            }

        } else {
            try {
                // The camera stays open after this call so that the torch keeps burning; only
                // turnOff releases it.
                camera = Camera.open();
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
                // The torch flash mode is set together with a running preview, and turnOff stops
                // that preview again.
                camera.startPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public final void turnOff() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The service is fetched again here, so turnOff does not rely on turnOn having run
                // first.
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // The camera that turnOn holds is turned off and released; it cannot be opened twice.
                if (camera == null) {
                    camera = Camera.open();
                }
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.stopPreview();
                camera.release();
                // Clearing the field makes a later turnOff open a fresh camera instead of reusing
                // the released one.
                camera = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
