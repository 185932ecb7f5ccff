/*
 * Delivery module configuration, parsed by Jackson from a JSON object whose Spanish keys map onto
 * public fields; unknown keys are ignored and absent ones leave fields null. Most flags arrive as
 * strings, and the getters below turn each into a boolean that is true only for "S" in any case.
 * isNotAvalaibleFormConfig combines six of those flags with the dynamic field list to tell whether
 * any input is enabled. getFormFormat joins the dynamic form fields into one bracketed string, and
 * cleanData calls cleanData on each of them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DelConfig {

    @JsonProperty("LabelAsignarUsuariosAlProducto")
    public String labelSelectBeneficiary;
    @JsonProperty("RequiereAsignarProductosAUsuarios")
    public String requireSelectBeneficiary;
    /**
     * Like every list field here, this is null when its key is missing from the JSON, not empty.
     */
    @JsonProperty("UsuariosParaAsignarProductos")
    public List<DelBeneficiary> beneficiariesForDelivery;
    @JsonProperty("TextoInfoAsignarUsuariosAlProducto")
    public String textInfoBeneficiary;

    //delivery formPay
    @JsonProperty("FormaPago")
    public List<DelPayType> payTypes;

    //PayType
    @JsonProperty("TipoPago")
    public List<PayType> payWebTypes;

    /**
     * Read by isAvalaibleDeliveryCharge. The amounts in deliveryValueMin and deliveryValue stay
     * raw strings, and no method here parses them.
     */
    @JsonProperty("CobroDomicilio")
    public String isDeliveryCharge;

    @JsonProperty("CobroDomicilioMenorA")
    public String deliveryValueMin;

    /**
     * Read by isAvalaiblePayTypes, which also counts as an enabled input in
     * isNotAvalaibleFormConfig.
     */
    @JsonProperty("SolicitaFormaPagoDomicilio")
    public String allowPayTypes;

    @JsonProperty("ValorDomicilio")
    public String deliveryValue;

    @JsonProperty("LabelDomicilios")
    public String deliveryTopLabel;

    @JsonProperty("TextoDomicilio")
    public String deliveryText;


    //DEL config custom
    @JsonProperty("SimboloMoneda")
    public String moneySimbol;

    /**
     * Read by isAllowDecimal.
     */
    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;

    /**
     * Read by isTypeCellImage.
     */
    @JsonProperty("MostrarFotoProducto")
    public String showProductPhoto;

    @JsonProperty("MostrarBuscadorProductos")
    public String showProductsSearch;

    /**
     * Read by isAllowPay, which is separate from allowPayTypes and is not consulted by
     * isNotAvalaibleFormConfig.
     */
    @JsonProperty("PagoReserva")
    public String allowPay;

    @JsonProperty("SolicitarPropina")
    public String allowTip;

    @JsonProperty("SolicitarDireccion")
    public String allowAddress;

    @JsonProperty("SolicitarCelular")
    public String allowPhone;

    @JsonProperty("SolicitarMesa")
    public String allowTable;

    @JsonProperty("SolicitarComentario")
    public String allowComment;

    @JsonProperty("PermiteAsignarSocioPedidoCompleto")
    public String allowAssignMemberWholeOrder;

    @JsonProperty("PermiteAsignarPersonaPedidoCompleto")
    public String allowAssignPersonWholeOrder;

    @JsonProperty("PermiteReConfirmacionDomicilio")
    public String allowReconfirmDelivery;

    @JsonProperty("PermiteMostrarExistenciasProducto")
    public String allowShowProductStock;

    /**
     * Despite the is prefix, this is a raw string flag; isMandatoryTip reads it.
     */
    @JsonProperty("ObligatorioPropina")
    public String isTip;

    @JsonProperty("TextoCampoDireccion")
    public String labelAddress;

    @JsonProperty("Direccion")
    public String address;

    @JsonProperty("ObligatorioDireccion")
    public String isAddress;

    @JsonProperty("TextoCampoCelular")
    public String labelCellPhone;

    @JsonProperty("Celular")
    public String cellPhone;

    @JsonProperty("ObligatorioCelular")
    public String isCellPhone;

    @JsonProperty("TextoCampoMesa")
    public String labelTable;

    @JsonProperty("ObligatorioMesa")
    public String isTable;

    @JsonProperty("TextoCampoComentario")
    public String labelComments;

    @JsonProperty("ObligatorioComentario")
    public String isComment;

    @JsonProperty("TextoCampoFormaPagoDomicilio")
    public String labelPayType;

    @JsonProperty("LabelPropina")
    public String labelTip;

    /**
     * Kept as text; no method here converts it to a number.
     */
    @JsonProperty("LimiteCaracteresObservaciones")
    public String limitCommentChars;

    @JsonProperty("LabelMisPedidos")
    public String labelMyOrders;

    @JsonProperty("LabelConfirmacionDomicilio")
    public String labelConfirmDelivery;

    @JsonProperty("LabelReConfirmacionDomicilio")
    public String labelReconfirmDelivery;

    @JsonProperty("TiempoConfirmacion")
    public String confirmTime;

    @JsonProperty("OcultarPrecios")
    public String hidePrices;

    /**
     * Dynamic form fields. getFormFormat serialises them and cleanData resets each one. A null or
     * empty list counts as no form in isNotAvalaibleFormConfig.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    @JsonProperty("MostrarPantallaTexto")
    public String showDecriptionScreen;

    @JsonProperty("TextoPantalla")
    public String textDescription;

    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

    @JsonProperty("LabelAsignarPersonaPedidoCompleto")
    public String labelAssignPersonWholeOrder;

    @JsonProperty("LabelAsignarSocioPedidoCompleto")
    public String labelAssignMemberWholeOrder;

    @JsonProperty("HeaderBuscadorAsignarSocioPedidoCompleto")
    public String headerAssignMemberWholeOrder;

    @JsonProperty("RequerirQRParaVerMenu")
    public String requireQRReader;

    @JsonProperty("TextoRequerirQR")
    public String introQRReader;

    @JsonProperty("BotonEscanearQR")
    public String buttonQRReader;

    @JsonProperty("LabelBotonPreguntarSobreOrden")
    public String labelAskAboutOrderBtn;

    @JsonProperty("BloquearCarritoCompras")
    public String blockShoppingCart;

    @JsonProperty("MensajeBloqueoCarritoCompras")
    public String messageBlockShoppingCart;

    /**
     * Every flag getter below follows this pattern: null or empty gives false, otherwise the
     * result is true only for "S" ignoring case. So "s" is true, while "SI", "Y" or "N" are false.
     */
    public boolean isHidingPrices(){
        boolean hidePrice= false;
        if(!TextUtils.isEmpty(hidePrices)){
            hidePrice = hidePrices.equalsIgnoreCase("S");
        }
        return hidePrice;
    }

    /**
     * Reads isDeliveryCharge.
     */
    public boolean isAvalaibleDeliveryCharge(){
        boolean hidePrice= false;
        if(!TextUtils.isEmpty(isDeliveryCharge)){
            hidePrice = isDeliveryCharge.equalsIgnoreCase("S");
        }
        return hidePrice;
    }

    public boolean isAvalaiblePayTypes(){
        boolean hidePrice= false;
        if(!TextUtils.isEmpty(allowPayTypes)){
            hidePrice = allowPayTypes.equalsIgnoreCase("S");
        }
        return hidePrice;
    }

    public boolean isAllowTip(){
        boolean hidePrice= false;
        if(!TextUtils.isEmpty(allowTip)){
            hidePrice = allowTip.equalsIgnoreCase("S");
        }
        return hidePrice;
    }

    /**
     * Reads allowPay (the PagoReserva key), not allowPayTypes.
     */
    public boolean isAllowPay(){
        boolean isAllowPay= false;
        if(!TextUtils.isEmpty(allowPay)){
            isAllowPay = allowPay.equalsIgnoreCase("S");
        }
        return isAllowPay;
    }

    public boolean isAllowDecimal(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(showDecimalValue)){
            isAllow = showDecimalValue.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isAllowAddress(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(allowAddress)){
            isAllow = allowAddress.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isAllowCellphone(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(allowPhone)){
            isAllow = allowPhone.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isAllowTable(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(allowTable)){
            isAllow = allowTable.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isAllowComments(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(allowComment)){
            isAllow = allowComment.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    /**
     * Reads showDecriptionScreen, the MostrarPantallaTexto key.
     */
    public boolean showDescText(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(showDecriptionScreen)){
            isAllow = showDecriptionScreen.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    /**
     * Reads showProductPhoto, the MostrarFotoProducto key.
     */
    public boolean isTypeCellImage(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(showProductPhoto)){
            isAllow = showProductPhoto.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    /**
     * Reads the isTip field, so allowing a tip and requiring one are independent flags: allowTip
     * "N" with isTip "S" makes isMandatoryTip true and isAllowTip false.
     */
    public boolean isMandatoryTip(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(isTip)){
            isAllow = isTip.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isMandatoryAddress(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(isAddress)){
            isAllow = isAddress.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isMandatoryCellphone(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(isCellPhone)){
            isAllow = isCellPhone.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isMandatoryTable(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(isTable)){
            isAllow = isTable.equalsIgnoreCase("S");
        }
        return isAllow;
    }

    public boolean isMandatoryComments(){
        boolean isAllow= false;
        if(!TextUtils.isEmpty(isComment)){
            isAllow = isComment.equalsIgnoreCase("S");
        }
        return isAllow;
    }


    /**
     * True only when all six input flags are off (pay types, address, cellphone, table, tip and
     * comments) and fields is null or empty. A single "S" among those flags, or one field, makes
     * it false. allowPay and the mandatory flags play no part.
     */
    public boolean isNotAvalaibleFormConfig(){
        return !isAvalaiblePayTypes() &&
                !isAllowAddress() &&
                !isAllowCellphone() &&
                !isAllowTable() &&
                !isAllowTip() &&
                !isAllowComments() && (fields == null || fields.size() == 0);
    }

    /**
     * Each field's getDeliveryForm text is appended, with a comma before every element after the
     * first. For example, two fields giving A and B yield "[A,B]". Both a null list and an empty
     * list yield "[]".
     */
    public String getFormFormat() {
        if(fields == null) return "[]";
        String form = "[";
        for (ClubField field: fields) {
            if(!form.equals("[")) form+=",";
            form+=field.getDeliveryForm();
        }
        form+="]";
        return form;
    }

    /**
     * Calls ClubField.cleanData on each field; a null list does nothing, and the flag and label
     * strings are left unchanged.
     */
    public void cleanData(){
        if(fields!=null) {
            for (ClubField field: fields) {
                field.cleanData();
            }
        }
    }
}
