/*
 * Lets the member type a text, sends it to the server's module search and lists the results.
 * Picking a row closes the screen with RESULT_OK and puts that row's module, section, submodule
 * and element ids in the result Intent. The search button and the keyboard's search action both
 * run search, which refuses empty text, shows the loader and parses the reply with Gson into
 * KTServerResponse of SearchModuleResult. showResults fills results and the adapter's rows in the
 * same order, so a tapped row's position indexes straight into results.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.ClubServicesConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleResult
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getGeneralUserRequestParams
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Searches the contents of the member's modules from the home screen. Choosing a result returns
 * where it is to ClubMainNavigationActivity, which opens it as it opens a notification.
 */
class SearchableModuleActivity : KTClubesActivity() {

    private lateinit var filterText: EditText
    private lateinit var noResultsText: TextView
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * Runs in step with the adapter's rows: index i in both is the same content, and the item
     * click relies on that.
     */
    private val results: MutableList<SearchModuleResult> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchable_module)

        val parentLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        val listView = findViewById<View>(R.id.listView) as ListView
        filterText = findViewById<View>(R.id.filterText) as EditText
        noResultsText = findViewById<View>(R.id.noResultsText) as TextView
        setParentViews(parentLayout)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setupClubInfo(true, null)

        // The whole row string goes into text1, the first text view of the two-line layout; the
        // title and module name are split by a newline inside it.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, ArrayList<String>())
        listView.adapter = adapter
        // Uses the row position directly as the index into results, which showResults keeps in
        // step with the adapter.
        listView.setOnItemClickListener { _, _, position, _ -> returnResult(results[position]) }

        (findViewById<View>(R.id.searchButton) as TextView).setOnClickListener { search() }
        filterText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returns true only for the search action, marking it as handled; other editor actions
            // fall through to the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    private fun search() {
        val text = filterText.text.toString()
        // Only a truly empty field is refused; text made only of spaces is still sent.
        if (text.isEmpty()) {
            showMessageToastLong(getString(R.string.empty_field))
            return
        }
        showLoading(true)
        val params = application.getGeneralUserRequestParams()
        params["action"] = ClubServicesConstants.SERVER_GET_SEARCH_MODULES
        params["Texto"] = text
        MiClubService.create(this).getUserAction(params).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showLoading(false)
                showDialogResponse(getString(R.string.conection_error))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                showLoading(false)
                // A parse exception or a missing body both leave result null, so a non-200 reply
                // with no body also ends as a server error.
                val result: KTServerResponse<List<SearchModuleResult>>? = try {
                    val type = object : TypeToken<KTServerResponse<List<SearchModuleResult>>>() {}.type
                    Gson().fromJson(response.body()?.string(), type)
                } catch (e: Exception) {
                    null
                }
                when {
                    result == null -> showDialogResponse(getString(R.string.server_error))
                    // An unsuccessful reply shows the server's own message, or the generic server
                    // error when it has none.
                    !result.success -> showDialogResponse(result.message ?: getString(R.string.server_error))
                    else -> showResults(result.response ?: emptyList())
                }
            }
        })
    }

    private fun showResults(found: List<SearchModuleResult>) {
        results.clear()
        results.addAll(found)
        // Rows are replaced rather than appended, so each search shows only its own results.
        adapter.clear()
        // Each row shows the content's title, followed by its module's name.
        adapter.addAll(found.map { Utils.getStringText("", it.title) + "\n" + Utils.getStringText("", it.moduleName) })
        // The no-results text shows only when the search succeeded and found nothing.
        noResultsText.visibility = if (found.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun returnResult(result: SearchModuleResult) {
        val data = Intent()
        data.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, result.idAppModule)
        data.putExtra(ClubMainNavigationActivity.ID_SECTION, result.idSection)
        data.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, result.idSubmodule)
        data.putExtra(ClubMainNavigationActivity.ID_ELEMENT, result.idElement)
        // Module data is added only when the result carries it, converted to one string by
        // Utils.toNotificationMainData.
        result.moduleData?.let {
            data.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA_NORMAL_FROM_SEARCH, Utils.toNotificationMainData(it))
        }
        // The result is set before finish so the calling activity receives it.
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
