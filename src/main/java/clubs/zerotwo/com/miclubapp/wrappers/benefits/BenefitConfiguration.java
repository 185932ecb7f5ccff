/*
 * Jackson fills these strings by field name; the allow flags are raw strings that callers read,
 * and they are not parsed here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Display options of the benefits module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitConfiguration {
    public String imageType;
    public String labelSearchHint;
    public String labelHeaderFavorites;
    public String labelButtonEmailDetail;
    public String allowHeaderAds;
    public String allowBottomAds;
    public String allowPreferences;
    public String labelPreferences;

    public BenefitConfiguration() {
    }
}
