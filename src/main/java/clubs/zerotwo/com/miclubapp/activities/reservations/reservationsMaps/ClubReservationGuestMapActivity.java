/*
 * Lets a guest pick a bookable element on a zoomable map image for the service, date and hour
 * already chosen in the current reservation, then returns to the caller once the guest's turn is
 * saved. onCreate binds the views and init reads the guest position and type from the intent. When
 * the reservation has a service id, date and hour, setInfo fills the legend on the UI thread and
 * getMapElementsDate fetches the map data on the background executor. The fetched elements are
 * grouped by hour, and those matching the selected hour are drawn by setMap, which also fits the
 * map to the screen after layout. Tapping an available element hands it to makeTurnGuest, and
 * turnGuetsSaved finishes with RESULT_OK and the same extras.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ClubReservationGuestMapActivity extends ClubTurnRerservationActivityRet {
    public static final String PARAM_POSITION_GUEST = "PARAM_POSITION_GUEST";
    public static final String PARAM_IS_EXTERNAL_GUEST = "PARAM_IS_EXTERNAL_GUEST";
    /**
     * Rebuilt on each setMap call; any earlier instance is emptied and detached first.
     */
    ReservationCustomZoomView customZoomView;

    ImageView imageAvailable;
    ImageView imageNotAvailable;

    ViewGroup parentLayout;
    /**
     * First list of date elements from the last fetch; stays null when the response holds none,
     * which triggers the not-found dialog.
     */
    List<ClubResDateElement> mElements;
    /**
     * Elements whose hour equals the selected hour; these are drawn on the map and searched by
     * findById.
     */
    List<ClubResDateElement> mElementsToShow;
    /**
     * Elements grouped by their hour string; the TreeMap keeps keys sorted.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;

    ClubMember mMember;
    View mServiceProgressView;
    ViewGroup parentViewMap;
    TextView introText;
    /**
     * Map image size and URL from the response; while null, setMap draws nothing.
     */
    ClubResMapInfo infoMap;

    //card availables
    TextView textAvailable;
    TextView textNotAvailable;
    TextView titleMap;

    TextView timerTextView;
    ClubReservation mService;


    /**
     * Fit scale last computed by reloadViewForFit and passed to updateScaleFactor; stays 1 until
     * the first layout with real sizes.
     */
    private float diference = 1f;
    /**
     * Index of the guest in the reservation's guest list; -1 means none was passed, and
     * setReturnGuestElement then books nothing.
     */
    private int positionInList = -1;
    /**
     * Selects the external guest list instead of the member guest list when looking up the guest
     * by position.
     */
    private boolean isExternalGuest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_guest_maps);
        // Views are bound before init, because init copies some of them into fields of the base
        // class.
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentViewMap = (ViewGroup) findViewById(R.id.parentViewMap);
        titleMap = (TextView) findViewById(R.id.titleMap);
        textAvailable = (TextView) findViewById(R.id.textAvailable);
        imageAvailable = (ImageView) findViewById(R.id.imageAvailable);
        textNotAvailable = (TextView) findViewById(R.id.textNotAvailable);
        imageNotAvailable = (ImageView) findViewById(R.id.imageNotAvailable);
        introText = (TextView) findViewById(R.id.introText);
        init();
    }

    void init() {
        // Gives the base class this screen's layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras keep the defaults of -1 and false.
            positionInList = intent.getIntExtra(PARAM_POSITION_GUEST, -1);
            isExternalGuest = intent.getBooleanExtra(PARAM_IS_EXTERNAL_GUEST, false);
        }

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService =  mStrategy.getService();

            // The map is loaded only when the service has an id, a date and an hour; otherwise
            // only the club info below is set up.
            if (mService != null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected)
                    && mService.hourSelected != null) {
                setInfo();
                getMapElementsDate();
            }
        }
        setupClubInfo(true, null);
        mTurnTimerTextView = timerTextView;
    }

    public void setInfo() {
        runOnUiThread(() -> {
            //map info
            String text = getString(R.string.reservation_map_instructions);
            String header = Utils.getStringText(text, mService.introTextMap);

            // The selected hour is appended on a new line unless the service hides hours in
            // details.
            if (!mService.hideHourInDetails) {
                header = header + "\n" + Utils.getvisualFormatDate(mService.hourSelected.hour, Utils.FORMAT_HOUR);
            }

            introText.setText(header);
            titleMap.setText(R.string.reservations_map_select_to_book);
            textAvailable.setText(R.string.reservations_map_available);
            textNotAvailable.setText(R.string.reservations_map_not_available);
            // Bundled drawables are used when the service gives no custom image URL; otherwise
            // Picasso loads the URL into the legend image.
            if (TextUtils.isEmpty(mService.avalaibleMapElementImage)) {
                imageAvailable.setImageDrawable(getDrawable(R.drawable.available_image));
            } else {
                Picasso.with(this).load(mService.avalaibleMapElementImage).into(imageAvailable);
            }

            if (TextUtils.isEmpty(mService.unavalaibleMapElementImage)) {
                imageNotAvailable.setImageDrawable(getDrawable(R.drawable.not_available));
            } else {
                Picasso.with(this).load(mService.unavalaibleMapElementImage).into(imageNotAvailable);
            }
        });
    }


    public void getMapElementsDate() {
        // Runs off the main thread; the results are written to fields and then read by
        // setHourServiceElement on this same thread.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // The reservation's own member id is preferred, falling back to the logged-in
                // member; with neither, the progress indicator is hidden and nothing is fetched.
                String idMember = "";
                if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)) {
                    idMember = mService.memberReservation.idMember;
                } else {
                    idMember = mContext.getMemberInfo(null).idMember;
                }

                if (TextUtils.isEmpty(idMember)) {
                    showProgressDialog(false);
                    return;
                }


                String hourInitFilter = mService.hourInitFilter;
                String hourEndFilter = mService.hourEndFilter;
                // Stays empty when no turn type is selected.
                String turnTypeId = "";

                if (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id)) {
                    turnTypeId = mService.mTurnTypeSelected.id;
                }


                ClubResDateMapElement element = service.getMapElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, turnTypeId, "", idMember, mService.idClubAssociatedReservation, hourInitFilter, hourEndFilter, mService.filterElementDate, "");

                if (element != null) {
                    if (!element.dateElements.isEmpty()) {
                        // Only the first list of dateElements is used.
                        mElements = element.dateElements.get(0);
                    }
                    infoMap = element.mapInfo;
                }

                // An empty or absent list shows the not-found dialog, but grouping below still
                // runs.
                if (mElements == null
                        || (mElements != null
                        && mElements.size() == 0)) {

                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after success and after every caught error; the progress indicator is hidden
            // there only when the selected hour has text.
            setHourServiceElement();
        });
    }

    private void setHourServiceElement() {
        // Example: elements with hours "08:00", "08:00", "09:00" give groups 08:00 with two
        // elements and 09:00 with one; with the selected hour "09:00", mElementsToShow holds one
        // element.
        if (mService.hourSelected != null && !TextUtils.isEmpty(mService.hourSelected.hour)) {
            if (mElements != null) {
                String idTime = "";
                mSectionsListFilter = new TreeMap<>();
                for (ClubResDateElement mElement : mElements) {
                    // This test is the same for every element; with an empty date no group is
                    // built, so nothing is shown.
                    if (!TextUtils.isEmpty(mService.dateSelected)) {
                        idTime = mElement.hour;
                        if (mSectionsListFilter.containsKey(idTime)) {
                            mSectionsListFilter.get(idTime).add(mElement);
                        } else {
                            List<ClubResDateElement> section = new ArrayList<>();
                            section.add(mElement);
                            mSectionsListFilter.put(idTime, section);
                        }
                    }
                }
            }

            mElementsToShow = new ArrayList<>();
            if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
                for (String key : mSectionsListFilter.keySet()) {
                    // Exact string match, so the hour must be written the same way in the service
                    // and in the elements.
                    if (Objects.equals(key, mService.hourSelected.hour)) {
                        mElementsToShow = mSectionsListFilter.get(key);
                    }
                }
            }
            showProgressDialog(false);
            // The map is built only when the selected hour has elements.
            if (!mElementsToShow.isEmpty()) {
                setMap();
            }
        }
    }


    public void setMap() {
        runOnUiThread(() -> {

            if (infoMap != null) {
                // The old view and its container are emptied so repeated calls do not stack maps.
                if (customZoomView != null) {
                    customZoomView.destroyDrawingCache();
                    customZoomView.removeAllViews();
                    customZoomView.removeAllViewsInLayout();
                    customZoomView.clearFocus();
                    parentViewMap.removeAllViews();
                    customZoomView = null;
                }

                // Image width and height arrive as strings and go through Integer.parseInt, which
                // throws NumberFormatException on non-numeric text.
                customZoomView = new ReservationCustomZoomView(this, Integer.parseInt(infoMap.imageWidth), Integer.parseInt(infoMap.imageHeight), infoMap.imageUrl, new ReservationCustomZoomView.onClickButtonListener() {
                    @Override
                    public void onClickButton(int position) {
                        ClubResDateElement mapElement = null;
                        if (mElementsToShow != null && !mElementsToShow.isEmpty()) {
                            // The tapped position is matched as a string against element ids.
                            mapElement = findById(Integer.toString(position));
                        }

                        if (mapElement != null) {
                            // Available elements are booked for the guest; for unavailable ones a
                            // configured alert is shown, or else an existing reservation is looked
                            // up by its id with its reserved text.
                            if (Utils.checkShowServiceField(mapElement.available)) {
                                setReturnGuestElement(mapElement);
                            } else {
                                if (Utils.checkShowServiceField(mapElement.showNotAvalaibleAlert)) {
                                    showDialogResponse(mapElement.textNotAvalaibleAlert);
                                } else {
                                    if (!TextUtils.isEmpty(mapElement.idReservation)) {
                                        getReservations(mapElement.idReservation, mapElement.reservedShowText);
                                    }
                                }
                            }
                        }
                    }
                });

                if (mElementsToShow != null && !mElementsToShow.isEmpty()) {
                    // The same image URLs used for the legend are passed along with the elements.
                    customZoomView.setCustomCoordinatesViews(ClubReservationGuestMapActivity.this, mElementsToShow, mService.avalaibleMapElementImage, mService.unavalaibleMapElementImage);
                }
                parentViewMap.addView(customZoomView);
                // Fires on each layout pass of parentLayout; work happens only once it and the map
                // view exist with non-zero size.
                parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (parentLayout != null && parentLayout.getWidth() > 0 && parentLayout.getHeight() > 0 && customZoomView != null) {
                            // Already on the UI thread here, so runOnUiThread inside
                            // reloadViewForFit runs at once and diference is updated before
                            // updateScaleFactor reads it.
                            reloadViewForFit(parentLayout.getWidth(), parentLayout.getHeight(), customZoomView);
                            customZoomView.updateScaleFactor(diference);
                        }
                    }
                });
            }
        });
    }

    private void setReturnGuestElement(ClubResDateElement element) {
        //recover guest element from list and set turn saved
        if (positionInList != -1 && mService != null) {
            // The guest is taken from the external or member list by the position received in the
            // intent.
            makeTurnGuest(isExternalGuest ? mService.findExternalByPositionInList(positionInList)
                    : mService.findMemberGuestByPositionInList(positionInList), element, isExternalGuest);
        }
    }

    @Override
    protected void turnGuetsSaved() {
        super.turnGuetsSaved();
        // The launching intent is reused so the caller receives the same position and guest type
        // and can tell which guest was updated.
        Intent intent = getIntent();
        intent.putExtra(PARAM_POSITION_GUEST, positionInList);
        intent.putExtra(PARAM_IS_EXTERNAL_GUEST, isExternalGuest);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void reloadViewForFit(float devicewidth, float deviceHeight, View mTargetImageView) {
        runOnUiThread(() -> {
            try {
                // Width and height default to 1 when there is no view, so the ratio below never
                // divides by zero on that path.
                float height = 1;
                if (mTargetImageView != null) {
                    height = mTargetImageView.getHeight();
                }
                float width = 1;
                if (mTargetImageView != null) {
                    width = mTargetImageView.getWidth();
                }
                // scale so the whole view fits inside the parent
                float newfactor;
                // Example: a 1000x500 view (ratio 2) in a 1080x1920 parent (0.5625) takes the else
                // branch, factor 1080/1000 = 1.08, width fills and height 540 fits; a 500x1000
                // view (0.5) in the same parent takes factor 1920/1000 = 1.92, height fills and
                // width becomes 960.
                if (width / height < devicewidth / deviceHeight) {
                    newfactor = deviceHeight / height;
                } else {
                    newfactor = devicewidth / width;
                }
                diference = newfactor;

                if (mTargetImageView != null) {
                    // Pivots at the top-left corner so scaling grows right and down from the
                    // view's origin.
                    mTargetImageView.setPivotY(0);
                }
                if (mTargetImageView != null) {
                    mTargetImageView.setPivotX(0);
                }

                if (mTargetImageView != null) {
                    mTargetImageView.setScaleX(newfactor);
                }
                if (mTargetImageView != null) {
                    mTargetImageView.setScaleY(newfactor);
                }
                parentLayout.invalidate();
            } catch (Exception ex) {
            }
        });
    }

    /**
     * Linear scan returning the first case-insensitive id match, or null when none matches.
     */
    private ClubResDateElement findById(String key) {
        for (ClubResDateElement object : mElementsToShow) {
            if (object.id.equalsIgnoreCase(key)) {
                return object;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from taking new tasks; shutdown does not interrupt a fetch already
        // running.
        if (backgroundExecutor != null) {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.shutdown();
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


}
