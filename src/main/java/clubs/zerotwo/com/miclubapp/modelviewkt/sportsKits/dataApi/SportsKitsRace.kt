package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A race whose runners pick up their kits.
 */
data class SportsKitsRace(

        @SerializedName("IDCarrera")
        val id: String?,

        @SerializedName("Nombre")
        val name: String?,

        @SerializedName("Fecha")
        val date: String?
)
