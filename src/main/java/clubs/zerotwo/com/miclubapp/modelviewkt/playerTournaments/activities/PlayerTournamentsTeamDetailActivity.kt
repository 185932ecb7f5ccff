/*
 * Shows one tournament team's header (name, club, coach, crest) and lets the user switch between
 * players, matches and stats fragments with three tab buttons. onCreate binds the views and reads
 * the selected tournament, category and team from the shared PlayerTournamentsModuleContext. It
 * then fills the header and selects the players tab. Each tab click goes through
 * setCurrentSegment, which restyles all three buttons in the club color and then calls
 * updateCurrentSegmentFragment to hide the other fragments and show or create the one tagged with
 * the segment's name. currentSegment is the state that both the click guards and the fragment swap
 * read.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail.PTTeamDetailMatchesFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail.PTTeamDetailPlayersFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.teamDetail.PTTeamDetailStatsFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import com.squareup.picasso.Picasso

/**
 * Activity para ver el detalle de un equipo de un torneo.
 */

class PlayerTournamentsTeamDetailActivity : KTClubesActivity() {

    /**
     * Source of the tournament, category and team chosen on earlier screens; everything that fills
     * the header or adds a fragment in onCreate depends on it being non-null.
     */
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var mMember: ClubMember? = null

    private lateinit var tournamentRepository: PlayerTournamentsRepository

    private var tournament: PlayerTournaments? = null
    private var category: PlayerTournamentsCategory? = null
    private var team: PlayerTournamentTeam? = null

    /**
     * Each constant's name is also the fragment tag used by updateCurrentSegmentFragment, so
     * renaming a constant changes the tag its fragment is stored and found under.
     */
    private enum class SegmentType {
        PLAYERS,
        MATCHES,
        STATS,
    }

    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var mainContentFrame: FrameLayout
    private lateinit var headerMainImage: ImageView
    private lateinit var headerTeamName: TextView
    private lateinit var headerClubName: TextView
    private lateinit var headerManagerName: TextView
    private lateinit var playerSegmentButton: RelativeLayout
    private lateinit var playerSegmentButtonText: TextView
    private lateinit var resultsSegmentButton: RelativeLayout
    private lateinit var resultsSegmentButtonText: TextView
    private lateinit var statsSegmentButton: RelativeLayout
    private lateinit var statsSegmentButtonText: TextView

    /**
     * Starts as PLAYERS. It must be assigned before updateCurrentSegmentFragment runs, because
     * that method reads it to choose the tag and the fragment class.
     */
    private var currentSegment: SegmentType = SegmentType.PLAYERS


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_team_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        mainContentFrame = findViewById(R.id.fragmentContainer)
        headerMainImage = findViewById(R.id.headerMainImage)
        headerTeamName = findViewById(R.id.headerTeamName)
        headerClubName = findViewById(R.id.headerClubName)
        headerManagerName = findViewById(R.id.headerManagerName)
        playerSegmentButton = findViewById(R.id.playerSegmentButton)
        playerSegmentButtonText = findViewById(R.id.playerSegmentButtonText)
        resultsSegmentButton = findViewById(R.id.resultsSegmentButton)
        resultsSegmentButtonText = findViewById(R.id.resultsSegmentButtonText)
        statsSegmentButton = findViewById(R.id.statsSegmentButton)
        statsSegmentButtonText = findViewById(R.id.statsSegmentButtonText)

        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        title = getString(R.string.pt_teams_and_players)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // With no module context this block is skipped: the header stays as laid out and no
        // fragment is added. Pressing the players button then does nothing either, since
        // currentSegment already equals PLAYERS and the click guard returns early.
        moduleContext?.let {
            tournament = it.tournamentSelected
            category = it.categorySelected
            team = it.teamSelected

            // A null team sets all three texts to null, which a TextView shows as empty.
            headerTeamName.text = team?.name
            headerClubName.text = team?.club
            headerManagerName.text = team?.coach

            // The safe call makes a null team, a null icon and an empty icon all fall through to
            // the placeholder image; otherwise Picasso loads the URL into the header
            // asynchronously.
            if (!team?.icon.isNullOrEmpty()) {
                Picasso
                    .with(this)
                    .load(team?.icon)
                    .into(headerMainImage)
            } else {
                headerMainImage.setImageResource(R.drawable.thumbail_empty)
            }

            // Selecting the first tab here also adds the players fragment, since none exists yet
            // under the PLAYERS tag.
            setCurrentSegment(SegmentType.PLAYERS)
        }

        // Each guard ignores a click on the tab already shown, so no restyle or fragment
        // transaction is repeated for it.
        playerSegmentButton.setOnClickListener { if (currentSegment == SegmentType.PLAYERS) return@setOnClickListener; setCurrentSegment( SegmentType.PLAYERS) }
        resultsSegmentButton.setOnClickListener { if (currentSegment == SegmentType.MATCHES) return@setOnClickListener; setCurrentSegment( SegmentType.MATCHES) }
        statsSegmentButton.setOnClickListener { if (currentSegment == SegmentType.STATS) return@setOnClickListener; setCurrentSegment( SegmentType.STATS) }
    }

    /**
     * Disables or enables all three tab buttons together; while disabled, their click listeners do
     * not fire, so the visible fragment cannot change.
     */
    fun enableButtons(set: Boolean) {
        playerSegmentButton.isEnabled = set
        resultsSegmentButton.isEnabled = set
        statsSegmentButton.isEnabled = set
    }

    /**
     * Every branch sets currentSegment first, then gives the chosen button the tinted background
     * with white text and the other two the plain background with club-colored text.
     * Color.parseColor throws IllegalArgumentException if colorClub is not a parseable color
     * string.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        when (segment) {
            SegmentType.PLAYERS -> {
                currentSegment = SegmentType.PLAYERS
                playerSegmentButton.background = setSelectableDrawable(true)
                playerSegmentButtonText.setTextColor(Color.WHITE)
                resultsSegmentButton.background = setSelectableDrawable(false)
                resultsSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                statsSegmentButton.background = setSelectableDrawable(false)
                statsSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                updateCurrentSegmentFragment()
            }
            SegmentType.MATCHES -> {
                currentSegment = SegmentType.MATCHES
                playerSegmentButton.background = setSelectableDrawable(false)
                playerSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                resultsSegmentButton.background = setSelectableDrawable(true)
                resultsSegmentButtonText.setTextColor(Color.WHITE)
                statsSegmentButton.background = setSelectableDrawable(false)
                statsSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                updateCurrentSegmentFragment()
            }
            SegmentType.STATS -> {
                currentSegment = SegmentType.STATS
                playerSegmentButton.background = setSelectableDrawable(false)
                playerSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                resultsSegmentButton.background = setSelectableDrawable(false)
                resultsSegmentButtonText.setTextColor(Color.parseColor(colorClub))
                statsSegmentButton.background = setSelectableDrawable(true)
                statsSegmentButtonText.setTextColor(Color.WHITE)
                updateCurrentSegmentFragment()
            }
        }
    }

    /**
     * Both options come from the same resource. The selected one is tinted with SRC_IN, which
     * keeps the shape's alpha but replaces its color, so a colorClub of "#FF0000" yields a solid
     * red rounded shape.
     */
    private fun setSelectableDrawable(selected: Boolean): Drawable? {
        val selectedDrawable = getDrawable(R.drawable.white_full_rounded_gb)?.apply { setColorFilter(Color.parseColor(colorClub), PorterDuff.Mode.SRC_IN) }
        val notSelectedDrawable = getDrawable(R.drawable.white_full_rounded_gb)
        return  if (selected) selectedDrawable else notSelectedDrawable
    }

    /**
     * Uses the framework fragment manager, and all hides plus the show or add go into a single
     * transaction. Example: from PLAYERS to MATCHES the first time, the players fragment is hidden
     * and a new matches fragment is added with tag "MATCHES". Going back to PLAYERS hides the
     * matches fragment and shows the existing players fragment, so both keep their state.
     */
    private fun updateCurrentSegmentFragment() {

        val currentFragmentName = currentSegment.name
        val transaction = fragmentManager.beginTransaction()

        fragmentManager.fragments.forEach {
            if (it.tag != currentFragmentName) {
                transaction.hide(it)
            }
        }

        // A fragment found here was hidden by an earlier switch, so it only needs to be shown
        // again rather than recreated.
        val foundFragment = fragmentManager.findFragmentByTag(currentFragmentName)

        if (foundFragment == null) {
            val fragment = when (currentSegment) {
                SegmentType.PLAYERS -> {
                    PTTeamDetailPlayersFragment()
                }
                SegmentType.MATCHES -> {
                    PTTeamDetailMatchesFragment()
                }
                SegmentType.STATS -> {
                    PTTeamDetailStatsFragment()
                }
            }
            transaction.add(R.id.fragmentContainer, fragment, currentFragmentName)
        } else {
            transaction.show(foundFragment)
        }

        // commit is applied asynchronously on the main thread, and it throws IllegalStateException
        // if called after the activity's state has been saved.
        transaction.commit()
    }

}
