/*
 * Holds the labor module settings a club sends as JSON, filled by Jackson through the annotated
 * public fields, with unknown keys skipped. It covers six modules: vacations, compensatory time,
 * permissions, statements, certificates and vacation approval. Each module has an order number, a
 * display name, an icon, a show flag and its own form labels. Alongside these are allow and
 * mandatory switches for files, signatures and payment options, plus nested lists of vacation
 * periods, payment types, permission reasons and certificate types. Only two methods read the
 * data: showVacations checks the vacation period list, and getTitleModule maps a module code
 * string to that module's name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborConfiguration {

    /**
     * The order fields are primitive ints, so when the JSON leaves one out it keeps Java's default
     * of 0. Several absent modules therefore share the same value.
     */
    @JsonProperty(value = "VacacionesOrden")
    public int orderVacations;

    /**
     * Pending-status label texts, one per module. Like every String field here, each one stays
     * null when its key is missing.
     */
    @JsonProperty(value = "LabelEstadoPendienteVacaciones")
    public String labelPendingStatusVacations;

    @JsonProperty(value = "CompesatorioOrden")
    public int orderCompensatory;

    @JsonProperty(value = "LabelEstadoPendienteCompensatorio")
    public String labelPendingStatusCompensatory;

    @JsonProperty(value = "PermisosOrden")
    public int orderPermissions;

    @JsonProperty(value = "LabelEstadoPendientePermisos")
    public String labelPendingStatusPermission;

    @JsonProperty(value = "ExtractoOrden")
    public int orderStatements;

    @JsonProperty(value = "ExtractoNombre")
    public String labelStatements;

    @JsonProperty(value = "AprobarVacacionesOrden")
    public int orderApprovalVacations;

    @JsonProperty(value = "AprobarVacacionesNombre")
    public String labelApprobalVacations;

    @JsonProperty(value = "LabelAprobarSolicitudes")
    public String labelApprobalVacationsRequestDetail;

    @JsonProperty(value = "CertificadoOrden")
    public int orderCertifieds;

    @JsonProperty(value = "CertificadoNombre")
    public String labelCertifieds;

    @JsonProperty(value = "LabelEstadoPendienteCertificado")
    public String labelPendingStatusCertified;

    @JsonProperty(value = "CertificadosLabelANombreDe")
    public String certifiedsLabelOnBehalfOf;

    @JsonProperty(value = "CertificadosLabelTipoCertificado")
    public String certifiedsLabelCertifiedType;

    @JsonProperty(value = "CertificadosLabelFecha")
    public String certifiedsLabelDate;

    @JsonProperty(value = "CertificadosLabelComentarios")
    public String certifiedsLabelComments;

    /**
     * Module icons, kept as the raw string the server sends. This class does not check their
     * format.
     */
    @JsonProperty(value = "CertificadoIcono")
    public String iconCertifieds;

    @JsonProperty(value = "AprobarVacacionesIcono")
    public String iconApprobalVactions;

    @JsonProperty(value = "VacacionesIcono")
    public String iconVacations;

    @JsonProperty(value = "CompensatorioIcono")
    public String iconCompensatory;

    @JsonProperty(value = "PermisosIcono")
    public String iconPermissions;

    @JsonProperty(value = "ExtractoIcono")
    public String iconStatements;

    @JsonProperty(value = "VacacionesNombre")
    public String labelVacations;

    @JsonProperty(value = "LabelVacacionesDiasNormales")
    public String labelDaysVacations;

    @JsonProperty(value = "LabelVacacionesDiasDinero")
    public String labelMoneyVacations;

    @JsonProperty(value = "CompensatorioNombre")
    public String labelCompensatory;

    @JsonProperty(value = "CompensatorioLabelFechaInicio")
    public String compensatoryLabelStartDate;

    @JsonProperty(value = "CompensatorioLabelFechaFin")
    public String compensatoryLabelEndDate;

    @JsonProperty(value = "CompensatorioLabelDiasATomar")
    public String compensatoryLabelDaysToTake;

    @JsonProperty(value = "CompensatorioLabelComentarios")
    public String compensatoryLabelComments;

    @JsonProperty(value = "PermisosNombre")
    public String labelPermissions;

    @JsonProperty(value = "PermisosLabelRazonPermiso")
    public String permissionsLabelPermissionReason;

    @JsonProperty(value = "PermisosLabelFechaYHoraInicio")
    public String permissionsLabelStartDateAndTime;

    @JsonProperty(value = "PermisosLabelFechaYHoraFin")
    public String permissionsLabelEndDateAndTime;

    @JsonProperty(value = "PermisosLabelDiasHabiles")
    public String permissionsLabelWorkDays;

    @JsonProperty(value = "PermisosLabelComentarios")
    public String permissionsLabelComments;

    @JsonProperty(value = "VacacionesLabelFechaInicio")
    public String vacationsLabelStartDate;

    @JsonProperty(value = "VacacionesLabelFechaFin")
    public String vacationsLabelEndDate;

    @JsonProperty(value = "VacacionesLabelComentarios")
    public String vacationsLabelComments;

    /**
     * Compensatory day count as an int; it is 0 when the key is absent.
     */
    @JsonProperty(value = "DiasCompensatorio")
    public int compensatoryDays;

    /**
     * Status texts for the own-permissions list, kept as plain strings in JSON order.
     */
    @JsonProperty(value = "EstadosMisPermisos")
    public List<String> myPermissionsStatus;

    @JsonProperty(value = "BotonFiltroAprobarVacacionesTexto")
    public String labelFilterApprobalVacations;

    @JsonProperty(value = "BotonOpcionesRemuneracion")
    public String labelButtonPaymentTypes;

    @JsonProperty(value = "LabelAgregarArchivoAprobarVacaciones")
    public String labelFileApprovalVacations;

    /**
     * The allow and mandatory switches are strings, not booleans, and this class never decides
     * which values mean yes.
     */
    @JsonProperty(value = "PermiteAgregarArchivoAprobarVacaciones")
    public String allowFileApprovalVacations;

    @JsonProperty(value = "ObligatorioAgregarArchivoAprobarVacaciones")
    public String mandatoryFileApprovalVacations;

    @JsonProperty(value = "PermiteAgregarFirmaAprobarVacaciones")
    public String allowSignatureApprovalVacations;

    @JsonProperty(value = "ObligatorioAgregarFirmaAprobarVacaciones")
    public String mandatorySignatureApprovalVacations;

    @JsonProperty(value = "LabelAgregarFirmaAprobarVacaciones")
    public String labelSignatureApprovalVacations;

    @JsonProperty(value = "LabelMisPermisos")
    public String labelMyPermissions;

    @JsonProperty(value = "LabelOpcionesRemuneracion")
    public String labelPaymentTypes;

    @JsonProperty(value = "ObligatorioOpcionesRemuneracion")
    public String mandatoryPaymentTypes;

    @JsonProperty(value = "LabelMotivoRechazo")
    public String labelRejectionReason;

    @JsonProperty(value = "CampoTipoRechazoActivo")
    public String mandatoryRejectField;

    @JsonProperty(value = "CampoComentarioObligatorio")
    public String mandatoryCommentsField;

    @JsonProperty(value = "PermiteMisPermisosPorEstado")
    public String allowMyPermissionsByStatus;

    @JsonProperty(value = "PermiteConfiguracionPorMotivoPermiso")
    public String allowConfigurationByReason;

    @JsonProperty(value = "OcultarDiasHabilesPermisos")
    public String hideWorkDaysPermission;

    @JsonProperty(value = "PermiteCalcularDiasHabilesPermisos")
    public String allowCalculateWorkDaysPermission;

    @JsonProperty(value = "PermiteVacacionesDiasDinero")
    public String allowVacationsDaysMoney;

    @JsonProperty(value = "LabelFotoArchivoPermisos")
    public String labelSendFilePermission;

    @JsonProperty(value = "PermiteFotoArchivoPermisos")
    public String allowSendFilePermission;

    @JsonProperty(value = "ObligatorioFotoArchivoPermisos")
    public String mandatorySendFilePermission;

    @JsonProperty(value = "LabelFotoArchivoVacaciones")
    public String labelSendFileVacations;

    @JsonProperty(value = "PermiteFotoArchivoVacaciones")
    public String allowSendFileVacations;

    @JsonProperty(value = "ObligatorioFotoArchivoVacaciones")
    public String mandatorySendFileVacations;

    @JsonProperty(value = "LabelFotoArchivoCompensatorio")
    public String labelSendFileCompensatory;

    @JsonProperty(value = "PermiteFotoArchivoCompensatorio")
    public String allowSendFileCompensatory;

    @JsonProperty(value = "ObligatorioFotoArchivoCompensatorio")
    public String mandatorySendFileCompensatory;

    /**
     * Show flags for the six modules. This String field showVacations is separate from the method
     * showVacations(), which ignores the flag and looks only at the vacations list.
     */
    @JsonProperty(value = "Vacaciones")
    public String showVacations;

    @JsonProperty(value = "Compensatorio")
    public String showCompensatoryDays;

    @JsonProperty(value = "Permisos")
    public String showPermissions;

    @JsonProperty(value = "Extracto")
    public String showStatements;

    @JsonProperty(value = "Certificado")
    public String showCertifieds;

    @JsonProperty(value = "AprobarVacaciones")
    public String showApprobalVactions;

    /**
     * Vacation periods; the showVacations() method depends only on this list.
     */
    @JsonProperty(value = "VacacionesPeriodo")
    public List<ClubLaborVacations> vacations;

    @JsonProperty(value = "OpcionesRemuneracion")
    public List<ClubLaborPaymentType> paymentTypes;

    @JsonProperty(value = "MotivoPermiso")
    public List<ClubPermissionType> permissionsType;

    @JsonProperty(value = "TipoCertificado")
    public List<ClubCertifiedType> certifiedType;

    /**
     * True only when vacations is non-null and has at least one entry. A null list gives false, an
     * empty list gives false, and a list with one period gives true.
     */
    public boolean showVacations() {
        return !(vacations == null || vacations.size() == 0);
    }

    /**
     * Matches module codes by exact string equality: "1" vacations, "2" compensatory, "3"
     * permissions, "4" statements, "5" certificates, "6" vacation approval. Null, an empty string
     * or any other text, such as "7" or " 1", falls through to null. A matching code also returns
     * null when that module's name was absent from the JSON. These codes differ from the int
     * constants in ClubLaborPermission, where 2 means permissions and 3 compensatory.
     */
    public String getTitleModule(String typeModule) {
        if (!TextUtils.isEmpty(typeModule)) {
            if (typeModule.equals("1")) {
                return this.labelVacations;
            }
            if (typeModule.equals("2")) {
                return this.labelCompensatory;
            }
            if (typeModule.equals("3")) {
                return this.labelPermissions;
            }
            if (typeModule.equals("4")) {
                return this.labelStatements;
            }
            if (typeModule.equals("5")) {
                return this.labelCertifieds;
            }
            if (typeModule.equals("6")) {
                return this.labelApprobalVacations;
            }
        }
        return null;
    }
}
