/*
 * Shows a dialog that records one stat for a player in a category: a minute, plus a chosen option
 * for red cards and goals. newInstance puts the club color in the fragment arguments and stores
 * the category, player, options and listener in companion fields. onCreateDialog reads those
 * fields to build the header, the player card and one radio button per option. On confirm, the
 * minute is checked, an option is required where options are shown, and the checked button is
 * mapped back to its option before the listener is called. The companion fields are shared by
 * every instance, so newInstance must run before the dialog is shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity.StatCategoryType
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixturePlayerModel
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

import java.util.ArrayList

import android.view.View
import android.view.ViewGroup

class RTAddPlayerStatDialogFragment : DialogFragment() {

    /**
     * The host gets either a cancel or the raw minute text with the chosen option; the option is
     * null for yellow cards and for categories without options.
     */
    interface RTAddPlayerStatDialogListener {
        fun onCancelButton()
        fun onClickAcceptButton(minute: String, optionSelected: RTAddPlayerStatDialogOption?)
    }


    /**
     * The id is stored as each radio button's tag, and getSelectedOption uses it to find this
     * object again.
     */
    class RTAddPlayerStatDialogOption(var id: String, var name: String, var selected: Boolean = false)

    companion object {
        /**
         * These fields live in the companion, not the instance, so every dialog reads the values
         * from the latest newInstance call.
         */
        private var mlistener: RTAddPlayerStatDialogListener? = null
        private var currentCategory: StatCategoryType? = null
        private var player: RefereeFixturePlayerModel? = null
        private var listOptions: List<RTAddPlayerStatDialogOption> = ArrayList()

        fun newInstance(colorClub: String, currentCategory: StatCategoryType, player: RefereeFixturePlayerModel, listOptions: List<RTAddPlayerStatDialogOption>, listener: RTAddPlayerStatDialogListener): RTAddPlayerStatDialogFragment {
            val fragment = RTAddPlayerStatDialogFragment()
            val args = Bundle()
            // Only the color goes through the arguments. It must be a string that Color.parseColor
            // accepts, such as "#1A2B3C", because the buttons and the avatar tint are parsed from
            // it.
            args.putString("colorClub", colorClub)
            fragment.arguments = args
            mlistener = listener
            this.currentCategory = currentCategory
            this.player = player
            this.listOptions = listOptions

            return fragment
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reads back the color that newInstance stored; the !! throws if the arguments exist but
        // lack the key.
        val colorClub = arguments?.let { it.getString("colorClub")!! }
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialogRounded)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_referee_tournament_player_add_stat, null)


        // find views
        val parentLayout = dialogView.findViewById<ViewGroup>(R.id.parentLayout)
        val contentScrollView = dialogView.findViewById<NestedScrollView>(R.id.contentScrollView)
        val title = dialogView.findViewById<TextView>(R.id.title)
        val playerContainer = dialogView.findViewById<RelativeLayout>(R.id.playerContainer)
        val playerImage = dialogView.findViewById<ImageView>(R.id.playerImage)
        val playerName = dialogView.findViewById<TextView>(R.id.playerName)
        val playerDescription = dialogView.findViewById<TextView>(R.id.playerDescription)
        val categoryIcon = dialogView.findViewById<ImageView>(R.id.categoryIcon)
        val headerNumberLabel = dialogView.findViewById<TextView>(R.id.headerNumberLabel)
        val textField = dialogView.findViewById<EditText>(R.id.textField)

        val optionsParentLinear = dialogView.findViewById<LinearLayout>(R.id.optionsParentLinear)
        val headerOptionsLabel = dialogView.findViewById<TextView>(R.id.headerOptionsLabel)
        val optionsRadioGroup = dialogView.findViewById<RadioGroup>(R.id.optionsRadioGroup)


        val confirm = dialogView.findViewById<CardView>(R.id.confirm)
        val confirmText = dialogView.findViewById<TextView>(R.id.confirmText)
        val cancel = dialogView.findViewById<CardView>(R.id.cancel)
        val cancelText = dialogView.findViewById<TextView>(R.id.cancelText)

        // OnCLick Actions
        confirm.setOnClickListener {
            val text = textField.text.toString()
            // The minute must be non-empty and parse to zero or more: "0" passes, while "-3" is
            // rejected and shows an error on the field. The listener still gets the original text,
            // not the parsed number.
            if (!text.isEmpty() && text.toInt() >= 0) {

                // The category decides whether an option must be chosen before the dialog can
                // close.
                when (currentCategory) {
                    StatCategoryType.YELLOW_CARDS -> {
                        mlistener?.onClickAcceptButton(text, null)
                    }

                    StatCategoryType.RED_CARDS -> {
                        // validations for options
                        if (!validateSelectedOption(optionsRadioGroup)) {
                            headerOptionsLabel.error = getString(R.string.select_option)
                            return@setOnClickListener
                        }
                        val selectedOption = getSelectedOption(optionsRadioGroup)
                        mlistener?.onClickAcceptButton(text, selectedOption)
                    }

                    StatCategoryType.GOALS -> {
                        // validations for options
                        if (!validateSelectedOption(optionsRadioGroup)) {
                            headerOptionsLabel.error = getString(R.string.select_option)
                            return@setOnClickListener
                        }
                        val selectedOption = getSelectedOption(optionsRadioGroup)
                        mlistener?.onClickAcceptButton(text, selectedOption)
                    }

                    else -> {
                        mlistener?.onClickAcceptButton(text, null)
                    }
                }

                // close dialog
                dismiss()
            } else {
                textField.error = getString(R.string.empty_field)
            }
        }

        // Cancel tells the listener first, then closes the dialog.
        cancel.setOnClickListener {
            mlistener?.onCancelButton()
            dismiss()
        }

        // set data and styles
        confirm.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        confirmText.text = getString(R.string.confirm_button)

        cancel.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        cancelText.text = getString(R.string.cancel_button)


        textField.hint = getString(R.string.pt_minute)
        headerNumberLabel.text = getString(R.string.pt_minute)

        // dynamic layout parameters for scrollview
        if (currentCategory == StatCategoryType.YELLOW_CARDS) {
            contentScrollView.layoutParams.height = resources.getDimension(R.dimen.simple_200dp).toInt()
        } else {
            contentScrollView.layoutParams.height = resources.getDimension(R.dimen.simple_400dp).toInt()
        }

        // Player
        if (player != null) {
            playerContainer.visibility = View.VISIBLE

            // A photo URL is loaded with Picasso. Without one, the default player icon is tinted
            // with the club color; the drawable is wrapped first so DrawableCompat can apply the
            // tint.
            if (!player?.photo.isNullOrEmpty()) {
                Picasso.with(activity).load(player?.photo).into(playerImage)
            } else {
                var avatarDrawable = activity.resources.getDrawable(R.drawable.ic_rt_player)
                avatarDrawable = DrawableCompat.wrap(avatarDrawable)
                DrawableCompat.setTint(avatarDrawable, Color.parseColor(colorClub))
                playerImage.setImageDrawable(avatarDrawable)
            }

            // For a player named Ana with number 9 this shows "Ana (9)".
            playerName.text = "${player?.name} (${player?.number})"
            playerDescription.text = player?.position
        } else {
            playerContainer.visibility = View.GONE
        }



        // Sets the icon and title for the category and decides whether the option list is shown
        // and filled.
        when (currentCategory) {

            StatCategoryType.YELLOW_CARDS -> {
                categoryIcon.setImageResource(R.drawable.ic_rt_yellow_card)
                title.text = getString(R.string.rt_yellow_card_only)

                // Options
                optionsParentLinear.visibility = View.GONE
            }

            StatCategoryType.RED_CARDS -> {
                categoryIcon.setImageResource(R.drawable.ic_rt_red_card)
                title.text = getString(R.string.rt_red_card_only)

                optionsParentLinear.visibility = View.VISIBLE
                headerOptionsLabel.text = getString(R.string.select_option)

                // Each option becomes a radio button whose tag is the option id. This is the link
                // getSelectedOption later uses to turn the checked button back into an option.
                listOptions?.forEach {
                    val rdbtn = RadioButton(context)
                    rdbtn.tag = it.id
                    rdbtn.text = it.name
                    optionsRadioGroup.addView(rdbtn)

                }
            }

            StatCategoryType.GOALS -> {
                categoryIcon.setImageResource(R.drawable.ic_rt_goal)
                title.text = getString(R.string.rt_goal)

                // Options
                optionsParentLinear.visibility = View.VISIBLE
                headerOptionsLabel.text = getString(R.string.select_option)

                // add listoptions
                listOptions?.forEach {
                    val rdbtn = RadioButton(context)
                    rdbtn.tag = it.id
                    rdbtn.text = it.name
                    optionsRadioGroup.addView(rdbtn)

                }
            }

            else -> {
                // With no options shown, the confirm branch for other categories never checks the
                // radio group.
                optionsParentLinear.visibility = View.GONE
            }
        }


        Utils.setColor(parentLayout, colorClub)

        builder.setView(dialogView)


        // The inflated view becomes the content of the dialog that this method returns.
        return builder.show()
    }

    private fun validateSelectedOption(radioGroup: RadioGroup): Boolean {
        // RadioGroup reports -1 when no button is checked, so this returns true only when some
        // button is checked.
        if (radioGroup.checkedRadioButtonId == -1) {
            return false
        } else {
            return true
        }
    }
    /**
     * Returns null when nothing is checked or when no option in listOptions has the tag's id.
     */
    private fun getSelectedOption(radioGroup: RadioGroup): RTAddPlayerStatDialogOption? {
       val selectedId =  radioGroup.checkedRadioButtonId
        when{
            selectedId == -1 -> {
                return null
            }
           else -> {
               var selectedBtn = radioGroup.findViewById<RadioButton>(selectedId)
               // The cast holds because every button added in onCreateDialog is tagged with an
               // option's String id.
               val strTag = selectedBtn.tag as String // id of the option
                // Looks up the companion list, so the result comes from the same list that created
                // the buttons, as long as newInstance has not been called again since.
                return listOptions?.find {  it.id == strTag }
            }
        }
    }
}
