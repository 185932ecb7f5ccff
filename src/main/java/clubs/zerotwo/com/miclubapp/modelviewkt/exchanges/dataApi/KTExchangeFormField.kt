package clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField

import com.google.gson.annotations.SerializedName

/**
 * A field of the exchange request form of a club found by the search (the Gson twin of ClubField).
 */
data class KTExchangeFormField(
    @SerializedName(value = "IDCampoFormulario", alternate = ["IDCampo"]) val id: String?,
    @SerializedName(value = "EtiquetaCampo", alternate = ["Nombre"]) val name: String?,
    @SerializedName(value = "TipoCampo", alternate = ["Tipo"]) val type: String?,
    @SerializedName("Obligatorio") val required: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("ParametroEnvioPost") val paramSendPost: String?
) {
    fun convertToClubField(): ClubField = ClubField(id, name, type, required, values, paramSendPost)
}
