/*
 * Holds the server action names one benefits module calls, so different modules can reuse the same
 * screens with their own actions. The no-argument constructor serves Jackson.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server action names of one benefits module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitsActions {
    public String actionGetConfig;
    public String actionGetBenefits;
    public String actionGetCategories;
    public String actionGetSections;
    public String actionSetPreferences;
    public String actionGetBenefitsAds;

    public BenefitsActions() {
    }

    /**
     * The arguments go in field order, config to ads; all are strings, so a swapped pair still
     * compiles.
     */
    public BenefitsActions(String actionGetConfig, String actionGetBenefits, String actionGetCategories,
                           String actionGetSections, String actionSetPreferences, String actionGetBenefitsAds) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetBenefits = actionGetBenefits;
        this.actionGetCategories = actionGetCategories;
        this.actionGetSections = actionGetSections;
        this.actionSetPreferences = actionSetPreferences;
        this.actionGetBenefitsAds = actionGetBenefitsAds;
    }
}
