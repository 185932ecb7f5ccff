package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi

import com.google.gson.annotations.SerializedName

/**
 * One content found by the module search ("buscarcontenidoenmodulos"): its title, the module it
 * belongs to, and where it is (module, section, submodule, element and the data that opens it).
 */
data class SearchModuleResult(
        @SerializedName("Titulo") val title: String?,
        @SerializedName("NombreModulo") val moduleName: String?,
        @SerializedName("IDModulo") val idAppModule: String?,
        @SerializedName("IDSeccion") val idSection: String?,
        @SerializedName("IDSubmodulo") val idSubmodule: String?,
        @SerializedName("IDDetalle") val idElement: String?,
        @SerializedName("DatosModulo") val moduleData: SearchModuleData?)
