/*
 * Holds one account statement as Gson maps it from JSON keys. Every field is nullable, and nested
 * horse and consumption objects parse into their own types. The raw status string is turned into a
 * typed status by accountStatus.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerAccountStatementDetailResponse(
    @SerializedName("IDEstadoCuenta")     val id: String?,
    @SerializedName("FechaInicio")        val startDate: String?,
    @SerializedName("FechaFin")           val endDate: String?,
    @SerializedName("NombreCuenta")       val accountName: String?,
    @SerializedName("Caballo")            val horse: BarnAccountStatementHorse?,
    @SerializedName("Observaciones")      val observations: String?,
    @SerializedName("ValorTexto")         val value:String?,
    @SerializedName("Estado")             val status:String?,
    @SerializedName("Consumos")           val consumptions: List<BarnPartnerStatementItemDetail>?,
)  {
  val accountStatus: BarnPartnerAccountStatementStatus
  get() {
    // Matching ignores case, so "PAGADO" gives PAID. A null or unrecognised status fails both
    // checks and falls through to UNDIFINED.
    if (status.equals("Pagado", true))
      return BarnPartnerAccountStatementStatus.PAID

    if (status.equals("PorPagar", true))
      return BarnPartnerAccountStatementStatus.TOPAY


    return BarnPartnerAccountStatementStatus.UNDIFINED
  }
}
