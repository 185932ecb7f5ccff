/*
 * Shows the tournament module's places in a list and lets the user open a selected place's
 * coordinates on a map. onCreate binds the views, attaches an adapter over placesList, and fetches
 * places through the repository only when the PlayerTournamentsModuleContext singleton is
 * available. The fetch callback refills placesList in place, notifies the adapter and switches
 * between the list and the no-content message. A tap on a place parses its latitude and longitude
 * strings and hands them to openMapActivity, which opens a Google Maps URL through ACTION_VIEW.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPlacesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlace
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class PlayerTournamentsPlacesActivity : KTClubesActivity() {

    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * reassigned to keep the adapter showing current data.
     */
    private val placesList = mutableListOf<PlayerTournamentsPlace>()
    private lateinit var parentLayout: ViewGroup
    private lateinit var noContentMessage: TextView
    private lateinit var recyclerPlaces: RecyclerView

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository : PlayerTournamentsRepository
    private var adapterPlaces : PTPlacesAdapter? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player_tournaments_places)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerPlaces = findViewById(R.id.recyclerPlaces)
        setLoading(findViewById(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        this.setTitle(getString(R.string.pt_places_info))
        this.setupClubInfo(true, null)

        val pContext = mContext
        mMember = pContext?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()

        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The adapter is attached before the request starts, so the callback's
        // notifyDataSetChanged always has an adapter to reach.
        setListAdapter()
        // With no module context no request is made and only the no-content message is shown.
        if (moduleContext != null) {
            getPlacesList()
        } else {
            showContent(false)
        }
    }

    /**
     * Exactly one of the list and the no-content message is visible at a time.
     */
    private fun showContent(set: Boolean) {
        recyclerPlaces.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setListAdapter(){
        placesList.clear()
        adapterPlaces = PTPlacesAdapter(colorClub, placesList, object: PTPlacesAdapter.OnPlaceAdapterListener{
            override fun onClickButton(place: PlayerTournamentsPlace) {
                place.position?.run {
                    // Both coordinate strings must be non-null and non-empty; otherwise the tap
                    // does nothing.
                    if(longitude != null && longitude?.isNotEmpty() == true && latitude != null && latitude?.isNotEmpty() == true){
                        var mLongitude = 0.0
                        var mLatitude = 0.0
                        // If parsing fails, the exception is printed and any value not yet parsed
                        // stays 0.0. For example, longitude "-74.08" with latitude "abc" gives lat
                        // 0.0, so openMapActivity returns without opening anything.
                        try {
                            mLongitude = place.position!!.longitude!!.toDouble()
                            mLatitude = place.position!!.latitude!!.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        openMapActivity(mLatitude, mLongitude)
                    }
                }
            }
        })
        recyclerPlaces.adapter = adapterPlaces
    }

    private fun getPlacesList(){
        showLoading(true)

        tournamentRepository.getPlacesList(object : ResultCallBack<KTServerResponse<List<PlayerTournamentsPlace>>>{
            override fun onResult(value: KTServerResponse<List<PlayerTournamentsPlace>>){
                showLoading(false)
                // The old places are dropped before success is checked, whichever way the response
                // goes.
                placesList.clear()
                if(value.success){
                    value.response?.run {
                        // An empty list shows the no-content message. Three places make the list
                        // visible with three rows.
                        showContent(this.isNotEmpty())
                        placesList.addAll(this)
                        adapterPlaces?.notifyDataSetChanged()
                    }
                }else{
                    showContent(false)
                    // A dialog appears only when the server returned a message.
                    value.message?.run { showDialogResponse(this) }
                }
            }
        })
    }

    private fun openMapActivity(lat: Double, lng: Double) {
        // Any coordinate equal to exactly 0.0 cancels the map, whether it came from a parse
        // failure or from real data.
        if (lat == 0.0) return
        if (lng == 0.0) return
        // Doubles are joined with their default toString. For example, lat 4.6 and lng -74.08 give
        // q=4.6,-74.08 with zoom level 15.
        val geoUri = "http://maps.google.com/maps?q=" + lat + "," + lng + "&z=15"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
    }
}
