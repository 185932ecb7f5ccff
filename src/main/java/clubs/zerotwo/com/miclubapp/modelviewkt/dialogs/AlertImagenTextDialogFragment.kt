/*
 * Builds an alert dialog from values kept in its arguments bundle: an optional drawable, an HTML
 * message and one or two buttons. newInstance stores the listener on the instance and the display
 * values in the arguments. onCreateDialog reads those values back, builds the layout in code and,
 * once the dialog is shown, tints the buttons with the club colour.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Dialog with an image above an HTML message. The second button is shown only when twoButtons is
 * set and its label is not empty.
 */
class AlertImagenTextDialogFragment : DialogFragment() {

    /**
     * The second button only closes the dialog unless doButtonNegative is implemented.
     */
    interface AlertImageDialogFragmentListener {
        fun doButtonPositive()
        fun doButtonNegative() {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        val colorClub = args.getString("colorClub")
        // A missing message is shown as empty text rather than null.
        val messageHtml = args.getString("messageHtml") ?: ""
        val buttonText = args.getString("buttonText")
        val button2Text = args.getString("button2Text")
        val image = args.getInt("srcImage")
        // mListener is kept on the instance, not in the arguments, so a dialog created without
        // newInstance has no listener and its buttons only close it.
        val listener = mListener

        // 16 dp converted to pixels; used for the sides and top of the content and for the gap
        // above the text.
        val padding = Utils.dpToPx(16f)
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(padding, padding, padding, 0)

        // A srcImage of 0 means no image, so the ImageView is added only for a non-zero resource
        // id.
        if (image != 0) {
            val imageView = ImageView(activity)
            imageView.setImageResource(image)
            content.addView(imageView)
        }

        val text = TextView(activity)
        text.gravity = Gravity.CENTER
        text.setPadding(0, padding, 0, 0)
        text.setTextColor(Color.BLACK)
        text.text = Utils.getSpannedText(messageHtml)
        content.addView(text)

        val builder = AlertDialog.Builder(activity)
        builder.setView(content)
        builder.setPositiveButton(buttonText) { _, _ ->
            listener?.doButtonPositive()
        }
        if (args.getBoolean("twoButtons") && !TextUtils.isEmpty(button2Text)) {
            builder.setNegativeButton(button2Text) { _, _ ->
                listener?.doButtonNegative()
            }
        }
        val dialog = builder.create()
        // Once shown, the buttons take the club colour.
        dialog.setOnShowListener {
            // colorClub must be a colour string that Color.parseColor accepts, such as "#RRGGBB";
            // a null or empty value keeps the default button colours.
            if (!TextUtils.isEmpty(colorClub)) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor(colorClub))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor(colorClub))
            }
        }
        return dialog
    }

    private var mListener: AlertImageDialogFragmentListener? = null

    companion object {

        /**
         * Only colorClub is required; the texts may be null, and srcImage 0 leaves out the image.
         */
        fun newInstance(
            colorClub: String,
            messageHtml: String?,
            buttonText: String?,
            srcImage: Int,
            button2Text: String?,
            twoButtons: Boolean,
            listener: AlertImageDialogFragmentListener?
        ): AlertImagenTextDialogFragment {
            return AlertImagenTextDialogFragment().apply {
                mListener = listener
                arguments = Bundle().apply {
                    putString("colorClub", colorClub)
                    putString("messageHtml", messageHtml)
                    putString("buttonText", buttonText)
                    putInt("srcImage", srcImage)
                    putString("button2Text", button2Text)
                    putBoolean("twoButtons", twoButtons)
                }
            }
        }
    }
}
