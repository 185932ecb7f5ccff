package clubs.zerotwo.com.miclubapp.employees;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.robolectric.shadows.ShadowLocationManager;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The employee modules' test steps: answering the app's dialogs and reaching the rows of its lists. */
public abstract class EmployeesStandInTest extends ClubStandInTest {

    /**
     * Checks in with the labor screen's button where the device is (4.7112, -74.0723): the position
     * screen's answer goes back to the main screen, its observations dialog is accepted. Returns the
     * mark the server stored.
     */
    protected JsonNode checkInWhereTheDeviceIs(ClubMainNavigationActivity main, View button) {
        placeTheDevice(4.7112, -74.0723);
        button.performClick();
        ClubGeoCheckActivity gps = follow(ClubGeoCheckActivity.class);
        waitFor("the position", gps::isFinishing);
        shadowOf(main).receiveResult(gps.getIntent(), shadowOf(gps).getResultCode(), shadowOf(gps).getResultIntent());
        accept();
        waitFor("the check-in stored", () -> !ClubServer.store().all("laborCheckMarks").isEmpty());
        return ClubServer.store().all("laborCheckMarks").get(0);
    }

    /** Puts the device at that position: location allowed and on, its GPS's last fix there. */
    protected void placeTheDevice(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Waits for the app's next dialog that shows the text: what the screen says back after a job is done. */
    protected void showsMessage(String text) {
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), text));
    }

    /** The row of a RecyclerView once its adapter holds it, the list laid out tall enough to show it. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        int height = Math.max(list.getHeight(), 4000);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + height);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The row of a ListView once its adapter holds it, as the list would show it. */
    protected static View item(ListView list, int position) {
        waitFor("item " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row of a ListView. */
    protected static void tapItem(ListView list, int position) {
        list.performItemClick(item(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The option of a form's choice question shown with that text, or null. */
    protected static RadioButton option(View view, String text) {
        if (view instanceof RadioButton && ((RadioButton) view).getText().toString().equals(text)) return (RadioButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = option(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text field under view (a form's first field, a dialog's input), or null. */
    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
