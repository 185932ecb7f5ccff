/*
 * Binds one referee-tournament fixture to a list row: team names and icons, date, hour, location,
 * up to three referee lines, an optional game-state block, and four action buttons tinted with the
 * club color. setData is meant to be called on every bind; it sets or hides each view it touches,
 * so a recycled row does not keep the previous fixture's content. Clicks on the card and on each
 * button are forwarded, together with the bound fixture, to an OnRTFixtureListener passed in by
 * the caller. The date text comes from formatDate, and the state icon from getIconStatus.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Holds references to the row's views so that binding does not search the layout again.
 */
class RTFixtureHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Each view is looked up once, when the holder is constructed; an id missing from the inflated
     * layout would give null and fail the non-null property type right here.
     */
    var parentLayout: CardView = itemView.findViewById(R.id.parentCard)
    var teamOneImage: ImageView = itemView.findViewById(R.id.teamOneImage)
    var teamOneName: TextView = itemView.findViewById(R.id.teamOneName)
    var teamTwoImage: ImageView = itemView.findViewById(R.id.teamTwoImage)
    var teamTwoName: TextView = itemView.findViewById(R.id.teamTwoName)
    var fixtureDate: TextView = itemView.findViewById(R.id.fixtureDate)
    var fixtureHour: TextView = itemView.findViewById(R.id.fixtureHour)
    var fixtureLocation: TextView = itemView.findViewById(R.id.fixtureLocation)
    var fixtureReferee: TextView = itemView.findViewById(R.id.fixtureReferee)
    /**
     * Visibility is switched on these parent layouts, so a whole referee row disappears, not only
     * its text.
     */
    var fixtureRefereeParent: LinearLayout = itemView.findViewById(R.id.refereeParent)
    var fixtureReferee2: TextView = itemView.findViewById(R.id.fixtureReferee2)
    var fixtureRefereeParent2: LinearLayout = itemView.findViewById(R.id.refereeParent2)
    var fixtureReferee3: TextView = itemView.findViewById(R.id.fixtureReferee3)
    var fixtureRefereeParent3: LinearLayout = itemView.findViewById(R.id.refereeParent3)
    var parentButtons: RelativeLayout = itemView.findViewById(R.id.parentResultBtn)
    var parentEnterResultBtn: LinearLayout = itemView.findViewById(R.id.parentEnterResultsBtn)
    var enterResultBtnText: TextView = itemView.findViewById(R.id.parentResultBtnText)
    var parentVerifyBtn: LinearLayout = itemView.findViewById(R.id.parentVerifyBtn)
    var verifyBtnText: TextView = itemView.findViewById(R.id.parentVerifyBtnText)

    /* Status */
    var statusMainLinear: LinearLayout = itemView.findViewById(R.id.statusMainLinear)
    var statusHeader: TextView = itemView.findViewById(R.id.statusHeader)
    var statusImage: ImageView = itemView.findViewById(R.id.statusImage)
    var statusLabel: TextView = itemView.findViewById(R.id.statusLabel)


    /* Change team lines */
    var changeLinesBtn: CardView = itemView.findViewById(R.id.changeLinesBtn)
    var changeLinesBtnImage: ImageView = itemView.findViewById(R.id.changeLinesBtnImage)
    var changeLinesBtnLabel: TextView = itemView.findViewById(R.id.changeLinesBtnLabel)

    /* Register player changes */
    var registerChangesBtn: CardView = itemView.findViewById(R.id.registerChangesBtn)
    var registerChangesBtnImage: ImageView = itemView.findViewById(R.id.registerChangesBtnImage)
    var registerChangesBtnLabel: TextView = itemView.findViewById(R.id.registerChangesBtnLabel)

    fun setData( colorClub: String?, module: RefereeFixtureMatchKtSection, configuration: RefereeTournamentConfiguration?,listener: OnRTFixtureListener) {
        // Team one
        teamOneName.text = module.nameTeam1
        // A null or empty icon URL falls back to the placeholder; without this branch a recycled
        // row would still show the previous team's picture.
        if (!module.iconTeam1.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(module.iconTeam1).into(teamOneImage)
        } else {
            // Placeholder shown when team one has no icon.
            teamOneImage.setImageResource(R.drawable.thumbail_empty)
        }

        // Team two
        teamTwoName.text = module.nameTeam2
        if (!module.iconTeam2.isNullOrEmpty()) {
            Picasso.with(itemView.context).load(module.iconTeam2).into(teamTwoImage)
        } else {
            teamTwoImage.setImageResource(R.drawable.thumbail_empty)
        }

        // Fixture date
        fixtureDate.text =formatDate(module.convertStringToDateCalendar())
        fixtureHour.text = module.hour

        // Fixture location and referees
        fixtureLocation.text = module.location
        // Null and empty names both hide the row; the text is still assigned below, so it is
        // already correct if the row is shown on a later bind.
        fixtureRefereeParent.visibility =
            if (module.referee.isNullOrEmpty()) View.GONE else View.VISIBLE
        fixtureReferee.text = module.referee

        fixtureRefereeParent2.visibility =
            if (module.refereeAssistant1.isNullOrEmpty()) View.GONE else View.VISIBLE

        fixtureReferee2.text = module.refereeAssistant1

        fixtureRefereeParent3.visibility =
            if (module.refereeAssistant2.isNullOrEmpty()) View.GONE else View.VISIBLE
        fixtureReferee3.text = module.refereeAssistant2

        //Setup game state
        if (module.gameState != null){
            // Black is used when the state carries no color; a non-empty color must be a string
            // Color.parseColor accepts, such as #RRGGBB, or it throws.
            var color = Color.BLACK
            if (!TextUtils.isEmpty(module.gameState?.color)) {
                color = Color.parseColor(module.gameState?.color)
            }
            statusMainLinear.visibility = View.VISIBLE
            statusHeader.text = itemView.resources.getString(R.string.rt_game_sate)
            // Unknown or missing icon keys resolve to the placeholder drawable.
            statusImage.setImageResource(getIconStatus(module.gameState?.icon))
            statusLabel.text = module.gameState?.label
            statusLabel.setTextColor(color)
        }else{
            // The whole state block is hidden when the fixture has no game state, so stale state
            // views from an earlier bind are not shown.
            statusMainLinear.visibility = View.GONE
        }



        /* Buttons */
        parentButtons.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)))

        // Setup Enter results btn
        enterResultBtnText.setTextColor(Color.parseColor(colorClub))
        // The button label is built from the default resource string and the optional configured
        // label; configuration may be null, in which case null is passed.
        enterResultBtnText.text = Utils.getStringText(itemView.resources.getString(R.string.rt_enter_match_result),configuration?.labelEnterResults)

        // Setup Verify teams btn
        verifyBtnText.setTextColor(Color.parseColor(colorClub))
        verifyBtnText.text = Utils.getStringText(itemView.resources.getString(R.string.rt_verify_teams),configuration?.labelVerifyTeams)

        // Setup change team lines btn
        changeLinesBtn.visibility = if (module.allowChangeTeamLines) View.VISIBLE else View.GONE
        // colorClub is parsed again at each use, so it must hold a color string Color.parseColor
        // accepts; the tint is applied even when the button is hidden.
        changeLinesBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        changeLinesBtnLabel.setTextColor(Color.parseColor(colorClub))
        changeLinesBtnLabel.text = Utils.getStringText(itemView.resources.getString(R.string.rt_change_team_lines),configuration?.labelChangeTemplate)
        changeLinesBtnImage.setColorFilter(Color.parseColor(colorClub))

        // Setup Register player changes btn
        registerChangesBtn.visibility = if (module.allowRegisterPlayerChanges) View.VISIBLE else View.GONE
        // Same tinting as the change-lines button, applied regardless of
        // allowRegisterPlayerChanges.
        registerChangesBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        registerChangesBtnLabel.setTextColor(Color.parseColor(colorClub))
        registerChangesBtnLabel.text = Utils.getStringText(itemView.resources.getString(R.string.rt_register_player_changes),configuration?.labelRegisterPlayerChanges)
        registerChangesBtnImage.setColorFilter(Color.parseColor(colorClub))

        // Click events
        parentLayout.setOnClickListener { listener.onItemSelected(module) }
        // Listeners are replaced on each bind and capture the current module, so a click always
        // reports the fixture most recently bound to this row.
        parentEnterResultBtn.setOnClickListener { listener.onClickEnterResultButton(module) }
        parentVerifyBtn.setOnClickListener { listener.onClickVerifyTeamsButton(module) }
        changeLinesBtn.setOnClickListener { listener.onClickChangeTeamLinesButton(module) }
        registerChangesBtn.setOnClickListener { listener.onClickRegisterPlayerChangesButton(module) }

        /*begin painter*/
        Utils.setColor(parentLayout, colorClub)
        /*end painter*/

    }

    /**
     * Returns the formatted date only; the hour is shown separately from module.hour.
     */
    private fun formatDate(calendar: Calendar): String {
        // A new formatter is created on each call, using the pattern shown and the default locale.
        return SimpleDateFormat("dd/MM/yy").format(calendar.time)
    }

    /**
     * Maps the game-state icon key to a drawable: four keys have their own icons, while null or
     * any other value gives the placeholder.
     */
    private fun getIconStatus(iconStr: String?): Int {
        if (iconStr != null) {
            return when (iconStr) {
                "en_juego" -> R.drawable.ic_rt_in_game
                "programado" -> R.drawable.ic_rt_scheduled
                "finalizado" -> R.drawable.ic_rt_finished
                "cancelado" -> R.drawable.ic_rt_canceled
                else -> R.drawable.thumbail_empty
            }
        } else {
            // A null key takes the same placeholder as an unrecognised one.
            return R.drawable.thumbail_empty
        }
    }

    /**
     * Callbacks for the row's tap targets; each receives the fixture bound when the listener was
     * set, one method per clickable view.
     */
    interface OnRTFixtureListener {
        fun onItemSelected(module: RefereeFixtureMatchKtSection)
        fun onClickEnterResultButton(module: RefereeFixtureMatchKtSection)
        fun onClickVerifyTeamsButton(module: RefereeFixtureMatchKtSection)
        fun onClickChangeTeamLinesButton(module: RefereeFixtureMatchKtSection)
        fun onClickRegisterPlayerChangesButton(module: RefereeFixtureMatchKtSection)
    }
}
