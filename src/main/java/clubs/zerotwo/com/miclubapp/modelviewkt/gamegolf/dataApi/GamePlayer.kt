/*
 * Mutable golf player model built through several constructor shapes, such as a text or int
 * handicap and a player given by id or by document and email. Its helpers write hand-built JSON
 * fragments for handicap, group and tee-box requests. changeTeeBoxFromGeneralConfig sets the tee
 * box that the IDMarca helpers read, and copyValues and toParcel return reduced copies.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GamePlayer {

    var colorbg: String? = null
    var selected: Boolean = false
    var teeBox: GamePlayerTeeBox? = null
    var name: String = ""
    var id: String? = null
    var idTournament : String = ""
    var favorite: String? = null
    var nameClub: String? = null
    var handicap: Int = 0
    var allowTournamentInscription : Boolean = false
    var gender: String? = null
    var isExternal: Boolean = false
    var document: String? = null
    var email: String? = null
    var isUserApp: Boolean = false
    var blockRegisterHits = false
    var isRegisterInGroup = false
    var isRegisterInTournament = false

    constructor()

    /**
     * Delegates id, name, handicap parsing and gender to the four-argument constructor, then sets
     * favorite.
     */
    constructor(id: String?, name: String, hcp: String?, favorite: String?, gender: String?) : this(
        id,
        name,
        hcp,
        gender
    ) {
        this.favorite = favorite
    }

    constructor(
        id: String?,
        name: String,
        favorite: String?,
        nameClub: String?,
        hcp: String?,
        isExternal: String?,
        isUserApp: Boolean,
        gender: String?
    ) {
        this.id = id
        this.name = name
        this.favorite = favorite
        this.nameClub = nameClub

        // The handicap text is parsed as an integer: "12" gives 12, null or empty keeps the
        // default 0, and unparseable text such as "12.5" is caught and gives 0.
        try {
            if (hcp != null && hcp.isNotEmpty()) {
                this.handicap = Integer.parseInt(hcp)
            }
        } catch (e: Exception) {
            this.handicap = 0
        }

        // A null flag leaves isExternal false; otherwise checkShowServiceField decides it.
        if (isExternal != null) {
            this.isExternal = isExternal.checkShowServiceField()
        }
        this.isUserApp = isUserApp
        this.gender = gender
    }

    constructor(id: String?, name: String, favorite: String?, nameClub: String?, hcp: Int, isExternal: Boolean, isUserApp: Boolean, gender: String?) {
        this.id = id
        this.name = name
        this.favorite = favorite
        this.nameClub = nameClub
        this.handicap = hcp
        this.isExternal = isExternal
        this.isUserApp = isUserApp
        this.gender = gender
    }

    constructor(id: String?, name: String, hcp: String?, gender: String?) : super() {
        this.id = id
        this.name = name
        try {
            if (hcp != null && hcp.isNotEmpty()) {
                this.handicap = Integer.parseInt(hcp)
            }
        } catch (e: Exception) {
            this.handicap = 0
        }

        this.gender = gender
    }

    /**
     * Builds a player known by document and email instead of id; isExternal is always true here.
     */
    constructor(name: String, document: String, email: String, hcp: Int, gender: String?) {
        this.name = name
        this.document = document
        this.isExternal = true
        this.email = email
        this.handicap = hcp
        this.gender = gender
    }

    /**
     * Returns null when no tee box is passed; otherwise returns a one-element JSON array that
     * pairs this player's id with the given tee box id.
     */
    fun formatJsonForRecalculateHandicapWithTeeBox(teeBoxTmp: GameGolfTeeBox?): String? {
        return teeBoxTmp?.let { "[{ \"IDJugador\":\"" + this.id + "\",\"IDMarca\":\"" + it.id + "\"}]" }
    }

    fun formatJsonForRecalculateHandicapTeeBox(): String {
        // Without a tee box, IDMarca is sent as an empty string.
        val idMarca = if (this.teeBox != null) teeBox?.id!! else ""
        return "{ \"IDJugador\":\"" + this.id + "\",\"IDMarca\":\"" + idMarca + "\"}"
    }

    fun formatJsonForMyCreateGroup(): String {
        return "{ \"IDJugador\":\"" + this.id + "\"}"
    }

    fun formatJsonForGroup(): String {
        val idMarca = if (this.teeBox != null) teeBox?.id!! else ""
        // The handicap is written as a quoted string, so 12 becomes "Handicap":"12".
        return "{ \"IDJugador\":\"" + this.id + "\",\"Handicap\":\"" + this.handicap + "\",\"IDMarca\":\"" + idMarca + "\"}"
    }

    /**
     * Copies only the fields the eight-argument constructor takes; teeBox, selected, document,
     * email, idTournament and the registration flags go back to their defaults.
     */
    fun copyValues(): GamePlayer {
        return GamePlayer(
            id = id,
            name = name,
            favorite = favorite,
            nameClub = nameClub,
            hcp = handicap,
            isExternal = isExternal,
            isUserApp = isUserApp,
            gender = gender
        )
    }

    /**
     * Replaces the player's tee box with a new GamePlayerTeeBox that holds the selected tee box's
     * id, name and gender.
     */
    fun changeTeeBoxFromGeneralConfig(teeBoxSelected: GameGolfTeeBox) {
        this.teeBox = GamePlayerTeeBox(
            teeBoxSelected.id,
            teeBoxSelected.name,
            teeBoxSelected.gender
        )
    }

    /**
     * Passes only id, name, handicap, favorite and gender; no other field is carried over.
     */
    fun toParcel(): GamePlayerParcelable {
        return GamePlayerParcelable(
            id,
            name,
            handicap,
            favorite,
            gender
        )
    }
}
