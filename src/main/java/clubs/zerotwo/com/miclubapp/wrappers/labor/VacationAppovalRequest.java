/*
 * Jackson fills the public fields from the server's Spanish keys, while the three private fields
 * hold list display state that the ClubListable methods read and write. Text1 and Text2 come
 * straight from the name and the position, and the tag is the request id. The second button is
 * always off, and the fourth, available and reserved texts are always null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A labor request (vacations, compensatory days, permission) waiting for the logged-in
 * employee's approval. As a list row it shows the requester, the position and text3, which the
 * list screen builds from the days and the start date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VacationAppovalRequest implements ClubListable {

    @JsonProperty("IDSolicitud")
    public String id;

    @JsonProperty("Modulo")
    public String module;

    @JsonProperty("TipoEncabezado")
    public String typeHeader;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Cargo")
    public String positionCompany;

    @JsonProperty("NumeroDocumento")
    public String docNumber;

    @JsonProperty("Foto")
    public String image;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Dias")
    public String days;

    @JsonProperty("DiasDinero")
    public String daysMoney;

    @JsonProperty("Comentarios")
    public String comments;

    @JsonProperty("Detalle")
    public String detail;

    @JsonProperty("Archivo")
    public String file;

    /**
     * None of these three carries a JsonProperty annotation. listableAvailable starts true and
     * stays so until setListableAvailable changes it.
     */
    private int listCellType;
    private String text3;
    private boolean listableAvailable = true;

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
        return positionCompany;
    }

    /**
     * Null until setText3 is called. The row's third text is whatever the caller built, not a
     * value from the server.
     */
    @Override
    public String getText3() {
        return text3;
    }

    @Override
    public void setText3(String text3) {
        this.text3 = text3;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * The request id is the row tag, so a tapped row can be tied back to its IDSolicitud.
     */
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
        return listableAvailable;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
        this.listableAvailable = listableAvailable;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Ignored: isButton2Available always returns false, so no button text is kept.
     */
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
