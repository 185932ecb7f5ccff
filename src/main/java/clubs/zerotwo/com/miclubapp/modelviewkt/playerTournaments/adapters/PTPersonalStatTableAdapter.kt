/*
 * Shows player stat tables, where each row has a title, a subtitle and a nested RecyclerView of
 * stats. StatTableHolder.setup fills the labels, converts the row's values into PTDynamicStat
 * objects and hands them to a new PTPersonalStatAdapter, which draws them with the same colorClub.
 * Taps on a whole row go to PTPersonalStatTableAdapterListener with that row's response object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTDynamicStat
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsPlayerTableStatResponse

class PTPersonalStatTableAdapter(private val listData: List<PlayerTournamentsPlayerTableStatResponse>, private val colorClub: String?, listener: PTPersonalStatTableAdapterListener):RecyclerView.Adapter<PTPersonalStatTableAdapter.StatTableHolder>()
{

    /**
     * Set from the constructor in init. Clicks read it when they happen, so reassigning it changes
     * the target for rows already on screen.
     */
    var listener : PTPersonalStatTableAdapterListener

    interface PTPersonalStatTableAdapterListener {
        fun onItemClick(item:PlayerTournamentsPlayerTableStatResponse)
    }

    init {
        this.listener = listener
    }

    class StatTableHolder(view: View) :RecyclerView.ViewHolder(view){

        /**
         * Replaced by a new adapter on every bind; it holds the nested list for whichever row this
         * holder currently shows.
         */
        var adapterStat: PTPersonalStatAdapter? = null

        val parentLayout : ViewGroup = view.findViewById(R.id.parentLayout)
        val mainLabel = view.findViewById<TextView>(R.id.mainLabel)
        val secondaryLabel = view.findViewById<TextView>(R.id.secondaryLabel)
        val mainRecyclerView = view.findViewById<RecyclerView>(R.id.mainRecyclerView)


        fun setup(item: PlayerTournamentsPlayerTableStatResponse, colorClub: String?){

            // Title and subtitle are hidden when null or empty and made visible otherwise, so a
            // reused holder does not keep a stale GONE state.
            if (item.title.isNullOrEmpty()){
                mainLabel.visibility = View.GONE
            }else{
                mainLabel.visibility = View.VISIBLE
                mainLabel.text = item.title
            }

            if (item.subtitle.isNullOrEmpty()){
                secondaryLabel.visibility = View.GONE
            }else{
                secondaryLabel.visibility = View.VISIBLE
                secondaryLabel.text = item.subtitle
            }
            // Built fresh on each bind. When values is null or empty, the list stays empty and the
            // nested list shows zero stats. For example, a row with three values yields three
            // PTDynamicStat items in the same order.
            val listStats : MutableList<PTDynamicStat> = mutableListOf()

            // Convert data in to PTDynamicStat

            if (!item.values.isNullOrEmpty()){
                for (stat in item.values){
                    val mStat : PTDynamicStat = stat.convertToPTDynamicStat()
                    listStats.add(mStat)
                }
            }

            setupAdapter(listStats, colorClub)
        }

        /**
         * Creating a new adapter instead of updating the old one keeps the nested list matched to
         * the current row, at the cost of one new adapter object per bind.
         */
        private fun setupAdapter(listData: List<PTDynamicStat>, colorClub: String?){
            adapterStat = PTPersonalStatAdapter(listData,colorClub, object: PTPersonalStatAdapter.PTPersonalStatAdapterListener{
                override fun onItemClick(item: PTDynamicStat) {

                }
            })

            mainRecyclerView.adapter = adapterStat

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatTableHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournament_personal_table_stat_cell,parent,false)
        return StatTableHolder(mView)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: StatTableHolder, position: Int) {
        val item = listData[position]
        holder.setup(item, colorClub)

        // The row click captures this position's item and is attached again on every bind.
        holder.parentLayout.setOnClickListener(View.OnClickListener {
            listener.onItemClick(item)
        })
    }
}
