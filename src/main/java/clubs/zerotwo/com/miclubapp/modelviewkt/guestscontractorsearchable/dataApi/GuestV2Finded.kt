/*
 * Gson fills each field from its SerializedName key; toSearchableFinded turns the guest into the
 * same generic row used for contractors, differing only in the TipoInvitado value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A guest of the member found by the guests v2 search, with what the invitation form needs.
 */
data class GuestV2Finded(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Apellido") val lastName: String?,
    @SerializedName("IDTipoDocumento") val idDocumentType: String?,
    @SerializedName("NombreTipoDocumento") val documentTypeName: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Placa") val plate: String?,
    @SerializedName("TipoInvitado") val guestType: String?
) {

    /**
     * Null fields turn into empty strings, so a guest with every field null still gives the title
     * " \n" and eight empty values. The weight is fixed at 1, and the keys repeat the JSON names
     * so the form can match each value to its field.
     */
    fun toSearchableFinded() = SearchableFinded(
        title = "${name ?: ""} ${lastName ?: ""}\n${document ?: ""}",
        weight = 1,
        arrayListOf(
            SearchValues("Nombre", name ?: ""),
            SearchValues("Apellido", lastName ?: ""),
            SearchValues("IDTipoDocumento", idDocumentType ?: ""),
            SearchValues("NombreTipoDocumento", documentTypeName ?: ""),
            SearchValues("Documento", document ?: ""),
            SearchValues("Email", email ?: ""),
            SearchValues("Placa", plate ?: ""),
            SearchValues("TipoInvitado", guestType ?: ""),
        )
    )
}
