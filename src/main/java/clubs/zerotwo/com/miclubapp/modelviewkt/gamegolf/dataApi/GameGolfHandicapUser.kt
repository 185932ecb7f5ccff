/*
 * Maps a golf handicap user record from JSON through Gson, using the server's field names. It
 * exposes the player code, which may arrive under either of two keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the response leaves its field null.
 */
data class GameGolfHandicapUser(
    @SerializedName("CodigoJugador")
    val codePlayer: String?,
    @SerializedName("codJugador")
    val codePlayer2: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("nombre")
    val name: String?,
    @SerializedName("apellido")
    val lastName: String?,
    @SerializedName("genero")
    val gender: String?,
    @SerializedName("fecha_nacimiento")
    val birthdate: String?,
    @SerializedName("codtipodocumento")
    val typeDocumentCode: String?,
    @SerializedName("documento")
    val document: String?,
    @SerializedName("cod_club")
    val clubcode: String?,
    @SerializedName("club")
    val clubName: String?,
    @SerializedName("nivel")
    val level: String?,
    @SerializedName("indice")
    val index: Double?,
    @SerializedName("handicap")
    val handicap: String?,
    @SerializedName("CodigoBarras")
    val barCodeUrl: String?,
    @SerializedName("Foto")
    val photoUrl: String?,
    @SerializedName("Cancha")
    val fieldGolf: String?,
    @SerializedName("Marca")
    val brand: String?,
    @SerializedName("LogoNivel")
    val levelLogo: String?,
) {
    /**
     * Prefers the CodigoJugador value and falls back to codJugador. Returns null only when both
     * are absent.
     */
    fun getUserCode(): String? = codePlayer ?: codePlayer2

}
