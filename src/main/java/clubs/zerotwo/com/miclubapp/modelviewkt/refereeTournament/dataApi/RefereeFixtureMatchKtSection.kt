/*
 * Holds one refereed match as a section-list row, including its fixture, schedule, venue,
 * referees, both teams, a set of permission flags and the game state. The secondary constructor
 * takes every flag as a raw string and turns each one into a Boolean through
 * Utils.checkShowServiceField, while all other values are stored unchanged.
 * convertStringToDateCalendar turns the stored date text into a Calendar for date handling
 * elsewhere.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.utils.Utils

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The empty primary constructor leaves every string and gameState null and every flag false until
 * assigned.
 */
class RefereeFixtureMatchKtSection() : Sectionable() {
    var idMatch: String? = null
    var idFixture: String? = null
    var fixture: String? = null
    var date: String? = null
    var hour: String? = null
    var location: String? = null
    var referee: String? = null
    var refereeAssistant1: String? = null
    var refereeAssistant2: String? = null

    var idTeam1: String? = null
    var nameTeam1: String? = null
    var iconTeam1: String? = null
    var idTeam2: String? = null
    var nameTeam2: String? = null
    var iconTeam2: String? = null
    var allowChangeTeamLines = false
    var allowRegisterPlayerChanges = false
    var allowChangeGameState = false
    var blockResultEntry = false
    var hideCardResult = false
    var allowRegisterLiveEvents = false
    var gameState: RefereeTournamentGameStateResponse? = null

    /**
     * Fixed row type code reported to the Sectionable base; every instance of this class reports
     * 1.
     */
    override fun getType(): Int = 1

    constructor(
        idMatch: String?,
        idFixture: String?,
        fixture: String?,
        date: String?,
        hour: String?,
        location: String?,
        referee: String?,
        refereeAssistant1: String?,
        refereeAssistant2: String?,
        idTeam1: String?,
        nameTeam1: String?,
        iconTeam1: String?,
        idTeam2: String?,
        nameTeam2: String?,
        iconTeam2: String?,
        allowChangeTeamLines: String?,
        allowRegisterPlayerChanges: String?,
        allowChangeGameState: String?,
        blockResultEntry: String?,
        hideCardResult: String?,
        allowRegisterLiveEvents: String?,
        gameState: RefereeTournamentGameStateResponse?
    ) : this() {
        this.idMatch = idMatch
        this.idFixture = idFixture
        this.fixture = fixture
        this.date = date
        this.hour = hour
        this.location = location
        this.referee = referee
        this.refereeAssistant1 = refereeAssistant1
        this.refereeAssistant2 = refereeAssistant2

        this.idTeam1 = idTeam1
        this.nameTeam1 = nameTeam1
        this.iconTeam1 = iconTeam1
        this.idTeam2 = idTeam2
        this.nameTeam2 = nameTeam2
        this.iconTeam2 = iconTeam2
        // Flags are converted here and not at declaration, so a null or unexpected string gets
        // whatever Boolean checkShowServiceField returns for it.
        this.allowChangeTeamLines = Utils.checkShowServiceField(allowChangeTeamLines)
        this.allowRegisterPlayerChanges =
            Utils.checkShowServiceField(allowRegisterPlayerChanges)
        this.allowChangeGameState = Utils.checkShowServiceField(allowChangeGameState)
        this.blockResultEntry = Utils.checkShowServiceField(blockResultEntry)
        this.hideCardResult = Utils.checkShowServiceField(hideCardResult)
        this.allowRegisterLiveEvents = Utils.checkShowServiceField(allowRegisterLiveEvents)
        this.gameState = gameState
    }

    /**
     * Parses only the date with the pattern yyyy-MM-dd, so the Calendar time is midnight in the
     * default time zone, and the hour field is ignored; a null or empty date returns the current
     * moment instead, and text that does not match makes SimpleDateFormat.parse throw
     * ParseException.
     */
    fun convertStringToDateCalendar(): Calendar {
        if (date != null && date!!.isNotEmpty()) {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = inputFormat.parse(date)
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        } else {
            return Calendar.getInstance()
        }
    }

}
