/*
 * Wraps the Preferencias array, and the list stays null when that key is absent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import com.google.gson.annotations.SerializedName

data class WCPredictionGamePreferencesResponse(
    @SerializedName("Preferencias")
    val preferences: List<WCPredictionGamePreference>?
)
