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

    var configuration: TokensGolfConfiguration? = null
    var messagePayConfirm: String? = null
    var selectedToken: TokenGolfResponse? = null
    var selectedTokenHistory: TokensGolfMyTokenHistory? = null
    /**
     * Shopping cart of packages; the same package may be added more than once. Callers get the
     * live list, so their edits change the cart.
     */
    val listPackagesTokens = mutableListOf<TokenGolfPackage>()

    fun addPackageToken(packageToken: TokenGolfPackage) {
        this.listPackagesTokens.add(packageToken)
    }

    fun deleteAllPackagesTokens() {
        listPackagesTokens.clear()
    }

    fun deleteItemFromShoppingCart(item: TokenGolfPackage) {
        // TokenGolfPackage is not a data class, so only this exact instance matches; one
        // occurrence is removed.
        listPackagesTokens.remove(item)
    }

}
