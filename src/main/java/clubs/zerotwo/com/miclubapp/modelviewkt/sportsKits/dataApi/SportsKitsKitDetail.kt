package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A kit with what it holds and, once delivered, to whom and when.
 */
data class SportsKitsKitDetail(

        @SerializedName("Kit")
        val kit: SportsKitsKit?,

        @SerializedName("Elementos")
        val items: List<String>?,

        @SerializedName("EntregadoA")
        val deliveredTo: String?,

        @SerializedName("FechaEntrega")
        val deliveredDate: String?
)
