/*
 * Loads the list of prediction games from the server and opens the first screen of the module: the
 * category list, or the prediction screen for the only game. One shared instance comes from
 * getInstance, so the game list, the selected game, the title, the chosen match and the
 * configuration live there between screens. setupRootFragment must run first, because the fragment
 * swap happens inside the repository callback, after the response arrives. The screen chosen
 * depends only on how many games the response holds.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

import android.app.FragmentManager
import android.content.Context
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction.WCPredictionCategoriesFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction.WCPredictionFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class WCPrecitionGameModuleContext protected constructor() {

    /**
     * Replaced only by a successful response, so after a failed call it still holds whatever an
     * earlier successful call stored in this shared instance.
     */
    private var responsePredictionGame: WCPredictionGameCatResponse? = null
    var selectedPredictionGame: WCPredictionGameCat? = null
    var title: String? = null
        private set
    var matchSelected: WCPredictMatchSection? = null
    var configuration: WCPredictionGameConfiguration? = null

    val predictionGameCategories: WCPredictionGameCatResponse?
        get() = responsePredictionGame

    /**
     * The position argument is not read here, and a null notiInfo is replaced by an empty map
     * before either fragment receives it.
     */
    fun setupRootFragment(position: Int, title: String, notiInfo: HashMap<String, Any>?, context: Context, fragmentManager: FragmentManager) {
        this.title = title
        val notiInfoFinal = notiInfo ?: HashMap()
        try {
            val repository = WCPredictionGameRepository(MiClubService.create(context), context)
            repository.getPollas(object : ResultCallBack<KTServerResponse<WCPredictionGameCatResponse>> {
                override fun onResult(value: KTServerResponse<WCPredictionGameCatResponse>) {
                    if (value.success) {
                        responsePredictionGame = value.response
                    }
                    // A single prediction game opens directly; otherwise the category list is shown
                    if (responsePredictionGame != null && responsePredictionGame!!.teams != null) {
                        // More than one game and zero games both lead to the category list, so
                        // only a list of exactly one game skips it.
                        if (responsePredictionGame!!.teams!!.size > 1) {
                            openCategories(fragmentManager, notiInfoFinal)
                        } else if (responsePredictionGame!!.teams!!.size == 0) {
                            openCategories(fragmentManager, notiInfoFinal)
                        } else {
                            // With exactly one game it is selected here, before the prediction
                            // screen opens, so that screen finds it already chosen.
                            selectedPredictionGame = responsePredictionGame!!.teams!![0]
                            openRequest(fragmentManager, notiInfoFinal)
                        }
                    } else {
                        // A null response or a null game list also falls back to the category
                        // list.
                        openCategories(fragmentManager, notiInfoFinal)
                    }
                }
            })
        } catch (ex: Exception) {
        }
    }

    private fun openCategories(fragmentManager: FragmentManager, notiInfo: HashMap<String, Any>?) {
        // Clears any earlier choice so the category screen starts with no game selected;
        // openRequest leaves the selection untouched.
        selectedPredictionGame = null
        fragmentManager.beginTransaction()
                .replace(R.id.container, WCPredictionCategoriesFragment.newInstance(notiInfo))
                .commitAllowingStateLoss()
    }

    private fun openRequest(fragmentManager: FragmentManager, notiInfo: HashMap<String, Any>?) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, WCPredictionFragment.newInstance())
                .commitAllowingStateLoss()
    }

    companion object {
        private var instance: WCPrecitionGameModuleContext? = null
        /**
         * Creates the instance on first call, and every later call returns that same object along
         * with its stored state.
         */
        fun getInstance(): WCPrecitionGameModuleContext {
            if (instance == null) {
                instance = WCPrecitionGameModuleContext()
            }
            return instance!!
        }
    }
}
