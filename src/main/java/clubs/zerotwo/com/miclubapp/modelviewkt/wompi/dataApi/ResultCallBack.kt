package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The answer of an asynchronous request: the repositories report each request's outcome once
 * through onResult.
 */
interface ResultCallBack<in T> {
    fun onResult(value: T)
}
