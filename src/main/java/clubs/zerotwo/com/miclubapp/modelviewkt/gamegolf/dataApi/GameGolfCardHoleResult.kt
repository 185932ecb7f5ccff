package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

//Scores por hoyo
data class GameGolfCardHoleResult(@SerializedName("Numero") val id: String?,
                                  @SerializedName("Handicap") val handicap: String?,
                                  @SerializedName("Par") val PAR: String?,
                                  @SerializedName("Score") val score: String?,
                                  @SerializedName("ScoreFondo") val scoreBg: String?,
                                  @SerializedName("ScoreColor") val scoreColor: String?,
                                  @SerializedName("ScoreForma") val scoreShape: String?,
                                  @SerializedName("Neto") val net: String?,
                                  @SerializedName("ScoreNegrilla") val scoreBold: String?,
                                  @SerializedName("Putts") val putts: String?,
                                  @SerializedName("Stableford") val stableford: String?)
