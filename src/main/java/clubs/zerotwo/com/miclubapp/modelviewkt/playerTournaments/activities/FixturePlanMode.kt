package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

/**
 * How the fixture of a category is planned: a league (positions table) or brackets.
 */
enum class FixturePlanMode {
    NORMAL,
    BRACKETS
}
