/*
 * Carries the events-module display settings that Jackson reads from JSON keys such as
 * "PermiteMisEventos", and lets the same object travel between Android components as a Parcelable.
 * Most switches arrive as strings rather than booleans. The is* methods turn them into booleans
 * with one rule: true only for a non-empty value equal to "S", ignoring case. Parcel serialization
 * is hand-written, so writeToParcel and readFromParcel must keep the same field order for a round
 * trip to put each value back into its own field. Colors, labels and type codes stay raw public
 * strings with no parsing here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are dropped instead of raising an error, so the payload can carry settings
 * this class has no field for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig implements android.os.Parcelable{
    @JsonProperty("PermiteMisEventos")
    public String allowShowMyEventsInscriptions;
    @JsonProperty("EventoLista")
    public String typeEventList;
    @JsonProperty("ColorFondoEvento")
    public String colorEventList;
    @JsonProperty("TipoCeldaEvento")
    public String eventCellType;
    @JsonProperty("TipoFiltroEvento")
    public String eventFilterType;
    @JsonProperty("LabelBotonEventos")
    public String eventContactLabel;
    @JsonProperty("MisEventos")
    public String myEvents;
    @JsonProperty("PermiteBuscadorNombre")
    public String allowSearchEvents; // S = habilitado
    @JsonProperty("TipoFechaHeader")
    public String headerType;
    @JsonProperty("PermiteMostrarCalendarioColores")
    public String allowCalendarColors;
    @JsonProperty("PermiteMostrarLugarFormularioEvento")
    public String allowPlaceLabelEventForm;
    @JsonProperty("PermiteMostrarNombreFormularioEvento")
    public String allowNameLabelEventForm;
    @JsonProperty("PermiteBotonContactoEventos")
    public String allowEventContactLabel;
    @JsonProperty("LabelInscribirBotonEventos")
    public String labelInscriptionEventButton;
    @JsonProperty("PermiteRangoFechasEventos")
    public String allowShowRangeColoredEvents;
    @JsonProperty("MostrarEventosVistaCalendario")
    public String allowShowEventsCalendarView;
    @JsonProperty("PermiteOcultarCalendarioTocarFecha")
    public String allowHideCalendarTouchDate;
    @JsonProperty("PermiteOcultarCalendarioTocarFiltroTexto")
    public String allowHideCalendarTouchFilterText; //Touch en el texto del filtro del calendario que oculta
    @JsonProperty("ColorCalendarioSeleccionado")
    public String colorEventSelected;


    /**
     * Jackson uses this public no-argument constructor to create the object before filling the
     * annotated fields; every field starts as null.
     */
    public EventConfig() {
    }

    /**
     * Used by CREATOR; it restores the fields in the order that readFromParcel defines.
     */
    public EventConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EventConfig createFromParcel(Parcel in) {
            return new EventConfig(in);
        }

        @Override
        public EventConfig[] newArray(int size) {
            return new EventConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, which matches this class since only strings
        // go into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so each writeString here pairs with the readString at
        // the same position in readFromParcel. Adding a field to one list but not the other shifts
        // every later value into the wrong field.
        dest.writeString(allowShowMyEventsInscriptions);
        dest.writeString(typeEventList);
        dest.writeString(colorEventList);
        dest.writeString(eventCellType);
        dest.writeString(eventFilterType);
        dest.writeString(eventContactLabel);
        dest.writeString(myEvents);
        dest.writeString(allowSearchEvents);
        dest.writeString(headerType);
        dest.writeString(allowCalendarColors);
        dest.writeString(allowPlaceLabelEventForm);
        dest.writeString(allowNameLabelEventForm);
        dest.writeString(allowEventContactLabel);
        dest.writeString(labelInscriptionEventButton);
        dest.writeString(allowShowRangeColoredEvents);
        dest.writeString(allowShowEventsCalendarView);
        dest.writeString(allowHideCalendarTouchDate);
        dest.writeString(allowHideCalendarTouchFilterText);
    }

    private void readFromParcel(Parcel in) {
        // Reads the values back in the write order above; a null written by writeString comes back
        // as null, so unset settings stay unset after the round trip.
        allowShowMyEventsInscriptions = in.readString();
        typeEventList = in.readString();
        colorEventList = in.readString();
        eventCellType = in.readString();
        eventFilterType = in.readString();
        eventContactLabel = in.readString();
        myEvents = in.readString();
        allowSearchEvents = in.readString();
        headerType = in.readString();
        allowCalendarColors = in.readString();
        allowPlaceLabelEventForm = in.readString();
        allowNameLabelEventForm = in.readString();
        allowEventContactLabel = in.readString();
        labelInscriptionEventButton = in.readString();
        allowShowRangeColoredEvents = in.readString();
        allowShowEventsCalendarView = in.readString();
        allowHideCalendarTouchDate = in.readString();
        allowHideCalendarTouchFilterText = in.readString();
    }

    //region Methods
    public boolean isAllowEventsInscriptions() {
        // Reads allowShowMyEventsInscriptions. A null or empty value returns false before
        // equalsIgnoreCase is reached. For example, "S" and "s" give true, while "N", "Si" and ""
        // give false.
        if (TextUtils.isEmpty(allowShowMyEventsInscriptions))
            return false;
        return allowShowMyEventsInscriptions.equalsIgnoreCase("S");
    }

    public boolean isAllowSearchEvents() {
        if (TextUtils.isEmpty(allowSearchEvents))
            return false;
        return allowSearchEvents.equalsIgnoreCase("S");
    }

    /**
     * Same "S" rule as above, applied to the calendar colors flag.
     */
    public boolean isAllowCalendarColors() {
        if (TextUtils.isEmpty(allowCalendarColors))
            return false;
        return allowCalendarColors.equalsIgnoreCase("S");
    }

    public boolean isAllowPlaceLabelEventForm() {
        if (TextUtils.isEmpty(allowPlaceLabelEventForm))
            return false;
        return allowPlaceLabelEventForm.equalsIgnoreCase("S");
    }

    public boolean isAllowNameLabelEventForm() {
        if (TextUtils.isEmpty(allowNameLabelEventForm))
            return false;
        return allowNameLabelEventForm.equalsIgnoreCase("S");
    }

    public boolean isAllowEventContactLabel() {
        if (TextUtils.isEmpty(allowEventContactLabel))
            return false;
        return allowEventContactLabel.equalsIgnoreCase("S");
    }

    /**
     * Reads allowShowRangeColoredEvents; the method name leaves out the "Show" part of the field
     * name.
     */
    public boolean isAllowRangeColoredEvents() {
        if (TextUtils.isEmpty(allowShowRangeColoredEvents))
            return false;
        return allowShowRangeColoredEvents.equalsIgnoreCase("S");
    }

    public boolean isAllowShowEventsCalendarView() {
        if (TextUtils.isEmpty(allowShowEventsCalendarView))
            return false;
        return allowShowEventsCalendarView.equalsIgnoreCase("S");
    }

    public boolean isAllowHideCalendarTouchDate() {
        if (TextUtils.isEmpty(allowHideCalendarTouchDate))
            return false;
        return allowHideCalendarTouchDate.equalsIgnoreCase("S");
    }

    /**
     * Last flag. A null, missing or non-"S" value makes this return false.
     */
    public boolean isAllowHideCalendarTouchFilterText() {
        if (TextUtils.isEmpty(allowHideCalendarTouchFilterText))
            return false;
        return allowHideCalendarTouchFilterText.equalsIgnoreCase("S");
    }
    //endregion
}
