package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

/**
 * State of the ticket books (v2) module: its configuration and the bought book chosen in the
 * account statement, with its service.
 */
class TicketsV2ModuleContext protected constructor() {

    var config: KTClubTicketsReservationsConfig? = null
    var buyTicketSelected: KTClubBuyTicket? = null
    var serviceBuyTicketSelected: KTClubServiceBuyTicket? = null

    companion object {
        private var instance: TicketsV2ModuleContext? = null

        @JvmStatic
        fun getInstance(): TicketsV2ModuleContext {
            if (instance == null) {
                instance = TicketsV2ModuleContext()
            }
            return instance!!
        }
    }
}
