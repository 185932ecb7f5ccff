/*
 * Shows the carpool travels on offer for the direction held in the shared module context, both as
 * a list grouped by date and as map markers. getcarpoolAvalaibles fetches on a single background
 * thread, then on the UI thread rebuilds the sectioned list and redraws the markers from the same
 * travels field. An optional vehicle-type filter, picked from a list screen, is sent with the
 * fetch. Picking a travel from a list cell or a marker's info window opens the detail screen, and
 * a positive result from that screen closes this one with RESULT_OK too.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.CarpoolTravelCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CarpoolTravelAvalaiblesActivity extends CarpoolGPSPermissionsActivity implements OnMapReadyCallback {

    MapFragment map;
    CarpoolServiceClientRetrofit service;
    ClubMember mMember;
    CarpoolModuleContext moduleContext;
    CarpoolConfig config;
    /**
     * Single-thread executor, so fetches queued by the filter controls run one after another,
     * never in parallel.
     */
    private ExecutorService backgroundExecutor;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private RecyclerView listView;
    private ViewGroup mapLayout;
    private LinearLayout bTab1;
    private TextView tTab1;
    private LinearLayout bTab2;
    private TextView tTab2;
    private TextView textFilter;
    private ImageView arrowFilter;
    private RelativeLayout parentFilter;
    private ImageButton cancelFilter;


    // Map
    private GoogleMap mMap;
    /**
     * Links each marker on the map to its travel so an info-window tap can find the travel;
     * cleared and refilled on each setMapInfo.
     */
    private HashMap<Marker, CarpoolResponse> markerMap = new HashMap<>();


    /**
     * Last successful response; a failed fetch leaves the previous value in place, so the list and
     * map keep showing it.
     */
    List<CarpoolResponse> travels;
    /**
     * Travels grouped by their raw date string; rebuilt from scratch on each setNotifyAdapter.
     */
    Map<String, List<CarpoolResponse>> mSectionsListFilter;

    /**
     * Backing list handed to the adapter in setAdapter; setNotifyAdapter refills this same
     * instance, so it must never be replaced.
     */
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable> adapter;


    /**
     * Request codes used to tell the two child-screen results apart in onActivityResult.
     */
    private int REQUEST_CODE_TYPES_VEHICLES = 2;
    private int REQUEST_CHECK_TRAVELS_AVALAIBLES = 3;

    /**
     * Null means no filter, and an empty id is then sent to the service.
     */
    private CarpoolVehicleType currentTypeVehicle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_carpool_avalaible_travels);
        service = new CarpoolServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        config = moduleContext.getConfig();
        backgroundExecutor = Executors.newSingleThreadExecutor();

        // Views
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = findViewById(R.id.listView);
        mapLayout = findViewById(R.id.mapLayout);
        bTab1 = findViewById(R.id.bTab1);
        tTab1 = findViewById(R.id.tTab1);
        bTab2 = findViewById(R.id.bTab2);
        tTab2 = findViewById(R.id.tTab2);
        textFilter = findViewById(R.id.textFilter);
        parentFilter = findViewById(R.id.parentFilter);
        cancelFilter = findViewById(R.id.cancelFilter);
        arrowFilter = findViewById(R.id.arrowFilter);


        // Hands this screen's root and progress views to the inherited fields of the base
        // activity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        this.setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        setupMapControls();
        list = new ArrayList<>();
        // Called from the UI thread, so runOnUiThread runs the body at once and the adapter exists
        // before the first fetch returns.
        setAdapter();

        getcarpoolAvalaibles();

        bTab1.setOnClickListener(view -> onTabSelected(0));
        bTab2.setOnClickListener(view -> onTabSelected(1));
        parentFilter.setOnClickListener(view -> showTypes());
        // Clearing the filter fetches again without a type id and brings back the select-filter
        // label.
        cancelFilter.setOnClickListener(view -> {
            currentTypeVehicle = null;
            getcarpoolAvalaibles();
            updatedFilterUI();
        });


    }

    private void setupMapControls() {
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, once the map is loaded; until then mMap stays null.
        map.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // findResponseMaker returns null for a marker not in markerMap, and
                // startIntentDetail then does nothing.
                startIntentDetail(findResponseMaker(marker));
            }
        });

        // Does not draw markers itself; travels fetched before this point are placed only by a
        // later setMapInfo call.
        getLocationPermission();
        updateLocationUI();
    }

    public void getcarpoolAvalaibles() {
        backgroundExecutor.execute(() -> {
            // Returns before the progress indicator is shown, so with no direction or member
            // nothing changes on screen.
            if (moduleContext == null || TextUtils.isEmpty(moduleContext.getDirectionSelected()) || mMember == null){
                return;
            }
            String id = "";
            if (currentTypeVehicle != null){
                id = currentTypeVehicle.id;
            }
            // Called from the background thread; the indicator is turned off again after every
            // outcome below, failures included.
            showProgressDialog(true);
            try {
                travels = service.getCarpoolAvalaibles(moduleContext.getDirectionSelected(), id);
            } catch (IllegalStateException e){
                e.printStackTrace();
            } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (CarpoolServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }
            showProgressDialog(false);
            // Runs even after a failure, so list and map are redrawn from whatever travels holds.
            runOnUiThread(() -> {
                setNotifyAdapter();
                setMapInfo();
            });
        });
    }

    /**
     * Does nothing until onMapReady has set mMap; when travels is null or empty it only removes
     * the previous markers.
     */
    public void setMapInfo() {
        runOnUiThread(() -> {
            if (mMap != null) {
                // Old markers are removed even when the new result is empty, so a filter with no
                // matches clears the map.
                for (Marker oldMarker : markerMap.keySet()) {
                    oldMarker.remove();
                }
                markerMap.clear();
            }
            if (mMap != null && travels != null && travels.size() > 0) {
                markerMap.clear();
                for (CarpoolResponse travel : travels) {
                    // Travels with no point get no marker, though they still appear in the list.
                    CarpoolPoint point = moduleContext.getPointDirection(travel);
                    if (point != null) {
                        try {
                            // Coordinates arrive as strings; a value that fails to parse throws,
                            // and the catch below skips only that travel.
                            double lat = Double.parseDouble(point.latitude);
                            double lon = Double.parseDouble(point.longitude);
                            LatLng latLng = new LatLng(lat, lon);

                            Marker marker = mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(point.name)
                                    .snippet(travel.visualDate + " " + travel.visualHour)
                                    .anchor(0.5f, 1f));
                            if (marker != null) {
                                marker.showInfoWindow();
                                // Only markers actually added are recorded, so every key in
                                // markerMap is on the map.
                                markerMap.put(marker, travel);
                            }

                            CameraUpdate center =
                                    CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
                            // The camera moves for each marker in turn, so it ends centred at zoom
                            // 15 on the last travel that has a point.
                            mMap.moveCamera(center);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    public void setAdapter() {
        runOnUiThread(() -> {
            adapter = new RecyclerSectionExpandibleAdapter<CarpoolTravelCellHolder, GenericHeaderHolder, Sectionable>(
                    list,
                    R.layout.item_carpool_header_cell,
                    R.layout.item_carpool_travel_cell,
                    CarpoolTravelCellHolder.class,
                    GenericHeaderHolder.class) {
                @Override
                protected void populateViewHolder(RecyclerView.ViewHolder holder, Sectionable item, int position) {
                    if (holder instanceof CarpoolTravelCellHolder) {
                        ((CarpoolTravelCellHolder) holder).setData(colorClub, (CarpoolResponse) item, new CarpoolTravelCellHolder.OnItemListener() {
                            @Override
                            public void onItemSelected(CarpoolResponse response) {
                                // Tapping a travel cell takes the same path as tapping a marker's
                                // info window.
                                startIntentDetail(response);
                            }
                        });
                    }

                    if (holder instanceof GenericHeaderHolder) {
                        ((GenericHeaderHolder) holder).setData(colorClub, (GenericHeader) item, new RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>() {
                            @Override
                            public void onItemSelected(GenericHeader response) {
                            }
                        });
                    }

                }
            };
            listView.setAdapter(adapter);
        });
    }

    public void setNotifyAdapter() {
        runOnUiThread(() -> {
            // With no response yet the list is left as it was rather than emptied.
            if (travels == null){
                return;
            }
            list.clear();
            if (travels != null) {
                mSectionsListFilter = new TreeMap<>();
                for (CarpoolResponse travel : travels) {
                    // Travels with a null or empty date are left out of the list.
                    if (travel != null && !TextUtils.isEmpty(travel.date)) {
                        // TreeMap keeps the dates sorted as strings, so sections are in
                        // chronological order only when the date format sorts that way.
                        if (mSectionsListFilter.containsKey(travel.date)) {
                            List<CarpoolResponse> tempList = mSectionsListFilter.get(travel.date);
                            tempList.add(travel);
                        } else {
                            List<CarpoolResponse> newList = new ArrayList<>();
                            newList.add(travel);
                            mSectionsListFilter.put(travel.date, newList);
                        }
                    }
                }
            }

            if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
                // Example: travels A and C on date d1 and B on d2 give header d1, A, C, header d2,
                // B, with each group in response order.
                for (String keyDate : mSectionsListFilter.keySet()) {
                    List<CarpoolResponse> tempList = mSectionsListFilter.get(keyDate);
                    if (tempList != null && tempList.size() > 0) {
                        GenericHeader header;
                        // The header label is the first travel's visualDate, or its raw date when
                        // that is empty.
                        if (!TextUtils.isEmpty(tempList.get(0).visualDate)){
                            header = new GenericHeader("", tempList.get(0).visualDate, true);
                        } else {
                            header = new GenericHeader("", tempList.get(0).date, true);
                        }
                        list.add(header);
                        list.addAll(tempList);
                    }
                }
            }

            // The adapter is created in onCreate, so this branch only guards against a call that
            // comes earlier.
            if (adapter == null) {
                setAdapter();
            } else {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onTabSelected(int tabId) {
        runOnUiThread(() -> {
            // With no club colour neither the tab colours nor the visibility change, so the screen
            // stays on its layout defaults.
            if (!TextUtils.isEmpty(colorClub)) {
                if (tabId == 0) {
                    bTab1.setBackgroundColor(Color.parseColor(colorClub));
                    bTab2.setBackgroundColor(Color.parseColor("#97979c"));
                }
                if (tabId == 1) {
                    bTab2.setBackgroundColor(Color.parseColor(colorClub));
                    bTab1.setBackgroundColor(Color.parseColor("#97979c"));
                }

                // Tab 0 shows the list and tab 1 the map; the two are never visible together.
                mapLayout.setVisibility(tabId == 0 ? View.GONE : View.VISIBLE);
                listView.setVisibility(tabId == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showTypes() {
        runOnUiThread(() -> {
            if (config != null && config.typeVehicles != null && config.typeVehicles.size() > 0) {
                // Names keep the order of config.typeVehicles, so the index returned by the list
                // screen maps straight back to a type in onActivityResult.
                String[] typesStr = new String[config.typeVehicles.size()];
                for (int i = 0; i < config.typeVehicles.size(); i++) {
                    typesStr[i] = config.typeVehicles.get(i).name;
                }
                // With no vehicle types configured the filter tap does nothing.
                showIntentList(this, typesStr, null, REQUEST_CODE_TYPES_VEHICLES);
            }
        });
    }

    public void updatedFilterUI() {
        runOnUiThread(() -> {
            // With a filter set the arrow is swapped for the cancel button; without one the
            // default label and the arrow come back.
            if (currentTypeVehicle != null) {
                textFilter.setText(currentTypeVehicle.name);
                arrowFilter.setVisibility(View.GONE);
                cancelFilter.setVisibility(View.VISIBLE);
            } else {
                textFilter.setText(getString(R.string.select_filter));
                arrowFilter.setVisibility(View.VISIBLE);
                cancelFilter.setVisibility(View.GONE);
            }
        });
    }

    private void startIntentDetail(CarpoolResponse travel){
        if (travel != null){
            // The chosen travel is passed through the shared module context, not as an intent
            // extra, so it must be set before the detail screen starts.
            moduleContext.setCarpoolForRequestAvalaibleSelected(travel);
            Intent intent = new Intent(this, CarpoolTravelAvalaibleDetailActivity.class);
            startActivityForResult(intent, REQUEST_CHECK_TRAVELS_AVALAIBLES);
        }
    }

    /**
     * Returns null for a marker not added by setMapInfo.
     */
    private CarpoolResponse findResponseMaker(Marker marker) {
        if (markerMap.containsKey(marker)) {
            return markerMap.get(marker);
        }
        return null;
    }

    @Override
    protected void updateLocationUI() {
        super.updateLocationUI();
        if (mMap != null) {
            try {
                if (locationPermissionGranted) {
                    // setMyLocationEnabled throws SecurityException without location permission;
                    // the catch below leaves the map as it was in that case.
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                } else {
                    mMap.setMyLocationEnabled(false);
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            } catch (SecurityException e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress indicator after any child result, including a cancelled one.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_TYPES_VEHICLES) {
                if (config.typeVehicles != null) {
                    // The list screen returns the chosen position as a string extra, which is
                    // parsed to an int and used as an index into the configured types.
                    int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    currentTypeVehicle = config.typeVehicles.get(index);
                    // The new filter triggers a fresh fetch, and the label and cancel button are
                    // updated right away, before the result comes back.
                    getcarpoolAvalaibles();
                    updatedFilterUI();
                }
            }

            if (requestCode == REQUEST_CHECK_TRAVELS_AVALAIBLES){
                // A positive result from the detail screen ends this screen too, passing RESULT_OK
                // back with this screen's own starting intent.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            // shutdown stops new fetches from being queued, but a fetch already running is not
            // interrupted and still posts its UI updates.
            backgroundExecutor.shutdown();
        }
    }
}
