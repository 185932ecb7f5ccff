/*
 * Builds a dialog that collects a new golf player's name, handicap and gender, plus document,
 * email and phone depending on module configuration, and hands the values to a listener.
 * newInstance stores the club color in the arguments and the listener in the companion.
 * onCreateDialog reads the color and the shared config, wires the buttons, and returns an
 * AlertDialog that is already shown. On confirm, the name and handicap must pass checkField, and
 * then each visible optional field must pass it too, before the dialog closes and createPlayer is
 * called.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerConfigModuleContext
import clubs.zerotwo.com.miclubapp.utils.checkField
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfNewPlayerDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stays null when no arguments were set; otherwise it is the value newInstance stored
        // under colorClub.
        var colorClub: String? = null
        if (arguments != null) {
            colorClub = arguments.getString("colorClub")!!
        }
        val builder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.dialog_gamegolf_new_player, null)
        val config = GameGolfManagerConfigModuleContext.getInstance()?.config
        // Each optional field is visible by default; only a present newPlayerDialog config can
        // hide one, when checkShowServiceField returns true for its hide flag.
        var showPhone = true
        var showEmail = true
        var showId = true

        if (config?.newPlayerDialog != null) {
            showPhone = !checkShowServiceField(config.newPlayerDialog.hidePhone)
            showEmail = !checkShowServiceField(config.newPlayerDialog.hideEmail)
            showId = !checkShowServiceField(config.newPlayerDialog.hideIdentification)
        }

        val cancel = view.findViewById<View>(R.id.cancel) as Button
        val confirm = view.findViewById<View>(R.id.confirm) as Button
        val names = view.findViewById<View>(R.id.names) as EditText
        val document = view.findViewById<View>(R.id.document) as EditText
        val email = view.findViewById<View>(R.id.email) as EditText
        val handicap = view.findViewById<View>(R.id.handicap) as EditText
        val cellphone = view.findViewById<View>(R.id.cellphone) as EditText
        val parentLayout = view.findViewById<View>(R.id.parentLayout) as ViewGroup
        val radioGroup = view.findViewById<View>(R.id.radio_group_gender) as RadioGroup
        val radioButtonMale = view.findViewById<View>(R.id.radio_male) as RadioButton

        // Male is preselected, so the gender sent is M unless the female button is checked.
        radioButtonMale.isChecked = true

        Utils.setColor(parentLayout, colorClub)

        cellphone.visibility = if (showPhone) View.VISIBLE else View.GONE
        email.visibility = if (showEmail) View.VISIBLE else View.GONE
        document.visibility = if (showId) View.VISIBLE else View.GONE

        cancel.setOnClickListener { this@GameGolfNewPlayerDialogFragment.dismiss() }
        confirm.setOnClickListener {
            var emailIn: String? = null
            var documentIn: String? = null
            val namesCheck = names.checkField()
            var emailCheck = true
            var docuemntCheck = true
            // If the name or the handicap fails checkField, the click does nothing more and the
            // dialog stays open.
            if (namesCheck && handicap.checkField()) {

                val selectedRadioButton = radioGroup.checkedRadioButtonId

                var gender = "M"

                if (selectedRadioButton == R.id.radio_female) {
                    gender = "F"
                }

                // A hidden document or email is never read or checked: its value stays null and
                // its check stays true, so it cannot block confirmation.
                if (showId) {
                    documentIn = document.text.toString()
                    docuemntCheck = document.checkField()
                }

                if (showEmail) {
                    emailIn = email.text.toString()
                    emailCheck = email.checkField()
                }

                if (docuemntCheck && emailCheck) {
                    // The dialog is dismissed before the callback. The cellphone text is passed
                    // whatever the field's visibility.
                    this@GameGolfNewPlayerDialogFragment.dismiss()
                    mlistener?.createPlayer(names.text.toString(), documentIn, emailIn, handicap.text.toString(), cellphone.text.toString(), gender)
                }
            }
        }
        builder.setView(view)
        val dialog = builder.show()
        // Any exception while setting the transparent background and the dim is swallowed, so the
        // shown dialog is still returned.
        try {
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setDimAmount(0.8f)
        } catch (ignored: Exception) {
        }

        return dialog
    }

    interface AlerttNewPlayerDialogFragmentListener {
        fun createPlayer(name: String, cc: String?, email: String?, handicap: String, cellphone: String, gender: String)
    }

    companion object {

        fun newInstance(colorClub: String, listener: AlerttNewPlayerDialogFragmentListener?): GameGolfNewPlayerDialogFragment {
            val frag = GameGolfNewPlayerDialogFragment()
            val args = Bundle()
            args.putString("colorClub", colorClub)
            frag.arguments = args
            // The listener lives in the companion, not in the arguments, so every instance reports
            // to the listener from the latest call.
            mlistener = listener
            return frag
        }

        private var mlistener: AlerttNewPlayerDialogFragmentListener? = null
    }
}
