package clubs.zerotwo.com.miclubapp.modelviewkt.pay.dataApi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A value of a saved invoice data record: the form field it fills (Documento, Nombre,
 * IDTipoPersona ...) and its value.
 */
data class SearchPayValues(
    @SerializedName("llave") val key: String,
    @SerializedName("valor") val value: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchPayValues> {
            override fun createFromParcel(source: Parcel): SearchPayValues =
                SearchPayValues(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<SearchPayValues?> = arrayOfNulls(size)
        }
    }
}
