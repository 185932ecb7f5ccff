package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

/**
 * What the member did on a row of the members list: marked him as favourite, or chose him.
 */
enum class EnumLMemberActionCallBack {
    CHECk_FAVORITE,
    SELECT_MEMBER
}
