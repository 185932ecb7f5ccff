package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

/**
 * An option of a Kotlin form field and the member's choice on it.
 */
class KTFieldOption {
    var id: String? = null
    var name: String? = null
    var idSelection: String? = null
    var nameSelection: String? = null
}
