/*
 * Turns a guest record, read by Gson from JSON with Spanish keys, into a SearchableFinded entry
 * for a searchable list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import com.google.gson.annotations.SerializedName

data class GuestV1Finded(
    @SerializedName("IDSocioInvitado") val id : String?,
    @SerializedName("Nombre") val name : String?,
    @SerializedName("Documento") val document : String?,
    @SerializedName("Apellido") val lastName : String?,
) {

    /**
     * Null fields become empty strings, so a guest with no last name or document still gets a
     * title made of the name, a space and a blank second line.
     */
    fun toSearchableFinded() =  SearchableFinded(
        title = "${name ?: ""} ${lastName ?: ""}\n${document ?: ""}",
        weight = 1,
        arrayListOf(
            SearchValues("Nombre", name ?: ""),
            SearchValues("Documento", document ?: ""),
            SearchValues("Apellido", lastName ?: ""),
        )
    )

}
