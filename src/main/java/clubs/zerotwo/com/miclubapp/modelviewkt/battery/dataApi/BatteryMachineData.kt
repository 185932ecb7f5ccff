package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

/**
 * A battery machine as the request list shows it; selected marks the one the member chose.
 */
data class BatteryMachineData(
    val id: String,
    val name: String
) {
    var selected: Boolean = false
}
