/*
 * Jackson fills a section from the server JSON, and the constructors build one in code from its id
 * alone or with a name and image. As a ClubListable row it shows the name and description and uses
 * the id as tag. Availability is kept in the selected string, so reading and writing it go through
 * the same field the server sends.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A section of a module's content (news, events, galleries, directory, benefits). onlyIcon "S"
 * shows just the image; selected "S" marks a section the member picked in his preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSection implements ClubListable {

    @JsonProperty("IDSeccion")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Icono")
    public String image;

    @JsonProperty("SoloIcono")
    public String onlyIcon;

    @JsonProperty("Seleccionado")
    public String selected;

    /**
     * Defaults to 0, ClubListableType.CELL, until a list sets it.
     */
    private int listCellType;

    public ClubSection() {
    }

    public ClubSection(String id) {
        this.id = id;
    }

    public ClubSection(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int listCellType) {
        this.listCellType = listCellType;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return description;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignored; getText3 always returns null.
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
        return id;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public boolean isListableAvailable() {
        // Case-insensitive: "S" and "s" count as selected, while null, "" and "N" do not.
        return !TextUtils.isEmpty(selected) && selected.equalsIgnoreCase("S");
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
        // Stores "S" or "N", the same form the server uses, so a later isListableAvailable reads
        // it back.
        selected = listableAvailable ? "S" : "N";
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
