/*
 * Shows the format games of a golf game held in the shared GameGolfManagerCreateGameContext
 * singleton, and creates that game on the server or saves edits to it. onCreate reads the
 * manager's editionMode and picks creation or edition UI. Both first fetch the user's own player.
 * Creation then loads the default formats from the server; edition loads the saved configuration
 * of idGameSelectedEditionMode. The working list gameFormatGames treats the entry at index 0 as
 * the main format. Child screens return their choice through the singletons'
 * curretFormatGameSelected, not through the result intent. After each change, edition modes push
 * the list to the server and reload it, while creation modes only repaint.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfRobinFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfStablefordFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPairPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolf
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFormatServerGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext.GameGolfConfigType
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.compareThisDateIsAfterOtherDate
import clubs.zerotwo.com.miclubapp.utils.getCurrentDateServer
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfConfigFormatsActivity : KTClubesActivity() {

    /**
     * Request codes that tell onActivityResult which child screen returned: 772 appends a format,
     * 773 replaces the main one and 774 replaces an edited one.
     */
    private val CREATE_OR_EDITFORMAT_GAMES = 772
    private val CREATE_OR_EDIT_MAIN_FORMAT_GAME =773
    private val EDIT_FORMAT_GAME = 774

    /**
     * Shared singleton holding the game being built, its editionMode and the selected format;
     * other screens read and write the same instance.
     */
    var mGolfManager : GameGolfManagerCreateGameContext? = null
    var mServiceProgressView : View? = null
    var createGame: Button? = null
    var editGame: Button? = null
    var selectformatgames: Button? = null
    var continueGame: Button? = null

    lateinit var changeformatmaingame: TextView
    lateinit var editformatmainggame: TextView
    lateinit var nameformatmaingame: TextView

    var step3ImgView: ImageView? = null

    var parentFormatGames: ViewGroup? = null
    var parentAddedFormatGames: ViewGroup? = null
    var parentLayout: ViewGroup? = null


    /**
     * Working list of format games; the code treats index 0 as the main format, and it is copied
     * into the manager's game before validation or saving.
     */
    var gameFormatGames: MutableList<GameFormatGame> = ArrayList()

    var miClubGamegolfRepository: MiClubGamegolfRepository? = null

    /**
     * Filled by searchAndAddSelfPlayer; while it is null, paintFormatGames adds no rows and leaves
     * the main name unchanged.
     */
    var selfPlayer : GameGolfPlayer? = null

    /**
     * The layout is set before super.onCreate, so any view lookup in the base onCreate already
     * sees this content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_formats_configuration)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        createGame = findViewById<Button?>(R.id.confirm)
        editGame = findViewById<Button?>(R.id.edit)
        nameformatmaingame = findViewById<TextView>(R.id.name_format_main)
        selectformatgames = findViewById<Button?>(R.id.new_format_game)
        changeformatmaingame = findViewById<TextView>(R.id.change_format_main)
        editformatmainggame = findViewById<TextView>(R.id.edit_format_main)
        step3ImgView = findViewById<ImageView?>(R.id.step_3)
        continueGame = findViewById<Button?>(R.id.continue_game)

        parentAddedFormatGames = findViewById<ViewGroup>(R.id.games_format_added)
        parentFormatGames = findViewById<ViewGroup>(R.id.parent_games_format_added)

        // loading and parentViews are not declared here, so they come from KTClubesActivity.
        loading = findViewById<ProgressBar?>(R.id.loading)
        parentViews = findViewById<ViewGroup>(R.id.parentViews)

        setupClubInfo(true, null)

        val service = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(
            service,
            applicationContext
        )

        mGolfManager = GameGolfManagerCreateGameContext.getInstance()

        this.selectformatgames?.setOnClickListener({
            openIntentSelectFormatGames()
        })

        setCreateGameButtonName()

        // The list is copied into the manager's game first, so validateFormatsGame checks what the
        // user sees. A game with initialHoleSelected 0 or no holesSelected gets an error dialog
        // and is not created.
        this.createGame?.setOnClickListener({
            mGolfManager?.gameGolfGame?.gameFormatGames = gameFormatGames
            val success = mGolfManager?.validateFormatsGame()
            if(success!!){

                if(mGolfManager?.gameGolfGame?.initialHoleSelected == 0 || mGolfManager?.gameGolfGame?.holesSelected == null)
                {
                    //send error - holes must be selected
                    val info = getString(R.string.gamegolf_must_select_holes)
                    showMessageOneButton(info, R.string.dialog_ok)
                }
                else{
                    createGameInServer()
                }

            }
            else{
                //send error - need to confirm data format games
                val info = getString(R.string.gamegolf_must_contain_format_games)
                showDialogResponse(info)
            }
        })

        // Validation uses the list the manager last received; editGameInServer copies
        // gameFormatGames itself before sending. The screen closes with RESULT_OK only when the
        // server reports success.
        this.editGame?.setOnClickListener({
            val success = mGolfManager?.validateFormatsGame()
            if(success!!){
                editGameInServer({ success ->
                    if (success) {
                        finishAndReturnOk()
                    }
                })
            }
            else{
                //send error - need to confirm data format games
                val info = getString(R.string.gamegolf_must_contain_format_games)
                showDialogResponse(info)
            }
        })

        this.changeformatmaingame.setOnClickListener({
            openIntentEditMainFormatGames()
        })

        // Opens the editor for the main format; openEditionGame does nothing outside the two
        // edition modes.
        this.editformatmainggame.setOnClickListener({
            if(gameFormatGames.size > 0) {
                openEditionGame(gameFormatGames[0])
            }
        })
        // Both creation modes clear idGameSelectedEditionMode, which makes getGameConfigLoad skip
        // the server and report null. Unknown values fall back to creation UI. When editionMode is
        // null, neither UI is set up and nothing is loaded.
        if(mGolfManager?.editionMode != null){
            val editionMode = mGolfManager?.editionMode?.toInt()
            if(editionMode != null && editionMode == GameGolfManagerCreateGameContext.GameGolfConfigType.CREATION_NORMAL.toInt()){
                mGolfManager?.idGameSelectedEditionMode = null
                createModeUI()
            }
            else if(editionMode != null && editionMode == GameGolfManagerCreateGameContext.GameGolfConfigType.CREATION_SCHEDULE.toInt()){
                mGolfManager?.idGameSelectedEditionMode = null
                createModeUI()
            }
            else if(editionMode != null && editionMode == GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_NORMAL.toInt()){
                editModeUI(true)
            }
            else if(editionMode != null && editionMode == GameGolfManagerCreateGameContext.GameGolfConfigType.EDITION_SCHEDULE.toInt()){
                editModeUI(false)
            }
            else{
                createModeUI()
            }
        }

        // Leaves with RESULT_OK without sending anything; edits made here are already on the
        // server because each change is saved as it happens.
        this.continueGame?.setOnClickListener({ finishAndReturnOk() })

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(mGolfManager?.editionMode != null) {
                    if(this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode != null &&
                        ((this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.CREATION_SCHEDULE.toInt() ||
                                this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.CREATION_NORMAL.toInt()))){
                        //creation mode: reset the format games of the game before leaving
                        this@GameGolfConfigFormatsActivity.mGolfManager?.gameGolfGame?.initiFormatGames()
                    }
                }

               // Runs in every mode. No result is set, so the caller receives Android's default
               // RESULT_CANCELED.
               finish()
            }
        })
    }

    /**
     * The label starts as the start-game text and switches to the save text only when
     * compareThisDateIsAfterOtherDate holds for the game date against the server's current date.
     */
    private fun setCreateGameButtonName() {
        this.createGame?.setText(getString(R.string.gamegolf_init_game) )
        if(mGolfManager?.gameGolfGame?.dateGame != null){
            val dateGame = mGolfManager?.gameGolfGame?.dateGame!!
            if(compareThisDateIsAfterOtherDate(dateGame, getCurrentDateServer(this))){
                this.createGame?.setText(getString(R.string.gamegolf_save_golf_game) )
            }
        }
    }

    /**
     * The player is fetched before the formats, so selfPlayer is set when paintFormatGames filters
     * by it.
     */
    private fun editModeUI(showcontinuebutton: Boolean) {
        setUIEditMode(showcontinuebutton)
        searchAndAddSelfPlayer( {
            getFormatsServer()
        })

    }

    /**
     * A null response, meaning no game id is selected, keeps the current list and only repaints. A
     * failed server call never calls back, so the screen is not repainted.
     */
    private fun getFormatsServer() {
        getGameConfigLoad({
                response ->
            response?.let {
                loadFormatInCurrenList(response)
            }
            paintFormatGames({
            })
        })
    }

    /**
     * Replaces the whole list with the saved formats, each converted against the manager's groups.
     * Formats whose ToFormatGame returns null are dropped, so the list can end up shorter than the
     * server's.
     */
    private fun loadFormatInCurrenList(it: GameGolfConfigSaved) {
        gameFormatGames.clear();

        it.formats?.forEach {
            val gameLogicNew = it.ToFormatGame(mGolfManager?.gameGolfGame?.groups)
            gameLogicNew?.let {
                gameFormatGames.add(it)
            }
        }
    }

    /**
     * The player is fetched first, then the default formats are requested.
     */
    private fun createModeUI() {
        setUICreationMode()
        searchAndAddSelfPlayer( {
            getDefaultGameFormat()
        })
    }

    private fun setUICreationMode() {
        createGame?.setVisibility(View.VISIBLE)
        editGame?.setVisibility(View.GONE)
        continueGame?.setVisibility(View.GONE)
        this.editformatmainggame.setVisibility(View.GONE)
    }

    private fun setUIEditMode(showContinueGame: Boolean) {
        this.editformatmainggame.setVisibility(View.VISIBLE)
        createGame?.setVisibility(View.GONE)
        editGame?.setVisibility(View.VISIBLE)
        if(showContinueGame) continueGame?.setVisibility(View.VISIBLE)
        else{
            continueGame?.setVisibility(View.GONE)
        }
    }

    /**
     * Opens the same selection screen as openIntentSelectFormatGames; only the request code
     * differs, and it decides whether the choice replaces index 0 or is appended.
     */
    private fun openIntentEditMainFormatGames() {
        val intent = Intent(this, GameGolfSelectFormatGamesActivity::class.java)
        startActivityForResult( intent, CREATE_OR_EDIT_MAIN_FORMAT_GAME)
    }

    private fun openIntentSelectFormatGames() {
        val intent = Intent(this, GameGolfSelectFormatGamesActivity::class.java)
        startActivityForResult( intent, CREATE_OR_EDITFORMAT_GAMES)
    }

    /**
     * The chosen format is read from the singletons, not from data; a result other than RESULT_OK
     * changes nothing.
     */
    override fun onActivityResult( requestCode: Int,  resultCode: Int,  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CREATE_OR_EDITFORMAT_GAMES) {
            if (resultCode == RESULT_OK) {
                val formatGameSelected = mGolfManager?.curretFormatGameSelected
                addFormatGame(formatGameSelected!!)
                reLoadDataAndPaintServer()
            }
        }
        if (requestCode == CREATE_OR_EDIT_MAIN_FORMAT_GAME) {
            if (resultCode == RESULT_OK) {
                replaceMainFormatGame(mGolfManager?.curretFormatGameSelected)
                reLoadDataAndPaintServer()
            }
        }
        if (requestCode == EDIT_FORMAT_GAME) {
            if (resultCode == RESULT_OK) {
                // Edited formats come from the separate edit-context singleton that
                // setupConfigGameSaved prepared.
                val formatGameEdited = GameGolfManagerEditCreateFormatGameContext.getInstance()!!.curretFormatGameSelected
                if(formatGameEdited != null){
                    replaceFormatGameEdited(formatGameEdited)
                    reLoadDataAndPaintServer()
                }
            }
        }
    }

    /**
     * In edition modes the list is saved and then reloaded from the server, and the reload runs
     * even when the save fails. Creation modes only repaint the local list. With a null
     * editionMode nothing is repainted.
     */
    private fun reLoadDataAndPaintServer() {
        if(mGolfManager?.editionMode != null) {
            if ((this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_NORMAL.toInt() ||
                        this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_SCHEDULE.toInt())) {
                //Edition mode so we need to update the information with server
                editGameInServer({ success ->
                    getFormatsServer()
                })
            } else {
                paintFormatGames({
                })
            }
        }
    }

    /**
     * Replaces the first entry whose idMatch equals the edited one; with no match the list stays
     * unchanged. Two null idMatch values compare equal, so an edit with null idMatch replaces the
     * first entry that also has none.
     */
    fun replaceFormatGameEdited(formatEdited: GameFormatGame) {
        if (gameFormatGames.size > 0) {
            for( index in 0 until gameFormatGames.size) {
                val formatG = gameFormatGames[index]
                if (formatG.idMatch == formatEdited.idMatch) {
                    gameFormatGames[index] = formatEdited
                    break
                }
            }
        }
    }

    /**
     * Only games containing selfPlayer are drawn. The first of them fills the main name text and
     * the rest become rows. Example: list [A, B, C] with the player in A and C shows A as the main
     * text and C as one row, while B is hidden. doResultPaint runs in every branch.
     */
    private fun paintFormatGames(doResultPaint: () -> Unit) {
        parentFormatGames?.removeAllViews()
        if(gameFormatGames.size > 0) {
            parentAddedFormatGames?.setVisibility(View.VISIBLE)
            if(selfPlayer != null) {
                val relevantGames = gameFormatGames.filter { s -> s.containsSelfPlayer(this.selfPlayer!!) }
                for(index in 0 until relevantGames.size) {
                    val formatGame = relevantGames[index]
                    if (index == 0) {
                        this.nameformatmaingame.setText(formatGame.printPaintDesc())
                    } else {
                        val formatGameView = paintFormatGame(formatGame)
                        parentFormatGames?.addView(formatGameView)
                    }
                }
            }
        }
        else{
            this.parentAddedFormatGames?.setVisibility(View.GONE)
        }
        doResultPaint()
    }

    private fun paintFormatGame(formatGame: GameFormatGame): ViewGroup {
        val inflater = getLayoutInflater()
        // Inflated without a parent, so the row takes its layout params when addView attaches it
        // to parentFormatGames.
        val gameFormatAddedView = inflater.inflate(R.layout.item_gamegolf_format_game_added, null) as LinearLayout
        val deleteFormatGame = gameFormatAddedView.findViewById<ImageView>(R.id.delete)
        val parentEditDescription = gameFormatAddedView.findViewById<ViewGroup>(R.id.parent_edit)
        val editDescription = gameFormatAddedView.findViewById<TextView>(R.id.edit_game_text)
        // Deletion waits for the positive button of the confirmation dialog; cancelling does
        // nothing.
        deleteFormatGame.setOnClickListener({
            showMessageTwoButton(getString(R.string.gamegolf_delete_format_game), R.string.dialog_ok, R.string.dialog_cancel,
                object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        this@GameGolfConfigFormatsActivity.deleteFormatGame(formatGame)
                    }

                    override fun doButtonNegative() {
                    }
                })
        })
        val desc = gameFormatAddedView.findViewById<TextView>(R.id.desc_game)
        desc.setText(formatGame.printPaintDesc())
        val layoutWithTextViews: LinearLayout? = gameFormatAddedView
        layoutWithTextViews?.let {
            colorizeViews(this, it)
        }

        // The edit link is shown and clickable only in the two edition modes; otherwise it stays
        // hidden and has no listener.
        if(mGolfManager?.editionMode != null) {
            if ((this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_NORMAL.toInt() ||
                        this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_SCHEDULE.toInt())) {
                editDescription.setVisibility(View.VISIBLE)
                parentEditDescription.setOnClickListener({
                    openEditionGame(formatGame)
                })
            }
            else{
                editDescription.setVisibility(View.GONE)
            }
        }
        else{
            editDescription.setVisibility(View.GONE)
        }

        return gameFormatAddedView
    }

    /**
     * Loads the saved configuration fresh each time, so the editor starts from the server's copy
     * rather than the local list.
     */
    private fun openEditionGame(formatGame: GameFormatGame) {
        if(mGolfManager?.editionMode != null) {
            if ((this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_NORMAL.toInt() ||
                        this@GameGolfConfigFormatsActivity.mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_SCHEDULE.toInt())) {
                getGameConfigLoad({ response ->
                    setupConfigGameSaved(response, formatGame)
                })
            }
        }
    }

    /**
     * Does nothing, and never calls doResult, when the repository or manager is null. Without a
     * selected game id it calls doResult(null) at once without a request. On a server failure it
     * shows the message as a toast and skips doResult.
     */
    private fun getGameConfigLoad(doResult: (gameConfigResponse: GameGolfConfigSaved?) -> Unit) {
        if (miClubGamegolfRepository != null && mGolfManager != null) {
            val idGameSelected = mGolfManager?.idGameSelectedEditionMode
            if (idGameSelected != null) {
                showLoading(true)
                miClubGamegolfRepository?.getConfigGameSaved(idGameSelected, object : ResultCallBack<KTServerResponse<GameGolfConfigSaved>> {
                    override fun onResult(value: KTServerResponse<GameGolfConfigSaved>) {
                        showLoading(false)
                        if (value.success) {
                            doResult(value.response!!)
                        }
                        else{
                            value.message?.let {
                                showMessageToastLong(this@GameGolfConfigFormatsActivity, it)
                            }
                        }
                    }
                })
            }
            else{
                doResult(null);
            }
        }
    }

    /**
     * Rebuilds the separate edit-context singleton from the server configuration so a format
     * screen can edit one format. The course and self player are set before initGameGolf. Groups
     * are added before the format is converted, because ToFormatGame receives the edit context's
     * groups. Any exception is logged and shown as a toast, and no screen opens.
     */
    private fun setupConfigGameSaved(response: GameGolfConfigSaved?, formatGame: GameFormatGame) {
        response?.let {
            try {
                val editingFormatManager = GameGolfManagerEditCreateFormatGameContext.getInstance()!!
                editingFormatManager.initGame(true)
                if (editingFormatManager.gameGolfGame != null) {
                    //set information to Logic
                    // CourseDetails,
                    //    Player self,
                    // Date gamegolf
                    editingFormatManager.gameGolfGame?.gameCourse = response.gameGolf
                    editingFormatManager.selfPlayer = selfPlayer?.ToPlayerFromGameServerTeeBox(null)

                    editingFormatManager.gameGolfGame?.initGameGolf()

                    // The saved id and date are also written onto the main manager's game, not
                    // only the edit context.
                    mGolfManager?.gameGolfGame?.idServer = response.id
                    mGolfManager?.gameGolfGame?.dateGame = response.date

                    // The server gives the tee by id, but the game selects it by position, so the
                    // tee box list is scanned for the index whose id matches; with no match no tee
                    // is set.
                    if (response.idTeeGolf != null && editingFormatManager.gameGolfGame?.gameCourse?.teeBox != null) {
                        for (index in 0 until editingFormatManager.gameGolfGame?.gameCourse?.teeBox!!.size) {
                            if (editingFormatManager.gameGolfGame?.gameCourse?.teeBox!![index].id == response.idTeeGolf) {
                                editingFormatManager.gameGolfGame?.setTeeBoxSelection(index)
                                break
                            }
                        }
                    }

                    response.groups?.forEach {
                        editingFormatManager.addGroupFromGameServer(it.ToGroupLogic(editingFormatManager.gameGolfGame!!, this.selfPlayer))
                    }

                    // A format is opened only when both its base format id and idMatch equal those
                    // of a saved server format; formats without idMatch never open an editor.
                    if (formatGame.idMatch != null) {
                        if (mGolfManager?.idGameSelectedEditionMode != null && response?.formats != null) {
                            response?.formats?.forEach {
                                if (formatGame.baseFormatGameSelected?.id == it.id && formatGame.idMatch == it.idMatch) {
                                    val gameLogicNew = it.ToFormatGame(editingFormatManager?.gameGolfGame?.groups)
                                    gameLogicNew?.let {
                                        gameLogicNew.ToEditioLogic(this.selfPlayer)
                                        editingFormatManager.curretFormatGameSelected = gameLogicNew
                                        startScreenFormat(editingFormatManager.curretFormatGameSelected?.baseFormatGameSelected?.type)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("GAME club error", e.toString())
                showMessageToastLong(this@GameGolfConfigFormatsActivity, e.localizedMessage ?: e.toString())
            }
        }
    }

    /**
     * Picks the editor by type, ignoring case: "individual" and "grupal" share the select-players
     * screen. A null or unlisted type opens nothing. Every screen gets the same two extras and the
     * EDIT_FORMAT_GAME request code.
     */
    private fun startScreenFormat(typeGameFormat: String?) {
        if(typeGameFormat.equals("individual", true) || typeGameFormat.equals("grupal", true)){
            val intent = Intent(this, GameGolfSelectPlayersFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
        else if(typeGameFormat.equals("individual_versus", true)){
            //versusplayers
            val intent = Intent(this, GameGolfVsPlayersFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
        else if(typeGameFormat.equals("sub_grupal", true)){
            val intent = Intent(this, GameGolfSubGroupsFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
        else if(typeGameFormat.equals("pair_versus", true)){
            val intent = Intent(this, GameGolfVsPairPlayersFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
        else if(typeGameFormat.equals("robin", true)){
            //robin
            val intent = Intent(this, GameGolfRobinFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
        else if(typeGameFormat.equals("stableford", true)){
            val intent = Intent(this, GameGolfStablefordFormatGameActivity::class.java)
            intent.putExtra("useCreationFromResults", true)
            intent.putExtra("confirmButton", getString(R.string.gamegolf_edit_game))
            startActivityForResult(intent, EDIT_FORMAT_GAME)
        }
    }

    /**
     * Removes the first entry equal to formatGame, then saves and reloads. In creation modes
     * editGameInServer reports success at once, so only the local list is repainted.
     */
    internal fun deleteFormatGame(formatGame: GameFormatGame) {
        if(gameFormatGames.size > 0) {
            gameFormatGames.remove(formatGame)
            editGameInServer( { success ->
                getFormatsServer()
            })
        }
    }

    /**
     * Sends the manager's game. On success it returns the launching intent with the new id under
     * "IDGame" and closes. On failure the server message is shown in a dialog and the screen stays
     * open.
     */
    private fun createGameInServer() {
        if (miClubGamegolfRepository != null) {
            showLoading(true)
            miClubGamegolfRepository?.createGame(mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<GameGolf>> {
                override fun onResult(value: KTServerResponse<GameGolf>) {
                    showLoading(false)
                    if(value.success){
                        val returnedIntent = intent
                        returnedIntent.putExtra("IDGame", value.response?.id)
                        setResult(RESULT_OK, returnedIntent)
                        finish()
                    }
                    else{
                        showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                            override fun doButtonPositive() {
                            }

                            override fun doButtonNegative() {
                            }
                        }, false)
                    }
                }
            })
        }
    }

    /**
     * Creation modes report success at once without a request. A null editionMode, or a missing
     * repository or game id in an edition mode, means the callback is never called. A failed save
     * shows the message and still calls back with false.
     */
    private fun editGameInServer(editionFinished: (success: Boolean) -> Unit) {
        if(mGolfManager?.editionMode != null){
            if (!(mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_NORMAL.toInt() ||
                        mGolfManager?.editionMode?.toInt() == GameGolfConfigType.EDITION_SCHEDULE.toInt())) {
                editionFinished(true)
                return
            }

            mGolfManager?.gameGolfGame?.gameFormatGames = gameFormatGames

            if (miClubGamegolfRepository != null && mGolfManager?.idGameSelectedEditionMode != null) {
                showLoading(true)

                miClubGamegolfRepository?.editGame(mGolfManager?.idGameSelectedEditionMode!!, mGolfManager?.gameGolfGame!!, object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        showLoading(false)
                        if(!value.success){
                            showMessageOneButton(value.message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {
                                }

                                override fun doButtonNegative() {
                                }
                            }, false)
                        }
                        editionFinished(value.success)
                    }
                })
            }
        }
    }

    internal fun finishAndReturnOk() {
        // Reuses the intent that started this screen as the result data.
        val returnedIntent = intent
        setResult(RESULT_OK, returnedIntent)
        finish()
    }

    /**
     * Only on success are the defaults applied; a failure just hides the loading view.
     */
    private fun getDefaultGameFormat() {
        if (miClubGamegolfRepository != null) {
            showLoading(true)
            miClubGamegolfRepository?.getDefaultGameFormat(object : ResultCallBack<KTServerResponse<List<GameGolfFormatServerGame>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfFormatServerGame>>) {
                    showLoading(false)
                    if(value.success){
                        addGameFormatInLogic(value.response)
                    }
                }
            })
        }
    }

    /**
     * The first server format replaces the main entry and the rest are appended. Example: list [A,
     * B] and server [X, Y, Z] give [X, B] and then [X, B, Y, Z]; an empty list gives [X, Y, Z].
     * Null conversions are skipped by replaceMainFormatGame and addFormatGame.
     */
    private fun addGameFormatInLogic(response: List<GameGolfFormatServerGame>?) {
        if (response != null && response!!.isNotEmpty()) {
            for( index in 0 until response.size) {
                val formatGameServer = response[index]

                if(index == 0) // first is the format game main
                {
                    replaceMainFormatGame(formatGameServer.ToFormatGame(mGolfManager?.gameGolfGame?.groups))
                }
                else{
                    addFormatGame(formatGameServer.ToFormatGame(mGolfManager?.gameGolfGame?.groups))
                }
            }

            // In creation modes this reports success without a request; getFormatsServer then
            // finds no game id and just repaints.
            editGameInServer({ success ->
                getFormatsServer()
            })
        }
    }

    /**
     * A failed lookup keeps the previous selfPlayer, and doResult runs either way. When the
     * repository is null, doResult never runs.
     */
    private fun searchAndAddSelfPlayer(doResult: () -> Unit) {
        miClubGamegolfRepository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(models: KTServerResponse<GameGolfPlayer>) {
                if (models.success) {
                    selfPlayer = models.response
                }
                doResult()
            }
        })
    }

    /**
     * A null format is ignored.
     */
    fun addFormatGame(formatGame: GameFormatGame?) {
        formatGame?.let {
            gameFormatGames.add(it)
        }
    }
    /**
     * On an empty list the format is simply inserted; otherwise the old entry at index 0 is
     * dropped first, so the size stays the same. A null format leaves the list unchanged.
     */
    fun replaceMainFormatGame(formatGame: GameFormatGame?) {
        formatGame?.let {
            if(gameFormatGames.size > 0) {
                gameFormatGames.removeAt(0)
            }
            gameFormatGames.add(0, it)
        }
    }
}
