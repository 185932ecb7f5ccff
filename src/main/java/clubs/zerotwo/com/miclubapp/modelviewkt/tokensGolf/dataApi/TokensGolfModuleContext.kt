package clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi

/**
 * One shared holder of token flow state, created on first getInstance call and kept afterwards.
 */
class TokensGolfModuleContext protected constructor(){

    companion object {
        private var instance: TokensGolfModuleContext? = null
        fun getInstance(): TokensGolfModuleContext {
            if (instance == null) {
                instance = TokensGolfModuleContext()
            }
            return instance!!
        }
    }

    private var configuration: TokensGolfConfiguration? = null
    var messagePayConfirm: String? = null
    private var selectedToken: TokenGolfResponse? = null
    private var selectedTokenHistory: TokensGolfMyTokenHistory? = null
    /**
     * Shopping cart of packages; the same package may be added more than once.
     */
    private val listPackagesTokens = mutableListOf<TokenGolfPackage>()

    fun setConfiguration(config: TokensGolfConfiguration) {
        this.configuration = config
    }

    fun setSelectedToken(token: TokenGolfResponse) {
        this.selectedToken = token
    }

    fun addPackageToken(packageToken: TokenGolfPackage) {
        this.listPackagesTokens.add(packageToken)
    }

    fun setSelectedTokenHistory(tokenHistory: TokensGolfMyTokenHistory) {
        this.selectedTokenHistory = tokenHistory
    }

    fun getConfiguration(): TokensGolfConfiguration? {
        return configuration
    }

    fun getSelectedToken(): TokenGolfResponse? {
        return selectedToken
    }

    /**
     * Returns the live list rather than a copy, so callers' edits change the cart.
     */
    fun getListPackagesTokens(): MutableList<TokenGolfPackage> {
        return listPackagesTokens
    }

    fun deleteAllPackagesTokens() {
        listPackagesTokens.clear()
    }

    fun deleteItemFromShoppingCart(item: TokenGolfPackage) {
        // TokenGolfPackage is not a data class, so only this exact instance matches; one
        // occurrence is removed.
        listPackagesTokens.remove(item)
    }

    fun getSelectedTokenHistory(): TokensGolfMyTokenHistory? {
        return selectedTokenHistory
    }
}
