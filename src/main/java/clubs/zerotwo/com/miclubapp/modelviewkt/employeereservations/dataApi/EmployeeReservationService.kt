/*
 * Holds one reservation service as Gson builds it from JSON with Spanish keys, binding each key
 * through @SerializedName to an English-named property. Counts, day spans, minutes and flags
 * mostly arrive as nullable strings, so callers must parse them before doing arithmetic or
 * comparisons. Nested lists carry the form fields, reservation types and elements.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so any key missing from the JSON leaves its property
 * null. Only employeeServiceId and weekDaysWithSchedule are typed as numbers. Inside
 * configuration, Gson's default mapping turns JSON numbers into Double, so a value of 5 reads back
 * as 5.0.
 */
data class EmployeeReservationService(
    @SerializedName("IDServicio")
    val id: String?,

    @SerializedName("Nombre")
    val name: String?,

    @SerializedName("Icono")
    val icon: String?,

    @SerializedName("SoloIcono")
    val onlyIcon: String?,

    @SerializedName("DiasMaximoReserva")
    val maxReservationDays: String?,

    @SerializedName("DiasAnticipacion")
    val advanceDays: String?,

    @SerializedName("AcordeonAbiertoPrimeraOpcion")
    val accordionOpenFirstOption: String?,

    @SerializedName("HorarioAcordeon")
    val allowAccordion: String?,

    @SerializedName("ColorLetraHora")
    val hourTextColor: String?,

    @SerializedName("ColorFondoHora")
    val hourBackgroundColor: String?,

    @SerializedName("NegrillaLetraHora")
    val hourTextBold: String?,

    @SerializedName("MinutosReserva")
    val holdMinutes: String?,

    @SerializedName("TurnosMaximo")
    val maxTurns: String?,

    @SerializedName("MaximoInvitadosSalon")
    val maxGuestPlaceCount: String?,

    @SerializedName("MinimoInvitadosSalon")
    val minGuestPlaceCount: String?,

    @SerializedName("LabelOpcionInvitadosSalon")
    val guestPlaceCountLabel: String?,

    @SerializedName("CamposReserva")
    val formFields: List<EmployeeReservationFormField>?,

    @SerializedName("ObtenerCamposReservaPorServicio")
    val obtainFieldsByService: String?,

    @SerializedName("TipoReserva")
    val reservationTypes: List<EmployeeReservationType>?,

    @SerializedName("IDServicioFuncionario")
    val employeeServiceId: Int?,

    @SerializedName("Descripcion")
    val description: String?,

    @SerializedName("AnticipacionMinutos")
    val advanceMinutes: String?,

    @SerializedName("FechaMinima")
    val minDate: String?,

    @SerializedName("FechaMaxima")
    val maxDate: String?,

    @SerializedName("DiasSemanaConHorario")
    val weekDaysWithSchedule: List<Int>?,

    @SerializedName("Elementos")
    val elements: List<EmployeeReservationElement>?,

    @SerializedName("Configuracion")
    val configuration: Map<String, Any>?
)
