/*
 * Holds the list of form fields parsed from the CamposReserva JSON key.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import com.google.gson.annotations.SerializedName

data class EmployeeReservationQuestions(
    @SerializedName("CamposReserva") val formFields: List<EmployeeReservationFormField>?
)
