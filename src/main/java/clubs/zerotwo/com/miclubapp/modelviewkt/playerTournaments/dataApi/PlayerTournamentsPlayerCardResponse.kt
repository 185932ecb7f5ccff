/*
 * Holds one card record that Gson reads from JSON, mapping each field from its serialized key, and
 * can write its id back as a JSON fragment.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsPlayerCardResponse(
    @SerializedName("IDTarjeta") val id: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("FechaTexto") val dateText: String?,
    @SerializedName("Titulo") val title: String?,
    @SerializedName("ValorTexto") val valueText: String?,
    @SerializedName("PermitePago") val allowPay: String?,
    @SerializedName("IconoEstado") val statusIcon: String?,
    @SerializedName("EstadoTexto") val statusText: String?,
    @SerializedName("ColorEstado") val statusColor: String?
) {
    /**
     * Returns a key-value pair without braces, e.g. id 7 gives "IDTarjeta":"7"; a null id is
     * written as the text null inside the quotes.
     */
    fun getValueForSend(): String = "\"IDTarjeta\":\"$id\""
}
