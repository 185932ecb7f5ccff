package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The Wompi API's envelope: every answer carries its object under "data".
 */
data class WompiData<T>(val data: T)
