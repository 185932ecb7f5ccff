/*
 * Holds one match's teams, flags, schedule, stadium, status and final score, as Gson maps them
 * from the Spanish JSON keys named in each @SerializedName.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key absent from the JSON yields null; the final scores are
 * strings, not numbers, and must be parsed before any comparison or arithmetic.
 */
data class WCPredictionGameMatchResult (
    @SerializedName("IDPartido")
    val matchId: String?,
    @SerializedName("EquipoLocal")
    val homeTeam: String?,
    @SerializedName("BanderaEquipoLocal")
    val homeTeamFlag: String?,
    @SerializedName("EquipoVisitante")
    val awayTeam: String?,
    @SerializedName("BanderaEquipoVisitante")
    val awayTeamFlag: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Hora")
    val time: String?,
    @SerializedName("Estadio")
    val stadium: String?,
    @SerializedName("EstadoPartido")
    val matchStatus: String?,
    @SerializedName("MarcadorFinalLocal")
    val homeTeamResult: String?,
    @SerializedName("MarcadorFinalVisitante")
    val awayTeamResult: String?
)
