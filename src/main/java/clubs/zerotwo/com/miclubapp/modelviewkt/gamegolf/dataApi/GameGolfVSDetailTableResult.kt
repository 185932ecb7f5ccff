/*
 * Gson-mapped holder for two detail cards read from the keys TarjetaIda and TarjetaVuelta; either
 * may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfVSDetailTableResult(
    @SerializedName("TarjetaIda")
    val cardGoing:GameGolfVSDetailCardResult?,
    @SerializedName("TarjetaVuelta")
    val cardReturn:GameGolfVSDetailCardResult?
)
