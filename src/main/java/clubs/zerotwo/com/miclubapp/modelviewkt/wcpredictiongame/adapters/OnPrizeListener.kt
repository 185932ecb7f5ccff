/*
 * Callback for a prize image tap, passing the image URL to be shown zoomed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

interface OnPrizeListener {
    fun onImagePressedForZoom(urlImage: String)
}
