package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * A banner as the ad views show it: its name (for analytics), picture and the page it opens.
 */
data class VisualKTAdv(val name: String?, val photo: String?, val url: String?)
