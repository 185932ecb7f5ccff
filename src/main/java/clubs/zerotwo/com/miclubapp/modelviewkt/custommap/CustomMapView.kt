package clubs.zerotwo.com.miclubapp.modelviewkt.custommap

/**
 * Element positions and sizes are applied as raw pixels; width and height are truncated to Int.
 */
data class CustomMapView(
    val id: Int,
    val xPosition: Float,
    val yPosition: Float,
    val width: Double,
    val height: Double,
    val pathImageSrc: String?,
    val pathImageDrawable: Int?,
    @set:JvmName("assignTextCenter") var textCenter: String?,
    val data: Any?
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore selection.
     */
    var selected = false
        @JvmName("assignSelected") set

    /*
     * Some screens set these in Java form, so the setters are also declared as functions.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setTextCenter(textCenter: String?) {
        this.textCenter = textCenter
    }
}
