/*
 * Maps one invoice category from JSON and shows it as a section header of the billing list. As a
 * ClubListable, it reports the HEADER cell type and its name as the first text. Every other getter
 * returns null or a fixed value, and the setters ignore their values.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A category of invoices, shown as a section header of the billing list. isSelectedAll is the
 * header's select-all check; in a single-selection category only one invoice may be chosen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingCategory implements ClubListable {

    @JsonProperty("Nombre")
    public String name;
    /**
     * Single-selection flag as the raw string from SeleccionUnica.
     */
    @JsonProperty("SeleccionUnica")
    public String singleSelectionEnabled;
    /**
     * Invoices of this category, each shown as a CELL row under this header.
     */
    @JsonProperty("Facturas")
    public List<ClubBilling> billings;

    /**
     * Local UI state, false for each new instance, and not set by any JsonProperty key.
     */
    public boolean isSelectedAll = false;

    /**
     * Always HEADER (0), whatever setListCellType receives.
     */
    @Override
    public int getListCellType() {
        return ClubBillingListableType.HEADER.getIntValue();
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }
}
