/*
 * Maps one pending working aid request from the server's JSON and presents it through ClubListable
 * so the app's generic list can show it. The class builds no row text itself: the list screen
 * formats the third line and stores it with setText3. The row is always a plain cell that is
 * available and has no second button. The setters for cell type, button text and availability
 * ignore their argument, so none of these can change.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A working aid request another employee made and the logged-in one may answer. As a list row it
 * shows the requester, the position and text3 (the aid and its date, set by the list screen).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidAppovalRequest implements ClubListable {

    @JsonProperty("IDSolicitud")
    public String id;
    @JsonProperty("Fecha")
    public String initDate;
    @JsonProperty("Solicitante")
    public String name;
    @JsonProperty("Foto")
    public String image;
    @JsonProperty("Cargo")
    public String positionCompany;
    @JsonProperty("IDAuxilio")
    public String idAidWork;
    @JsonProperty("NombreAuxilio")
    public String nameAidWork;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("Respuestas")
    public List<WorkingAidValueResponse> answers;

    /**
     * Written only by setText3, and null until the list screen sets it.
     */
    private String formatText;

    /**
     * This row has no availability or reserved label.
     */
    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * The request id serves as the row tag, so a tapped row can be matched back to its request.
     */
    @Override
    public String getTag() {
        return id;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return positionCompany;
    }

    @Override
    public String getText3() {
        return formatText;
    }

    @Override
    public void setText3(String text) {
        formatText = text;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * Always the plain cell type, whatever setListCellType receives.
     */
    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * Ignored, because the cell type is fixed above.
     */
    @Override
    public void setListCellType(int type) {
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

    /**
     * Every request row reports itself available, and setListableAvailable cannot change that.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }
}
