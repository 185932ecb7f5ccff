/*
 * Provides a mutable list item for a sectioned adapter that holds one player's verification data
 * as raw strings. The full constructor assigns every string, then derives statusTeamLine from
 * teamLineStatus. statusStrForServer maps that enum back to the server's text. The computed
 * Booleans turn the state and availability strings into flags.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable

class RefereeTournamentPlayerVerificationSection: Sectionable {

    /**
     * UNKNOWN covers null and any text other than the exact lowercase "titular" or "suplente".
     */
    enum class PlayerStatusLine{
        INITIAL,SUBSTITUTE,UNKNOWN
    }

    /**
     * The no-arg constructor leaves this as INITIAL, but the full constructor always overwrites
     * it. Because it is a var, later edits change what statusStrForServer sends, while
     * teamLineStatus keeps the original text.
     */
    var statusTeamLine : PlayerStatusLine = PlayerStatusLine.INITIAL
    var idPlayer : String? = null
    var idTeam : String? = null
    var name : String? = null
    var number : String? = null
    var position : String? = null
    var age : String? = null
    var positionGroup : String? = null
    var photo : String? = null
    var redCards : String? = null
    var yellowCards : String? = null
    var goals : String? = null
    var state : String? = null
    var imageCardUrl : String? = null
    var isAvailable : String? = null
    var extraText : String? = null
    var teamLineStatus : String? = null


    /**
     * Leaves every string null and statusTeamLine at INITIAL.
     */
    constructor() :super()

    constructor(
        idPlayer: String?,
        idTeam: String?,
        name: String?,
        number: String?,
        position: String?,
        age: String?,
        positionGroup: String?,
        photo: String?,
        redCards: String?,
        yellowCards: String?,
        goals: String?,
        state: String?,
        imageCardUrl: String?,
        isAvailable: String?,
        extraText: String?,
        teamLineStatus: String?
    ): this(){
        this.idPlayer = idPlayer
        this.idTeam = idTeam
        this.name = name
        this.number = number
        this.position = position
        this.age = age
        this.positionGroup = positionGroup
        this.photo = photo
        this.redCards = redCards
        this.yellowCards = yellowCards
        this.goals = goals
        this.state = state
        this.imageCardUrl = imageCardUrl
        this.isAvailable = isAvailable
        this.extraText = extraText
        this.teamLineStatus = teamLineStatus

        // This must come after teamLineStatus is assigned above; otherwise it would read null and
        // always yield UNKNOWN.
        statusTeamLine = setStatusFromStr(this.teamLineStatus)

    }

    /**
     * Returns the fixed type 1 for every instance.
     */
    override fun getType(): Int {
        return 1
    }

    /**
     * The comparison ignores case, so "verificado" counts as verified, while null gives false.
     */
    val isVerifiedState: Boolean get() = state?.equals("Verificado", ignoreCase = true) ?: false

    // The server marks an available player with "S"
    val isAvailable_2: Boolean get() = isAvailable?.equals("S", ignoreCase = true) ?: false

    /**
     * This match is case-sensitive, unlike the Boolean getters, so "Titular" maps to UNKNOWN.
     */
    private fun setStatusFromStr(statusStr: String?): PlayerStatusLine = when(statusStr){
        "titular" ->  PlayerStatusLine.INITIAL
        "suplente" ->  PlayerStatusLine.SUBSTITUTE
        else -> PlayerStatusLine.UNKNOWN
    }

    /**
     * This is the inverse of setStatusFromStr, and UNKNOWN is sent as an empty string.
     */
    val statusStrForServer: String get() = when(statusTeamLine){
        PlayerStatusLine.INITIAL -> "titular"
        PlayerStatusLine.SUBSTITUTE -> "suplente"
        PlayerStatusLine.UNKNOWN -> ""
    }
}
