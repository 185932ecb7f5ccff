/*
 * Gson maps one directory entry, and convertToSectionable turns it into a DirectorySectionable for
 * display.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Class to parse json directory info for Cytophony
 * **/
data class CytophonyDirectoryResponse(
        @SerializedName("IDDirectorio") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("Telefono") val phone: String?,
        @SerializedName("Descripcion") val description: String?) {

    /**
     * Passes id, name, phone and description in that order, with any nulls carried over unchanged.
     */
    fun convertToSectionable(): DirectorySectionable {
        return DirectorySectionable(id, name, phone, description)
    }

}
