/*
 * Gson-mapped standings group with its id, name and team list. convertToWCGroupTableResult turns
 * it into display columns.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCResultsTableGroup(
    @SerializedName("IDGrupo")
    val groupId: String?,
    @SerializedName("NombreGrupo")
    val groupName: String?,
    @SerializedName("Equipos")
    val teams: List<WCResultsTableTeam>?
)
