/*
 * Shows a list of weather specification entries as RecyclerView cells, each with a name and an
 * optional remote icon loaded through Picasso. The adapter passes the club colour and the image
 * options it was built with to each bind, alongside the entry at that position.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.squareup.picasso.Picasso

class WeatherSpecsAdapter(
    private val specsList: List<WeatherSpec>,
    private val colorClub: String?,
    private val displayImageOptions: DisplayImageOptions?
) : RecyclerView.Adapter<WeatherSpecsAdapter.WeatherSpecsHolder>() {

    class WeatherSpecsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var labelDesc: TextView = itemView.findViewById(R.id.title1)
        var image: ImageView = itemView.findViewById(R.id.image)
        var cardImage: CardView = itemView.findViewById(R.id.imageCard)

        fun setData(options: DisplayImageOptions?, colorClub: String?, module: WeatherSpec) {
            // The icon and its card are shown only for a non-null, non-empty URL. Otherwise both
            // are set to GONE, so a recycled cell that previously had an icon loses it, and the
            // row collapses to just the name.
            if(module.icon!= null && module.icon!!.isNotEmpty()){
                image.visibility = View.VISIBLE
                cardImage.visibility =View.VISIBLE
                Picasso.with(image.context).load(module.icon).into(image)
            }else{
                image.visibility = View.GONE
                cardImage.visibility =View.GONE
            }
            labelDesc.text= module.name
            // The club colour is applied to the whole cell on every bind, so all rows share the
            // same colour.
            Utils.setColor(parentLayout, colorClub)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherSpecsHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_weather_spec_cell, parent, false)
        return WeatherSpecsHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherSpecsHolder, position: Int) {
        val currentItem = specsList[position]
        holder.setData(displayImageOptions,colorClub, currentItem)
    }

    override fun getItemCount(): Int {
        return specsList.size
    }
}
