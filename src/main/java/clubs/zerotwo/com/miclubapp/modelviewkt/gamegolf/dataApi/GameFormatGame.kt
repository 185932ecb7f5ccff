/*
 * Holds the settings chosen for one golf game format and turns them into a display text, a JSON
 * request string and player-membership checks. Each public entry point reads
 * baseFormatGameSelected?.type without regard to case and branches on the same type strings:
 * individual, grupal, individual_versus, sub_grupal, pair_versus, robin and stableford. That type
 * decides which player fields matter: the two selected players for individual_versus, subgroups
 * for sub_grupal, the two pair lists for pair_versus, and playersRound plus rounds for robin. JSON
 * is built by plain string concatenation, with every value quoted as a string. ToEditioLogic
 * reorders the versus players, so it changes what later description and JSON calls produce.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.checkToServiceField

/**
 * Open class whose printPaintDesc, formatJson and validateIfPlayerIsInFormatGame can be
 * overridden; a subclass that overrides one should keep the same type branches as the others so
 * they stay in step.
 */
open class GameFormatGame(baseFormatGameSelected: GameGolfFormatGame?) {
    /**
     * Every branch in this class keys off this value's type, and its id is always the first JSON
     * key. Its show* flags decide which optional keys the individual, stableford and sub_grupal
     * formatters send. When it is null, no type matches, because a null String compared with
     * equals gives false.
     */
    var baseFormatGameSelected: GameGolfFormatGame? = baseFormatGameSelected
    var singleplayerSelected: GamePlayer? = null
    var secondplayerSelected: GamePlayer? = null
    var useMatch: Boolean = false
    var useMedal: Boolean = false
    /**
     * Defaults to true, so a format that never touches it sends handicap use as enabled.
     */
    var useHandicap: Boolean = true
    var useHandicapField: Boolean = true
    /**
     * Sent unchanged as PorcentajeHandicap. It is not range-checked here, so the default of 100 or
     * any other value goes out as typed.
     */
    var percentHdc: Int = 100
    var useHandicapMinorToZero: Boolean = false
    /**
     * Only formatIndividualNormalJson reads this. The value -1 is sent as an empty string rather
     * than as "-1".
     */
    var advantageSelected: Int = 0
    var numResults: Int = 0
    /**
     * Read only for sub_grupal, where it feeds the description, the SubGrupos JSON and the
     * membership check.
     */
    var subgroups = mutableListOf<GameSubGroup>()
    var useSumGroup: Boolean = false
    var useBestBall: Boolean = false

    /**
     * Stroke-result points, together with albatros below. Only formatStablefordJson sends them, as
     * PuntajeEagle and so on, and it sends all of them whether or not they were changed from 0.
     */
    var eagle: Int = 0
    var birdie: Int = 0
    var par: Int = 0
    var bogey: Int = 0
    var doubleBogey: Int = 0
    var tripleBogey: Int = 0
    var quadrupleBogey: Int = 0

    /**
     * When non-null, each formatter appends it as IDPartida. In every formatter except the
     * individual_versus one, this happens only when baseFormatGameSelected is set.
     */
    var idMatch: String? = null
    /**
     * Players taking part in a robin game, in the order used for the description and for the
     * Jugadores array. Null entries are skipped everywhere.
     */
    var playersRound: MutableList<GamePlayer?>? = null
    /**
     * The pair_versus formatter and checks read slots 0 and 1 of each pair list, so each list is
     * expected to hold two players.
     */
    var playersPair1: MutableList<GamePlayer?>? = null
    var playersPair2: MutableList<GamePlayer?>? = null
    /**
     * Sent only by the robin formatter, as JugarPuttsPorHoyo.
     */
    var usePuttsInHole: Boolean = false
    /**
     * Each round is serialised by its own ToFormatJson and sent under a numbered key.
     */
    var rounds: MutableList<GameGolfRobinRound>? = null
    /**
     * Three-state value: null omits TipoSorteo, true sends "manual" and false sends "random".
     */
    var isManual: Boolean? = null

    var albatros: Int = 0

    /**
     * Returns the format name, plus extra lines that list the players for the versus, sub-group,
     * pair and robin types. It expects baseFormatGameSelected and its name to be set, because the
     * `!!` throws a NullPointerException otherwise.
     */
    open fun printPaintDesc(): String? {
        if (this.baseFormatGameSelected?.type.equals("individual", ignoreCase = true) || this.baseFormatGameSelected?.type.equals(
                "grupal",
                ignoreCase = true
            )
        ) {
            return this.baseFormatGameSelected?.name!!
        } else if(this.baseFormatGameSelected?.type.equals("individual_versus", ignoreCase = true)){
            var descFormat = this.baseFormatGameSelected?.name!!
            // The versus line is added only when both players are chosen; with one or none, only
            // the name comes back.
            if(this.singleplayerSelected != null && this.secondplayerSelected != null){
                descFormat += "\n" + this.singleplayerSelected!!.name + " VS " + this.secondplayerSelected!!.name
            }
            return descFormat
        } else if(this.baseFormatGameSelected?.type.equals("sub_grupal", ignoreCase = true)){
            var descFormat = this.baseFormatGameSelected?.name!!
            var index = 1
            // Each subgroup gets one line numbered from 1. For example, groups [A, B] and [C] give
            // "Name\nG1:[A,B]\nG2:[C]".
            for ( subgroup: GameSubGroup in subgroups){
                var descSubGroup = ""
                for ( player: GamePlayer? in subgroup.players){
                    if(player != null){
                        // The comma goes in only after the first non-null name, so null players
                        // never leave an empty entry or a stray separator.
                        if(descSubGroup.length>0)
                            descSubGroup += ","
                        descSubGroup += player.name
                    }
                }
                descFormat += "\nG" + index + ":" + "[" + descSubGroup + "]"
                index++
            }
            return descFormat
        } else if(this.baseFormatGameSelected?.type.equals("pair_versus", ignoreCase = true)){

            var descFormat = this.baseFormatGameSelected?.name!!
            var desc1 = ""


                // Verifica si playersPair1 no es nulo
                playersPair1?.let { pair1Players ->
                    for (player in pair1Players) {
                        if (player == null) continue

                        if (desc1.length > 0) {
                            desc1 += ","
                        }
                        desc1 += player.name
                    }
                }

                var desc2 = ""

                // Verifica si playersPair2 no es nulo
                playersPair2?.let { pair2Players ->
                    for (player in pair2Players) {
                        if (player == null) continue

                        if (desc2.isNotEmpty()) {
                            desc2 += ","
                        }
                        desc2 += player.name
                    }
                }

                // This line is added even when both pair lists are null, which gives "Name\n[] VS
                // []".
                descFormat += ("\n[" + desc1 + "] VS [" + desc2 + "]")
                return descFormat

        } else if(this.baseFormatGameSelected?.type.equals("robin", ignoreCase = true)){
            var descFormat = this.baseFormatGameSelected?.name!!
            var desc = ""

            // Verifica si playersRound no es nulo
            playersRound?.let { roundPlayers ->
                for (player in roundPlayers) {
                    if (player == null) continue

                    if (desc.length > 0) {
                        desc += ","
                    }
                    desc += player.name
                }

                // Unlike the pair case, the bracketed line is added only when playersRound is
                // non-null, so a null list returns just the name.
                descFormat += ("\n[" + desc + "]")
            }

            return descFormat

        }else if(this.baseFormatGameSelected?.type.equals("stableford", ignoreCase = true)){
            // Stableford adds no player line, so it returns the same text as the fallback branch.
            var descFormat = this.baseFormatGameSelected?.name!!

            return descFormat
        }else {
            return this.baseFormatGameSelected?.name!!
        }

    }

    /**
     * Picks the formatter that matches the type. Individual and grupal share one formatter, and an
     * unknown or null type yields an empty string, not a JSON object.
     */
    open fun formatJson(): String{
        return if(this.baseFormatGameSelected?.type.equals("individual", ignoreCase = true) || this.baseFormatGameSelected?.type.equals("grupal", ignoreCase = true)){
            this.formatIndividualNormalJson()
        } else if(this.baseFormatGameSelected?.type.equals("individual_versus", ignoreCase = true)){
            this.formatIndividualVsJson()
        } else if(this.baseFormatGameSelected?.type.equals("sub_grupal", ignoreCase = true)){
            this.formatSubGroupsKeysJson()
        }else if(this.baseFormatGameSelected?.type.equals("pair_versus", ignoreCase = true)){
            this.formatPairVsJson()
        }else if(this.baseFormatGameSelected?.type.equals("robin", ignoreCase = true)){
            this.formatRobinVsJson()
        }else if(this.baseFormatGameSelected?.type.equals("stableford", ignoreCase = true)){
            this.formatStablefordJson()
        } else {
            ""
        }
    }

    /**
     * Builds the stableford request. Its shape looks like
     * {"IDFormatoJuego":"7","UsarHandicap":"S",...,"PuntajeCuadrupleBogey":"0"}, followed by
     * IDPartida when a match id is set.
     */
    private fun formatStablefordJson(): String {
        // Writes the literal "S"/"N" here instead of calling checkToServiceField, unlike the
        // robin, pair and versus formatters.
        val usarHandicap = if (this.useHandicap) "S" else "N"

        var handicaps =
            "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""

        if (this.baseFormatGameSelected != null) {
            // The handicap keys depend on the format's show flags, while the eight point keys
            // below are always sent once a base format exists.
            if (checkShowServiceField(this.baseFormatGameSelected?.showUseHandicap)) {
                handicaps = handicaps + ",\"UsarHandicap\":\"" + usarHandicap + "\""
            }
            if (checkShowServiceField(this.baseFormatGameSelected?.showHandicapPercent)) {
                // send
                handicaps = handicaps + ",\"PorcentajeHandicap\":\"" + percentHdc + "\""
            }
            handicaps = handicaps + ",\"PuntajeAlbatross\":\"" + albatros + "\""

            handicaps = handicaps + ",\"PuntajeEagle\":\"" + eagle + "\""

            handicaps = handicaps + ",\"PuntajeBirdie\":\"" + birdie + "\""

            handicaps = handicaps + ",\"PuntajePar\":\"" + par + "\""

            handicaps = handicaps + ",\"PuntajeBogey\":\"" + bogey + "\""

            handicaps = handicaps + ",\"PuntajeDobleBogey\":\"" + doubleBogey + "\""

            handicaps = handicaps + ",\"PuntajeTripleBogey\":\"" + tripleBogey + "\""

            handicaps = handicaps + ",\"PuntajeCuadrupleBogey\":\"" + quadrupleBogey + "\""

            if (this.idMatch != null) {
                handicaps =
                    handicaps + ",\"IDPartida\":\"" + this.idMatch + "\""
            }
        }

        // Closes the object, so a null base format still gives a well-formed
        // {"IDFormatoJuego":"null"}, because Kotlin concatenates null as the text "null".
        handicaps = "$handicaps}"
        return handicaps
    }


    /**
     * Builds the robin request. The key order is: handicap flags, the Jugadores array,
     * Ronda1..RondaN, TipoSorteo and then IDPartida.
     */
    fun formatRobinVsJson(): String {

        var pairsbyPlayers = "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""

        if (this.baseFormatGameSelected != null) {
            pairsbyPlayers += ",\"UsarHandicap\":\"" + checkToServiceField(this.useHandicap) + "\""
            pairsbyPlayers += (",\"JugarPuttsPorHoyo\":\"" + checkToServiceField(this.usePuttsInHole)
                    + "\"")
            pairsbyPlayers += (",\"MenorHandicapBajaCero\":\""
                    + checkToServiceField(this.useHandicapMinorToZero) + "\"")
            pairsbyPlayers += ",\"PorcentajeHandicap\":\"" + this.percentHdc + "\""

            var roundJson = ""
            // Any exception thrown while adding players or rounds is swallowed. Keys appended
            // before the failure stay in the string, and the method still closes the object.
            try {

                var playersStr = ""
                // Verifica si playersRound no es nulo
                playersRound?.let { roundPlayers ->
                    for (player in roundPlayers) {
                        if (player == null) continue

                        if (playersStr.length > 0) {
                            playersStr += ","
                        }
                        // Each player becomes {"IDJugador":"<id>"}. For example, players with ids
                        // 4 and 9 give "Jugadores":[{"IDJugador":"4"},{"IDJugador":"9"}].
                        playersStr += ("{\"IDJugador\":\"" + player.id + "\"}")
                    }

                    // Jugadores is appended inside the let block, so the key is left out entirely
                    // when playersRound is null.
                    pairsbyPlayers += (",\"Jugadores\":" + "[" + playersStr + "]")

                }

                if (rounds != null) {
                    // Rounds are numbered from 1 in list order, so rounds[0] is sent as "Ronda1"
                    // and rounds[2] as "Ronda3".
                    for (i in rounds!!.indices) {
                        if (roundJson.length > 0) {
                            roundJson += ","
                        }
                        roundJson = rounds!![i].ToFormatJson()
                        pairsbyPlayers += (",\"Ronda" + (i + 1) + "\":" + roundJson)
                    }
                }
            } catch (e: Exception) {
            }

            // The outer null check keeps TipoSorteo out of the request when the draw type was
            // never chosen.
            if (this.isManual != null) {
                if (this.isManual == true) {
                    pairsbyPlayers += ",\"TipoSorteo\":\"" + "manual" + "\""
                } else {
                    pairsbyPlayers += ",\"TipoSorteo\":\"" + "random" + "\""
                }
            }

            if (this.idMatch != null) {
                pairsbyPlayers += ",\"IDPartida\":\"" + this.idMatch + "\""
            }
        }

        pairsbyPlayers = pairsbyPlayers + "}"

        return pairsbyPlayers
    }


    /**
     * Builds the pair_versus request: handicap and group-scoring flags, then Pareja1 and Pareja2,
     * each with IDJugador1 and IDJugador2, then IDPartida.
     */
    fun formatPairVsJson(): String {
        var pairsbyPlayers = "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""

        if (this.baseFormatGameSelected != null) {
            pairsbyPlayers =
                pairsbyPlayers + "," + "\"UsarHandicap\":\"" + checkToServiceField(this.useHandicap) + "\""

            pairsbyPlayers =
                pairsbyPlayers + "," + "\"MenorHandicapBajaCero\":\"" + checkToServiceField(this.useHandicapMinorToZero) + "\""

            pairsbyPlayers =
                pairsbyPlayers + "," + "\"PorcentajeHandicap\":\"" + this.percentHdc + "\""

            pairsbyPlayers =
                pairsbyPlayers + "," + "\"UsarMejorBolaDelGrupo\":\"" + checkToServiceField(this.useBestBall) + "\""

            pairsbyPlayers =
                pairsbyPlayers + "," + "\"UsarSumaDelGrupo\":\"" + checkToServiceField(this.useSumGroup) + "\""

            // Una pareja incompleta corta el resto de las parejas
            try {
                // Verifica si playersPair1 no es nulo
                playersPair1?.let { pair1Players ->
                    if (pair1Players.isNotEmpty()) {
                        // The slots are read by index, so an entry with a null player is written
                        // through its nullable id.
                        pairsbyPlayers = pairsbyPlayers + "," + "\"Pareja1\":{\"IDJugador1\":\"" + pair1Players[0]?.id + "\",\"IDJugador2\":\"" + pair1Players[1]?.id + "\"}"
                    }
                }

                // Verifica si playersPair2 no es nulo
                playersPair2?.let { pair2Players ->
                    if (pair2Players.isNotEmpty()) {
                        pairsbyPlayers = pairsbyPlayers + "," + "\"Pareja2\":{\"IDJugador1\":\"" + pair2Players[0]?.id + "\",\"IDJugador2\":\"" + pair2Players[1]?.id + "\"}"
                    }
                }
            } catch (e: Exception) {
            }

            if(this.idMatch != null)
                pairsbyPlayers = pairsbyPlayers + "," + "\"IDPartida\":\"" + this.idMatch + "\""
        }

        pairsbyPlayers = "$pairsbyPlayers}"
        return pairsbyPlayers
    }



    /**
     * Builds the individual/grupal request, where each optional key is sent only when the matching
     * show flag on the base format allows it.
     */
    fun formatIndividualNormalJson(): String{
        val usarHandicap = if (this.useHandicap) "S" else "N"

        val usarHandicapCampo = if (this.useHandicapField) "S" else "N"

        // For example, advantageSelected 2 sends "VentajaSeleccionada":"2", while -1 sends
        // "VentajaSeleccionada":"".
        val ventajaSeleccionada = if (this.advantageSelected == -1) "" else this.advantageSelected.toString()

        var handicaps = "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""

        // With no base format, only IDFormatoJuego is written; even IDPartida is left out.
        if(this.baseFormatGameSelected != null){
            if(checkShowServiceField(this.baseFormatGameSelected?.showUseHandicap)){
                // send
                handicaps += ",\"UsarHandicap\":\"" + usarHandicap + "\""
            }
            if(checkShowServiceField(this.baseFormatGameSelected?.showUseFieldHandicap)){
                // send
                handicaps += ",\"UsarHandicapCampo\":\"" + usarHandicapCampo + "\""
            }
            if(checkShowServiceField(this.baseFormatGameSelected?.showSelectAdvantage)){
                // send
                handicaps += ",\"VentajaSeleccionada\":\"" + ventajaSeleccionada + "\""
            }
            if(checkShowServiceField(this.baseFormatGameSelected?.showHandicapPercent)){
                // send
                handicaps += ",\"PorcentajeHandicap\":\"" + this.percentHdc + "\""
            }
            if(checkShowServiceField(this.baseFormatGameSelected?.showNumResults)){
                // send
                handicaps += ",\"NumeroDeResultados\":\"" + this.numResults + "\""
            }
            if(this.idMatch != null)
                handicaps += ",\"IDPartida\":\"" + this.idMatch + "\""
        }
        handicaps += "}"
        return handicaps
    }

    /**
     * Builds the individual_versus request. Unlike the other formatters it has no base-format
     * check, so every key is always written and UsarHandicapCampo is fixed to "N".
     */
    fun formatIndividualVsJson(): String{
        // A player slot that is not chosen is sent as an empty id, so both IDJugador keys are
        // always present.
        val idPlayer1 = if (this.singleplayerSelected != null) this.singleplayerSelected?.id!! else ""
        val idPlayer2 = if (this.secondplayerSelected != null) this.secondplayerSelected?.id!! else ""

        var pair = "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""
        pair += ",\"JuegoPorHoyosMatch\":\"" + checkToServiceField(this.useMatch)+ "\""
        pair += ",\"JuegoPorGolpesMedal\":\"" + checkToServiceField(this.useMedal) + "\""
        pair += ",\"UsarHandicap\":\"" + checkToServiceField(this.useHandicap) + "\""
        pair += ",\"UsarHandicapCampo\":\"N\""
        pair += ",\"PorcentajeHandicap\":\"" + this.percentHdc + "\""
        pair += ",\"MenorHandicapBajaCero\":\"" + checkToServiceField(this.useHandicapMinorToZero) + "\""
        pair += ",\"IDJugador1\":\"" + idPlayer1 + "\""
        pair += ",\"IDJugador2\":\"" + idPlayer2 + "\""

        if(this.idMatch != null)
            pair += ",\"IDPartida\":\"" + this.idMatch + "\""

        pair += "}"
        return pair;
    }


    /**
     * Builds the sub_grupal request, with one SubGrupos entry per subgroup holding its IDSubGrupo
     * and a Jugadores array of player ids.
     */
    fun formatSubGroupsKeysJson(): String{
        var pairs = "{\"IDFormatoJuego\":\"" + this.baseFormatGameSelected?.id + "\""

        if(this.baseFormatGameSelected != null){
            if(checkShowServiceField(this.baseFormatGameSelected?.showHandicapPercent)){
                // send
                pairs += ",\"PorcentajeHandicap\":\"" + this.percentHdc + "\""
            }

            pairs += ",\"UsarMejorBolaDelGrupo\":\"" + checkToServiceField( this.useBestBall) + "\""

            pairs += ",\"UsarSumaDelGrupo\":\"" + checkToServiceField( this.useSumGroup) + "\""

            pairs += ",\"NumeroDeResultados\":\"" + this.numResults + "\""

            var jugadores = ""

            for( itemSubgroup: GameSubGroup in this.subgroups ){
                // The comma is added before every subgroup after the first, so the separators stay
                // correct even when a subgroup has no players.
                if(jugadores.length>0)
                    jugadores+=","

                var jugadoresItem = ""

                for(itemjugador: GamePlayer? in itemSubgroup.players){
                    if(itemjugador == null) continue

                    if(jugadoresItem.length>0)
                        jugadoresItem+=","
                    jugadoresItem+="{ \"IDJugador\":\"" + itemjugador.id + "\"}"
                }

                val jugadoresStr = "\"Jugadores\":[" + jugadoresItem + "]"

                // For example, subgroup "2" with players 5 and 8 gives
                // {"IDSubGrupo":"2","Jugadores":[{ "IDJugador":"5"},{ "IDJugador":"8"}]}.
                jugadores += "{\"IDSubGrupo\":\"" + itemSubgroup.idSubGroup + "\",$jugadoresStr}"

            }

            // An empty subgroups list still sends "SubGrupos":[].
            jugadores = "[" + jugadores + "]"

            pairs += ",\"SubGrupos\":" + jugadores

            if(this.idMatch != null)
                pairs += ",\"IDPartida\":\"" + this.idMatch + "\""
        }
        pairs += "}"
        return pairs
    }


    /**
     * Reports whether a player belongs to the current format by comparing ids. The individual,
     * grupal and stableford branches are empty, so those types, like unknown or null types, return
     * false.
     */
    open fun validateIfPlayerIsInFormatGame(player: GamePlayer?): Boolean{
        if(this.baseFormatGameSelected?.type.equals("individual", ignoreCase = true) || this.baseFormatGameSelected?.type.equals("grupal", ignoreCase = true)){

        } else if(this.baseFormatGameSelected?.type.equals("stableford", ignoreCase = true)){
        }else if(this.baseFormatGameSelected?.type.equals("individual_versus", ignoreCase = true)){
            return this.validateIfPlayersIsIndividualVsPlayer(player)
        } else if(this.baseFormatGameSelected?.type.equals("sub_grupal", ignoreCase = true)){
            return this.validateIfPlayerIsInSubGroups(player)
        } else if(this.baseFormatGameSelected?.type.equals("pair_versus", ignoreCase = true)){
            return this.validateIfPlayerIsInPairVS(player)
        } else if(this.baseFormatGameSelected?.type.equals("robin", ignoreCase = true)){
            return this.validateIfPlayerIsInRobin(player)
        }
        return false
    }


    /**
     * Returns true on the first non-null round player whose id equals the given player's id. A
     * null player or a null list gives false.
     */
    private fun validateIfPlayerIsInRobin(player: GamePlayer?): Boolean {
        if (player != null) {
            playersRound?.let { roundPlayers ->
                for (player1 in roundPlayers) {
                    if (player1 != null && player1.id == player.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Checks slots 0 and 1 of each pair. The getOrNull call lets a pair list with one player
     * compare its missing second slot as null instead of throwing.
     */
    private fun validateIfPlayerIsInPairVS(player: GamePlayer?): Boolean {
        if (player != null) {
            // Verifica si playersPair1 no es nulo y si el jugador está en estas posiciones
            playersPair1?.let { pair1Players ->
                if (pair1Players.isNotEmpty()) {
                    // A one-entry list is read with its second slot treated as empty.
                    if (player.id == pair1Players[0]?.id || player.id == pair1Players.getOrNull(1)?.id) {
                        return true
                    }
                }
            }

            // Verifica si playersPair2 no es nulo y si el jugador está en estas posiciones
            playersPair2?.let { pair2Players ->
                if (pair2Players.isNotEmpty()) {
                    if (player.id == pair2Players[0]?.id || player.id == pair2Players.getOrNull(1)?.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun validateIfPlayerIsInSubGroups(player: GamePlayer?): Boolean {
        // `any` stops at the first subgroup that holds a player with the same id, and null players
        // inside a subgroup are ignored.
        if (player != null && this.subgroups.isNotEmpty()) {
            return subgroups.any { subgroup ->
                subgroup.players.any { it != null && player.id == it.id }
            }
        }
        return false
    }

    /**
     * Slots with no player are swapped for an empty id before the comparison, so the `!!` is
     * reached only for a non-null player.
     */
    private fun validateIfPlayersIsIndividualVsPlayer(player: GamePlayer?): Boolean{
        if(player != null){
            val idPlayer1 = if (this.singleplayerSelected != null) this.singleplayerSelected?.id!! else ""
            val idPlayer2 = if (this.secondplayerSelected != null) this.secondplayerSelected?.id!! else ""
            return player.id == idPlayer1 || player.id == idPlayer2
        }
        return false
    }

    /**
     * Unlike validateIfPlayerIsInFormatGame, this returns true for the group-style types without
     * looking at any list. Only individual_versus and pair_versus compare ids, and a null or
     * unknown type returns false.
     */
    fun containsSelfPlayer(selfPlayer: GameGolfPlayer): Boolean{

        // Estos tipos siempre incluyen al jugador propio
        if (baseFormatGameSelected?.type.equals("individual", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("grupal", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("sub_grupal", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("robin", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("stableford", ignoreCase = true)
        ) {
            return true
        }

        // Chequea si el tipo es 'individual_versus' y si el jugador está en singleplayerSelected o secondplayerSelected
        if (baseFormatGameSelected?.type.equals("individual_versus", ignoreCase = true)) {
            // Each slot is checked separately, so the user matching either the first or the second
            // versus player counts.
            if (singleplayerSelected != null && selfPlayer.id == singleplayerSelected?.id) {
                return true
            }

            if (secondplayerSelected != null && selfPlayer.id == secondplayerSelected?.id) {
                return true
            }
        }

        // Chequea si el tipo es 'pair_versus' y si el jugador está en playersPair1 o playersPair2
        if (baseFormatGameSelected?.type.equals("pair_versus", ignoreCase = true)) {
            // A one-entry pair list is read with its second slot treated as empty, so both pairs
            // are still checked.
            try{
                // Verifica que playersPair1 no sea nulo y contenga jugadores
                playersPair1?.let { pair1Players ->
                    if (pair1Players.isNotEmpty()) {
                        // Slot 0 is read by index while slot 1 uses getOrNull. This means an empty
                        // pair list is skipped by the isNotEmpty check, and a one-player list is
                        // still checked.
                        val player1 = pair1Players[0]
                        val player2 = pair1Players.getOrNull(1)

                        if (player1 != null && selfPlayer.id == player1.id) {
                            return true
                        }

                        if (player2 != null && selfPlayer.id == player2.id) {
                            return true
                        }
                    }
                }

                // Verifica que playersPair2 no sea nulo y contenga jugadores
                playersPair2?.let { pair2Players ->
                    if (pair2Players.isNotEmpty()) {
                        val player1 = pair2Players[0]
                        val player2 = pair2Players.getOrNull(1)

                        if (player1 != null && selfPlayer.id == player1.id) {
                            return true
                        }

                        if (player2 != null && selfPlayer.id == player2.id) {
                            return true
                        }
                    }
                }


            }catch (e: Exception){

            }
        }


        return false
    }


    /**
     * Prepares the format for editing. Only individual_versus changes anything: when both players
     * are set and the user is the first one, the two are swapped. For example, single=A (the user)
     * and second=B become single=B and second=A, which is then reflected in the description and in
     * IDJugador1/IDJugador2.
     */
    fun ToEditioLogic(selfPlayer: GameGolfPlayer?){

        if (baseFormatGameSelected?.type.equals("individual", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("grupal", ignoreCase = true)
        ) {

        } else if (baseFormatGameSelected?.type.equals("individual_versus", ignoreCase = true)) {

            if(singleplayerSelected!= null && secondplayerSelected != null && selfPlayer != null){
                // Intercambia para que el jugador propio quede como segundo jugador
                if(selfPlayer.id == singleplayerSelected?.id){

                    // The temporary keeps the first player, because assigning singleplayerSelected
                    // first would otherwise overwrite it.
                    var formerSinglePlayer = singleplayerSelected
                    singleplayerSelected = secondplayerSelected
                    secondplayerSelected = formerSinglePlayer

                }
            }

        } else if (baseFormatGameSelected?.type.equals("sub_grupal", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("pair_versus", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("robin", ignoreCase = true)
            || baseFormatGameSelected?.type.equals("stableford", ignoreCase = true)
        ) {

        }

    }

    /**
     * Returns the first robin player whose id equals the argument, or null when the list is null
     * or holds no match.
     */
    fun findPlayerInRoundRobin(idPlayer1: String?): GamePlayer?{
        return this.playersRound?.find { it?.id == idPlayer1 }
    }



}
