/*
 * Gson-mapped description of an extra characteristic field, with its label, required flag,
 * selection limit and option list. The raw field-type text is turned into an enum when asked.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventMemberExtraElementResponse(
        @SerializedName("IDCaracteristica") val idCharacteristic: String?,
        @SerializedName("TipoCampo") val fieldType: String?,
        @SerializedName("EtiquetaCampo") val fieldLabel: String?,
        @SerializedName("Obligatorio") val required: String?,
        @SerializedName("CantidadMaximaSeleccion") val maxSelection: String?,
        @SerializedName("Valores") val values: List<EventMemberExtraElementValueResponse>?

) {

    /**
     * A null type or any casing of Radio gives RADIO. Every other string, such as Checkbox, gives
     * CHECKBOX.
     */
    fun getFieldTypeExtra() : EventExtraElementType {
        if(this.fieldType == null){
            return EventExtraElementType.RADIO
        }
        if(this.fieldType.equals("Radio", ignoreCase = true)){
            return EventExtraElementType.RADIO
        }
        return EventExtraElementType.CHECKBOX
    }

}
