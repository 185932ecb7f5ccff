/*
 * Maps one hole of a pair-versus-pair card from JSON: the hole number, its par, and a best-ball
 * and a sum result in a shared format.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfCardPairVSDetailHoleResult(@SerializedName("Numero") val id: String?,
                                              @SerializedName("Par") val PAR: String?,
                                              @SerializedName("MejorBola") val bestBall: GameGolfCardPairVSDetailFormat?,
                                              @SerializedName("Suma") val sum: GameGolfCardPairVSDetailFormat?)
