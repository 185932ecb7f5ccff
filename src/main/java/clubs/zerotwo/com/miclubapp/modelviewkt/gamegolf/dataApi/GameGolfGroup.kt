/*
 * Holds one group of a golf game (its players, name, starting hole, optional server id, color and
 * putt-entry flag) and builds JSON request strings for it by concatenation. Each player's own JSON
 * fragment is joined into a list inside the group object. Handicap results from the server are
 * written back onto players matched by id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkToServiceField

/**
 * Model for group on a game.
 *
 */
class GameGolfGroup {

    /**
     * Entries may be null. The lookup and handicap methods step over null players.
     */
    var players: MutableList<GamePlayer?> = ArrayList()
    var nameGroup: String = ""
    var initHole: Int = 0
    var idGroupServer: String? = null
    var colorGroup: GameGolfColorGroup? = null
    var allowPutts: Boolean = false

    constructor()

    constructor(idservergroup: String, nameGroup: String, initHole: Int, players: MutableList<GamePlayer?>, colorGroup: GameGolfColorGroup, ballowPutts: Boolean) {
        this.nameGroup = nameGroup
        this.initHole = initHole
        this.players = players
        this.idGroupServer = idservergroup
        this.colorGroup = colorGroup
        this.allowPutts = ballowPutts
    }

    constructor(nameGroup: String) {
        this.nameGroup = nameGroup
    }


    /**
     * Marks the player as selected before adding it. Duplicates are not checked, so adding the
     * same player twice lists it twice.
     */
    fun addPlayer(module: GamePlayer) {
        module.selected = true
        players.add(module)
    }


    fun formatJson(): String {
        var stringFormat = "["
        for (i in players.indices) {
            stringFormat += players[i]?.formatJsonForGroup()
            if (i != players.size - 1) stringFormat += ","
        }
        stringFormat += "]"
        // IDGrupo is written only when the group already has a server id. For example, a new group
        // with two players gives
        // {"Nombre":…,"HoyoInicial":…,"IngresoPuttsActivado":…,"Participantes":[p1,p2]}.
        if (idGroupServer != null) {
            stringFormat = "{\"IDGrupo\":\"" + idGroupServer + "\",\"Nombre\":\"" + nameGroup + "\",\"HoyoInicial\":" + initHole + ",\"IngresoPuttsActivado\":\"" + checkToServiceField(
                allowPutts
            ) + "\",\"Participantes\":" + stringFormat + "}"
        } else {
            stringFormat = "{ \"Nombre\":\"" + nameGroup + "\",\"HoyoInicial\":" + initHole + ",\"IngresoPuttsActivado\":\"" + checkToServiceField(
                allowPutts
            ) + "\",\"Participantes\":" + stringFormat + "}"
        }
        return stringFormat
    }

    fun formatJsonForRecalculateHandicapTeeBox(): String? {
        var stringFormat = ""
        for (i in players.indices) {
            val player = players[i]
            val format = player?.formatJsonForRecalculateHandicapTeeBox()
            // Null or empty fragments are dropped. A comma is added only after something is
            // already written, so there are no leading or doubled commas, and with no usable
            // players the result is "[]".
            if (format == null || format.length == 0) {
                continue
            }
            if (stringFormat.length > 0) stringFormat += ","
            stringFormat += format
        }
        return "[$stringFormat]"
    }

    fun changeHandicapPlayersCalculate(response: List<GameGolfPlayerHandicap>) {
        for (player in players) {
            for (handicap in response) {
                // The id match is case-sensitive. If several response entries match one player,
                // each successful parse overwrites the previous one.
                if (player != null && player.id.equals(handicap.getIdPlayer(), ignoreCase = false)) {
                    try {
                        // A missing or non-numeric handicap throws here and is swallowed, so the
                        // player keeps the previous handicap.
                        player.handicap = Integer.parseInt(handicap.getHandicap()!!)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Returns the first player with exactly this id. Returns null when the id is null or nothing
     * matches.
     */
    fun findPlayerById(idPlayerIndividual: String?): GamePlayer? {
        if (idPlayerIndividual != null) {
            for (player in players) {
                if (player?.id.equals(idPlayerIndividual, ignoreCase = false)) return player
            }
        }
        return null
    }
}
