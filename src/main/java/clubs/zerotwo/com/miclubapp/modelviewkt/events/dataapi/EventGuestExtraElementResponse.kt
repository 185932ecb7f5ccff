/*
 * Holds one extra element as Gson reads it from the service response, and converts it into
 * EventMemberExtraElementData.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EventGuestExtraElementResponse(
    @SerializedName("IDCaracteristica") val idCharacteristic: String?,
    @SerializedName("TipoCampo") val fieldType: String?,
    @SerializedName("EtiquetaCampo") val fieldLabel: String?,
    @SerializedName("Valores") val values: String?,
    @SerializedName("ValoresID") val valuesId: String?,
    @SerializedName("Total") val total: String?
) {
    fun convertToData(): EventMemberExtraElementData {
        // Total is passed twice: once as a number, where a null or non-numeric value such as "abc"
        // gives 0.0, and once as the raw string.
        return EventMemberExtraElementData(
            this.idCharacteristic,
            this.fieldLabel,
            getFieldTypeExtra(),
            ArrayList(),
            this.values,
            this.valuesId,
            this.total?.toDoubleOrNull() ?: 0.0,
            this.total
        )
    }

    private fun getFieldTypeExtra(): EventExtraElementType {
        // Only a missing type or Radio in any letter case counts as a radio; every other value is
        // a checkbox.
        return if (this.fieldType == null || this.fieldType.equals("Radio", ignoreCase = true)) {
            EventExtraElementType.RADIO
        } else {
            EventExtraElementType.CHECKBOX
        }
    }
}
