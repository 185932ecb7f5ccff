/*
 * Gson model of one recent horse activity, holding a nullable title and description.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.barn.dataApi

import com.google.gson.annotations.SerializedName

data class BarnLastActivity(
        @SerializedName("Titulo")
        val title: String?,
        @SerializedName("Descripcion")
        val description: String?)
