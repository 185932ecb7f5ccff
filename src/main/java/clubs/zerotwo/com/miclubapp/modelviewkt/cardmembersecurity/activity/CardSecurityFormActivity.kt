/*
 * Pre-fills the member's name, photo, identification, code, phone and email from intent extras. On
 * send it checks that none of the four editable fields is empty and posts them with the member id
 * on a single background thread. The screen finishes with RESULT_OK when the server reports
 * success; otherwise it shows the server message or a connection error. The progress dialog covers
 * the request in every outcome.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.concurrent.Executors

/**
 * Activates the member's security card: the member checks identification, code, phone and email
 * and sends them; the screen returns RESULT_OK once the club accepts them.
 */
class CardSecurityFormActivity : ClubesActivity() {

    private lateinit var identification: EditText
    private lateinit var code: EditText
    private lateinit var phone: EditText
    private lateinit var email: EditText
    /**
     * One thread, so taps on send are processed one request at a time, in order.
     */
    private val backgroundExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_security_form)
        parentClubLayout = findViewById<ViewGroup>(R.id.parentLayout)
        mProgressView = findViewById(R.id.mServiceProgressView)
        setupClubInfo(true, null)
        identification = findViewById(R.id.identification)
        code = findViewById(R.id.code)
        phone = findViewById(R.id.phone)
        email = findViewById(R.id.email)
        findViewById<TextView>(R.id.name).text = intent.getStringExtra("name")
        identification.setText(intent.getStringExtra("identificacion"))
        code.setText(intent.getStringExtra("codigo"))
        phone.setText(intent.getStringExtra("celular"))
        email.setText(intent.getStringExtra("email"))
        // The photo loads only when the extra is present and non-empty, using the options
        // inherited from ClubesActivity.
        intent.getStringExtra("photo")?.let {
            if (it.isNotEmpty()) ImageLoader.getInstance().displayImage(it, findViewById<ImageView>(R.id.photo), options)
        }
        findViewById<Button>(R.id.sendButton).setOnClickListener { send() }
    }

    /**
     * The fields are checked in screen order, and only the first empty one is flagged and focused.
     * With the phone empty and the others filled, the phone field gets the error and nothing is
     * sent.
     */
    private fun send() {
        for (field in listOf(identification, code, phone, email)) {
            if (TextUtils.isEmpty(field.text)) {
                field.error = getString(R.string.empty_field)
                field.requestFocus()
                return
            }
        }
        showProgressDialog(true)
        backgroundExecutor.execute {
            try {
                // The member id is read from the stored member info, with an empty string sent
                // when there is none.
                val response = ClubServiceClientRetrofit(this).sendPostAction(hashMapOf(
                    "action" to "setactivarcarnetseguridad",
                    mContext.keyParamWSUserId to (mContext.getMemberInfo(null)?.idMember ?: ""),
                    "Identificacion" to identification.text.toString(),
                    "Codigo" to code.text.toString(),
                    "Celular" to phone.text.toString(),
                    "Email" to email.text.toString()))
                // Only a non-null response with a true status ends the screen with RESULT_OK.
                if (response != null && response.status) {
                    setResult(RESULT_OK)
                    finish()
                } else if (response != null) {
                    showDialogResponse(response.message)
                }
            } catch (e: ClubServiceClientRetrofit.ServerDataException) {
                showDialogResponse(e.message)
            } catch (e: Exception) {
                showDialogResponse(getString(R.string.conection_error))
            }
            // Runs after success, failure and either caught exception, so the progress dialog
            // never stays up after a request.
            showProgressDialog(false)
        }
    }

    /**
     * Shutting down rejects new tasks, while a request already running is allowed to finish.
     */
    override fun onDestroy() {
        backgroundExecutor.shutdown()
        super.onDestroy()
    }
}
