/*
 * Parcelable carrier for six push payload values, so they can travel in an Intent or Bundle to the
 * screen that opens the module. The fields keep the lowercase payload key names. There is no
 * Jackson mapping here, so values arrive only through the constructor. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data a push notification carries for the module it opens (the keys of the push payload).
 */
public class NotificationModuleData implements Parcelable {
    public String idclubasociado;
    public String idseccion;
    public String fecha;
    public String idservicio;
    public String accion;
    public String iddetalle;

    public NotificationModuleData(String idclubasociado, String idseccion, String fecha, String idservicio, String accion, String iddetalle) {
        this.idclubasociado = idclubasociado;
        this.idseccion = idseccion;
        this.fecha = fecha;
        this.idservicio = idservicio;
        this.accion = accion;
        this.iddetalle = iddetalle;
    }

    /**
     * Reads the six strings in the sequence writeToParcel writes them; adding a field means
     * inserting it at the same position in both methods, or later values shift into the wrong
     * fields.
     */
    protected NotificationModuleData(Parcel in) {
        idclubasociado = in.readString();
        idseccion = in.readString();
        fecha = in.readString();
        idservicio = in.readString();
        accion = in.readString();
        iddetalle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idclubasociado);
        dest.writeString(idseccion);
        dest.writeString(fecha);
        dest.writeString(idservicio);
        dest.writeString(accion);
        dest.writeString(iddetalle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework finds this by name when unmarshalling, so it must stay public static
     * final.
     */
    public static final Creator<NotificationModuleData> CREATOR = new Creator<NotificationModuleData>() {
        @Override
        public NotificationModuleData createFromParcel(Parcel in) {
            return new NotificationModuleData(in);
        }

        @Override
        public NotificationModuleData[] newArray(int size) {
            return new NotificationModuleData[size];
        }
    };
}
