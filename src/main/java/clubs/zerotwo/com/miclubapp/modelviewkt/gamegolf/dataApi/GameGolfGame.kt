/*
 * Holds the setup of one golf game (course, tee box, hole range, groups of players, game formats
 * and score cards) and derives hole options, player lists and server JSON from it. Choosing a tee
 * box sets the hole range from that tee box's first hole configuration. The hole range then sets
 * the display text and the first hole, so the selection methods cascade in that order.
 * initGameGolf resets the game and must run before groups are added, since it replaces the group,
 * format and score card lists with empty ones.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGame {

    var gameCourse: GameGolfClub? = null

    var dateGame: String? = null

    /**
     * Expected to be "1-18", "1-9" or "10-18"; other values get no text or first hole, and only
     * 1–9 in createOptionsHole.
     */
    var holesSelected: String? = null

    var teeBoxSelected: GameGolfTeeBox? = null

    var showModeGame:Boolean = false

    /**
     * Filled only by setServerHolesselection.
     */
    var holesSelecteText: String = ""

    var initialHoleSelected: Int = 1

    var groups: MutableList<GameGolfGroup> = mutableListOf()

    var gameFormatGames:MutableList<GameFormatGame> = mutableListOf()

    var scoreCardList: MutableList<GameGolfScoreCard> = mutableListOf()

    var showModeGameText:String = ""

    var idServer:String? = null

    /**
     * Groups are painted alternating these two colours.
     */
    private val colorsGroupsBg = listOf(
        GameGolfColorGroup("#E3F8E9", "#029681"),
        GameGolfColorGroup("#E8F0FE", "#1A56B0")
    )

    constructor()

    constructor(idServer:String?){
        this.idServer = idServer
    }


    /**
     * Picks the course's first tee box when it has one, which sets the holes from that tee box's
     * first configuration. Otherwise it falls back to all 18 holes starting at hole 1. If the
     * first tee box has no hole configurations, holesSelected keeps its old value.
     */
    fun initGameGolf(){
        var init = true

        if (gameCourse?.teeBox != null) {
            gameCourse?.teeBox?.let {
                if (it.isNotEmpty()) {
                    this.setTeeBoxSelection(0)
                    init = false
                }
            }

            if (init) {
                this.holesSelected = "1-18"
                this.initialHoleSelected = 1
            }
        }
        else{
            this.holesSelected = "1-18"
            this.initialHoleSelected = 1
        }

        this.groups = mutableListOf()
        this.gameFormatGames = mutableListOf()
        this.scoreCardList = mutableListOf()
        this.dateGame = null
    }

    /**
     * Alternates by group count: with 0 groups it returns the first pair, with 1 the second and
     * with 2 the first again, so the group about to be added differs from the previous one.
     */
    fun getNextColorGroup(): GameGolfColorGroup {
        return try {
            val index = this.groups.size % 2
            colorsGroupsBg[index]
        } catch (e:Exception){
            colorsGroupsBg[0]
        }

    }

    fun setTeeBoxSelection(position:Int) {
        this.gameCourse?.let {
            it.teeBox?.let {
                teeBoxList -> if (teeBoxList.isNotEmpty()){
                this.teeBoxSelected = teeBoxList[position]
                this.setTeeBoxHolesSelection(0)
            }
        }
        }

    }

    fun setTeeBoxSelectionTeeBox(teeBox:GameGolfTeeBox?){
        if (teeBox != null){
            this.teeBoxSelected = teeBox
            this.setTeeBoxHolesSelection(0)
        }
    }

    fun setTeeBoxHolesSelection(position:Int){
        this.teeBoxSelected?.let{
            it.holesConfig?.let {
                holesConfig -> if (holesConfig.isNotEmpty()){
                // Runs setServerHolesselection here so the hole text and first hole follow the new
                // range.
                this.holesSelected = holesConfig[position]
                this.setServerHolesselection(this.holesSelected)
            }
            }
        }
    }

    fun setServerHolesselection(holesSelected:String?){
        // Any other value, null included, leaves the text and first hole unchanged.
        when(holesSelected){
            "1-18" ->{
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_18_text_selection, "18")
                this.initialHoleSelected = 1
            }
            "1-9"->{
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_9_text_selection, "9 (1–9)")
                this.initialHoleSelected = 1
            }

            "10-18"->{
                this.holesSelecteText = Utils.getResourceStringContext(R.string.gamegolf_holes_10_18_text_selection, "9 (10–18)")
                this.initialHoleSelected = 10
            }
        }
    }

    fun changeInitialHoleSelected(initialHoleSelected:Int){
        this.initialHoleSelected = initialHoleSelected
    }

    /**
     * Null entries in a group are skipped.
     */
    fun getPlayersInAllGroups() : MutableList<GamePlayer>{

        val players = mutableListOf<GamePlayer>()
        this.groups.forEach{
            it.players.forEach{pl->
                pl?.let {plt ->
                    players.add(plt)
                }
            }
        }
        return players
    }

    /**
     * Unlike getPlayersInAllGroups, null entries are kept. The app user's own player is removed
     * right after being added when includeMe is false.
     */
    fun getPlayersForSelectInAllGroups(includeMe:Boolean):MutableList<GamePlayer?>{

        val players = mutableListOf<GamePlayer?>()

        this.groups.forEach{
            it.players.forEach{pl->
                pl.let {plt ->
                    players.add(plt)
                    if (!includeMe){
                        if (plt?.isUserApp!!){
                            players.remove(plt)
                        }
                    }
                }
            }
        }
        return players
    }

    /**
     * Players are matched by id, so the result is the whole group including selfPlayer. The list
     * is empty when selfPlayer is null or in no group.
     */
    fun getPlayersFromMyGroup(selfPlayer:GamePlayer?): MutableList<GamePlayer?> {

        val players = mutableListOf<GamePlayer?>()
        selfPlayer?.let {me->
            val group = this.groups.firstOrNull { group ->
                group.players.any{ pl-> me.id == pl?.id }
            }
            group?.players?.forEach { pl -> players.add(pl) }
            return players
        }
        return players
    }

    /**
     * Returns the group's initHole as text, or "" when the player is null or in no group.
     */
    fun getMyInitialHoleGroupFromPlayer(selfPlayer:GamePlayer?): String{

        selfPlayer?.let {me->
            val group = this.groups.firstOrNull { group ->
                group.players.any{ pl-> me.id == pl?.id }
            }
            group?.let {
                return it.initHole.toString()
            }
            return ""
        }
        return ""

    }

    /**
     * With one group this is its size. Otherwise it starts from the first group's size and lowers
     * it to any smaller non-empty group, so sizes 4, 3, 0 give 3. It returns 0 when the first
     * group is empty.
     */
    fun getMaxNumResultsInGroupsInGame(): Int{
        var maxVal = 0
        if (this.groups.size == 1){
            return this.groups[0].players.size
        }
        else {
            maxVal = this.groups[0].players.size
            this.groups.forEach {
                if (it.players.size != 0 && it.players.size< maxVal){
                    maxVal = it.players.size
                }
            }
        }
        return maxVal
    }
    fun isPlayerAddedInGroup(pl:GamePlayer):Boolean{
        // The return inside the inline forEach leaves the whole method on the first id match.
        this.groups.forEach { group-> group.players.forEach {player-> if(player?.id == pl.id) return true }}
        return false
    }

    /**
     * Joins each group's formatJson with commas inside brackets, so groups A and B give "[A,B]"
     * and no groups give "[]". Nothing here escapes or checks the parts.
     */
    fun groupJsonServer():String{
        var json = "["
        for (i in 0 until this.groups.size){
            json += this.groups[i].formatJson()
            if (i != this.groups.size - 1){
                json += ","
            }
        }
        return "$json]"
    }

    /**
     * Formats returning null or empty JSON are skipped and don't leave a stray comma.
     */
    fun formatJsonServer(): String{
        var jsons = ""
        this.gameFormatGames.forEach {
            val json = it.formatJson()
            if (!json.isNullOrEmpty()) {
                if (jsons.isNotEmpty()){
                    jsons += ","
                }
                jsons += json
            }
        }
        return "[$jsons]"
    }

    /**
     * Builds the hole numbers as text for the selected range, so "10-18" gives "10" to "18" in 9
     * slots. An unknown range gives "1" to "9", and a null range gives null.
     */
    fun createOptionsHole():Array<String?>?{

        this.holesSelected?.let {
            val optionInt:Int
            val optionEnd:Int
            val length:Int

            when(this.holesSelected){
                "1-18"->{
                    optionInt = 1
                    optionEnd = 19
                    length = 18
                }
                "1-9"->{
                    optionInt = 1
                    optionEnd = 10
                    length = 9
                }
                "10-18"->{
                    optionInt = 10
                    optionEnd = 19
                    length = 9
                }
                else->{
                    optionInt = 1
                    optionEnd = 10
                    length = 9
                }
            }
            // optionEnd minus optionInt always equals length, so every slot is filled.
            var options = arrayOfNulls<String>(length)
            var count = 0
            for (i in optionInt until optionEnd){
                options[count] = "$i"
                count += 1
            }
            return options
        }

        return null
    }

    /**
     * Clears every hole's score but keeps the score cards and their holes.
     */
    fun cleanScoreCardList(){
        this.scoreCardList.forEach{scorecard ->
            scorecard.holesScore.forEach{
                score -> score.score = null
            }
        }
    }

    fun initiFormatGames(){
        this.gameFormatGames.clear()
    }

    // Players whose gender differs from the own player's get the first tee box for their gender
    fun changeTeeBoxInAllPlayers(selfPlayer: GamePlayer?){
        // Does nothing without a selected tee box or a selfPlayer. A player of another gender with
        // no tee box for that gender keeps the current one. Everyone else, selfPlayer included,
        // gets the selected tee box, and so does everyone if selfPlayer has no gender.
        this.teeBoxSelected?.let {teeboxSelected->
            this.groups.forEach { group->
                selfPlayer?.let {me ->
                    val genderMe = me.gender
                    if (group.players.isNotEmpty()){
                        group.players.forEach { pl->
                            pl?.let { player->
                                if (!genderMe.isNullOrEmpty()){
                                    val plgender = player.gender
                                    if (!plgender.isNullOrEmpty() && plgender != genderMe)
                                        this.getFirstTeeBoxForGender(plgender)?.let {teebox-> player.changeTeeBoxFromGeneralConfig(teebox) }
                                    else
                                        player.changeTeeBoxFromGeneralConfig(teeboxSelected)
                                }else{
                                    player.changeTeeBoxFromGeneralConfig(teeboxSelected)
                                }
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Every group is set to start at initialHoleSelected, but only once a tee box is selected.
     */
    fun changeInitialHoleInGroupsFromTeeBox() {
        this.teeBoxSelected?.let {
            this.groups.forEach{
                it.initHole = this.initialHoleSelected
            }
        }
    }

    fun getTeeBoxListForGender(gender: String?): List<GameGolfTeeBox>?   {
        return gameCourse?.teeBox?.let { filterByGender(it, gender)  }
    }

    /**
     * With no selfPlayer the course's full tee box list is returned; the result is null when there
     * is no course.
     */
    fun getTeeBoxListForGenderOwner(selfPlayer: GameGolfPlayer?): List<GameGolfTeeBox>?  {
        this.gameCourse?.let {
            if (selfPlayer == null) {
                return it.teeBox
            }else{
                return this.getTeeBoxListForGender(selfPlayer.gender)
            }
        }
        return null
    }

    /**
     * Null when the course has no tee box for that gender or no course is set.
     */
    fun getFirstTeeBoxForGender(gender:String?): GameGolfTeeBox? {
        this.getTeeBoxListForGender(gender)?.let { teeboxes->
            if (teeboxes.isNotEmpty()) {
                return teeboxes[0]
            }
        }
        return null
    }



    /**
     * The tee boxes for a gender; a tee box without gender fits every player, and a player
     * without gender may use every tee box.
     */
    private fun filterByGender(teeBoxes: List<GameGolfTeeBox>, gender: String?): List<GameGolfTeeBox> {
        if (gender.isNullOrEmpty()) {
            return teeBoxes
        }
        // The gender comparison ignores case, so "F" matches "f".
        return teeBoxes.filter { it.gender.isNullOrEmpty() || it.gender.equals(gender, true) }
    }
}
