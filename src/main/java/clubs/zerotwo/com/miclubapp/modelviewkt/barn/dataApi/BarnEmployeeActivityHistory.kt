/*
 * Gson maps one activity record from JSON, nesting a BarnActivityType and a
 * BarnEmployeeActivityField list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Date and hour stay unparsed strings; all fields, the list included, may be null.
 */
data class BarnEmployeeActivityHistory(
    @SerializedName("IDActividad")
    val id: String?,
    @SerializedName("Fecha")
    val date: String?,
    @SerializedName("Hora")
    val hour: String?,
    @SerializedName("Titulo")
    val title: String?,
    @SerializedName("TipoActividad")
    val activityType: BarnActivityType?,
    @SerializedName("Comentarios")
    val comments: String?,
    @SerializedName("TextoCampos")
    val textFields: List<BarnEmployeeActivityField>?
)
