package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

/**
 * The menu of a category whose fixture is a league (FixturePlanMode.NORMAL): teams, matches,
 * positions table, statistics, referee reports and live results.
 */
class PlayerTournamentsNormalFixtureActivity : PlayerTournamentsCategoriesDetailActivity()
