package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The SelfLoops confirmation page: its URL and the parameters posted to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInfoSelfloop {

    @JsonProperty("Url")
    public String url;
    @JsonProperty("ParametrosPost")
    public List<SelfloopPostParams> postParams;
}
