package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTServerField

import com.google.gson.annotations.SerializedName

/**
 * What the club asks about a week besides its extra services: the form fields, and whether the
 * observations box is shown.
 */
data class HotelHousesFormWeek(
    @SerializedName("Campos") val fields: List<KTServerField>?,
    @SerializedName("MostrarObservaciones") val showObservations: String?
)
