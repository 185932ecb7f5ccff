package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A team of a tournament category.
 */
data class PlayerTournamentTeam(
    @SerializedName("IDEquipoFutbol")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Club")
    val club: String?,
    @SerializedName("Entrenador")
    val coach: String?,
    @SerializedName("Icono")
    val icon: String?
)
