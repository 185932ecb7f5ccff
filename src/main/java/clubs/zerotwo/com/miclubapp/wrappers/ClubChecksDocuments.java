package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Acceptance checks the login screen shows: payment policy and data processing
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubChecksDocuments {
    public String allowShowPaymentPolicy;
    public String paymentPolicyLabel;
    public String paymentPolicyUrl;
    public String allowShowDataProcessing;
    public String dataProcessingLabel;
    public String dataProcessingUrl;

    public ClubChecksDocuments() {
    }
}
