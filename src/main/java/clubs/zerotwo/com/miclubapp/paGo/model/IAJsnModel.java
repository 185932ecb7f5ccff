package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The data handed to the payment SDK's screen as JSON: the club colour, the OAuth access token,
 * the user's session token and the flow ("0" registers a card).
 */
public class IAJsnModel {

    @JsonProperty("color")
    private String color;

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("sessionToken")
    private String sessionToken;

    @JsonProperty("flowType")
    private String flowType;

    public IAJsnModel(String color, String accessToken) {
        this.color = color;
        this.accessToken = accessToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
}
