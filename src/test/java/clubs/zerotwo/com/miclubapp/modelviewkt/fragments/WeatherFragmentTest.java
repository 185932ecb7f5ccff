/*
 * Signs in, opens the weather module from the main navigation activity and waits for its parent
 * layout to become visible. It then checks the shown temperature and humidity texts and the item
 * counts of the three recycler views (current specs, week forecast, hour forecast) against the
 * values the served data should give.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;

/** Weather (187): today's weather, the week's and the hours' forecasts. */
public class WeatherFragmentTest extends GolfStandInTest {

    @Test
    public void todaysWeatherAndTheForecastsAreShown() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment weather = openModule(main, ClubMainNavigationActivity.indexWeather);
        View view = weather.getView();
        // The assertions below rely on this condition: the parent layout's visibility is the
        // signal the test takes to mean the weather has loaded.
        waitFor("the weather", () -> view.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);

        assertEquals("19°", ((TextView) view.findViewById(R.id.mainWeather)).getText().toString());
        assertEquals("Humedad 72%", ((TextView) view.findViewById(R.id.mainHumedity)).getText().toString());
        // These are adapter item counts, not attached children, so they do not depend on how many
        // rows fit on the screen.
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.mainSpecsRecycler)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) view.findViewById(R.id.weekForecastRecycler)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) view.findViewById(R.id.dayForecastRecycler)).getAdapter().getItemCount());
    }
}
