/*
 * Shows a tournament player's yellow and red cards in two tabs and lets the user pay for them.
 * onCreate binds the views, reads the module configuration and fetches the card detail through the
 * repository. The result is kept in detailPlayerCards, which updateData reads to fill the list for
 * the selected tab and to show or hide the pay-all button. Tapping a card or the pay-all button
 * asks for confirmation and sends the chosen cards to the server. The server's reply then either
 * goes to PayManager before the navigation activity opens, or is shown as a message before the
 * cards reload.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters.PTPlayerCardAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerCardsDetailResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.repositories.PlayerTournamentsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

class PlayerTournamentsPlayerCardsDetailActivity : KTClubesActivity() {
    /**
     * Selected tab; it starts on yellow cards and is passed into every new adapter that
     * setupAdapter builds.
     */
    private var currentSegment: SegmentType = SegmentType.YELLOW_CARDS
    private lateinit var parentLayout: ViewGroup
    private lateinit var firstSegmentCard: CardView
    private lateinit var firstSegment: TextView
    private lateinit var secondSegmentCard: CardView
    private lateinit var secondSegment: TextView
    private lateinit var recyclerCards: RecyclerView
    private lateinit var textNotFound: TextView
    private lateinit var payAllBtn: CardView
    private lateinit var payAllBtnText: TextView
    /**
     * Items handed to the adapter; updateData replaces its contents only when the selected tab has
     * at least one card.
     */
    private var listData: MutableList<PlayerTournamentsPlayerCardResponse> = mutableListOf()

    private var mMember: ClubMember? = null
    private var moduleContext: PlayerTournamentsModuleContext? = null
    private lateinit var tournamentRepository: PlayerTournamentsRepository
    private var config: PlayerTournamentsConfiguration? = null
    /**
     * Last card detail from the server; null until the first successful load and set back to null
     * when a load fails, which hides both the list and the pay-all button.
     */
    private var detailPlayerCards: PlayerTournamentsPlayerCardsDetailResponse? = null

    private var adapterCards: PTPlayerCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // these views in place.
        setContentView(R.layout.activity_player_tournaments_cards_detail)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        firstSegmentCard = findViewById(R.id.segmentOneCard)
        firstSegment = findViewById(R.id.segmentOneText)
        secondSegmentCard = findViewById(R.id.segmentTwoCard)
        secondSegment = findViewById(R.id.segmentTwoText)
        recyclerCards = findViewById(R.id.recyclerCards)
        textNotFound = findViewById(R.id.text_not_found)
        payAllBtn = findViewById(R.id.payAllBtn)
        payAllBtnText = findViewById(R.id.payAllBtnText)

        // Inicializar ProgressBar
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))
        setParentViews(parentLayout)

        title = getString(R.string.pt_stats)
        setupClubInfo(true, null)

        // Member info and the module singleton are read once; config stays null if there is no
        // module context, and then the load and pay requests return before calling the repository.
        mMember = getMContext()?.getMemberInfo(null)
        moduleContext = PlayerTournamentsModuleContext.getInstance()
        tournamentRepository = PlayerTournamentsRepository(MiClubService.create(this), ClubApplication.getAndContext())
        if (moduleContext != null) {
            config = moduleContext!!.configuration
        }

        firstSegment.text = getString(R.string.pt_yellow_cards)
        secondSegment.text = getString(R.string.pt_red_cards)
        // colorClub must be a colour string that Color.parseColor accepts, otherwise this line
        // throws.
        payAllBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        payAllBtnText.text = getString(R.string.pt_pay_cards)

        // Event listeners
        firstSegmentCard.setOnClickListener {
            setCurrentSegment(SegmentType.YELLOW_CARDS)
        }
        secondSegmentCard.setOnClickListener {
            setCurrentSegment(SegmentType.RED_CARDS)
        }

        // Pays every allowed card from both tabs, not only the visible one; for example, two
        // yellow cards with one allowed plus one allowed red card sends two cards. Nothing happens
        // when no card is allowed.
        payAllBtn.setOnClickListener {
            // Obtener solo las tarjetas que permiten pago
            val payableCards = mutableListOf<PlayerTournamentsPlayerCardResponse>()

            detailPlayerCards?.yellowCards?.let { yellowCards ->
                payableCards.addAll(yellowCards)
            }

            detailPlayerCards?.redCards?.let { redCards ->
                payableCards.addAll(redCards)
            }

            // Filtrar solo las tarjetas que permiten pago
            val allowedCards = payableCards.filter { card ->
                checkShowServiceField(card.allowPay)
            }

            if (allowedCards.isNotEmpty()) {
                confirmPayCards(allowedCards.toMutableList())
            }
        }

        // Runs while detailPlayerCards is still null, so the first pass shows the not-found text
        // and hides the pay-all button; the list fills once the request below completes.
        setCurrentSegment(currentSegment)
        setupAdapter()
        getListDataDetail { updateData() }
    }

    private fun showContent(show: Boolean) {
        recyclerCards.visibility = if (show) View.VISIBLE else View.GONE
        textNotFound.visibility = if (!show) View.VISIBLE else View.GONE
    }
    /**
     * Builds a new adapter on each call so that it picks up the current tab; updateData calls it
     * again whenever it shows a non-empty list.
     */
    private fun setupAdapter() {
        adapterCards = PTPlayerCardAdapter(currentSegment, listData, colorClub, object : PTPlayerCardAdapter.PTPlayerCardAdapterListener {
            // Tapping a card pays for just that card, and only when its allowPay flag passes
            // checkShowServiceField.
            override fun onItemClick(item: PlayerTournamentsPlayerCardResponse) {
                // Verificar primero si la tarjeta permite pago
                if (checkShowServiceField(item.allowPay)) {
                    val listCards = mutableListOf<PlayerTournamentsPlayerCardResponse>()
                    listCards.add(item)
                    confirmPayCards(listCards)
                }
            }

            override fun onStatusBtnClick(item: PlayerTournamentsPlayerCardResponse) {
            }
        })
        recyclerCards.adapter = adapterCards
    }

    /**
     * Stores the tab, paints it in the club colour and the other tab white, then redraws the list.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        when (segment) {
            SegmentType.YELLOW_CARDS -> {
                currentSegment = SegmentType.YELLOW_CARDS
                firstSegmentCard.setCardBackgroundColor(Color.parseColor(colorClub))
                firstSegment.setTextColor(Color.WHITE)
                secondSegmentCard.setCardBackgroundColor(Color.WHITE)
                secondSegment.setTextColor(Color.BLACK)
                updateData()
            }
            SegmentType.RED_CARDS -> {
                currentSegment = SegmentType.RED_CARDS
                firstSegmentCard.setCardBackgroundColor(Color.WHITE)
                firstSegment.setTextColor(Color.BLACK)
                secondSegmentCard.setCardBackgroundColor(Color.parseColor(colorClub))
                secondSegment.setTextColor(Color.WHITE)
                updateData()
            }
        }
    }
    /**
     * True when any yellow or red card passes checkShowServiceField on allowPay; false when there
     * is no detail or there are no cards.
     */
    private fun hasPayableCards(): Boolean {
        val payableCards = mutableListOf<PlayerTournamentsPlayerCardResponse>()

        detailPlayerCards?.yellowCards?.let { payableCards.addAll(it) }
        detailPlayerCards?.redCards?.let { payableCards.addAll(it) }

        if (payableCards.isEmpty()) {
            return false
        }

        return payableCards.any { card -> checkShowServiceField(card.allowPay) }
    }

    private fun updatePayAllButtonVisibility() {
        // Mostrar el botón solo si hay al menos una tarjeta que permite pago
        if (hasPayableCards()) {
            payAllBtn.visibility = View.VISIBLE
        } else {
            payAllBtn.visibility = View.GONE
        }
    }

    /**
     * Called from the tabs and after each load; it refreshes the pay-all button first because the
     * button depends on both tabs, not just the selected one.
     */
    fun updateData() {
        updatePayAllButtonVisibility()

        when (currentSegment) {
            SegmentType.YELLOW_CARDS -> {
                val list = detailPlayerCards?.yellowCards
                // No detail yet, or the tab's list is missing: show the not-found text and leave
                // listData unchanged.
                if (list == null) {
                    showContent(false)
                    return
                }
                // A non-empty list replaces listData and rebuilds the adapter; an empty one only
                // hides the recycler, so listData may still hold the previous tab's cards.
                if (list.isNotEmpty()) {
                    listData.clear()
                    listData.addAll(list)
                    setupAdapter()
                    showContent(true)
                } else {
                    showContent(false)
                }
            }
            SegmentType.RED_CARDS -> {
                val list = detailPlayerCards?.redCards
                if (list == null) {
                    showContent(false)
                    return
                }
                if (list.isNotEmpty()) {
                    listData.clear()
                    listData.addAll(list)
                    setupAdapter()
                    showContent(true)
                } else {
                    showContent(false)
                }
            }
        }
    }


    /**
     * Fetches the card detail for the header alert id and calls onComplete after the response is
     * handled; onComplete is not called when the configuration has no such id.
     */
    private fun getListDataDetail(onComplete: () -> Unit) {
        this.showLoading(true)
        val idKey = this.config?.headerAlertPlayerDetail?.id ?: return

        tournamentRepository.getPlayerPersonalCardsDetail(idKey, object : ResultCallBack<KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>> {
            override fun onResult(objectResult: KTServerResponse<PlayerTournamentsPlayerCardsDetailResponse>) {
                this@PlayerTournamentsPlayerCardsDetailActivity.showLoading(false)
                // A successful response with no body keeps the previous detail; a failure clears
                // it and shows the server message when there is one.
                if (objectResult.success) {
                    objectResult.response?.let { detailPlayerCards = it }
                } else {
                    detailPlayerCards = null
                    objectResult.message?.let { this@PlayerTournamentsPlayerCardsDetailActivity.showDialogResponse(it) }
                }
                onComplete()
            }
        })
    }

    /**
     * Asks the user to confirm; only the positive button passes listCards on to setCardPayments.
     */
    private fun confirmPayCards(listCards: MutableList<PlayerTournamentsPlayerCardResponse>) {
        showMessageTwoButton(getString(R.string.pt_confirm_pay_cards), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                setCardPayments(listCards)
            }
            override fun doButtonNegative() {}
        })
    }
    /**
     * Registers a payment request for the given cards under the same header alert id used to load
     * them, and passes a successful response on to startPayProcesss.
     */
    private fun setCardPayments(listCards: List<PlayerTournamentsPlayerCardResponse>) {
        this.showLoading(true)

        // ✅ Obtener el idKey válido
        val idKey = this.config?.headerAlertPlayerDetail?.id ?: return

        this.showLoading(true)
        tournamentRepository.setPaymentCards(idKey, listCards, object : ResultCallBack<KTServerResponse<PayFormResponse>> {
            override fun onResult(objectResult: KTServerResponse<PayFormResponse>) {
                this@PlayerTournamentsPlayerCardsDetailActivity.showLoading(false)
                if (objectResult.success) {
                    startPayProcesss(objectResult.response, objectResult.message)
                } else {
                    this@PlayerTournamentsPlayerCardsDetailActivity.showDialogResponse(objectResult.message)
                }
            }
        })
    }

    /**
     * Chooses between the payment flow and a plain confirmation; a null pay form does nothing.
     */
    private fun startPayProcesss(responseForms: PayFormResponse?, message: String?) {
        if (responseForms == null) return

        // When the form requests payment, the server message is stored in the module context, or
        // empty text when it is null, before the pay screen opens.
        if (checkShowServiceField(responseForms.requestPayment)) {
            moduleContext?.messagePayConfirm = message ?: ""

            // ✅ Iniciar actividad de pago
            this.startPayActivity(responseForms)
            return
        }

        // Si no se requiere pago, mostrar el mensaje y recargar la lista
        this.showMessageOneButton(message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                getListDataDetail { updateData() }
            }
            override fun doButtonNegative() {}
        }, false)
    }
    /**
     * Packs the pay form into PayManager's shared instance, then opens the main navigation
     * activity with the pay launch extra.
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {
        if (reservationPayRes == null) return

        // Joins the two messages with a newline and turns null parts into empty text; for example,
        // payMessage "Total" with no extra gives "Total\n".
        val payConfirmMessage = "${reservationPayRes.payMessage ?: ""}\n${reservationPayRes.payMessageExtra ?: ""}"
        // The request parameters name the action and the payment request id, which falls back to
        // empty text.
        val params = hashMapOf("action" to "settipopagotarjetasjugadortorneosfutbol", "IDSolicitudPagoTarjetas" to (reservationPayRes.idRegister ?: ""))
        val objParams: HashMap<String, Any> = hashMapOf("IDModulo" to 224)

        // Stays null when the form has no post parameters; otherwise it becomes a key-to-value
        // copy of them.
        var hashPostParameters: HashMap<String, String>? = null
        reservationPayRes.postParameters?.let {
            hashPostParameters = HashMap()
            for (parm in it) hashPostParameters!![parm.key] = parm.value
        }
        // Pay types come from the module configuration, not from the response, and the list is
        // empty when the configuration has none.
        val paymentTypes: ArrayList<PayType> = ArrayList()
        config?.paymentTypes?.let {
            for (paymentTypeDK in it) {
                val type = paymentTypeDK.convertToClubPayType()
                paymentTypes.add(type)
            }
        }
        // Null when the response lists no percentages; otherwise each entry is converted for
        // PayManager.
        var percentsSystem: ArrayList<PayPercent>? = null
        reservationPayRes.percentsSystem?.let {
            percentsSystem = ArrayList()
            for (payPercentPSSR in it) {
                val payPercent = payPercentPSSR.convertToClubPayPercent()
                percentsSystem!!.add(payPercent)
            }
        }
        // Most flags pass through checkShowServiceField, and dontShowConfirmPayType is inverted. A
        // null allowRecurrentPayment counts as false. A null valueTotal becomes the text "null"
        // through the string concatenation.
        PayManager.getInstance().initPay(paymentTypes, payConfirmMessage, "" + reservationPayRes.valueTotal, reservationPayRes.valueTotalDescription, params, hashPostParameters, ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS, reservationPayRes.iapago?.convertToClubPaGo(), objParams, checkShowServiceField(reservationPayRes.allowPercentPaySystem),
            Utils.getStringText(getString(R.string.pay_button), reservationPayRes.labelPayTotal), Utils.getStringText(getString(R.string.pay_percent_button), reservationPayRes.labelPercentPay),
            percentsSystem, Utils.checkShowServiceField(reservationPayRes.allowPayLater), reservationPayRes.labelPayLater,
            checkShowServiceField(reservationPayRes.allowBonusSystem), reservationPayRes.labelPayBonus,
            reservationPayRes.bonusSystem?.convertToClubBonusSystem(), reservationPayRes.wompiConfig?.convertToClubWompiConfig(),
            !checkShowServiceField(reservationPayRes.dontShowConfirmPayType),
            checkShowServiceField(reservationPayRes.skipConfirmScreen),
            reservationPayRes.iconHeaderPayWompiType, reservationPayRes.textHeaderPayWompiType,
            reservationPayRes.introTextPayType, reservationPayRes.valueToPayLabel,
            reservationPayRes.payCodeParams?.convertToClubPayCodeParams(), reservationPayRes.allowRecurrentPayment?.let { checkShowServiceField(it) } ?: false,
            checkShowServiceField(reservationPayRes.allowsElectronicBilling),
            reservationPayRes.labelElectronicBilling ?: "",
            reservationPayRes.payAuthChargeAccountParams?.convertToClubPayAuthChargeAccountParams(),
            reservationPayRes.webViewV2Params?.convertToClubPayWebViewV2Params())

        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // If a navigation activity is already in the task, CLEAR_TOP closes the activities above
        // it, this one included, instead of stacking a new screen on top.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val actionLaunch = ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, actionLaunch)
        startActivity(intent)
    }
    /**
     * Which list is shown: yellow cards in the first tab, red cards in the second.
     */
    enum class SegmentType {
        YELLOW_CARDS, RED_CARDS
    }

}
