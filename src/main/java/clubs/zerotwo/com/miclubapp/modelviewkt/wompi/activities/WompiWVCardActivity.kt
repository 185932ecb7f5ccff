/*
 * Hosts a WebView that shows the payment gateway's card-tokenize widget, receives the tokenized
 * payment source as JSON through a JavaScript bridge, and routes it to one of three flows: save it
 * as a payment method, save it and then pay, or pay directly after the user picks a number of
 * installments. Paying flows store the resulting transaction, then poll its status on the
 * main-thread handler every 3 seconds until it leaves "PENDING" or 20 lookups have run. The final
 * transaction is reported to the club server, placed on the shared PayManager and shown in
 * WompiResponseTransactionActivity, whose OK result finishes this screen. The
 * isPollFindTransaction and wompiTransactionResponse fields tie the polling, the lifecycle
 * callbacks and the returned result together.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiFontPay
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiTransaction
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WidgetPaymentSource
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPaymentCard
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiUserData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.MiClubWompiRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import com.google.gson.Gson

class WompiWVCardActivity: KTClubesActivity()  {
    var mPayManager: PayManager? = null
    lateinit var wbcard: WebView
    var wompiRepository: WompiRepository? = null
    var miClubWompiRepository: MiClubWompiRepository? = null
    /**
     * Built on the main looper in onCreate, so every posted status check runs on the UI thread.
     */
    var handlerTimer: Handler? = null
    /**
     * Only ever posted to the handler as a Runnable and never started, so its run() executes on
     * the main looper; a non-null value means a status check is pending.
     */
    var updaterTimerThread: Thread? = null

    var wompiMerchantTrans: Merchant? = null
    /**
     * Current transaction being polled; its status decides whether polling continues, and it is
     * set to null once the result is reported.
     */
    var wompiTransactionResponse: WompiPayResponse? = null
    /**
     * Number of completed status lookups for the current transaction; reaching 20 ends polling.
     */
    var requestTransactionCount = 0
    /**
     * Set to true when a transaction is created and never reset here; it makes onResume restart
     * polling and makes setResultWompi return RESULT_OK instead of RESULT_CANCELED.
     */
    var isPollFindTransaction = false


    /**
     * Registered on the WebView under the name "Android"; the widget's result callback calls
     * processForm with the stringified payment source.
     */
    class WebAppInterface(private val cdActivity: WompiWVCardActivity) {

        @JavascriptInterface
        fun processForm(formData: String) {
            cdActivity.startProcessCardPayment(formData)
        }
    }

    //region Life
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wompi_wv_cardi)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)

        wbcard = findViewById(R.id.body)
        loading = findViewById(R.id.loading)

        parentViews = parentClubLayout
        setupClubInfo(true, null)

        mPayManager = PayManager.getInstance()
        miClubWompiRepository = MiClubWompiRepository(MiClubService.create(this), applicationContext)
        // The widget and gateway repository are set up only when a PayManager exists; a missing
        // merchant public key throws at the !!.
        mPayManager?.let{
            wompiRepository = WompiRepository(WompiService.create(it.wompiConfig?.merchantPublicKey!!, it.wompiConfig?.mode))
            wompiMerchantTrans = it.wompiMerchantData
            setupWebView()
        }

        handlerTimer = Handler(Looper.getMainLooper())

        // Back press cancels in the add-payment-method flow; otherwise the result depends on
        // whether a transaction was started.
        onBackPressedDispatcher.addCallback(this, object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if(mPayManager?.wopmpiIsForAddPayMethodFlow == true){
                    val intent: Intent = intent
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }else{
                    setResultWompi()
                }
            }
        })
    }
    //endregion

    //region Utils
    private fun setupWebView(){
        // Configuración básica
        wbcard.settings.javaScriptEnabled = true
        wbcard.settings.useWideViewPort = true
        wbcard.settings.loadWithOverviewMode = true
        wbcard.settings.domStorageEnabled = true
        wbcard.settings.builtInZoomControls = true

        // Configuración del cliente web
        wbcard.webViewClient = WebViewClientWithRedirects()
        // Button label: the add-method flow gets the save label, saving into the account gets
        // save-and-pay, and anything else gets the plain pay label.
        var labelButton = getString(R.string.wompi_save_pay_method)

        mPayManager?.apply {
            labelButton =
                if(wopmpiIsForAddPayMethodFlow) getString(R.string.wompi_save_pay_method) else if(wompicheckSavePaymentMethodInAccount) getString(
                    R.string.wompi_save_and_pay_method
                ) else getString(R.string.wompi_pay_method)
        }

        // Header HTML is inserted verbatim into the page body, or nothing when absent; the page
        // loads with the gateway's origin as base URL, and its button opens the widget in tokenize
        // mode and forwards payment_source (or paymentSource) to processForm.
        val htmlHeader = mPayManager?.wompiConfig?.htmlHeaderWVWompiToken ?: ""
        // Incluir el script de Wompi Widget
        val htmlContent = """
            <html>
            <head>
                <meta name="viewport" content="width=device-width,initial-scale=1.0">
               <script type="text/javascript" src="https://checkout.wompi.co/widget.js"></script>
               <style>.button {
                    background-color: #11018a;
                    border: none;
                    color: white;
                    padding: 12px 24px;
                    text-align: center;
                    display: inline-block;
                    font-size: 16px;
                    margin: 4px 2px;
                    cursor: pointer;
                    border-radius: 10px;
                    font-weight: bold;
                }
             </style>
             </head>
             <body>
               ${htmlHeader}
                <script>
                    var checkout = new WidgetCheckout({
                        widgetOperation: 'tokenize',
                        publicKey: '${mPayManager?.wompiConfig?.merchantPublicKey!!}'
                    });

                    function startTokenize() {
                        checkout.open(function (result) {
                            var paymentSource = result.payment_source || result.paymentSource;
                            if(paymentSource){
                                let json = JSON.stringify(paymentSource);
                                Android.processForm(json);
                            }
                        });
                    }
                </script>
                <button class="button" onclick="startTokenize()">$labelButton</button>
             </body>
             </html>
        """

        // Cargar el HTML
        wbcard.loadDataWithBaseURL("https://checkout.wompi.co", htmlContent, "text/html", "UTF-8",null)

        // Añadir la interfaz de JavaScript
        wbcard.addJavascriptInterface(WebAppInterface(this), "Android")
    }

    /**
     * Returns true only for a non-null view and a URL containing "/process_token"; in that case it
     * serializes the page's first form into a JSON object string, hides the WebView and hands the
     * string to startProcessCardPayment. Any other URL, or a null URL or view, returns false.
     */
    private fun redirectUrlWompi(view: WebView?, url: String?) : Boolean{

        if (url == null) return false
        if (view == null) return false

        if(url.contains("/process_token")){
            view.post {
                view.evaluateJavascript("(function() { var formData = new FormData(document.forms[0]); var formObject = {}; formData.forEach(function(value, key) {formObject[key] = value}); return JSON.stringify(formObject); })();"
                ) { value ->
                       wbcard.visibility = View.GONE
                       startProcessCardPayment(value)
                }
            }
            return true
        }
        return false
    }

    /**
     * Saves the source as a named payment method, then shows the server message, or the default
     * saved text when it is null, in a one-button dialog.
     */
    private fun saveFlow(paymentSource: WidgetPaymentSource){
        setPaySaveCard(paymentSource) { _, message ->
            val message = message ?: getString(R.string.wompi_pay_method_saved)
            showMessageOneButton(
                message,
                R.string.dialog_ok,
                SaveFlowDialogListener(this@WompiWVCardActivity), false
            )
        }
    }

    /**
     * Decision table: in the add-method flow, CARD and NEQUI are saved and other types are
     * ignored. Otherwise CARD is either saved then paid, or paid directly. Any other type, for
     * example NEQUI outside the add flow, shows an invalid-method dialog whose OK cancels and
     * finishes. Parse errors and a null PayManager throw inside the try and are only printed; the
     * method always returns true.
     */
    private fun startProcessCardPayment(value: String) : Boolean{

        try{
            val paymentSource = Gson().fromJson<WidgetPaymentSource>(value, WidgetPaymentSource::class.java)


            if(mPayManager?.wopmpiIsForAddPayMethodFlow!!){
                if(paymentSource.type == "CARD" || paymentSource.type == "NEQUI"){
                    saveFlow(paymentSource)
                }
            }else if(paymentSource.type == "CARD"){
                if(mPayManager?.wompicheckSavePaymentMethodInAccount!!){
                    setPaySaveCard(paymentSource) { wompiFontPay, _ ->
                        wompiFontPay?.let{
                            showDialogQuotes(
                                PayQuotesCallback(
                                    this@WompiWVCardActivity,
                                    it
                                )
                            )
                        }
                    }
                }else{
                    sendTransactionWompi(paymentSource)
                }
            }else{
                val message = getString(R.string.wompi_invalid_payment_method)
                showMessageOneButton(
                    message,
                    R.string.dialog_ok,
                    object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            val intent: Intent = intent
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                        override fun doButtonNegative() {}
                    }, false
                )
            }
        }catch (exc: Exception){
            exc.printStackTrace()
        }
        return true
    }

    private fun sendTransactionWompi(paymentSource: WidgetPaymentSource){
        // Direct payment: the chosen installment count becomes the installments value of the card
        // transaction.
        showDialogQuotes { quotes -> executeTransaction(paymentSource, quotes)}
    }

    /**
     * Builds the choices "1" through duesMax with the first preselected; for example, duesMax 3
     * gives ["1","2","3"]. Nothing is shown when there is no config, and a null duesMax throws.
     */
    fun showDialogQuotes(onDoneSelectQuotes: (quotes: Int) -> Unit){

        showLoading(false)

        mPayManager?.wompiConfig?.let{
            val nquotes = Array(it.duesMax!!){""}
            for (i in 0 until it.duesMax!!) {
                nquotes[i] = (i+1).toString()
            }
            showListChoiceDialog(
                nquotes,
                0,
                getString(R.string.pg_num_dues),
                SingleChoiceListener(onDoneSelectQuotes, this)
            )
        }
    }


    /**
     * Nothing is sent when the manager, config, user, repository, merchant data or acceptance
     * token is missing. Signature, document and document type fall back to empty strings, while
     * amount, currency, email, reference, phone and names must be non-null or the !! throws.
     */
    private fun executeTransaction(paymentSource: WidgetPaymentSource, duesel: Int){
        showLoading(true)
        val wompiConfig = mPayManager?.wompiConfig
        val wompiUser = mPayManager?.wompiUser
        val wompiRepo = wompiRepository
        val wompiMerchant = wompiMerchantTrans
        val acceptanceToken = wompiMerchant?.presigned_acceptance?.acceptance_token

        if(mPayManager != null && wompiConfig != null && wompiUser != null && wompiRepo != null && wompiMerchant != null &&  acceptanceToken != null){

            val transactionBody = WompiTransactionData(
                signature = wompiConfig.signature ?: "",
                acceptance_token = acceptanceToken,
                amount_in_cents = wompiConfig.totalInCents!!,
                currency = wompiConfig.currency!!,
                customer_email = wompiUser.correo!!,
                payment_method = WompiPaymentCard(
                    "CARD",
                    duesel,
                    paymentSource.token
                ),
                reference = wompiConfig.reference!!,
                customer_data = WompiUserData(
                    wompiUser.celular!!,
                    wompiUser.nombres!!,
                    wompiUser.documento ?: "",
                    wompiUser.tipoDocumento ?: ""
                )
            )

            wompiRepo.executeTransaction(transactionBody, object :
                ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    // Success stores the gateway's transaction and starts polling its status; an
                    // error hides the loader and toasts the exception message, if any.
                    if(value is ServerResult.Success){
                        wompiTransactionResponse = value.data.data
                        findPayInWompi()
                    }else if(value is ServerResult.Error){
                        showLoading(false)
                        value.exception.message?.let{ showMessageToastLong(this@WompiWVCardActivity, it)}
                    }
                }
            })
        }
    }

    /**
     * Charges a saved payment method through the club server by its IDFuentePagoWompi, first
     * cancelling any pending status check.
     */
    fun sendServerTransactionMiClub(wompiFontPay: WompiFontPay, quotes: Int){
        stopTimer()
        showLoading(true)

        val wompiConfig = mPayManager?.wompiConfig
        val miClubWompiRepo = miClubWompiRepository
        val wompiMerchant = wompiMerchantTrans
        val acceptanceToken = wompiMerchant?.presigned_acceptance?.acceptance_token

        if(mPayManager != null && wompiConfig != null && miClubWompiRepo != null && wompiMerchant != null &&  acceptanceToken != null){
            miClubWompiRepo.sendWompiTransactionServer(wompiConfig, wompiFontPay.IDFuentePagoWompi, mPayManager?.wompiConfig?.totalInCents!!, mPayManager?.wompiConfig?.currency!!, mPayManager?.wompiConfig?.reference!!, quotes, false, object : ResultCallBack<KTServerResponse<WompiTransaction>>{

                override fun onResult(value: KTServerResponse<WompiTransaction>) {
                    val wompiTransaction = value.response
                    // Success needs a non-empty IDTransaccion, which is wrapped as a "PENDING"
                    // response so polling fetches the real status from the gateway.
                    if(value.success && wompiTransaction != null && wompiTransaction.IDTransaccion?.isNotEmpty() == true){
                        wompiTransactionResponse = WompiPayResponse(wompiTransaction.IDTransaccion!!, "PENDING")
                        findPayInWompi()
                    }else{
                        showLoading(false)
                        value.message?.let{ showMessageToastLong(this@WompiWVCardActivity, it)}
                    }
                }
            })
        }
    }
    //endRegion

    //region DialogSave
    private fun setPaySaveCard(paymentSource: WidgetPaymentSource, onDoneSaveCard: (WompiFontPay?, message: String?) -> Unit){

        // The dialog title comes from labelDialogSavePaymentMethod when configured, otherwise from
        // the default string.
        var nameDefault = getString(R.string.wompi_edit_payment_type_name)

        mPayManager?.wompiConfig?.labelDialogSavePaymentMethod?.let{
            nameDefault = it
        }

        val hideName = mPayManager?.wompiConfig?.hidePaymentMethodName

        // When checkShowServiceField returns true for hidePaymentMethodName, no name is asked for
        // and the method is saved with an empty name through SaveCardDefaultCallback.
        val forceHiddeName = hideName != null && hideName.checkShowServiceField()

        if(!forceHiddeName){
            showInputDialogCancelable(
                nameDefault,
                "",
                R.string.dialog_ok,
                object : AlertInputDialogFragmentListener {
                    override fun doButtonPositive(inputText: String?) {
                        // An empty or null name shows a toast and reopens this same dialog,
                        // repeating until a name is entered.
                        if(inputText != null && !(inputText.length == 0)){
                            sendServerFontPayCreation(paymentSource.token, inputText, SaveCardCallback(onDoneSaveCard))
                        }else{
                            showMessageToastLong(this@WompiWVCardActivity, getString(R.string.wompi_invalid_name_method))
                            setPaySaveCard(paymentSource, onDoneSaveCard)
                        }
                    }

                    override fun doButtonIntern() {
                    }
                }, null, false
            )
        }else{
            sendServerFontPayCreation(paymentSource.token, "", SaveCardDefaultCallback(onDoneSaveCard ))
        }
    }

    /**
     * Nothing is saved unless the user, club repository, merchant data and acceptance token are
     * all present; a null token or name is sent as an empty string.
     */
    private fun sendServerFontPayCreation(cardToken: String?, nameCard: String?, onDoneSaveCard: (WompiFontPay?, message: String?) -> Unit){

        stopTimer()

        val wompiUser = mPayManager?.wompiUser
        val wompiMerchantRepo = miClubWompiRepository
        val wompiMerchant = wompiMerchantTrans
        val acceptanceToken = wompiMerchant?.presigned_acceptance?.acceptance_token

        if(mPayManager != null && wompiUser != null && wompiMerchantRepo != null && wompiMerchant != null &&  acceptanceToken != null){

            // The loader is shown through runOnUiThread, so it appears on the UI thread even when
            // this runs from the widget callback.
            runOnUiThread {
                showLoading(true)
            }

            wompiMerchantRepo.saveWompiFontPayMethod(
                mPayManager?.wompiConfig,
                cardToken ?: "",
                acceptanceToken,
                "CARD",
                nameCard ?: "",
                wompiUser.nombres!!,
                wompiUser.celular!!,
                wompiUser.correo!!,
                SaveFontPayCallback(onDoneSaveCard, this)
            )
        }
    }
    //endregion

    //region FindPayInWompi
    fun findPayInWompi(){
        // Each new transaction restarts the lookup count at 0 before the first check is scheduled.
        requestTransactionCount = 0
        isPollFindTransaction = true
        startTimerRequestTransactionStatus()
    }
    //endregion

    //region Timer
    fun startTimerRequestTransactionStatus(){
        // Cancels any pending check first, so only one check is queued at a time; the check runs
        // 3000 ms after posting.
        stopTimer()
        updaterTimerThread = object : Thread() {
            override fun run() {
                requestTransactionStatus()
            }
        }
        handlerTimer?.postDelayed(updaterTimerThread!!, 3000)
    }

    /**
     * Removes the queued check and clears the field; failures during cancellation are swallowed.
     */
    fun stopTimer(){
        try{
            updaterTimerThread?.let{
                it.interrupt()
                handlerTimer!!.removeCallbacks(it)
                updaterTimerThread = null
            }
        }catch (_:Exception){}
    }

    override fun onPause() {
        super.onPause()
        Log.d("Splash","on pause")
        // Polling stops while paused and is rescheduled in onResume if a transaction was started.
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // Resume polling the transaction status if it was in progress
        if(isPollFindTransaction){
            startTimerRequestTransactionStatus()
        }
    }
    //endregion

    //region ReponseTransaction
    private fun requestTransactionStatus(){

        // Runs nothing when the response was already cleared after reporting. A non-"PENDING"
        // status is reported at once; otherwise, after 20 lookups the pending transaction is
        // reported anyway. Example: first check at 3 s, lookup, count 1, next check 3 s later, and
        // so on, so the 21st check (at least 63 s of delays) reports.
        wompiTransactionResponse?.apply {
            if(status != "PENDING"){
                sendServerResponseWompi(this)
                return
            }else{
                if(requestTransactionCount == 20){
                    sendServerResponseWompi(this)
                    return
                }else{
                    findTransactionId()
                }
            }
        }
    }

    /**
     * A null transaction id throws at the !!.
     */
    private fun findTransactionId(){
        showLoading(true)
        wompiTransactionResponse?.apply {
            wompiRepository?.findTransactionId(id!!, object :
            ResultCallBack<ServerResult<WompiData<WompiPayResponse>>> {
                override fun onResult(value: ServerResult<WompiData<WompiPayResponse>>) {
                    // The count rises and the next check is scheduled for both success and error;
                    // an error keeps the previous response, so a lasting failure still ends after
                    // 20 attempts.
                    requestTransactionCount += 1
                    if(value is ServerResult.Success){
                        wompiTransactionResponse = value.data.data
                    }else if(value is ServerResult.Error){
                    }
                    startTimerRequestTransactionStatus()
                }
            })
        }
    }

    /**
     * Reports the final transaction once, then opens the result screen whether or not the server
     * save succeeds.
     */
    private fun sendServerResponseWompi(payResponse: WompiPayResponse?){

        stopTimer()

        payResponse?.let{ payBodyData ->

            // The final result is reported once; a later resume finds no response to poll.
            wompiTransactionResponse = null

            val payManager = mPayManager

            // Without a PayManager or club repository, the server report is skipped and the result
            // screen opens directly.
            if(payManager == null || miClubWompiRepository == null){
                setIntentResponse(payBodyData)
                return
            }

            // IDModulo may be stored as Int or String; for example, 12 becomes "12", and a string
            // is used as is. Any other type throws from the fallback cast.
            val IDModulo = try{
                (payManager.aditionalParams["IDModulo"] as Int).toString()
            }catch (exc: Exception){
                payManager.aditionalParams["IDModulo"] as String
            }

            miClubWompiRepository?.saveWompiTransaction(payManager.wompiConfig, payBodyData.id , IDModulo, payBodyData.reference, object :
            ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    setIntentResponse(payBodyData)
                }
            })
        }
    }

    /**
     * The result is placed on the shared PayManager before launching the result screen with
     * request code 7.
     */
    private fun setIntentResponse(payResponse: WompiPayResponse?){
        showLoading(false)
        mPayManager?.apply{ transactionResult = payResponse }
        startActivityForResult(Intent(this@WompiWVCardActivity, WompiResponseTransactionActivity::class.java), 7)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the result screen (code 7) finishes this activity; other results
        // leave it open.
        if(requestCode == 7){
            if (resultCode == Activity.RESULT_OK) setResultWompi()
        }
    }

    /**
     * Returns the launching intent itself as result data, with OK only if a transaction was
     * started.
     */
    private fun setResultWompi(){

        val intent: Intent = intent
        setResult(if(isPollFindTransaction) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
        finish()
    }

    //endregion
}
