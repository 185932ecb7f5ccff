/*
 * Screen settings for the PQR module, read by Jackson from JSON with unknown keys ignored: texts
 * and labels, hide and allow switches, the list of dynamic form fields, file validation rules and
 * ad info. Every switch stays a raw string, and callers decide what its value means.
 * PQRModuleContext keeps one instance through setConfig so that it can be read later.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.general.ClubFileValidationConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRConfig {

    /**
     * HTML text shown for the data-treatment consent.
     */
    @JsonProperty("HtmlTratamientoDatos")
    public String htmlDataTreatmentField;

    @JsonProperty("TituloMisPqr")
    public String titleText;

    @JsonProperty("OcultarTituloMisPqr")
    public String hideTitleMyPQRs;

    @JsonProperty("OpcionalCampoTitulo")
    public String optionalTitleField;

    @JsonProperty("LabelTituloPqr")
    public String labelTitle;

    @JsonProperty("LabelTipoPqr")
    public String labelType;

    @JsonProperty("TextoIntroPqr")
    public String introText;

    @JsonProperty("LabelBotonSubAreaCrearPqr")
    public String labelSubArea;

    @JsonProperty("LabelComentarioPqr")
    public String labelComment;

    @JsonProperty("TextoIntroCreacionPqr")
    public String labelintroCreate;

    /**
     * These hide-list switches are separate per list (member, member-employee, employee and
     * assigned-to-employee), so each list can be turned off on its own.
     */
    @JsonProperty("OcultarListaPqrSocio")
    public String hideListMember;

    @JsonProperty("OcultarListaPqrSocioFuncionario")
    public String hideListEmployeeSocio;

    @JsonProperty("OcultarListaPqrFuncionario")
    public String hideListEmployee;

    @JsonProperty("OcultarListaPqrAsignadaAFuncionario")
    public String hideListAssignedToEmployee;

    @JsonProperty("ObligatorioSeleccionarServicios")
    public String mandatorySelectServices;

    @JsonProperty("OcultarAreaCrearPqr")
    public String hideAreaCreatePQR;

    @JsonProperty("MostrarCampoTratamientoDatos")
    public String showDataTreatmentField;

    @JsonProperty("ObligatorioCampoTratamientoDatos")
    public String mandatoryDataTreatmentField;

    @JsonProperty("LabelCampoTratamientoDatos")
    public String labelDataTreatmentField;

    @JsonProperty("LabelAreaPqr")
    public String labelArea;

    @JsonProperty("LabelServiciosPqr")
    public String labelServices;

    /**
     * The switches for the second and third uploads go with labelUploadFile2 and labelUploadFile3
     * below, and match ClubPQR's file2 and file3.
     */
    @JsonProperty("PermiteCargarArchivo2")
    public String allowUploadFile2;

    @JsonProperty("PermiteCargarArchivo3")
    public String allowUploadFile3;

    @JsonProperty("LabelCargarArchivo2")
    public String labelUploadFile2;

    @JsonProperty("LabelCargarArchivo3")
    public String labelUploadFile3;

    @JsonProperty("LabelBotonCargarArchivo")
    public String labelUploadFile;

    @JsonProperty("OcultarBotonCargarArchivo")
    public String hideUploadFile;

    @JsonProperty("OcultarCampoTitulo")
    public String hideTitleField;

    /**
     * Null when the JSON has no CamposFormulario key, so callers must handle null as well as an
     * empty list.
     */
    @JsonProperty("CamposFormulario")
    public List<PQRField> fields = null;

    /**
     * Rules for validating uploaded files, kept as a nested object.
     */
    @JsonProperty("ConfiguracionArchivos")
    public ClubFileValidationConfig fileValidationConfig;

    @JsonProperty("PermiteSeleccionarSubAreaCrearPqr")
    public String allowSelectSubAreas;

    @JsonProperty("PermiteSeleccionarCategoria")
    public String allowSelectCategories;

    @JsonProperty("LabelCategoriaPqr")
    public String labelSelectCategories;

    @JsonProperty("PermiteSeleccionarServicios")
    public String allowSelectServices;

    /**
     * Ad info sent in the same response, kept as a nested ClubAdResponse.
     */
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;
}
