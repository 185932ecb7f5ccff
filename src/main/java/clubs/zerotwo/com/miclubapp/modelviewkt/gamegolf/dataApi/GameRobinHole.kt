package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One cell of a round robin card row as the server paints it.
 */
data class GameRobinHole(
    @SerializedName("Texto")
    val text: String? = null,
    @SerializedName("Forma")
    val shape: String? = null,
    @SerializedName("Fondo")
    val bgcolor: String? = null,
    @SerializedName("Color")
    val textcolor: String? = null,
    @SerializedName("Negrilla")
    val isBold: Boolean = false
)
