/*
 * Maps one reservation between Gson JSON keys and Kotlin fields, and flattens it into an Android
 * Parcel and back. writeToParcel writes every field in a fixed order, and the private constructor,
 * reached through CREATOR, reads them back in that same order. Nullable lists and the nullable Int
 * are preceded by a 1 or 0 presence flag. isEmptySentinel treats a null or empty reservation id as
 * empty.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.employeereservations.dataApi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A single employee reservation as returned by the API.
 */
data class EmployeeReservationMyReservation(
    @SerializedName("IDClub") val idClub: String?,
    @SerializedName("IDSocio") val idMember: String?,
    @SerializedName("Socio") val member: String?,
    @SerializedName("IDReserva") val idReservation: String?,
    @SerializedName("IDServicio") val idService: String?,
    @SerializedName("Icono") val icon: String?,
    @SerializedName("NombreServicio") val serviceName: String?,
    @SerializedName("IDElemento") val idElement: String?,
    @SerializedName("NombreElemento") val elementName: String?,
    @SerializedName("Fecha") val date: String?,
    @SerializedName("IDServicioTipoReserva") val idReservationType: String?,
    @SerializedName("Hora") val hour: String?,
    @SerializedName("GMT") val gmt: String?,
    @SerializedName("HoraFin") val hourEnd: String?,
    /** Guests as untyped values. */
    @SerializedName("Invitados") val guests: List<Any?>?,
    @SerializedName("CamposReserva") val formAnswers: List<EmployeeReservationAnswer>?,
    @SerializedName("IDReservaFuncionario") val employeeReservationId: Int?,
    @SerializedName("Estado") val state: String?,
) : Parcelable {

    /** True when the reservation has no id. */
    fun isEmptySentinel(): Boolean = idReservation.isNullOrEmpty()

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one order must
     * be mirrored in the other, or every later field reads shifted data.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else kotlin.run {
            // Reads the size written after the presence flag, so two guests arrive as 1, 2, value,
            // value.
            val n = parcel.readInt()
            // Each guest is rebuilt with readValue using this class's loader, so only types that
            // Parcel.writeValue supports can be carried.
            ArrayList<Any?>(n).apply { repeat(n) { add(parcel.readValue(EmployeeReservationMyReservation::class.java.classLoader)) } }
        },
        if (parcel.readInt() == 0) null else kotlin.run {
            val n = parcel.readInt()
            // Each answer is read in place by its own CREATOR, with no per-item flag.
            ArrayList<EmployeeReservationAnswer>(n).apply { repeat(n) { add(EmployeeReservationAnswer.CREATOR.createFromParcel(parcel)) } }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idClub)
        parcel.writeString(idMember)
        parcel.writeString(member)
        parcel.writeString(idReservation)
        parcel.writeString(idService)
        parcel.writeString(icon)
        parcel.writeString(serviceName)
        parcel.writeString(idElement)
        parcel.writeString(elementName)
        parcel.writeString(date)
        parcel.writeString(idReservationType)
        parcel.writeString(hour)
        parcel.writeString(gmt)
        parcel.writeString(hourEnd)
        // A non-null list writes 1, its size, then its items, while null writes only 0, so an
        // empty list stays distinct from null after reading.
        guests?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> parcel.writeValue(item) }
        } ?: parcel.writeInt(0)
        formAnswers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        // Uses the same flag scheme, so a null id reads back as null rather than 0.
        employeeReservationId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(state)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the Creator through a static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<EmployeeReservationMyReservation> {
        override fun createFromParcel(parcel: Parcel): EmployeeReservationMyReservation = EmployeeReservationMyReservation(parcel)
        override fun newArray(size: Int): Array<EmployeeReservationMyReservation?> = arrayOfNulls(size)
    }
}
