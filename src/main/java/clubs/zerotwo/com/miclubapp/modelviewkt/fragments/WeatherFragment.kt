/*
 * Shows a club's weather screen: a header card for current conditions with a grid of specs, a
 * horizontal week forecast and a vertical hourly table. onCreateView binds every view, hides the
 * content behind a progress bar and calls init. init builds the repository and the three adapters
 * and, when the member has an id, asks the repository for a WeatherConfiguration. When that
 * callback succeeds, setupConfig shows the content, copies the server lists into the list objects
 * the adapters already hold, and applies the header icon, colours and column titles. Those three
 * mutable lists are the state the fragment shares with its adapters.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.Repositories.MiClubWeatherRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherHourAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherSpecsAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.adapters.WeatherWeekAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherHourForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherSpec
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.dataApi.WeatherWeekForecast
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class WeatherFragment : KTBaseFragment() {

    /**
     * showContent always gives this layout and progress opposite visibilities, so one hides the
     * other.
     */
    private lateinit var parentLayout: ViewGroup
    private lateinit var progress: ProgressBar

    //Main Header
    private lateinit var parentHeaderCard: CardView
    private lateinit var mainImage: ImageView
    private lateinit var mainWeather: TextView
    private lateinit var specsRecycler: RecyclerView
    lateinit var relativeHumidity: TextView
    private lateinit var visualDateLabel: TextView
    private lateinit var specAdapter: WeatherSpecsAdapter

    //Week Forecast
    public var weekAdapter: WeatherWeekAdapter? = null
    private lateinit var titleWeek: TextView
    private lateinit var weekRecycler: RecyclerView

    //Hour Forecast
    private var hourAdapter: WeatherHourAdapter? = null
    private lateinit var parentTitlesHours: LinearLayout
    private lateinit var titleHour: TextView
    private lateinit var titleHourColumn: TextView
    private lateinit var titleStatusColumn: TextView
    private lateinit var titleTempColumn: TextView
    private lateinit var titlePercentageColumn: TextView
    private lateinit var titleHumidityColumn: TextView
    private lateinit var titleDescriptionColumn: TextView
    private lateinit var hourRecycler: RecyclerView

    //get service
    public var repository: MiClubWeatherRepository? = null
    public var configuration: WeatherConfiguration? = null
    var mMember: ClubMember? = null


    /**
     * The adapters receive these lists by reference, so setupConfig refills them with clear and
     * addAll instead of reassigning them. A new list assigned here would leave the adapters still
     * drawing the old one.
     */
    public var specsList: MutableList<WeatherSpec> = ArrayList<WeatherSpec>()
    public var weekList: MutableList<WeatherWeekForecast> = ArrayList<WeatherWeekForecast>()
    public var hourList: MutableList<WeatherHourForecast> = ArrayList<WeatherHourForecast>()

    companion object {
        @JvmStatic
        fun newInstance(
            notiInfo: HashMap<String?, Any?>?
        ): WeatherFragment {
            val fragment = WeatherFragment()
            fragment.arguments = Bundle().apply {            }
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_weather, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        progress = view.findViewById(R.id.mServiceProgressView)
        //main header
        parentHeaderCard = view.findViewById(R.id.parentHeader)
        visualDateLabel = view.findViewById(R.id.dailyTitle)
        mainImage = view.findViewById(R.id.mainImageWeather)
        mainWeather = view.findViewById(R.id.mainWeather)
        specsRecycler = view.findViewById(R.id.mainSpecsRecycler)
        relativeHumidity = view.findViewById(R.id.mainHumedity)
        //week forecast
        titleWeek = view.findViewById(R.id.weekForecastHeader)
        weekRecycler = view.findViewById(R.id.weekForecastRecycler)
        //hour forecast
        parentTitlesHours = view.findViewById(R.id.parentTitlesHours)
        titleHour = view.findViewById(R.id.dayForecastHeader)
        titleHourColumn = view.findViewById(R.id.title1)
        titleStatusColumn = view.findViewById(R.id.title2)
        titleTempColumn = view.findViewById(R.id.title3)
        titlePercentageColumn = view.findViewById(R.id.title4)
        titleHumidityColumn = view.findViewById(R.id.title5)
        titleDescriptionColumn = view.findViewById(R.id.title6)
        hourRecycler = view.findViewById(R.id.dayForecastRecycler)


        // The screen starts hidden with the progress bar visible. Only setupConfig, after a
        // successful configuration, calls showContent(true).
        showContent(false)
        // init must run after all the findViewById calls above, because its adapter setup writes
        // to the lateinit recyclers.
        init()
        return view
    }

    fun init(){
        setParentClubLayout(parentLayout)
        setMProgressView(progress)
        setupClubInfo()
        // mMember may be null; the safe call below then reads the id as null.
        mMember  = mContext?.getMemberInfo(null)
        repository = MiClubWeatherRepository(MiClubService.create(activity),ClubApplication.getAndContext())

        // TextUtils.isEmpty is true for both null and "", so with no member or no id no request is
        // sent and the progress view stays on screen.
        if(!TextUtils.isEmpty(mMember?.idMember)){
            getConfig()
        }
        // These adapters are created after getConfig is called, but setupConfig uses the lateinit
        // specAdapter, so the configuration callback has to run after init returns.
        setHeaderSpecsAdapter()
        setWeekForecastAdapter()
        setHourForecastAdapter()
    }



    private fun showContent(flag: Boolean){
        if(flag){
            parentLayout.visibility = View.VISIBLE
            progress.visibility = View.GONE
        }else{
            parentLayout.visibility = View.GONE
            progress.visibility = View.VISIBLE
        }
    }

    private fun getConfig(){
        if(repository != null){
            showLoading(true)
            repository?.getConfiguration(object : ResultCallBack<KTServerResponse<WeatherConfiguration>>{
                override fun onResult(r: KTServerResponse<WeatherConfiguration>) {
                    // The result can arrive after the user has left the screen. Returning early
                    // keeps the code below from touching views or resources of a fragment that is
                    // detached or has no view.
                    if(!this@WeatherFragment.isAdded || this@WeatherFragment.view == null) return
                    showLoading(false)
                    // A success whose response is null does nothing more, so the content stays
                    // hidden.
                    if(r.success){
                        r.response?.let {
                            configuration = it
                            setupConfig()
                            // WeatherHourAdapter takes the configuration in its constructor, and
                            // the one built in init got null. A new adapter is therefore built and
                            // attached so it picks up the loaded configuration.
                            setHourForecastAdapter()
                        }
                    }else{
                        // A failure without a message shows nothing. The dialog's listener does
                        // nothing on either button.
                        r.message?.let {
                            showMessageOneButton(it,R.string.dialog_ok,object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                                override fun doButtonNegative() {}
                            })
                        }
                    }
                }
            })
        }
    }

    private fun setupConfig(){
        if(configuration != null){
            showContent(true)
            // initialize header
            configuration?.headerWeather?.let { setHeaderWeatherInfo(it) }
            // A null weatherSpecs leaves specsList as it was instead of emptying it; the week and
            // hour lists below follow the same rule.
            configuration?.headerWeather?.weatherSpecs?.let {
                specsList.clear()
                specsList.addAll(it)
                specAdapter.notifyDataSetChanged()
            }
            // initialize week forecast section
            titleWeek.text = getString(R.string.weather_week_forecast)
            configuration?.weekList?.let {
                weekList.clear()
                weekList.addAll(it)
                weekAdapter?.notifyDataSetChanged()
            }
            // initialize Hour forecast section
            titleHour.text = getString(R.string.weather_time_every_hour)
            configuration?.hourList?.let {
                hourList.clear()
                hourList.addAll(it)
                hourAdapter?.notifyDataSetChanged()
            }
            // The server flags decide, through Utils.checkShowServiceField, whether the title row
            // and the humidity title are shown. Hiding the row hides all six titles whatever
            // showHumidity says.
            val showTitles = Utils.checkShowServiceField(configuration?.showHourTitles)
            val showHumidity = Utils.checkShowServiceField(configuration?.showHumidityColumn)
            parentTitlesHours.visibility = if(showTitles) View.VISIBLE else View.GONE
            titleHumidityColumn.visibility = if(showHumidity) View.VISIBLE else View.GONE
            // Each column title passes a local string resource and the matching server label to
            // Utils.getStringText, in that order.
            titleHourColumn.text = Utils.getStringText(getString(R.string.w_time),configuration?.labelHour)
            titleStatusColumn.text = Utils.getStringText(getString(R.string.w_status),configuration?.labelHourStatus)
            titleTempColumn.text = Utils.getStringText(getString(R.string.w_temperature),configuration?.labelHourTemp)
            titlePercentageColumn.text = Utils.getStringText(getString(R.string.w_probability),configuration?.labelHourPercent)
            titleHumidityColumn.text = Utils.getStringText(getString(R.string.w_humidity),configuration?.labelHourHumidity)
            titleDescriptionColumn.text = Utils.getStringText(getString(R.string.w_description),configuration?.labelHourText)
        }
    }

    private fun setHeaderWeatherInfo(info: WeatherHeader){
        visualDateLabel.text = info.visualDate
        visualDateLabel.setTextColor(Color.WHITE)
        //main image Icon
        if (info.weatherStatus.equals("clear-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_clear_day))
        }else if (info.weatherStatus.equals("clear-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_clear_night))
        }else if (info.weatherStatus.equals("cloudy",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_cloudy_dk))
        }else if (info.weatherStatus.equals("foggy",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_foggy_dk))
        }else if (info.weatherStatus.equals("partly-cloudy-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_partly_cloudy_day_dk))
        }else if (info.weatherStatus.equals("partly-cloudy-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_partly_cloudy_night_dk))
        }else if (info.weatherStatus.equals("possibly-rainy-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_rainy_day_dk))
        }else if (info.weatherStatus.equals("possibly-rainy-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_rainy_night_dk))
        }else if (info.weatherStatus.equals("possibly-sleet-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_sleet_day_dk))
        }else if (info.weatherStatus.equals("possibly-sleet-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_sleet_night_dk))
        }else if (info.weatherStatus.equals("possibly-snow-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_snow_day_dk))
        }else if (info.weatherStatus.equals("possibly-snow-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_snow_night_dk))
        }else if (info.weatherStatus.equals("possibly-thunderstorm-day",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_thunder_day_dk))
        }else if (info.weatherStatus.equals("possibly-thunderstorm-night",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_possibly_thunder_night_dk))
        }else if (info.weatherStatus.equals("rainy",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_rainy_dk))
        }else if (info.weatherStatus.equals("sleet",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_sleet_dk))
        }else if (info.weatherStatus.equals("snow",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_snow_dk))
        }else if (info.weatherStatus.equals("thunderstorm",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_thunderstorm_dk))
        }else if (info.weatherStatus.equals("windy",true)){
            mainImage.setImageDrawable(context.getDrawable(R.drawable.ic_weather_windy_dk))
        }else{
            // Any status that is not listed, including a null one, gets the empty thumbnail.
            mainImage.setImageDrawable(context.getDrawable(R.drawable.thumbail_empty))
        }
        //set Color layout
        when(context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES ->{
                setColorHeader(false)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                setColorHeader(true)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                setColorHeader(true)
            }
        }
        mainWeather.text = info.temperature
        mainWeather.setTextColor(Color.WHITE)
        // Humidity is shown only for a non-null, non-empty value, and the early return skips the
        // hide below. Null or "" falls through and hides the label.
        info.relativeHumidity?.let {
            if(it.isNotEmpty()){
                relativeHumidity.text = it
                relativeHumidity.visibility = View.VISIBLE
                return
            }
        }
        relativeHumidity.visibility = View.GONE
    }

    /**
     * A true flag selects the clear colour and false the dark one. The string goes to
     * Color.parseColor, which accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or empty
     * string gives gray instead.
     */
    private fun setColorHeader(flag: Boolean){
        if(flag){
            if(!TextUtils.isEmpty(configuration?.headerClearColorStr)){
                parentHeaderCard.setCardBackgroundColor(Color.parseColor(configuration?.headerClearColorStr))
            }else{
                parentHeaderCard.setCardBackgroundColor(Color.GRAY)
            }
        }else{
            if(!TextUtils.isEmpty(configuration?.headerDarkColorStr)){
                parentHeaderCard.setCardBackgroundColor(Color.parseColor(configuration?.headerDarkColorStr))
            }else{
                parentHeaderCard.setCardBackgroundColor(Color.GRAY)
            }
        }

    }

    private fun setHeaderSpecsAdapter(){
        // Built over specsList itself, so later refills in setupConfig only need
        // notifyDataSetChanged.
        specAdapter = WeatherSpecsAdapter(specsList,colorClub,options)
        // Two columns, so six specs fill three rows.
        specsRecycler.layoutManager = GridLayoutManager(activity,2)
        specsRecycler.adapter = specAdapter
    }

    private fun setWeekForecastAdapter(){
        weekAdapter = WeatherWeekAdapter(weekList)
        weekRecycler.adapter = weekAdapter
        // Horizontal and not reversed, so the first entry of weekList sits at the left.
        weekRecycler.layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
    }

    private fun setHourForecastAdapter(){
        // configuration is null when init calls this and holds the loaded value when the success
        // callback calls it again.
        hourAdapter = WeatherHourAdapter(hourList,configuration)
        hourRecycler.adapter = hourAdapter
        // Default vertical orientation, so each hour is one row under the column titles.
        hourRecycler.layoutManager = LinearLayoutManager(activity)
    }


}
