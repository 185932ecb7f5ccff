/*
 * Builds the golf-game home screen: a list of sub-module tiles, headers for the member's active
 * game and active tournament, two rotating ad slots and an optional tutorial. onCreateView binds
 * the views, creates the repository and calls init. For a member with an id, init fetches the
 * active game and tournament lists (one request after the other) and, alongside them, the module
 * config. The config decides which tiles appear, their labels and icons, whether ads run and
 * whether the tutorial shows, and it is stored in GameGolfManagerConfigModuleContext for later
 * reads. Tapping a tile routes through openIntent to an activity, a notification passed to
 * newInstance can open one target once the config arrives, and both headers are refreshed on every
 * onResume.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads.KTAdsManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.groups.create.GameGolfGroupsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap.GameGolfHandicapSearchActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyScheduleGamesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments.GameGolfTournamentsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfActiveUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerConfigModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModule
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial.GameGolfTutorialImageView
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial.GameGolfTutorialManager
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.setColorClubHeaderBgImage
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertAdsToVisuals
import clubs.zerotwo.com.miclubapp.utils.getvisualFormatDate
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * The nullable view fields and the lateinit ones (tournament header, its text, its button and the
 * tutorial container) are all bound in onCreateView. The lateinit ones must be bound before init
 * or any server callback touches them.
 */
class GameGolfFragment : KTBaseFragment() {

    var parentLayout: ViewGroup? = null
    var mServiceProgressView : View? = null
    /**
     * Created in onCreateView; while it is null, getModuleConfig and
     * findGameAndTournamentsActiveUser return without requesting anything or calling back.
     */
    var miClubGamegolfRepository : MiClubGamegolfRepository? = null

    var headerActiveUser : ViewGroup? = null
    var textHeader1 : TextView? = null

    var enterInGame : ViewGroup? = null
    lateinit var headerActiveTournament : ViewGroup
    lateinit var textHeaderTournament : TextView
    lateinit var enterInTournament : ViewGroup

    lateinit var viewTutorial : ViewGroup

    var adHeaderImage : ImageView? = null
    var progressAdHeaderImage : ProgressBar? = null
    var adHeaderImageParent : ViewGroup? = null

    var adBottomImage : ImageView? = null
    var progressAdBottomImage : ProgressBar? = null
    var adImageBottomParent : ViewGroup? = null

    var submodulesList: RecyclerView? = null
    /**
     * Rebuilt by paintSubModules each time it runs, always backed by the submodules list below.
     */
    var mAdapter : RecyclerFilterAdapter<GameGolfModule, GameGolfModuleHolder>? = null

    /**
     * Filled by setConfigInfo in display order. The adapter reads it, and openIntentNotification
     * searches it by module id, so a module left out here cannot be opened from a notification
     * either.
     */
    var submodules : MutableList<GameGolfModule> = ArrayList()

    /**
     * Notification state copied from the arguments in onCreate; only checked once the module
     * config has arrived.
     */
    var hasModuleDataNotification = false
    var notificationmoduleaction : String ?= ""
    var idgameDetail : String ?= null

    /**
     * Set the first time checkNotifications acts, so the notification target opens at most once
     * per fragment instance even if the config callback runs again.
     */
    var showDetailNotification = false

    /**
     * First element of the last successful active-games list; enterGameResults takes its idGame.
     * Stays null until a non-empty list arrives.
     */
    var activeGameUser : GameGolfActiveUser ?= null
    /**
     * First element of the last successful active-tournaments list, passed to
     * showTournamentRegister when the tournament header is tapped.
     */
    var activeTournamentUser : GameGolfActiveTournament ?= null

    /**
     * Request code shared by both game-creation flows; onActivityResult reacts only to this code.
     */
    private val CONFIG_NEW_GAME = 17171
    private val REQUEST_HANDICAP = 27272
    private val REQUEST_MY_GAMES = 37373
    private val REQUEST_MY_GROUPS = 67676

    /**
     * Decides whether the active-game dialog offers the schedule option and with which label;
     * defaults are set in onCreateView and replaced by setConfigInfo on a successful config.
     */
    var showScheduleGames = false
    var labelScheduleGames = ""

    var mMember : ClubMember?= null

    /**
     * Kept as fields so onDestroy can stop both rotations; they stay null when ads are off or the
     * config failed.
     */
    var adsManagerBottom : KTAdsManager ?= null
    var adsManagerHeader : KTAdsManager ?= null

    companion object {

        /**
         * These ids match the ids given to the GameGolfModule tiles in setConfigInfo, which
         * openIntentNotification looks up in submodules.
         */
        const val HANDICAPS_ID_MODULE = "2"
        const val MY_GROUPS_ID_MODULE = "3"
        const val SCHEDULE_GAMES_ID_MODULE = "5"
        const val TOURNAMENTS_ID_MODULE = "6"
        /**
         * Action strings compared against notificationmoduleaction in checkNotifications to pick
         * the screen a notification opens.
         */
        const val NAVIGATION_GAMEGOLF_MY_GROUPS_GAMES = "verjuegosdemisgrupos"
        const val NAVIGATION_GAMEGOLF_MY_GROUPS = "vermisgrupos"
        const val NAVIGATION_GAMEGOLF_DETAILGAME = "vermisjuegos"
        const val NAVIGATION_GAMEGOLF_HANDICAP = "verhandicap"
        const val NAVIGATION_GAMEGOLF_TOURNAMENTS = "vertorneosdegolf"
        const val NAVIGATION_GAMEGOLF_SCHEDULE_GAMES = "verjuegosprogramados"

        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any> ?): GameGolfFragment {
            val fragment = GameGolfFragment()
            val args = Bundle()
            var containModData = false
            var notnotificationmoduleaction = ""
            // Evaluates to "" when the map is null or has no detail key; otherwise the stored
            // value cast to String?.
            val notidetailsId = if (notiInfo != null) {
                if (notiInfo.get("moddata_containmoduledata") != null) {
                    // The cast needs a Boolean in the map; a value of another type throws
                    // ClassCastException here, and the action and detail casts below need a String
                    // in the same way.
                    containModData = notiInfo.get("moddata_containmoduledata") as Boolean
                }
                if (notiInfo.get("moddata_action") != null) {
                    notnotificationmoduleaction = (notiInfo.get("moddata_action") ?: "") as String
                }
                if (notiInfo.get("moddata_iddetalle") != null) {
                    notiInfo.get("moddata_iddetalle") as String?
                } else {
                    ""
                }
            } else {
                ""
            }
            // These keys must match the ones read back in onCreate.
            args.putBoolean("hasModuleDataNotification",containModData)
            args.putString("notificationmoduleaction",notnotificationmoduleaction)
            args.putString("idgameDetail",notidetailsId)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments (fragment not built through newInstance), the fields keep their
        // defaults: false, "" and null.
        arguments?.let {
            hasModuleDataNotification = it.getBoolean("hasModuleDataNotification",false)
            notificationmoduleaction = it.getString("notificationmoduleaction","")
            idgameDetail = it.getString("idgameDetail","")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_gamegolf, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        submodulesList = view.findViewById(R.id.submodulesList)
        headerActiveUser = view.findViewById(R.id.header_active_game)
        textHeader1 = view.findViewById(R.id.title1_header )

        headerActiveTournament = view.findViewById(R.id.header_active_tournament)
        textHeaderTournament = view.findViewById(R.id.title1_tournament)
        enterInTournament = view.findViewById(R.id.enter_tournament)

        enterInGame = view.findViewById(R.id.enter_game)

        viewTutorial = view.findViewById(R.id.tutorial_view)

        /***********
         * ADS
         ***********/
        adHeaderImage = view.findViewById(R.id.adHeaderImage)
        progressAdHeaderImage = view.findViewById(R.id.progressAdHeaderImage)
        adHeaderImageParent = view.findViewById(R.id.adHeaderImageParent)

        adBottomImage = view.findViewById(R.id.adImage)
        progressAdBottomImage = view.findViewById(R.id.progressAdImage)
        adImageBottomParent = view.findViewById(R.id.adImageParent)

        // The repository needs the activity, so it is created here, when the fragment has one, and
        // before init uses it.
        miClubGamegolfRepository = MiClubGamegolfRepository(
            MiClubService.create(activity),
            activity.applicationContext
        )

        // Valores por defecto
        showScheduleGames = true
        labelScheduleGames = getString(R.string.gamefolf_create_schedule_games)
        // Continues the game shown in the active-game header; does nothing until the header logic
        // has stored activeGameUser.
        enterInGame?.setOnClickListener {
            enterGameResults()
        }
        enterInTournament.setOnClickListener {
            showTournamentRegister(activeTournamentUser)
        }
        // Runs last because init and its callbacks write into the views bound above.
        init()
        return view
    }

    /**
     * Skipped when mContext is null. Otherwise it builds four tutorial images, two placed "TOP"
     * and two "BOTTOM", and hands them with the tutorial container to GameGolfTutorialManager.
     */
    private fun checkTutorial(){
        if(mContext != null) {
            val listTutorials = mutableListOf<GameGolfTutorialImageView>()
            listTutorials.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_tutorial_home_1,"TOP"))
            listTutorials.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_tutorial_home_2,"TOP"))
            listTutorials.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_tutorial_home_3,"BOTTOM"))
            listTutorials.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_tutorial_home_4,"BOTTOM"))
            GameGolfTutorialManager(
                activity,
                mContext!!,
                viewTutorial,
                listTutorials
            ).setupTutorial()
        }
    }

    /**
     * Opens the holes table for the stored active game; with no stored game nothing happens.
     */
    private fun enterGameResults(){
        activeGameUser?.let { game ->
            showStartGameRegisterData(game.idGame)
        }
    }

    fun init(){
        setParentClubLayout(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        // When there is no member or its idMember is empty, neither request runs, so no tiles are
        // painted, no ads start and no tutorial shows.
        mMember = mContext?.getMemberInfo(null)
        if(mMember != null) {
            if(!TextUtils.isEmpty(mMember!!.idMember)){
                // The two requests are independent, and each callback runs whenever its own
                // response arrives, in either order.
                findGameAndTournamentsActiveUser { gamesValue, tournamentsValue ->
                    showHeadersLogic(gamesValue,tournamentsValue)
                }
                getModuleConfig {
                    setConfigInfo(it)
                }
            }
        }
        headerActiveUser?.let {
            setColorClubHeaderBgImage(it,colorClub)
        }
    }

    fun setConfigInfo(configresponse: KTServerResponse<GameGolfModuleConfig>){
        // Stored before the tiles are built so openIntent can later read urlWebView for the video
        // tile; on failure the stored value is whatever response holds.
        GameGolfManagerConfigModuleContext.getInstance().config = configresponse.response
        // Tiles get ids "1" to "7", and openIntent switches on exactly these ids. The video tile
        // is the one with id "7".
        val module1 = GameGolfModule("1",getString(R.string.gamefolf_name_module_play),R.drawable.ic_gamegolf_play)
        val module2 = GameGolfModule("2",getString(R.string.gamefolf_name_module_handicaps_history),R.drawable.ic_gamegolf_other_handicaps)
        val module3 = GameGolfModule("3",getString(R.string.gamefolf_name_module_my_groups),R.drawable.ic_gamegolf_mygroups)
        val module4 = GameGolfModule("4",getString(R.string.gamefolf_name_module_my_games),R.drawable.ic_gamegolf_mygames)
        val module5 = GameGolfModule("5",getString(R.string.gamefolf_schedule_games),R.drawable.ic_schedule_games)
        val module6 = GameGolfModule("6",getString(R.string.gamefolf_tournament_games),R.drawable.ic_gamegolf_tournaments)
        val moduleW = GameGolfModule("7",getString(R.string.gamegolf_instructional_video),R.drawable.ic_gamegolf_video)

        var withOutTutorial = false
        if(configresponse.success && configresponse.response != null) {
            // Each label prefers the server text and falls back to the local string when the field
            // is null; the server icon is stored next to it.
            module1.name = configresponse.response?.textPlay ?: getString(R.string.gamefolf_name_module_play)
            module1.iconServer = configresponse.response?.iconPlay
            module2.name = configresponse.response?.textHandicap ?: getString(R.string.gamefolf_name_module_handicaps_history)
            module2.iconServer = configresponse.response?.iconHandicap
            module3.name = configresponse.response?.textGroups ?: getString(R.string.gamefolf_name_module_my_groups)
            module3.iconServer = configresponse.response?.iconGroups
            module4.name = configresponse.response?.textGames ?: getString(R.string.gamefolf_name_module_my_games)
            module4.iconServer = configresponse.response?.iconGames

            module5.name = configresponse.response?.textScheduleGames?: getString(R.string.gamefolf_schedule_games)
            module5.iconServer = configresponse.response?.iconScheduleGames
            module6.name = configresponse.response?.textTournaments?: getString(R.string.gamefolf_tournament_games)
            module6.iconServer = configresponse.response?.iconTournaments

            
            moduleW.name =  Utils.getStringText(getString(R.string.gamegolf_instructional_video),configresponse.response?.textWebView)
            moduleW.iconServer = configresponse.response?.iconWebView

            // A tile is added only when checkShowServiceField returns false for its hide field.
            // The video tile below is the reverse: it is added only when the check on showWebView
            // returns true. The order of these adds is the display order.
            if(!checkShowServiceField(configresponse.response?.hidePlay)){
                submodules.add(module1)
            }
            if(!checkShowServiceField(configresponse.response?.hideHandicap)){
                submodules.add(module2)
            }
            if(!checkShowServiceField(configresponse.response?.hideGroups)){
                submodules.add(module3)
            }
            if(!checkShowServiceField(configresponse.response?.hideGames)){
                submodules.add(module4)
            }
            if(!checkShowServiceField(configresponse.response?.hideScheduleGames)){
                submodules.add(module5)
            }
            if(!checkShowServiceField(configresponse.response?.hideTournaments)){
                submodules.add(module6)
            }

            if(checkShowServiceField(configresponse.response?.showWebView)){
                submodules.add(moduleW)
            }

            // The same hide flag that removes the schedule tile also removes the schedule option
            // from the active-game dialog.
            showScheduleGames = !checkShowServiceField(configresponse.response?.hideScheduleGames)
            labelScheduleGames = configresponse.response?.textScheduleGamesCreate?: getString(R.string.gamefolf_create_schedule_games)
            // In the failure branch this stays false, so the tutorial shows unless a notification
            // is pending.
            withOutTutorial = checkShowServiceField(configresponse.response?.hideTutorial)

            // Ads are set up only on a successful config.
            setupAds(configresponse.response)
        }else{
            // Failure fallback: tiles 1 to 6 with local labels and icons; no video tile and no
            // ads.
            submodules.add(module1)
            submodules.add(module2)
            submodules.add(module3)
            submodules.add(module4)
            submodules.add(module5)
            submodules.add(module6)
        }
        // Runs after submodules is filled, so the notification lookup below can find its module. A
        // pending notification takes priority: the tutorial is neither set up nor hidden in that
        // case.
        paintSubModules()
        if(hasModuleDataNotification){
            checkNotifications()
        }else{
            if(!withOutTutorial){
                checkTutorial()
            }else{
                viewTutorial.visibility = View.GONE
            }
        }
    }

    private fun checkNotifications(){
        // Acts only once, and only when an action string is present.
        if(!showDetailNotification && !notificationmoduleaction.isNullOrEmpty()) {
            showDetailNotification = true
            when(notificationmoduleaction){
                NAVIGATION_GAMEGOLF_DETAILGAME -> {
                    // The second argument reaches the games screen as TAB_NOTIFICATION: 1 for the
                    // member's own games, 2 for games of the member's groups.
                    showMyGamesDetail(idgameDetail ?: "",1)
                }
                NAVIGATION_GAMEGOLF_MY_GROUPS_GAMES -> {
                    showMyGamesDetail(idgameDetail ?: "",2)
                }
                NAVIGATION_GAMEGOLF_MY_GROUPS -> {
                    // These actions behave like a tap on the matching tile, but only if that tile
                    // is in submodules. For example, with hideHandicap set, "verhandicap" opens
                    // nothing.
                    openIntentNotification(MY_GROUPS_ID_MODULE)
                }
                NAVIGATION_GAMEGOLF_SCHEDULE_GAMES -> {
                    openIntentNotification(SCHEDULE_GAMES_ID_MODULE)
                }
                NAVIGATION_GAMEGOLF_TOURNAMENTS -> {
                    openIntentNotification(TOURNAMENTS_ID_MODULE)
                }
                NAVIGATION_GAMEGOLF_HANDICAP -> {
                    openIntentNotification(HANDICAPS_ID_MODULE)
                }
            }
        }
    }

    private fun openIntentNotification(idmodule : String){
        if(submodules.isNotEmpty()) {
            submodules.firstOrNull { module ->
                module.id == idmodule
            }?.let {
                openIntent(it)
            }
        }
    }

    fun setupAds(config: GameGolfModuleConfig?){
        // Application context used only to convert the ad lists into visuals.
        val appContext = activity.applicationContext
        config?.let { configuration ->
            configuration.ads?.let { adsConfig ->
                if(!Utils.checkShowServiceField(adsConfig.hasAds)){
                    adImageBottomParent?.visibility = View.GONE
                    adHeaderImageParent?.visibility = View.GONE
                }else{
                    // The !! calls require the header views and timeHeader to be non-null whenever
                    // ads are on; a null throws here.
                    adsManagerHeader = KTAdsManager(
                        activity,
                        adHeaderImage!!,
                        progressAdHeaderImage!!,
                        convertAdsToVisuals(appContext,adsConfig.adsListHeader),
                        adsConfig.timeHeader!!,
                        adHeaderImageParent!!,
                        "top"
                    )

                    adsManagerHeader?.setupAds(0)

                    // The bottom slot is built the same way, from adsList and time, and its views
                    // must be non-null too.
                    adsManagerBottom = KTAdsManager(
                        activity,
                        adBottomImage!!,
                        progressAdBottomImage!!,
                        convertAdsToVisuals(appContext,adsConfig.adsList),
                        adsConfig.time!!,
                        adImageBottomParent!!,
                        "bottom"
                    )

                    adsManagerBottom?.setupAds(0)
                }
            }
        }
    }

    fun paintSubModules(){
        if(mContext != null){
            // Anonymous adapter over submodules; every cell gets the club colour and a listener
            // that sends the tapped module to openIntent. Cells assume a non-null model.
            mAdapter = object : RecyclerFilterAdapter<GameGolfModule, GameGolfModuleHolder>(submodules,R.layout.item_gamegolf_module_cell,
                GameGolfModuleHolder::class.java){
                override fun populateViewHolder(
                    viewHolder: GameGolfModuleHolder?,
                    model: GameGolfModule?,
                    position: Int
                ) {
                    viewHolder?.setData(
                        activity,
                        colorClub,
                        model!!,
                        object : GameGolfModuleHolder.OnItemListener {
                            override fun onItemClick(module: GameGolfModule) {
                                openIntent(module)
                            }
                        }
                    )
                }
            }
            // Requires the list view bound in onCreateView; notifyDataSetChanged redraws after the
            // new adapter is attached.
            submodulesList!!.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Opens the games screen straight into a detail. Extras: a flag marking the notification path,
     * the game id (may be "") and the tab number.
     */
    private fun showMyGamesDetail(idgameDetail : String, tabSelect : Int){
        val intent = Intent(activity, GameGolfMyGamesActivity::class.java)
        intent.putExtra("OPEN_DETAIL_NOTIFICATION",true)
        intent.putExtra("ID_GAME_DETAIL", idgameDetail)
        intent.putExtra("TAB_NOTIFICATION", tabSelect)
        startActivity(intent)
    }

    internal fun openIntent(module: GameGolfModule) {
        // Read from the singleton at tap time, so the video tile uses the URL from the latest
        // config stored by setConfigInfo.
        val configuration = GameGolfManagerConfigModuleContext.getInstance().config
        // Separate ifs on a single id: each id matches one branch, and an unknown id does nothing.
        if(module.id == "1") {
            // Play re-fetches the active lists instead of trusting the headers. The dialog
            // therefore reflects server state at tap time, and the headers are updated from the
            // same responses.
            findGameAndTournamentsActiveUser { gamesValue, tournamentsValue ->
                showDialogGameActive(gamesValue,tournamentsValue)
                showHeadersLogic(gamesValue,tournamentsValue)
            }
        }
        if(module.id == "2") {
            val intent = Intent(activity, GameGolfHandicapSearchActivity::class.java)
            startActivityForResult(intent, REQUEST_HANDICAP)
        }
        if(module.id == "3") {
            val intent = Intent(activity, GameGolfGroupsActivity::class.java)
            startActivityForResult(intent, REQUEST_MY_GROUPS)
        }
        if(module.id == "4") {
            val intent = Intent(activity, GameGolfMyGamesActivity::class.java)
            startActivityForResult(intent, REQUEST_MY_GAMES)
        }
        if(module.id == "5"){
            openMyScheduleGames()
        }
        if(module.id == "6"){
            openTournaments()
        }
        if(module.id == "7"){
            showUrl(configuration?.urlWebView)
        }
    }

    internal fun openMyScheduleGames(){
        val intent = Intent(activity, GameGolfMyScheduleGamesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Torneos de golf
     */
    private fun openTournaments(){
        val intent = Intent(activity, GameGolfTournamentsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows loading for the request and hides it before calling back; with no repository, neither
     * runs.
     */
    private fun getModuleConfig(doResult:(KTServerResponse<GameGolfModuleConfig>)->Unit){
        if(miClubGamegolfRepository != null){
            showLoading(true)
            miClubGamegolfRepository?.getConfigModule(object :
                ResultCallBack<KTServerResponse<GameGolfModuleConfig>> {
                override fun onResult(value: KTServerResponse<GameGolfModuleConfig>) {
                    showLoading(false)
                    doResult(value)
                }
            })
        }
    }

    /**
     * The tournament request starts only after the games response arrives, and the loading
     * indicator is hidden and shown again in between. doResult receives both responses together,
     * so it never runs unless both callbacks fire.
     */
    private fun findGameAndTournamentsActiveUser(doResult:(KTServerResponse<List<GameGolfActiveUser>>, KTServerResponse<List<GameGolfActiveTournament>>)->Unit){
        if(miClubGamegolfRepository != null){
            showLoading(true)
            miClubGamegolfRepository?.getActiveGameUser(object :
                ResultCallBack<KTServerResponse<List<GameGolfActiveUser>>> {
                override fun onResult(gamesValue: KTServerResponse<List<GameGolfActiveUser>>) {
                    showLoading(false)
                    showLoading(true)
                    miClubGamegolfRepository?.getActiveTournamentUser(object :
                        ResultCallBack<KTServerResponse<List<GameGolfActiveTournament>>> {
                        override fun onResult(value: KTServerResponse<List<GameGolfActiveTournament>>) {
                            showLoading(false)
                            doResult(gamesValue,value)
                        }
                    })
                }
            })
        }
    }

    private fun setHeaderActiveGame(showHeader : Boolean, response : List<GameGolfActiveUser>?){
        if(showHeader) {
            if(!response.isNullOrEmpty()){
                // Only the first active game is shown and stored.
                activeGameUser = response[0]
                headerActiveUser?.visibility = View.VISIBLE
                // Default label: status text, the date formatted with Utils.FORMAT_DATE (or ""
                // when missing) and the course name, joined by spaces.
                var labelActiveGame = "${getString(R.string.gamegolf_header_status)} " +
                        "${getvisualFormatDate(response[0].date ?: "",Utils.FORMAT_DATE)} " +
                        "${response[0].nameGolfCourse}"
                // A non-empty server state replaces the whole default label, date and course
                // included.
                if(!response[0].state.isNullOrEmpty()){
                    labelActiveGame = response[0].state!!
                }
                textHeader1?.text = labelActiveGame
            }else{
                headerActiveUser?.visibility = View.GONE
            }
        }else{
            headerActiveUser?.visibility = View.GONE
        }
    }

    private fun setHeaderActiveTournament(showHeader : Boolean, tournamentRes : List<GameGolfActiveTournament>?){
        if(showHeader) {
            if(!tournamentRes.isNullOrEmpty()){
                activeTournamentUser = tournamentRes[0]
                headerActiveTournament.visibility = View.VISIBLE
                // The status string is replaced by a non-empty state. The date is then always
                // appended on a new line, so a state of S and date D shows "S\nD".
                var labelActiveGame = getString(R.string.gamegolf_header_tournament_status)
                if(!tournamentRes[0].state.isNullOrEmpty()){
                    labelActiveGame = tournamentRes[0].state!!
                }
                labelActiveGame+="\n${tournamentRes[0].date}"
                textHeaderTournament.text = labelActiveGame
            }else{
                headerActiveTournament.visibility = View.GONE
            }
        }else{
            headerActiveTournament.visibility = View.GONE
        }
    }

    internal fun showStartGameRegisterData(idGame : String?){
        // A null id is ignored and nothing opens.
        if(idGame != null) {
            // The shared play context is set to this game before the holes table starts.
            GameGolfManagerPlayGameContext.getInstance().initPlayContext(idGame)
            val intent = Intent(activity, GameGolfHolesTableActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Continuar torneo
     */
    private fun showTournamentRegister(tournamentRes : GameGolfActiveTournament ?){
        if(tournamentRes != null) {
            GameGolfManagerPlayGameContext.getInstance().initPlayContext(tournamentRes.idGame)
            val intent = Intent(activity, GameGolfHolesTableActivity::class.java)
            // These extras mark the play as a tournament round and pass its category along with
            // the game set in the play context.
            intent.putExtra("isFromTournament", true)
            intent.putExtra("idCategoryTournament", tournamentRes.idCategory)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful creation flow with result data is handled; the new game's id comes
        // from the "IDGame" extra.
        if(requestCode == CONFIG_NEW_GAME && resultCode == Activity.RESULT_OK && data != null){
            checkLogicWithActiveGame(data.getStringExtra("IDGame"))
        }
    }

    private fun checkLogicWithActiveGame(idGame : String ?){
        // A null or empty id does nothing. Otherwise the headers are refreshed from a new fetch
        // first, and then the new game opens.
        if(!idGame.isNullOrEmpty()) {
            findGameAndTournamentsActiveUser { gamesValue, tournamentsValue ->
                showHeadersLogic(gamesValue,tournamentsValue)
                showStartGameRegisterData(idGame)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the headers reflect games or tournaments started or finished in
        // other screens.
        findGameAndTournamentsActiveUser { gamesValue, tournamentsValue ->
            showHeadersLogic(gamesValue,tournamentsValue)
        }
    }

    private fun showHeadersLogic(gamesValue : KTServerResponse<List<GameGolfActiveUser>>, tournamentsValue : KTServerResponse<List<GameGolfActiveTournament>>){
        // A failed or null response hides the header. An empty list hides it too, inside
        // setHeaderActiveGame.
        if(gamesValue.success && gamesValue.response != null){
            setHeaderActiveGame(true,gamesValue.response)
        }else{
            setHeaderActiveGame(false,null)
        }
        if(tournamentsValue.success && tournamentsValue.response != null){
            setHeaderActiveTournament(true,tournamentsValue.response)
        }else{
            setHeaderActiveTournament(false,null)
        }
    }

    /**
     * When the games request fails, only its message is shown. When it succeeds and there is no
     * game and no tournament, game creation opens directly. Otherwise a choice dialog lists
     * continue and finish, then continue tournament if one exists, then the schedule option if
     * enabled. For example, with a tournament and scheduling, the options are positions 0 to 3,
     * with scheduling at 3.
     */
    private fun showDialogGameActive(gamesValue : KTServerResponse<List<GameGolfActiveUser>>, tournamentsValue : KTServerResponse<List<GameGolfActiveTournament>>){
        var messageGames = ""
        if(gamesValue.success){
            var hasGames = false
            var hasTournaments = false
            if(gamesValue.response != null && gamesValue.response!!.isNotEmpty()){
                hasGames = true
            }
            // The dialog message is the games message, or the tournaments message when the games
            // one is empty.
            messageGames += gamesValue.message ?: ""
            var tournamentRes : GameGolfActiveTournament ?= null
            // A failed tournaments request leaves hasTournaments false, so only the game options
            // are offered.
            if(tournamentsValue.success && tournamentsValue.response != null){
                tournamentRes = tournamentsValue.response?.firstOrNull()
                hasTournaments = tournamentsValue.response!!.isNotEmpty()
                if(messageGames.isEmpty()){
                    messageGames = tournamentsValue.message ?: ""
                }
            }
            if(hasGames || hasTournaments){
                val options = mutableListOf<String>()
                options.add(getString(R.string.gamegolf_continue_game))
                options.add(getString(R.string.gamegolf_finish_game))
                if(hasTournaments){
                    options.add(getString(R.string.gamegolf_continue_tournament))
                }
                if(showScheduleGames){
                    options.add(labelScheduleGames)
                }
                showListChoiceDialog(options.toTypedArray(),0,messageGames,object : SingleChoiceDialogFragment.SingleChoiceFragmentListener{
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        try{
                            // An empty choice falls back to continuing the active game.
                            if(TextUtils.isEmpty(choiceSelected)){
                                enterGameResults()
                            }else{
                                when(posSelected){
                                    0 -> {
                                        enterGameResults()
                                    }
                                    1 -> {
                                        enterGameResults()
                                    }
                                    2 -> {
                                        // Without a tournament option, position 2 is the schedule option
                                        if(hasTournaments){
                                            showTournamentRegister(tournamentRes)
                                        }else{
                                            openCreationScheduleMode()
                                        }
                                    }
                                    3 -> {
                                        openCreationScheduleMode()
                                    }
                                }
                            }
                        }catch (error : Exception){
                        }
                    }

                    override fun onCancel() {
                    }

                })
            }else{
                openCreationMode()
            }
        }else{
            // With no message on the failed response, nothing is shown; both buttons only close
            // the dialog.
            gamesValue.message?.let {
                showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                    }

                    override fun doButtonNegative() {
                    }
                })
            }
        }
    }

    private fun openCreationMode(){
        // The create-game context is reset before the club selection opens. The result comes back
        // under CONFIG_NEW_GAME.
        GameGolfManagerCreateGameContext.getInstance().initCreateGameContext()
        val intent = Intent(activity,GameGolfSelectClubActivity::class.java)
        startActivityForResult(intent, CONFIG_NEW_GAME)
    }

    // Programados
    private fun openCreationScheduleMode(){
        // Same flow as openCreationMode, but the context is set up for a scheduled game; the
        // result is handled by the same request code.
        GameGolfManagerCreateGameContext.getInstance().initCreateScheduleGameContext()
        val intent = Intent(activity,GameGolfSelectClubActivity::class.java)
        startActivityForResult(intent, CONFIG_NEW_GAME)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both ad rotations when the fragment is destroyed; the safe calls skip managers
        // that were never created.
        adsManagerHeader?.stopAds()
        adsManagerBottom?.stopAds()
    }
}
