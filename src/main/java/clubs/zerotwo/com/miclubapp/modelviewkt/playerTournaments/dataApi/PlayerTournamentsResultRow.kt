/*
 * Wraps a single row name and converts it to a PTVTableRow.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsResultRow(
    @SerializedName("Nombre")
    val name: String?
) {
    fun convertToPTVTableRow(): PTVTableRow =
        PTVTableRow(name)
}
