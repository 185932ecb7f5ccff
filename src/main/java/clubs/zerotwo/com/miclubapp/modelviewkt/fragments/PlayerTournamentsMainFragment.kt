/*
 * Shows a member's player tournaments screen: a header card with the player's details, an optional
 * alert card, and a list of tournaments that always ends with a places entry. On view creation the
 * fragment binds its views, then builds the adapter over a shared mutable list. Only when the
 * member has a non-empty id does it request the module configuration and then the tournament list,
 * in that order, so the list's final item can use the configured label and icon. Both requests
 * return through repository callbacks that stop early once the fragment is no longer added. The
 * configuration and the selected tournament are stored in PlayerTournamentsModuleContext for the
 * activities opened from here.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentPersonalStatsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlacesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlayerCardsDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PlayerTournamentsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournaments
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

import java.util.HashMap

class PlayerTournamentsMainFragment : KTBaseFragment() {

    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var mMember: ClubMember? = null
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var tournamentsRecycler: RecyclerView
    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * rather than reassigned, and addFinalItem calls notifyDataSetChanged to show the changes.
     */
    private val tournamentsList: MutableList<PlayerTournaments> = mutableListOf()
    private var tournamentsAdapter: PlayerTournamentsAdapter? = null
    private lateinit var noContentMessage: TextView
    private lateinit var parentLayout:ViewGroup
    private var configuration: PlayerTournamentsConfiguration? = null
    //Header
    private lateinit var playerHeaderCard: CardView
    private lateinit var playerImage: ImageView
    private lateinit var playerName: TextView
    private lateinit var playerDescription: TextView
    private lateinit var detailIcon: ImageView

    //TOP alert Card
    private lateinit var alertCard: CardView
    private lateinit var alertCardImage: ImageView
    private lateinit var mainLabelAlertCard: TextView

    private lateinit var tournamentRepository:PlayerTournamentsRepository
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_player_tournaments_main, container, false)
        v.let { rootView ->
            parentLayout = rootView.findViewById(R.id.parentLayout)
            mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView)
            tournamentsRecycler = rootView.findViewById(R.id.tournamentsRecycler)
            noContentMessage = rootView.findViewById(R.id.noDataFoundText)
            playerHeaderCard = rootView.findViewById(R.id.playerHeaderCard)
            playerImage = rootView.findViewById(R.id.playerImage)
            playerName = rootView.findViewById(R.id.playerName)
            playerDescription = rootView.findViewById(R.id.playerDescription)
            detailIcon = rootView.findViewById(R.id.detailIcon)
            alertCard = rootView.findViewById(R.id.alertCard)
            alertCardImage = rootView.findViewById(R.id.alertCardImage)
            mainLabelAlertCard = rootView.findViewById(R.id.mainLabelAlertCard)
            // init runs only after every lateinit view above is assigned, because it touches them
            // immediately.
            init()
        }

        return v
    }

    /**
     * True shows the recycler and hides the no-data text; false does the reverse.
     */
    private fun showContent(set:Boolean){
        tournamentsRecycler.visibility = if(set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if(set) View.GONE else View.VISIBLE
    }

    private fun init() {
        parentLayout.let {
            setParentViews(it)
            setParentClubLayout(it)
        }
        setLoading(mServiceProgressView)
        setupClubInfo()
        // If mContext is null or returns no member, mMember stays null and the no-data text is
        // shown without any request.
        mMember = mContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(
                MiClubService.create(activity),ClubApplication.getAndContext())
        setAdapter()
        // Three outcomes: a member with an id loads config then the list; a member with an empty
        // id, or no member, only shows the no-data text.
        mMember?.let {
            if(!TextUtils.isEmpty(it.idMember)){
                // The list request is chained inside the config callback so that configuration is
                // set, or left null on failure, before addFinalItem reads labelPlaces and
                // iconPlaces.
                getTournamentsConfig{
                    getTournamentsList()
                }
            }else{
                showContent(false)
            }
        } ?: showContent(false)

        //==========Assign events
        playerHeaderCard.setOnClickListener {
            startActivity(Intent(activity, PlayerTournamentPersonalStatsActivity::class.java))
        }
        alertCard.setOnClickListener {
            startActivity(Intent(activity, PlayerTournamentsPlayerCardsDetailActivity::class.java))
        }
    }

    private fun setupConfig(){
        //==========HEADER CONFIG
        playerHeaderCard.visibility = View.GONE
        playerHeaderCard.setCardBackgroundColor(Color.parseColor(colorClub))
        configuration?.let {
            it.headerAlertPlayerDetail?.apply {
              playerHeaderCard.visibility = View.VISIBLE
                playerName.text = name
                // For example, position "Forward" with number "9" gives "Forward - (9)", an empty
                // number gives "Forward", and a null position with number "9" gives " - (9)".
                playerDescription.text = if(TextUtils.isEmpty(number)) "${this.position?:""}"
                    else "${this.position?:""} - (${this.number})"
                if(!photo.isNullOrEmpty()){
                    Picasso.with(activity)
                            .load(photo).into(playerImage)
                }else{
                    // Without a photo, the default player icon is wrapped so DrawableCompat can
                    // tint it with the club color.
                    val drawable = resources.getDrawable(R.drawable.ic_rt_player)
                    DrawableCompat.wrap(drawable).let { wrappedDrawable ->
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorClub))
                        playerImage.setImageDrawable(wrappedDrawable)
                    }
                }

            }
        }
        //Display if required
        alertCard.visibility =
                if(Utils.checkShowServiceField(configuration?.headerAlert)){
                    // The alert card appears only when checkShowServiceField accepts headerAlert
                    // and headerAlertMessage is non-empty; otherwise it is gone.
                    if(TextUtils.isEmpty(configuration?.headerAlertMessage)) View.GONE else View.VISIBLE
                }else{
                    View.GONE
                }
        alertCardImage.setImageDrawable(resources.getDrawable(R.drawable.ic_hotel_houses_alert))
        mainLabelAlertCard.text = configuration?.headerAlertMessage?:""
    }

    private fun setAdapter(){
        tournamentsList.clear()
        tournamentsAdapter = PlayerTournamentsAdapter(
                tournamentsList,
                object : PlayerTournamentsAdapter.OnPlayerTournamentsListener {
                    override fun onClickPlayerTournaments(playerTournaments: PlayerTournaments) {
                        // The places item opens the places screen without touching the module
                        // context.
                        if(playerTournaments.isPlaceInfo){
                            val intent = Intent(activity, PlayerTournamentsPlacesActivity::class.java)
                            startActivity(intent)
                        }else{
                            // Other items are stored as the selected tournament in the shared
                            // module context before the categories screen opens.
                            moduleContext?.tournamentSelected = playerTournaments
                            val intent = Intent(activity, PlayerTournamentsCategoriesActivity::class.java)
                            startActivity(intent)
                        }
                    }
                },colorClub)
        tournamentsRecycler.adapter = tournamentsAdapter
    }

    /**
     * Retrieve module settings
     * @param callBack method triggered once the settings request has finished
     */
    private fun getTournamentsConfig(callBack:() -> Unit){
        showLoading(true)
        tournamentRepository.getTournamentConfiguration(object: ResultCallBack<KTServerResponse<PlayerTournamentsConfiguration?>>{
            override fun onResult(value: KTServerResponse<PlayerTournamentsConfiguration?>) {
                // The callback can arrive after the fragment is detached, when resources and
                // getString would throw, so the result is then ignored.
                if(!isAdded) return
                showLoading(false)
                // On failure or a null response, configuration keeps its previous value;
                // setupConfig and the callback still run, so the list is fetched regardless.
                if(value.success){
                    value.response?.let { response ->
                        moduleContext?.configuration = response
                        configuration = response
                    }
                }
                setupConfig()
                callBack()
            }
        })
    }
    /**
     * Get list of tournaments
     */
    internal fun getTournamentsList(){
        showLoading(true)
        tournamentRepository.getTournamentList(object: ResultCallBack<KTServerResponse<List<PlayerTournaments>?>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournaments>?>) {
                if(!isAdded) return
                showLoading(false)
                // The recycler is shown even on failure, because the list always holds at least
                // the places item.
                showContent(true)
                // Clearing first keeps repeated calls from duplicating entries.
                tournamentsList.clear()
                if(value.success){
                    value.response?.let { response ->
                        if(response.isNotEmpty()){
                            tournamentsList.addAll(response)
                        }
                    }
                }else{
                    //Show the message from the server
                    value.message?.let {
                        // On failure the server message, if any, is shown in a dialog, and the
                        // list ends up holding only the places item.
                        showDialogResponse(it)
                    }
                }
                addFinalItem()
            }
        })
    }

    /**
     * Appends one places entry labelled by configuration.labelPlaces, falling back to the
     * pt_places_info string when the configuration or label is null.
     */
    private fun addFinalItem(){
        //Add place information
        PlayerTournaments(
                null,
                configuration?.labelPlaces ?: getString(R.string.pt_places_info),
                null,
                //Place icon
                configuration?.iconPlaces
        ).apply {
            // This flag makes the click listener route the item to the places screen.
            isPlaceInfo = true
        }.let { item ->
            tournamentsList.add(item)
        }
        tournamentsAdapter?.notifyDataSetChanged()
    }
    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>) =
                PlayerTournamentsMainFragment().apply {
                    // The fragment receives an empty Bundle as its arguments.
                    arguments = Bundle()
                }
    }
}
