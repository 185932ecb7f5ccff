/*
 * Gson model for one phase: its id, its name and the nullable list of match entries read from
 * "Llaves".
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCResultsTablePhase(
    @SerializedName("IDFase") val phaseId: String?,
    @SerializedName("NombreFase") val phaseName: String?,
    @SerializedName("Llaves") val keys: List<WCResultsTableKey>?
)
