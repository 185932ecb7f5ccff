package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

/**
 * The state of a barn account statement: to pay, paid, or one the app does not know.
 */
enum class BarnPartnerAccountStatementStatus {
    TOPAY,
    PAID,
    UNDIFINED
}
