package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

/**
 * The menu of a category whose fixture is played in brackets (FixturePlanMode.BRACKETS); its
 * tables are the phases the server sends.
 */
class PlayerTournamentsBracketsFixtureActivity : PlayerTournamentsCategoriesDetailActivity()
