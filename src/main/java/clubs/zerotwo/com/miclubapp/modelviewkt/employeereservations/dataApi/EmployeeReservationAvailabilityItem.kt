/*
 * Maps one availability slot from JSON through Gson. It covers start and end hour, GMT, date and
 * the availability flag. It also covers the member and reservation tied to the slot, display
 * colours, photo, labels, alert settings and the list of enrolled members.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every field except enrolled is a nullable String, so callers must compare or parse flags such as
 * Disponible and counts such as MaximoPersonaTurno as text. Any absent key leaves null.
 */
data class EmployeeReservationAvailabilityItem(
    @SerializedName("GMT") val gmt: String?,
    @SerializedName("Hora") val hour: String?,
    @SerializedName("HoraFinal") val hourEnd: String?,
    @SerializedName("Disponible") val available: String?,
    @SerializedName("Socio") val member: String?,
    @SerializedName("IDSocio") val idMember: String?,
    @SerializedName("IDReserva") val idReservation: String?,
    @SerializedName("MostrarAlertaNoDisponible") val showUnavailableAlert: String?,
    @SerializedName("TextoAlertaNoDisponible") val unavailableAlertText: String?,
    @SerializedName("LabelDisponible") val availableLabel: String?,
    @SerializedName("IDElemento") val idElement: String?,
    @SerializedName("NombreElemento") val elementName: String?,
    @SerializedName("ColorLetra") val textColor: String?,
    @SerializedName("ColorFondo") val backgroundColor: String?,
    @SerializedName("Foto") val photo: String?,
    @SerializedName("DescripcionEnFoto") val photoDescription: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("MaximoPersonaTurno") val maxPeoplePerTurn: String?,
    @SerializedName("MostrarBotonInscritos") val showEnrolledButton: String?,
    @SerializedName("LabelBotonInscritos") val enrolledButtonLabel: String?,
    @SerializedName("Inscritos") val enrolled: List<EmployeeReservationEnrolledMember>?,
)
