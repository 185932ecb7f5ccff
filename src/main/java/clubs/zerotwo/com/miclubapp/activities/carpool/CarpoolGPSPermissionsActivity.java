package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * Base of the carpool map screens: asks for the fine location permission and calls
 * updateLocationUI once it is known, so each screen can turn its location layer on or off.
 */
public class CarpoolGPSPermissionsActivity extends ClubesActivity {

    protected static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    protected boolean locationPermissionGranted;

    /**
     * Sets locationPermissionGranted, asking the user when the permission is not granted yet.
     */
    protected void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            locationPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            updateLocationUI();
        }
    }

    /**
     * Called when the permission state is known; the screens draw their map from it.
     */
    protected void updateLocationUI() {
    }
}
