/*
 * Holds a member's chosen values for one extra characteristic and turns part of them into a JSON
 * object string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

data class EventMemberExtraElementData(
        val idCharacteristic: String?,
        val characteristicName: String?,
        val fieldType: EventExtraElementType?,
        val itemsSelected: MutableList<EventMemberExtraElementValueResponse>,
        val valuesStr: String?,
        val valuesIdStr: String?,
        val totalNumber: Double,
        val totalStr: String?
) {

    /**
     * Joins only the id, valuesStr, valuesIdStr and totalNumber, each as a quoted string. A null
     * field becomes the text null, and a Double total of 10 prints as 10.0.
     */
    fun convertToJson() : String {
        return "{\"IDCaracteristica\":\""+idCharacteristic+"\","+
                "\"Valores\":\""+this.valuesStr+"\","+
                "\"ValoresID\":\""+this.valuesIdStr+"\","+
                "\"Total\":\""+this.totalNumber+"\"}"
    }

}
