/*
 * Gson-mapped goal type holding an id and a display name, both nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

data class RefereeGoalType (
        @SerializedName("IDTipoGol")
        val idGoalType: String?,
        @SerializedName("Nombre")
        val name: String?
)
