/*
 * Jackson fills id, name and image by their own names. As a ClubListable, only the first text and
 * the image carry data. Every other getter returns null, false or 0, each setter does nothing, and
 * isListableAvailable always returns true, so a tile's look comes only from name and image.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

/**
 * A category of missing objects: a tile of the categories grid (name and image).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjCategory implements ClubListable {
    public String id;
    public String name;
    public String image;

    public MissingObjCategory() {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getText1() {
        return this.name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignored: getText3 stays null whatever is set.
     */
    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * The tag is null rather than the id, so the id is not reachable through the ClubListable
     * getters.
     */
    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return this.image;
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
