/*
 * Holds a tab's id and title plus a selected flag starting false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentInventoryMaintenance.dataApi

class EIMOptionTab(val id: String, val titleStr: String) {
    var selected: Boolean = false
}
