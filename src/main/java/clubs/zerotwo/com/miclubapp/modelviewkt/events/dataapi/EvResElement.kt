/*
 * Describes one reservable element of an event as Gson reads it from JSON: its id and name,
 * capacity counts, options for showing occupied elements and a waiting list, and an optional
 * region on the event map.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi

import com.google.gson.annotations.SerializedName

data class EvResElement(
    @SerializedName("IDElemento")
    val idElement : String,
    @SerializedName("Nombre")
    val name : String,
    @SerializedName("Disponible")
    val avalaible : String?,
    @SerializedName("Capacidad")
    val capacity : Int,
    @SerializedName("CapacidadOcupada")
    val occupiedCapacity : Int,
    @SerializedName("PermiteVerElementosOcupados")
    val allowSeeOccupiedElements : String,
    @SerializedName("TextoBotonVerElementosOcupados")
    val textButtonSeeOccupiedElements : String,
    @SerializedName("TituloTextoElementosOcupados")
    val titleTextOccupiedElements : String?,
    @SerializedName("DescripcionTextoElementosOcupados")
    val descriptionTextOccupiedElements : String?,
    @SerializedName("RegionActivaEnMapa")
    val activeMapRegion : EvResMapRegion?,
    @SerializedName("PermiteListaEspera")
    val allowWaitingList : String?,
    @SerializedName("LabelBotonListaEspera")
    val waitingListButtonLabel : String?
)
