/*
 * Turns a standings group into a table built from columns. The first column is a wide team column,
 * followed by seven narrow stat columns. Each column holds one row per team, in the order of the
 * team list. Missing stat values are shown as "-". If the team list is null or empty, the result
 * keeps the group name and its columns are null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi

/**
 * ifEmpty { null } turns an empty list into null, so null and empty lists both take the elvis
 * branch. Every column maps the same list, so row i of each column describes the same team.
 */
fun WCResultsTableGroup.convertToWCGroupTableResult(): WCGroupTableResult =
    this.teams?.ifEmpty { null }?.let { teams ->
        val columns = mutableListOf(
            WCTableColumn(
                id = "team", name = "",
                type = WC_COLUMN_LARGE, rows = teams.map {
                    // For example, position "1" gives "1. " before the team name, and a null
                    // position gives "-. " instead.
                    WCTableRow(
                        text = "${it.position ?: "-"}. ${it.teamName}",
                        image = it.teamFlag
                    )
                }.toMutableList()
            ),
            WCTableColumn(
                id = "pj", name = "PJ", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.matchesPlayed ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "gf", name = "Gol", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.goalsFor ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "dg", name = "+/-", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.goalDifference ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "pg", name = "G.", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.matchesWon ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "pe", name = "E.", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.matchesDrawn ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "pp", name = "P.", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.matchesLost ?: "-") }.toMutableList()
            ),
            WCTableColumn(
                id = "pts", name = "PTS", type = WC_COLUMN_SMALL,
                rows = teams.map { WCTableRow(text = it.points ?: "-") }.toMutableList()
            ),
        )

        WCGroupTableResult(groupName = groupName, columns = columns)
    } ?: WCGroupTableResult(groupName = groupName, columns = null)

/**
 * These tags set column width: the team column is large and every stat column is small.
 */
const val WC_COLUMN_LARGE = "large"
const val WC_COLUMN_SMALL = "small"
