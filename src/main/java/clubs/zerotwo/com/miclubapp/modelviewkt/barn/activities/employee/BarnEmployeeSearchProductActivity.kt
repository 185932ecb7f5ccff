/*
 * Searches products for a consumption of the horse and type held in BarnEmployeeModuleContext,
 * running a new search every time the filter text changes. Each getProducts call numbers its
 * request with searchRequest, and a response is applied only if no newer request has started
 * since. This way an older, slower search never overwrites newer results. Picking a row passes the
 * product back through the module context.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnProduct
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The product search of a consumption register, for the horse and consumption type picked: the
 * product picked is stored in BarnEmployeeModuleContext.selectedProduct and the screen returns
 * RESULT_OK.
 */
class BarnEmployeeSearchProductActivity : KTClubesActivity() {

    private lateinit var filterText: EditText
    private lateinit var body: RecyclerView
    private lateinit var textNotFound: TextView
    private lateinit var repository: BarnRepository
    private val products: MutableList<BarnProduct> = ArrayList()
    /**
     * Counts the searches issued; only the response to the latest number is applied.
     */
    private var searchRequest = 0
    private val moduleContext = BarnEmployeeModuleContext.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_search_product)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        filterText = findViewById(R.id.filterText)
        body = findViewById(R.id.body)
        textNotFound = findViewById(R.id.text_not_found)
        parentViews = body
        setupClubInfo(true, null)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Emptying the text fires afterTextChanged, which runs the search, so no explicit
        // getProducts call is needed here.
        findViewById<View>(R.id.closeIcon).setOnClickListener { filterText.setText("") }
        filterText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs a request on every edit, so each typed character starts a new search.
            override fun afterTextChanged(s: Editable?) {
                getProducts()
            }
        })
        body.adapter = ProductsAdapter()
        // Initial load with the empty filter, because the watcher only fires on changes.
        getProducts()
    }

    private fun getProducts() {
        // Without a horse id nothing is requested, the loading indicator isn't shown, and the list
        // stays as it was.
        val idHorse = moduleContext.selectedHorse?.id ?: return
        // Example: typing "h" then "ha" issues requests 1 and 2; if response 1 arrives after
        // request 2 was sent, 1 != 2 and it is discarded.
        val request = ++searchRequest
        showLoading(true)
        // selectedType may be null, in which case a null type id is sent.
        repository.getEmployeeSearchProduct(idHorse, moduleContext.selectedType?.id, filterText.text.toString(), object : ResultCallBack<KTServerResponse<List<BarnProduct>>> {
            override fun onResult(value: KTServerResponse<List<BarnProduct>>) {
                // A discarded response also skips showLoading(false); the response to the latest
                // request turns the indicator off.
                if (request != searchRequest) return
                showLoading(false)
                products.clear()
                // No error dialog here: a failed search just leaves the list empty and shows the
                // not-found text.
                if (value.success) {
                    value.response?.let { products.addAll(it) }
                }
                body.adapter?.notifyDataSetChanged()
                textNotFound.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    internal fun selectProduct(product: BarnProduct) {
        moduleContext.selectedProduct = product
        // Returns the starting intent unchanged; the caller reads the product from
        // moduleContext.selectedProduct.
        setResult(RESULT_OK, intent)
        finish()
    }

    private inner class ProductsAdapter : RecyclerView.Adapter<ProductHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
            return ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_barn_employee_search_product_cell, parent, false))
        }

        override fun onBindViewHolder(holder: ProductHolder, position: Int) {
            val product = products[position]
            // Null parts are dropped: name "Hay" with unit "kg" gives "Hay - kg".
            holder.mainLabel.text = listOfNotNull(product.name, product.quantityUnit).joinToString(" - ")
            holder.itemView.setOnClickListener { selectProduct(product) }
        }

        override fun getItemCount(): Int = products.size
    }

    private class ProductHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainLabel: TextView = view.findViewById(R.id.mainLabel)
    }
}
