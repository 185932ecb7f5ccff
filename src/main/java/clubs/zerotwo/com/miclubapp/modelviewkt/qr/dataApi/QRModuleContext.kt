package clubs.zerotwo.com.miclubapp.modelviewkt.qr.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRConfiguration
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQROptionCollectionResponse
import com.kbeanie.multipicker.api.entity.ChosenImage

/**
 * Shares the QR module's state between the scanner and the form screen: the config, the code read
 * and what the form collected for it.
 */
class QRModuleContext private constructor() {
    var configuration: ClubQRConfiguration? = null
    var urlStr: String? = null
    var fieldsSelected: List<KTField>? = null
    var selectedOptions: List<ClubQROptionCollectionResponse>? = null
    var comment: String? = null
    var photoSelected: ChosenImage? = null

    companion object {
        private var instance: QRModuleContext? = null

        fun getInstance(): QRModuleContext {
            if (instance == null) {
                instance = QRModuleContext()
            }
            return instance!!
        }
    }
}
