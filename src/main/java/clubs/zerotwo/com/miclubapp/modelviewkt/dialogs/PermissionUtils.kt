/*
 * Holds two dialog fragments for the location permission flow. Each reads its settings from
 * arguments set in newInstance and, when built with finishActivity, shows a toast and closes the
 * hosting activity on dismissal. RationaleDialog can request fine and coarse location again, while
 * PermissionDeniedDialog only informs the user.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import clubs.zerotwo.com.miclubapp.R

/**
 * Dialogs of the location permission: why it is needed (before asking again) and that it was
 * refused.
 */
object PermissionUtils {

    /**
     * Explains why the location is needed; accepting asks for the permission again with the given
     * request code. With finishActivity, cancelling closes the screen.
     */
    class RationaleDialog : DialogFragment() {
        /**
         * Re-read from the arguments each time the dialog is built, and cleared when the user
         * accepts.
         */
        private var finishActivity = false

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val requestCode = arguments.getInt(ARGUMENT_PERMISSION_REQUEST_CODE)
            finishActivity = arguments.getBoolean(ARGUMENT_FINISH_ACTIVITY)
            return AlertDialog.Builder(activity)
                .setMessage(R.string.permission_required_toast)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
                    // Reset so that the dismissal after accepting does not close the screen;
                    // cancelling or backing out leaves it set, and onDismiss then finishes the
                    // activity.
                    finishActivity = false
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }

        /**
         * Runs on every dismissal, whatever closed the dialog, so the decision to finish rests
         * only on finishActivity.
         */
        override fun onDismiss(dialog: android.content.DialogInterface?) {
            super.onDismiss(dialog)
            if (finishActivity) {
                Toast.makeText(activity, R.string.permission_required_toast, Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
        }

        companion object {
            private const val ARGUMENT_PERMISSION_REQUEST_CODE = "requestCode"
            private const val ARGUMENT_FINISH_ACTIVITY = "finish"

            /**
             * JvmStatic lets Java callers use RationaleDialog.newInstance directly.
             */
            @JvmStatic
            fun newInstance(requestCode: Int, finishActivity: Boolean): RationaleDialog {
                val dialog = RationaleDialog()
                dialog.arguments = Bundle().apply {
                    putInt(ARGUMENT_PERMISSION_REQUEST_CODE, requestCode)
                    putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity)
                }
                return dialog
            }
        }
    }

    /**
     * Tells the user the permission was refused; with finishActivity, closing it closes the screen
     * after showing the toast text.
     */
    class PermissionDeniedDialog : DialogFragment() {
        /**
         * Read from the arguments when the dialog is built and never cleared, so any dismissal,
         * including the OK button, finishes the activity when it was set.
         */
        private var finishActivity = false

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            finishActivity = arguments.getBoolean(ARGUMENT_FINISH_ACTIVITY)
            return AlertDialog.Builder(activity)
                .setMessage(arguments.getString(ARGUMENT_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }

        override fun onDismiss(dialog: android.content.DialogInterface?) {
            super.onDismiss(dialog)
            if (finishActivity) {
                // The toast shows the separate toast argument, not the dialog message.
                Toast.makeText(activity, arguments.getString(ARGUMENT_TOAST), Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
        }

        companion object {
            private const val ARGUMENT_FINISH_ACTIVITY = "finish"
            private const val ARGUMENT_MESSAGE = "message"
            private const val ARGUMENT_TOAST = "toast"

            @JvmStatic
            fun newInstance(finishActivity: Boolean, message: String?, toast: String?): PermissionDeniedDialog {
                val dialog = PermissionDeniedDialog()
                dialog.arguments = Bundle().apply {
                    putBoolean(ARGUMENT_FINISH_ACTIVITY, finishActivity)
                    putString(ARGUMENT_MESSAGE, message)
                    putString(ARGUMENT_TOAST, toast)
                }
                return dialog
            }
        }
    }
}
