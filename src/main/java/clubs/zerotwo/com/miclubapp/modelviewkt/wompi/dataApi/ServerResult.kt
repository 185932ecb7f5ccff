package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The outcome of a request to the Wompi API: its parsed body, or the exception that ended it.
 */
sealed class ServerResult<out T> {
    data class Success<out T>(val data: T) : ServerResult<T>()
    data class Error(val exception: Exception) : ServerResult<Nothing>()
}
