/*
 * Shows a live camera preview, lets the user flip between front and back cameras, takes a still
 * picture, saves it as a JPEG in the app's external files directory and returns its absolute path
 * to the caller under CAMERA_MASK_PATH_RESULT. The Camera is opened when the preview surface is
 * created and released when it is destroyed, and switchCamera reopens it against the same holder.
 * The capture button is disabled while a picture is in flight, and resumeCapture restarts the
 * preview and re-enables the button after any failed step.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import clubs.zerotwo.com.miclubapp.R

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraMaskActivity : KTClubesActivity() {

    private var camera: Camera? = null

    private lateinit var parentLayout: ConstraintLayout

    private lateinit var captureBtn: CardView

    private lateinit var surfaceView: SurfaceView
    private lateinit var surfaceHolder: SurfaceHolder

    private lateinit var switchCameraButton: CardView

    /**
     * The facing constants are used directly as camera indices (CAMERA_FACING_BACK is 0,
     * CAMERA_FACING_FRONT is 1), so the initial id only works when at least two cameras exist.
     */
    private var currentCameraId: Int = Camera.CameraInfo.CAMERA_FACING_FRONT


    companion object {
        const val CAMERA_MASK_PATH_RESULT = "CAMERA_MASK_PATH_RESULT"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_camera_mask)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)

        captureBtn = findViewById(R.id.captureBtn)

        surfaceView = findViewById(R.id.cameraPreview)
        surfaceHolder = surfaceView.holder

        switchCameraButton = findViewById(R.id.switchCameraBtn)

        setParentViews(parentLayout)
        setupClubInfo(true, null)

        captureBtn.setCardBackgroundColor(Color.parseColor(getColorClub()))
        switchCameraButton.setCardBackgroundColor(Color.parseColor(getColorClub()))

        switchCameraButton.visibility = if (Camera.getNumberOfCameras() > 1) View.VISIBLE else View.GONE
        // With a single camera getNumberOfCameras() returns 1, and the front id 1 is not below it,
        // so the id falls back to 0, the back camera.
        if (currentCameraId >= Camera.getNumberOfCameras()) currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK

        switchCameraButton.setOnClickListener { switchCamera() }

        // The camera lifetime follows the surface: opening needs a ready holder for
        // setPreviewDisplay, and releasing on destroy frees the device for other apps.
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {

                camera = Camera.open(currentCameraId)

                // The orientation is set before startPreview so the first frames are already
                // rotated to match the display.
                setCameraDisplayOrientation(currentCameraId, camera!!)

                camera?.setPreviewDisplay(holder)
                camera?.startPreview()
                // A negative scaleX mirrors the front preview horizontally.
                surfaceView.scaleX = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) -1f else 1f
                captureBtn.isEnabled = true

            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                camera?.stopPreview()
                camera?.release()
                camera = null
            }
        })

        captureBtn.setOnClickListener {

            // The button is disabled so a second click cannot call takePicture while the first
            // capture is still pending.
            if (camera != null) captureBtn.isEnabled = false
            // The third argument is the JPEG callback. The preview halts after takePicture, which
            // is why every failure path calls resumeCapture.
            camera?.takePicture(null, null) { data, _ ->

                if (data == null) {
                    Toast.makeText(this, "Error al capturar imagen (data nula)", Toast.LENGTH_SHORT).show()
                    resumeCapture()
                    return@takePicture
                }

                var bitmapPicture = BitmapFactory.decodeByteArray(data, 0, data.count())

                val matrix = Matrix()

                // For the front camera the bitmap is rotated 270 degrees and then flipped
                // horizontally, so the saved image matches the mirrored preview. The back camera
                // only needs a 90 degree turn. These angles are fixed and do not depend on the
                // display rotation.
                if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    matrix.postRotate(270f)
                    matrix.postScale(-1f, 1f)
                } else {
                    matrix.postRotate(90f)
                }

                bitmapPicture = Bitmap.createBitmap(bitmapPicture, 0, 0, bitmapPicture.width, bitmapPicture.height, matrix, true)

                // With no output file the capture is abandoned and the preview restarted.
                val pictureFile: File = getOutputMediaFile() ?: run { resumeCapture(); return@takePicture }

                try {
                    val fos = FileOutputStream(pictureFile)
                    val saved = bitmapPicture.compress(Bitmap.CompressFormat.JPEG, 100, fos)

                    fos.close()
                    // check throws IllegalStateException when compress fails, and the catch below
                    // turns that into a toast and a resumed preview.
                    check(saved) { "JPEG compression failed" }

                    val intent = Intent()
                    intent.putExtra(CAMERA_MASK_PATH_RESULT, pictureFile.absolutePath)
                    setResult(RESULT_OK, intent)
                    finish()
                } catch (e: Exception) {
                    Toast.makeText(this, "Error al guardar imagen", Toast.LENGTH_SHORT).show()
                    resumeCapture()
                }
            }
        }

    }


    private fun resumeCapture() {
        camera?.startPreview()
        captureBtn.isEnabled = true
    }

    private fun getOutputMediaFile(): File? {

        // getExternalFilesDir returns null when shared storage is unavailable, and the caller then
        // abandons the capture.
        val mediaStorageDir = getExternalFilesDir(null) ?: return null

        // Create the storage directory if it does not exist
        mediaStorageDir?.let {
            if (!it.exists()) {
                if (!it.mkdirs()) {
                    return null
                }
            }
        }

        // Locale.US keeps the timestamp digits in ASCII whatever the device locale, and the
        // pattern only resolves to the second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        return File("${mediaStorageDir!!.path}${File.separator}captura_${timeStamp}.jpg")
    }


    /**
     * The current camera is released before the other is opened, so two cameras are never held at
     * once.
     */
    private fun switchCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null

        currentCameraId = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }

        try {
            camera = Camera.open(currentCameraId)
            setCameraDisplayOrientation(currentCameraId, camera!!)
            camera?.setPreviewDisplay(surfaceHolder)
            camera?.startPreview()
            surfaceView.scaleX = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) -1f else 1f
            captureBtn.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Can't change camera", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Combines the sensor's mounting angle with the display rotation. Front example: orientation
     * 270 at ROTATION_0 gives (360 - 270) % 360 = 90. Back example: orientation 90 at ROTATION_90
     * gives (90 - 90 + 360) % 360 = 0. The front formula negates the angle to allow for the
     * mirrored preview.
     */
    private fun setCameraDisplayOrientation(cameraId: Int, camera: Camera) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation: Int = windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        val result: Int = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }

        camera.setDisplayOrientation(result)
    }
}
