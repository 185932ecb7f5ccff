/*
 * Carries the working aid module's configuration as parsed from JSON with Jackson: permission
 * flags, screen labels, a status icon, the terms popup text and advertising data, with unknown
 * keys ignored. Every flag is kept as raw text, and this class never converts it to a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidConfig {
    /**
     * The Permite keys cover the terms popup, the my-aids button, answering aids and the aid
     * status view, and each keeps the string exactly as received.
     */
    @JsonProperty("PermiteMostrarPopUpTerminos")
    public String allowTermsPopup;
    @JsonProperty("PermiteMostrarMisAuxilios")
    public String allowShowMyAidsButton;
    @JsonProperty("PermiteResponderAuxilios")
    public String allowResponseAids;
    @JsonProperty("PermiteMostrarEstadoAuxilio")
    public String allowShowAidStatus;
    @JsonProperty("LabelHeaderSeleccion")
    public String labelHeaderIntro;
    @JsonProperty("LabelBotonResponderAuxilios")
    public String labelButtonResponseAids;
    @JsonProperty("LabelBotonMisSolicitudes")
    public String labelMyRequests;
    @JsonProperty("LabelMotivoRechazo")
    public String labelRejectionReason;
    @JsonProperty("LabelTextoAprobacion")
    public String labelApprovalconfirmText;
    @JsonProperty("LabelConfirmacionEnvioSolicitud")
    public String labelConfirmRequestAid;
    @JsonProperty("LabelConfirmacionRespuestaSolicitud")
    public String labelConfirmResponseAid;
    @JsonProperty("IconoEstadoAuxilioEntregado")
    public String iconStatusAidApproved;
    @JsonProperty("CampoComentarioObligatorio")
    public String mandatoryCommentsField;
    @JsonProperty("CampoTipoRechazoActivo")
    public String mandatoryRejectField;
    @JsonProperty("TextoTerminos")
    public String termsPopupText;
    /**
     * Nested advertising data, deserialized into a ClubAdResponse.
     */
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

}
