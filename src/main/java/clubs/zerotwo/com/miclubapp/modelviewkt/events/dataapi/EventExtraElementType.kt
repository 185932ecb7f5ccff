package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

/**
 * How the values of an event's extra element are chosen: one (RADIO) or several (CHECKBOX).
 */
enum class EventExtraElementType {
    CHECKBOX, RADIO
}
