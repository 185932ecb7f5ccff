/*
 * Serializes a list of inventory items into a JSON array string.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

data class InventoryInfo(
    var extraItems: List<EIMInventoryItem>? = null
) {
    fun getValuesFormJSON():String{
        // A null list gives "[]"; otherwise each item's getJSONStrForSend output is joined with
        // commas.
        if (extraItems==null) return "[]"

        var result="["

        extraItems!!.forEach {
            if (result!="[") result += ","
            result += it.getJSONStrForSend()
        }

        return "$result]"
    }
}
