/*
 * Tells whether a dynamic register flow already has registered data.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

enum class DRFlowType {
    NO_DATA_REGISTERED,
    HAS_DATA_REGISTERED
}
