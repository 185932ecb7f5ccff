/*
 * Maps one team through Gson: its id, name and flag. All three are nullable, so Gson leaves a
 * field null when its key is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGameChampionTeam(
        @SerializedName("IDEquipo")
        val teamId: String?,
        @SerializedName("NombreEquipo")
        val teamName: String?,
        @SerializedName("BanderaEquipo")
        val teamFlag: String?
)
