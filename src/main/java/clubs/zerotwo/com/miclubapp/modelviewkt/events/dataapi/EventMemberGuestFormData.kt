/*
 * Bundles a guest form for an event reservation: its fields as text and as a list, plus the chosen
 * user type and modality.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField

data class EventMemberGuestFormData(
        val fieldsStr: String?,
        val fields: List<KTField>?,
        val selectedUserType: EventReservationMemberType?,
        val selectedModality: EventReservationModality?
)
