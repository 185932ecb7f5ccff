/*
 * Wraps the list of token records that Gson reads from the JSON key Tokens.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import com.google.gson.annotations.SerializedName

data class TokensGolfMyTokensResponse(
    @SerializedName("Tokens") val tokens: List<TokensGolfMyTokenHistory>?,
)
