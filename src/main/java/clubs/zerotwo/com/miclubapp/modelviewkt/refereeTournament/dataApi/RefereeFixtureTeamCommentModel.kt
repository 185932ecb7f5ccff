package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

/**
 * A comment of a team as the team stats screen lists it.
 */
class RefereeFixtureTeamCommentModel(
    var text: String?,
    var dateStr: String?
)
