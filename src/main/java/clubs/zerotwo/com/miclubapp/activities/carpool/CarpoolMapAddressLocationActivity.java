/*
 * Lets the user pick a point on a map and type an address, then passes both back through the
 * shared CarpoolModuleContext singleton. The map starts at a point already stored in the module
 * context. Otherwise it starts at the device's last known location once location permission is
 * granted, or at a fixed default if that lookup fails. Every camera move sets finalPosition to the
 * camera target and moves one non-draggable marker there, so the chosen point is the centre of the
 * map. send checks the address and the point before storing them and finishing with RESULT_OK;
 * back finishes with RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CarpoolMapAddressLocationActivity extends CarpoolGPSPermissionsActivity implements OnMapReadyCallback {

    static private final String KEY_CAMERA_POSITION = "camera_position";
    static private final String KEY_LOCATION = "location";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ViewGroup mapLayout;
    EditText address;
    TextView title1;
    Button sendButton;
    ClubMember mMember;
    CarpoolConfig mConfig;

    CarpoolModuleContext moduleContext;

    private GoogleMap mMap;
    MapFragment map;
    private CameraPosition cameraPosition;

    /**
     * Shared by the camera listener, the location callback, createMarker and send; null means no
     * point has been picked yet.
     */
    LatLng finalPosition;

    private Location userLocation;

    /**
     * Used only when the last-location task fails and no point has been chosen yet.
     */
    private final LatLng defaultLocation = new LatLng(-33.8523341, 151.2106085);

    private Marker marker;

    private FusedLocationProviderClient fusedLocationProviderClient;


    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);



        // Prefills the address and point from an earlier selection, so reopening the screen
        // resumes the last choice.
        if(moduleContext != null){
            CarpoolDataPoint pointSelected = moduleContext.getPointSelected();

            if(pointSelected != null){
                address.setText(pointSelected.addressP);
                finalPosition = pointSelected.finalP;
            }

            mConfig = moduleContext.getConfig();

            if(mConfig != null){
               String addressHelper  = Utils.getStringText(this.getString(R.string.carpool_write_address), mConfig.labelWriteAddress);
                address.setHint(addressHelper);

                String intro  = Utils.getStringText(this.getString(R.string.carpool_drag_drop_to_point), mConfig.introMap);
                title1.setText(intro);
            }
        }

        // getMapAsync calls onMapReady later; until then mMap is null, and createMarker and
        // updateLocationUI do nothing.
        map = (MapFragment) this.getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_map_select);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        mapLayout = (ViewGroup) findViewById(R.id.mapLayout);
        address =(EditText) findViewById(R.id.address);
        title1=(TextView) findViewById(R.id.title1);
        sendButton =(Button) findViewById(R.id.send);


        // These keys are written by onSaveInstanceState below.
        if(savedInstanceState != null){
            userLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }

        mMember = mContext.getMemberInfo(null);

        moduleContext = CarpoolModuleContext.getInstance();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        init();

        if(sendButton != null){
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Returns the launching intent unchanged as the result data.
                Intent returnIntent = CarpoolMapAddressLocationActivity.this.getIntent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state is saved only once the map exists, so a restart before onMapReady gives
        // onCreate null values.
        if(mMap != null){
            outState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, userLocation);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Manipulates the map when it's available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Reads the target from the map on every move, so finalPosition always tracks the
                // map centre and the single marker follows it.
                finalPosition = googleMap.getCameraPosition().target;

                if(marker !=null){
                    marker.setPosition(finalPosition);
                }else{
                   createMarker();
                }
            }
        });

        // Asks the parent for permission, then applies whatever locationPermissionGranted
        // currently holds.
        getLocationPermission();

        // Get the current location of the device and set the position of the map.
        updateLocationUI();
    }

    /**
     * Turns the My Location layer on or off depending on the location permission.
     */
    @Override
    protected void updateLocationUI() {
        // The parent's handling runs first, before the map-specific changes.
        super.updateLocationUI();

        if (mMap == null) {
            return;
        }

        try {
            if (locationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);

                // A point that already exists, from the module context or a camera move, takes
                // priority over the device location.
                if(finalPosition != null){
                    createMarker();
                    return;
                }

                getDeviceLocation();
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Without permission both values are cleared, so send refuses until a camera move
                // sets finalPosition again.
                userLocation = null;
                finalPosition = null;
            }
        } catch (SecurityException e) {
        }
    }



    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            if (locationPermissionGranted && mMap != null) {
                // Passing the activity ties the listener to its lifecycle, and the result is
                // delivered on the main thread.
                fusedLocationProviderClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {
                            // Set the map's camera position to the current location of the device.
                            userLocation = task.getResult();
                            // A successful task can still return null when no location is known;
                            // then the map is left as it is.
                            if(userLocation != null && finalPosition == null){
                                finalPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                                createMarker();
                            }
                        } else {
                            // The default is applied only when nothing is chosen; otherwise the
                            // existing point is kept and only the location button is disabled.
                            if(finalPosition == null){
                                finalPosition = defaultLocation;
                                mMap.moveCamera(CameraUpdateFactory
                                        .newLatLngZoom(defaultLocation, 15.0F));
                            }
                            mMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                });
            }
        } catch (SecurityException e)  {
        }
    }

    private void createMarker(){
        if(finalPosition != null && mMap != null){
            MarkerOptions markerOptions = new MarkerOptions();
            // Setting the position for the marker
            markerOptions.position(finalPosition);
            // The marker is not draggable; it follows the camera.
            markerOptions.draggable(false);

            // Reuses the existing marker, so the map never shows more than one.
            if(marker != null){
                marker.setPosition(finalPosition);
            }else{
                marker = mMap.addMarker(markerOptions);
            }

            // Every call re-centres the camera on the point at a fixed zoom of 15.
            cameraPosition = new CameraPosition.Builder()
                    .target(finalPosition)
                    .zoom(15)
                    .build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

            mMap.moveCamera(cameraUpdate);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        if(mMap != null){
            savedInstanceState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            savedInstanceState.putParcelable(KEY_LOCATION, userLocation);
        }
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    public void send(){

        address.setError(null);
        // The address is checked first, so an empty address shows a field error even when no point
        // is picked.
        String sAddress = address.getText().toString();

        if(TextUtils.isEmpty(sAddress)){
            address.setError(getString(R.string.empty_field));
            return;
        }

        if(finalPosition == null){
            showDialogResponse(getString(R.string.must_select_map_point));
            return;
        }

        Intent resultIntent= getIntent();
        // The chosen point and address travel through the singleton; the result intent is just the
        // launching intent.
        moduleContext.setDataPointMapSelected(new CarpoolDataPoint(finalPosition, sAddress));

        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
