/*
 * Maps the JSON reply to a payment with Jackson: the top-level status code and message, and a
 * nested responseEntity object with the processor's answer. The fields are private and have no
 * setters, so Jackson fills them through the annotated fields and callers can only read them
 * through the getters.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply to a payment: the status code and the processor's answer (error code, message and
 * authorisation code).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IAPayResponse {

    @JsonProperty("statusCode")
    private String statusCode;

    @JsonProperty("message")
    private String message;

    @JsonProperty("responseEntity")
    private ResponseEntity responseEntity;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseEntity getResponseEntity() {
        return responseEntity;
    }

    /**
     * Ignores unknown properties on its own, because the outer class's annotation does not reach
     * the nested object. Extra fields in the processor's answer are therefore skipped rather than
     * failing the parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseEntity {

        @JsonProperty("errorCode")
        private String errorCode;

        @JsonProperty("errorMessage")
        private String errorMessage;

        @JsonProperty("authorizationCode")
        private String authorizationCode;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }
    }
}
