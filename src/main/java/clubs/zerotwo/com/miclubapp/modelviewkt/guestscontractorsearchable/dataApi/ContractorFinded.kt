/*
 * Gson fills each field from the key named in its SerializedName; toSearchableFinded turns the
 * contractor into the generic row the search screen shows and returns.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A contractor of the member found by the contractor search, with what the authorization form
 * needs.
 */
data class ContractorFinded(
    @SerializedName("Nombre") val name: String?,
    @SerializedName("Apellido") val lastName: String?,
    @SerializedName("IDTipoDocumento") val idDocumentType: String?,
    @SerializedName("NombreTipoDocumento") val documentTypeName: String?,
    @SerializedName("Documento") val document: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Placa") val plate: String?,
    @SerializedName("TipoAutorizacion") val authorizationType: String?
) {

    /**
     * Null fields become empty strings, so name "N", no last name and document "7" give the title
     * "N \n7". The weight is always 1, and each value is keyed by the field's JSON name, so the
     * picked values can be matched back to the server's fields.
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
            SearchValues("TipoAutorizacion", authorizationType ?: ""),
        )
    )
}
