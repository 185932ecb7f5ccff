/*
 * Shows a list of hourly weather forecasts as rows of a RecyclerView. onCreateViewHolder inflates
 * the hour cell and the holder looks up its views once. onBindViewHolder hands the item at that
 * position, together with the shared configuration, to setData. setData picks an icon from the
 * status text, fills the labels and shows or hides the humidity column. The list and configuration
 * are fixed at construction, and the adapter exposes no way to replace them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHourForecast
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * houList is read only by position and by size, so it must not change while the RecyclerView is
 * displaying it; config may be null and is only consulted for the humidity column.
 */
class WeatherHourAdapter(
    private val houList: List<WeatherHourForecast>,
    private val config: WeatherConfiguration?
) : RecyclerView.Adapter<WeatherHourAdapter.WeatherHoursHolder>() {

    /**
     * The layout ids title1 to title5 carry, in order, the hour, temperature, percentage, humidity
     * and description text of one row.
     */
    class WeatherHoursHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
        var labelHour: TextView = itemView.findViewById(R.id.title1)
        var labelTemp: TextView = itemView.findViewById(R.id.title2)
        var labelPer: TextView = itemView.findViewById(R.id.title3)
        var labelHumidity: TextView = itemView.findViewById(R.id.title4)
        var labelDesc: TextView = itemView.findViewById(R.id.title5)
        var image: ImageView = itemView.findViewById(R.id.image)

        /**
         * The status is matched case-insensitively against a fixed set of strings, and the first
         * equal branch wins, so "Clear-Day" selects the clear-day icon while "clear day" with a
         * space falls through to the placeholder. Every branch sets a drawable, so a recycled row
         * never keeps the previous item's icon.
         */
        fun setData(module: WeatherHourForecast, config: WeatherConfiguration?) {
            when {
                module.hourStatus.equals("clear-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_clear_day))
                }

                module.hourStatus.equals("clear-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_clear_night))

                }

                module.hourStatus.equals("cloudy", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_cloudy))

                }

                module.hourStatus.equals("foggy", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_foggy))

                }

                module.hourStatus.equals("partly-cloudy-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_partly_cloudy_day))

                }

                module.hourStatus.equals("partly-cloudy-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_partly_cloudy_night))

                }

                module.hourStatus.equals("possibly-rainy-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_rainy_day))

                }

                module.hourStatus.equals("possibly-rainy-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_rainy_night))

                }

                module.hourStatus.equals("possibly-sleet-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_sleet_day))

                }

                module.hourStatus.equals("possibly-sleet-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_sleet_night))

                }

                module.hourStatus.equals("possibly-snow-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_snow_day))

                }

                module.hourStatus.equals("possibly-snow-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_snow_night))

                }

                // Both thunderstorm statuses, the possibly-thunderstorm-day and
                // possibly-thunderstorm-night, map to the drawables named possibly_thunder.
                module.hourStatus.equals("possibly-thunderstorm-day", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_thunder_day))

                }

                module.hourStatus.equals("possibly-thunderstorm-night", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_possibly_thunder_night))

                }

                module.hourStatus.equals("rainy", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_rainy))

                }

                module.hourStatus.equals("sleet", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_sleet))

                }

                module.hourStatus.equals("snow", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_snow))

                }

                module.hourStatus.equals("thunderstorm", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_thunderstorm))

                }

                module.hourStatus.equals("windy", ignoreCase = true) -> {
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_weather_windy))

                }

                else -> {
                    // Any status not listed above shows the thumbail_empty placeholder instead of
                    // leaving the image blank.
                    image?.setImageDrawable(itemView.context.getDrawable(R.drawable.thumbail_empty))

                }
            }

            // The model strings are shown as they come, with no unit or number formatting added
            // here.
            labelHour.text= module.hourText
            labelTemp.text= module.hourTemp
            labelPer.text= module.percent
            labelDesc.text= module.statusText
            // Visibility is assigned in both branches, which is what keeps a recycled row from
            // inheriting the previous row's humidity state; when hidden, the humidity text is left
            // untouched.
            if(Utils.checkShowServiceField(config?.showHumidityColumn)){
                labelHumidity.visibility = View.VISIBLE
                labelHumidity.text= module.humidity
            }else{
                labelHumidity.visibility = View.GONE
            }
        }
    }


    /**
     * attachToRoot is false because the RecyclerView attaches the returned view itself, while the
     * parent still supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherHoursHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_weather_hour_forecast_cell, parent, false)
        return WeatherHoursHolder(view)
    }

    /**
     * Every row receives the same config, so the humidity column is either shown in all rows or
     * hidden in all rows.
     */
    override fun onBindViewHolder(holder: WeatherHoursHolder, position: Int) {
        val currentItem = houList[position]
        holder.setData(currentItem, config)
    }

    override fun getItemCount(): Int {
        return houList.size
    }
}
