/*
 * Shows the outcome of one match in a prediction game: both teams with flags and score, the user's
 * own prediction and points, the extra questions they answered, their total points, and an
 * optional statistics web page. onCreate binds the views and reads the selected game and match
 * from the shared WCPrecitionGameModuleContext singleton. It then builds the repository, sets up
 * the adapter and web view, and asks for the user's result. The callback stores the returned match
 * in currentResultMatch before passing the response to showCardRules. showCardRules fills the
 * cards through populateData and refills resultList, and the adapter's rows read
 * currentResultMatch when they bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters.WCPredictionGameExtraItemResultHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictMatchSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPredictionItemResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameExtraPredictionResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getSpannedText

import com.squareup.picasso.Picasso

/**
 * Read-only screen: nothing here sends data back; it only renders one server response for the
 * match chosen earlier in the module.
 */
class WCPredictionStatusDetailActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var roundNameText: TextView

    // Sección de la tarjeta de estado de partido
    private lateinit var parentStatusCard: CardView
    private lateinit var parentStatusText: TextView
    private lateinit var imageTeamOne: ImageView
    private lateinit var nameTeamOne: TextView
    private lateinit var imageTeamTwo: ImageView
    private lateinit var nameTeamTwo: TextView
    private lateinit var matchResult: TextView

    // Predicción del usuario
    private lateinit var parentCardPredictionResult: CardView
    private lateinit var predictionText: TextView

    // Puntos del usuario
    private lateinit var pointsText: TextView
    private lateinit var parentPoints: ViewGroup
    private lateinit var pointImage: ImageView

    // Para el listado de preguntas adicionales
    private lateinit var recyclerExtraPoints: RecyclerView
    /**
     * Null until setupAdapter runs in onCreate, which is why showCardRules notifies it with a safe
     * call.
     */
    var mResultAdapter: RecyclerFilterAdapter<WCPredictionGameExtraPredictionItemResult, WCPredictionGameExtraItemResultHolder>? = null
    /**
     * Handed to the adapter when it is built; showCardRules clears and refills it in place and
     * then notifies the adapter, so this val is never replaced.
     */
    private val resultList = mutableListOf<WCPredictionGameExtraPredictionItemResult>()
    /**
     * Match from the latest successful response, or null before one arrives; every extra-question
     * row gets it through setData.
     */
    var currentResultMatch: WCPredictionGameMatchResult? = null

    // Puntos Totales
    private lateinit var parentCardTotalPoints: ViewGroup
    private lateinit var textTotalPoints: TextView

    // Sección WebView (Estadísticas)
    private lateinit var webViewContent: WebView
    private lateinit var webViewLoading: ProgressBar

    // Módulo del contexto
    private var moduleContext: WCPrecitionGameModuleContext? = null
    /**
     * Both selections come from the module context in onCreate and may be null; a null matchData
     * skips the web view entirely and sends an empty match id to the server.
     */
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var matchData: WCPredictMatchSection? = null

    // Repositorio
    private lateinit var repository: WCPredictionGameRepository

    /**
     * The order matters: the views are bound first, then the context values are read, the
     * repository is built, the adapter is attached and the web view is set up. The result request
     * comes last, so every view and the adapter exist when its callback fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate and before any findViewById lookup, so all the
        // lateinit view fields can be resolved from it.
        setContentView(R.layout.activity_wc_prediction_status_detail)
        super.onCreate(savedInstanceState)

        // Views del Club
        parentLayout = findViewById(R.id.parentLayout)
        // Registers the progress view with the base activity; showLoading in
        // getConfigurationScoring toggles it around the request.
        setLoading(findViewById(R.id.mServiceProgressView))
        this.setParentViews(parentLayout)

        // Inicializar Referencias a Views
        roundNameText = findViewById(R.id.roundNameText)

        // Tarjeta de Estado de Partido
        parentStatusCard = findViewById(R.id.parentStatusCard)
        parentStatusText = findViewById(R.id.parentStatutsText)
        imageTeamOne = findViewById(R.id.imageTeamOne)
        nameTeamOne = findViewById(R.id.nameTeamOne)
        imageTeamTwo = findViewById(R.id.imageTeamTwo)
        nameTeamTwo = findViewById(R.id.nameTeamTwo)
        matchResult = findViewById(R.id.matchResult)

        // Predicción del Usuario
        parentCardPredictionResult = findViewById(R.id.parentCardPredictionResult)
        predictionText = findViewById(R.id.predictionText)
        pointsText = findViewById(R.id.pointsText)
        parentPoints = findViewById(R.id.parentPoints)
        pointImage = findViewById(R.id.pointImage)

        // Preguntas Adicionales
        recyclerExtraPoints = findViewById(R.id.recyclerExtraPredictions)

        // Puntos Totales
        parentCardTotalPoints = findViewById(R.id.parentCardTotalPoints)
        textTotalPoints = findViewById(R.id.textTotalPoints)

        // Sección WebView
        webViewContent = findViewById(R.id.webViewContent)
        webViewLoading = findViewById(R.id.webViewLoading)

        // Obtener datos del contexto del módulo
        moduleContext = WCPrecitionGameModuleContext.getInstance()
        // Neither value is checked here; later code falls back with safe calls or empty strings
        // when they are null.
        matchData = moduleContext?.matchSelected
        selectedPredictionGame = moduleContext?.selectedPredictionGame

        // Inicializar Repositorio
        repository = WCPredictionGameRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Cargar datos del club
        setupClubInfo(true, null)

        // Configurar Adapter para el listado de puntos
        this.setupAdapter()

        // Configurar WebView
        if (matchData != null) {
            this.setupWebView()
        }

        // Cargar configuración (scoring)
        this.getConfigurationScoring()
    }

    /**
     * When the match says showStatistics is false, both the page and its spinner are hidden and
     * nothing is loaded; otherwise the page is configured and loaded from urlStatistics.
     */
    private fun setupWebView() {
        if (matchData != null && !matchData!!.showStatistics) {
            webViewContent.visibility = View.GONE
            webViewLoading.visibility = View.GONE
            return
        }

        // The spinner is shown until onPageFinished runs or the progress reaches 100, whichever
        // happens first.
        webViewContent.visibility = View.VISIBLE
        webViewLoading.visibility = View.VISIBLE

        val webSettings = webViewContent.settings
        // JavaScript is also what lets the page-height query in onPageFinished return a value.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Together with loadWithOverviewMode, the page is laid out at its own viewport width and
        // then zoomed out to fit the view.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        webViewContent.webViewClient = object : WebViewClient() {
            // Returning true after loading the URL manually keeps every link inside this WebView
            // instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The page is done, so the spinner goes away before its height is measured.
                webViewLoading.visibility = View.GONE

                // Ajusta la altura del WebView a la altura del contenido
                view?.evaluateJavascript("(function() { return document.body.scrollHeight; })();") { result ->
                    try {
                        // The script result arrives as a JSON-encoded value, so any quotes are
                        // stripped before parsing. For example, "1250" becomes 1250 CSS pixels,
                        // and at a density of 2.0 that makes 2500 physical pixels. A non-numeric
                        // result such as null throws and is caught below, which leaves the height
                        // unchanged.
                        val height = result.replace("\"", "").toInt()
                        val density = resources.displayMetrics.density
                        val heightInPx = (height * density).toInt()

                        // The layout params are reassigned, not only mutated, so the view is laid
                        // out again at the content height and the whole page can be shown without
                        // inner scrolling.
                        val params = webViewContent.layoutParams
                        params.height = heightInPx
                        webViewContent.layoutParams = params
                    } catch (e: Exception) {
                        // Fallback silencioso
                    }
                }
            }
        }

        webViewContent.webChromeClient = object : WebChromeClient() {
            // Hides the spinner as soon as loading reports full progress, even if onPageFinished
            // comes later.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress >= 100) {
                    webViewLoading.visibility = View.GONE
                }
            }
        }

        // A page is loaded only when the match carries a non-null, non-empty statistics URL.
        if (matchData?.urlStatistics != null) {
            val defaultUrl = "https"
            val urlToLoad = matchData?.urlStatistics ?: defaultUrl
            if (urlToLoad.isNotEmpty()) {
                webViewContent.loadUrl(urlToLoad)
            }
        }
    }

    /**
     * Builds the adapter over resultList with the extra-result cell layout and holder class, then
     * attaches it to the recycler.
     */
    private fun setupAdapter() {
        // El adaptador recibe la lista, el layout de la celda y la clase del holder
        mResultAdapter = object : RecyclerFilterAdapter<WCPredictionGameExtraPredictionItemResult, WCPredictionGameExtraItemResultHolder>(
            resultList,
            R.layout.item_wc_extra_result_cell,
            WCPredictionGameExtraItemResultHolder::class.java
        ) {
            override fun populateViewHolder(
                viewHolder: WCPredictionGameExtraItemResultHolder?,
                model: WCPredictionGameExtraPredictionItemResult,
                position: Int
            ) {
                // Each row gets the club color, its own question result and the shared
                // currentResultMatch. That field is set in the callback before the list is
                // refreshed.
                viewHolder?.setData(colorClub, model, currentResultMatch)
            }
        }

        recyclerExtraPoints.adapter = mResultAdapter
    }

    /**
     * Sends the selected game id and match id, each falling back to an empty string. The spinner
     * is hidden on both paths. A failed response shows a dialog only when the server sent a
     * message, so a failure without one leaves the screen unchanged.
     */
    private fun getConfigurationScoring() {
        showLoading(true)
        repository.getPredictionUserResult(
            selectedPredictionGame?.id ?: "",
            matchData?.idMatch ?: "",
            object : ResultCallBack<KTServerResponse<WCPredictionGameExtraPredictionResult>> {
                override fun onResult(value: KTServerResponse<WCPredictionGameExtraPredictionResult>) {
                    showLoading(false)
                    if (value.success) {
                        // Stored before showCardRules so the adapter rows refreshed inside it see
                        // the new match.
                        currentResultMatch = value.response?.match
                        showCardRules(value.response)
                    } else {
                        val msg = value.message
                        if (msg != null) {
                            showDialogResponse(msg)
                        }
                    }
                }
            }
        )
    }

    /**
     * A null response changes nothing, and a null item list keeps the previous list and
     * visibility; only the card data from populateData is updated in that case.
     */
    private fun showCardRules(scoring: WCPredictionGameExtraPredictionResult?) {
        if (scoring != null) {
            this.populateData(scoring)

            val predictionItems = scoring.predictionItems
            if (predictionItems != null) {
                resultList.clear()

                for (item in predictionItems) {
                    // Only items whose hasUserSelection is accepted by checkShowServiceField are
                    // listed, so questions the user did not answer are left out.
                    if (checkShowServiceField(item.hasUserSelection)) {
                        resultList.add(item)
                    }
                }

                // Needed because the list was changed in place; without it the recycler would keep
                // showing the old rows.
                mResultAdapter?.notifyDataSetChanged()

                // Se oculta el listado si el servicio no trae preguntas adicionales
                if (predictionItems.isEmpty()) {
                    recyclerExtraPoints.visibility = View.GONE
                } else {
                    recyclerExtraPoints.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Fills the header, the match card, the prediction and points card, and the total card. The
     * match and prediction parts are skipped when match is null, but the total points are handled
     * either way.
     */
    private fun populateData(scoring: WCPredictionGameExtraPredictionResult) {
        val match = scoring.match

        // Encabezado
        matchData?.let { data ->
            val roundName = data.roundName
            // Builds HTML with the round in bold followed by the group. For example, roundName
            // "Round 1" and groupName "Group A" render as a bold "Round 1" then ":Group A".
            roundNameText.text = getSpannedText("<b>$roundName</b>:${data.groupName}")
        }

        // Tarjeta de Estado de Partido
        match?.let { matchItem ->
            nameTeamOne.text = matchItem.homeTeam

            // A flag URL is loaded with Picasso; a null or empty one falls back to the gray
            // placeholder so an old image is never left in place.
            if (!matchItem.homeTeamFlag.isNullOrEmpty()) {
                Picasso.with(this).load(matchItem.homeTeamFlag).into(imageTeamOne)
            } else {
                imageTeamOne.setImageResource(R.drawable.wc_prediction_gray_bg)
            }

            nameTeamTwo.text = matchItem.awayTeam

            if (!matchItem.awayTeamFlag.isNullOrEmpty()) {
                Picasso.with(this).load(matchItem.awayTeamFlag).into(imageTeamTwo)
            } else {
                imageTeamTwo.setImageResource(R.drawable.wc_prediction_gray_bg)
            }

            // Resultado Principal
            matchResult.text = "${matchItem.homeTeamResult}- ${matchItem.awayTeamResult}"

            // Predicción del Usuario
            val userPrediction = scoring.userMatchPrediction
            // The prediction card appears only when a prediction exists and checkShowServiceField
            // accepts hasPrediction; otherwise the whole card is hidden.
            if (userPrediction != null && checkShowServiceField(userPrediction.hasPrediction)) {
                parentCardPredictionResult.visibility = View.VISIBLE
                // For example, home "Team A" with 2 and away "Team B" with 1 renders a bold
                // heading, a line break, then "Team A: 2  Team B: 1".
                val predictionStr = "<b>${getString(R.string.wc_your_prediction)}:</b><br>" +
                        "${matchItem.homeTeam}: ${userPrediction.predictionHome}  " +
                        "${matchItem.awayTeam}: ${userPrediction.predictionAway}"

                predictionText.text = getSpannedText(predictionStr)
                val pointsPrediction = userPrediction.pointsMatchPrediction

                // Null or blank points hide only the points row, while the prediction text stays
                // visible.
                if (pointsPrediction != null && pointsPrediction.isNotBlank()) {
                    parentPoints.visibility = View.VISIBLE
                    pointsText.text = "${userPrediction.pointsMatchPrediction} ${getString(R.string.wc_points)}"

                    // Only the exact string "0" selects the no-points icon and gray background;
                    // any other non-blank value, such as "3", gets the point icon and yellow
                    // background.
                    if (userPrediction.pointsMatchPrediction == "0") {
                        pointImage.setImageResource(R.drawable.ic_wc_prediction_no_points_result)
                        applyBackgroundState(parentPoints, false)
                    } else {
                        pointImage.setImageResource(R.drawable.ic_wc_prediction_point)
                        applyBackgroundState(parentPoints, true)
                    }
                } else {
                    parentPoints.visibility = View.GONE
                }
            } else {
                parentCardPredictionResult.visibility = View.GONE
            }
        }

        // Total de puntos
        val totalPoints = scoring.totalPointsObtained
        // Null or empty totals hide the card; any other string is shown with the points label, for
        // example "12 points".
        if (totalPoints != null && totalPoints.isNotEmpty()) {
            parentCardTotalPoints.visibility = View.VISIBLE
            textTotalPoints.text = "$totalPoints ${getString(R.string.wc_points)}"
        } else {
            parentCardTotalPoints.visibility = View.GONE
        }
    }

    /**
     * Gives the points container a copy of the shared background shape, tinted yellow when points
     * were earned and gray when not.
     */
    private fun applyBackgroundState(container: ViewGroup, hasPoints: Boolean) {
        // Se muta el drawable para no alterar la instancia compartida
        val drawable = (ContextCompat.getDrawable(this, R.drawable.wc_prediction_no_predicted_bg) as? GradientDrawable)?.mutate() as GradientDrawable

        // Only the fill color changes; the shape and other properties come from the drawable
        // resource.
        if (hasPoints) {
            drawable.setColor(ContextCompat.getColor(this, R.color.wc_prediction_yellow_transparent_point))
        } else {
            drawable.setColor(ContextCompat.getColor(this, R.color.wc_prediction_gray_transparent_no_point))
        }

        // Each call builds a fresh drawable, so calling it again replaces the earlier tint
        // completely.
        container.background = drawable
    }
}
