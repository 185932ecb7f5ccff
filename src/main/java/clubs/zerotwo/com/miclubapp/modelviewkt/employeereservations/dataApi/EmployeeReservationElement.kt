/*
 * Describes one selectable element from an API response, with its name, photo, text colour and
 * background colour as strings. Gson fills it by the @SerializedName keys.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * id is a nullable String and employeeElementId a nullable Int, so the two identifiers are
 * separate fields of different types.
 */
data class EmployeeReservationElement(
    @SerializedName("IDElemento")
    val id: String?,
    @SerializedName("IDServicioFuncionarioElemento")
    val employeeElementId: Int?,
    @SerializedName("Nombre")
    val name: String?,
    @SerializedName("Foto")
    val photo: String?,
    @SerializedName("ColorLetra")
    val textColor: String?,
    @SerializedName("ColorFondo")
    val backgroundColor: String?,
    @SerializedName("DescripcionEnFoto")
    val photoDescription: String?,
    @SerializedName("LabelDisponibleCalendario")
    val calendarAvailableLabel: String?
)
