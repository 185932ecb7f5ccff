/*
 * Models one working aid read from JSON and shows its name and icon in lists through ClubListable,
 * while holding its question fields. getValuesForm joins the answer text of each field into one
 * bracketed list, and cleanData resets the values of each field.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAid implements ClubListable {
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("IDAuxilio")
    public String id;
    @JsonProperty("Icono")
    public String image;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("RecibioAuxilio")
    public String userGetsAid;
    @JsonProperty("Preguntas")
    public List<ClubConditionalField> fields;

    /**
     * Only the icon and the name reach the list through this interface; the other getters return
     * null, false or 0, and the setters ignore their argument.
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
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }


    @Override
    public int getListCellType() {
        return 0;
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

    /**
     * Builds the text by string concatenation: two fields giving A and B yield "[A,B]", and both
     * null fields and an empty list yield "[]".
     */
    public String getValuesForm(){
        if(fields == null){
            return "[]";
        }
        String aid = "[";
        for(ClubConditionalField cField : fields){
            // A comma goes before a value only once the text holds more than the opening bracket,
            // so the first value has none.
            if(!aid.equals("[")){
                aid +=",";
            }
            aid += cField.getWorkinAidValues();
        }
        aid += "]";

        return aid;
    }

    /**
     * With null fields there is nothing to reset, so the method returns at once.
     */
    public void cleanData(){
        if(fields == null){
            return;
        }
        for(ClubConditionalField cField : fields){
            cField.cleanValues();
        }
    }


}
