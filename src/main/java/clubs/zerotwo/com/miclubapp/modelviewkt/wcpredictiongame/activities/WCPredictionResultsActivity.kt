/*
 * Shows the results of the prediction game stored in WCPrecitionGameModuleContext: it fetches the
 * game's rounds, lists them as selectable sections, and loads results for whichever round is
 * selected. The first round is selected automatically once rounds arrive, and tapping a section
 * selects another; either path goes through setVisualsSectionsAndGetResults and then
 * getTablesResults. The response's roundType decides whether group tables or a knockout bracket is
 * shown, and only one of the two containers is visible at a time. Bracket phases are grouped into
 * pairs of consecutive phases, and the two arrow views page through those pairs using
 * currentPairIndex.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCGroupTableResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPhaseResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionGamePhaseResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCBracketPair
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCBracketRow
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCGroupTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePhaseResultVisual
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameRoundsResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.convertToWCGroupTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCResultsTablePhase
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCResultsTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class WCPredictionResultsActivity : KTClubesActivity() {

    

    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var mMember: ClubMember? = null

    lateinit var loadingText : TextView
    private lateinit var resultPhasesList : RecyclerView


    /**
     * Each adapter is built in setListAdapters over one of the lists below; later code only clears
     * and refills those same lists and then calls notifyDataSetChanged.
     */
    private  var mPhaseAdapter: RecyclerFilterAdapter<WCBracketRow, WCPhaseResultHolder>? = null
    private  var mtableAdapter: RecyclerFilterAdapter<WCGroupTableResult, WCGroupTableResultHolder>? = null

    private lateinit var leftArrowParent: LinearLayout
    private lateinit var rigthArrowParent: LinearLayout

    /**
     * Holds the rows of the bracket pair currently shown; updateBracketDisplay replaces its whole
     * contents on every page change.
     */
    var mPhasesResult: MutableList<WCBracketRow>? = null
    var mtablesResult: MutableList<WCGroupTableResult>? = null

    /**
     * setResultsTables and setResultsPhases toggle these two containers in opposite directions, so
     * group tables and bracket are never visible together.
     */
    private var parentGroupList:ViewGroup?=null
    private var parentPhasesList:ViewGroup?=null

    // Datos para el sistema de navegación de llaves
    private var bracketPairs = listOf<WCBracketPair>()
    /**
     * Index into bracketPairs. It is reset to 0 whenever new bracket data arrives, and the arrow
     * handlers keep it within 0 to bracketPairs.size - 1.
     */
    private var currentPairIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_results)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerSections = findViewById(R.id.sectionsList)
        resultGroupList = findViewById(R.id.resultGroupList)
        resultPhasesList = findViewById(R.id.resultPhasesList)
        titleGroup = findViewById(R.id.titleGroup)
        leftArrowParent = findViewById(R.id.leftArrowParent)
        rigthArrowParent = findViewById(R.id.rigthArrowParent)
        parentGroupList = findViewById(R.id.parentGroupList)
        parentPhasesList = findViewById(R.id.parentPhasesList)
        setLoading(findViewById(R.id.loading))
        loadingText = findViewById(R.id.loading_text)
        setParentViews(parentLayout)

        mMember = this.mContext?.getMemberInfo(null)
        repository = WCPredictionGameRepository(MiClubService.create(this), ClubApplication.getAndContext())

        selectedPredictionGame = WCPrecitionGameModuleContext.getInstance().selectedPredictionGame

        setupClubInfo(true, null)
        // The adapters must exist before getRounds, because that call creates the sections list.
        // Otherwise sections?.add would add nothing, and sections!! in
        // setVisualsSectionsAndGetResults would throw.
        setListAdapters()
        getRounds()
    }

    private lateinit var repository: WCPredictionGameRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var recyclerSections: RecyclerView
    private lateinit var resultGroupList:RecyclerView
    private lateinit var titleGroup:TextView

    var sections: MutableList<WCPredictionGamePhaseResultVisual>? = null
    
    private var mSectionsAdapter: RecyclerFilterAdapter<WCPredictionGamePhaseResultVisual, WCPredictionGamePhaseResultHolder>? = null

    /**
     * Turns each returned round into a section item and auto-selects the first one, which triggers
     * the results request. An empty round list leaves the sections cleared and requests nothing; a
     * failed call shows the server message in a dialog if there is one.
     */
    private fun getRounds() {

        showLoading(true)

        repository.getRoundsResults(selectedPredictionGame?.id?:"", object : ResultCallBack<KTServerResponse<List<WCPredictionGameRoundsResult>>> {
            override fun onResult(value: KTServerResponse<List<WCPredictionGameRoundsResult>>) {
                showLoading(false)
                // Clearing first means a repeated call replaces the sections instead of appending
                // duplicates.
                sections?.clear()
                if(value.success){
                    value.response?.let { response->
                        if(response.isNotEmpty()){
                            response.forEach { round->
                                sections?.add(WCPredictionGamePhaseResultVisual(id = round.roundId, name= round.roundName))
                            }
                            // For rounds [A, B], A becomes the selected category and its results
                            // are requested immediately.
                            categorySelected = sections?.get(0)
                            setVisualsSectionsAndGetResults()
                        }
                    }
                }else{
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }
            }

        })

    }

    private fun setListAdapters(){

        sections = mutableListOf()
        mSectionsAdapter = object : RecyclerFilterAdapter<WCPredictionGamePhaseResultVisual, WCPredictionGamePhaseResultHolder>(sections, R.layout.item_player_tournaments_section_result_cell, WCPredictionGamePhaseResultHolder::class.java) {
            override fun populateViewHolder(viewHolder: WCPredictionGamePhaseResultHolder?, model: WCPredictionGamePhaseResultVisual, position: Int) {
                // A tap makes that section the selected category and reloads results, which also
                // reruns the selection highlighting.
                viewHolder?.setData(colorClub, model, object : WCPredictionGamePhaseResultHolder.OnItemListener {
                    override fun onHomeItemSelected(module: WCPredictionGamePhaseResultVisual) {
                        categorySelected = module
                        setVisualsSectionsAndGetResults()
                    }

                }) }
        }

        recyclerSections.adapter = mSectionsAdapter


        mtablesResult =  mutableListOf()
        mtableAdapter = object :RecyclerFilterAdapter<WCGroupTableResult, WCGroupTableResultHolder>(mtablesResult, R.layout.item_wc_prediction_game_tables_result, WCGroupTableResultHolder::class.java) {
            override fun populateViewHolder(viewHolder: WCGroupTableResultHolder?, model: WCGroupTableResult, position: Int) {
                viewHolder?.setData(layoutInflater, colorClub, model)
            }
        }

        resultGroupList.adapter = mtableAdapter

        mPhasesResult =  mutableListOf()
        mPhaseAdapter = object :RecyclerFilterAdapter<WCBracketRow, WCPhaseResultHolder>(mPhasesResult, R.layout.item_wc_prediction_match_phase_cell, WCPhaseResultHolder::class.java) {
            override fun populateViewHolder(viewHolder: WCPhaseResultHolder?, model: WCBracketRow, position: Int) {
                viewHolder?.setData(model)
               }
        }

        resultPhasesList.adapter = mPhaseAdapter
        resultPhasesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    var categorySelected:WCPredictionGamePhaseResultVisual? = null

    /**
     * Highlights sections by comparing ids, not object identity, so for rounds with ids [1, 2] and
     * categorySelected id 2, only the second item has isSelected true. Two sections sharing an id
     * would both be highlighted.
     */
    internal fun setVisualsSectionsAndGetResults(){

        sections!!.forEach {
            it.isSelected = it.id ==  categorySelected?.id
        }

        mSectionsAdapter?.notifyDataSetChanged()
        getTablesResults()
    }

    /**
     * Rebuilds the group tables from response.groups, converting each group with
     * convertToWCGroupTableResult. A null response or null groups leaves the table list empty.
     */
    private fun setResultsTables(response: WCResultsTableResult?) {

        parentPhasesList?.visibility = View.GONE
        parentGroupList?.visibility = View.VISIBLE
        mtablesResult?.clear()

        response?.groups?.forEach {
            mtablesResult?.add(it.convertToWCGroupTableResult())
        }

        runOnUiThread{
              mtableAdapter?.notifyDataSetChanged()
        }
        }

    /**
     * Does nothing until a category is selected. Otherwise it requests that round's results for
     * the current game and shows the loading text until the reply.
     */
    private fun getTablesResults(){
        if(categorySelected == null){
            return
        }

        showLoadingResults(true)

        // The id is captured at request time. If the user selects round 1 and then round 2, a late
        // reply for round 1 no longer matches categorySelected and is dropped before touching any
        // view.
        val requestedRoundId = categorySelected?.id
        repository.getTableResult(selectedPredictionGame?.id?:"", categorySelected?.id!!, object : ResultCallBack<KTServerResponse<WCResultsTableResult>> {
            override fun onResult(value: KTServerResponse<WCResultsTableResult>) {
                // Responses for a round that is no longer selected are ignored.
                if (requestedRoundId != categorySelected?.id) {
                    return
                }
                if(value.success){
                    if(value.response != null){
                        // Only the two exact roundType strings switch the display; any other
                        // value, or a null response, leaves the current containers unchanged.
                        if(value.response?.roundType == "grupos"){
                            setResultsTables(value.response)
                        }else if(value.response?.roundType == "llaves"){
                            setResultsPhases(value.response)

                        }
                    }
                }else{
                    value.message?.let {
                        showDialogResponse(it)
                    }
                }


                // Reached on both success and failure, but not for a dropped stale reply; the
                // loading state is then cleared by the newer request's own reply.
                showLoadingResults(false)
            }

        })
    }

    /**
     * Shows or hides the shared loading indicator and the loading text together, always on the UI
     * thread.
     */
    private fun showLoadingResults(loading:Boolean){
        runOnUiThread {
            showLoading(loading)
            if(loading){
                loadingText.visibility = View.VISIBLE
            }else{
                loadingText.visibility = View.GONE
            }
        }
    }

    /**
     * Switches to the bracket container and discards the previous pairs before building new ones.
     */
    private fun setResultsPhases(response: WCResultsTableResult?) {

        parentPhasesList?.visibility = View.VISIBLE
        parentGroupList?.visibility = View.GONE
        bracketPairs = emptyList()
        mPhasesResult?.clear()

        if (response != null) {

            // Solo continuar si hay fases
            val phases = response.phases
            if (!phases.isNullOrEmpty()) {
                // Crear pares de fases para el sistema de navegación
                bracketPairs = createBracketPairs(response.phases!!)

                if (bracketPairs.isNotEmpty()) {
                    // Mostrar el primer par
                    currentPairIndex = 0
                    updateBracketDisplay()

                    // Configurar los botones de navegación
                    setupArrowListeners()
                    // setOnClickListener replaces any earlier listener, so installing the
                    // listeners again on each bracket response does not stack handlers.
                    updateArrowVisibility()
                }
            }
        }

        // Covers a null response, null or empty phases, and a single phase, which yields no pairs.
        // The bracket list is emptied, the title cleared, and both arrows hidden, because 0 < 0 -
        // 1 is false.
        if (bracketPairs.isEmpty()) {
            currentPairIndex = 0
            updateBracketDisplay()
            runOnUiThread {
                titleGroup.text = ""
                updateArrowVisibility()
            }
        }
    }

    // Función para crear pares de fases consecutivas
    private fun createBracketPairs(phases: List<WCResultsTablePhase>): List<WCBracketPair> {
        // Pairs each phase with the one after it. For phases [P0, P1, P2] this gives pairs (0, P0,
        // P1) and (1, P1, P2); n phases give n - 1 pairs, and zero or one phase gives none.
        val pairs = mutableListOf<WCBracketPair>()

        for (i in 0 until phases.size - 1) {
            val currentPhase = phases[i]
            val nextPhase = phases[i + 1]

            // Crear filas de bracket
            val bracketRows = createBracketRows(currentPhase, nextPhase)

            pairs.add(
                WCBracketPair(
                    i,
                    currentPhase,
                    nextPhase,
                    bracketRows
                )
            )
        }

        return pairs
    }

    // Función para crear las filas del bracket (hermanos emparejados)
    private fun createBracketRows(
        currentPhase: WCResultsTablePhase,
        nextPhase: WCResultsTablePhase
    ): List<WCBracketRow> {
        // Takes the current phase's keys two at a time and puts the next phase's key with the same
        // pair number on the right. With 4 current keys and 2 next keys, the rows are (K0, K1 →
        // N0) and (K2, K3 → N1). An odd key count leaves leftMatch2 null in the last row, and
        // missing next keys leave rightMatch null.
        val rows = mutableListOf<WCBracketRow>()

        val currentKeys = currentPhase.keys ?: emptyList()
        val nextKeys = nextPhase.keys ?: emptyList()

        var nextKeyIndex = 0

        // Emparejar de 2 en 2; cada par corresponde a una llave de la fase siguiente
        for (i in currentKeys.indices step 2) {
            val teamA = currentKeys.getOrNull(i)
            val teamB = currentKeys.getOrNull(i + 1)
            val winner = nextKeys.getOrNull(nextKeyIndex)

            rows.add(
                WCBracketRow(
                    leftMatch1 = teamA,
                    leftMatch2 = teamB,
                    rightMatch = winner
                )
            )

            nextKeyIndex++
        }

        return rows
    }

    // Función para actualizar la vista con el par actual
    private fun updateBracketDisplay() {

        // If currentPairIndex is out of range, for example when bracketPairs is empty, the list
        // stays empty and the title is left untouched. A null phaseName is shown as "Fase", so a
        // pair whose first phase has no name and whose second is named B reads "Fase / B".
        runOnUiThread {
            mPhasesResult?.clear()

            if (currentPairIndex < bracketPairs.size) {
                val currentPair = bracketPairs[currentPairIndex]

                // Actualizar título con las fases actuales
                titleGroup.text = "${currentPair.currentPhase.phaseName ?: "Fase"} / ${currentPair.nextPhase.phaseName ?: "Fase"}"

                // Añadir las filas del bracket a la lista
                mPhasesResult?.addAll(currentPair.rows)

            }
            // Notificar cambios al adaptador
            mPhaseAdapter?.notifyDataSetChanged()
        }


    }

    // Función para actualizar la visibilidad de las flechas
    private fun updateArrowVisibility() {
        // Flecha izquierda - ocultar si estamos en el primer elemento
        if (currentPairIndex > 0) {
            // The arrows are faded to alpha 0 and disabled rather than removed, so the header
            // keeps its layout. With 3 pairs, index 0 hides only the left arrow and index 2 hides
            // only the right one; with a single pair both are hidden.
            leftArrowParent.alpha = 1f
            leftArrowParent.isEnabled = true
        } else {
            leftArrowParent.alpha = 0f
            leftArrowParent.isEnabled = false
        }

        // Flecha derecha - ocultar si estamos en el último elemento
        if (currentPairIndex < bracketPairs.size - 1) {
            rigthArrowParent.alpha = 1f
            rigthArrowParent.isEnabled = true
        } else {
            rigthArrowParent.alpha = 0f
            rigthArrowParent.isEnabled = false
        }
    }

    // Configurar listeners para las flechas de navegación
    private fun setupArrowListeners() {
        // Flecha izquierda - navegar hacia atrás
        leftArrowParent.setOnClickListener {
            // The bounds check keeps the index valid even if a click arrives while the arrow is
            // still enabled.
            if (currentPairIndex > 0) {
                currentPairIndex--
                updateBracketDisplay()
                updateArrowVisibility()
                animatePhaseTransitionWithParallax()
            }
        }

        // Flecha derecha - navegar hacia adelante
        rigthArrowParent.setOnClickListener {
            if (currentPairIndex < bracketPairs.size - 1) {
                currentPairIndex++
                updateBracketDisplay()
                updateArrowVisibility()
                animatePhaseTransitionWithParallax()
            }
        }
    }

    // Animación con efecto parallax
    private fun animatePhaseTransitionWithParallax() {
        // The direction depends only on the index after the move, not on which arrow was pressed.
        // Landing on index 0 gives +1, and any other index gives -1. For example, going from 1 to
        // 2 and from 2 to 1 both slide the list toward negative X.
        val direction = if (currentPairIndex > 0) -1 else 1

        // Fase 1: Salida con parallax
        resultPhasesList.animate()
            .translationX((50f * direction))
            .alpha(0.3f)
            .setDuration(200)
            .withEndAction {
                // Actualizar contenido
                mPhaseAdapter?.notifyDataSetChanged()

                // Fase 2: Entrada con parallax
                resultPhasesList.translationX = -50f * direction
                // The list jumps to the opposite side, still faded, then slides back to 0 and full
                // opacity over 300 ms, after the 200 ms exit and a second adapter refresh.
                resultPhasesList.alpha = 0.3f

                resultPhasesList.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(300)
                    .start()
            }
            .start()
    }

}
