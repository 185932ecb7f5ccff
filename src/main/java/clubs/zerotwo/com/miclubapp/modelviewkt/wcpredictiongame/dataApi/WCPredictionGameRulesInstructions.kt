/*
 * Holds rules content: a header title and description plus a list of instruction groups. Gson
 * reads them from the annotated keys, and each may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameRulesInstructions (
    @SerializedName("TituloHeader")
    val headerTitle: String?,

    @SerializedName("DescripcionHeader")
    val headerDescription: String?,

    @SerializedName("Grupos")
    val groups: List<WCPredictionGameRulesInstructionsGroup>?
)
