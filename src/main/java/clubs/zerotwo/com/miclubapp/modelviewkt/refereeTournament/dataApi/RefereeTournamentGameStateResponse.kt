/*
 * Describes one game state read by Gson from JSON: its id, icon, color and label.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable, so a key absent from the response stays null.
 */
data class RefereeTournamentGameStateResponse (

    @SerializedName("IDEstado")
    val idState: String?,

    @SerializedName("Icono")
    val icon: String?,

    @SerializedName("Color")
    val color: String?,

    @SerializedName("Label")
    val label: String?,
)
