/*
 * Holds the state of a golf game being created or edited in one shared instance, kept across
 * screens until a caller resets it. A flow starts with one of the init methods, which replace the
 * game with a new one and record the flow mode. Players are then gathered into a working list, a
 * random-groups list or an imported-group list, and are turned into groups that are appended to
 * the game. Each player gets a default tee box when added, and handicaps come back from JSON
 * arrays built from the players and are written back onto the groups. Validation helpers check
 * whether a group's players appear in the game's formats, and the date check for players is passed
 * to the repository, which answers through a callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.playersJsonServer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The constructor is protected, so code outside the class and its subclasses gets the object
 * through getInstance.
 */
open class GameGolfManagerCreateGameContext {

    // MARK: - Properties
    var gameGolfGame: GameGolfGame? = null
    /**
     * The group being built or edited. addGroupToGame appends this same object to the game, so
     * later changes to it also show in the game's groups until it is replaced.
     */
    var currentGroupToEdit: GameGolfGroup? = null
    /**
     * Working copy of the edited group's players. While it is null, addLogicPlayer and the removal
     * methods do nothing. initGame sets it to an empty list so that adds take effect.
     */
    var currentPlayersGroupToEdit: MutableList<GamePlayer>? = null
    /**
     * The custom setter only stores the value and adds no behaviour.
     */
    var gameGolfClubSelectedConfig: GameGolfClub? = null
        set(value) {
            field = value
        }
    var selfPlayer: GamePlayer? = null
        set(value) {
            field = value
        }
    /**
     * Reset to false by initGame.
     */
    var createSelfPlayer = false
    var gameGolfClubDetail: GameGolfClub? = null
    var curretFormatGameSelected: GameFormatGame? = null
    var title: String? = null
        private set

    // Variable que almacena el tipo de flujo acorde al tipo de acción realizada
    var editionMode = GameGolfConfigType.CREATION_NORMAL

    var isInEditModeGroup = false
    //Grupos generados de forma random
    var usersRandomGroups: MutableList<GamePlayer>? = null
    //Grupos generados
    var randomOrMyGroups: MutableList<GameGolfGroup>? = null
    //El grupo seleccionado para importar por el listado de importar grupos
    var myGroupFromMyGroupsSelected: GameGolfMyGroup? = null
    //Los players obtenidos en el request de un grupo seleccionado
    var usersFromMyGroup: MutableList<GamePlayer>? = null

    /**
     * Set only by initEditMode. initGame does not clear it, so it keeps its value when a later
     * creation flow starts.
     */
    var idGameSelectedEditionMode: String? = null

    // MARK: - Singleton
    companion object {
        private var instance: GameGolfManagerCreateGameContext? = null

        /**
         * The first call creates the instance and later calls return that same object, so all
         * state below is shared by every caller.
         */
        fun getInstance(): GameGolfManagerCreateGameContext {
            if (instance == null) {
                instance = GameGolfManagerCreateGameContext()
            }
            return instance!!
        }
    }

    // MARK: - Initialization
    protected constructor()
    /**
     * Enumeración para maobear el tipo de juego a crear
     * 0: creación de juego normal
     * 1: programar juego desde juegos programados
     * 2: editar juego existente desde juegos existentes
     * 3: editar juego programado desde juegos programados
     * 4: editar juego de tiupo torneo
     */
    enum class GameGolfConfigType(private val value: Int) {
        // Each constant's number matches the table in the KDoc above, from 0 to 4.
        CREATION_NORMAL(0),
        CREATION_SCHEDULE(1),
        EDITION_NORMAL(2),
        EDITION_SCHEDULE(3),
        EDITION_TOURNAMENT(4);

        fun toInt(): Int {
            return value
        }
        // Compares the stored number with an Int, and null gives false. For example,
        // EDITION_NORMAL.equalsIgnoreCase(2) is true and EDITION_NORMAL.equalsIgnoreCase(null) is
        // false.
        fun equalsIgnoreCase(value: Int?): Boolean {
            return value != null && this.value == value
        }
    }

    /**
     * Resets only the game-building state. selfPlayer, editionMode, idGameSelectedEditionMode and
     * the random and imported lists are left as they are.
     */
    fun initGame() {
        this.gameGolfGame = GameGolfGame()
        this.currentGroupToEdit = null
        this.currentPlayersGroupToEdit = mutableListOf()

        this.gameGolfClubSelectedConfig = null
        this.gameGolfClubDetail = null
        this.createSelfPlayer = false
        this.curretFormatGameSelected = null
    }

    fun initCreateGameContext() {
        initGame()
        editionMode = GameGolfConfigType.CREATION_NORMAL
    }

    fun initCreateScheduleGameContext() {
        initGame()
        editionMode = GameGolfConfigType.CREATION_SCHEDULE
    }

    /**
     * initGame does not touch the id or the mode, so the values set here survive the reset.
     */
    fun initEditMode(idGame: String?,peditionMode: GameGolfConfigType) {
        initGame()
        idGameSelectedEditionMode = idGame
        editionMode = peditionMode
    }

    // MARK: - Players Management
    fun addPlayer(module: GamePlayer): Boolean {
        // The duplicate check is made against the players already in the game's groups, not
        // against the working list. The method returns true even when the working list is null and
        // nothing is stored.
        if (!findPlayerInGroup(module)) {            
            // Asigna el tee default acorde al gender del jugador
            module.teeBox = getTeeBoxForPlayerGender(module)

            // Guarda en arreglo lógico el player
            addLogicPlayer(module)

            return true
        }

        return false
    }
    /**
     * A player whose gender matches selfPlayer, or whose gender is null or empty, gets the game's
     * selected tee box. Any other player gets the first tee box for their own gender. For example,
     * if selfPlayer is "M" and the player is "F", the tee comes from getFirstTeeBoxForGender("F").
     * If selfPlayer is null, a player with a gender takes the else branch. The method returns null
     * when there is no game or no matching tee.
     */
    private fun getTeeBoxForPlayerGender(player: GamePlayer): GamePlayerTeeBox? {
        if (gameGolfGame != null) {
            if (selfPlayer?.gender == player.gender ||
                player.gender.isNullOrEmpty()
            ) {
                val gameTeeBoxSelect = gameGolfGame?.teeBoxSelected

                if (gameTeeBoxSelect != null) {
                    // Builds a new GamePlayerTeeBox from the selected tee's id, name and gender
                    // rather than storing the game's tee object itself.
                    val teeBox = GamePlayerTeeBox(
                        gameTeeBoxSelect.id,
                        gameTeeBoxSelect.name,
                        gameTeeBoxSelect.gender
                    )
                    return teeBox
                }
            } else {
                //se toma el primero del mismo género del jugador
                val gameTeeBoxSelect = gameGolfGame?.getFirstTeeBoxForGender(player.gender)

                if (gameTeeBoxSelect != null) {
                    val teeBox = GamePlayerTeeBox(
                        gameTeeBoxSelect.id,
                        gameTeeBoxSelect.name,
                        gameTeeBoxSelect.gender
                    )
                    return teeBox
                }
            }
        }

       return null
    }

    /**
     * Marks the player as selected before storing it, so the UI state and the list agree.
     */
    private fun addLogicPlayer(player: GamePlayer) {
        if (currentPlayersGroupToEdit != null) {
            player.selected = true
            currentPlayersGroupToEdit?.add(player)
        }
    }

    /**
     * The stored entry is found by id, so a different object with the same id still removes it.
     * The selected flag is cleared on the argument, not on the stored entry.
     */
    fun removeLogicPlayer(module: GamePlayer) {
        if (currentPlayersGroupToEdit != null) {    
            val referencePlayer = finReferencePlayer(module)

            if (referencePlayer != null) {
                module.selected = false
                currentPlayersGroupToEdit?.remove(referencePlayer)
            }
        }
    }

    /**
     * The index must be within the working list, or get throws IndexOutOfBoundsException.
     */
    fun removeLogicPlayer(index: Int) {
        if (currentPlayersGroupToEdit != null) {
            val referencePlayer = currentPlayersGroupToEdit!!.get(index)

            if (referencePlayer != null) {
                referencePlayer.selected = false
                currentPlayersGroupToEdit?.removeAt(index)
            }
        }
    }

    /**
     * Scans the whole list without stopping. If several entries share an id, the last one wins.
     * Returns null when the list is null or no id matches.
     */
    fun finReferencePlayer(module: GamePlayer): GamePlayer? {
        if (currentPlayersGroupToEdit != null) {
            var playerReference: GamePlayer? = null

            for(player in currentPlayersGroupToEdit!!) {
                if(player != null && player.id.equals(module.id)) {
                    playerReference = player
                }
            }

            return playerReference
        }
        return null
    }

    /**
     * Returns true whenever the working list exists, even if no player with that id was removed.
     */
    fun removePlayer(module: GamePlayer): Boolean {
        if (currentPlayersGroupToEdit != null) {
            removeLogicPlayer(module)
            return true
        }
        return false
    }

    /**
     * Returns false when there is no game, so the add methods accept the player.
     */
    fun findPlayerInGroup(player: GamePlayer): Boolean {
        return if (gameGolfGame != null) {
            gameGolfGame!!.isPlayerAddedInGroup(player)
        } else {
            false
        }
    }

    // MARK: - Game Configuration
    fun addGroupToGame(nameGroup: String) {
        // The name suffix is the current group count plus one, so "Grupo" with 2 existing groups
        // becomes "Grupo 3". initialHoleSelected must be non-null, or the !! throws before the
        // group is added.
        if (gameGolfGame != null && gameGolfGame?.groups != null && currentGroupToEdit != null) {
            this.currentGroupToEdit!!.nameGroup = nameGroup + " ${gameGolfGame!!.groups!!.size + 1}"
            this.currentGroupToEdit!!.colorGroup = gameGolfGame?.getNextColorGroup()
            this.currentGroupToEdit!!.initHole = gameGolfGame!!.initialHoleSelected!!
            gameGolfGame!!.groups!!.add(currentGroupToEdit!!)
        }
    }

    /**
     * Nothing is added while the game's gameFormatGames list is null.
     */
    fun addFormatGame(formatGame: GameFormatGame?) {
        if (gameGolfGame != null && formatGame != null) {
            gameGolfGame!!.gameFormatGames?.add(formatGame)
        }
    }

    /**
     * Removal uses GameGolfGroup equality, and nothing happens if the group is absent.
     */
    fun deleteGroupFromGame(group: GameGolfGroup?) {
        if (gameGolfGame != null && gameGolfGame!!.groups != null && group != null) {
            gameGolfGame!!.groups!!.remove(group)
        }
    }

    /**
     * Appends the group unchanged. Unlike addGroupToGame, it sets no name, colour or initial hole.
     */
    fun addGroupFromGameServer(group: GameGolfGroup?) {
        if (gameGolfGame != null && gameGolfGame!!.groups != null && group != null) {
            gameGolfGame!!.groups!!.add(group)
        }
    }

    // MARK: - Random Groups Management

    fun addPlayerRandomGroupList(module: GamePlayer): Boolean {
        // Uses the same game-wide duplicate check as addPlayer. The list is created on the first
        // accepted player.
        if (!findPlayerInGroup(module) ) {
            //Inicializar arreglo de jugadores random
            if (usersRandomGroups == null) {
                usersRandomGroups = mutableListOf()
            }
            // Asigna el tee default acorde al gender del jugador
            module.teeBox = getTeeBoxForPlayerGender(module)
            //Agregar jugador a la lista
            usersRandomGroups?.add(module)
            return true
        }

        return false
    }

    /**
     * Removal uses object equality, and the method returns true whenever the list exists.
     */
    fun removePlayerRandomGroupList(module: GamePlayer): Boolean {
        if (usersRandomGroups != null) {
            usersRandomGroups?.remove(module)
            return true
        }

        return false
    }

    // MARK: - My Groups Management

    fun isPlayerInMyGroupGroupList(module: GamePlayer): Boolean {
        // Matches by id, and returns false for a null or empty list.
        var isInMyGroupGroupList = false

        if (usersFromMyGroup!= null && usersFromMyGroup!!.size > 0) {
            for (player in usersFromMyGroup!!) {
                if (player.id.equals(module.id)) {
                    isInMyGroupGroupList = true
                    break
                }
            }
        }

        return isInMyGroupGroupList
    }

    /**
     * The result of copyValues, not module, is checked for duplicates and stored in the list.
     */
    fun addPlayerMyGroupGroupList(module: GamePlayer): Boolean {
        val myPlayer = module.copyValues()

        if (!findPlayerInGroup(myPlayer)) {
            //Inicializar arreglo de jugadores mi grupo
            if (usersFromMyGroup == null) {
                usersFromMyGroup = mutableListOf()
            }
            // Asigna el tee default acorde al gender del jugador
            module.teeBox = getTeeBoxForPlayerGender(module)
            //Agregar jugador a la lista
            usersFromMyGroup?.add(myPlayer)
            return true
        }

        return false
    }

    /**
     * Removes the first entry with the same id. Returns false if the list is null or no id
     * matches.
     */
    fun removePlayerMyGroupList(module: GamePlayer): Boolean {
        if (usersFromMyGroup != null) {

            var playerFind: GamePlayer? = null

            for (player in usersFromMyGroup!!) {
                if (player.id.equals(module.id)) {
                    playerFind = player
                    break
                }
            }

            if (playerFind != null) {
                usersFromMyGroup?.remove(playerFind)
                return true
            }
        }

        return false
    }

    /**
     * Clears the lists in place, so they stay non-null but empty.
     */
    fun cleanFromMyGroups() {
        usersFromMyGroup?.clear()
        randomOrMyGroups?.clear()
        myGroupFromMyGroupsSelected = null
    }

    // MARK: - Random Groups Generation
    fun cleanRandomGroups() {
        usersRandomGroups?.clear()
        randomOrMyGroups?.clear()
    }

    /**
     * Numbering starts at the current group count, or at 1 when the game has no groups. With 2
     * existing groups and 3 new ones, the names end in 2, 3 and 4. It returns false when there are
     * fewer players than groups, after randomOrMyGroups has already been cleared. It returns true
     * with no groups when there are no players. When players exist, the game and its
     * initialHoleSelected must be non-null.
     */
    fun generateRandomGroups(stringNameGroup: String, numberOfGroups: Int): Boolean {
        var currentCountForNameGroup = 1

        if (gameGolfGame?.groups != null) {
            currentCountForNameGroup = gameGolfGame!!.groups!!.size
            if(currentCountForNameGroup <= 0) {
                currentCountForNameGroup = 1
            }
        }

        if (randomOrMyGroups != null) {
            randomOrMyGroups?.clear()
        } else {
            randomOrMyGroups = mutableListOf()
        }
        
        if (usersRandomGroups != null && usersRandomGroups!!.size > 0) {
            if (usersRandomGroups!!.size < numberOfGroups) {
                return false
            }

            for (groupIndex in 0 until numberOfGroups) {
                val newGroup = GameGolfGroup("$stringNameGroup ${currentCountForNameGroup++}")
                newGroup.initHole = gameGolfGame!!.initialHoleSelected!!
                randomOrMyGroups!!.add(newGroup)
            }

            // Draws from a copy so that usersRandomGroups keeps every player.
            val playersCompleteList = usersRandomGroups!!.toMutableList()
            
            // Deals players round-robin, taking a random remaining player for each group. For
            // example, 7 players in 3 groups gives sizes 3, 2 and 2.
            while (playersCompleteList.isNotEmpty()) {
                for (group in randomOrMyGroups!!) {

                    // Stops partway through a round when the players run out, and the while loop
                    // then ends.
                    if (playersCompleteList.isEmpty()) {
                        break
                    }
                    val randomIndex = (0 until playersCompleteList.size).random()
                    val playerRandom = playersCompleteList.removeAt(randomIndex)
                    group.players.add(playerRandom)
                }
            }
        }

        return true
    }

    /**
     * Returns "" when there are no generated groups, and "[]" when groups exist but no player
     * yields JSON. Players whose JSON is null or empty are skipped, and the rest are joined with
     * commas.
     */
    fun getJsonPlayersFromRandomCreation(): String {
        var jsonPlayersFromRandomCreation = ""
        if (randomOrMyGroups != null && randomOrMyGroups!!.size > 0) {
            for (group in randomOrMyGroups!!) {
                for (player in group.players) {
                    val newStringPlayer = player?.formatJsonForRecalculateHandicapTeeBox()
                    if(!newStringPlayer.isNullOrEmpty()) {
                        if (jsonPlayersFromRandomCreation.isNotEmpty()) {
                            jsonPlayersFromRandomCreation += ","
                        }
                        jsonPlayersFromRandomCreation += newStringPlayer
                    }
                }
            }
            jsonPlayersFromRandomCreation = "[$jsonPlayersFromRandomCreation]"
        }

        return jsonPlayersFromRandomCreation
    }

    /**
     * Throws if the group's formatJsonForRecalculateHandicapTeeBox returns null, because of the
     * !!.
     */
    fun getJsonPlayersFromCreationEditionManual(): String {
        return if (currentGroupToEdit != null) {
            currentGroupToEdit!!.formatJsonForRecalculateHandicapTeeBox()!!
        } else {
            ""
        }

    }

    /**
     * A null response is ignored. Otherwise every group of the game applies the recalculated
     * handicaps.
     */
    fun setNewHandicapsPlayersInAllGroups(response: List<GameGolfPlayerHandicap>?) {
        if (response != null) {
            gameGolfGame?.groups?.let {
                for (group in it) {
                    group.changeHandicapPlayersCalculate(response)
                }
            }
        }
    }
    /**
     *  Reemplaza handicap a los players generados de forma random y de mi grupo
     */
    fun setNewHandicapsPlayers(response: List<GameGolfPlayerHandicap>?) {
        // The edited group is updated as well as the generated or imported groups.
        if (response != null) {
            currentGroupToEdit?.changeHandicapPlayersCalculate(response)

            if (randomOrMyGroups != null && randomOrMyGroups!!.isNotEmpty()) {
                randomOrMyGroups!!.let {
                    for (group in it) {
                        group.changeHandicapPlayersCalculate(response)
                    }
                }
            }
        }
    }

    // MARK: - Current Group Edit Management
    fun generateListCurrentGroupToEdit() {

        // Creates an empty group when none exists. The working list is then replaced by copies of
        // the group's players, with null entries skipped, so edits stay out of the group until
        // copyDataCurrentUsersGroupToEditInGroup.
        if (currentGroupToEdit == null) {
            currentGroupToEdit = GameGolfGroup()
        }

        currentPlayersGroupToEdit = mutableListOf()

        currentGroupToEdit?.players?.let {
            for (player in it) {
                val newPlayer = player?.copyValues()
                if (newPlayer != null) {
                    currentPlayersGroupToEdit?.add(newPlayer)
                }
            }
        }
    }

    /**
     * For each id found in both lists, the group's handicap and tee box are copied onto the
     * working player. The group's players are then replaced by the working list. The copy must
     * come first because clear discards those values. A null handicap on a matching group player
     * throws.
     */
    fun copyDataCurrentUsersGroupToEditInGroup() {
        if (currentGroupToEdit != null && currentPlayersGroupToEdit != null) {
            //Copiar hándicap y Tee Box, del currentGroupToEdit
            if (currentGroupToEdit!!.players!!.size > 0) {
                for (groupPlayer in currentGroupToEdit!!.players!!) {
                    for (workingPlayer in currentPlayersGroupToEdit!!) {
                        if (workingPlayer.id.equals(groupPlayer?.id)) {
                            workingPlayer.handicap = groupPlayer?.handicap!!
                            workingPlayer.teeBox = groupPlayer.teeBox
                        }
                    }
                }
            }
            
            currentGroupToEdit?.players?.clear()
            currentGroupToEdit?.players?.addAll(currentPlayersGroupToEdit!!)
        }
    }

    // MARK: - Validations
    fun validateGroupIsInFormatsGame(group: GameGolfGroup?): Boolean {
        // Returns true at the first player found in any format. A null group, game or format list
        // gives false.
        if (group != null) {
            if (gameGolfGame != null && gameGolfGame!!.gameFormatGames != null) {
                for (player in group.players) {
                    for (formatGame in gameGolfGame!!.gameFormatGames!!) {
                        if (formatGame.validateIfPlayerIsInFormatGame(player)) {
                            return true
                        }
                    }    
                }
            }
        } 

        return false
    }

    /**
     * Collects players that are in the group but missing from the working list, meaning those
     * removed during editing. It returns true if any of them is in a format. If the working list
     * is null, nothing is collected and the result is false.
     */
    fun validateGroupEditionIsInFormatsGame(): Boolean {
        if (currentGroupToEdit != null) {   
            if (currentGroupToEdit!!.players.size > 0) {
                var listNewPlayersInEditionMode = mutableListOf<GamePlayer?>()

                if (currentPlayersGroupToEdit != null) {
                    for (groupPlayer in currentGroupToEdit!!.players) {
                        var playerIsInNewList = false

                        for (workingPlayer in currentPlayersGroupToEdit!!) {   
                            if (workingPlayer.id.equals(groupPlayer?.id)) {
                                playerIsInNewList = true
                                break
                            }
                        }

                        if (!playerIsInNewList) {                        
                            listNewPlayersInEditionMode.add(groupPlayer)
                        }
                    }
                }
                
                if (listNewPlayersInEditionMode.size > 0) {       
                    for (removedPlayer in listNewPlayersInEditionMode) {
                        for (formatGame in gameGolfGame!!.gameFormatGames!!) {
                            if (formatGame.validateIfPlayerIsInFormatGame(removedPlayer)) {
                                return true
                            }
                        }    
                    }
                }
            }
        }
        return false
    }

    /**
     * True only when the game has at least one format.
     */
    fun validateFormatsGame(): Boolean {
        if (gameGolfGame != null && gameGolfGame!!.gameFormatGames != null && gameGolfGame!!.gameFormatGames!!.size > 0) {
            return true
        }
        return false
    }

    /**
     * True only when the game has at least one group.
     */
    fun hasGroupsInGame(): Boolean {
        if (gameGolfGame != null && gameGolfGame!!.groups != null && gameGolfGame!!.groups!!.size > 0) {
            return true
        }
        return false
    }

    // MARK: - Utilities
    fun changeTeeBoxSelectedInAllPlayers() {
        // Passes selfPlayer to the game, which handles the tee box change for all players.
        gameGolfGame?.changeTeeBoxInAllPlayers(selfPlayer)
    }
    /**
     * Builds the same comma-joined JSON array as getJsonPlayersFromRandomCreation, but from the
     * game's groups. The groups list must be non-null whenever a game exists, or the !! throws.
     */
    fun getJsonFromGameConfigured(): String {
        var jsonGameGolfGame= ""
        if (gameGolfGame != null && gameGolfGame!!.groups!!.size > 0) {
            for (group in gameGolfGame!!.groups!!) {
                for (player in group.players) {
                    val newStringPlayerJson = player?.formatJsonForRecalculateHandicapTeeBox()
                    if(!newStringPlayerJson.isNullOrEmpty()) {
                        if (jsonGameGolfGame.isNotEmpty()) {
                            jsonGameGolfGame += ","
                        }
                        jsonGameGolfGame += newStringPlayerJson
                    }
                }
            }
            jsonGameGolfGame = "[$jsonGameGolfGame]"
        }

        return jsonGameGolfGame
    }

    fun changeInitialHoleInGroups() {
        gameGolfGame?.changeInitialHoleInGroupsFromTeeBox()
    }

    // MARK: - Random Groups Processing
    fun addRandomGroupsInGame() {
        if (gameGolfGame != null && randomOrMyGroups != null) {
            for (group in randomOrMyGroups!!) {
                group.colorGroup = gameGolfGame!!.getNextColorGroup()
                gameGolfGame?.groups?.add(group)
            }
        }
    }

    /**
     * doResult is never called when the repository or the players list is null. When the players
     * produce no JSON, it is called at once with true and "". Otherwise it receives the server's
     * success flag and message.
     */
    fun validatePlayersInGameDate(idGame: String?,miClubGamegolfRepository: MiClubGamegolfRepository? ,players: List<GamePlayer>?, dateGame: String, doResult:( validate: Boolean, message :String?) ->  Unit) {
        if (miClubGamegolfRepository != null && players != null) {
            val playersJson = players.playersJsonServer()
            if (playersJson != null) {
                miClubGamegolfRepository.validatePlayersDateConfigGame(idGame,dateGame,playersJson,object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        doResult(value.success, value.message)
                    }
                })
            }
            else {
                doResult(true,"")
            }
        }
    }

}
