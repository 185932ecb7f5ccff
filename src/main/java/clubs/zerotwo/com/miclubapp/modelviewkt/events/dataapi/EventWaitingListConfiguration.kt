package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig

/**
 * Modelo de datos utilizado para mantener de manera centralizado la información del evento actual
 * para el flujo actual de lista de espera  del evento.
 */
data class EventWaitingListConfiguration(
        val eventSelected: ClubEvents,
        val moduleConfiguration: EventConfig,
        val flowType: EventWaitingListActivity.EventFlowType,
        val eventElement: EvResElement?
)
