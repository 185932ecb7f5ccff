package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

/**
 * The server actions of one bags module: bags (126) and bags 2 (160) ask the same questions under
 * their own action names.
 */
class KTBagServerAction(
        val actionGetConfig: String,
        val actionGetStores: String,
        val actionSetCancelBag: String,
        val actionGetHistory: String,
        val actionGetPlaces: String,
        val actionSetBagRequest: String
)
