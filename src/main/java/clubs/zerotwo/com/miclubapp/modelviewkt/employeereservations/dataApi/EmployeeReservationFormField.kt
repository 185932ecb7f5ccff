/*
 * Describes one form field from an API response: its type, value, mandatory flag as a string, and
 * choice list, filled by Gson by key.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * When the JSON has no options key, options is null rather than an empty list.
 */
data class EmployeeReservationFormField(
    @SerializedName("IDServicioCampo")
    val id: String?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Descripcion")
    val description: String?,
    @SerializedName("Tipo")
    val type: String?,
    @SerializedName("Valor")
    val value: String?,
    @SerializedName("Obligatorio")
    val mandatory: String?,
    @SerializedName("ParametroEnvioPost")
    val paramSendPost: String?,
    @SerializedName("Opciones")
    val options: List<String>?
)
