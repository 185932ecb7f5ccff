/*
 * Screen where the user types a score prediction for one match and sends it to the server.
 * onCreate binds the views, reads the selected match and prediction game from the shared
 * WCPrecitionGameModuleContext singleton, builds the repository and fills the views through
 * setupVisuals. Tapping the save card runs validateResult, which parses both score fields into
 * resultLocal and resultVisitor and only then calls savePrediction. A successful reply that
 * carries a message opens an image dialog, and its accept button closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPrecitionGameModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictMatchSection
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCPredictionGameCat
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.repositories.WCPredictionGameRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.squareup.picasso.Picasso

class WCPredictionRegisterResultActivity : KTClubesActivity(){

    private lateinit var parentLayout:ViewGroup

    //data
    private var moduleContext : WCPrecitionGameModuleContext?=null


    /**
     * Copied from the module context in onCreate; if it is null, setupVisuals fills nothing and
     * the save button does nothing.
     */
    private var matchSelected : WCPredictMatchSection ?=null
    private var selectedPredictionGame  : WCPredictionGameCat? =null
    private lateinit var wcRepository: WCPredictionGameRepository
    private lateinit var teamLocalName:TextView
    private lateinit var imageTeamLocal: ImageView
    private lateinit var teamLocalResult:EditText

    private lateinit var teamVisitorName:TextView
    private lateinit var imageTeamVisitor: ImageView
    private lateinit var teamVisitorResult:EditText

    private lateinit var btnSaveResult : CardView

    //result
    var resultLocal  = 0
    var resultVisitor  = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wc_prediction_save_result)
        super.onCreate(savedInstanceState)
        //init view
        parentLayout=findViewById(R.id.parentLayout)
        teamLocalName = findViewById(R.id.nameTeamLocal)
        imageTeamLocal = findViewById(R.id.imageTeamLocal)
        teamLocalResult = findViewById(R.id.resultTeamLocal)

        teamVisitorName= findViewById(R.id.nameTeamVisitor)
        imageTeamVisitor=findViewById(R.id.imageTeamVisitor)
        teamVisitorResult = findViewById(R.id.resultTeamVisitor)

        btnSaveResult =findViewById(R.id.saveResultBtn)
        //progress
        var progressView:ProgressBar = findViewById(R.id.mServiceProgressView)
        setLoading(progressView)
        setParentViews(parentLayout)
        setupClubInfo(true,null)
        // Only matchSelected and selectedPredictionGame are read from this singleton, just once,
        // here in onCreate.
        moduleContext= WCPrecitionGameModuleContext.getInstance()

        val service = MiClubService.create(this)
        val context: Context =ClubApplication.getAndContext()
        wcRepository= WCPredictionGameRepository(service,context)

        matchSelected = moduleContext?.matchSelected
        selectedPredictionGame = moduleContext?.selectedPredictionGame
        setupVisuals()
        // validateResult calls the lambda only when both fields pass, so savePrediction always
        // gets the values it has just parsed.
        btnSaveResult.setOnClickListener {
            validateResult(){

                savePrediction(resultLocal,resultVisitor)
            }
        }

    }

    private fun setupVisuals(){
        matchSelected?.let {
            // A null predicted flag counts as not predicted. Without a stored prediction the
            // fields only get the hint "0" and stay empty, so validation rejects them until the
            // user types a score.
            if (it.predicted==true) {
                teamLocalResult.setText(it.predictionLocal)
                teamVisitorResult.setText(it.predictionVisitor)
            }else{
                teamLocalResult.hint = "0"
                teamVisitorResult.hint = "0"
            }

            teamLocalName.text = it.nameTeamLocal
            teamVisitorName.text = it.nameTeamVisitor
            try {
                // The club colour string goes through Color.parseColor; a null colour falls back
                // to the green resource, and a string that fails to parse is caught below, so the
                // button keeps its default tint.
                val colorBg=getColorClub()
                btnSaveResult.setBackgroundTintList(ColorStateList.valueOf(
                    colorBg?.let { itT -> Color.parseColor(itT) } ?:getColor(R.color.wc_prediction_green)))
            }catch (ex:Exception){
                ex.printStackTrace()
            }
            // A null or empty icon URL shows the gray placeholder instead of loading an image.
            if (!it.iconTeamLocal.isNullOrEmpty()){
                Picasso.with(this)
                    .load(it.iconTeamLocal)
                    .into(imageTeamLocal)
            }else{
                imageTeamLocal.setImageResource(R.drawable.wc_prediction_gray_bg)
            }
            if (!it.iconTeamVisitor.isNullOrEmpty()){
                Picasso.with(this)
                    .load(it.iconTeamVisitor)
                    .into(imageTeamVisitor)
            }else{
                imageTeamVisitor.setImageResource(R.drawable.wc_prediction_gray_bg)
            }
        }
    }

    private fun validateResult(callBack: () -> Unit) {
        matchSelected?.let {
            // A match with no id returns quietly, with no dialog and no save.
            if (TextUtils.isEmpty(it.idMatch))return
            val resultLocalT = teamLocalResult.text.toString()
            val resultVisitorT= teamVisitorResult.text.toString()
            if (TextUtils.isEmpty(resultLocalT)|| TextUtils.isEmpty(resultVisitorT) ){
                this.showDialogResponse(getString(R.string.wc_prediction_error_empty_result))
                return
            }
            // For example, typing "2" and "1" sets resultLocal=2 and resultVisitor=1 before the
            // callback runs.
            resultLocal = resultLocalT.toInt()
            resultVisitor = resultVisitorT.toInt()
            callBack()
        }
    }

    fun savePrediction(homeScore:Int,awayScore:Int) {

        showLoading(true)

        // A missing prediction game is sent as an empty id.
        var predictionGameId = selectedPredictionGame?.id ?:""
        // The !! holds because validateResult has already required a match with a non-empty
        // idMatch.
        var matchId = matchSelected?.idMatch!!

        wcRepository.setPrediction(
            predictionGameId,
            matchId,
            homeScore,
            awayScore,
            "",object :ResultCallBack<KTServerResponse<Any>>{
                override fun onResult(value: KTServerResponse<Any>) {
                    // The loading view is hidden first, for both the success and the failure
                    // branch.
                    showLoading(false)
                    if(value.success){
                        // A success with no message shows nothing and leaves the screen open.
                        value.message?.let { message->
                            val acept=getString(R.string.acept)
                            showMessageImage(message, acept, R.drawable.ic_wc_prediction_save, object : AlertImagenTextDialogFragment.AlertImageDialogFragmentListener{
                                override fun doButtonPositive() {
                                   val intent= Intent()
                                    // RESULT_OK with an empty intent tells the calling screen that
                                    // the prediction was saved.
                                    setResult(Activity.RESULT_OK,intent)
                                    this@WCPredictionRegisterResultActivity.finish()

                                }

                                // The dialog only acts on accept; the negative button is left
                                // empty.
                                override fun doButtonNegative() {
                                }
                            }, false)
                        }
                    }else {
                        // A failure with no message only hides the loading view, and the user
                        // stays on the form.
                        value.message?.let { message->
                            this@WCPredictionRegisterResultActivity.showDialogResponse(message)
                        }
                    }
                }
            })
    }
}
