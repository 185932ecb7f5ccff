/*
 * Holds an event id with one of four event kinds, and maps the kind to a Spanish display label and
 * to a lowercase, hyphenated code for the server.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

class RTRegisterEvent {

    lateinit var id: String
    lateinit var type: RTEventType

    constructor(id: String, type: RTEventType) {
        this.id = id
        this.type = type
    }

    val statusStringForShow: String
        get() = when (type) {
            RTEventType.GOAL -> "Gol"
            RTEventType.YELLOW_CARD -> "Tarjeta Amarilla"
            RTEventType.RED_CARD -> "Tarjeta Roja"
            RTEventType.COMMENT -> "Comentario"
        }

    /**
     * Recomputed on each read from type, so YELLOW_CARD gives "tarjeta-amarilla". This when has no
     * else branch, so any new enum constant must also be added here and above.
     */
    val statusStringForServer: String
        get() = when (type) {
            RTEventType.GOAL -> "gol"
            RTEventType.YELLOW_CARD -> "tarjeta-amarilla"
            RTEventType.RED_CARD -> "tarjeta-roja"
            RTEventType.COMMENT -> "comentario"
        }

    enum class RTEventType {
        GOAL,
        YELLOW_CARD,
        RED_CARD,
        COMMENT
    }
}
