/*
 * Builds an AlertDialog around an inflated layout. Its icon, HTML message, button texts and club
 * color all come from the arguments Bundle that newInstance fills. The listener lives only in a
 * field, not in the Bundle, so newInstance is the way to create this dialog. If the system
 * recreates the fragment, mListener is null and both buttons only dismiss. Each button click
 * dismisses the dialog first and then calls its listener method.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.text.Html
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * A confirmation with an icon, an HTML message and two buttons. The first button reports
 * onOkSelected and the second onCancelSelected, whatever their texts say.
 */
class GameGolfConfirmCustomDialogFragment : DialogFragment() {

    interface AlertConfirmDialogFragmentListener {
        fun onOkSelected()
        fun onCancelSelected()
    }

    private var mListener: AlertConfirmDialogFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val view = activity.layoutInflater.inflate(R.layout.dialog_gamegolf_confirm_custom, null)
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val message = view.findViewById<TextView>(R.id.message)
        val ok = view.findViewById<Button>(R.id.confirm)
        val cancel = view.findViewById<Button>(R.id.cancel)

        val args = arguments
        // Bundle.getInt gives 0 for a missing key, so the warning icon is used only when arguments
        // itself is null. newInstance always stores icon, and a passed icon of 0 leaves the
        // ImageView without an image.
        icon.setImageResource(args?.getInt("icon") ?: R.drawable.ic_warning_golf_finish)
        // Tags in the message are rendered as markup, so a caller that wants a literal < or & must
        // escape it. A missing message becomes empty text.
        message.text = Html.fromHtml(args?.getString("message") ?: "", Html.FROM_HTML_MODE_LEGACY)
        ok.text = args?.getString("textOk")
        cancel.text = args?.getString("textCancel")
        Utils.setColor(parentLayout, args?.getString("colorClub"))

        ok.setOnClickListener {
            dismiss()
            mListener?.onOkSelected()
        }
        cancel.setOnClickListener {
            dismiss()
            mListener?.onCancelSelected()
        }
        builder.setView(view)
        val dialog = builder.create()
        // Clears the dialog window behind the view, so only the inflated layout's own background
        // shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    companion object {

        fun newInstance(
            colorClub: String?,
            message: StringBuilder,
            icon: Int,
            textOk: String,
            textCancel: String,
            listener: AlertConfirmDialogFragmentListener?
        ): GameGolfConfirmCustomDialogFragment {
            val frag = GameGolfConfirmCustomDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            // The Bundle holds Strings, so the builder's current text is stored here and read back
            // as "message" in onCreateDialog.
            args.putString("message", message.toString())
            args.putInt("icon", icon)
            args.putString("textOk", textOk)
            args.putString("textCancel", textCancel)
            frag.arguments = args
            // Kept only in memory and lost when the framework rebuilds the fragment from its
            // arguments.
            frag.mListener = listener
            return frag
        }
    }
}
