/*
 * Holds one token record as Gson reads it from JSON, mapping each Spanish key named in the
 * annotations to a field.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null; additionalFields
 * is read as a list.
 */
data class TokensGolfMyTokenHistory(
    @SerializedName("IDToken") val id: String?,
    @SerializedName("NombrePaquete") val namePackage: String?,
    @SerializedName("Valor") val value: String?,
    @SerializedName("Estado") val state: String?,
    @SerializedName("ColorEstado") val colorState: String?,
    @SerializedName("NombreConsumidor") val consumerName: String?,
    @SerializedName("NumeroAccion") val actionNumber: String?,
    @SerializedName("QR") val qr: String?,
    @SerializedName("Correo") val email: String?,
    @SerializedName("CamposAdicionales") val additionalFields: List<TGMyTokenAdditionalField>?
)
