package clubs.zerotwo.com.miclubapp.modelviewkt.battery.dataApi

/**
 * Shared state of the battery screens: the module configuration and the OTP login started with
 * the member's email, which the code validation screen reads.
 */
class BatteryModuleContext private constructor() {

    private var config: BatteryConfig? = null
    private var otpResponse: BatteryOTPResponse? = null
    private var emailStr: String? = null

    fun getConfig(): BatteryConfig? = config

    fun setConfig(config: BatteryConfig?) {
        this.config = config
    }

    fun getOtpResponse(): BatteryOTPResponse? = otpResponse

    fun setOtpResponse(otpResponse: BatteryOTPResponse?) {
        this.otpResponse = otpResponse
    }

    fun getEmailStr(): String? = emailStr

    fun setEmailStr(emailStr: String?) {
        this.emailStr = emailStr
    }

    companion object {
        private var instance: BatteryModuleContext? = null

        @JvmStatic
        fun getInstance(): BatteryModuleContext {
            return instance ?: BatteryModuleContext().also { instance = it }
        }
    }
}
