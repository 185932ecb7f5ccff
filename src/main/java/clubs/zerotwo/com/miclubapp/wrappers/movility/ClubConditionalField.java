/*
 * Describes one question of a dynamic form, filled by Jackson from server JSON whose keys are in
 * Spanish. It also holds the user's answer, as free text, as chosen values, or both. Three
 * builders turn the answer into a small JSON string for different endpoints, and they share
 * `getValuesIds` for the comma-joined selection. Parceling carries only the question definition;
 * the answer fields are left out.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown server keys are skipped instead of failing the bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalField implements Parcelable {
  /**
   * Accepts any of three keys as the id, so the same class reads mobility, access and generic
   * question payloads.
   */
  @JsonAlias({"IDPreguntaMovilidad", "IDPreguntaAcceso", "IDPregunta"})
  public String id;
  @JsonAlias("EtiquetaCampo")
  public String name;
  @JsonProperty("ParametroEnvioPost")
  public String paramSendPost;
  @JsonAlias("TipoCampo")
  public String type;
  @JsonProperty("Obligatorio")
  public String required;
  @JsonProperty("Valores")
  public List<ClubConditionalValue> values;
  @JsonProperty("IDPadrePregunta")
  public List<ClubConditionalParent> parents;
  @JsonProperty("ValoresTexto")
  public String valueText;
  // Only For App no need to serialize
  public Object objValueSelected;
  /**
   * Free-text answer. `cleanValues` resets it to "".
   */
  public String valueSelectedString;
  /**
   * Values the user chose. `getValuesIds` joins their ids for the ValorID field.
   */
  public List<ClubConditionalValue> valueSelected;

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    public ClubConditionalField createFromParcel(Parcel in) {
      return new ClubConditionalField(in);
    }

    public ClubConditionalField[] newArray(int size) {
      return new ClubConditionalField[size];
    }
  };

  public ClubConditionalField() {
  }

  public ClubConditionalField(Parcel in) {
    readFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes only `id`, `name`, `type`, `required`, `values` and `parents`, in an order that
   * `readFromParcel` must mirror. `paramSendPost`, `valueText` and the answer fields are not
   * carried.
   */
  @Override
  public void writeToParcel(Parcel out, int arg1) {
    out.writeString(this.id);
    out.writeString(this.name);
    out.writeString(this.type);
    out.writeString(this.required);
    out.writeTypedList(this.values);
    out.writeTypedList(this.parents);
  }

  /**
   * After reading, `values` and `parents` are always non-null lists, possibly empty.
   */
  private void readFromParcel(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.type = in.readString();
    this.required = in.readString();

    this.values = new ArrayList<ClubConditionalValue>();
    in.readTypedList(values, ClubConditionalValue.CREATOR);

    this.parents = new ArrayList<ClubConditionalParent>();
    in.readTypedList(parents, ClubConditionalParent.CREATOR);
  }

  /**
   * True only for "S" in either case. Null or empty counts as not required.
   */
  public boolean isRequired() {
    if (TextUtils.isEmpty(this.required))
      return false;
    else {
      return this.required.equalsIgnoreCase("S");
    }
  }

  /**
   * Joins the `idAnswer` of each selected value with commas, so ids 4 and 9 give "4,9". It returns
   * "" when nothing is selected.
   */
  private String getValuesIds() {
    String response = "";

    if (this.valueSelected != null && this.valueSelected.size() != 0) {
      for(ClubConditionalValue value : this.valueSelected) {
        if (!TextUtils.isEmpty(response))
          response += ",";
        response += value.idAnswer;
      }
    }

    return response;
  }

  /**
   * `JSONObject.quote` escapes the free-text answer and adds its surrounding quotes; a null answer
   * is sent as "". The id and ValorID are inserted without escaping.
   */
  public String getMovilityPost() {
    String response = "{ \"IDPreguntaMovilidad\":\"" + this.id + "\",\"Valor\":" + JSONObject.quote(this.valueSelectedString == null ? "" : this.valueSelectedString) +
            ",\"ValorID\":\"" + getValuesIds() + "\"}";

    // For image, signature-pad and image-file fields, Valor is sent empty. `type` must be non-null
    // here because `equalsIgnoreCase` is called on it.
    if (this.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())
            || this.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())
    || this.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
      response =  "{ \"IDPreguntaMovilidad\":\"" + this.id + "\",\"Valor\":\"\",\"ValorID\":\"" + getValuesIds() + "\"}";
    }

    return response;
  }

  public String getAccess2Post() {
    // Uses `String.valueOf`, so an unset answer is quoted as the text "null" rather than "".
    String response = "{ \"IDPreguntaAcceso\":\"" + this.id + "\",\"Valor\":" + JSONObject.quote(String.valueOf(this.valueSelectedString)) +
            ",\"ValorID\":\"" + getValuesIds() + "\"}";

    return response;
  }

  /**
   * Same shape as `getMovilityPost` but keyed by IDPregunta.
   */
  public String getWorkinAidValues() {
    String response = "{ \"IDPregunta\":\"" + this.id + "\",\"Valor\":" + JSONObject.quote(this.valueSelectedString == null ? "" : this.valueSelectedString) +
            ",\"ValorID\":\"" + getValuesIds() + "\"}";

    if (this.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) || this.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())
    || this.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
      response =  "{ \"IDPregunta\":\"" + this.id + "\",\"Valor\":\"\",\"ValorID\":\"" + getValuesIds() + "\"}";
    }

    return response;
  }

  /**
   * After this, the builders send an empty Valor and an empty ValorID.
   */
  public void cleanValues() {
    this.valueSelectedString = "";
    this.valueSelected = null;
  }
}
