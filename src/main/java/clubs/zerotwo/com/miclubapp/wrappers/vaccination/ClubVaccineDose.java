package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A dose of the vaccination schedule: which of its inputs are hidden or mandatory and their
 * labels. In the member's information the same dose carries what was registered for it
 * (date, place, vaccine, entity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineDose {

    @JsonProperty("IDDosis")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("OcultarEntidad")
    public String hideEntity;

    @JsonProperty("OcultarVacuna")
    public String hideBrand;

    @JsonProperty("OcultarLugar")
    public String hidePlace;

    @JsonProperty("OcultarFecha")
    public String hideDate;

    @JsonProperty("OcultarCertificado")
    public String hideCertified;

    @JsonProperty("ObligatorioEntidad")
    public String entityDosisMandatory;

    @JsonProperty("ObligatorioVacuna")
    public String brandMandatory;

    @JsonProperty("ObligatorioFecha")
    public String dateFirstDosisMandatory;

    @JsonProperty("ObligatorioLugar")
    public String placeFirstDosisMandatory;

    @JsonProperty("ObligatorioCertificado")
    public String certifiedFirstDosisMandatory;

    @JsonProperty("LabelFecha")
    public String datefirstLabel;

    @JsonProperty("LabelCertificado")
    public String certifiedfirstLabel;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Lugar")
    public String place;

    @JsonProperty("Vacuna")
    public String brand;

    @JsonProperty("Entidad")
    public String entity;
}
