/*
 * Shows the matches of one prediction game so the member can enter score predictions, organised by
 * round and, for group-stage rounds, by group. onCreate binds the views, builds the repository,
 * reads the selected game and its configuration from the shared module context, then fetches the
 * rounds. Choosing a round, either the first by default or one from the filter dialog, loads group
 * chips and then matches, or loads matches directly. Matches come back grouped by date and are
 * flattened into one Sectionable list, which the section adapter, the save logic and the
 * save-button timer all share. Saving turns the edited predictions into a JSON array and posts it,
 * and the matches reload once the member accepts the confirmation.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionPredictHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionVisualGroupHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictMatchSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameGroupVisual
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMatchesByDate
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Screen state lives in four fields: currentRound, currentPosition, selectedGroup and listMatch.
 * Every match request is built from the first three, and every response refills the fourth.
 */
class WCPredictionPredictActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var headerText: TextView
    private lateinit var groupsListVisual: RecyclerView
    private lateinit var recyclerSections : RecyclerView
    private lateinit var noContentMessage: TextView
    private lateinit var filterButton : CardView
    private lateinit var filterButtonText : TextView
    private lateinit var saveBtn : ViewGroup
    private lateinit var saveBtnText : TextView

    private lateinit var repository: WCPredictionGameRepository
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var configuration: WCPredictionGameConfiguration? = null

    /**
     * Filled only by getRounds. Indexes here match the option indexes of the round filter dialog,
     * so currentPosition can index into it directly.
     */
    private val roundListFilter :MutableList<WCPredictionGameRoundsResponse> = arrayListOf()
    private val groupsList : MutableList<WCPredictionGameGroupVisual> = mutableListOf()

    /**
     * Uses the same list instance as listMatch, so code changes listMatch in place and then calls
     * notifyDataSetChanged.
     */
    private var adapterSectionsMatch : RecyclerSectionExpandibleAdapter<WCPredictionPredictHolder,GenericHeaderHolder,Sectionable>? = null
    /**
     * Kept equal to the index of currentRound in roundListFilter, so the filter dialog opens with
     * the current round checked.
     */
    private var currentPosition  = 0
    private var currentRound : WCPredictionGameRoundsResponse? = null
    /**
     * At most one timer is kept. It is cancelled before a replacement is made and again in
     * onDestroy.
     */
    private var saveBtnTimer: CountDownTimer? = null

    var mAdapterGroups : RecyclerFilterAdapter<WCPredictionGameGroupVisual, WCPredictionVisualGroupHolder>? = null
    internal var selectedGroup : WCPredictionGameGroupVisual? = null
    private var listMatch : MutableList<Sectionable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_predict)
        super.onCreate(savedInstanceState)

        this.parentLayout = findViewById(R.id.parentLayout)
        this.headerText = findViewById(R.id.headerText)
        this.noContentMessage = findViewById(R.id.noDataFoundText)
        this.recyclerSections = findViewById(R.id.recyclerSections)
        this.groupsListVisual = findViewById(R.id.groupsList)
        this.filterButton = findViewById(R.id.filterButton)
        this.filterButtonText = findViewById(R.id.filterButtonText)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        this.saveBtn = findViewById(R.id.saveBtn)
        this.saveBtnText = findViewById(R.id.saveBtnText)
        setParentViews(this.parentLayout)

        MiClubService.create(this).also {
            repository = WCPredictionGameRepository(it, ClubApplication.getAndContext())
        }
        // If the module context is missing, both values stay null and every request sends an empty
        // game id.
        this.selectedPredictionGame = WCPrecitionGameModuleContext.getInstance()?.selectedPredictionGame
        this.configuration = WCPrecitionGameModuleContext.getInstance()?.configuration
        setupClubInfo(true, null)
        setupConfigPredictionGame()

        // Both adapters must exist before getRounds, because its callback fills their lists and
        // notifies them.
        setupGroupsAdapter()
        setupMatchAdapter()
        // Taps do nothing until a successful rounds response has filled roundListFilter.
        filterButton.setOnClickListener {
            if(roundListFilter.isNotEmpty()) {
                showDialogFilter()
            }
        }
        saveBtn.setOnClickListener {
            sendResultServer()
        }
        getRounds()
        // No matches are loaded at this point, so this hides the save button. loadMatches runs the
        // same check again after each response.
        setupLogicTimerSaveButton()
    }

    /**
     * Applies the optional button text and colours from the configuration. Empty values leave the
     * layout defaults in place.
     */
    private fun setupConfigPredictionGame(){
        val backgroundButtonColor = configuration?.backgroundButtonColorPredict
        val textButtonColor = configuration?.textButtonColorPredict
        val text = configuration?.textButtonPredict
        if(!text.isNullOrEmpty()){
            saveBtnText.text = configuration?.textButtonPredict

        }
        if(!textButtonColor.isNullOrEmpty()){
            // Color.parseColor throws on strings it cannot parse. The exception is swallowed, so
            // the default text colour stays.
            try{

                val color = textButtonColor.let { Color.parseColor(it) } ?: Color.WHITE
                saveBtnText.setTextColor(color)
            }catch (ignored : Exception){

            }
        }
        if(!backgroundButtonColor.isNullOrEmpty()){
            try{
                val color = backgroundButtonColor.let { Color.parseColor(it) } ?: Color.GRAY
                val background = saveBtn.background
                if (background != null) {
                    // mutate() gives the wrapped drawable its own state, so the tint does not
                    // spread to other views that share the same background resource.
                    val wrappedDrawable = DrawableCompat.wrap(background).mutate()
                    DrawableCompat.setTint(wrappedDrawable, color)
                    saveBtn.background = wrappedDrawable
                } else {
                    // If the view has no background drawable to tint, the colour becomes a plain
                    // background instead.
                    saveBtn.setBackgroundColor(color)
                }
            }catch (ignored : Exception){

            }

        }
    }

    /**
     * Shows the save button only while at least one match in state "abierto" has a limit date
     * still in the future. It then schedules a re-check for the moment the soonest of those limits
     * passes. Example: two open matches closing in 2 h and 30 min give soonestTimeMillis =
     * 1,800,000. When that timer fires, the 30-min match no longer counts, so the next run
     * schedules 5,400,000 ms for the other match.
     */
    internal fun setupLogicTimerSaveButton(){
        // Cancelling the previous timer first means repeated calls from loadMatches never leave
        // two timers running.
        saveBtnTimer?.cancel()
        saveBtnTimer = null
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Limit dates are read as UTC wall-clock strings in the "yyyy-MM-dd HH:mm:ss" pattern and
        // compared with the device's epoch time.
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        var hasOpenMatches = false
        var soonestTimeMillis = Long.MAX_VALUE

        listMatch?.forEach { item ->
            if (item is WCPredictMatchSection && item.state == "abierto") {
                val limitDateStr = item.limitDate
                if (!limitDateStr.isNullOrEmpty()) {
                    try {
                        val date = formatter.parse(limitDateStr)
                        // A null parse result becomes 0L. That makes timeDiff negative, so the
                        // match counts as closed.
                        val limitTime = date?.time ?: 0L
                        val timeDiff = limitTime - System.currentTimeMillis()
                        // A match whose limit has already passed does not keep the button visible,
                        // even if its state is still "abierto".
                        if (timeDiff > 0) {
                            hasOpenMatches = true
                            if (timeDiff < soonestTimeMillis) {
                                soonestTimeMillis = timeDiff
                            }
                        }
                    } catch (e: Exception) {
                        // Unparseable limit dates are ignored
                    }
                }
            }
        }

        if (hasOpenMatches) {
            saveBtn.visibility = View.VISIBLE
            if (soonestTimeMillis != Long.MAX_VALUE) {
                // The tick interval equals the total duration, so only onFinish does any work.
                saveBtnTimer = object : CountDownTimer(soonestTimeMillis, soonestTimeMillis) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // Re-evaluate the button once the soonest open match closes
                        setupLogicTimerSaveButton()
                    }
                }.start()
            }

        } else {
            saveBtn.visibility = View.GONE
        }
    }

    /**
     * Creates the empty match list and the section adapter that draws date headers and match cells
     * from it. The holder type picks which setData overload runs.
     */
    private fun setupMatchAdapter(){
        val list: MutableList<Sectionable> = arrayListOf()
        listMatch = list
        adapterSectionsMatch = object : RecyclerSectionExpandibleAdapter<WCPredictionPredictHolder,GenericHeaderHolder,Sectionable>(list,R.layout.item_player_tournaments_header_cell,R.layout.item_wc_prediction_match_cell,WCPredictionPredictHolder::class.java,GenericHeaderHolder::class.java){
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if(holder is WCPredictionPredictHolder){
                    // colorClub must be set before rows bind, because the !! throws if it is null.
                    // Match cells receive the configuration and route their two callbacks to the
                    // detail and extra-prediction screens.
                    holder.setData(this@WCPredictionPredictActivity.colorClub!!, model as WCPredictMatchSection,this@WCPredictionPredictActivity.configuration,object : WCPredictionPredictHolder.OnPredictionMatchListener{
                        override fun onDetailSelected(module: WCPredictMatchSection) {
                            openDetailStatusPrediction(module)
                        }

                        override fun onPredictPressed(module: WCPredictMatchSection) {
                           openPredictExtra(module)
                        }

                    })

                }
                if(holder is GenericHeaderHolder){
                    // Header rows bind with a listener that does nothing, so tapping a date header
                    // has no effect.
                    holder.setData(this@WCPredictionPredictActivity.colorClub!!, model as GenericHeader,object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>{
                        override fun onItemSelected(model: GenericHeader) {

                        }

                    })
                }
            }
        }
        recyclerSections.adapter = adapterSectionsMatch
    }

    /**
     * Builds the request body from the matches the member edited. Each side uses the temporary
     * value if one was entered, and otherwise the saved prediction. Example: local Tmp "2",
     * visitor Tmp empty and saved visitor "1" sends 2–1. A match with both Tmp values empty is
     * skipped.
     */
    private fun sendResultServer(){
        val listMatch = listMatch?: return
        val body = ""

        var bodyIntermediate = body

        var invalidMatch = false

        for (item in listMatch) {
            // After the first incomplete match, the remaining items are skipped and the method
            // returns below, so nothing is sent.
            if(invalidMatch) continue
            if (item is WCPredictMatchSection) {
                val isLocalSend = item.predictionLocalTmp.isNullOrEmpty()
                val isVisitorSend = item.predictionVisitorTmp.isNullOrEmpty()
                if(isLocalSend && isVisitorSend) continue

                val localResult = if(isLocalSend)item.predictionLocal else item.predictionLocalTmp
                val visitorResult = if(isVisitorSend)item.predictionVisitor else item.predictionVisitorTmp

                // This is reached when one side was edited but the other side has neither a
                // temporary value nor a saved one.
                if(localResult.isNullOrEmpty() || visitorResult.isNullOrEmpty()){
                    showDialogResponse(getString(R.string.wc_prediction_error_empty_result))
                    invalidMatch = true
                }else{
                    // The merged values are written back into the Tmp fields, so both sides are
                    // filled on the item when convertJson runs.
                    item.predictionLocalTmp = localResult
                    item.predictionVisitorTmp = visitorResult
                    // A comma is added only between entries, so the body has no leading or
                    // trailing separator.
                    if(bodyIntermediate.isNotEmpty()){
                        bodyIntermediate += ","
                    }
                    bodyIntermediate += item.convertJson()
                }
            }
        }
        if(invalidMatch) return

        // If no match was edited, the same empty-result dialog appears and no request is made.
        if(bodyIntermediate.isEmpty()){
            showDialogResponse(getString(R.string.wc_prediction_error_empty_result))
            return
        }

        // With two edited matches, the body becomes "[{…},{…}]".
        val finalBody = "[$bodyIntermediate]"

        showLoading(true)
        repository.setPrediction(selectedPredictionGame?.id ?: "",null,null,null,finalBody,object: ResultCallBack<KTServerResponse<Any>>{

                    override fun onResult(value: KTServerResponse<Any>) {

                        showLoading(false)
                        // On success, matches reload only after the member presses the positive
                        // button. A successful response with a null message shows nothing and
                        // reloads nothing.
                        if(value.success){
                            value.message?.let {
                                showMessageImage(it, getString(R.string.acept), R.drawable.ic_wc_prediction_save, object: AlertImagenTextDialogFragment.AlertImageDialogFragmentListener {
                                    override fun doButtonPositive() {
                                        loadMatches()
                                    }

                                    override fun doButtonNegative() {

                                    }

                                }, false)
                            }
                        }else{

                            if (value.message != null) {
                                showDialogResponse(value.message!!)
                            }
                        }
                    }
                })
    }

    /**
     * Stores the tapped match in the shared module context, then starts the status-detail screen.
     */
    internal fun openDetailStatusPrediction(module : WCPredictMatchSection){
        WCPrecitionGameModuleContext.getInstance()?.matchSelected = module
        startActivity(Intent(this, WCPredictionStatusDetailActivity::class.java))
    }

    /**
     * Stores the tapped match in the shared module context, then starts the extra-prediction
     * screen.
     */
    internal fun openPredictExtra(module : WCPredictMatchSection){
        WCPrecitionGameModuleContext.getInstance()?.matchSelected = module
        startActivity(Intent(this, WCPredictionPredictExtraActivity::class.java))
    }

    /**
     * Loads the rounds for the selected game and selects the first one by default, which then
     * triggers loading groups or matches.
     */
    private fun getRounds(){
        showLoading(true)
        repository.getRounds(selectedPredictionGame?.id ?: "",object: ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResponse>>>{
            override fun onResult(value: KTServerResponse<List<WCPredictionGameRoundsResponse>>) {
                showLoading(false)
                // The list is cleared before the success check, so after a failure the filter
                // button opens nothing.
                roundListFilter.clear()
                if(value.success){
                    value.response?.let {
                        // An empty round list shows the no-content message, and no match request
                        // is made.
                        showContent(it.isNotEmpty())
                        if(it.isNotEmpty()){
                            roundListFilter.addAll(it)
                            currentRound = roundListFilter[0]
                            currentPosition = 0
                            updateRoundSelection()
                        }
                    }
                }else{
                    showContent(false)
                    if (value.message != null) {
                        showDialogResponse(value.message!!)
                    }
                }
            }

        })


    }

    /**
     * Sets the filter label from the current round. A round whose type lowercases to "grupos"
     * shows the group chips and loads groups. Any other round hides the chips and clears
     * selectedGroup before loading matches.
     */
    private fun updateRoundSelection(){

        val round = currentRound
        if(round == null) return
        filterButtonText.text = round.roundName ?: ""
        val roundType = round.roundType?.lowercase()
        if(roundType == "grupos"){
            groupsListVisual.visibility = View.VISIBLE
            loadGroups(round)
        }else{
            groupsListVisual.visibility = View.GONE
            selectedGroup = null
            loadMatches()
        }
    }

    private fun loadGroups(round: WCPredictionGameRoundsResponse){
        groupsList.clear()
        groupsList.add(WCPredictionGameGroupVisual(null,"Todos",true))
        selectedGroup = groupsList[0]
        round.groups?.let { listGroups ->
             val mapGroups = listGroups.map {
                    it.convertToVisual(false)
            }
            groupsList.addAll(mapGroups)
        }
        // The adapter holds groupsList itself, so it must be notified after the list is rebuilt.
        mAdapterGroups?.notifyDataSetChanged()
        loadMatches()
    }

    /**
     * Tapping a chip records it as selectedGroup, then refreshes the highlight and the match list
     * through setSelectionList.
     */
    private fun setupGroupsAdapter(){
        mAdapterGroups = object : RecyclerFilterAdapter<WCPredictionGameGroupVisual, WCPredictionVisualGroupHolder>(groupsList,R.layout.item_wc_prediction_groups_cell, WCPredictionVisualGroupHolder::class.java){
            override fun populateViewHolder(viewHolder: WCPredictionVisualGroupHolder?, model: WCPredictionGameGroupVisual, position: Int) {
                if(viewHolder != null){
                    viewHolder.setData(this@WCPredictionPredictActivity.colorClub, model,object : WCPredictionVisualGroupHolder.OnItemListener{
                        override fun onHomeItemSelected(module: WCPredictionGameGroupVisual) {
                            this@WCPredictionPredictActivity.selectedGroup = module
                            setSelectionList()
                        }
                    })
                }
            }
        }
        groupsListVisual.adapter = mAdapterGroups
    }

    internal fun setSelectionList(){
        mAdapterGroups?.let {
            for (i in 0 until it.itemCount){
                val item = it.getItem(i)
                item.isSelected = item.id == selectedGroup?.id
            }
            it.notifyDataSetChanged()
        }

        loadMatches()

    }

    /**
     * The round and group in effect when the request is made are captured, so a late response can
     * be checked against the current selection.
     */
    internal fun loadMatches(){
        showLoading(true)
        val requestedRound = currentRound
        val requestedGroup = selectedGroup
        repository.getMatches(selectedPredictionGame?.id ?: "",currentRound?.roundId ?: "",selectedGroup?.id ?: "",object : ResultCallBack<KTServerResponse<List<WCPredictionGameMatchesByDate>>>{
            override fun onResult(value: KTServerResponse<List<WCPredictionGameMatchesByDate>>) {
                // Responses for a round or group that is no longer selected are ignored.
                if (requestedRound != currentRound || requestedGroup != selectedGroup) return
                // Clearing and notifying before rebuilding means that even a failed response
                // leaves an empty list on screen.
                listMatch?.clear()
                adapterSectionsMatch?.notifyDataSetChanged()
                showLoading(false)
                if(value.success){
                    value.response?.let { listMatchesByDate ->
                        for (matchesByDate in listMatchesByDate) {
                            // Each date adds one header followed by its matches. Example: two
                            // dates with 3 and 2 matches produce 7 entries.
                            listMatch?.add(
                                GenericHeader(
                                    "",
                                    matchesByDate.dateText ?: "",
                                    false
                                )
                            )

                            if (!matchesByDate.matches.isNullOrEmpty()) {
                                for (match in matchesByDate.matches!!) {
                                    listMatch?.add(match.convertToSectionable())
                                }
                            }

                        }
                        // Content counts as present as soon as any header was added, even if the
                        // date had no matches.
                        showContent(listMatch?.isNotEmpty()== true)
                        adapterSectionsMatch?.notifyDataSetChanged()
                    }
                }else{
                    showContent(false)
                    if (value.message != null) {
                        showDialogResponse(value.message!!)
                    }
                }

                // Runs after both success and failure. After a failure the list is empty, so the
                // save button is hidden.
                setupLogicTimerSaveButton()
            }

        })

    }



    /**
     * Shows either the match list or the no-content message, never both.
     */
    private fun showContent(set: Boolean) {
        recyclerSections.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (!set) View.VISIBLE else View.GONE
    }

    /**
     * Null round names appear as empty options. The dialog opens on currentPosition, and the
     * chosen index is read straight back from roundListFilter.
     */
    private fun showDialogFilter() {
        val roundListFilterOptions = roundListFilter.map {
            it.roundName ?: ""
        }.toTypedArray()
        showListChoiceDialog(roundListFilterOptions, currentPosition, getString(R.string.wc_prediction_choose_round), object :
            SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                currentPosition = posSelected
                currentRound = roundListFilter[posSelected]
                updateRoundSelection()
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Stops the save-button timer, then asks each match cell that is currently attached to the
     * RecyclerView to cancel its own timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveBtnTimer?.cancel()

        for (i in 0 until recyclerSections.childCount) {
            val viewHolder = recyclerSections.getChildViewHolder(recyclerSections.getChildAt(i))
            if (viewHolder is WCPredictionPredictHolder) {
                viewHolder.cancelTimer()
            }
        }
    }


}
