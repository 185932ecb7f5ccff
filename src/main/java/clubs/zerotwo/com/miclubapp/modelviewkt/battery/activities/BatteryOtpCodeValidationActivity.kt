/*
 * Runs the code step of the battery OTP login. The email and the current OTP answer are read from
 * the shared BatteryModuleContext. A CountDownTimer counts down the code's lifetime. The typed
 * code is sent with the stored otpId for validation. Resending fetches a new OTP, stores it back
 * in the context and restarts the countdown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.battery.activities

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.databinding.ActivityBatteryOtpCodeValidationBinding
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi.BatteryOTPResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.repositories.BatteryRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Validates the one-time code sent to the member's email (BatteryModuleContext holds the email and
 * the code's id and lifetime). The code may be sent again once the countdown ends. A valid code
 * returns RESULT_OK.
 */
class BatteryOtpCodeValidationActivity : KTClubesActivity() {

    private lateinit var binding: ActivityBatteryOtpCodeValidationBinding
    private lateinit var repository: BatteryRepository
    /**
     * This is the singleton shared with the screen that started the login, which must already have
     * stored the OTP answer; without it the countdown is zero and validation is refused.
     */
    private val moduleContext = BatteryModuleContext.getInstance()
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBatteryOtpCodeValidationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        loading = binding.mServiceProgressView
        parentViews = binding.parentLayout
        setupClubInfo(true, null)

        repository = BatteryRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // A null or empty colorClub falls back to gray; otherwise it must be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        val color = if (colorClub.isNullOrEmpty()) Color.GRAY else Color.parseColor(colorClub)
        binding.otpSendBtn.backgroundTintList = ColorStateList.valueOf(color)
        binding.otpSendBtnText.text = getString(R.string.confirm_button)
        binding.otpHeaderLabel.text = moduleContext.getEmailStr()
        binding.otpResendBtn.setTextColor(color)

        binding.otpSendBtn.setOnClickListener { validateCode() }
        binding.otpResendBtn.setOnClickListener { resendCode() }
        startTimer(moduleContext.getOtpResponse())
    }

    private fun startTimer(otp: BatteryOTPResponse?) {
        // Any earlier countdown is cancelled, so a resend never leaves two timers writing the same
        // text.
        timer?.cancel()
        // With no OTP answer the lifetime is 0, so CountDownTimer finishes at once and the resend
        // button shows immediately.
        val seconds = otp?.expireSeconds ?: 0
        binding.otpResendBtn.visibility = View.GONE
        // For example, expireSeconds = 125 first shows 02:05 and then counts down about once a
        // second; minutes are not capped at 59.
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val left = millisUntilFinished / 1000
                binding.timerText.text = String.format("%02d:%02d", left / 60, left % 60)
            }

            override fun onFinish() {
                binding.timerText.text = "00:00"
                binding.otpResendBtn.visibility = View.VISIBLE
            }
        }.start()
    }

    private fun validateCode() {
        val code = binding.otpCodeEditText.text.toString()
        val otpId = moduleContext.getOtpResponse()?.otpId
        // An empty field and a missing otpId are handled alike: the field is only marked with an
        // error and no request is sent.
        if (code.isEmpty() || otpId == null) {
            binding.otpCodeEditText.error = getString(R.string.empty_field)
            return
        }
        showLoading(true)
        repository.setBatteryOTPValidation(otpId, code, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // The launching intent is handed back as the result data.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // A local invalid-code text is used when the server sent no message.
                    showDialogResponse(value.message ?: getString(R.string.pg_auth_otp_invalid))
                }
            }
        })
    }

    private fun resendCode() {
        // Without a stored email the tap does nothing.
        val email = moduleContext.getEmailStr() ?: return
        showLoading(true)
        repository.getBatteryOTPLogin(email, object : ResultCallBack<KTServerResponse<BatteryOTPResponse>> {
            override fun onResult(value: KTServerResponse<BatteryOTPResponse>) {
                showLoading(false)
                if (value.success) {
                    // Only a successful answer with a body replaces the stored OTP and restarts
                    // the countdown; otherwise the previous otpId stays in use.
                    value.response?.let {
                        moduleContext.setOtpResponse(it)
                        startTimer(it)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch the views of a destroyed screen.
        timer?.cancel()
    }
}
