/*
 * Opens a camera, configures its preview and forwards each NV21 preview frame, wrapped in a Vision
 * Frame, to the detector it was built with. The Builder only sets fields on one instance created
 * up front, and build returns that same instance. start and stop are synchronized and guarded:
 * start does nothing while a camera is open, and stop does nothing when none is.
 */
package clubs.zerotwo.com.miclubapp.activities.qr.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Shows the camera preview on a surface and hands every preview frame to a detector (the QR
 * scanner's barcode detector). Built with its Builder; start and stop follow the surface.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private final Detector<?> detector;
    /**
     * The defaults request the back camera and a 1024x768 preview at 30 fps; each is matched
     * against what the device supports.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Opens the camera, starts the preview on the holder and feeds the frames to the detector.
     */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        // A second start while running returns without reopening or reconfiguring the camera.
        if (camera != null) return this;
        camera = openCamera();
        if (camera == null) throw new IOException("Could not open the camera");
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Focus and flash are set only when the device lists the mode as supported; otherwise the
        // device default stays.
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // Preview fps ranges are in thousandths of a frame per second, so 30.0 becomes 30000. The
        // first listed range containing that value is used, for example [15000, 30000]; if none
        // contains it, the device default stays.
        int fps = (int) (requestedFps * 1000);
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                if (range[0] <= fps && fps <= range[1]) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        camera.setParameters(parameters);
        // The size is read back after setParameters so that frames are wrapped with the size the
        // camera actually uses.
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback((data, cam) -> {
            if (data == null || previewSize == null) return;
            Frame frame = new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21)
                    .build();
            detector.receiveFrame(frame);
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return this;
    }

    public synchronized void stop() {
        if (camera == null) return;
        // The callback is removed first so that no frame reaches the detector once the camera is
        // released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private Camera openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // The first camera with the requested facing is used. If none matches, camera 0 is
            // used, and with no cameras at all the null result makes start throw.
            if (info.facing == facing) return Camera.open(i);
        }
        return Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The distance is the sum of the width and height gaps. For 1024x768, a 1280x720 size
            // scores 304 and an 800x600 size scores 392, so 1280x720 is picked; on a tie the
            // earlier size stays.
            int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        /**
         * 0 is the back camera, 1 the front one.
         */
        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            source.focusMode = focusMode;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(String flashMode) {
            source.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
