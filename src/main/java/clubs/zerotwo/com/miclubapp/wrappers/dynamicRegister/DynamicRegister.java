package clubs.zerotwo.com.miclubapp.wrappers.dynamicRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The dynamic register the site options ask the member to fill
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicRegister {
    public String idModule;
    public String idCategoryForm;
    public String idDynamicRegister;

    public DynamicRegister() {
    }
}
