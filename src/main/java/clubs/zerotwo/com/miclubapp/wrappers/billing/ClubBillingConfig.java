/*
 * Holds the billing module configuration that the service returns, which Jackson fills while
 * ignoring unknown keys. Most options arrive as strings rather than booleans or numbers, including
 * the reload intervals in seconds, so callers interpret them. showSearchView is the only flag
 * converted here. BillingModuleContext stores this object and reads startType to decide which
 * fragment to show first.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingConfig {

    /**
     * Expected values of startType. BillingModuleContext tests only START_TYPE_SECTIONS, using
     * case-sensitive equals. It treats every other value, including START_TYPE_BILLINGS and null,
     * as the billing list.
     */
    public static final String START_TYPE_BILLINGS = "facturas";
    public static final String START_TYPE_SECTIONS = "secciones";

    @JsonProperty("PermitePagoDesdeApp")
    public String allowPaysInApp;
    @JsonProperty("TextoBotonPagar")
    public String textPayButton;
    @JsonProperty("TextoIntroSeleccionarVariasPago")
    public String introPayText;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    @JsonProperty("ImagenLateral")
    public String lateralImage;
    @JsonProperty("TextoLateral")
    public String lateralText;
    @JsonProperty("PermiteSeleccionarVarias")
    public String allowSelectAll;
    @JsonProperty("MostrarDecimal")
    public String allowShowDecimal;
    @JsonProperty("OcultarSeleccionarTodas")
    public String hideSelectDeselectAll;
    @JsonProperty("PermiteSeleccionPorCategoria")
    public String allowSelectAllByCategory;
    @JsonProperty("LabelHeaderListaFacturas")
    public String descriptionText;
    @JsonProperty("PermitePaginar")
    public String allowPaging;
    @JsonProperty("PermiteDetalleWebViewDirecto")
    public String allowDetailWebViewDirect;
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;
    @JsonProperty("ActivarRecargaAutomaticaListaFacturas")
    public String allowReloadCallBilling;
    /**
     * Seconds between automatic reloads, kept as text. Parsing them into a number is left to the
     * caller, as is the detail interval below.
     */
    @JsonProperty("TiempoSegundosEntreRecargaListaFacturas")
    public String timeInSecondsReloadCallBilling;
    @JsonProperty("ActivarRecargaAutomaticaDetalleDetallado")
    public String allowReloadCallBillingDetailItems;
    @JsonProperty("TiempoSegundosEntreRecargaDetalleDetallado")
    public String timeInSecondsReloadCallBillingItems;
    @JsonProperty("TextoSeleccionarDeseleccionar")
    public String selectDeselectAllText;
    @JsonProperty("BuscadorFechas")
    public String bDateSearcher;
    @JsonProperty("OcultarBuscadorFechasPendientesPago")
    public String hideDateSearcherPending;
    @JsonProperty("OcultarBuscadorFechasHistorico")
    public String hideDateSearcherRecords;
    @JsonProperty("PrecargarFechaHoyBuscador")
    public String showTodayDatesSearchBar;
    @JsonProperty("MostrarFiltroFamiliares")
    public String showFamilyFilter;
    @JsonProperty("FiltroFamiliaresLabel")
    public String labelFamilyFilter;
    @JsonProperty("SimboloMoneda")
    public String moneySimbol;
    @JsonProperty("TipoInicio")
    public String startType;
    @JsonProperty("SeccionesPendientesPagoLabel")
    public String labelPendingTab;
    @JsonProperty("SeccionesHistorialLabel")
    public String labelRecordTab;
    @JsonProperty("MostrarSeccionesHistorial")
    public String showTabSections;

    /**
     * True only when bDateSearcher is "S" in any case. Null or empty returns false without calling
     * equalsIgnoreCase.
     */
    public boolean showSearchView() {

        if (TextUtils.isEmpty(bDateSearcher))
            return false;

        return bDateSearcher.equalsIgnoreCase("S");
    }


}
