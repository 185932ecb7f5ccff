/*
 * Holds the search-screen settings read from JSON, mapping each Spanish key onto an English-named
 * field and skipping keys it does not know. Every setting, flags included, is kept as a raw
 * string.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessConfiguration {

    @JsonProperty("OcultarBusquedaDocumento")
    public String hideDocumentSearch;

    @JsonProperty("LabelBuscador")
    public String hintRegister;

    @JsonProperty("IntroduccionBuscador")
    public String labelIntroDocument;

    @JsonProperty("LabelBotonBusquedaNombre")
    public String labelNameSearchButton;

    @JsonProperty("MostrarBotonBusquedaNombre")
    public String showNameSearchButton;
}
