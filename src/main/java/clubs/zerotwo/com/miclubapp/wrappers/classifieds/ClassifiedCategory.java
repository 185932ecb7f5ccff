/*
 * Maps a classifieds category (its id, name and icon URL) from JSON and shows it as a simple list
 * cell. The name is the only text and the icon is the image. The other ClubListable members return
 * null, true or false constants, and the setters discard their input. So a category row is always
 * available, has no tag or second button, and its content depends only on the JSON fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category of classifieds, shown as a row of the module's categories.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedCategory implements ClubListable {

    /**
     * No ClubListable getter returns the id; it can be read only as the public field.
     */
    @JsonProperty("IDCategoria")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return name;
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

    /**
     * The icon URL is passed on as received, with no empty check; null or an empty string goes
     * through unchanged, unlike in Classified.getImage.
     */
    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    /**
     * Fixed to false, so a category row never offers a second button.
     */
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
