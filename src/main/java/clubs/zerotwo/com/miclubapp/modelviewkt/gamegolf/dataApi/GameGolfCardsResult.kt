/*
 * Holds a golf results response: a general result, the outbound and return cards (each a
 * GameGolfCardResult), and string flags with button text for hiding results and showing card
 * details.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfCardsResult(
	@SerializedName("OcultarResultadoGeneral") val hideGeneralResult: String?,
	@SerializedName("ResultadoGeneral") val generalResult: GameGolfGeneralResult?,
	@SerializedName("TarjetaIda") val cardGoing: GameGolfCardResult?,
	@SerializedName("TarjetaVuelta") val cardReturn: GameGolfCardResult?,
	@SerializedName("MostrarDetalleTarjeta") val showDetailTournament: String?,
	@SerializedName("TextoBotonDetalleTarjeta") val textDetailTournament: String?
)
