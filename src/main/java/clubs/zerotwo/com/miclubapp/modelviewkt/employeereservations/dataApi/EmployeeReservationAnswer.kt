/*
 * Holds one name/value pair that Gson maps from the JSON keys "Nombre" and "Valor". It can pass
 * between Android components as a Parcelable, which writes both strings in turn and reads them
 * back through CREATOR.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmployeeReservationAnswer(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Valor") val value: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<EmployeeReservationAnswer> {
        /**
         * Reads the strings in the same order writeToParcel writes them, so swapping either side
         * would exchange name and value.
         */
        override fun createFromParcel(parcel: Parcel) = EmployeeReservationAnswer(
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<EmployeeReservationAnswer?> =
            arrayOfNulls(size)
    }
}
