package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

/**
 * A team of a match as the team stats screen edits it: its players with their goals and cards,
 * and its comments (new comments are added at the top).
 */
class RefereeFixtureTeamModel(
    var idTeam: String?,
    var nameTeam: String?,
    var iconTeam: String?,
    var listPlayers: MutableList<RefereeFixturePlayerModel>,
    var listComments: MutableList<RefereeFixtureTeamCommentModel>
)
