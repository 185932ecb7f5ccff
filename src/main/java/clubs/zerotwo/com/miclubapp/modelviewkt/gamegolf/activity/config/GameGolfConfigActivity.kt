/*
 * Builds or edits one golf game held in the shared GameGolfManagerCreateGameContext singleton,
 * which owns the game, its groups and the group being edited; this activity changes that state and
 * repaints from it. Start-up first fetches the user's own player record. Creation then adds a
 * first group with that player, while edition loads the saved game and rebuilds it in the manager.
 * Each selector changes the game, passes the change to groups or players through the manager, then
 * calls saveEdition and repaints. Group changes recalculate handicaps on the server before saving,
 * and going to formats also checks the players against the chosen date.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfConfigManualGroupAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPlayerHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigSaved
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfFinishGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext.GameGolfConfigType
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfMyGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfNewPlayerDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

/**
 * Step 2 of a game: date (scheduled games), tee box, holes, first hole and the groups of
 * players. In creation it goes on to the formats step and hands its result (RESULT_OK with
 * "IDGame") back; in edition (a game being played, a scheduled game or a tournament game) it loads
 * the saved game, saves the changes, lets the user enter the scores of another group and finish the
 * game (RESULT_OK with "resultIsFinishGame").
 */
class GameGolfConfigActivity : KTClubesActivity() {

    /**
     * A RESULT_OK from formats ends this activity and forwards that result. Any return from group
     * scores reloads the saved game.
     */
    private val OPEN_FORMATS = 991
    private val OPEN_GROUP_SCORES = 992

    private lateinit var dateCard: View
    private lateinit var dateText: TextView
    private lateinit var teeBoxText: TextView
    private lateinit var holesText: TextView
    private lateinit var initialHoleText: TextView
    private lateinit var groupsParent: ViewGroup
    private lateinit var continueFormats: TextView
    private lateinit var continueGame: TextView
    private lateinit var finishGame: View
    private lateinit var finishText: TextView

    /**
     * The singleton that owns all game state. Apart from selfGamePlayer, this activity keeps none
     * of its own.
     */
    var mGolfManager: GameGolfManagerCreateGameContext? = null
    var repository: MiClubGamegolfRepository? = null
    /**
     * The user's server player record, passed to ToGroupLogic when saved groups are rebuilt.
     */
    private var selfGamePlayer: GameGolfPlayer? = null
    private var isFromConfigGroupRegisterScores = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_game_configuration)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentViews)
        loading = findViewById<ProgressBar>(R.id.loading)
        dateCard = findViewById(R.id.card_date_parent)
        dateText = findViewById(R.id.date_text)
        teeBoxText = findViewById(R.id.tee_box_text)
        holesText = findViewById(R.id.holes_text)
        initialHoleText = findViewById(R.id.initial_hole_text)
        groupsParent = findViewById(R.id.game_groups_parent)
        continueFormats = findViewById(R.id.continue_formats)
        continueGame = findViewById(R.id.continue_game)
        finishGame = findViewById(R.id.finishGameRelative)
        finishText = findViewById(R.id.finishText)
        setupClubInfo(true, null)

        isFromConfigGroupRegisterScores = intent.getBooleanExtra("isFromConfigGroupRegisterScores", false)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)
        mGolfManager = GameGolfManagerCreateGameContext.getInstance()

        findViewById<View>(R.id.date_selector).setOnClickListener { selectDate() }
        findViewById<View>(R.id.tee_box_selector).setOnClickListener { selectTeeBox() }
        findViewById<View>(R.id.holes_selector).setOnClickListener { selectHoles() }
        findViewById<View>(R.id.initial_hole_selector).setOnClickListener { selectInitialHole() }
        findViewById<View>(R.id.add_new_group).setOnClickListener { editGroup(null) }
        findViewById<View>(R.id.players_and_groups_selector).setOnClickListener { selectMyGroup() }
        continueFormats.setOnClickListener { goToFormats() }
        continueGame.setOnClickListener { finish() }
        finishGame.setOnClickListener { validateFinishGame() }

        // In edition, continueGame only closes the screen, since changes are already saved. Finish
        // appears only for EDITION_NORMAL and the date card only for EDITION_SCHEDULE.
        if (isEditionMode()) {
            continueGame.visibility = View.VISIBLE
            finishGame.visibility = if (mGolfManager?.editionMode == GameGolfConfigType.EDITION_NORMAL) View.VISIBLE else View.GONE
            dateCard.visibility = if (mGolfManager?.editionMode == GameGolfConfigType.EDITION_SCHEDULE) View.VISIBLE else View.GONE
            // Runs after the player fetch, so selfGamePlayer is set when saved groups are rebuilt.
            searchSelfPlayer { loadSavedGame() }
        } else {
            continueGame.visibility = View.GONE
            finishGame.visibility = View.GONE
            // In creation the date card is shown only for CREATION_SCHEDULE.
            dateCard.visibility = if (mGolfManager?.editionMode == GameGolfConfigType.CREATION_SCHEDULE) View.VISIBLE else View.GONE
            // The self player must be known before addSelfPlayerGroup can put it into the first
            // group.
            searchSelfPlayer {
                addSelfPlayerGroup()
                paintConfig()
            }
        }
    }

    private fun isEditionMode(): Boolean {
        val mode = mGolfManager?.editionMode
        // Only these three modes are edition; any other mode, null included, is treated as
        // creation.
        return mode == GameGolfConfigType.EDITION_NORMAL || mode == GameGolfConfigType.EDITION_SCHEDULE || mode == GameGolfConfigType.EDITION_TOURNAMENT
    }

    private fun searchSelfPlayer(doResult: () -> Unit) {
        showLoading(true)
        repository?.getPlayer(object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                // Assigned even when the request failed, so it may be null.
                selfGamePlayer = value.response
                // Set only when the manager has none, so a self player kept from an earlier screen
                // is left as it is.
                if (mGolfManager?.selfPlayer == null) {
                    mGolfManager?.selfPlayer = value.response?.ToPlayer(true)
                }
                // Continues whether or not the player was found.
                doResult()
            }
        })
    }

    /**
     * A new game starts with a first group holding the user.
     */
    private fun addSelfPlayerGroup() {
        val manager = mGolfManager ?: return
        val me = manager.selfPlayer ?: return
        // Only when the game has no groups and createSelfPlayer is set. Clearing the flag below
        // stops a second self group being added.
        if (!manager.hasGroupsInGame() && manager.createSelfPlayer) {
            // The same sequence confirmGroup uses: clear the group being edited, build a fresh
            // edit list, add players, copy them into the group, then add the group to the game.
            manager.currentGroupToEdit = null
            manager.generateListCurrentGroupToEdit()
            manager.addPlayer(me)
            manager.copyDataCurrentUsersGroupToEditInGroup()
            manager.addGroupToGame(getString(R.string.golfsp_group))
            manager.createSelfPlayer = false
        }
    }

    private fun loadSavedGame() {
        // Without a game id nothing is loaded.
        val idGame = mGolfManager?.idGameSelectedEditionMode ?: return
        showLoading(true)
        repository?.getConfigGameSaved(idGame, object : ResultCallBack<KTServerResponse<GameGolfConfigSaved>> {
            override fun onResult(value: KTServerResponse<GameGolfConfigSaved>) {
                showLoading(false)
                val saved = value.response
                if (value.success && saved != null) {
                    setupSavedGame(saved)
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun setupSavedGame(saved: GameGolfConfigSaved) {
        val manager = mGolfManager ?: return
        // Falls back to the manager's id when the saved game has none. The game is read only after
        // initEditMode.
        manager.initEditMode(saved.id ?: manager.idGameSelectedEditionMode, manager.editionMode)
        val game = manager.gameGolfGame ?: return
        game.idServer = saved.id
        game.gameCourse = saved.gameGolf
        // The course is set before initGameGolf; date, tee box, holes and initial hole are applied
        // after it.
        game.initGameGolf()
        game.dateGame = saved.date
        // The tee box is matched by id. A result of -1, or a null list, leaves the selection
        // untouched.
        saved.gameGolf?.teeBox?.indexOfFirst { it.id == saved.idTeeGolf }?.let { index ->
            if (index >= 0) game.setTeeBoxSelection(index)
        }
        saved.holes?.let {
            game.holesSelected = it
            game.setServerHolesselection(it)
        }
        // initHole is text: "10" selects hole 10, while a non-numeric value is skipped.
        saved.initHole?.toIntOrNull()?.let { game.changeInitialHoleSelected(it) }
        // Groups are rebuilt before formats because ToFormatGame reads game.groups; formats it
        // returns as null are dropped.
        saved.groups?.forEach { manager.addGroupFromGameServer(it.ToGroupLogic(game, selfGamePlayer)) }
        saved.formats?.forEach { format -> format.ToFormatGame(game.groups)?.let { game.gameFormatGames.add(it) } }
        paintConfig()
    }

    private fun paintConfig() {
        val game = mGolfManager?.gameGolfGame ?: return
        dateText.text = game.dateGame ?: getString(R.string.golfsp_select_date)
        teeBoxText.text = game.teeBoxSelected?.name ?: getString(R.string.golfsp_select_tee_box)
        // holesSelecteText is preferred. When it is empty, holesSelected is shown, or "" if that
        // is null.
        holesText.text = if (game.holesSelecteText.isNotEmpty()) game.holesSelecteText else (game.holesSelected ?: "")
        initialHoleText.text = game.initialHoleSelected.toString()
        paintGroups()
    }

    private fun paintGroups() {
        // The group cards are rebuilt from scratch on every call.
        groupsParent.removeAllViews()
        val groups = mGolfManager?.gameGolfGame?.groups ?: return
        for (group in groups) {
            val view = layoutInflater.inflate(R.layout.item_gamegolf_config_group_cell, groupsParent, false)
            view.findViewById<TextView>(R.id.name).text = group.nameGroup
            // A player with handicap 12 on tee box "Blue" reads "Player (HCP 12 - Blue)"; without
            // a tee box it reads "Player (HCP 12)".
            view.findViewById<TextView>(R.id.players).text = group.players.filterNotNull().joinToString("\n") {
                it.name + " (HCP " + it.handicap + (it.teeBox?.name?.let { tee -> " - $tee" } ?: "") + ")"
            }
            view.findViewById<TextView>(R.id.hole).text = getString(R.string.golfsp_initial_hole_group, group.initHole.toString())
            group.colorGroup?.let { color ->
                try {
                    // A colour parseColor cannot read leaves the card's default background.
                    view.setBackgroundColor(android.graphics.Color.parseColor(color.bgColor))
                } catch (e: Exception) {
                }
            }
            view.setOnClickListener { onGroupClick(group) }
            view.findViewById<View>(R.id.delete).setOnClickListener { deleteGroup(group) }
            groupsParent.addView(view)
        }
    }

    /**
     * In a game being played a group opens the holes table to enter its scores; otherwise it is
     * edited.
     */
    private fun onGroupClick(group: GameGolfGroup) {
        if (mGolfManager?.editionMode == GameGolfConfigType.EDITION_NORMAL && !group.idGroupServer.isNullOrEmpty()) {
            val intent = Intent(this, GameGolfHolesTableActivity::class.java)
            intent.putExtra("isFromConfigGroupRegisterScores", true)
            intent.putExtra("idGroupConfigRegisterScores", group.idGroupServer)
            startActivityForResult(intent, OPEN_GROUP_SCORES)
        } else {
            editGroup(group)
        }
    }

    private fun deleteGroup(group: GameGolfGroup) {
        val manager = mGolfManager ?: return
        // A group that a format uses cannot be deleted.
        if (manager.validateGroupIsInFormatsGame(group)) {
            showMessageOneButton(getString(R.string.golfsp_group_in_format), R.string.dialog_ok)
            return
        }
        manager.deleteGroupFromGame(group)
        // The deletion is saved in edition, then the cards are repainted.
        saveEdition { paintGroups() }
    }

    private fun selectDate() {
        showTimePickerDialog { year, month, day ->
            val date = getStringDateFormat(year, month, day)
            showLoading(true)
            repository?.validateDateConfigGame(date, object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (value.success) {
                        mGolfManager?.gameGolfGame?.dateGame = date
                        paintConfig()
                    } else {
                        showDialogResponse(value.message)
                    }
                }
            })
        }
    }

    private fun selectTeeBox() {
        val game = mGolfManager?.gameGolfGame ?: return
        val teeBoxes = game.gameCourse?.teeBox ?: return
        val names = teeBoxes.map { it.name ?: "" }.toTypedArray()
        // indexOf gives -1 when no tee box is selected, hence the guard on posSelected.
        showListChoiceDialog(names, teeBoxes.indexOf(game.teeBoxSelected), getString(R.string.golfsp_select_tee_box), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                if (posSelected < 0) return
                game.setTeeBoxSelection(posSelected)
                // A new tee box is passed to every player and to the groups' initial holes before
                // saving.
                mGolfManager?.changeTeeBoxSelectedInAllPlayers()
                mGolfManager?.changeInitialHoleInGroups()
                saveEdition { paintConfig() }
            }

            override fun onCancel() {}
        })
    }

    private fun selectHoles() {
        val game = mGolfManager?.gameGolfGame ?: return
        // The hole options belong to the selected tee box; without one no dialog opens.
        val holesConfig = game.teeBoxSelected?.holesConfig ?: return
        showListChoiceDialog(holesConfig.toTypedArray(), holesConfig.indexOf(game.holesSelected), getString(R.string.golfsp_select_holes), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                if (posSelected < 0) return
                game.setTeeBoxHolesSelection(posSelected)
                mGolfManager?.changeInitialHoleInGroups()
                saveEdition { paintConfig() }
            }

            override fun onCancel() {}
        })
    }

    private fun selectInitialHole() {
        val game = mGolfManager?.gameGolfGame ?: return
        val options = game.createOptionsHole()?.filterNotNull()?.toTypedArray() ?: return
        // The current hole is found by its text among the options, and the chosen text is turned
        // back into a number.
        showListChoiceDialog(options, options.indexOf(game.initialHoleSelected.toString()), getString(R.string.golfsp_select_initial_hole), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                if (posSelected < 0) return
                game.changeInitialHoleSelected(options[posSelected].toInt())
                mGolfManager?.changeInitialHoleInGroups()
                saveEdition { paintConfig() }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Picks the players of a group (a new one when group is null) among the user's favourite and
     * recent players, or a new external player.
     */
    private fun editGroup(group: GameGolfGroup?) {
        val manager = mGolfManager ?: return
        // A null group means a new one; isInEditModeGroup later tells confirmGroup whether to add
        // a group.
        manager.currentGroupToEdit = group
        manager.isInEditModeGroup = group != null
        manager.generateListCurrentGroupToEdit()
        showLoading(true)
        repository?.findPlayers("", object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                showLoading(false)
                // Players are de-duplicated by id. The current group comes first, then the user if
                // absent here and not found by findPlayerInGroup, then server players not yet
                // listed. Group [me, X] with server [X, Y] gives [me, X, Y].
                val players = mutableListOf<GamePlayer>()
                manager.currentPlayersGroupToEdit?.let { players.addAll(it) }
                manager.selfPlayer?.let { me -> if (players.none { it.id == me.id } && !manager.findPlayerInGroup(me)) players.add(me) }
                value.response?.forEach { server ->
                    if (players.none { it.id == server.id }) players.add(server.ToPlayer())
                }
                showGroupPlayersDialog(players)
            }
        })
    }

    private fun showGroupPlayersDialog(players: MutableList<GamePlayer>) {
        val manager = mGolfManager ?: return
        // Row 0 is the create-player entry and the players follow it.
        val data = mutableListOf<Any>(getString(R.string.golfsp_create_player))
        data.addAll(players)
        val recycler = RecyclerView(this)
        recycler.layoutManager = LinearLayoutManager(this)
        // lateinit lets the listeners below refer to the adapter they are passed into.
        lateinit var adapter: GameGolfConfigManualGroupAdapter
        adapter = GameGolfConfigManualGroupAdapter(data, colorClub ?: "#000000", object : GameGolfPlayerHolder.OnItemListener {
            override fun onItemSelected(module: GamePlayer) {
                // A selected player is removed; when addPlayer returns false the player is not
                // added and a toast explains why.
                if (module.selected) {
                    manager.removePlayer(module)
                } else if (!manager.addPlayer(module)) {
                    showMessageToastLong(getString(R.string.golfsp_player_in_group))
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFavoriteItemSelected(module: GamePlayer) {
                val id = module.id ?: return
                // Sends the opposite of the current favourite flag. The local flag flips between
                // "S" and "N" only after the server accepts the change.
                repository?.setFavorite(id, !module.favorite.checkShowServiceField(), object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        if (value.success) {
                            module.favorite = if (module.favorite.checkShowServiceField()) "N" else "S"
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }, object : GameGolfConfigManualGroupAdapter.OnClickItemListener {
            override fun onClickCreatePlayerDialog() {
                GameGolfNewPlayerDialogFragment.newInstance(colorClub ?: "#000000", object : GameGolfNewPlayerDialogFragment.AlerttNewPlayerDialogFragmentListener {
                    override fun createPlayer(name: String, cc: String?, email: String?, handicap: String, cellphone: String, gender: String) {
                        createExternalPlayer(name, cc, email, handicap, cellphone, gender) { player ->
                            manager.addPlayer(player)
                            // Inserted at index 1, just after the create-player row, and already
                            // added to the group.
                            data.add(1, player)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }).show(fragmentManager, "NewPlayer")
            }
        })
        recycler.adapter = adapter
        AlertDialog.Builder(this)
            .setTitle(R.string.golfsp_group_players)
            .setView(recycler)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> confirmGroup() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> manager.currentGroupToEdit = null }
            .show()
    }

    private fun createExternalPlayer(name: String, cc: String?, email: String?, handicap: String, cellphone: String, gender: String, doResult: (GamePlayer) -> Unit) {
        showLoading(true)
        // A non-numeric handicap is sent as 0: "18" is sent as 18, "abc" as 0.
        repository?.createPlayer(name, cc, email, handicap.toIntOrNull() ?: 0, cellphone, gender, object : ResultCallBack<KTServerResponse<GameGolfPlayer>> {
            override fun onResult(value: KTServerResponse<GameGolfPlayer>) {
                showLoading(false)
                val player = value.response
                if (value.success && player != null) {
                    doResult(player.ToPlayer())
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    private fun confirmGroup() {
        val manager = mGolfManager ?: return
        // An empty selection cancels the edit without changing the game.
        if (manager.currentPlayersGroupToEdit.isNullOrEmpty()) {
            manager.currentGroupToEdit = null
            return
        }
        val editing = manager.isInEditModeGroup
        // A group used by a format cannot have its players changed.
        if (editing && manager.validateGroupEditionIsInFormatsGame()) {
            showMessageOneButton(getString(R.string.golfsp_group_in_format), R.string.dialog_ok)
            return
        }
        manager.copyDataCurrentUsersGroupToEditInGroup()
        // Only a new group is added; an edited group already received the copied players.
        if (!editing) {
            manager.addGroupToGame(getString(R.string.golfsp_group))
        }
        manager.currentGroupToEdit = null
        manager.isInEditModeGroup = false
        // Handicaps are recalculated first, then the game is saved, then the cards are repainted.
        recalculateHandicaps { saveEdition { paintGroups() } }
    }

    /**
     * Adds one of the user's saved groups as a group of the game.
     */
    private fun selectMyGroup() {
        showLoading(true)
        repository?.getGroupsUser(object : ResultCallBack<KTServerResponse<List<GameGolfMyGroup>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfMyGroup>>) {
                showLoading(false)
                val groups = value.response
                if (!value.success || groups.isNullOrEmpty()) {
                    showDialogResponse(value.message ?: getString(R.string.golfsp_no_groups))
                    return
                }
                // -1 starts the dialog with nothing preselected.
                showListChoiceDialog(groups.map { it.name ?: "" }.toTypedArray(), -1, getString(R.string.golfsp_my_groups), object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        if (posSelected >= 0) addMyGroup(groups[posSelected])
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    private fun addMyGroup(myGroup: GameGolfMyGroup) {
        val manager = mGolfManager ?: return
        // The saved group's players are loaded into a fresh edit list and confirmed as a new
        // group.
        manager.cleanFromMyGroups()
        manager.myGroupFromMyGroupsSelected = myGroup
        manager.currentGroupToEdit = null
        manager.isInEditModeGroup = false
        manager.generateListCurrentGroupToEdit()
        myGroup.players?.forEach { manager.addPlayer(it.ToPlayer()) }
        confirmGroup()
    }

    private fun recalculateHandicaps(doResult: () -> Unit) {
        val manager = mGolfManager ?: return
        val game = manager.gameGolfGame ?: return
        val json = manager.getJsonFromGameConfigured()
        // An empty configuration skips the server and continues at once.
        if (json.isEmpty()) {
            doResult()
            return
        }
        showLoading(true)
        repository?.recalculateHandicapPlayers(game, json, object : ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayerHandicap>>) {
                showLoading(false)
                if (value.success) {
                    // On failure the handicaps stay as they were, but the flow still continues.
                    manager.setNewHandicapsPlayersInAllGroups(value.response)
                }
                doResult()
            }
        })
    }

    /**
     * In edition every change is saved on the server at once; in creation the game is saved by
     * the formats step.
     */
    private fun saveEdition(doResult: () -> Unit) {
        val manager = mGolfManager ?: return
        val idGame = manager.idGameSelectedEditionMode
        val game = manager.gameGolfGame
        // Also skipped when the game id or the game is missing.
        if (!isEditionMode() || idGame == null || game == null) {
            doResult()
            return
        }
        showLoading(true)
        repository?.editGame(idGame, game, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (!value.success) {
                    showDialogResponse(value.message)
                }
                // Continues after a failed save too, so the change stays local and is still
                // repainted.
                doResult()
            }
        })
    }

    private fun goToFormats() {
        val manager = mGolfManager ?: return
        val game = manager.gameGolfGame ?: return
        // Formats need at least one group, and a scheduled creation also needs a date.
        if (!manager.hasGroupsInGame()) {
            showMessageOneButton(getString(R.string.golfsp_must_add_group), R.string.dialog_ok)
            return
        }
        if (manager.editionMode == GameGolfConfigType.CREATION_SCHEDULE && game.dateGame == null) {
            showMessageOneButton(getString(R.string.golfsp_select_date), R.string.dialog_ok)
            return
        }
        recalculateHandicaps {
            val date = game.dateGame
            // Only dated games check that all players are free on that date before the formats
            // open.
            if (date != null) {
                showLoading(true)
                manager.validatePlayersInGameDate(manager.idGameSelectedEditionMode, repository, game.getPlayersInAllGroups(), date) { valid, message ->
                    showLoading(false)
                    if (valid) openFormats() else showDialogResponse(message)
                }
            } else {
                openFormats()
            }
        }
    }

    private fun openFormats() {
        // In edition the game is saved before the formats step opens.
        saveEdition {
            startActivityForResult(Intent(this, GameGolfConfigFormatsActivity::class.java), OPEN_FORMATS)
        }
    }

    private fun validateFinishGame() {
        val idGame = mGolfManager?.idGameSelectedEditionMode ?: return
        showLoading(true)
        repository?.validateFinishGame(idGame, object : ResultCallBack<KTServerResponse<GameGolfFinishGame>> {
            override fun onResult(value: KTServerResponse<GameGolfFinishGame>) {
                showLoading(false)
                val finishInfo = value.response
                // Finishing needs a successful response whose allowFinish flag passes
                // checkShowServiceField. The shown message prefers the finish info's own message.
                if (!value.success || finishInfo == null || !finishInfo.allowFinish.checkShowServiceField()) {
                    showDialogResponse(finishInfo?.message ?: value.message)
                    return
                }
                showMessageTwoButton(finishInfo.message ?: getString(R.string.gamegolf_finish_game), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                    override fun doButtonPositive() {
                        finishGameInServer(idGame)
                    }

                    override fun doButtonNegative() {}
                })
            }
        })
    }

    private fun finishGameInServer(idGame: String) {
        showLoading(true)
        repository?.setFinishGame(idGame, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // The launching intent is reused as the result and carries resultIsFinishGame.
                    val result = intent
                    result.putExtra("resultIsFinishGame", true)
                    setResult(RESULT_OK, result)
                    finish()
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_FORMATS && resultCode == RESULT_OK) {
            // Forwards the formats result, or this activity's own intent when that result has no
            // data.
            setResult(RESULT_OK, data ?: intent)
            finish()
        }
        // Any result code from the scores screen reloads the saved game in edition modes.
        if (requestCode == OPEN_GROUP_SCORES) {
            loadSavedGameIfEdition()
        }
    }

    private fun loadSavedGameIfEdition() {
        if (isEditionMode()) loadSavedGame()
    }
}
