/*
 * Holds one approval record that Gson fills from JSON whose keys are the Spanish names in each
 * @SerializedName, so renaming a Kotlin property is harmless but editing an annotation string
 * breaks the mapping. Display titles, state and payment colors, button labels and permission flags
 * sit beside a nested list of information sections and the payment types that come from the pay
 * forms package.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null. The permission flags
 * arrive as strings, not booleans, so callers must compare their text.
 */
data class AuthPermissionsApprovalResponse(
        @SerializedName("IDAprobacion")
        val id:String?,
        @SerializedName("Titulo")
        val title:String?,
        @SerializedName("EstadoTexto")
        val stateText:String?,
        @SerializedName("ColorEstado")
        val colorState:String?,
        @SerializedName("TextoEstadoPago")
        val textStatePayment:String?,
        @SerializedName("ColorEstadoPago")
        val colorStatePayment:String?,
        @SerializedName("PermitePago")
        val allowPayment:String?,
        @SerializedName("PermiteAutorizar")
        val allowAuthorize:String?,
        @SerializedName("PermiteCancelarAutorizacion")
        val allowCancelAuthorization:String?,
        @SerializedName("RequiereSegundaClave")
        val requireSecondKey:String?,
        @SerializedName("TituloDetalle")
        val titleDetail:String?,
        @SerializedName("HeaderDetalleAutorizar")
        val headerDetailAuthorize:String?,
        @SerializedName("SubTituloDetalle")
        val subTitleDetail:String?,
        @SerializedName("SeccionesInformacion")
        val sections:List<AuthPermissionsApprovalSection>?,
        @SerializedName("TextoBotonAutorizar")
        val textButtonAuthorize:String?,
        @SerializedName("TextoBotonCancelarAutorizacion")
        val textButtonCancelAuthorization:String?,
        @SerializedName("TextoBotonPagar")
        val textButtonPay:String?,
        @SerializedName("TipoPago")
        val paymentTypes: List<PayFormPaymentType>?
)
