/*
 * Binds each WeatherWeekForecast of the list to a cell: onCreateViewHolder inflates the cell
 * layout, onBindViewHolder hands the day at that position to the holder, and setData maps the
 * day's status key to a bundled icon and fills the day name and both temperatures. The adapter
 * reads the list's current size and elements on each call and keeps no copy, so after the list is
 * refilled the owner has to notify the adapter before the cells change.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast

/**
 * One cell per day of the week forecast, laid out horizontally by WeatherFragment. The list is
 * the fragment's, refilled in place.
 */
class WeatherWeekAdapter(
    private val weekList: List<WeatherWeekForecast>
) : RecyclerView.Adapter<WeatherWeekAdapter.WeatherWeekHolder>() {

    /**
     * Views are looked up once per inflated cell and reused on every rebind.
     */
    class WeatherWeekHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var labelDay: TextView = itemView.findViewById(R.id.title1)
        var labelMax: TextView = itemView.findViewById(R.id.title2)
        var labelMin: TextView = itemView.findViewById(R.id.title3)
        var image: ImageView = itemView.findViewById(R.id.image)

        fun setData(day: WeatherWeekForecast) {
            // The key is lower-cased before matching, so "Clear-Day" picks the clear-day icon; a
            // null status or any key not listed falls back to the empty thumbnail.
            val icon = when (day.dayStatus?.lowercase()) {
                "clear-day" -> R.drawable.ic_weather_clear_day
                "clear-night" -> R.drawable.ic_weather_clear_night
                "cloudy" -> R.drawable.ic_weather_cloudy
                "foggy" -> R.drawable.ic_weather_foggy
                "partly-cloudy-day" -> R.drawable.ic_weather_partly_cloudy_day
                "partly-cloudy-night" -> R.drawable.ic_weather_partly_cloudy_night
                "possibly-rainy-day" -> R.drawable.ic_weather_possibly_rainy_day
                "possibly-rainy-night" -> R.drawable.ic_weather_possibly_rainy_night
                "possibly-sleet-day" -> R.drawable.ic_weather_possibly_sleet_day
                "possibly-sleet-night" -> R.drawable.ic_weather_possibly_sleet_night
                "possibly-snow-day" -> R.drawable.ic_weather_possibly_snow_day
                "possibly-snow-night" -> R.drawable.ic_weather_possibly_snow_night
                "possibly-thunderstorm-day" -> R.drawable.ic_weather_possibly_thunder_day
                "possibly-thunderstorm-night" -> R.drawable.ic_weather_possibly_thunder_night
                "rainy" -> R.drawable.ic_weather_rainy
                "sleet" -> R.drawable.ic_weather_sleet
                "snow" -> R.drawable.ic_weather_snow
                "thunderstorm" -> R.drawable.ic_weather_thunderstorm
                "windy" -> R.drawable.ic_weather_windy
                else -> R.drawable.thumbail_empty
            }
            image.setImageDrawable(itemView.context.getDrawable(icon))
            labelDay.text = day.dayText
            // Temperatures are shown as the received strings, with no unit or rounding added here.
            labelMax.text = day.maxTemp
            labelMin.text = day.minTemp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherWeekHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_weather_week_forecast_cell, parent, false)
        return WeatherWeekHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherWeekHolder, position: Int) {
        holder.setData(weekList[position])
    }

    override fun getItemCount(): Int {
        return weekList.size
    }
}
