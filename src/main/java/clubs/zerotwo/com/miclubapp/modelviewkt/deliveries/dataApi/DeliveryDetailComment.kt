/*
 * Holds one comment on a delivery as Gson reads it from server JSON, mapping Spanish keys to an
 * id, title, text and date, all nullable strings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.deliveries.dataApi

import com.google.gson.annotations.SerializedName

data class DeliveryDetailComment(@SerializedName("IDComentarioDomicilio") val idComment: String?,
                                 @SerializedName("TituloComentario") val title: String?,
                                 @SerializedName("Comentario") val comment: String?,
                                 @SerializedName("Fecha") val date: String?)
