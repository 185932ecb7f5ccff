/*
 * Shows the home screen of a prediction game and its champion pick. On view creation it binds the
 * views, reads the selected game from the shared module context, builds a repository and requests
 * the game configuration. When the configuration arrives it builds a menu of up to seven submodule
 * entries, each opening its own activity, and shows or hides the champion section. The champion
 * section loads the user's current pick. Tapping it fetches the team list, shows a single-choice
 * dialog, posts the choice and then reloads the pick. Every server call turns the loading view on
 * before the request and off at the start of its callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.SingleChoiceIconDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPerformanceActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPredictActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPrerencesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPrizesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionRankingActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionResultsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionRulesInstructionsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionGameMenuItemHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionTeam
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionTeams
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameChampionUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMenuItem
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

/**
 * Fragment for the prediction game home. All data is fetched through the repository built in
 * onCreateView, keyed by the id of the game held in the module context.
 */
class WCPredictionFragment : KTBaseFragment() {

    //UI
    private lateinit var parentLayout: NestedScrollView
    private lateinit var mServiceProgressView: ProgressBar
    /**
     * Receives a new adapter on each paintMenu call, holding the submodule entries in the order
     * setupConfig adds them.
     */
    lateinit var submodulesList: RecyclerView //Menu de Prediccion, Mi rendimiento, Clasificación

    /**
     * Container for the champion section, hidden or shown according to the configuration's
     * hideChampionOption flag.
     */
    private lateinit var parentChampion: ViewGroup //Prediccion del Campeón
    private lateinit var selectChampionIntro: TextView //Seleccionar equipo
    /**
     * Tap target that opens the team selector; it is disabled when the server says the pick cannot
     * be edited.
     */
    private lateinit var filterChampion: ViewGroup

    private lateinit var imageTeamChampion: ImageView //bandera del equipo
    private lateinit var textTeamChampion: TextView //Nombre del equipo
    /**
     * Shown only while the champion pick is editable; otherwise it is made INVISIBLE, so its space
     * in the layout is kept.
     */
    private lateinit var arrowFilterChampion: ImageView

    //Vars
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var mMember: ClubMember? = null
    private lateinit var repository: WCPredictionGameRepository
    /**
     * Null until getConfiguration gets a successful response with a body; while it is null,
     * setupConfig does nothing.
     */
    private var configuration: WCPredictionGameConfiguration? = null
    /**
     * Holds the last team the server reported as the user's champion; a null team in a later
     * response leaves it unchanged.
     */
    var teamUser: WCPredictionGameChampionTeam? = null
    /**
     * Replaced by a new anonymous adapter each time paintMenu receives a non-null list.
     */
    var mAdapter: RecyclerFilterAdapter<WCPredictionGameMenuItem, WCPredictionGameMenuItemHolder>? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_wc_prediction_game, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView)
        submodulesList = view.findViewById(R.id.submodulesList)

        parentChampion = view.findViewById(R.id.parentChampion)
        selectChampionIntro = view.findViewById(R.id.selectChampionIntro)
        filterChampion = view.findViewById(R.id.filterChampion)

        imageTeamChampion = view.findViewById(R.id.imageTeamChampion)
        textTeamChampion = view.findViewById(R.id.textTeamChampion)
        arrowFilterChampion = view.findViewById(R.id.arrowFilterChampion)

        // Read once per view creation; when no game is selected, every request below is sent with
        // an empty id.
        selectedPredictionGame = WCPrecitionGameModuleContext.getInstance().selectedPredictionGame

        // The progress bar is handed to the base class here, before getConfiguration first calls
        // showLoading.
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        mMember = mContext?.getMemberInfo(null)
        // Must be assigned before the click listener and getConfiguration run, since both use this
        // lateinit property and reading it unassigned would throw.
        repository = WCPredictionGameRepository(MiClubService.create(activity),
            ClubApplication.getAndContext())

        // The listener can fire before the configuration has loaded; once the champion data
        // arrives, it only works while filterChampion is enabled.
        filterChampion.setOnClickListener {
            selectChampionUser()
        }

        //Get Configuration
        getConfiguration {
            setupConfig()
        }

        return view
    }

    /**
     * Requests the configuration for the selected game and stores it both in this fragment and in
     * the shared module context. Server errors with a message are shown in a dialog. The callback
     * is always invoked last, after the loading view has been hidden.
     */
    private fun getConfiguration(callback: () -> Unit){
        showLoading(true)
        repository.getConfiguration(selectedPredictionGame?.id ?: "", object : ResultCallBack<KTServerResponse<WCPredictionGameConfiguration>> {
            override fun onResult(result: KTServerResponse<WCPredictionGameConfiguration>) {
                showLoading(false)
                if(result.success){
                    result.response?.let {
                        configuration = it
                        WCPrecitionGameModuleContext.getInstance().configuration = it
                    }
                }else{
                    result.message?.let { showDialogResponse(it) }
                }

                // Runs on every path, so the caller cannot tell success from failure except by
                // checking configuration.
                callback()
            }
        })
    }

    /**
     * Builds the menu in a fixed order: prediction, my performance, ranking, results table, rules,
     * preferences and prizes. Each entry is skipped when checkShowServiceField accepts its hide
     * flag. A null or empty server label falls back to a string resource. Each entry also gets the
     * server icon, a local drawable fallback and an icon-only flag. For example, with only
     * hideRanking set, the list holds six items in that order without ranking. Then the champion
     * section is shown or hidden.
     */
    fun setupConfig(){
        configuration?.let { configuration ->

            //Menu
            val arrayMenu = mutableListOf<WCPredictionGameMenuItem>()

            //Prediccion
            if(!checkShowServiceField(configuration.hidePredict)){
                // The first argument is the id that setupClickListeners matches, so each id here
                // must equal one of its when branches.
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "prediction",
                        if(configuration.predictText.isNullOrEmpty()) getString(R.string.wc_prediction_predict) else configuration.predictText!!,
                        configuration.predictIcon,
                        R.drawable.ic_wc_prediction_predict,
                        checkShowServiceField(configuration.onlyIconPredict)
                    )
                )
            }

            //Mi rendimiento
            if(! checkShowServiceField(configuration.hideMyPerformance)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "my_performance",
                        if(configuration.myPerformanceText.isNullOrEmpty()) getString(R.string.wc_prediction_my_performance) else configuration.myPerformanceText!!,
                        configuration.myPerformanceIcon,
                        R.drawable.ic_wc_prediction_myperformance,
                        checkShowServiceField(configuration.onlyIconMyPerformance)
                    )
                )
            }

            //Ranking
            if(!checkShowServiceField(configuration.hideRanking)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "ranking",
                        if(configuration.rankingText.isNullOrEmpty()) getString(R.string.wc_prediction_ranking) else configuration.rankingText!!,
                        configuration.rankingIcon,
                        R.drawable.ic_wc_prediction_ranking,
                        checkShowServiceField(configuration.onlyIconRanking)
                    )
                )
            }

            //Tabla de resultados
            if(!checkShowServiceField(configuration.hideResultsTable)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "results_table",
                        if(configuration.resultsTableText.isNullOrEmpty()) getString(R.string.wc_prediction_results_table) else configuration.resultsTableText!!,
                        configuration.resultsTableIcon,
                        R.drawable.ic_wc_prediction_table,
                        checkShowServiceField(configuration.onlyIconResultsTable)
                    )
                )
            }

            //Reglas e Instrucciones
            if(!checkShowServiceField(configuration.hideRulesInstructions)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "rules",
                        if(configuration.rulesInstructionsText.isNullOrEmpty()) getString(R.string.wc_prediction_rules) else configuration.rulesInstructionsText!!,
                        configuration.rulesInstructionsIcon,
                        R.drawable.ic_wc_prediction_rules,
                        checkShowServiceField(configuration.onlyIconRulesInstructions)
                    )
                )
            }

            //Preferencias
            if(!checkShowServiceField(configuration.hidePreferences)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "preferences",
                        if(configuration.preferencesText.isNullOrEmpty()) getString(R.string.wc_prediction_preferences) else configuration.preferencesText!!,
                        configuration.preferencesIcon,
                        R.drawable.ic_wc_prediction_config,
                        checkShowServiceField(configuration.onlyIconPreferences)
                    )
                )
            }

            //Premios
            if(!checkShowServiceField(configuration.hidePrizes)){
                arrayMenu.add(
                    WCPredictionGameMenuItem(
                        "prizes",
                        if(configuration.prizesText.isNullOrEmpty()) getString(R.string.wc_prediction_prizes) else configuration.prizesText!!,
                        configuration.prizesIcon,
                        R.drawable.ic_wc_prediction_prizes,
                        checkShowServiceField(configuration.onlyIconPrizes)
                    )
                )
            }

            // Called even when every entry is hidden; the adapter then simply has no items.
            paintMenu(arrayMenu)

            val hideChampionOption = checkShowServiceField(configuration.hideChampionOption)
            //Campeon
            if(hideChampionOption){
                parentChampion.visibility = View.GONE
            }else{
                parentChampion.visibility = View.VISIBLE
                // The champion pick is requested only when the section is visible, so a hidden
                // section makes no extra server call.
                getDataUserChampion()
            }


        }
    }

    /**
     * Wraps the list in a new RecyclerFilterAdapter that binds each holder with the club color and
     * a listener routing taps to setupClickListeners. A null list leaves the current adapter
     * untouched.
     */
    fun paintMenu(teams: List<WCPredictionGameMenuItem>?){
        teams?.let{
            mAdapter = object: RecyclerFilterAdapter<WCPredictionGameMenuItem, WCPredictionGameMenuItemHolder>(teams, R.layout.item_wc_home_cell, WCPredictionGameMenuItemHolder::class.java){
                override fun populateViewHolder(viewHolder: WCPredictionGameMenuItemHolder?, model: WCPredictionGameMenuItem?, position: Int) {
                    viewHolder?.let {
                        // model is force-unwrapped, so a null item reaching the adapter would
                        // throw here.
                        it.setData(colorClub, model!!,object: WCPredictionGameMenuItemHolder.OnItemListener{
                            override fun onHomeItemSelected(module: WCPredictionGameMenuItem?) {
                                module?.let { setupClickListeners(it) }
                            }
                        })
                    }
                }

            }
            // A fresh adapter is set on every call instead of updating the old one, so earlier
            // items are discarded.
            submodulesList.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Maps a menu id to the activity it opens, starting it with a plain intent that has no extras.
     * A null id becomes an empty string, and it and any unknown id match no branch, so the tap
     * does nothing.
     */
    fun setupClickListeners(module: WCPredictionGameMenuItem){
        when(module.id ?: ""){
            "prediction" -> {
                val intent = Intent(activity, WCPredictionPredictActivity::class.java)
                startActivity(intent)
            }

            "my_performance" -> {
                val intent = Intent(activity, WCPredictionPerformanceActivity::class.java)
                startActivity(intent)
            }

            "ranking" -> {
                val intent = Intent(activity, WCPredictionRankingActivity::class.java)
                startActivity(intent)
            }

            "results_table" -> {
                val intent = Intent(activity, WCPredictionResultsActivity::class.java)
                startActivity(intent)
            }

            "rules" -> {
                val intent = Intent(activity, WCPredictionRulesInstructionsActivity::class.java)
                startActivity(intent)
            }

            "preferences" -> {
                val intent = Intent(activity, WCPredictionPrerencesActivity::class.java)
                startActivity(intent)
            }

            "prizes" -> {
                val intent = Intent(activity, WCPredictionPrizesActivity::class.java)
                startActivity(intent)
            }

        }
    }
    private fun setupMenuButton(btnParent: ViewGroup, btnIcon: String?, btnText: String?, hideBtn: Boolean) {
        btnParent.visibility = if(hideBtn) View.GONE else View.VISIBLE
        //Image
        val imageIcon = btnParent.findViewById<ImageView>(R.id.imgIcon)
        //Titulo
        val textTitle = btnParent.findViewById<TextView>(R.id.txtValue)

        //Ponemos la imagen
        if(!btnIcon.isNullOrEmpty()){
            Picasso.with(imageIcon.context).load(btnIcon).into(imageIcon)
        }

        //Texto
        if(!btnText.isNullOrEmpty()){
            textTitle.text = btnText
        }

    }


    //================= Inicio Seleccion Campeon ====================================================
    private fun getDataUserChampion(){
        // Loads the user's current champion data. canEdit drives both the tap target's enabled
        // state and the arrow's visibility.
        showLoading(true)
        repository.getChampionUser(selectedPredictionGame?.id ?: "", object : ResultCallBack<KTServerResponse<WCPredictionGameChampionUserData>> {
            override fun onResult(result: KTServerResponse<WCPredictionGameChampionUserData>) {
                showLoading(false)
                if(result.success){
                    result.response?.let { response ->
                        //Seleccion bloqueada
                        //Si esta bloqueado, deshabilitamos el click listener
                        filterChampion.isEnabled = checkShowServiceField(response.canEdit)

                        arrowFilterChampion.visibility = if(checkShowServiceField(response.canEdit)) View.VISIBLE else View.INVISIBLE
                        // Only a null text falls back to the string resource; any non-null value
                        // from the server is shown as received.
                        selectChampionIntro.text = response.selectChampionText ?: getString(R.string.wc_prediction_select_champion)

                        // The team may be null when the user has not picked one yet, and
                        // setupTeamUserChampion then shows the placeholder.
                        setupTeamUserChampion(response.team)
                    }
                }else{
                    result.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Paints either the given team or a placeholder. With a team, its name is shown and its flag
     * is loaded only when the flag value is non-empty. With no team, the text reads the generic
     * select string and the flag view is hidden.
     */
    private fun setupTeamUserChampion(team: WCPredictionGameChampionTeam?){
        team?.let {
            teamUser = team
            textTeamChampion.text = team.teamName
            if(!team.teamFlag.isNullOrEmpty()){
                imageTeamChampion.visibility = View.VISIBLE
                Picasso.with(imageTeamChampion.context).load(team.teamFlag).into(imageTeamChampion)
            }else{
                imageTeamChampion.visibility = View.GONE
                // The gray background replaces any flag loaded earlier, so a stale image is not
                // left in the hidden view.
                imageTeamChampion.setImageResource(R.drawable.wc_prediction_gray_bg)
            }
        } ?: run {

            textTeamChampion.text = getString(R.string.select)
            imageTeamChampion.setImageResource(R.drawable.wc_prediction_gray_bg)
            imageTeamChampion.visibility = View.GONE
        }
    }

    /**
     * Fetches the champion teams anew on every tap, since no list is kept between taps, and passes
     * them to the selector.
     */
    private fun selectChampionUser(){
        showLoading(true)
        repository.getTeamsChampion(selectedPredictionGame?.id ?: "", object : ResultCallBack<KTServerResponse<WCPredictionGameChampionTeams>> {
            override fun onResult(result: KTServerResponse<WCPredictionGameChampionTeams>) {
                showLoading(false)
                if(result.success){
                    result.response?.let {
                        // A null teams list becomes empty, and setTeamsDialog then shows no dialog
                        // at all.
                        setTeamsDialog(it.teams ?: emptyList())
                    }
                }else{
                    result.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Builds one choice per team in the same order as the list, so the selected position indexes
     * teams directly. For example, picking position 2 sends teams[2] to setChampionUser. Null
     * names and flags become empty strings in the choice items only.
     */
    private fun setTeamsDialog(teams: List<WCPredictionGameChampionTeam>){
        if(teams.isNotEmpty()){
            //Creamos los datos para el selector
            val teamsDialog: MutableList<SingleChoiceIconDialogFragment.ChoiceItem> = mutableListOf()
            teams.forEach { team ->
                teamsDialog.add(SingleChoiceIconDialogFragment.ChoiceItem(team.teamName ?: "", team.teamFlag ?: ""))
            }

            // onCancel is left empty, so dismissing the dialog keeps the current pick and makes no
            // request.
            SingleChoiceIconDialogFragment.newInstance(getString(R.string.select), teamsDialog, 0, object: SingleChoiceIconDialogFragment.SingleChoiceFragmentListener{
                override fun onChoicesSelected(choiceSelected: String, posSelected: Int) {
                    //Seleccionado el equipo
                    setChampionUser(teams[posSelected])
                }

                override fun onCancel() {
                }
            }).show(fragmentManager, "single_choice")
        }


    }

    /**
     * Posts the chosen team for the selected game, sending an empty id when the team has none. The
     * success flag is not read. When the result carries a message, it is shown and the champion
     * data is reloaded. With no message, neither step happens.
     */
    private fun setChampionUser(team: WCPredictionGameChampionTeam){
        showLoading(true)
        repository.setChampion(selectedPredictionGame?.id ?: "", team.teamId ?:"", object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(result: KTServerResponse<Any>) {
                showLoading(false)
                result.message?.let {
                    showDialogResponse(it)
                    // The reload repaints the name, flag and edit state from the server instead of
                    // trusting the local choice.
                    getDataUserChampion()
                }
            }
        })
    }

    //================= Fin Seleccion Campeon =========================================================
    companion object {
        /**
         * Creates the fragment with an empty arguments bundle. The game to show comes from
         * WCPrecitionGameModuleContext, not from the arguments.
         */
        @JvmStatic
        fun newInstance() = WCPredictionFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
