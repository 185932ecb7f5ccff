/*
 * Holds the digital wallet screen settings that Gson reads from a server response. Each action,
 * such as recharging, changing the PIN, viewing movements or extracts, transferring to
 * beneficiaries and setting their limits, has a hide or show flag and a label text. It also
 * carries decimal display, the currency symbol and the accepted payment types. Flags are kept as
 * raw strings, so callers must interpret their values themselves.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPaymentType
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves any key missing from the JSON as null.
 * paymentTypes can therefore be null rather than an empty list.
 */
data class DigitalWalletConfiguration(
    @SerializedName("OcultarRecargarBilletera") val hideRechargeWallet: String?,
    @SerializedName("TextoRecargarBilletera") val textRechargeWallet: String?,
    @SerializedName("OcultarModificarPin") val hideModifyPin: String?,
    @SerializedName("TextoModificarPin") val textModifyPin: String?,
    @SerializedName("OcultarVerMovimientos") val hideViewMovements: String?,
    @SerializedName("TextoVerMovimientos") val textViewMovements: String?,
    @SerializedName("OcultarVerMisExtractos") val hideViewMyExtracts: String?,
    @SerializedName("TextoVerMisExtractos") val textViewMyExtracts: String?,
    @SerializedName("MostrarDecimal") val showDecimal: String?,
    @SerializedName("SimboloMoneda") val currencySymbol: String?,
    @SerializedName("TipoPago") val paymentTypes: List<PayFormPaymentType>?,
    @SerializedName("HabilitarSolicitudesRealtime") val allowRealTime: String?,
    @SerializedName("MostrarTrasferirSaldoBeneficiarios") val showTransfersToPartnerBtn: String?,
    @SerializedName("TextoTrasferirSaldoBeneficiarios") val textTransfersToPartnerBtn: String?,
    @SerializedName("MostrarFijarLimiteTransaccionesBeneficiarios") val showSetTransactionLimitBtn: String?,
    @SerializedName("TextoFijarLimiteTransaccionesBeneficiarios") val textSetTransactionLimitBtn: String?,
    @SerializedName("HeaderFijarLimiteTransaccionesBeneficiarios") val headerSetTransactionLimit: String?
)
