/*
 * Handles a tap in the referee report list by searching every section of the activity's fixture
 * list for the fixture whose id equals the tapped item's id. It stores that fixture in the shared
 * module context and opens the detail screen, which gets no extras and reads the stored fixture.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent

import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTRefereeFixtureHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection

class PTRefereeFixtureSelectionListener(private val activity: PlayerTournamentRefereeReportActivity)
    :PTRefereeFixtureHolder.OnPTRefereeFixtureListener{
    override fun onItemSelected(module: FixtureKtSection) {
        // Look up the selected fixture (first match per section) and keep it for the detail screen
        activity.listFixtures.forEach {
            if (!it.fixtures.isNullOrEmpty()){
                for (fixture in it.fixtures) {
                    if (module.id == fixture.id){
                        activity.moduleContext?.refereeReportFixture = fixture
                        // This break leaves only the inner loop, so a later section holding the
                        // same id overwrites the earlier match. With no match at all, the
                        // previously stored fixture stays and the detail screen still opens.
                        break
                    }
                }
            }
        }
        val intent = Intent(activity, PlayerTournamentRefereeReportDetailActivity::class.java)
        activity.startActivity(intent)
    }
}
