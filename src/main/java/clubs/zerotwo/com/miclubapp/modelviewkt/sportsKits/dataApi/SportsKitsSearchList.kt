package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The kits found for a race and/or document, with the summary of the race's deliveries.
 */
data class SportsKitsSearchList(

        @SerializedName("Resumen")
        val summary: String?,

        @SerializedName("Kits")
        val kits: List<SportsKitsKit>?
)
