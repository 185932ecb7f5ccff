/*
 * Shows the horse held in BarnEmployeeModuleContext.selectedHorse and registers its exit with the
 * text of commentEdit. The horse is read once in onCreate, which fills the header labels, and the
 * register button's listener keeps that same reference. Tapping the button opens a confirmation
 * dialog, and only the positive button calls registerExit. registerExit sends the horse id and
 * comment through BarnRepository and then shows a success dialog or the server's error.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi.BarnEmployeeModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.repositories.BarnRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

import com.squareup.picasso.Picasso

/**
 * Registers the exit of the horse picked in the search, with an optional comment. Once the server
 * accepts it, the success message closes the whole flow.
 */
class BarnEmployeeRegisterExitActivity : KTClubesActivity() {

    private lateinit var repository: BarnRepository
    private lateinit var commentEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_barn_employee_register_exit)
        super.onCreate(savedInstanceState)
        parentClubLayout = findViewById(R.id.parentLayout)
        parentViews = findViewById(R.id.parentLayout)
        loading = findViewById<ProgressBar>(R.id.mServiceProgressView)
        commentEdit = findViewById(R.id.commentEdit)
        setupClubInfo(true, null)
        repository = BarnRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Read once here; the labels and the button listener all use this value, and every access
        // goes through ?. because no horse may be set.
        val horse = BarnEmployeeModuleContext.getInstance().selectedHorse
        val image = findViewById<ImageView>(R.id.mainHorseImage)
        // A null horse yields a null photo, which isNullOrEmpty treats as empty, so the
        // placeholder is shown.
        if (!horse?.photo.isNullOrEmpty()) {
            Picasso.with(this).load(horse?.photo).into(image)
        } else {
            image.setImageResource(R.drawable.thumbail_empty)
        }
        findViewById<TextView>(R.id.firstLabel).text = horse?.name
        findViewById<TextView>(R.id.secondLabel).text = listOfNotNull(horse?.breed?.name, horse?.age).joinToString(" - ")
        findViewById<TextView>(R.id.bottomLeftLabel).text = horse?.responsiblePerson?.name ?: ""
        findViewById<TextView>(R.id.bottomRightLabel).text = horse?.barn?.name?.let { getString(R.string.barn_number) + ": " + it } ?: ""
        // Only the first entry of lastActivities is shown, with its title and description joined
        // with no separator; a null or empty list gives an empty label.
        findViewById<TextView>(R.id.bottomExtraLabel).text = horse?.lastActivities?.firstOrNull()?.let { (it.title ?: "") + (it.description ?: "") } ?: ""
        findViewById<TextView>(R.id.headerForm).text = getString(R.string.barn_register_exit)
        findViewById<TextView>(R.id.commentTitle).text = getString(R.string.golfsp_comments)
        val registerBtn = findViewById<TextView>(R.id.registerBtn)
        registerBtn.text = getString(R.string.barn_register_exit)
        try {
            registerBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        } catch (e: Exception) {
        }
        registerBtn.setOnClickListener {
            // Without a horse id the tap does nothing and no dialog opens.
            val idHorse = horse?.id ?: return@setOnClickListener
            showMessageTwoButton(getString(R.string.golfsp_sure_register_exit), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
                override fun doButtonPositive() {
                    // The comment is read when the dialog is confirmed, so edits made while it was
                    // open are included; an empty field sends an empty string.
                    registerExit(idHorse, commentEdit.text.toString())
                }

                override fun doButtonNegative() {}
            })
        }
    }

    private fun registerExit(idHorse: String, comment: String) {
        showLoading(true)
        repository.setEmployeeRegisterExitHorse(idHorse, comment, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // A non-empty server message is shown as sent; a null or empty one falls back
                    // to the local success text.
                    val message = if (value.message.isNullOrEmpty()) getString(R.string.golfsp_success_register_exit) else value.message!!
                    showMessageImage(message, getString(R.string.dialog_ok), R.drawable.ic_be_success_reg_service, FormSuccessListener(this@BarnEmployeeRegisterExitActivity), false)
                } else {
                    // On failure the screen stays open with the comment still typed, so the
                    // employee can try again.
                    showDialogResponse(value.message)
                }
            }
        })
    }
}
