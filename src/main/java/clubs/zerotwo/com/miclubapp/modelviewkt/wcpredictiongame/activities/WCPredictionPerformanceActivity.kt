/*
 * Shows the signed-in member's results in the currently selected prediction game: ranking
 * position, name, avatar, four stat cards and a count of matches without a prediction. onCreate
 * binds the views, builds a repository over the club service, reads the selected game from the
 * shared module context, styles the cards, then starts the performance request. The repository
 * callback hides the loader and either fills the views from the response or shows the server
 * message in a dialog. CircleTransform lets Picasso show the avatar cropped to a circle.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGamePerformanceResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.updateGradientBackground
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class WCPredictionPerformanceActivity : KTClubesActivity() {

    private lateinit var parentLayout: ViewGroup
    private lateinit var parentInfo: ViewGroup
    private lateinit var name: TextView
    private lateinit var rankingMyPosition: TextView
    private lateinit var userIcon: ImageView

    private lateinit var cardTotalPoints: ViewGroup
    private lateinit var cardExactHits: ViewGroup
    private lateinit var cardPercentage: ViewGroup
    private lateinit var cardAverage: ViewGroup

    private lateinit var textTotalPoints: TextView
    private lateinit var textExactHits: TextView
    private lateinit var textPercentage: TextView
    private lateinit var textAverage: TextView
    private lateinit var textNoPrediction: TextView

    private lateinit var repository: WCPredictionGameRepository
    private var selectedPredictionGame: WCPredictionGameCat? = null
    private var mClubMember: ClubMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_performance)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        rankingMyPosition = findViewById(R.id.rankingMyPosition)
        name = findViewById(R.id.name)
        setLoading(findViewById<ProgressBar>(R.id.mServiceProgressView))


        cardTotalPoints = findViewById(R.id.cardTotalPoints)
        cardExactHits = findViewById(R.id.cardExactHits)
        cardPercentage = findViewById(R.id.cardPercentage)
        cardAverage = findViewById(R.id.cardAverage)

        // Every card holds the same child ids (txtValue, imgIcon, txtDesc), so each lookup is
        // scoped to its own card to pick that card's view rather than the first match in the
        // activity.
        textTotalPoints = cardTotalPoints.findViewById<TextView>(R.id.txtValue)

        textExactHits = cardExactHits.findViewById<TextView>(R.id.txtValue)
        textPercentage = cardPercentage.findViewById<TextView>(R.id.txtValue)
        textAverage = cardAverage.findViewById<TextView>(R.id.txtValue)
        textNoPrediction = findViewById(R.id.textNoPrediction)

        userIcon = findViewById(R.id.userIcon)

        parentInfo = findViewById(R.id.parentInfo)
        setParentViews(parentLayout)



        val service = MiClubService.create(this)
        repository = WCPredictionGameRepository(service, ClubApplication.getAndContext())

        val selectorApi = WCPrecitionGameModuleContext.getInstance()
        // Stays null when the module context has no instance, and getMyPerformance then sends an
        // empty id.
        selectedPredictionGame = selectorApi?.selectedPredictionGame

        setupClubInfo(true, null)
        // Read once here; loadDataToUI shows this member's name, or an empty string when it is
        // null.
        mClubMember = mContext?.getMemberInfo(null)

        // Must run after the txtValue views are assigned above, because setupCardVisual colours
        // them and reading an unassigned lateinit property throws.
        setupCardsVisual()

        // Runs last because the request needs both the repository and the selected game set above.
        getMyPerformance()

    }

    /**
     * Each of the four cards gets its own icon, label text and colour through setupCardVisual, and
     * the header panel gets a blue stroke over a pale-blue-to-white gradient.
     */
    private fun setupCardsVisual() {
        val icTotalPoints: ImageView

        val txtDescTotalPoints: TextView
        icTotalPoints = cardTotalPoints.findViewById<ImageView>(R.id.imgIcon)
        txtDescTotalPoints = cardTotalPoints.findViewById<TextView>(R.id.txtDesc)
        setupCardVisual(
            icView = icTotalPoints,
            descView = txtDescTotalPoints,
            valueView = textTotalPoints,
            iconRes = R.drawable.ic_wc_prediction_perf_points,
            textValue = getString(R.string.wc_performance_total_points),
            borderColor = "#E5A320",
        )

        val icExactHits: ImageView
        val txtDescExactHits: TextView
        icExactHits = cardExactHits.findViewById<ImageView>(R.id.imgIcon)
        txtDescExactHits = cardExactHits.findViewById<TextView>(R.id.txtDesc)
        setupCardVisual(
            icView = icExactHits,
            descView = txtDescExactHits,
            valueView = textExactHits,
            iconRes = R.drawable.ic_wc_prediction_perf_count,
            textValue = getString(R.string.wc_performance_exact_hits),
            borderColor = "#3B8F2D",
        )

        val icPercentage: ImageView
        val txtDescPercentage: TextView
        icPercentage = cardPercentage.findViewById<ImageView>(R.id.imgIcon)
        txtDescPercentage = cardPercentage.findViewById<TextView>(R.id.txtDesc)
        setupCardVisual(
            icView = icPercentage,
            descView = txtDescPercentage,
            valueView = textPercentage,
            iconRes = R.drawable.ic_wc_prediction_perf_percent,
            textValue = getString(R.string.wc_performance_percentage),
            borderColor = "#145CAA",
        )

        val icAverage: ImageView
        val txtDescAverage: TextView

        icAverage = cardAverage.findViewById<ImageView>(R.id.imgIcon)
        txtDescAverage = cardAverage.findViewById<TextView>(R.id.txtDesc)
        setupCardVisual(
            icView = icAverage,
            descView = txtDescAverage,
            valueView = textAverage,
            iconRes = R.drawable.ic_wc_prediction_perf_media,
            textValue = getString(R.string.wc_performance_average),
            borderColor = "#4DA3FE",
        )

        parentInfo.updateGradientBackground(
            strokeColor = "#145CAA",
            startColor = "#EBF5FF",
            endColor = "#FFFFFF"
        )
    }

    private fun getMyPerformance() {
        showLoading(true)

        // With no selected game, the request is sent with an empty id instead of being skipped.
        val id = selectedPredictionGame?.id ?: ""
        repository.getMyPerformance(
            idPredictionGame = id,
            callback = object : ResultCallBack<KTServerResponse<WCPredictionGamePerformanceResponse>> {
                override fun onResult(value: KTServerResponse<WCPredictionGamePerformanceResponse>) {
                    // The loader is hidden before branching, so it clears on both success and
                    // failure. A successful reply with a null body updates nothing, and a failure
                    // without a message shows no dialog.
                    showLoading(false)
                    if (value.success) {
                        value.response?.let { response ->
                            loadDataToUI(response)
                        }
                    } else {
                        value.message?.let {
                            showDialogResponse(it)
                        }
                    }
                }
            })
    }

    /**
     * Server values are shown as they come. The only change is the percent sign added to the hit
     * percentage, so "42" is shown as "42%".
     */
    private fun loadDataToUI(performance: WCPredictionGamePerformanceResponse) {
        rankingMyPosition.text = performance.rankingPosition

        val name = mClubMember?.memberName ?: ""

        this.name.text = name

        textTotalPoints.text = performance.totalPoints
        textExactHits.text = performance.exactHits
        textPercentage.text = performance.hitPercentage + "%"
        textAverage.text = performance.averagePerMatch
        // The format string from resources gets matchesWithoutPrediction as its only argument.
        textNoPrediction.text = String.format(getString(R.string.wc_performance_matches), performance.matchesWithoutPrediction)

        // A null or blank icon URL uses the bundled user drawable. An exception thrown while
        // building the Picasso request also falls back to that drawable.
        try {
            val icon = performance.userIcon
            if (icon.isNullOrBlank()) {
                userIcon.setImageResource(R.drawable.ic_wc_prediction_user)
            } else {
                Picasso.with(this)
                    .load(performance.userIcon)
                    .transform(CircleTransform())
                    .into(userIcon)
            }

        } catch (_: Exception) {
            userIcon.setImageResource(R.drawable.ic_wc_prediction_user)
        }

    }

    /**
     * borderColor goes through Color.parseColor, which throws IllegalArgumentException for a
     * string it cannot parse. The colour is applied to the value text.
     */
    private fun setupCardVisual(
        icView: ImageView,
        descView: TextView,
        valueView: TextView,
        iconRes: Int,
        textValue: String,
        borderColor: String,
    ) {
        icView.setImageResource(iconRes)
        descView.text = textValue
        valueView.setTextColor(Color.parseColor(borderColor))
    }

    /**
     * Crops the largest centred square from the input and draws it into a circle of the same size.
     * The key "circle" is the string Picasso uses to tell this transformation apart when caching
     * results.
     */
    class CircleTransform : Transformation {

        override fun transform(source: Bitmap): Bitmap {

            try {
                // Example: a 300x200 source gives size 200, x = 50 and y = 0, so 50 pixels are cut
                // from each side.
                val size = Math.min(source.width, source.height)

                val x = (source.width - size) / 2
                val y = (source.height - size) / 2

                val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
                // createBitmap can return the source itself when the crop covers the whole image,
                // and recycling it then would destroy the square still needed below. When a new
                // bitmap was made, the input is recycled because Picasso expects a transformation
                // that returns a different bitmap to recycle its input.
                if (squaredBitmap != source) {
                    source.recycle()
                }

                // A blank bitmap with the source's config; only the circle drawn below is painted,
                // so the corners keep the bitmap's initial cleared pixels.
                val bitmap = Bitmap.createBitmap(size, size, source.config!!)

                val canvas = Canvas(bitmap)
                val paint = Paint()
                val shader = BitmapShader(
                    squaredBitmap,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
                paint.shader = shader
                paint.isAntiAlias = true

                // For size 200, r is 100.0, so the circle is centred at (100, 100) and touches all
                // four edges.
                val r = size
                    .toFloat() / 2f
                canvas.drawCircle(r, r, r, paint)

                // Safe to free now, since the circle has already been painted into bitmap from
                // this square.
                squaredBitmap.recycle()
                return bitmap
            } catch (e: Exception) {
                return source
            }

        }

        override fun key(): String {
            return "circle"
        }
    }
}
