/*
 * Holds the guest-form setup for non-resident guests as read from JSON through Gson's
 * SerializedName mappings. For each guest field it keeps a label plus hide and required settings,
 * all as raw strings. It also carries the dynamic form fields, ads, payment types, shopping-cart
 * settings and georeferencing data. The one method turns the dynamic fields into the KTField type
 * used by forms.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTAdResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTGeoReferenceServer
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its property null. Flags such
 * as the hide and required values stay strings here, and any reading of them as booleans happens
 * wherever they are used.
 */
data class NonResidentGuestConfiguration (
    @SerializedName("LabelCampoNombreInvitado") val labelFieldNameGuest: String?,
    @SerializedName("OcultarCampoNombreInvitado") val hideFieldNameGuest: String?,
    @SerializedName("ObligatorioCampoNombreInvitado") val requiredFieldNameGuest: String?,
    @SerializedName("LabelCampoNumeroIdentificacion") val labelFieldIdGuest: String?,
    @SerializedName("OcultarCampoNumeroIdentificacion") val hideFieldIdGuest: String?,
    @SerializedName("ObligatorioCampoNumeroIdentificacion") val requiredFieldIdGuest: String?,
    @SerializedName("LabelFechaIngresoInvitado") val labelFieldDateEntryGuest: String?,
    @SerializedName("OcultarFechaIngresoInvitado") val hideFieldDateEntryGuest: String?,
    @SerializedName("ObligatorioFechaIngresoInvitado") val requiredFieldDateEntryGuest: String?,
    @SerializedName("LabelFechaSalidaInvitado") val labelFieldDateExitGuest: String?,
    @SerializedName("OcultarFechaSalidaInvitado") val hideFieldDateExitGuest: String?,
    @SerializedName("ObligatorioFechaSalidaInvitado") val requiredFieldDateExitGuest: String?,
    @SerializedName("LabelAreaDondeSeDirige") val labelFieldAreaGuest: String?,
    @SerializedName("OcultarAreaDondeSeDirige") val hideFieldAreaGuest: String?,
    @SerializedName("ObligatorioAreaDondeSeDirige") val requiredFieldAreaGuest: String?,
    @SerializedName("LabelParentesco") val labelFieldRelationshipGuest: String?,
    @SerializedName("OcultarParentesco") val hideFieldRelationshipGuest: String?,
    @SerializedName("ObligatorioParentesco") val requiredFieldRelationshipGuest: String?,
    @SerializedName("LabelCiudadOrigen") val labelFieldCityGuest: String?,
    @SerializedName("OcultarCiudadOrigen") val hideFieldCityGuest: String?,
    @SerializedName("ObligatorioCiudadOrigen") val requiredFieldCityGuest: String?,
    @SerializedName("LabelBotonAgregarInvitado") val labelButtonAddGuest: String?,
    @SerializedName("LabelBotonInvitadosAnteriores") val labelButtonPreviousGuests: String?,
    @SerializedName("PermiteBuscarInvitadosAnteriores") val allowSearchPreviousGuests: String?,
    @SerializedName("LabelHeaderBuscadorInvitadosAnteriores") val labelHeaderSearchPreviousGuests: String?,
    @SerializedName("OcultarInvitadosAnteriores") val hideButtonPreviousGuests: String?,
    @SerializedName("LabelHeaderFormulario") val labelHeaderForm: String?,
    @SerializedName("CamposFormulario") val fields: List<NonResidentGuestDynamicField>?,
    @SerializedName("PublicidadInfo") val ads: KTAdResponse?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPaymentType>?,
    @SerializedName("ConfiguracionCarroCompras") val shoppingCartConfig: NonResidentShoppingCartConfiguration?,
    @SerializedName("LabelMisInvitados") val labelMyGuests: String?,
    @SerializedName("Georeferenciacion") val georeferencing: KTGeoReferenceServer?
){
    // Returns null when the server sent no field list, and otherwise returns a new list.
    fun convertToKTFields() : List<KTField>? {
        // run is inline, so the return inside this block exits convertToKTFields itself and the
        // return after it is skipped.
        fields?.run {
            val result = mutableListOf<KTField>()
            // Keeps the server's order, with one KTField per field; an empty field list gives an
            // empty result, not null.
            forEach { field ->
                result.add(field.convertToKTField())
            }
            return result
        }
        // Reached only when fields is null.
        return null
    }
}
