/*
 * Gson model of a token package offer: id, name, for-me and individual-member prices, minimum and
 * maximum selection quantities and an info text, all as nullable strings; TokenGolfPackage parses
 * the prices into numbers.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import com.google.gson.annotations.SerializedName

data class TokenGolfResponse (
    @SerializedName("IDPaqueteToken") val tokenPackageId: String?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("ValorNumeroParaMi") val valueNumberForMe: String?,
    @SerializedName("ValorNumeroMiembroIndividual") val individualMemberValueNumber: String?,
    @SerializedName("CantidadMinimaSeleccion") val minimumSelectionQuantity: String?,
    @SerializedName("CantidadMaximaSeleccion") val maximumSelectionQuantity: String?,
    @SerializedName("ValorInfoTexto") val valueInfoText: String?,
)
