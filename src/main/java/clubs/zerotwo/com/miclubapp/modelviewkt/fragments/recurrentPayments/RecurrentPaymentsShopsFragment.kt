/*
 * Lists the shops already held in the recurrent payments configuration of
 * RecurrentPaymentsModuleContext; no request is made here. The shops and the header text are read
 * once in onCreateView. ShopsAdapter binds each shop's name and icon. A tap stores the shop as
 * selected in the module context and replaces this fragment with RecurrentPaymentsFragment,
 * keeping this one on the back stack.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentShop
import clubs.zerotwo.com.miclubapp.modelviewkt.reqpayments.dataApi.RecurrentPaymentsModuleContext

import com.squareup.picasso.Picasso

/**
 * The shops of the recurrent payments module, when the configuration has several (or none). A
 * tap selects the shop and opens its saved payment sources.
 */
class RecurrentPaymentsShopsFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any>): RecurrentPaymentsShopsFragment =
            RecurrentPaymentsShopsFragment().apply {
                arguments = Bundle()
            }
    }

    private lateinit var shopsRecycler: RecyclerView
    private lateinit var noDataText: TextView
    /**
     * Filled only in onCreateView, so later changes to the module config are not seen until the
     * view is created again.
     */
    private var shops: List<RecurrentPaymentShop> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recurrent_payments_shops, container, false)

        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        val introText: TextView = view.findViewById(R.id.introText)
        shopsRecycler = view.findViewById(R.id.shopsRecycler)
        noDataText = view.findViewById(R.id.noDataFoundText)
        parentViews = parentLayout
        parentClubLayout = parentLayout
        loading = view.findViewById<ProgressBar>(R.id.mServiceProgressView)
        setupClubInfo()

        val config = RecurrentPaymentsModuleContext.getInstance().config
        // With no config or no shops the list is empty and the no-data text is shown.
        shops = config?.shops ?: listOf()
        introText.text = config?.headerShops
        // The intro is hidden when headerShops is null or empty.
        introText.visibility = if (config?.headerShops.isNullOrEmpty()) View.GONE else View.VISIBLE
        noDataText.visibility = if (shops.isEmpty()) View.VISIBLE else View.GONE

        shopsRecycler.layoutManager = LinearLayoutManager(activity)
        shopsRecycler.adapter = ShopsAdapter()
        return view
    }

    private fun openShop(shop: RecurrentPaymentShop) {
        // The selection is stored before the replacement is committed.
        RecurrentPaymentsModuleContext.getInstance().setShopSelected(shop)
        // fragmentManager can be null when the fragment is not attached; the ?. chain then does
        // nothing.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.container, RecurrentPaymentsFragment.newInstance(HashMap()))
            ?.addToBackStack(null)
            ?.commit()
    }

    private inner class ShopsAdapter : RecyclerView.Adapter<ShopsAdapter.ShopHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopHolder =
            ShopHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recurrent_payment_shop_cell, parent, false))

        override fun getItemCount(): Int = shops.size

        override fun onBindViewHolder(holder: ShopHolder, position: Int) {
            val shop = shops[position]
            holder.name.text = shop.name
            // Shops with an icon load it through Picasso.
            if (!shop.icon.isNullOrEmpty()) {
                Picasso.with(holder.itemView.context).load(shop.icon).into(holder.icon)
            } else {
                // Without an icon, a pending load for this recycled ImageView is cancelled and the
                // image cleared, so the previous shop's icon neither stays nor arrives later.
                Picasso.with(holder.itemView.context).cancelRequest(holder.icon)
                holder.icon.setImageDrawable(null)
            }
            // The listener captures the shop bound at this position.
            holder.parentLayout.setOnClickListener { openShop(shop) }
        }

        inner class ShopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
            val name: TextView = itemView.findViewById(R.id.name)
            val icon: ImageView = itemView.findViewById(R.id.icon)
        }
    }
}
