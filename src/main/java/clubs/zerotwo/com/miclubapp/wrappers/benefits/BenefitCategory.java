/*
 * Makes a category from JSON, bound by field names, into a ClubListable row for the shared list
 * adapters. The row shows only the image and the name. Every other text slot returns null, and the
 * setters ignore their values, so the row's state cannot be changed through the interface.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of benefits
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitCategory implements ClubListable {
    public String id;
    public String name;
    public String image;

    public BenefitCategory() {
    }
    /**
     * Always available; setListableAvailable drops the value.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    /**
     * Fixed cell type 0, whatever setListCellType is given.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }

    @Override
    public String getImage() {
        return this.image;
    }

    @Override
    public String getText1() {
        return null;
    }

    /**
     * The name goes in the second text slot, and the first slot is null.
     */
    @Override
    public String getText2() {
        return this.name;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String text3) {
        
    }
}
