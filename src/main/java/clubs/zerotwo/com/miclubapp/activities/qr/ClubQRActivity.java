/*
 * Scans a barcode or QR code through a camera preview shown on a SurfaceView. Frames go to a Play
 * Services BarcodeDetector, and the first non-empty code is returned to the caller with RESULT_OK
 * as a lowercase value plus its format and display value. The camera source is built in onCreate
 * after the detector it feeds. It is started when the surface is created, after a camera
 * permission check or request, and stopped when the surface or the activity is destroyed. After
 * each accepted detection a 3000 ms main-thread timer suppresses further detections, and
 * showIntent lets only one result be sent. The finish button, or a failure to build the camera,
 * returns RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.qr.camera.CameraSource;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ClubQRActivity extends ClubesActivity {

    public final static String VALUES_PARAM = "VALUES_PARAM";
    public final static String VALUES_FORMAT = "VALUES_FORMAT";
    public final static String VALUES_PARAM_DISPLAY_VALUE = "VALUES_PARAM_DISPLAY_VALUE";

    RelativeLayout parentLayout;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    SurfaceView cameraView;
    /**
     * Guards against setting a second result when more detections arrive before finish takes
     * effect.
     */
    boolean showIntent = false;

    private static final int MY_PERMISSIONS_REQUEST_FINE = 1;

    private Handler handlerTimerDetection;
    private Runnable runnableTimerDetection;
    /**
     * Set when a detection batch is accepted and cleared by the handler 3000 ms later; while it is
     * true, incoming detections are ignored.
     */
    private boolean isDetecting = false;
    private int secondsMillisDetection = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_qr);
        parentLayout = findViewById(R.id.parentLayout);
        init();
        showIntent = false;

        cameraView = findViewById(R.id.camera_view);
        Button finishButton = findViewById(R.id.finishButton);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorIntent();
            }
        });

        // Built with default settings before setupCamera, because the camera source is constructed
        // around this detector.
        barcodeDetector = new BarcodeDetector.Builder(this).build();
        // On any failure setupCamera finishes the activity with RESULT_CANCELED.
        setupCamera();

        // Starting and stopping the camera follows the surface lifecycle, because start needs a
        // holder whose surface already exists.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                showCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                hideCamera();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Proceeds only when the batch is non-empty and no cooldown is running, and then
                // uses the first barcode in the array.
                if (barcodes.size() != 0 && !isDetecting) {
                    final String value = barcodes.valueAt(0).rawValue;
                    final String displayValue = barcodes.valueAt(0).displayValue;

                    // Started before the empty-value check, so a barcode with an empty raw value
                    // still pauses detection for 3000 ms.
                    runDelayedDetection();

                    final int format = barcodes.valueAt(0).format;
                    if (!TextUtils.isEmpty(value)) {
                        // Make sure if scan fast send intent one time
                        if (showIntent == false) {
                            showIntent = true;
                            // Reuses the launching intent as result data, so the caller's own
                            // extras come back alongside the scan.
                            Intent scanCardDataIntent = ClubQRActivity.this.getIntent();
                            // The raw value is lowercased before it is returned; the display value
                            // is passed back unchanged.
                            scanCardDataIntent.putExtra(VALUES_PARAM, value.toLowerCase());
                            scanCardDataIntent.putExtra(VALUES_FORMAT, format);
                            scanCardDataIntent.putExtra(VALUES_PARAM_DISPLAY_VALUE, displayValue);
                            setResult(Activity.RESULT_OK, scanCardDataIntent);
                            finish();
                        }
                    }

                }
            }
        });

        handlerTimerDetection = new Handler(Looper.getMainLooper());
    }

    private void runDelayedDetection(){
        isDetecting = true;
        // Each call replaces the field with a new runnable, so the field always holds the most
        // recent one, which is what onDestroy removes.
        runnableTimerDetection = new Runnable() {
            @Override
            public void run() {
                isDetecting = false;
            }
        };
        handlerTimerDetection.postDelayed(runnableTimerDetection, secondsMillisDetection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending cooldown reset so it does not run after the activity is gone.
        if(handlerTimerDetection != null) {
            if (runnableTimerDetection != null){
                handlerTimerDetection.removeCallbacks(runnableTimerDetection);
            }
        }
        // Stops the camera before the detector it feeds is released.
        hideCamera();
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }
    }

    /**
     * Hands back the launching intent with RESULT_CANCELED, used by the finish button and by
     * camera setup failures.
     */
    private void errorIntent() {
        Intent scanCardDataIntent = getIntent();
        setResult(RESULT_CANCELED, scanCardDataIntent);
        finish();
    }

    void init() {
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);
    }

    private void setupCamera() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Requests a 1600x1024 preview, continuous-picture focus and 24 fps with no flash
            // mode. Both exceptions and errors end the screen as cancelled.
            cameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                    .setFacing(0)
                    .setRequestedPreviewSize(1600, 1024)
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    .setRequestedFps(24.0f)
                    .setFlashMode(null)
                    .build();
        } catch (Exception e) {
            errorIntent();
        } catch (Throwable t) {
            errorIntent();
        }
    }

    private void hideCamera() {
        // Stops only when both the source and the view exist; a failure to stop is logged, not
        // rethrown.
        if (cameraSource != null && cameraView != null) {
            try {
                cameraSource.stop();
            } catch (Exception e) {
                Log.e("CAMERA SOURCE", e.getMessage());
            }
        }
    }

    private void showCamera() {
        int mCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // The camera starts only when the permission is already granted. Otherwise the code either
        // shows a rationale dialog first or requests the permission directly, and the answer
        // arrives in onRequestPermissionsResult.
        if (mCameraPermission == PackageManager.PERMISSION_GRANTED && mCameraPermission != PackageManager.PERMISSION_DENIED) {
            if (cameraSource != null && cameraView != null) {
                try {
                    cameraSource.start(cameraView.getHolder());
                } catch (IOException e) {
                    Log.e("CAMERA SOURCE", e.getMessage());
                }
            }
        } else if (mCameraPermission == PackageManager.PERMISSION_DENIED) {
            // The system reports whether a rationale should be shown, typically after an earlier
            // denial; in that case the request is made only if the user taps OK.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                showMessageTwoButton(getString(R.string.camera_permissions), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        ActivityCompat.requestPermissions(ClubQRActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_FINE);
                    }

                    @Override
                    public void doButtonNegative() {
                        showDialogResponse(getString(R.string.not_permissions_checkin));
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_FINE);
            }
        }
    }

    /**
     * A cancelled request yields an empty grantResults, which does nothing. A denial with no
     * rationale due shows only a message, while a denial with a rationale due offers the dialog
     * again. A grant starts the camera here, because surfaceCreated has already run and will not
     * call showCamera again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FINE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            showDialogResponse(getString(R.string.check_permissions_checkin));
                        } else {
                            showMessageTwoButton(getString(R.string.camera_permissions), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    ActivityCompat.requestPermissions(ClubQRActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_FINE);
                                }

                                @Override
                                public void doButtonNegative() {
                                    showDialogResponse(getString(R.string.not_permissions_checkin));
                                }
                            });
                        }


                    } else {
                        if (cameraSource != null && cameraView != null) {
                            try {
                                // The permission is checked again right before start, which needs
                                // it.
                                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    cameraSource.start(cameraView.getHolder());
                                }
                            } catch (IOException e) {
                                Log.e("CAMERA SOURCE", e.getMessage());
                            }
                        }

                    }
                }

            }

            break;
        }
    }
}
