package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

/**
 * What the employee searches a horse for; it picks the horses the server lists and the action
 * button of each.
 */
enum class BarnEmployeeSearchHorseFlow {
    REGISTER_ENTRY,
    REGISTER_EXIT,
    REGISTER_ACTIVITY,
    REGISTER_SERVICE
}
