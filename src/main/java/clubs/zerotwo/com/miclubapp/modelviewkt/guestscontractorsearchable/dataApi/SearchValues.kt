package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import android.os.Parcel
import android.os.Parcelable

/**
 * One value of a found guest or contractor, keyed by the name of its JSON field ("Nombre",
 * "Documento" …); the search screen returns a list of them to fill the form.
 */
data class SearchValues(val key: String, val value: String) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchValues> {
        override fun createFromParcel(parcel: Parcel): SearchValues = SearchValues(parcel)

        override fun newArray(size: Int): Array<SearchValues?> = arrayOfNulls(size)
    }
}
