package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The caddies module's settings: the intro and button of a new request, and for caddies the intro
 * of their schedule and the week days (0 to 6) it may cover.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestConfig {

    @JsonProperty("TextoIntro")
    public String introText;

    @JsonProperty("LabelBotonNuevaSolicitud")
    public String labelNewRequest;

    @JsonProperty("IntroAgendaCaddie")
    public String introScheduleCaddie;

    @JsonProperty("DiasDisponibles")
    public List<String> daysAvalaibles;
}
