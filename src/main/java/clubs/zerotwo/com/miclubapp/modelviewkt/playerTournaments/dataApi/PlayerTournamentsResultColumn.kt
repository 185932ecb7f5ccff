package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A column of a positions table: its header and a value per team.
 */
data class PlayerTournamentsResultColumn(
    @SerializedName("Titulo")
    val name: String?,
    @SerializedName("Filas")
    val rows: List<PlayerTournamentsResultRow>?
) {
    /**
     * The column to paint, filled with empty cells up to countRows so that every column of the
     * table has the same number of rows.
     */
    fun convertToPTVTableColumn(countRows: Int): PTVTableColumn {
        val cells = mutableListOf<PTVTableRow>()
        rows?.forEach { cells.add(it.convertToPTVTableRow()) }
        while (cells.size < countRows) {
            cells.add(PTVTableRow(""))
        }
        return PTVTableColumn(name, cells)
    }
}
