/*
 * Gson model of one horse as the API returns it, keyed by the server's JSON names, with breed,
 * barn, responsible person and recent activities parsed into their own nested types.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle keys missing from the response; weight and
 * height are numbers, while birth date, age and the delete permission arrive as strings.
 */
data class BarnHorse(
        @SerializedName("IDCaballo")
        val id: String?,
        @SerializedName("Nombre")
        val name: String?,
        @SerializedName("Raza")
        val breed: BarnHorseBreed?,
        @SerializedName("FechaNacimiento")
        val birthDate: String?,
        @SerializedName("Edad")
        val age: String?,
        @SerializedName("Peso")
        val weight: Int?,
        @SerializedName("Altura")
        val height: Int?,
        @SerializedName("Foto")
        val photo: String?,

        @SerializedName("Pesebrera")
        val barn: Barn?,
        @SerializedName("PermiteEliminarCaballo")
        val allowDeleteHorse: String?,
         @SerializedName("PersonaResponsable")
        val responsiblePerson: BarnResponsiblePerson?,
        @SerializedName("UltimasActividades")
        val lastActivities: List<BarnLastActivity>?
        )
