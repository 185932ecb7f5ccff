package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The job vacancies module's settings: whether members may publish offers, the publish button's
 * label and the label of an application's extra document.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancyConfig {

    @JsonProperty("PermitePublicarOferta")
    public String allowPublishOffer;

    @JsonProperty("LabelBotonPublicarOferta")
    public String labelPublishOffer;

    @JsonProperty("LabelVerDocumentoNuevo")
    public String LabelSeeNewDocument;
}
