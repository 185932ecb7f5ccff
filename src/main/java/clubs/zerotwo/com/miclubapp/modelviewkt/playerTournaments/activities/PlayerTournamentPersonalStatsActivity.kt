/*
 * Shows a player's tournament profile screen: a header card with the player's name, position and
 * photo, and three tabs that switch between profile, stats and history fragments. onCreate binds
 * the views and reads the shared module context and its configuration. It wires the tab clicks,
 * then requests the player's stat detail using the id from the configuration's header detail. When
 * that request answers, the result is stored on the module context, then the profile tab and the
 * header are set up. The selected tab lives in currentSegment, and each tab's fragment is kept in
 * the fragment manager under the enum name as its tag.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.personalStats.PTHistoryFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.personalStats.PTProfileFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.personalStats.PTStatsFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerStatDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

class PlayerTournamentPersonalStatsActivity : KTClubesActivity() {
    /**
     * Selected tab; its enum name is also the tag used to find, show or hide that tab's fragment.
     */
    private var currentSegment: SegmentType = SegmentType.PROFILE
    private var mMember: ClubMember? = null
    private lateinit var parentLayout: ViewGroup
    private lateinit var mainContentFrame: FrameLayout
    private lateinit var playerHeaderCard: CardView
    private lateinit var playerImage: ImageView
    private lateinit var playerName: TextView
    private lateinit var playerDescription: TextView
    private lateinit var firstSegmentCard: CardView
    private lateinit var firstSegment: TextView
    private lateinit var secondSegmentCard: CardView
    private lateinit var secondSegment: TextView
    private lateinit var thirdSegmentCard: CardView
    private lateinit var thirdSegment: TextView
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var config: PlayerTournamentsConfiguration? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_personal_stats)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        mainContentFrame = findViewById<FrameLayout>(R.id.fragmentContainerParent)
        playerHeaderCard = findViewById<CardView>(R.id.playerHeaderCard)
        playerImage = findViewById<ImageView>(R.id.playerImage)
        playerName = findViewById<TextView>(R.id.playerName)
        playerDescription = findViewById<TextView>(R.id.playerDescription)
        firstSegmentCard = findViewById<CardView>(R.id.segmentOneCard)
        firstSegment = findViewById<TextView>(R.id.segmentOneText)
        secondSegmentCard = findViewById<CardView>(R.id.segmentTwoCard)
        secondSegment = findViewById<TextView>(R.id.segmentTwoText)
        thirdSegmentCard = findViewById<CardView>(R.id.segmentThreeCard)
        thirdSegment = findViewById<TextView>(R.id.segmentThreeText)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setTitle(getString(R.string.pt_stats))
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(
            MiClubService.create(this),
            ClubApplication.getAndContext()
        )
        config = moduleContext?.configuration
        // Color.parseColor throws IllegalArgumentException if the club color string is not a
        // format it recognizes, so the club color must be a valid color string here and in every
        // tab highlight.
        playerHeaderCard.setCardBackgroundColor(Color.parseColor(getColorClub()))
        firstSegment.text = getString(R.string.pt_profile)
        secondSegment.text = getString(R.string.pt_stats)
        thirdSegment.text = getString(R.string.pt_history)

        // setCurrentSegment assigns currentSegment again itself. Tapping the tab that is already
        // active re-runs the transaction, which only re-shows the existing fragment.
        firstSegmentCard.setOnClickListener { currentSegment = SegmentType.PROFILE; setCurrentSegment(currentSegment) }
        secondSegmentCard.setOnClickListener { currentSegment = SegmentType.STATS; setCurrentSegment(currentSegment) }
        thirdSegmentCard.setOnClickListener { currentSegment = SegmentType.HISTORY; setCurrentSegment(currentSegment) }

        // onComplete runs after both success and failure, so the profile tab appears even when the
        // request failed. In that case the header falls back to the configuration's detail.
        getDetailPlayer {
            setCurrentSegment(SegmentType.PROFILE)
            setupHeaderPlayerInfo()
        }
    }

    /**
     * Fills the header from the fetched stat detail if the module context has one, otherwise from
     * the configuration's header detail. If neither exists, the header keeps whatever the layout
     * shows.
     */
    private fun setupHeaderPlayerInfo() {
        moduleContext?.let { moduleContext ->
            val playerStatDetail = moduleContext.playerStatDetail
            // The return stops the configuration fallback from overwriting data already bound from
            // the fetched detail.
            if (playerStatDetail != null) {
                bindPlayerHeaderInfo(
                    PlayerHeaderInfo(
                        name = playerStatDetail.name,
                        number = playerStatDetail.number,
                        position = playerStatDetail.position,
                        photo = playerStatDetail.photo
                    )
                )
                return
            }
        }

        config?.let { config ->
            val detail = config.headerAlertPlayerDetail
            if (detail != null) {
                bindPlayerHeaderInfo(
                    PlayerHeaderInfo(
                        name = detail.name,
                        number = detail.number,
                        position = detail.position,
                        photo = detail.photo
                    )
                )
            }
        }
    }

    private fun bindPlayerHeaderInfo(info: PlayerHeaderInfo) {
        playerName.text = info.name
        // With position "Forward" and number "10" this gives "Forward - (10)". An empty or null
        // number gives just "Forward". A null position with number "7" gives " - (7)".
        playerDescription.text = if (TextUtils.isEmpty(info.number))
            info.position ?: ""
        else
            "${info.position ?: ""} - (${info.number})"

        if (info.photo.isNullOrEmpty()) {
            // mutate() gives this drawable its own state, so tinting it with the club color does
            // not change other users of the same resource.
            val drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_rt_player)).mutate()
            DrawableCompat.setTint(drawable, Color.parseColor(getColorClub()))
            playerImage.setImageDrawable(drawable)
        } else {
            // Picasso loads the image asynchronously and sets it on playerImage when it arrives.
            Picasso.with(this)
                .load(info.photo)
                .into(playerImage)
        }
    }

    /**
     * Each branch paints the chosen tab's card in the club color with white text and the other two
     * white with black text. It then swaps the visible fragment.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        when(segment) {
            SegmentType.PROFILE -> {
                currentSegment = SegmentType.PROFILE
                firstSegmentCard.setCardBackgroundColor(Color.parseColor(getColorClub()))
                firstSegment.setTextColor(Color.WHITE)
                secondSegmentCard.setCardBackgroundColor(Color.WHITE)
                secondSegment.setTextColor(Color.BLACK)
                thirdSegmentCard.setCardBackgroundColor(Color.WHITE)
                thirdSegment.setTextColor(Color.BLACK)
                updateCurrentSegmentFragment()
            }
            SegmentType.STATS -> {
                currentSegment = SegmentType.STATS
                firstSegmentCard.setCardBackgroundColor(Color.WHITE)
                firstSegment.setTextColor(Color.BLACK)
                secondSegmentCard.setCardBackgroundColor(Color.parseColor(getColorClub()))
                secondSegment.setTextColor(Color.WHITE)
                thirdSegmentCard.setCardBackgroundColor(Color.WHITE)
                thirdSegment.setTextColor(Color.BLACK)
                updateCurrentSegmentFragment()
            }
            SegmentType.HISTORY -> {
                currentSegment = SegmentType.HISTORY
                firstSegmentCard.setCardBackgroundColor(Color.WHITE)
                firstSegment.setTextColor(Color.BLACK)
                secondSegmentCard.setCardBackgroundColor(Color.WHITE)
                secondSegment.setTextColor(Color.BLACK)
                thirdSegmentCard.setCardBackgroundColor(Color.parseColor(getColorClub()))
                thirdSegment.setTextColor(Color.WHITE)
                updateCurrentSegmentFragment()
            }
        }
    }

    /**
     * Hides every fragment whose tag is not the current segment's name, then shows the matching
     * one, creating it only on first visit. Fragments therefore keep their state across tab
     * switches. For example, going PROFILE to STATS the first time hides PROFILE and adds STATS.
     * Going back hides STATS and shows the existing PROFILE.
     */
    private fun updateCurrentSegmentFragment() {
        val segmentName = currentSegment.name
        val ft = fragmentManager.beginTransaction()

        // hide the rest of fragments if necesary
        fragmentManager.fragments.forEach {
            // Every fragment held by this manager with a different tag is hidden, not only the
            // three tab fragments.
            if (it.tag != segmentName) {
                ft.hide(it)
            }
        }
        var fragmentToShow = fragmentManager.findFragmentByTag(segmentName)
        if (fragmentToShow == null) {
            fragmentToShow = when(currentSegment) {
                SegmentType.PROFILE -> PTProfileFragment()
                SegmentType.STATS -> PTStatsFragment()
                SegmentType.HISTORY -> PTHistoryFragment()
            }
            // The tag passed here must equal the segment name so that findFragmentByTag finds this
            // instance on later switches instead of adding a duplicate.
            ft.add(R.id.fragmentContainerParent, fragmentToShow, segmentName)
        } else {
            ft.show(fragmentToShow)
        }
        // The commit is applied asynchronously, so the fragment appears after this method returns;
        // allowing state loss lets it through when the request answers after the screen was put away.
        ft.commitAllowingStateLoss()
    }

    /**
     * Shows the loading indicator and asks the repository for the player's personal stats detail.
     * The answer is saved on the module context for the header and, through the shared context,
     * for the tab fragments, and onComplete runs afterwards.
     */
    private fun getDetailPlayer(onComplete: () -> Unit) {
        showLoading(true)
        // Without a player id no request is made. The loading indicator is hidden, and onComplete
        // does not run, so neither the tab nor the header is set up.
        val playerId = config?.headerAlertPlayerDetail?.id ?: run {
            showLoading(false)
            return
        }
        tournamentRepository.getPlayerPersonalStatsDetail(playerId, object : ResultCallBack<KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>> {
            override fun onResult(value: KTServerResponse<PlayerTournamentsPlayerStatDetailResponse>) {
                showLoading(false)
                // On success a null response leaves any detail already stored on the module
                // context unchanged.
                if (value.success) {
                    value.response?.let {
                        moduleContext?.playerStatDetail = it
                    }
                } else {
                    value.message?.let {
                        showDialogResponse(it)
                    }
                    // Clearing the stored detail makes setupHeaderPlayerInfo use the
                    // configuration's header detail, not data left from an earlier player.
                    moduleContext?.playerStatDetail = null
                }
                onComplete()
            }

        })
    }

    /**
     * Enum names are used as fragment tags, so renaming a constant changes which stored fragment
     * is found for that tab.
     */
    private enum class SegmentType {
        PROFILE,
        STATS,
        HISTORY,
    }

    /**
     * Common shape for the two header sources, the fetched stat detail and the configuration's
     * header detail, so one binding method serves both.
     */
    private data class PlayerHeaderInfo(
            val name: String?,
            val number: String?,
            val position: String?,
            val photo: String?
    )
}
