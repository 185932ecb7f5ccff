/*
 * Gson model of one account statement period tied to a horse, with its raw status string also
 * exposed as an enum.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnPartnerAccountStatement(
        @SerializedName("IDEstadoCuenta")
        val id: String?,
        @SerializedName("FechaInicio")
        val startDate: String?,
        @SerializedName("FechaFin")
        val endDate: String?,
        @SerializedName("NombreCuenta")
        val accountName: String?,
        @SerializedName("Caballo")
        val horse: BarnAccountStatementHorse?,
        @SerializedName("Observaciones")
        val observations: String?,
        @SerializedName("ValorTexto")
        val value: String?,
        @SerializedName("Estado")
        val status: String?
) {
    /**
     * Computed again on each read and compared ignoring case, so "pagado" gives PAID and
     * "PORPAGAR" gives TOPAY; a null status or any other value gives UNDIFINED.
     */
    val status_2: BarnPartnerAccountStatementStatus
        get() = when {
            status.equals("Pagado", true) -> BarnPartnerAccountStatementStatus.PAID
            status.equals("PorPagar", true) -> BarnPartnerAccountStatementStatus.TOPAY
            else -> BarnPartnerAccountStatementStatus.UNDIFINED
        }
}
