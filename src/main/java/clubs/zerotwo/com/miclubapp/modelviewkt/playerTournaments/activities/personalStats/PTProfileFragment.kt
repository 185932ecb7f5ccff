/*
 * Shows a player's tournament profile: four stat counters, a next-match card and a list of season
 * stats, all filled from data already held in the shared PlayerTournamentsModuleContext.
 * onCreateView binds every view and then calls init. init sets up the club layout, reads the
 * configuration and player detail from the module context, and tints the pay-cards button with the
 * club color. It then runs setAdapter before setupData, and setupData hands the next fixture to
 * setupMatchData. Tapping the pay-cards button opens PlayerTournamentsPlayerCardsDetailActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.personalStats

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlayerCardsDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPersonalStatAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTDynamicStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsFixture
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerStatDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository

import com.squareup.picasso.Picasso

class PTProfileFragment: KTBaseFragment() {
    //CONTEXT VARIABLES
    private var tournamentRepository: PlayerTournamentsRepository? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private var config: PlayerTournamentsConfiguration? = null
    private var adapterStat: PTPersonalStatAdapter? = null
    /**
     * Player detail read from the module context in init; when it or its profile is null,
     * setupData shows zero counters and hides both cards.
     */
    private var detailPlayer: PlayerTournamentsPlayerStatDetailResponse? = null
    
    //PARENT LAYOUT VARIABLES
    private lateinit var parentLayout: ViewGroup
    private lateinit var mServiceProgressView: ProgressBar
    
    //VIEW VARIABLES
    private lateinit var goalsCountText : TextView
    private lateinit var assistanceCountText : TextView
    private lateinit var yellowCardsCountText : TextView
    private lateinit var redCardsCountText : TextView
    
    private lateinit var parentMatchCard : CardView
    private lateinit var fixtureTitle : TextView
    private lateinit var teamOneImage : ImageView
    private lateinit var teamOneName : TextView
    private lateinit var teamTwoImage : ImageView
    private lateinit var teamTwoName : TextView
    private lateinit var fixtureDate : TextView
    private lateinit var fixtureLocation : TextView
    
    private lateinit var parentDynamicStatsCard : CardView
    private lateinit var statsRecycler : RecyclerView
    private lateinit var payCardsBtn : CardView
    private lateinit var patCardsBtnText : TextView
    
    /**
     * Backing list handed to the adapter by reference; being a val, it is cleared and refilled in
     * place by setupData, followed by a notify.
     */
    private val listData : MutableList<PTDynamicStat> = mutableListOf()
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pt_profile, container, false)
        
        //PARENT VIEWS
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
    
        //VIEWS INFO PLAYER
        goalsCountText = view.findViewById(R.id.goalsCountText)
        assistanceCountText = view.findViewById(R.id.assistanceCountText)
        yellowCardsCountText = view.findViewById(R.id.yellowCardsCountText)
        redCardsCountText = view.findViewById(R.id.redCardsCountText)
        
        //VIEWS MATCH
        parentMatchCard = view.findViewById(R.id.parentMatchCard)
        fixtureTitle = view.findViewById(R.id.fixtureTitle)
        teamOneImage = view.findViewById(R.id.teamOneImage)
        teamOneName = view.findViewById(R.id.teamOneName)
        teamTwoImage = view.findViewById(R.id.teamTwoImage)
        teamTwoName = view.findViewById(R.id.teamTwoName)
        fixtureDate = view.findViewById(R.id.fixtureDate)
        fixtureLocation = view.findViewById(R.id.fixtureLocation)
    
        //VIEWS Dynamic Stats
        parentDynamicStatsCard = view.findViewById(R.id.parentDynamicStatsCard)
        statsRecycler = view.findViewById(R.id.statsRecycler)
        payCardsBtn = view.findViewById(R.id.payCardsBtn)
        patCardsBtnText = view.findViewById(R.id.patCardsBtnText)
    
        // init must run after every lateinit view above is assigned, since it writes to the button
        // views and the recycler.
        init()
        return view
    }
    
    private fun init(){
        //LAYOUT
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()
        
        //MODULE CONTEXT
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        
        //REPOSITORY
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(activity), ClubApplication.andContext)
        
        config = moduleContext?.configuration
        detailPlayer = moduleContext?.playerStatDetail
        patCardsBtnText.text = getString(R.string.pt_pay_cards)
        // Color.parseColor throws IllegalArgumentException if colorClub is not a color string it
        // can parse, so the club color must be ready before this line.
        payCardsBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)))
        
        // The adapter must exist before setupData runs; otherwise the safe call on adapterStat
        // would skip notifyDataSetChanged and the list would not refresh.
        setAdapter()
        setupData()
        
        payCardsBtn.setOnClickListener{
            val intent = Intent(activity, PlayerTournamentsPlayerCardsDetailActivity::class.java)
            startActivity(intent)
        }
    }
    
    private fun setAdapter() {
        adapterStat = PTPersonalStatAdapter(listData, colorClub, object : PTPersonalStatAdapter.PTPersonalStatAdapterListener{
            override fun onItemClick(item: PTDynamicStat) {
        }
        })
        statsRecycler.adapter = adapterStat
    }
    
    private fun setupData(){
        val profile = detailPlayer?.profile
        if (profile != null) {
            // The comparison with true turns a null seasonData into false: null gives GONE, an
            // empty list gives GONE, and a list with one entry gives VISIBLE.
            parentDynamicStatsCard.visibility = if(profile.seasonData?.isNotEmpty()==true) View.VISIBLE else View.GONE
            
            goalsCountText.text = profile.goals.toString()
            assistanceCountText.text = profile.assists.toString()
            yellowCardsCountText.text = profile.yellowCards.toString()
            redCardsCountText.text = profile.redCards.toString()
            
            setupMatchData(profile.nextMatch)
    
            // Clearing first keeps repeated calls from duplicating entries; when seasonData is
            // null the list stays empty and no notify is sent.
            listData.clear()
            profile.seasonData?.let { data ->
                data.forEach { listData.add(it.convertToPTDynamicStat()) }
                adapterStat?.notifyDataSetChanged()
            }
    
        } else {
            // With no profile, the counters are reset to "0" and the match card is hidden through
            // setupMatchData(null).
            parentDynamicStatsCard.visibility = View.GONE
    
            goalsCountText.text = "0"
            assistanceCountText.text = "0"
            yellowCardsCountText.text = "0"
            redCardsCountText.text = "0"
            
            setupMatchData(null)
        }
    }
    
    private fun setupMatchData(item: PlayerTournamentsFixture?) {
        item?.let {
            parentMatchCard.visibility = View.VISIBLE
            
            fixtureTitle.text = getString(R.string.pt_your_next_match)
            
            teamOneName.text = it.nameTeam1
            // A null or empty icon URL shows the placeholder drawable; otherwise Picasso loads the
            // image into the view asynchronously.
            if (!it.iconTeam1.isNullOrEmpty())
                Picasso.with(activity).load(it.iconTeam1).into(teamOneImage)
            else teamOneImage.setImageResource(R.drawable.thumbail_empty)
            teamTwoName.text = it.nameTeam2
            if (!it.iconTeam2.isNullOrEmpty())
                Picasso.with(activity).load(it.iconTeam2).into(teamTwoImage)
            else teamTwoImage.setImageResource(R.drawable.thumbail_empty)
    
    
            // Builds "<date label>: <date> - <hour label>: <hour>" with only the labels in bold.
            // Either part is left out when its value is null or empty. Example: date "10/05" with
            // an empty hour gives just "<date label>: 10/05".
            val dateTwo = SpannableStringBuilder()
            if(!it.date.isNullOrEmpty()){
                val strDate = getString(R.string.date)
                dateTwo.append(strDate).append(": ").append(it.date)
                // The bold span is placed at the first occurrence of the label; because the date
                // label is appended first into an empty builder, that is index 0 through the
                // label's length.
                dateTwo.setSpan(StyleSpan(Typeface.BOLD), dateTwo.indexOf(strDate), dateTwo.indexOf(strDate) + strDate.length, 0)
            }
            if(!it.hour.isNullOrEmpty()){
                // The " - " separator is added only when the date part was written, so an hour on
                // its own starts without a separator.
                if(dateTwo.isNotEmpty()) dateTwo.append(" - ")
                val strHour = getString(R.string.hour)
                dateTwo.append(strHour).append(": ").append(it.hour)
                // The hour label is made bold at the first place its text appears in the builder.
                dateTwo.setSpan(StyleSpan(Typeface.BOLD), dateTwo.indexOf(strHour), dateTwo.indexOf(strHour) + strHour.length, 0)
            }
            // When both date and hour are missing the builder is empty, which clears any earlier
            // text in the view.
            fixtureDate.text = dateTwo
    
            val location = SpannableStringBuilder()
            if(!it.location.isNullOrEmpty()){
                val strLocation = getString(R.string.pt_location)
                location.append(strLocation).append(": ").append(it.location)
                // The location line follows the same pattern: a bold label, then the value, and it
                // is left empty when no location is given.
                location.setSpan(StyleSpan(Typeface.BOLD), location.indexOf(strLocation), location.indexOf(strLocation) + strLocation.length, 0)
            }
            fixtureLocation.text = location
        } ?: run {
            parentMatchCard.visibility = View.GONE
        }
    }
    
    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>): PTProfileFragment {
            return PTProfileFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
