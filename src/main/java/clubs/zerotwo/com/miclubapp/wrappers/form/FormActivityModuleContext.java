package clubs.zerotwo.com.miclubapp.wrappers.form;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOptionCategory;

import java.util.List;

/**
 * Hands option lists from a form to the selection screens it starts (radio groups and the search
 * popup), since they are too long for intent extras.
 */
public class FormActivityModuleContext {
    private static FormActivityModuleContext instance = null;

    private List<ClubFieldOptionCategory> optionsRadioGroup;
    private String optionsPopupSearch;

    protected FormActivityModuleContext() {
    }

    public static FormActivityModuleContext getInstance() {
        if (instance == null) {
            instance = new FormActivityModuleContext();
        }
        return instance;
    }

    public List<ClubFieldOptionCategory> getOptionsRadioGroup() {
        return optionsRadioGroup;
    }

    public void setOptionsRadioGroup(List<ClubFieldOptionCategory> optionsRadioGroup) {
        this.optionsRadioGroup = optionsRadioGroup;
    }

    public String getOptionsPopupSearch() {
        return optionsPopupSearch;
    }

    public void setOptionsPopupSearch(String optionsPopupSearch) {
        this.optionsPopupSearch = optionsPopupSearch;
    }
}
