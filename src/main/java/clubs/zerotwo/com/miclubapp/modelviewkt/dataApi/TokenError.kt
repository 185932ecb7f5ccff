package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

import com.google.gson.annotations.SerializedName

/**
 * The data of a 401 answer: 200 for an expired session token, 100 for an expired API token.
 */
data class TokenError(@SerializedName("code") val code: Int)
