/*
 * Shows and submits the non-resident guest cart kept in NonResidentGuestModuleContext. The adapter
 * and updateVisuals both read the cart straight from the context, so removeGuest and a successful
 * send only change the context and then refresh both. sendShoppingCart posts every cart guest. On
 * success it empties the cart, then either sets up PayManager and hands over to
 * ClubMainNavigationActivity's pay screen, or reports the result and shows the now empty cart.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.databinding.ActivityNonResidentGuestShoppingCartBinding
import clubs.zerotwo.com.miclubapp.databinding.ItemNonResidentGuestShoppingCartCellBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentShoppingCartGuest
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.repositories.NonResidentGuestRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

/**
 * The non-resident guests in the shopping cart (module context), their values and total. A guest
 * can be taken out; confirming invites them all and, when the server asks for it, goes to pay.
 */
class NonResidentShoppingCartActivity : KTClubesActivity() {

    private lateinit var binding: ActivityNonResidentGuestShoppingCartBinding
    private lateinit var repository: NonResidentGuestRepository
    /**
     * The cart is read from and changed in this context, not copied into the activity.
     */
    private val moduleContext = NonResidentGuestModuleContext.getInstance()

    class CartHolder(val binding: ItemNonResidentGuestShoppingCartCellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityNonResidentGuestShoppingCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        setParentViews(binding.parentLayout)
        setParentClubLayout(binding.parentLayout)
        setLoading(binding.mServiceProgressView)
        setupClubInfo(true, null)

        repository = NonResidentGuestRepository(MiClubService.create(this), ClubApplication.getAndContext())

        binding.recyclerGuestCart.adapter = object : RecyclerView.Adapter<CartHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CartHolder(ItemNonResidentGuestShoppingCartCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            // The size and rows come from the context at each call, so no local list needs
            // syncing.
            override fun getItemCount() = moduleContext.shoppingCartGuests.size

            override fun onBindViewHolder(holder: CartHolder, position: Int) {
                val guest = moduleContext.shoppingCartGuests[position]
                holder.binding.mainLabel.text = guest.name
                holder.binding.secondaryLabel.text = guest.idNumber
                holder.binding.valueLabel.text = guest.valueStr
                // Each bind sets a listener that removes the guest bound at that moment.
                holder.binding.deleteIconBtn.setOnClickListener { removeGuest(guest) }
            }
        }

        binding.bCancel.setOnClickListener { finish() }
        binding.bConfirm.setOnClickListener { sendShoppingCart() }
        updateVisuals()
    }

    internal fun removeGuest(guest: NonResidentShoppingCartGuest) {
        // Both the rows and the total are read from the context after this call, so the adapter
        // and the totals are refreshed together.
        moduleContext.removeGuestFromShoppingCart(guest)
        binding.recyclerGuestCart.adapter?.notifyDataSetChanged()
        updateVisuals()
    }

    private fun updateVisuals() {
        val guests = moduleContext.shoppingCartGuests
        val config = moduleContext.configuration?.shoppingCartConfig
        // The total is the sum of each guest's valueShoppingCartGuest; two guests of 20000 and
        // 15000 give 35000, shown after the currency symbol, which is "$" when there is no
        // configuration. getPriceValue's second argument is the negation of the showDecimal check.
        val total = guests.sumOf { it.valueShoppingCartGuest }
        binding.value.text = (config?.currencySymbol ?: "$") +
            Utils.getPriceValue(total.toString(), !Utils.checkShowServiceField(config?.showDecimal))
        binding.noDataFoundText.visibility = if (guests.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerGuestCart.visibility = if (guests.isEmpty()) View.GONE else View.VISIBLE
        binding.totalParent.visibility = if (guests.isEmpty()) View.GONE else View.VISIBLE
        // An empty cart disables confirm, so the button cannot reach sendShoppingCart without
        // guests.
        binding.bConfirm.isEnabled = guests.isNotEmpty()
    }

    private fun sendShoppingCart() {
        showLoading(true)
        repository.setShoppingCart(moduleContext.shoppingCartGuests, object : ResultCallBack<KTServerResponse<PayFormResponse>> {
            override fun onResult(value: KTServerResponse<PayFormResponse>) {
                showLoading(false)
                // On failure the cart stays as it was, and the message (empty when null) is shown.
                if (!value.success) {
                    showDialogResponse(value.message ?: "")
                    return
                }
                // The cart is emptied on every success, before the payment choice, so both
                // branches start from an empty cart.
                moduleContext.clearShoppingCart()
                val response = value.response
                // Payment starts only when a response came back and its requestPayment flag checks
                // as shown; otherwise the caller gets RESULT_OK and the message is shown.
                if (response != null && response.requestPayment.checkShowServiceField()) {
                    // The message is kept in the context before the pay screen opens.
                    moduleContext.messagePayConfirm = value.message ?: ""
                    startPayActivity(response)
                } else {
                    setResult(RESULT_OK)
                    showDialogResponse(value.message ?: "")
                    // Refreshing here shows the emptied cart: no-data text, hidden total and
                    // confirm disabled.
                    updateVisuals()
                    binding.recyclerGuestCart.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * The same payment start as a single invitation's, for the cart's invitations.
     */
    private fun startPayActivity(response: PayFormResponse) {
        // Null parts become empty, so a message with a null extra gives the message followed by a
        // newline.
        val messagePay = response.payMessage.orEmpty() + "\n" + response.payMessageExtra.orEmpty()
        val postPayParams = HashMap<String, String>()
        // The action and the response's idRegister (empty when null) are handed to PayManager as
        // its post parameters.
        postPayParams["action"] = "settipopagocarritoinvitadosnoresidentes"
        postPayParams["IDInvitacionesCarroCompras"] = response.idRegister.orEmpty()
        val headParams = HashMap<String, Any>()
        headParams["IDModulo"] = 263

        // Key/value pairs go into a HashMap, with a later duplicate key replacing an earlier one;
        // the map is null when the response has no postParameters.
        val postWebParams = response.postParameters?.associateTo(HashMap<String, String>()) { it.key to it.value }
        // No configured payment types gives an empty list; percents stay null when absent.
        val payTypes: List<PayType> = moduleContext.configuration?.paymentTypes?.map { it.convertToClubPayType() } ?: mutableListOf()
        val percents: List<PayPercent>? = response.percentsSystem?.map { it.convertToClubPayPercent() }

        // The arguments are positional; the flags come from checkShowServiceField, with
        // dontShowConfirmPayType inverted and a null allowRecurrentPayment read as false.
        PayManager.getInstance().initPay(
            payTypes, messagePay, response.valueTotal.toString(), response.valueTotalDescription,
            postPayParams, postWebParams, ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART,
            response.iapago?.convertToClubPaGo(), headParams,
            response.allowPercentPaySystem.checkShowServiceField(),
            Utils.getStringText(getString(R.string.pay_button), response.labelPayTotal),
            Utils.getStringText(getString(R.string.pay_percent_button), response.labelPercentPay),
            percents, Utils.checkShowServiceField(response.allowPayLater), response.labelPayLater,
            response.allowBonusSystem.checkShowServiceField(), response.labelPayBonus,
            response.bonusSystem?.convertToClubBonusSystem(), response.wompiConfig?.convertToClubWompiConfig(),
            !response.dontShowConfirmPayType.checkShowServiceField(), response.skipConfirmScreen.checkShowServiceField(),
            response.iconHeaderPayWompiType, response.textHeaderPayWompiType, response.introTextPayType,
            response.valueToPayLabel, response.payCodeParams?.convertToClubPayCodeParams(),
            response.allowRecurrentPayment?.checkShowServiceField() ?: false,
            response.allowsElectronicBilling.checkShowServiceField(), response.labelElectronicBilling.orEmpty(),
            response.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
            response.webViewV2Params?.convertToClubPayWebViewV2Params()
        )

        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // CLEAR_TOP brings an existing ClubMainNavigationActivity in the task to the top and
        // closes the activities above it; the extra passes PAY_LAUNCH_ACTIVITY as the activity to
        // launch.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
        startActivity(intent)
    }
}
