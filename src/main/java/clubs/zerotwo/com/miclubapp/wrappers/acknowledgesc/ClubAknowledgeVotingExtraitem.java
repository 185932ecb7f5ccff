/*
 * One title and value pair from a vote's extra fields, read from the JSON keys Titulo and Valor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAknowledgeVotingExtraitem {
    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Valor")
    public String value;
}
