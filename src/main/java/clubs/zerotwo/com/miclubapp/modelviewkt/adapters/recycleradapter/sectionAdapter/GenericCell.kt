package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

/**
 * A cell of one text. When built from a grouped list, positionParent and positionSelf tell the
 * group and the item within it the cell came from; detail is a second, optional line.
 */
class GenericCell(var title: String) : Sectionable() {

    var positionParent: Int = 0
    var positionSelf: Int = 0
    var detail: String? = null

    constructor(section: Int, item: Int, title: String, detail: String?) : this(title) {
        this.positionParent = section
        this.positionSelf = item
        this.detail = detail
    }

    override fun getType(): Int = 1
}
