/*
 * Holds one extra-hours record read from JSON and shows it as a plain list cell, with the title as
 * the first text and the hours as the second. The date and description are carried as public
 * fields, but no row getter returns them. Every other list slot returns null or a fixed constant,
 * and the setters drop their argument. So a row built from it is always available, never has a
 * second button, and cannot be changed through the list interface.
 */
package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An extra hours record of the employee: its date (the list groups by it), a title and the
 * description shown in detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingLaborExtraHour implements ClubListable {

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Horas")
    public String hours;

    @JsonProperty("Descripcion")
    public String description;

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * Ignored, because getListCellType always answers CELL; a caller that sets another type sees
     * no change.
     */
    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        return hours;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignored, so getText3 stays null whatever a caller passes in.
     */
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
