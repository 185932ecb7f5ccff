/*
 * Builds a rounded confirmation dialog from the dialog_digital_wallet_pay layout, fills three of
 * its labels from the fragment arguments and hides the fourth, then reports accept or cancel to a
 * listener before dismissing. newInstance is the way in: it puts the club color and the three
 * texts into the arguments bundle and sets the listener directly on the instance, and
 * onCreateDialog reads them back. The listener is held only in mlistener, so with no listener set
 * the buttons just dismiss.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Asks the member to confirm a recharge: title, what is paid and its value, with accept and
 * cancel. Laid out like DigitalWalletConfirmPayDialog.
 */
class DigitalWalletConfirmRechargeDialog : DialogFragment() {

    /**
     * Set only by newInstance and never saved in the arguments, so it is null whenever the
     * fragment was built some other way; both click handlers call it through ?. for that case.
     */
    private var mlistener: DWConfirmRechargeDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val colorClub = arguments?.getString("colorClub")

        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialogRounded)
        val view = activity!!.layoutInflater.inflate(R.layout.dialog_digital_wallet_pay, null)

        val dialogContainer: ViewGroup = view.findViewById(R.id.parentLayout)
        val title = view.findViewById<TextView>(R.id.title)
        val title2 = view.findViewById<TextView>(R.id.title2)
        val title3 = view.findViewById<TextView>(R.id.title3)
        val title4 = view.findViewById<TextView>(R.id.title4)
        val confirm = view.findViewById<CardView>(R.id.confirm)
        val cancel = view.findViewById<CardView>(R.id.cancel)

        // The listener is called before dismiss, so it runs while the dialog is still attached.
        cancel.setOnClickListener {
            mlistener?.onCancelButton()
            dismiss()
        }
        confirm.setOnClickListener {
            mlistener?.onClickAcceptButton()
            dismiss()
        }

        // Each label hides itself when its text is null or empty: with description null, title2 is
        // GONE and only the title and value show.
        setLabel(title, arguments?.getString("title"))
        setLabel(title2, arguments?.getString("description"))
        setLabel(title3, arguments?.getString("value"))
        // This dialog never uses the layout's fourth label, so it is always hidden.
        title4.visibility = View.GONE

        Utils.setColor(dialogContainer, colorClub)

        builder.setView(view)
        return builder.show()
    }

    /**
     * Visibility comes from isNullOrEmpty and the text is assigned either way, so a label given ""
     * ends up both empty and GONE.
     */
    private fun setLabel(label: TextView, text: String?) {
        label.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        label.text = text
    }

    interface DWConfirmRechargeDialogListener {
        fun onClickAcceptButton()
        fun onCancelButton()
    }

    companion object {
        /**
         * The four strings go into the arguments bundle under the keys onCreateDialog reads
         * ("colorClub", "title", "description", "value"); any of them may be null, which hides its
         * label.
         */
        fun newInstance(colorClub: String?, title: String?, description: String?, value: String?,
                        listener: DWConfirmRechargeDialogListener): DigitalWalletConfirmRechargeDialog {
            val fragment = DigitalWalletConfirmRechargeDialog()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            args.putString("title", title)
            args.putString("description", description)
            args.putString("value", value)
            fragment.arguments = args
            fragment.mlistener = listener
            return fragment
        }
    }
}
