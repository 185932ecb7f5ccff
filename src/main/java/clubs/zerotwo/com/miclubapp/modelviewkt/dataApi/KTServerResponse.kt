package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The club server's envelope as the Kotlin repositories read it with Gson; the same wire format
 * as wrappers.ClubServerResponse: {"status", "message", "data", "date"}.
 */
data class KTServerResponse<out T>(
        @SerializedName("status") val success: Boolean,
        @SerializedName("message") val message: String?,
        @SerializedName("data") val response: T? = null,
        @SerializedName("update") val update: String? = null,
        @SerializedName("date") val date: String? = null)
