/*
 * Builds a rounded alert dialog with a single text field, an optional title and two buttons tinted
 * with a club color. It reads the title, button labels and color from the arguments that
 * newInstance fills. onCreateDialog inflates the layout, colors it and wires the buttons. Cancel
 * dismisses and reports a negative click, and accept reports the typed text. The listener lives in
 * the companion object, so it must be set through newInstance before the dialog is created.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class SimpleAlertTextInputDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // These stay null when no arguments bundle is present, which hides the title and selects
        // the default button labels below.
        var title: String? = null
        var buttonLeft: String? = null
        var buttonRight: String? = null
        var colorClub: String? = null

        if (arguments != null) {
            colorClub = arguments.getString("colorClub")
            title = arguments.getString("title")
            buttonLeft = arguments.getString("buttonLeft")
            buttonRight = arguments.getString("buttonRight")
        }

        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialogRounded)
        val inflater = this.activity.layoutInflater

        val dialogView = inflater.inflate(R.layout.dialog_simple_text_input, null)

        val cancel = dialogView.findViewById<View>(R.id.cancel) as CardView
        val cancelTextBtn = dialogView.findViewById<View>(R.id.cancelTextBtn) as TextView

        val accept = dialogView.findViewById<View>(R.id.accept) as CardView
        val acceptTextBtn = dialogView.findViewById<View>(R.id.acceptTextBtn) as TextView
        val mainTitleTV = dialogView.findViewById<View>(R.id.mainTitle) as TextView
        val textETV = dialogView.findViewById<View>(R.id.textField) as EditText
        val parentLayout = dialogView.findViewById<View>(R.id.parentLayout) as ViewGroup

        cancel.setCardBackgroundColor(Color.parseColor(colorClub))
        accept.setCardBackgroundColor(Color.parseColor(colorClub))

        cancelTextBtn.setTextColor(Color.parseColor(colorClub))
        acceptTextBtn.setTextColor(Color.WHITE)

        // Only a null title hides the header; an empty string still leaves a visible, empty
        // TextView.
        if (title != null) {
            mainTitleTV.visibility = View.VISIBLE
            mainTitleTV.text = title
        } else {
            mainTitleTV.visibility = View.GONE
        }

        // A null or empty label falls back to the string resource, so passing "" to newInstance
        // has the same effect as passing null.
        if (buttonLeft == null || buttonLeft.isEmpty()) cancelTextBtn.text = resources.getString(R.string.cancel)
        else cancelTextBtn.text = buttonLeft

        if (buttonRight == null || buttonRight.isEmpty()) acceptTextBtn.text = resources.getString(R.string.accept)
        else acceptTextBtn.text = buttonRight

        Utils.setColor(parentLayout, colorClub)

        // The dialog is dismissed before the callback runs; with no listener set, the click only
        // closes the dialog.
        cancel.setOnClickListener {
            dismiss()
            if (mlistener != null) {
                mlistener!!.onDialogNegativeClick()
            }
        }

        accept.setOnClickListener {
            val text = textETV.text.toString()
            // Empty input keeps the dialog open and shows a long toast instead of calling back;
            // text made only of spaces is not empty and is accepted.
            if (text.isEmpty()) {
                val emptyField = resources.getString(R.string.empty_field)
                showMessageToastLong(this@SimpleAlertTextInputDialogFragment, emptyField)
                return@setOnClickListener
            }
            dismiss()
            if (mlistener != null) {
                mlistener!!.onDialogPositiveClick(text)
            }
        }

        // Set the dialogView resource to it
        builder.setView(dialogView)

        // Create the AlertDialog object and show it
        return builder.show()
    }

    interface OnSimpleTextInputDialogListener {

        fun onDialogPositiveClick(text: String)
        fun onDialogNegativeClick()
    }

    companion object {

        /**
         * This is a static slot, so each newInstance call replaces the listener for every
         * instance, including a dialog that is already showing.
         */
        private var mlistener: OnSimpleTextInputDialogListener? = null

        /**
         * Create a new instance of SimpleAlertTextInputDialogFragment with the given
         * color, title and button texts as arguments.
         */
        fun newInstance(colorClub: String,  title: String?,  messageButtonLeft: String?,  messageButtonRight: String?, listener: OnSimpleTextInputDialogListener?): SimpleAlertTextInputDialogFragment {
            val f = SimpleAlertTextInputDialogFragment()

            // Supply the dialog texts and color as arguments.
            val args = Bundle()
            args.putString("buttonLeft", messageButtonLeft)
            args.putString("buttonRight", messageButtonRight)
            args.putString("title", title)
            args.putString("colorClub", colorClub)
            f.arguments = args

            // The listener is stored outside the arguments bundle, unlike the texts and color
            // above.
            mlistener = listener

            return f
        }
    }
}
