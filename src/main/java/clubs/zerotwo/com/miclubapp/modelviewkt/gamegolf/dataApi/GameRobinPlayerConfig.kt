/*
 * Gson maps the Spanish JSON keys onto these fields through SerializedName. Every field is
 * nullable, so a key missing from the reply leaves its field null rather than failing the parse.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One player line of the round robin result as the server sends it.
 */
data class GameRobinPlayerConfig(
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Color")
    val color: String?,
    @SerializedName("Ronda1")
    val round1: RoundValue?,
    @SerializedName("Ronda2")
    val round2: RoundValue?,
    @SerializedName("Ronda3")
    val round3: RoundValue?,
    @SerializedName("Total")
    val total: RoundValue?
) {
    /**
     * Holds the value and color of one cell. round1 to round3 and total all use this shape, and
     * the value stays as text.
     */
    data class RoundValue(
        @SerializedName("Valor")
        val value: String?,
        @SerializedName("Color")
        val color: String?
    )
}
