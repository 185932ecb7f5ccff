/*
 * Holds a golf course parsed by Gson, including its tee boxes. The field selected is the only
 * mutable one and has no SerializedName, so Gson matches it by its own name.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

data class GameGolfClub(
	@SerializedName("IDGolfCourse") val id : String?,
	@SerializedName("Nombre") val name : String?,
	@SerializedName("Descripcion") val description : String?,
	@SerializedName("TextoHtml") val htmlText : String?,
	@SerializedName("Foto") val photo : String?,
	@SerializedName("Favorito") val favorite : String?,
	@SerializedName("Marcas") val teeBox : List<GameGolfTeeBox>?,
	var selected: Boolean
)
