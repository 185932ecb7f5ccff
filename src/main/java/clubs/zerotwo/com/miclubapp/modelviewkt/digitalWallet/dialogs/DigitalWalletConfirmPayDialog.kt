/*
 * Shows a payment confirmation built from the dialog_digital_wallet_pay layout. newInstance puts
 * the colour in the fragment arguments, sets the listener on the new fragment and writes the four
 * labels into fields shared by every instance. onCreateDialog then reads these back, hides each
 * TextView whose label is null or empty and wires the two cards. Because the labels are shared, a
 * later newInstance call replaces the text of any dialog created after it.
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
 * Confirmation dialog with accept and cancel buttons. Only the colour travels in the arguments;
 * the labels sit in the companion object and the listener in the instance, so a dialog the system
 * recreates has no listener.
 */
class DigitalWalletConfirmPayDialog : DialogFragment() {

    /**
     * Set only by newInstance; while it is null, both cards just dismiss the dialog.
     */
    private var mlistener: DWPayDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The arguments Bundle exists only when the fragment came from newInstance, so otherwise
        // the colour is null and reaches Utils.setColor as null.
        val colorClub = if (arguments != null) arguments!!.getString("colorClub") else null

        val builder =
            AlertDialog.Builder(activity, R.style.CustomAlertDialogRounded)
        // The `!!` throws if the fragment is no longer attached to an activity when the dialog is
        // built.
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_digital_wallet_pay, null)

        val dialogContainer: ViewGroup = view.findViewById(R.id.parentLayout)
        val title = view.findViewById<TextView>(R.id.title)
        val title2 = view.findViewById<TextView>(R.id.title2)
        val title3 = view.findViewById<TextView>(R.id.title3)
        val title4 = view.findViewById<TextView>(R.id.title4)

        val confirm = view.findViewById<CardView>(R.id.confirm)
        val cancel = view.findViewById<CardView>(R.id.cancel)


        //Listeners
        cancel.setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            mlistener?.onCancelButton()
            dismiss()
        }
        confirm.setOnClickListener {
            mlistener?.onClickAcceptButton()
            dismiss()
        }

        // Labels map to views in this order: main to title, secondary to title2, value to title3
        // and third to title4. For example, an empty secondaryLabel hides title2 only.
        if (!mainTitleLabel.isNullOrEmpty()) {
            title.visibility = View.VISIBLE
            title.text = mainTitleLabel
        } else {
            title.visibility = View.GONE
        }
        if (!secondaryLabel.isNullOrEmpty()) {
            title2.visibility = View.VISIBLE
            title2.text = secondaryLabel
        } else {
            title2.visibility = View.GONE
        }
        if (!valueLabel.isNullOrEmpty()) {
            title3.visibility = View.VISIBLE
            title3.text = valueLabel
        } else {
            title3.visibility = View.GONE
        }
        if (!thirdLabel.isNullOrEmpty()) {
            title4.visibility = View.VISIBLE
            title4.text = thirdLabel
        } else {
            title4.visibility = View.GONE
        }



        //Color
        Utils.setColor(dialogContainer, colorClub)


        builder.setView(view)

        //Mostramos el dialog
        return builder.show()
    }

    interface DWPayDialogListener {
        fun onClickAcceptButton()
        fun onCancelButton()
    }

    companion object {
        /**
         * These companion fields hold one set of labels for the whole process, not one set per
         * dialog.
         */
        private var mainTitleLabel: String? = null
        private var secondaryLabel: String? = null
        private var thirdLabel: String? = null
        private var valueLabel: String? = null

        /**
         * thirdLabel and listener are non-null, but the other labels may be null, which hides
         * their views.
         */
        fun newInstance(
            colorClub: String?,
            mainTitleLabel: String?,
            secondaryLabel: String?,
            valueLabel: String?,
            thirdLabel: String,
            listener: DWPayDialogListener
        ): DigitalWalletConfirmPayDialog {
            val fragment =
                DigitalWalletConfirmPayDialog()

            val args = Bundle()
            args.putString("colorClub", colorClub)
            fragment.arguments = args

            // The listener is set on the instance and not stored in the arguments Bundle.
            fragment.mlistener = listener
            this.mainTitleLabel = mainTitleLabel
            this.secondaryLabel = secondaryLabel
            this.valueLabel = valueLabel
            this.thirdLabel = thirdLabel
            return fragment
        }
    }
}
