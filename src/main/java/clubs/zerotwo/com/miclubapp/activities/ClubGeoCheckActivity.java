/*
 * Obtains the device location and either checks it against a reference point and radius passed in
 * the intent, or, when no reference is given, returns the raw coordinates to the caller. Startup
 * asks for location permission, then queries the last known fix and checks location settings,
 * running periodic high-accuracy updates only while the activity is resumed. The first non-null
 * fix from either the last-location query or the update callback is stored once, guarded by
 * findLocation, and drives setInformation. That method shows an in-range or out-of-range dialog or
 * sets the result directly. Results go back on the launching intent through PARAM_RESULT and, on
 * success, latitude and longitude extras.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.PermissionUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class ClubGeoCheckActivity extends ClubesActivity {

    /**
     * Request codes that tag the permission prompt and the location-settings resolution dialog
     * respectively.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int REQUEST_CHECK_SETTINGS = 2;

    ClubGeoInfo geoInfo;

    /**
     * Null until either the last-location query or the update callback delivers the first fix.
     */
    private Location mUserLastLocation = null;

    /**
     * Intent extra keys shared with callers: the reference object and an optional permission
     * message come in, and the result flag and coordinates go out.
     */
    public static final String PARAM_GEO_OBJ = "PARAM_GEO_OBJ";
    public static final String PARAM_MESSAGE_PERMISSONS = "PARAM_MESSAGE_PERMISSONS";
    public static final String PARAM_RESULT = "PARAM_RESULT";
    public static final String PARAM_LATITUDE = "PARAM_LATITUDE";
    public static final String PARAM_LONGITUDE = "PARAM_LONGITUDE";

    FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Timing in milliseconds: an update every 10 s, never more often than every 5 s, and batched
     * for at most 5 s.
     */
    long locationInterval = 10000;
    long locationFastestInterval = 5000;
    long locationMaxWaitTime = 5000;

    //Widgets from Layout
    ImageView logoClub;
    RelativeLayout parentLayout;

    View mServiceProgressView;
    /**
     * Set once permission is granted and kept across recreation, so onResume knows to restart
     * updates.
     */
    private boolean requestingLocationUpdates = false;
    /**
     * Guards the asynchronous settings-check success from starting updates while the activity is
     * paused.
     */
    private boolean activityResumed = false;
    /**
     * Ensures only the first fix is acted on, whichever source delivers it.
     */
    private boolean findLocation = false;
    String messagePermissons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_geo_check);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        logoClub = (ImageView) findViewById(R.id.logoClub);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        findViewById(R.id.acept).setOnClickListener(view -> acept());
        findViewById(R.id.cancel).setOnClickListener(view -> cancel());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);	//Initialize GPS services

        // The callback is created before anything can start or stop updates with it.
        createCallBackForTrackUserPosition();
        // Restores the updates flag before init so that a recreated activity resumes updates in
        // onResume.
        updateValuesFromBundle(savedInstanceState);
        init();
    }


    /**
     * Activar los servicios de ubicación si los permisos lo permiten.
     * De lo contrario, solicita los permisos de ubicación al usuario.
     */
    private void enableMyLocation() {
        // Proceeds if either fine or coarse location is granted and asks only when both are
        // missing: a rationale dialog when the system reports an earlier refusal, otherwise the
        // system prompt for both permissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // La aplicación no tiene privilegios de ubicación (pedir)

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PermissionUtils.RationaleDialog
                        .newInstance(LOCATION_PERMISSION_REQUEST_CODE, true)
                        .show(getFragmentManager(), "dialog");
            } else {
                // Abriendo oferta de permiso (reconsiderar permiso)
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
            // Nothing else happens until onRequestPermissionsResult calls this method again after
            // a grant.
            return;
        }

        //Asigna el flag para solicitar las requestLocationUpdates
        requestingLocationUpdates = true;
        //Direccionar la llamada al último punto de referencia conocido.
        checkLastLocationUser();

        // Main de toda la ubicación solicitado (Parametros prederterminados).
        createLocationRequest();

    }

    void init(){

        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // Falls back to a default denied-permission text when the caller supplies none.
        messagePermissons  = getIntent().getStringExtra(PARAM_MESSAGE_PERMISSONS);
        if(TextUtils.isEmpty(messagePermissons))
            messagePermissons = getString(R.string.location_permission_denied);

        // The last-location listener is posted to the main thread, so it cannot run before init
        // returns; mUserLastLocation is therefore still null below. With a reference,
        // calculateRange just issues another query; without one, setupPositionReturn does nothing.
        enableMyLocation();


        Intent intent = getIntent();
        geoInfo = intent.getParcelableExtra(PARAM_GEO_OBJ);
        if(geoInfo !=null) {
            calculateRange();
        }else{
            setupPositionReturn();
        }
    }

    /**
     * Same dispatch as setInformation: it lets the user retry, and with no fix yet calculateRange
     * queries the last location again.
     */
    public void acept(){

        if(geoInfo !=null) {
            calculateRange();
        }else{
            setupPositionReturn();
        }
    }

    public void cancel(){
        finish();
    }

    private void setInformation(){

        if(geoInfo !=null) {
            calculateRange();
        }else{
            setupPositionReturn();
        }
    }

    /**
     * Returns coordinates without any range check; with no fix yet it does nothing and the screen
     * stays open.
     */
    public void setupPositionReturn(){
        mIsStateAlreadySaved = false;
        if(mUserLastLocation!= null) {
            Intent intent = getIntent();
            intent.putExtra(PARAM_RESULT, true);
            if (mUserLastLocation != null) {
                intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * distanceTo gives meters, so geoInfo.range is compared as meters; for example, with range 100
     * a fix 80 m away is in range and one 150 m away is not. Because the test is strict, exactly
     * 100 m counts as out of range.
     */
    public void calculateRange(){
        mIsStateAlreadySaved = false;
        if(mUserLastLocation!= null) {

            Location loc1 = new Location("locationA");
            double range = geoInfo.range;
            try {
                loc1.setLatitude(geoInfo.latitude);
                loc1.setLongitude(geoInfo.longitude);
            }catch (Exception e){
                loc1.setLatitude(0.0);
                loc1.setLongitude(0.0);
            }

            double distance = loc1.distanceTo(mUserLastLocation);
            Log.d("clubes","distance"+distance);
            if(distance< range) {
                // The dialog cannot be dismissed; only its OK button returns PARAM_RESULT true
                // with the coordinates.
                showMessageOneButtonNotCancellable(getString(R.string.range_checkin), R.string.accept_gps_dialog, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        intent.putExtra(PARAM_RESULT, true);
                        if (mUserLastLocation != null) {
                            intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                            intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }else{
                // The caller's rangeMessage takes precedence over the default text.
                String message = !TextUtils.isEmpty(geoInfo.rangeMessage) ? geoInfo.rangeMessage : getString(R.string.not_range_checkin);
                showMessageOneButton(message, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Being out of range still finishes with RESULT_OK; the outcome is carried
                        // only by PARAM_RESULT false.
                        Intent intent = getIntent();
                        intent.putExtra(PARAM_RESULT, false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        }else{
            //Direccionar la llamada al último punto de referencia conocido.
            checkLastLocationUser();
        }

    }

    /**
     * Because && binds tighter than ||, this returns when the client is missing or when neither
     * location permission is granted.
     */
    private void checkLastLocationUser(){
        //Longitude and Latitude
        if(mFusedLocationClient==null || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location lastLocation) {
                        // Together with the same check in the update callback, this stops a second
                        // fix from showing another dialog.
                        if (lastLocation != null && !findLocation) {
                            mUserLastLocation = lastLocation;
                            findLocation = true;
                            setInformation();
                        }
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either permission is enough; calling enableMyLocation again now passes its check and
        // starts location retrieval, while a denial shows messagePermissons in a dialog.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Check if permissions are granted, and if so enable the location data layer.
            if (Utils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)
                    || Utils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                enableMyLocation();
            } else {
                PermissionUtils.PermissionDeniedDialog
                        .newInstance(true,messagePermissons,getString(R.string.permission_required_toast))
                        .show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Método principal para establecer los parametros en las
     * peticiones de ubicación.
     */
    private void createLocationRequest() {
        // High accuracy without waiting for an accurate first fix, using the interval fields
        // above.
        locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, locationInterval)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(locationFastestInterval)
                .setMaxUpdateDelayMillis(locationMaxWaitTime)
                .build();

        // Asks Play services whether the device settings satisfy this request before any updates
        // start.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // If paused now, updates start later in onResume, since requestingLocationUpdates
                // was already set in enableMyLocation.
                if (activityResumed)
                    startLocationUpdates();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures open the system settings dialog; any other failure
                // leaves updates unstarted, so only the last-location query can supply a fix.
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(ClubGeoCheckActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Activar el sevicio de solicitud de ciertas actualizaciones de la ubicación.
     */
    private void startLocationUpdates() {
        //noinspection MissingPermission
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mFusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.getMainLooper());
    }

    /**
     * Crear una devolución de llamada de localización para "Recibir" actualizaciones.
     * Con la primera ubicación recibida se verifica si el usuario está en la zona
     * perimetral indicada.
     */
    private void createCallBackForTrackUserPosition() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // A batch can hold several fixes because of the maximum update delay; the most
                // recent one is used.
                Location location= locationResult.getLastLocation();

                if (location != null && !findLocation) {
                    mUserLastLocation = location;
                    findLocation = true;
                    setInformation();
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused and are restarted in onResume only once permission has enabled
        // them.
        activityResumed = false;
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityResumed = true;
        if (requestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    /**
     * Detener la actualización de ubicación
     */
    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Guardar estado de la actividad si tiene desconexiones (configuraciones)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so it is part of the saved state that updateValuesFromBundle
        // reads back.
        outState.putBoolean("REQUESTING_LOCATION_UPDATES_KEY", requestingLocationUpdates);

        super.onSaveInstanceState(outState);
    }

    /**
     * Actualizar los valores según lo almacenado en configuraciones.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of requestingLocationUpdates from the Bundle.
            if (savedInstanceState.keySet().contains("REQUESTING_LOCATION_UPDATES_KEY")) {
                requestingLocationUpdates = savedInstanceState.getBoolean("REQUESTING_LOCATION_UPDATES_KEY");
            }
        }

    }
}
