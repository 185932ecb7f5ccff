/*
 * Models one guest registered for an event and turns it into the JSON object the event request
 * expects. convertToJson builds the text by hand: it maps the numeric type to a type label, picks
 * the dynamic-fields key and embeds the extra elements through getExtraElementsJsonFormat.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import org.json.JSONObject

data class EventGuest(
    val id: String,
    val name: String,
    val document: String,
    val birthdate: String,
    val type: Int
) {
    var formData: EventMemberGuestFormData? = null

    var extraElements: MutableList<EventMemberExtraElementData>? = null
    var forcedByGuestId: String? = null
    var localId: String? = null
    var fieldsJson: String? = null
    var selectedForPay = false
    var manualByGuest = false
    var price: String? = null
    var isForced = false

    constructor(
        name: String,
        document: String,
        birthdate: String,
        type: Int,
        fieldsJson: String?
    ) : this("", name, document, birthdate, type) {
        this.fieldsJson = fieldsJson
    }

    fun convertToJson(): String {
        val status = if (this.selectedForPay) "S" else "N"
        val fieldsHeader: String
        // Types 0 and 3 become socio and 1 becomes externo; any other value, such as 2, becomes
        // canje.
        val typeStr = when (this.type) {
            0, 3 -> "socio"
            1 -> "externo"
            else -> "canje"
        }
        val isGeneric = typeStr == "socio" || typeStr == "canje"
        val userTypeId = this.formData?.selectedUserType?.id ?: ""
        val modId = this.formData?.selectedModality?.id ?: ""
        // Member and exchange guests take their dynamic fields from the form data
        if (isGeneric) {
            // This overwrites the stored fieldsJson, so after a call it holds the form data's
            // string, or null when formData or its fieldsStr is null.
            this.fieldsJson = this.formData?.fieldsStr
        }
        fieldsHeader = if (isGeneric) "CamposDinamicosSocio" else "CamposDinamicos"

        // fieldsJson and the extras array are inserted unquoted, so they must already be valid
        // JSON; a null fieldsJson appears as a bare null.
        return "{\"IDLocalInvitado\":\"${this.localId}\",\"Identificador\":\"${this.id}\",\"Nombre\":${JSONObject.quote(this.name)},\"Documento\":${JSONObject.quote(this.document)},\"FechaNacimiento\":\"${this.birthdate}\",\"${fieldsHeader}\":${this.fieldsJson},\"SeleccionadoParaPago\":\"${status}\",\"IDTipoUsuario\":\"${userTypeId}\",\"IDModalidad\":\"${modId}\",\"Adicionales\":${getExtraElementsJsonFormat()},\"Tipo\":\"${typeStr}\"}"
    }

    fun getExtraElementsJsonFormat(): String {
        // A null list and an empty list both give [].
        var jsonStr = ""
        this.extraElements?.let {
            if (it.isNotEmpty()) {
                jsonStr = it.joinToString(",") { data -> data.convertToJson() }
            }
        }
        return "[$jsonStr]"
    }
}
