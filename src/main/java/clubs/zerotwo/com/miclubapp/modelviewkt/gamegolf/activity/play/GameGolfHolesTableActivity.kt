/*
 * Shows one golf game as a score table and lets the user record hole scores from it. It loads the
 * game by the id held in the play-game singleton. It narrows the score cards to one group, chosen
 * by the mode read from the launch intent: a preset group, the player's own group, or a set of
 * tournament players. It then fills a players list and a horizontal holes grid that line up row
 * for row. Tapping a player's cell first fetches fresh scores, then opens the score screen. When
 * that screen returns OK, the pending scores are posted and the grid reloads from the server. Most
 * calls are asynchronous repository callbacks, and each step continues from inside the previous
 * callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfHolesPlayersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerConfigModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerToFillTournament
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameServerHits
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial.GameGolfTutorialImageView
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial.GameGolfTutorialManager
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * A list on the left holds a header row plus one row per score card. A grid on the right has one
 * column per hole: a title cell, then one score cell per card in the same order.
 */
class GameGolfHolesTableActivity : KTClubesActivity() {

    /**
     * Selectors passed to findGroup to choose how the visible group is picked;
     * showStartGameRegisterData chooses one from the intent flags.
     */
    private object Const {
        const val OTHER_GROUPS_CONFIG = 0
        const val MY_GROUP_NORMAL = 1
        const val TOURNAMENTS = 2
    }

    var parentLayout: ViewGroup? = null
    var plyrRecycler: RecyclerView? = null
    var holesRecycler: RecyclerView? = null
    var parentSwipe: SwipeRefreshLayout? = null
    /**
     * Its span count equals the rows of the players list, so with HORIZONTAL orientation every
     * span-sized run of holesListToShow fills one hole column.
     */
    var gridHoleLayouManager: GridLayoutManager? = null
    lateinit var parentTabs: ViewGroup
    lateinit var modeName: TextView
    lateinit var viewTutorial: ViewGroup

    lateinit var configuration: ViewGroup
    lateinit var results: ViewGroup
    lateinit var iconResultTournamentTab: ImageView

    /**
     * Request code for the hole score screen; only a RESULT_OK reply with this code triggers the
     * scroll and the save in onActivityResult.
     */
    private val REQUEST_SCORE_BOARD = 1
    var mAdapterHoles: GameGolfHolesAdapter? = null
    var mAdapterPlayers: GameGolfHolesPlayersAdapter? = null

    /**
     * Request code for the results screen; any reply with this code reloads the game, whatever its
     * result code.
     */
    private val OPEN_RESULTS_REFRESH = 772

    /**
     * Cards of the visible group only; it is null until setValuesToGameRegisterData runs, and the
     * table builders do nothing while it is null.
     */
    var scoreCardList: MutableList<GameGolfScoreCard>? = null
    /**
     * The players list contents: a header card first, then every card of scoreCardList, so row k
     * of the list matches row k of each grid column.
     */
    private var scoreCardListForVisual: MutableList<GameGolfScoreCard> = mutableListOf()
    /**
     * Maps a position in holesListToShow to the id of the player whose score sits there; title
     * cells have no entry, which getPlayer uses to ignore taps on them.
     */
    private var holesToFindPlayer: MutableMap<Int, String> = mutableMapOf()
    /**
     * Flat grid data built as title, then scores, per hole; with 2 players and 3 holes it is T1,
     * A1, B1, T2, A2, B2, T3, A3, B3.
     */
    var holesListToShow: MutableList<GameHole> = mutableListOf()
    /**
     * Group id from the intent, compared with each group's idGroupServer in the
     * OTHER_GROUPS_CONFIG case.
     */
    private var idGroupConfigRegisterScores: String = ""
    /**
     * Category sent with every game, score and tournament request to the repository.
     */
    private var idCategoryTournament: String = ""

    var mMember: ClubMember? =null
    var mGolfPlayGameManager: GameGolfManagerPlayGameContext? =null
    var mGolfConfigGameManager: GameGolfManagerCreateGameContext? =null
    var mGame: GameGolfGame? =null
    private var mConfig: GameGolfModuleConfig? =null
    /**
     * Grid position of the last tapped score cell, kept so the grid can scroll on to the next hole
     * after the score screen returns.
     */
    var lastPositionSelected: Int? = null
    var mServiceProgressView: View? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    private var isFromConfigGroupRegisterScores = false //From params intent
    private var isFromTournament = false //From params intent
    private var playersTournamentToFill : List<GameGolfPlayerToFillTournament>? = null

    /**
     * Launcher for the configuration screen; registered in onCreate, and its reply either closes
     * this screen or reloads the game.
     */
    private var openConfigLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The intent extras are read before checkTutorial and getGameGolf, because both branch on the
     * mode flags and the game requests send idCategoryTournament.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_holes_table)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        setLoading(findViewById(R.id.loading))
        setParentViews(parentClubLayout)
        plyrRecycler = findViewById(R.id.playerRecycler)
        holesRecycler = findViewById(R.id.gridHoles)
        parentSwipe = findViewById(R.id.parentSwipe)
        parentTabs = findViewById(R.id.parent_tabs)
        modeName = findViewById(R.id.mode_name)
        viewTutorial = findViewById(R.id.tutorial_finish_view)

        modeName.visibility = View.GONE
        configuration = findViewById(R.id.configuration)
        results = findViewById(R.id.results)
        iconResultTournamentTab = findViewById(R.id.icon_tournament)
        results.setOnClickListener {
            openIntentResultsGame()
        }

        setupClubInfo(true, null)

        // Both flags default to false, so an intent without extras runs the normal own-group mode.
        intent.let {
            isFromConfigGroupRegisterScores = intent.getBooleanExtra("isFromConfigGroupRegisterScores", false)
            // A missing extra becomes the text "null", not "", because toString() on a null
            // String? returns "null". The isNotEmpty() check in showStartGameRegisterData passes
            // for it. The extras are read as String? so that a missing one is that text where the
            // framework's return type carries no nullability, not a NullPointerException.
            idGroupConfigRegisterScores = (intent.getStringExtra("idGroupConfigRegisterScores") as String?).toString()
            isFromTournament = intent.getBooleanExtra("isFromTournament", false)
            idCategoryTournament = (intent.getStringExtra("idCategoryTournament") as String?).toString()
        }

        val miClubService = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(miClubService, this.applicationContext)
        mGolfPlayGameManager = GameGolfManagerPlayGameContext.getInstance()
        mGolfConfigGameManager = GameGolfManagerCreateGameContext.getInstance()
        // The module config can be null; checkTutorial then leaves the tutorial view as the layout
        // sets it.
        mConfig = GameGolfManagerConfigModuleContext.getInstance()?.config

        // The configuration tab either closes this screen or opens the editor, depending on the
        // mode; see openEditConfigGame.
        configuration.setOnClickListener {
            openEditConfigGame()
        }

        parentSwipe?.setOnRefreshListener {  //getHitsGame stops the refresh indicator when the server answers
            if (mGame == null) parentSwipe?.isRefreshing = false
            getHitsGame {}
        }

        // Needs the mode flags and mConfig, which are both set above.
        checkTutorial()

        // Starts the load chain: game by id, then group selection, then the adapters, then the
        // scores, then the scroll to the first unplayed hole.
        getGameGolf(true)

        // A non-OK reply does nothing. An OK reply carrying resultIsFinishGame closes this screen,
        // and any other OK reply reloads the game and moves to the initial hole again.
        openConfigLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                if (it.data?.getBooleanExtra("resultIsFinishGame", false) == true) {
                    finish()
                } else {
                    getGameGolf(true)
                }

            }
        }
    }

    /**
     * The finish-game tutorial is hidden for preset-group and tournament modes. Otherwise it is
     * shown unless the module config's hideTutorialFinishGame field says to hide it.
     */
    private fun checkTutorial() {
        if (isFromConfigGroupRegisterScores || isFromTournament) {
            viewTutorial.visibility = View.GONE
        } else {
            mConfig?.let { config ->
                val hideTutorial = checkShowServiceField(config.hideTutorialFinishGame)
                // Two of the three images are placed at TOP and the last at CENTER; the manager
                // receives the view and the list and sets up the finish tutorial.
                if (mContext != null && !hideTutorial) {
                    colorizeViews(this, viewTutorial)
                    val listImages = ArrayList<GameGolfTutorialImageView>()
                    listImages.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_finishgame_tutorial_1, "TOP"))
                    listImages.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_finishgame_tutorial_2, "TOP"))
                    listImages.add(GameGolfTutorialImageView(R.drawable.ic_gamegolf_finishgame_tutorial_3, "CENTER"))
                    GameGolfTutorialManager(this, mContext!!, viewTutorial, listImages).setupFinishTutorial()
                } else {
                    viewTutorial.visibility = View.GONE
                }
            }
        }

    }

    /**
     * When the screen was opened to register scores for a preset group, the configuration tab only
     * closes this screen and does not open the editor.
     */
    private fun openEditConfigGame(){
        if(isFromConfigGroupRegisterScores){
            finish()
        }else{
            val intentConfig = Intent(this, GameGolfConfigActivity::class.java)
            intentConfig.putExtra("isFromConfigGroupRegisterScores",isFromConfigGroupRegisterScores)
            // The create-game singleton is put into edit mode for the current game id, as
            // tournament or normal edition, before the editor starts and reads it.
            if(isFromTournament){
                mGolfConfigGameManager?.initEditMode(mGolfPlayGameManager?.idGame, GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_TOURNAMENT)
            } else{
                mGolfConfigGameManager?.initEditMode(mGolfPlayGameManager?.idGame, GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_NORMAL)
            }
            openConfigLauncher?.launch(intentConfig)
        }
    }

    /**
     * The fromConfig extra is always true here; the reply is handled in onActivityResult under
     * OPEN_RESULTS_REFRESH.
     */
    private fun openIntentResultsGame(){
        val intentResult = Intent(this, GameGolfResultsActivity::class.java)
        intentResult.putExtra("fromConfig", true)
        startActivityForResult(intentResult, OPEN_RESULTS_REFRESH)
    }

    /**
     * setCardsToShow runs first so the adapter gets the header-plus-cards list; the player click
     * callback does nothing.
     */
    private fun setPlayersAdapter(){
        setCardsToShow()
        mAdapterPlayers = GameGolfHolesPlayersAdapter(scoreCardListForVisual, object : GameGolfHolesPlayersAdapter.OnClickItemListener {
            override fun onClickHole(module: GamePlayer) {
                // Nothing to do on player click
            }
        })
        plyrRecycler!!.adapter = mAdapterPlayers
        mAdapterPlayers?.notifyDataSetChanged()

    }

    /**
     * setHolesToShow must run after setCardsToShow, because the grid span below is taken from the
     * size of the visible card list.
     */
    private fun setHolesAdapter(){
        setHolesToShow()
        mAdapterHoles = GameGolfHolesAdapter(holesListToShow, object : GameGolfHolesAdapter.OnClickItemListener {
            override fun onClickHole(module: GameHole, position: Int) {
                // Title cells map to no player, so tapping them does nothing; cells of a player
                // whose blockRegisterHits is set are also ignored.
                getPlayer(position)?.let {
                    if(!it.blockRegisterHits){
                        openIntentKeyBoard(module, position)
                    }
                }
            }
        })
        // With 2 players the span is 3, so the grid places T1, A1, B1 in the first column, beside
        // the header and both player rows.
        gridHoleLayouManager = GridLayoutManager(this, scoreCardListForVisual.size, GridLayoutManager.HORIZONTAL, false)
        holesRecycler?.layoutManager = gridHoleLayouManager
        holesRecycler?.adapter = mAdapterHoles

        mAdapterHoles?.notifyDataSetChanged()
    }

    /**
     * The score screen opens only after getHitsGame returns, so it starts from the server's
     * current scores. If mGame or the repository is null, the callback never runs and nothing
     * opens.
     */
    private fun openIntentKeyBoard(module: GameHole, position: Int) {
        getHitsGame {
            lastPositionSelected = position
            val intent = Intent(this, GameGolfHoleScoreActivity::class.java)
            getPlayer(position)?.let {
                // The tapped hole and its player are handed to the play singleton, which the score
                // screen reads from, so this must happen before startActivityForResult.
                mGolfPlayGameManager!!.setInfoForRegisterScore(module, it)
            }
            startActivityForResult(intent, REQUEST_SCORE_BOARD)
        }
    }

    /**
     * Asks the adapter for the position of the next title cell after the last tapped cell and
     * scrolls it to the start edge. Any exception, including a null position, is swallowed, and
     * the grid stays where it is.
     */
    private fun scrollToNextPositionHole() {
        try {
            gridHoleLayouManager?.let {
                mAdapterHoles?.let { adapter ->
                    lastPositionSelected?.let { last ->
                        val positionHole = adapter.getNextPositionTitleInList(last)
                        it.scrollToPositionWithOffset(positionHole!!, 0)
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * The list is cleared and refilled in place each time, not replaced with a new list.
     */
    private fun setCardsToShow() {
        scoreCardListForVisual.clear()

        //Add header
        val headerScoreCard = GameGolfScoreCard()
        // The header card takes the first row, matching the title cell at the top of every grid
        // column.
        headerScoreCard.setHeader(true)
        scoreCardListForVisual.add(headerScoreCard)

        //We add all cards
        scoreCardList?.let {
            for (card in it) {
                scoreCardListForVisual.add(card)
            }
        }

    }

    /**
     * If scoreCardList is null, both lists keep their old contents; if it is empty, they are
     * cleared and stay empty.
     */
    private fun setHolesToShow() {
        scoreCardList?.let {

            holesListToShow.clear()
            holesToFindPlayer.clear()

            if (it.isNotEmpty()) {
                // The first card sets the hole order, each hole's PAR and the title's blocked
                // flag, so every card is assumed to list the same hole ids.
                val dataCard = it[0]
                dataCard.holesScore?.let { holesScore ->
                    for (holeScore in holesScore) {
                        // idHole and PAR are force-unwrapped, so a hole without either throws
                        // here.
                        val holeScoreTitle = GameHole(holeScore.idHole!!, holeScore.PAR!!, null, null, dataCard.player?.blockRegisterHits ?: false)
                        holeScoreTitle.isTitleTable = true
                        holesListToShow.add(holeScoreTitle)
                        setHolesScoreByHole(holeScoreTitle)
                    }
                }
            }


        }
    }

    /**
     * Appends, for each card in scoreCardList order, that card's score for the given hole, right
     * after the hole's title.
     */
    private fun setHolesScoreByHole(holeScore: GameHole) {
        for (data in scoreCardList!!) {
            data.holesScore?.let { holesScore ->
                for (hole in holesScore) {
                    if (hole.idHole!! == holeScore.idHole) {
                        this.holesListToShow.add(hole)
                        // indexOf returns the first equal entry in the list, and that index is the
                        // key under which the cell's player id is stored.
                        val index = holesListToShow.indexOf(hole)
                        holesToFindPlayer[index] = data.player?.id!!
                    }
                }
            }
        }
    }

    /**
     * Resolves a grid position to its player through holesToFindPlayer. A title position has no
     * entry, so the id is null, matches no card, and the method returns null.
     */
    private fun getPlayer(indexHole: Int): GamePlayer? {
        val idPlayerToFind = holesToFindPlayer[indexHole]
        scoreCardList!!.forEach { scoreCard ->
            if (idPlayerToFind == scoreCard.player?.id!!) {
                scoreCard.player?.let { player ->
                    return player
                }
            }

        }
        return null
    }

    /**
     * A score-screen OK scrolls first and then saves, and the save reloads the grid. A
     * results-screen reply always reloads the game.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCORE_BOARD) {
            scrollToNextPositionHole()
            setHitsGame()
        }
        if(requestCode == OPEN_RESULTS_REFRESH){
            getGameGolf(true)
        }
    }

    /**
     * The play singleton takes in the server's hole scores first, then the visible lists are
     * rebuilt from the cards.
     */
    private fun setHolesGame(response: GameServerHits?) {
        mGolfPlayGameManager?.setHolesGame(response)
        setAdaptersUI()
    }

    /**
     * The lists are refilled in place, the adapters are only notified, and the grid span count is
     * left as setHolesAdapter set it.
     */
    private fun setAdaptersUI() {
        //Setup players adapter and holes
        setCardsToShow()
        mAdapterPlayers?.notifyDataSetChanged()
        setHolesToShow()
        mAdapterHoles?.notifyDataSetChanged()
        showLoading(false)
    }

    /**
     * The tournament players are stored whatever the response's success flag is. doResult always
     * runs when the repository and the game id exist. A failed call can leave the list null, and
     * findGroup then falls back to all cards.
     */
    private fun findUsersToFillTournament(doResult: () -> Unit){
        miClubGamegolfRepository?.let { gameGolfRepository ->
            mGolfPlayGameManager?.idGame?.let { idGame ->
                showLoading(true)
                miClubGamegolfRepository?.let { gameGolfRepository ->
                    mGolfPlayGameManager?.idGame?.let { idGame ->
                        gameGolfRepository.findPlayersTournamentToFill(idGame, idCategoryTournament, object: ResultCallBack<KTServerResponse<List<GameGolfPlayerToFillTournament>>> {
                            override fun onResult(value: KTServerResponse<List<GameGolfPlayerToFillTournament>>) {
                                showLoading(false)
                                // This is the list findGroup's TOURNAMENTS case matches player ids
                                // against.
                                playersTournamentToFill = value.response
                                doResult()
                            }

                        })
                    }
                }
            }
        }
    }

    /**
     * Runs only when the repository and mGame are set; the loading view is then hidden on both
     * outcomes, by setAdaptersUI on success.
     */
    private fun getHitsGame(doResult: () -> Unit) {
        miClubGamegolfRepository?.let {
            mGame?.let { gameGolf ->
                showLoading(true)
                miClubGamegolfRepository?.let { repository ->
                    gameGolf?.let {
                        repository.getGameHoleScores(it.idServer!!, idCategoryTournament, object: ResultCallBack<KTServerResponse<GameServerHits>> {
                            override fun onResult(value: KTServerResponse<GameServerHits>) {
                                // Stops the pull-to-refresh indicator on every reply, success or
                                // not.
                                parentSwipe!!.isRefreshing = false
                                if (value.success) {
                                    setHolesGame(value.response)
                                } else {
                                    showLoading(false)
                                }
                                // doResult runs after the tables are rebuilt on success, and also
                                // after a failure, so callers continue either way.
                                doResult()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Posts the play singleton's formatJsonScoreCardList for the current game; when that value is
     * null, nothing is sent.
     */
    private fun setHitsGame() {
        miClubGamegolfRepository?.let {
            mGame?.let { gameGolf ->
                mGolfPlayGameManager?.formatJsonScoreCardList?.let { jsonHoles ->
                    showLoading(true)
                    miClubGamegolfRepository?.let { repository ->
                        gameGolf?.let {
                            repository.setGameHoleScores(it.idServer!!, idCategoryTournament, jsonHoles, object: ResultCallBack<KTServerResponse<Any>> {
                                override fun onResult(value: KTServerResponse<Any>) {
                                    if (value.success) {
                                        // The singleton's values are cleaned only after the server
                                        // accepts them; the table is then fetched again, and a
                                        // failure shows the server message instead.
                                        GameGolfManagerPlayGameContext.getInstance()?.cleanValues()
                                        getHitsGame {}
                                    }else{
                                        showLoading(false)
                                        value.message?.let {message ->
                                            showMessageOneButton(message, R.string.dialog_ok)
                                        }

                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs an idGame already in the play singleton; without it, no request is made and the screen
     * stays empty.
     */
    private fun getGameGolf(moveToInitialHole: Boolean) {
        miClubGamegolfRepository?.let {
            mGolfPlayGameManager?.idGame?.let { idgame ->
                showLoading(true)
                it.getGameById(idgame, idCategoryTournament, object: ResultCallBack<KTServerResponse<GameGolf>> {
                    override fun onResult(value: KTServerResponse<GameGolf>) {
                        if (value.success) {
                            showStartGameRegisterData(value.response, moveToInitialHole)
                        } else {
                            showLoading(false)
                            value.message?.let { message ->
                                showMessageOneButton(message, R.string.dialog_ok)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The play singleton is set up from the fetched game before mGame is read from it. Then one of
     * three paths picks the group and builds the table.
     */
    private fun showStartGameRegisterData(response: GameGolf?, moveToInitialHole: Boolean) {
        response?.let { gameGolf ->
            GameGolfManagerPlayGameContext.getInstance()?.setupGameFor(gameGolf) //We init the singleton when have the game
            mGame = mGolfPlayGameManager?.gameGolfGame
            if(isFromConfigGroupRegisterScores){ // Preset group to register scores
                // When the id is empty, no group is picked and no table is built.
                if(idGroupConfigRegisterScores.isNotEmpty()){
                    setValuesToGameRegisterData(Const.OTHER_GROUPS_CONFIG, null, moveToInitialHole)
                }
            }else{
                if(isFromTournament){
                    // The mode label is shown only in tournament mode, and only when the game says
                    // to show it.
                    if(mGame?.showModeGame == true){
                        modeName.visibility = View.VISIBLE
                        modeName.text = mGame?.showModeGameText
                    }else{
                        modeName.visibility = View.GONE
                    }

                    // The tournament players are fetched first, because findGroup's TOURNAMENTS
                    // case matches against them.
                    findUsersToFillTournament {
                        setValuesToGameRegisterData(Const.TOURNAMENTS, null, moveToInitialHole)
                    }
                }else{
                    // The signed-in player is fetched so that MY_GROUP_NORMAL can find the group
                    // containing them.
                    searchAndAddSelfPlayer {
                        setValuesToGameRegisterData(Const.MY_GROUP_NORMAL, it, moveToInitialHole)
                    }
                }

            }

        }
    }

    /**
     * The response is passed on even when the call failed. A null player makes findGroup return
     * null, and the table then shows every card.
     */
    private fun searchAndAddSelfPlayer(doResult: (GameGolfPlayer?) -> Unit){
        miClubGamegolfRepository?.let {
            showLoading(true)
            it.getPlayer(object: ResultCallBack<KTServerResponse<GameGolfPlayer>> {
                override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                    showLoading(false)
                    doResult(value.response)
                }
            })
        }
    }

    /**
     * Returns the group whose cards the table shows, or null, which makes the caller use every
     * card of the game.
     */
    private fun findGroup(caseSearch: Int, selfPlayer: GameGolfPlayer?): GameGolfGroup? {
        when (caseSearch) {
            Const.MY_GROUP_NORMAL -> {
                selfPlayer?.let {me ->
                    mGolfPlayGameManager?.gameGolfGame?.groups!!.let { groups->
                        for(group in groups){
                            for(player in group.players){
                                if(player != null){
                                    // The first group that holds a player with the caller's id is
                                    // returned. That player's tournament registration also sets
                                    // whether the results tab shows the tournament icon.
                                    if(me.id?.equals(player.id)!!){
                                        if(player.isRegisterInTournament == true){
                                            iconResultTournamentTab.visibility = View.VISIBLE
                                        }else{
                                            iconResultTournamentTab.visibility = View.GONE
                                        }
                                        return group
                                    }
                                }

                            }
                        }
                    }
                }
                return null
            }
            // Returns the first group whose server id equals the id passed in the intent.
            Const.OTHER_GROUPS_CONFIG -> {
                mGolfPlayGameManager?.gameGolfGame?.groups!!.let {groupList ->
                    for(group in groupList){
                        if(idGroupConfigRegisterScores == group.idGroupServer){
                            return group
                        }
                    }
                }
                return null
            }
            // Builds a new group from every player, in any group, whose id appears in the
            // tournament list. A player listed twice there is added twice.
            Const.TOURNAMENTS -> {
                playersTournamentToFill?.let {
                    var otherGroup: GameGolfGroup? = GameGolfGroup()
                    var groupAllowPuts: GameGolfGroup? = null
                    mGolfPlayGameManager?.gameGolfGame?.groups!!.let {tournamentGroup ->
                        for(group in tournamentGroup){
                            for(player in group.players){
                                for(tournament in it){
                                    if(player != null && player.id.equals(tournament.idPlayer)){
                                        // Putts permission and initial hole are copied from the
                                        // first group that had a matching player.
                                        if(groupAllowPuts == null)groupAllowPuts = group
                                        otherGroup?.players?.add(player)
                                    }

                                }
                            }
                        }
                    }

                    groupAllowPuts?.let {
                        otherGroup?.allowPutts = it.allowPutts
                        otherGroup?.initHole = it.initHole
                    }

                    // If no player matched, this is still an empty group rather than null, so the
                    // table ends up with no cards.
                    return otherGroup
                }
                return null
            }
        }
        return null
    }

    /**
     * Filters the game's cards to the chosen group, sets putts permission and the start hole,
     * builds both adapters, then fetches scores before any scroll.
     */
    private fun setValuesToGameRegisterData(caseSearch: Int, selfPlayer: GameGolfPlayer?, moveToInitialHole: Boolean) {
        val groupFilter = findGroup(caseSearch, selfPlayer)
        var initHoleGroup: String? = null

        groupFilter?.let {
            scoreCardList = mutableListOf()
            // Cards are collected in the group's player order, which becomes the row order of both
            // the list and the grid.
            for( player in it.players){ //From group, we search all cards corresponding
                for(cards in  mGolfPlayGameManager?.gameGolfGame?.scoreCardList!!){
                    if(player != null && cards.player != null){
                        if(player.id.equals(cards.player?.id)){
                            scoreCardList?.add(cards)
                        }
                    }
                }
            }
            // The game held by the singleton gets the filtered list, so code reading that game
            // afterwards sees only this group's cards.
            mGolfPlayGameManager?.gameGolfGame?.let {
                it.scoreCardList = scoreCardList!!
            }
            mGolfPlayGameManager?.setAllowPutts(it.allowPutts)
            initHoleGroup = it.initHole.toString()
        }?: let {
            // Fallback when no group was found: the block above ends in an assignment, so it
            // yields Unit and this branch runs only for a null group.
            scoreCardList = mGolfPlayGameManager?.gameGolfGame?.scoreCardList


            // Only the first group is read, for its start hole and putts permission; with no
            // groups, initHoleGroup stays null and no start scroll happens.
            mGolfPlayGameManager?.gameGolfGame?.groups?.let {
                for(group in it){
                    initHoleGroup = group.initHole.toString()
                    mGolfPlayGameManager?.setAllowPutts(group.allowPutts)
                    break
                }
            }
        }
        setPlayersAdapter()
        setHolesAdapter()
        // The jump to the start hole runs inside the scores callback, after the lists have been
        // rebuilt from the fetched scores.
        getHitsGame {
            if (moveToInitialHole) {
                initHoleGroup?.let { getNextHoleToPlayInitialHole(it) }
            }
        }
    }

    /**
     * By preset for scores register or by automatic registered, move ui to next available hole
     */
    @Suppress("RestrictedApi")
    fun getNextHoleToPlayInitialHole(holeStartId: String) {
        // Walks the holes in the order the first card returns for the start hole id. For each hole
        // it checks every card and stops at the first score not yet played. It then scrolls the
        // grid to that hole's title cell.
        scoreCardList?.let {groups ->
            val holesArrangeByInitialIndex = groups.firstOrNull()?.holesArrangeStarting(holeStartId) ?: mutableListOf()

            var scoreHoleFinded: GameHole? = null
            for (hole in holesArrangeByInitialIndex){ //Hole to begin register
                // For each hole, the cards are scanned in row order; the inner break stops at the
                // first unplayed score and the check below ends the hole loop.
                for(groupData in scoreCardList!!){ //For any player, detect the position
                    val scoreHole = groupData.getScoreByHole(hole)
                    if(scoreHole != null && !scoreHole.isHolePlayed){
                        scoreHoleFinded = scoreHole
                        break
                    }
                }
                if(scoreHoleFinded != null)break
            }
            // When every hole has been played by every player, nothing is found and the grid stays
            // where it is.
            scoreHoleFinded?.let {hole ->
                var indexHoleFinded: Int? = null
                if(holesListToShow.isNotEmpty()){
                    // The first entry with a matching idHole is the title cell, because each
                    // column starts with its title. With 2 players, the 11th hole's title is at
                    // index 30.
                    for (i in 0 until holesListToShow.size){
                        if(holesListToShow[i].idHole == hole.idHole){
                            indexHoleFinded = i
                            break
                        }
                    }
                    indexHoleFinded?.let{ hole ->
                        try {
                            gridHoleLayouManager?.let {
                                mAdapterHoles?.let { adapter ->
                                    gridHoleLayouManager?.let {
                                        // Brings the hole's column to the start edge; any
                                        // exception from the scroll is swallowed.
                                        it.scrollToPositionWithOffset(hole, 0)
                                    }
                                }
                            }
                        }catch (e:Exception){}
                    }
                }
            }
        }
    }

}
