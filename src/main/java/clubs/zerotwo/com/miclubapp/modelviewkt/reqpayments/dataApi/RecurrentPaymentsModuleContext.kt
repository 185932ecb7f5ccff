/*
 * Lazily created, process-wide holder for the recurrent payments module: the config fetched from
 * the server, the screen title and the chosen shop. setupRootFragment is the entry point: it
 * stores the title, requests the config through ReqPaymentsRepository and, in the callback, fills
 * R.id.container with either the shop list or the payments of a single shop. Those fragments can
 * read the shared state from this same instance; config stays null until a successful response
 * arrives.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi

import android.app.FragmentManager
import android.content.Context

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments.RecurrentPaymentsFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments.RecurrentPaymentsShopsFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.repositories.ReqPaymentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import java.util.HashMap

class RecurrentPaymentsModuleContext protected constructor() {

    companion object {
        private var instance: RecurrentPaymentsModuleContext? = null

        /**
         * Creates the instance on first call and returns that same object on later calls.
         */
        fun getInstance(): RecurrentPaymentsModuleContext {
            if (instance == null) {
                instance = RecurrentPaymentsModuleContext()
            }
            return instance!!
        }
    }

    /**
     * Set only by a successful config response; a failed one keeps whatever value an earlier call
     * stored.
     */
    var config: RecurrentPaymentConfig? = null
        private set
    var title: String? = null
        private set
    /**
     * Cleared when the shop list opens, set when the only shop opens directly or through
     * setShopSelected.
     */
    private var shopSelected: RecurrentPaymentShop? = null

    fun getShopSelected(): RecurrentPaymentShop? {
        return shopSelected
    }

    fun setShopSelected(shop: RecurrentPaymentShop) {
        shopSelected = shop
    }

    fun setupRootFragment(position: Int, title: String, notiInfo: HashMap<String, Any>?, context: Context, fmManager: FragmentManager) {
        this.title = title
        // A null map is swapped for an empty one so both fragments always get a non-null map.
        val finalNotiInfo = notiInfo ?: HashMap()
        // Exceptions thrown while building the repository or issuing the request are swallowed,
        // leaving the container unchanged.
        try {
            ReqPaymentsRepository(
                    MiClubService.create(context),
                    context
            ).getConfig( object : ResultCallBack<KTServerResponse<RecurrentPaymentConfig>> {
                override fun onResult(value: KTServerResponse<RecurrentPaymentConfig>) {
                    if (value.success) {
                        config = value.response
                    }

                    // A single shop opens its request directly; otherwise the shop list is shown
                    if (config?.shops != null && config?.shops?.size!! > 1) {
                        openCategories(fmManager, finalNotiInfo)
                    } else if (config?.shops != null && config?.shops?.size!! == 0) {
                        openCategories(fmManager, finalNotiInfo)
                    } else if (config?.shops != null) {
                        shopSelected = config!!.shops?.get(0)
                        openRequest(fmManager, finalNotiInfo, shopSelected)
                    } else {
                        openCategories(fmManager, finalNotiInfo)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }



    private fun openCategories(fmManager: FragmentManager, notiInfo: HashMap<String, Any>) {
        // Reset so the list starts with no shop chosen.
        shopSelected = null
        // add fragment with the shops list
        fmManager.beginTransaction()
                .replace(R.id.container, RecurrentPaymentsShopsFragment.newInstance(notiInfo))
                .commitAllowingStateLoss()
    }

    private fun openRequest(fmManager: FragmentManager, notiInfo: HashMap<String, Any>, shop: RecurrentPaymentShop?) {
        shopSelected = shop
        // add fragment with the recurrent payments of the selected shop
        fmManager.beginTransaction()
                .replace(R.id.container, RecurrentPaymentsFragment.newInstance(notiInfo))
                .commitAllowingStateLoss()
    }
}
