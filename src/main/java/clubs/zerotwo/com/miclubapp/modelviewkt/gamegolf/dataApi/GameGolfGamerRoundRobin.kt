/*
 * Holds one round as Gson parses it: state texts, hole headers, the three show flags as raw text,
 * and the sum, best ball and putts cards. The three Boolean properties each turn one raw flag into
 * a Boolean through checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import com.google.gson.annotations.SerializedName

/**
 * One round of a round robin format: its state ("definida", "pordefinir", "bloqueada",
 * "terminada"), the hole headers and its cards.
 */
data class GameGolfGamerRoundRobin(
    @SerializedName("Estado")
    val state: String? = null,
    @SerializedName("TextoEstado")
    val textState: String? = null,
    @SerializedName("Hoyos")
    val headers: List<String?>? = null,
    @SerializedName("TituloSuma")
    val titleSum: String? = null,
    @SerializedName("TituloMejorBola")
    val titleBestBall: String? = null,
    @SerializedName("TituloPutts")
    val titlePutts: String? = null,
    @SerializedName("MostrarSuma")
    val showSumText: String? = null,
    @SerializedName("MostrarMejorBola")
    val showBestBallText: String? = null,
    @SerializedName("MostrarPutts")
    val showPuttsText: String? = null,
    @SerializedName("TarjetaSuma")
    val cardSum: GameGolfGamerCardRobin? = null,
    @SerializedName("TarjetaMejorBola")
    val cardSBestBall: GameGolfGamerCardRobin? = null,
    @SerializedName("TarjetaPutts")
    val cardPutts: GameGolfGamerCardRobin? = null
) {
    /**
     * These are computed getters with no backing field, so each read calls checkShowServiceField
     * again. Gson works on fields, so it neither reads nor writes them, and the raw text stays the
     * only source.
     */
    val showSum: Boolean get() = showSumText.checkShowServiceField()
    val showBestBall: Boolean get() = showBestBallText.checkShowServiceField()
    val showPutts: Boolean get() = showPuttsText.checkShowServiceField()
}
