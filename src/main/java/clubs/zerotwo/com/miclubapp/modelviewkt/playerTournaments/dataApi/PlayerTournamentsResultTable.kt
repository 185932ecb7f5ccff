/*
 * Maps a deserialized column list to a PTVTableResult, finding the row count before it converts
 * any column.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

import com.google.gson.annotations.SerializedName

data class PlayerTournamentsResultTable(
    @SerializedName("Columnas")
    val columns: List<PlayerTournamentsResultColumn>?
) {
    // Every column is converted using the row count of the longest column.
    fun convertToPTVTableResult(): PTVTableResult {
        // A null columns list gives 0, and a column with null rows counts as empty. For row sizes
        // 3, 5 and 2 the result is 5.
        val countRows = columns?.let {
            var mayorElementos = 0
            it.forEach {
                val listRows = it.rows
                if (listRows != null && listRows.size > mayorElementos) {
                    mayorElementos = listRows.size
                }
            }
            mayorElementos
        } ?: 0

        // A null columns list leaves this null, so PTVTableResult receives null, not an empty
        // list. Column order is kept.
        val arrayPaddleTableColumns = columns?.let {
            val mListPaddleTableColumns: MutableList<PTVTableColumn> = mutableListOf()
            it.forEach {
                mListPaddleTableColumns.add(it.convertToPTVTableColumn(countRows))
            }
            mListPaddleTableColumns
        }

        return PTVTableResult(arrayPaddleTableColumns)
    }
}
