/*
 * Binds one match into a recycled list row: setData fills teams, flags, scores and points,
 * restarts the row's countdown, moves the score-box watchers onto the new match and rewires both
 * buttons to it. The row keeps its watchers and timer between binds so each rebind can detach or
 * cancel those of the previous match before attaching new ones. The owner of the list must call
 * cancelTimer when done, since a running CountDownTimer keeps updating the row.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictMatchSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameConfiguration
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A match to predict: both teams, the score boxes while the match is open (what is typed goes to
 * predictionLocalTmp and predictionVisitorTmp, which the screen sends), the final score and the
 * points once it is played, the time left to predict (counting down to the limit, read as UTC
 * yyyy-MM-dd HH:mm:ss) and the buttons of the detail and of the extra points.
 */
class WCPredictionPredictHolder(itemView: View) : ClubBaseHolder(itemView) {

    /**
     * Callbacks for the card tap and the extra-points button; both receive the match bound when
     * the tap happens.
     */
    interface OnPredictionMatchListener {
        fun onDetailSelected(module: WCPredictMatchSection)
        fun onPredictPressed(module: WCPredictMatchSection)
    }

    private val parentCard: ViewGroup = itemView.findViewById(R.id.parentCard)
    private val nameTeamOne: TextView = itemView.findViewById(R.id.nameTeamOne)
    private val nameTeamTwo: TextView = itemView.findViewById(R.id.nameTeamTwo)
    private val imageTeamOne: ImageView = itemView.findViewById(R.id.imageTeamOne)
    private val imageTeamTwo: ImageView = itemView.findViewById(R.id.imageTeamTwo)
    private val parentResult: View = itemView.findViewById(R.id.parentResult)
    private val registerResultTeamOne: EditText = itemView.findViewById(R.id.registerResultTeamOne)
    private val registerResultTeamTwo: EditText = itemView.findViewById(R.id.registerResultTeamTwo)
    private val parentFinalResult: View = itemView.findViewById(R.id.parentFinalResult)
    private val finalResultTeamOne: TextView = itemView.findViewById(R.id.finalResultTeamOne)
    private val finalResultTeamTwo: TextView = itemView.findViewById(R.id.finalResultTeamTwo)
    private val resultText: TextView = itemView.findViewById(R.id.resultText)
    private val parentPoints: View = itemView.findViewById(R.id.parentPoints)
    private val pointsText: TextView = itemView.findViewById(R.id.pointsText)
    private val parentClockCount: View = itemView.findViewById(R.id.parentClockCount)
    private val timerText: TextView = itemView.findViewById(R.id.timerText)
    private val infoPredictText: TextView = itemView.findViewById(R.id.infoPredictText)
    private val predictBtn: View = itemView.findViewById(R.id.predictBtn)
    private val predictBtnText: TextView = itemView.findViewById(R.id.predictBtnText)

    /**
     * Kept so the next bind can remove exactly these instances, which still write into the
     * previous match.
     */
    private var localWatcher: TextWatcher? = null
    private var visitorWatcher: TextWatcher? = null
    /**
     * At most one live timer per row; startCountDown and cancelTimer both clear it.
     */
    private var countDown: CountDownTimer? = null

    fun setData(colorClub: String, module: WCPredictMatchSection, configuration: WCPredictionGameConfiguration?, listener: OnPredictionMatchListener) {
        nameTeamOne.text = module.nameTeamLocal
        nameTeamTwo.text = module.nameTeamVisitor
        loadFlag(module.iconTeamLocal, imageTeamOne)
        loadFlag(module.iconTeamVisitor, imageTeamTwo)

        // Either final score being non-empty counts as played, which hides the score boxes and the
        // countdown.
        val played = !module.finalScoreLocal.isNullOrEmpty() || !module.finalScoreVisitor.isNullOrEmpty()
        parentResult.visibility = if (played) View.GONE else View.VISIBLE
        parentFinalResult.visibility = if (played) View.VISIBLE else View.GONE
        finalResultTeamOne.text = module.finalScoreLocal
        finalResultTeamTwo.text = module.finalScoreVisitor
        resultText.text = module.stateText
        parentPoints.visibility = if (module.pointsObtained.isNullOrEmpty()) View.GONE else View.VISIBLE
        pointsText.text = module.pointsObtained
        startCountDown(if (played) null else module.limitDate)
        // Only null parts are dropped: date and location with a null hour give "date - location",
        // while an empty string still adds a separator.
        infoPredictText.text = listOfNotNull(module.date, module.hour, module.location).joinToString(" - ")

        // Old watchers are detached before setText so filling the boxes does not write into the
        // previously bound match; the new ones are attached only afterwards.
        registerResultTeamOne.removeTextChangedListener(localWatcher)
        registerResultTeamTwo.removeTextChangedListener(visitorWatcher)
        // An unsent edit (the Tmp value) wins over the saved prediction, so typing survives
        // scrolling the row away and back.
        registerResultTeamOne.setText(module.predictionLocalTmp ?: module.predictionLocal ?: "")
        registerResultTeamTwo.setText(module.predictionVisitorTmp ?: module.predictionVisitor ?: "")
        localWatcher = watcher { module.predictionLocalTmp = it }
        visitorWatcher = watcher { module.predictionVisitorTmp = it }
        registerResultTeamOne.addTextChangedListener(localWatcher)
        registerResultTeamTwo.addTextChangedListener(visitorWatcher)

        predictBtn.visibility = if (configuration?.allowPredictExtraPoints.checkShowServiceField()) View.VISIBLE else View.GONE
        predictBtnText.text = configuration?.textButtonPredictExtraPoints ?: itemView.context.getString(R.string.golfsp_extra_points)
        // Color.parseColor throws on a malformed color; both colors share one try, so a bad
        // background color also leaves the text color at its default.
        try {
            configuration?.backgroundButtonColorPredict?.let { predictBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
            configuration?.textButtonColorPredict?.let { predictBtnText.setTextColor(Color.parseColor(it)) }
        } catch (e: Exception) {
        }
        // Listeners are replaced on every bind so a tap always reports this match, not one the row
        // showed before.
        predictBtn.setOnClickListener { listener.onPredictPressed(module) }
        parentCard.setOnClickListener { listener.onDetailSelected(module) }
        try {
            Utils.setColor(parentCard, colorClub)
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the countdown of the time left to predict (the screen calls it when it closes).
     */
    fun cancelTimer() {
        countDown?.cancel()
        countDown = null
    }

    private fun startCountDown(limitDate: String?) {
        // Cancels the previous match's timer first, otherwise a recycled row would keep counting
        // down for it.
        cancelTimer()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        // A null, empty or unparseable limit date yields 0, which hides the clock.
        val left = try {
            (formatter.parse(limitDate ?: "")?.time ?: 0L) - System.currentTimeMillis()
        } catch (e: Exception) {
            0L
        }
        if (left <= 0) {
            parentClockCount.visibility = View.GONE
            return
        }
        parentClockCount.visibility = View.VISIBLE
        countDown = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                // Hours are not wrapped into days: 3725 seconds show "01:02:05", 90000 seconds
                // show "25:00:00".
                timerText.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            }

            // Only the clock is hidden; the score boxes stay until the row is bound again.
            override fun onFinish() {
                parentClockCount.visibility = View.GONE
            }
        }.start()
    }

    private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onChange(s?.toString() ?: "")
        }
    }

    private fun loadFlag(url: String?, image: ImageView) {
        if (url.isNullOrEmpty()) {
            // Cancelling a pending download keeps a late flag from a previous bind from replacing
            // the placeholder.
            Picasso.with(itemView.context).cancelRequest(image)
            image.setImageResource(R.drawable.thumbail_empty)
        } else {
            Picasso.with(itemView.context).load(url).into(image)
        }
    }
}
