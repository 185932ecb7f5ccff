/*
 * Reads an error body with Jackson: "error" holds the short error code and "error_description" the
 * readable text returned by getErrorMessage. Other properties are ignored.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An error body of the IA Pago or OAuth service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGServerResponseError {

    @JsonProperty("error")
    private String error;

    @JsonProperty("error_description")
    private String errorMessage;

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
