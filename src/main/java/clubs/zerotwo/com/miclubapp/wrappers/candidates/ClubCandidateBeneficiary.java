/*
 * A person shown with a candidate, parsed from JSON and shown in lists through ClubListable, with
 * the name as the first line, the description as the second, and the picture. getTag returns null,
 * so rows cannot be told apart by tag. The setters ignore their argument, so the cell type stays
 * 0, the row stays available, and it never has a second button.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A person listed with a candidate (the candidate himself, or one of his beneficiaries): name,
 * a second line and a picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidateBeneficiary implements ClubListable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Foto")
    public String image;

    public ClubCandidateBeneficiary() {
    }

    /**
     * ClubCandidate's Parcel constructor calls this with values read in name, description, image
     * order, so the parameter order must keep matching what ClubCandidate.writeToParcel writes.
     */
    public ClubCandidateBeneficiary(String name, String description, String image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getTag() {
        return null;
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

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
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
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }
}
