package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A golf tournament of the club (gettorneosgolf).
 */
data class GameGolfTournament(
    @SerializedName("IDTorneo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Descripcion")
    val description: String?
)
