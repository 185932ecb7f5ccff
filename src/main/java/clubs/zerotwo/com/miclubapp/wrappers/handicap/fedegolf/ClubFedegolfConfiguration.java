/*
 * Maps the Fedegolf module's configuration from the server JSON into public label and button
 * strings, plus the ad data in a ClubAdResponse, and ignores keys it does not declare. Each field
 * is bound to its JSON key by @JsonProperty. Renaming a Java field therefore leaves the mapping
 * intact, but changing an annotation value breaks it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Fedegolf module configuration (getconfiguracionfedegolf): the labels of the handicap
 * search, of the handicap computation and its buttons, and the ads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfConfiguration {

    /**
     * This is a nested object, so Jackson deserializes it through ClubAdResponse's own mapping.
     */
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

    @JsonProperty("LabelSeleccionarClub")
    public String labelSelectClub;

    @JsonProperty("LabelSeleccionarMarca")
    public String labelSelectBrand;

    @JsonProperty("LabelSeleccionarCancha")
    public String labelSelectField;

    @JsonProperty("BotonVerScores")
    public String showScoresButton;

    @JsonProperty("BotonCalcularHandicap")
    public String calculateHandicapButton;

    @JsonProperty("LabelCodigoHandicap")
    public String labelHandicapCode;

    @JsonProperty("LabelCodigoHandicapTexto")
    public String labelHandicapCodeText;

    @JsonProperty("LabelNombreHandicap")
    public String labelHandicapName;

    @JsonProperty("LabelNombreHandicapTexto")
    public String labelHandicapNameText;

    @JsonProperty("LabelAyudaHandicap")
    public String labelHandicapHelp;

    @JsonProperty("BotonBuscarOtrosHandicap")
    public String otherHandicasSearchButton;
}
