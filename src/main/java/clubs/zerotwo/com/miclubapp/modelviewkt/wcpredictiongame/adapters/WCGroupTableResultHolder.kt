/*
 * Builds one group's results table inside a recycled list cell, column by column. setData sets the
 * group title, clears parentColumns and calls paintColumn for each column, which inflates a header
 * view, sizes it from the column type and fills it with one cell per row through paintRow. Only
 * the column whose id is "team" shows flag images beside its text. With a null inflater nothing is
 * drawn. Exceptions are printed and swallowed, so a failing column is left out while those already
 * added remain.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCGroupTableResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCTableColumn
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.dataApi.WCTableRow
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.squareup.picasso.Picasso

class WCGroupTableResultHolder(itemView: View) : ClubBaseHolder(itemView) {
    private val titleGroup: TextView
    private val parentColumns: ViewGroup

    fun setData(inflater: LayoutInflater?, colorClub: String?, module: WCGroupTableResult) {
        try {
            titleGroup.text = module.groupName

            // Holders are reused, so the previous group's columns must be removed or they would
            // pile up with the new ones.
            parentColumns.removeAllViews()
            module.columns?.forEach {
                paintColumn(itemView.context, it, inflater)
            }

        }catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Outside the try, so the club color is applied even when building the table threw.
        Utils.setColor(parentColumns, colorClub)
    }

    private fun paintColumn(context: Context, column: WCTableColumn, inflater: LayoutInflater?) {
        inflater?.let {
            val columnItem = it.inflate(R.layout.item_wc_prediction_game_table_result_header, parentColumns, false)
            val title = columnItem.findViewById<TextView>(R.id.titleheader)
            val parentRows = columnItem.findViewById<ViewGroup>(R.id.parentRows)

            title.text = column.name

            try {
                // "large" uses the large cell dimension; "small", any other value and null all use
                // the small one, and the pixel float is truncated by toInt.
                columnItem.layoutParams.let { p ->
                    when (column.type) {
                        "large" -> p.width = context.resources.getDimension(R.dimen.wc_group_cell_large).toInt()

                        "small" -> p.width = context.resources.getDimension(R.dimen.wc_group_cell_small).toInt()

                        else -> p.width = context.resources.getDimension(R.dimen.wc_group_cell_small).toInt()
                    }
                    // Reassigning the params makes the view pick up the changed width.
                    columnItem.layoutParams = p
                }

                // A column with null rows is still added, showing only its header.
                column.rows?.let { rows ->
                    parentRows.removeAllViews()
                    for (row in rows) {
                        paintRow(row, parentRows, inflater, column.id == "team")
                    }
                }

                // Added only after its rows are filled without error, so a column that throws
                // never appears.
                parentColumns.addView(columnItem)

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
    }

    private fun paintRow(row: WCTableRow, parentRows: ViewGroup, inflater: LayoutInflater?, hasFlag: Boolean) {
        inflater?.let {
            val cell = it.inflate(R.layout.item_wc_prediction_game_table_result_cell_with_flag, parentColumns, false)
            val text = cell.findViewById<TextView>(R.id.text)
            text.text = row.text

            val flag = cell.findViewById<ImageView>(R.id.flag)
            if (hasFlag) {
                flag.visibility = View.VISIBLE

                // Null or empty image shows the bordered placeholder; otherwise Picasso loads the
                // flag from the URL.
                if (row.image.isNullOrEmpty()) {
                    flag.setImageResource(R.drawable.white_bordered_bg)
                } else {
                    Picasso.with(itemView.context).load(row.image).into(flag)
                }

                // Flagged cells align text to the start beside the flag; the rest are centered.
                text.gravity = Gravity.START
            } else {
                flag.visibility = View.GONE
                text.gravity = Gravity.CENTER
            }

            parentRows.addView(cell)
        }
    }

    /**
     * The views are looked up once per holder here, and every setData call reuses them.
     */
    init {
        titleGroup = itemView.findViewById(R.id.titleGroup)
        parentColumns = itemView.findViewById(R.id.parentColumns)
    }
}
