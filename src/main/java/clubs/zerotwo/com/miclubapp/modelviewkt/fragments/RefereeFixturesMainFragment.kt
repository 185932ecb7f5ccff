package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

/**
 * Referee fixtures (225): the matches assigned to the referee, by round, without the register
 * actions of the referee register (226).
 */
class RefereeFixturesMainFragment : RefereeTournamentFixturesFragment() {

    override val allowRegister: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): RefereeFixturesMainFragment = RefereeFixturesMainFragment()
    }
}
