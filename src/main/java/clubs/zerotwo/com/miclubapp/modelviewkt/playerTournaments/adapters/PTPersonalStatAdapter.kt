/*
 * Shows a list of PTDynamicStat entries, each as an icon with a number and a description, and
 * reports taps on a row to the PTPersonalStatAdapterListener. onBindViewHolder fetches the stat
 * for the position, and StatHolder.setup fills the cell. A click listener on the row's parent
 * layout then forwards that stat.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PTDynamicStat

import com.squareup.picasso.Picasso

class PTPersonalStatAdapter(private val listData: List<PTDynamicStat>,private val colorClub: String?, listener: PTPersonalStatAdapterListener ): RecyclerView.Adapter<PTPersonalStatAdapter.StatHolder>(){

    /**
     * Assigned once in init from the constructor argument. Because it is a var and each click
     * lambda reads the field at click time, replacing it also changes where taps on rows already
     * on screen go.
     */
    var listener: PTPersonalStatAdapterListener

    init {
        this.listener = listener
    }

    interface PTPersonalStatAdapterListener{
        fun onItemClick(item: PTDynamicStat)
    }

    class StatHolder(view: View): RecyclerView.ViewHolder(view){
        val parentLayout = view.findViewById<ViewGroup>(R.id.parentLayout)
        val mainImage = view.findViewById<ImageView>(R.id.mainImage)
        val mainLabel = view.findViewById<TextView>(R.id.mainLabel)
        val secondaryLabel = view.findViewById<TextView>(R.id.secondaryLabel)

        fun setup(item: PTDynamicStat, colorClub: String?){

            // Uses the empty thumbnail drawable when customIcon is null or empty; otherwise it
            // loads the URL with Picasso.
            if (item.customIcon.isNullOrEmpty()){
                mainImage.setImageDrawable(itemView.resources.getDrawable(R.drawable.thumbail_empty))
            }else{
                Picasso.with(itemView.context).load(item.customIcon).into(mainImage)
            }


            // Each label is hidden when its text is null or empty and shown otherwise. Both
            // branches set visibility, so a recycled row that was hidden for an earlier stat
            // becomes visible again. For example, numberStat "12" with descriptionStat null shows
            // only the number.
            if (item.numberStat.isNullOrEmpty()){
                mainLabel.visibility = View.GONE
            }else{
                mainLabel.visibility = View.VISIBLE
                mainLabel.text = item.numberStat
            }

            if (item.descriptionStat.isNullOrEmpty()){
                secondaryLabel.visibility = View.GONE
            }else{
                secondaryLabel.visibility = View.VISIBLE
                secondaryLabel.text = item.descriptionStat
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournament_personal_dynamic_stat_cell,parent,false)
        return StatHolder(view)
    }

    override fun onBindViewHolder(holder: StatHolder, position: Int) {
        val item = listData[position]
        holder.setup(item, colorClub)

        holder.parentLayout.setOnClickListener(View.OnClickListener {
            listener.onItemClick(item)
        })

    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
