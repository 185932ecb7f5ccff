/*
 * Maps a server JSON golf game format onto a GameFormatGame that the rest of the app works with.
 * Gson fills the nullable string and list properties, and ToFormatGame then picks one builder
 * based on formatType. Each builder starts from a GameGolfFormatGame carrying the identity fields
 * and whichever show flags that format uses. It then converts the string flags and numbers into
 * typed fields, using false or 0 when a value is missing. Formats that name players resolve their
 * ids against the groups passed to ToFormatGame by calling GameGolfGroup.findPlayerById. Builders
 * only read the immutable properties, so the conversion can be repeated and always yields a fresh
 * object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.convertServiceFieldToInt

import com.google.gson.annotations.SerializedName

/**
 * Almost every scalar arrives as a nullable string, including booleans and numbers, so the
 * builders convert each value before use. formatType is read from either "Tipo" or "TipoFormato"
 * through the alternate name, so both payload shapes reach the same dispatch.
 */
data class GameGolfFormatServerGame(
    @SerializedName("IDFormatoJuego")
    val id : String?,
    @SerializedName("NombreFormatoJuego")
    val name : String?,
    @SerializedName("Descripcion")
    val description : String?,
    @SerializedName("UsarHandicap")
    val useHandicap : String?,
    @SerializedName("UsarHandicapCampo")
    val useHandicapField : String?,
    @SerializedName("PorcentajeHandicap")
    val percentHandicap : String?,
    @SerializedName("VentajaSeleccionada")
    val advantageSelected : String?,
    @SerializedName("Llaves")
    val keys : List<GameGolfServerKeys>?,
    @SerializedName("NumeroDeResultados")
    val resultsNum : String?,
    @SerializedName("Tipo", alternate = ["TipoFormato"])
    val formatType : String?,
    @SerializedName("MostrarUsarHandicap")
    val showUseHandicap : String?,
    @SerializedName("MostrarUsarHandicapCampo")
    val showUseFieldHandicap : String?,
    @SerializedName("MostrarSeleccionarVentaja")
    val showSelectAdvantage : String?,
    @SerializedName("MostrarPorcentajeHandicap")
    val showHandicapPercent : String?,
    @SerializedName("MostrarNumeroResultados")
    val showNumResults : String?,
    @SerializedName("JuegoPorHoyosMatch")
    val showHolesMatch : String?,
    @SerializedName("JuegoPorGolpesMedal")
    val showHitsMedal : String?,
    @SerializedName("MenorHandicapBajaCero")
    val useMinorHandicap : String?,
    @SerializedName("IDJugador1")
    val idPlayerIndividual : String?,
    @SerializedName("IDJugador2")
    val idPlayer2Individual : String?,
    @SerializedName("IDPartida")
    val idMatch : String?,
    @SerializedName("UsarMejorBolaDelGrupo")
    val useBestBall : String?,
    @SerializedName("UsarSumaDelGrupo")
    val useSumGroup : String?,
    @SerializedName("SubGrupos")
    val subGroups : List<GameGolfSubGroupFormatServerGame>?,
    @SerializedName("Pareja1")
    val pair1 : GameGolfPlayerFormatVSPair?,
    @SerializedName("Pareja2")
    val pair2 : GameGolfPlayerFormatVSPair?,
    @SerializedName("TipoSorteo")
    val typeRound : String?,
    @SerializedName("Jugadores")
    val robinRoundPlayers : List<GameGolfSubGroupPlayerFormatServerGame>?,
    @SerializedName("Ronda1")
    val round1 : GameGolfServerRoundRobin?,
    @SerializedName("Ronda2")
    val round2 : GameGolfServerRoundRobin?,
    @SerializedName("Ronda3")
    val round3 : GameGolfServerRoundRobin?,
    @SerializedName("JugarPuttsPorHoyo")
    val usePuttsInHole : String?,
    @SerializedName("PuntajeAlbatross")
    val scoreAlbatross : String?,
    @SerializedName("PuntajeEagle")
    val scoreEagle : String?,
    @SerializedName("PuntajeBirdie")
    val scoreBirdie : String?,
    @SerializedName("PuntajePar")
    val scorePar : String?,
    @SerializedName("PuntajeBogey")
    val scoreBogey : String?,
    @SerializedName("PuntajeDobleBogey")
    val scoreDoubleBogey : String?,
    @SerializedName("PuntajeTripleBogey")
    val scoreTripleBogey : String?,
    @SerializedName("PuntajeCuadrupleBogey")
    val scoreQuadrupleBogey : String?
){
    // The match on formatType ignores case. A null or unrecognised type matches no branch and
    // yields null, because the nullable equals with ignoreCase is false for a null receiver
    // compared with a non-null literal. groups is only read by the versus, sub-group, pair and
    // robin builders, and it defaults to null. In that case those builders return null or a game
    // with no resolved players.
    fun ToFormatGame(groups:List<GameGolfGroup>? = null): GameFormatGame? {
        // "individual" and "grupal" share one builder, so "Grupal" and "INDIVIDUAL" produce the
        // same shape of result.
        if (formatType.equals("individual", true) ||
            formatType.equals("grupal", true)){
            return formatNormalGame()
        }
        else if (formatType.equals("individual_versus", true)) {
            return formatVSGame(groups)
        }
        else if (formatType.equals("sub_grupal",true)){
            return formatSubGroupsGame(groups)
        }
        else if (formatType.equals("pair_versus",true)){
            return formatVSPairsGame(groups)
        }
        else if (formatType.equals("robin",true)){
            return formatRobinGame(groups)
        }
        else if (formatType.equals("stableford",true)){
            return formatStableford()
        }
        // Reached only when formatType names none of the six known formats.
        return null
    }

    // Stableford passes only showUseHandicap and showHandicapPercent into the format object. It
    // adds the per-result point values that a scoring step would apply for each hole outcome.
    private fun formatStableford() : GameFormatGame{
        val game = GameFormatGame(
            GameGolfFormatGame(
                id,name,description,formatType,showUseHandicap, null, null,
                showHandicapPercent, null, null, null, null, null
            )
        )
        // In every builder this pattern uses false or 0 when the field is absent. The string
        // conversion itself is left to checkShowServiceField and convertServiceFieldToInt.
        game.useHandicap = if (useHandicap!=null) useHandicap.checkShowServiceField() else false
        game.percentHdc = if (percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        // Each of the eight score categories is converted on its own, so a payload that omits
        // eagle but sends birdie gets eagle = 0 and the converted birdie value.
        game.albatros =    if (scoreAlbatross!=null)       scoreAlbatross.convertServiceFieldToInt()       else 0
        game.eagle =       if (scoreEagle!=null)           scoreEagle.convertServiceFieldToInt()           else 0
        game.birdie =      if (scoreBirdie!=null)          scoreBirdie.convertServiceFieldToInt()          else 0
        game.par =         if (scorePar!=null)             scorePar.convertServiceFieldToInt()             else 0
        game.bogey =       if (scoreBogey!=null)           scoreBogey.convertServiceFieldToInt()           else 0
        game.doubleBogey = if (scoreDoubleBogey!=null)     scoreDoubleBogey.convertServiceFieldToInt()     else 0
        game.tripleBogey = if (scoreTripleBogey!=null)     scoreTripleBogey.convertServiceFieldToInt()     else 0
        game.quadrupleBogey=if (scoreQuadrupleBogey!=null) scoreQuadrupleBogey.convertServiceFieldToInt()  else 0
        return game
    }

    // Round robin first builds playersRound from the server player list and then builds up to
    // three rounds whose pairs refer to those players. The rounds step relies on playersRound
    // already being filled.
    private fun formatRobinGame(groups:List<GameGolfGroup>?): GameFormatGame? {
        val game = GameFormatGame(
            GameGolfFormatGame(id,name,description,formatType,null,null,null,null,null,null,null,null,
                null)
        )
        game.useHandicap= if (useHandicap!=null) useHandicap.checkShowServiceField() else false
        game.useHandicapMinorToZero = if (useMinorHandicap!=null) useMinorHandicap.checkShowServiceField() else false
        game.percentHdc = if (percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        game.usePuttsInHole = if (usePuttsInHole!=null) usePuttsInHole.checkShowServiceField() else false
        // Only a typeRound equal to "manual", ignoring case, marks the draw as manual. Any other
        // value, or a missing one, gives false.
        game.isManual = if (typeRound!=null) typeRound.equals("manual",true) else false
        game.playersRound = ArrayList()
        // When groups or the server player list is missing, playersRound stays empty. The round
        // pair lookups below then search an empty list.
        if (groups != null && robinRoundPlayers!=null){
            // Players keep the server order. An id that is not found in any group is skipped
            // rather than added as null, so the list can be shorter than robinRoundPlayers.
            for (playerServer in robinRoundPlayers){
                for (group in groups){
                    val player = group.findPlayerById(playerServer.id)
                    if (player!=null){
                        game.playersRound?.add(player)
                        // The search stops at the first group that contains the id, so a player
                        // listed in two groups is taken from the earlier one.
                        break
                    }
                }
            }
        }
        // Rounds are appended in the order 1, 2, 3 and only when present. If round1 is missing,
        // round2 ends up at index 0, so list positions do not always match round numbers.
        game.rounds = ArrayList()
        if (round1!=null) {
            val rnd1Pair1  : GameRobinPair?
            val rnd1Pair2  : GameRobinPair?
            if (round1.pair1!=null && round1.pair2!=null) {
                // game.findPlayerInRoundRobin looks players up in the playersRound list filled
                // above, so moving this before that loop would change what it finds.
                rnd1Pair1 = GameRobinPair(
                    game.findPlayerInRoundRobin(round1.pair1.idPlayer1),
                    game.findPlayerInRoundRobin(round1.pair1.idPlayer2)
                )
                rnd1Pair2 = GameRobinPair(
                    game.findPlayerInRoundRobin(round1.pair2.idPlayer1),
                    game.findPlayerInRoundRobin(round1.pair2.idPlayer2)
                )
            }else {
                // A round with only one pair, or none, is still added, but both of its pairs are
                // null.
                rnd1Pair1 = null
                rnd1Pair2 = null
            }
            val robinRound1 = GameGolfRobinRound(rnd1Pair1,rnd1Pair2)
            game.rounds?.add(robinRound1)
        }
        // Same construction as round 1, for the second round.
        if (round2!=null) {
            val rnd2Pair1  : GameRobinPair?
            val rnd2Pair2  : GameRobinPair?
            if (round2.pair1!=null && round2.pair2!=null) {
                rnd2Pair1 = GameRobinPair(
                    game.findPlayerInRoundRobin(round2.pair1.idPlayer1),
                    game.findPlayerInRoundRobin(round2.pair1.idPlayer2)
                )
                rnd2Pair2 = GameRobinPair(
                    game.findPlayerInRoundRobin(round2.pair2.idPlayer1),
                    game.findPlayerInRoundRobin(round2.pair2.idPlayer2)
                )
            }else {
                rnd2Pair1 = null
                rnd2Pair2 = null
            }
            val robinRound2 = GameGolfRobinRound(rnd2Pair1,rnd2Pair2)
            game.rounds?.add(robinRound2)
        }
        // Same construction as round 1, for the third round.
        if (round3!=null) {
            val rnd3Pair1  : GameRobinPair?
            val rnd3Pair2  : GameRobinPair?
            if (round3.pair1!=null && round3.pair2!=null) {
                rnd3Pair1 = GameRobinPair(
                    game.findPlayerInRoundRobin(round3.pair1.idPlayer1),
                    game.findPlayerInRoundRobin(round3.pair1.idPlayer2)
                )
                rnd3Pair2 = GameRobinPair(
                    game.findPlayerInRoundRobin(round3.pair2.idPlayer1),
                    game.findPlayerInRoundRobin(round3.pair2.idPlayer2)
                )
            }else {
                rnd3Pair1 = null
                rnd3Pair2 = null
            }
            val robinRound3 = GameGolfRobinRound(rnd3Pair1,rnd3Pair2)
            game.rounds?.add(robinRound3)
        }
        return game

    }

    // Pair versus fills two player lists with two entries each, taken from pair1 and pair2. This
    // builder returns a game on every path.
    private fun formatVSPairsGame(groups:List<GameGolfGroup>?): GameFormatGame?{
        val game = GameFormatGame(
            GameGolfFormatGame(id,name,description,formatType,null,null,null,null,null,null,null,null,
                null)
        )
        game.useHandicap= if (useHandicap!=null) useHandicap.checkShowServiceField() else false
        game.useHandicapMinorToZero = if (useMinorHandicap!=null) useMinorHandicap.checkShowServiceField() else false
        game.useBestBall = if (useBestBall!=null) useBestBall.checkShowServiceField() else false
        game.useSumGroup = if (useSumGroup!=null) useSumGroup.checkShowServiceField() else false
        game.percentHdc = if(percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        game.playersPair1 = ArrayList()
        game.playersPair2 = ArrayList()
        // Without groups, both pair lists stay empty even when the pairs are present.
        if (groups!=null){
            if (pair1!=null){
                val pair1Player1 = findPlayerInGroupsById(groups, pair1.idPlayer1)
                val pair1Player2 = findPlayerInGroupsById(groups, pair1.idPlayer2)
                // findPlayerInGroupsById can return null, and that null is added anyway. Each
                // present pair therefore always contributes exactly two positions, player 1 then
                // player 2.
                game.playersPair1?.add(pair1Player1)
                game.playersPair1?.add(pair1Player2)
            }
            if (pair2!=null){
                val pair2Player1 = findPlayerInGroupsById(groups, pair2.idPlayer1)
                val pair2Player2 = findPlayerInGroupsById(groups, pair2.idPlayer2)
                game.playersPair2?.add(pair2Player1)
                game.playersPair2?.add(pair2Player2)
            }
        }
        return game
    }

    // Sub-group games return null when the payload has no SubGroups list. Otherwise each sub-group
    // with an id becomes a GameSubGroup whose players are resolved against groupsGame.
    private fun formatSubGroupsGame(groupsGame:List<GameGolfGroup>?): GameFormatGame?{
        val game = GameFormatGame(
            GameGolfFormatGame(id,name,description,formatType,null,null,null,showHandicapPercent, null, null, null, null, null)
        )
        game.useBestBall = if (useBestBall!=null) useBestBall.checkShowServiceField() else false
        game.useSumGroup = if (useSumGroup!=null) useSumGroup.checkShowServiceField() else false
        game.percentHdc = if (percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        game.numResults = if (resultsNum!=null) resultsNum.convertServiceFieldToInt() else 0
        subGroups?.let { subGroupsServer ->
            for (subGroupServer in subGroupsServer){
                // Sub-groups without an id are dropped entirely, together with their players.
                if (subGroupServer.id!=null) {
                    val subGroup = GameSubGroup()
                    subGroup.idSubGroup = subGroupServer.id
                    subGroupServer.players?.let {subPlayers ->
                        for (subPlayer in subPlayers){
                            // player starts as null and is reassigned on each group tried. An
                            // entry that is null, or has no match in any group, leaves null. This
                            // keeps one slot per server entry: [A, X] with X in no group gives [A,
                            // null].
                            var player:GamePlayer? = null
                            if (subPlayer!=null && groupsGame!=null) {
                                for (group in groupsGame) {
                                    player = group.findPlayerById(subPlayer.id)
                                    // The first group containing the id wins, as in the other
                                    // lookups.
                                    if (player!=null) break
                                }
                            }
                            subGroup.players.add(player)
                        }
                    }
                    game.subgroups.add(subGroup)
                }
            }
            // Because this return is inside the let, it exits the whole method with the game. The
            // run branch handles only a null subGroups.
            return game
        } ?: run {
            return null
        }
    }

    // Individual versus needs both player ids and both players present in groups. A missing groups
    // list, a missing id, or an unresolved player all lead to null, so callers must handle a null
    // game here.
    private fun formatVSGame(groups:List<GameGolfGroup>?): GameFormatGame?{
        val game = GameFormatGame(
            GameGolfFormatGame(id,name,description,formatType,null,null,null,null,null,showHolesMatch,showHitsMedal,useMinorHandicap,idPlayerIndividual)
        )
        game.useHandicap = if (useHandicap!=null) useHandicap.checkShowServiceField() else false
        game.useHandicapField = if (useHandicapField!=null) useHandicapField.checkShowServiceField() else false
        // useMedal and useMatch come from JuegoPorGolpesMedal and JuegoPorHoyosMatch, the same
        // strings also passed as show flags to GameGolfFormatGame.
        game.useMedal = if (showHitsMedal!=null) showHitsMedal.checkShowServiceField() else false
        game.useMatch = if (showHolesMatch!=null) showHolesMatch.checkShowServiceField() else false
        game.useHandicapMinorToZero = if (useMinorHandicap!=null) useMinorHandicap.checkShowServiceField() else false
        game.percentHdc = if (percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        groups?.let {gr ->
            idPlayerIndividual?.let { id1 ->
                idPlayer2Individual?.let { id2 ->
                    val singlePlayer = findPlayerInGroupsById(gr, id1)
                    val secondPlayer = findPlayerInGroupsById(gr, id2)
                    // Both selections are set together only on success, so a returned game never
                    // has just one of the two players selected.
                    if (singlePlayer!=null && secondPlayer!=null) {
                        game.singleplayerSelected = singlePlayer
                        game.secondplayerSelected = secondPlayer
                        return game
                    }else return null
                } ?: run { return null }
            } ?: run { return null }
        } ?: run { return null }
        // Every branch above already returns, so this line is not reached in practice.
        return null
    }

    // Individual and group games forward all five show flags and convert advantage and result
    // count. Nothing is looked up in groups, so this builder never returns null.
    private fun formatNormalGame(): GameFormatGame {
        val game = GameFormatGame(
            GameGolfFormatGame(id,name,description,formatType,showUseHandicap,showUseFieldHandicap,showSelectAdvantage,showHandicapPercent,showNumResults, null, null, null,null)
        )
        game.useHandicap = if (useHandicap!=null) useHandicap.checkShowServiceField() else false
        game.useHandicapField = if (useHandicapField!=null) useHandicapField.checkShowServiceField() else false
        game.percentHdc = if (percentHandicap!=null) percentHandicap.convertServiceFieldToInt() else 0
        game.advantageSelected = if (advantageSelected!=null) advantageSelected.convertServiceFieldToInt() else 0
        game.numResults = if (resultsNum!=null) resultsNum.convertServiceFieldToInt() else 0
        game.idMatch = idMatch
        return game
    }

    /**
     * The player with that id in any of the groups, or null.
     */
    private fun findPlayerInGroupsById(groups: List<GameGolfGroup>, idPlayer: String?): GamePlayer? {
        // Groups are searched in list order and the first match is returned. If no group has the
        // id, or the list is empty, the result is null.
        for (group in groups) {
            val player = group.findPlayerById(idPlayer)
            if (player != null) {
                return player
            }
        }
        return null
    }
}
