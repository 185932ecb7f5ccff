package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

/**
 * State shared by the digital wallet screens: the module's configuration, the wallet's balance,
 * the movement opened in the detail and the message shown when a recharge payment ends.
 */
class DigitalWalletModuleContext protected constructor() {

    companion object {
        private var instance: DigitalWalletModuleContext? = null

        fun getInstance(): DigitalWalletModuleContext {
            if (instance == null) {
                instance = DigitalWalletModuleContext()
            }
            return instance!!
        }
    }

    private var mConfiguration: DigitalWalletConfiguration? = null
    private var mWalletInfo: DigitalWalletInfoResponse? = null

    val configuration: DigitalWalletConfiguration?
        get() = mConfiguration

    val walletInfo: DigitalWalletInfoResponse?
        get() = mWalletInfo

    var movementSelected: DigitalWalletMovement? = null
    var messagePayConfirm: String? = null

    fun setConfiguration(configuration: DigitalWalletConfiguration?) {
        mConfiguration = configuration
    }

    fun setWalletInfo(walletInfo: DigitalWalletInfoResponse?) {
        mWalletInfo = walletInfo
    }
}
