/*
 * Represents one of the user's own aid requests parsed from JSON, with the requester, the aid, its
 * state, the rejection details, the approval comment and the answers. Lists show it as a plain
 * cell through ClubListable, with the requester's name and photo, the aid name, and a third text
 * that callers set through setText3.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidsMyRequest implements ClubListable  {
    /**
     * colorState and formatText have no JSON name override; formatText holds the value stored by
     * setText3 and returned by getText3.
     */
    public int colorState;
    public String formatText;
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
    @JsonProperty("LabelBotonEliminarSolicitud")
    public String labelDeleteRequestBtn;
    /**
     * Deletion flag and its button label, both stored as the raw strings received.
     */
    @JsonProperty("PermiteEliminarSolicitud")
    public String allowDeleteRequest;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("IDTipoRechazo")
    public String idRejectedType;
    @JsonProperty("NombreRechazo")
    public String nameRejectedType;
    @JsonProperty("ComentarioAprobacion")
    public String comments;
    /**
     * Answers to the request's questions, each parsed as a WorkingAidValueResponse.
     */
    @JsonProperty("Respuestas")
    public List<WorkingAidValueResponse> answers;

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
        return nameAidWork;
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
     * Every request uses the CELL layout, and setListCellType ignores its argument, so the layout
     * stays fixed.
     */
    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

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

    /**
     * Reports no second button and false for listable availability; the setters below ignore their
     * values.
     */
    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean availabe) {

    }

}
