package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * A section header of two texts, either of which may be empty. A collapsible header shows an arrow
 * and can open and close its section; expand tells whether it is open.
 */
class GenericHeader(
    var title: String,
    var subtitle: String,
    var collapsible: Boolean
) : Sectionable() {

    var expand: Boolean = false

    override fun getType(): Int = 0
}
