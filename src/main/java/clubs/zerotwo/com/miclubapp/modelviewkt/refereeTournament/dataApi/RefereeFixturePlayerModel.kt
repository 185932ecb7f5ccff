/*
 * Mutable view model for one fixture player, built from a RefereeFixturePlayer or left empty by
 * the no-arg constructor. The full constructor stores the raw fields and fills the derived ones:
 * the goal and yellow card totals, hasRedCard and redCardType. The derived fields are set only in
 * that constructor, so changing a list through its setter does not update its total.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities.RefereeTournamentTeamStatsActivity

class RefereeFixturePlayerModel {

    var idPlayer: String? = null
    var idTeam: String? = null
    var name: String? = null
    var number: String? = null
    var position: String? = null
    var photo: String? = null
    var listGoalDetails: List<RefereeFixtureMinute>? = null
    var totalGoals: Int = 0
    var listYellowCardDetails: List<RefereeFixtureMinute>? = null
    var totalYellowCards: Int = 0
    var redCardDetail: RefereeFixtureRedCardDetail? = null
    /**
     * This stays DIRECT when there is no red card, so read it only when hasRedCard is true.
     */
    var redCardType = RefereeTournamentTeamStatsActivity.RedCardType.DIRECT
    var goals: String? = null
    var hasRedCard: Boolean = false

    constructor(idPlayer: String?,
                idTeam: String?,
                name: String?,
                number: String?,
                position: String?,
                photo: String?,
                listGoalDetails: List<RefereeFixtureMinute>?,
                listYellowCardDetails: List<RefereeFixtureMinute>?,
                redCardDetail: RefereeFixtureRedCardDetail?) {
        this.idPlayer = idPlayer
        this.idTeam = idTeam
        this.name = name
        this.number = number
        this.position = position
        this.photo = photo
        this.listGoalDetails = listGoalDetails
        // A null or empty list gives 0. Otherwise the total is the number of entries, so three
        // goal minutes give 3.
        this.totalGoals = if(listGoalDetails != null && listGoalDetails.isNotEmpty())  listGoalDetails.size else 0
        this.listYellowCardDetails = listYellowCardDetails
        this.totalYellowCards = if(listYellowCardDetails != null && listYellowCardDetails.isNotEmpty()) listYellowCardDetails.size else 0
        this.redCardDetail = redCardDetail
        if(redCardDetail != null){
            hasRedCard = true
            // Only a type equal to "directa", in any letter case, maps to DIRECT. Any other text,
            // or a null type, maps to INDIRECT.
            redCardType = if(redCardDetail.type.equals("directa", ignoreCase = true)) RefereeTournamentTeamStatsActivity.RedCardType.DIRECT else RefereeTournamentTeamStatsActivity.RedCardType.INDIRECT
        }else
            hasRedCard = false
    }


    /**
     * Leaves every field at its default: null data, totals of 0, hasRedCard false and redCardType
     * DIRECT.
     */
    constructor()

}
