package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One result of a tournament category: general or by round ("general", "ronda").
 */
data class GameGolfResultTournament(
    @SerializedName("IDResultado")
    val id: String?,
    @SerializedName("IDFormato")
    val formatId: String?,
    @SerializedName("TipoResultado")
    val typeresult: String?,
    @SerializedName("Nombre")
    val name: String?
)
