/*
 * Shows the bookable elements of one reservation date as markers on a zoomable map image, lets the
 * member pick an hour, and turns a tap on a marker into the next booking step, a waiting-list
 * offer or a message. init reads the current reservation from the shared context, setInfo fills
 * the legend, and getMapElementsDate fetches elements and map info on the background executor.
 * setHoursFilterLogicElements then groups them by hour on the UI thread, filterByHourToShow keeps
 * the elements of one hour, and setMap rebuilds the zoom view and scales it to fit the screen.
 * These steps share state through fields (mElements, infoMap, the hour lists, mElementsToShow), so
 * each one reads what the step before it wrote.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The screen reuses the reservation flow of its superclass: the strategy, the background executor,
 * the progress and dialog helpers, and nextStep, which moves the flow on.
 */
public class ClubReservationMapActivity extends ClubTurnRerservationActivityRet {

    /**
     * Request code used to start the waiting-list screen; onActivityResult reacts only to results
     * that carry this code.
     */
    private static final int WAITING_LIST_PARAM = 30707;
    //Parent Layout
    ViewGroup parentLayout;
    //Progress
    View mServiceProgressView;
    //Map
    ViewGroup parentViewMap;
    /**
     * Null until the first map is built; setMap tears it down and creates a new one for every hour
     * that is shown.
     */
    ReservationCustomZoomView customZoomView;
    //Info
    TextView titleMap;
    TextView textAvailable;
    ImageView imageAvailable;
    TextView textNotAvailable;
    ImageView imageNotAvailable;
    TextView introText;
    Button selectHour;

    //Service to start
    ClubReservation mService;

    //Member
    ClubMember mMember;

    //Elements
    List<ClubResDateElement> mElements;
    /**
     * Elements grouped by their hour string, rebuilt by each hour selection; its keys are sent to
     * the waiting-list screen as the list of available hours.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    /**
     * The elements of the selected hour; they are drawn as markers and searched by findById when a
     * marker is tapped.
     */
    List<ClubResDateElement> mElementsToShow;

    //Hours
    String hourSelected = null;
    /**
     * Filled in the same order as logiclhours, so index i of one list and index i of the other
     * refer to the same hour.
     */
    List<String> visualhours = null;
    /**
     * Raw hour keys in TreeMap order; the index picked in the hour dialog is used to read from
     * this list.
     */
    List<String> logiclhours = null;

    ClubResMapInfo infoMap;

    /**
     * Scale factor written by reloadViewForFit and passed to customZoomView.updateScaleFactor;
     * stays 1 until the first layout pass fits the map.
     */
    private float diference = 1;

    /**
     * Kept so the listener of the previous map can be removed before a new one is added; otherwise
     * every rebuild would add one more listener that rescales on each layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener fitLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservations_maps);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentViewMap = (ViewGroup) findViewById(R.id.parentViewMap);

        titleMap = (TextView) findViewById(R.id.titleMap);
        textAvailable = (TextView) findViewById(R.id.textAvailable);
        imageAvailable = (ImageView) findViewById(R.id.imageAvailable);
        textNotAvailable = (TextView) findViewById(R.id.textNotAvailable);
        imageNotAvailable = (ImageView) findViewById(R.id.imageNotAvailable);
        introText = (TextView) findViewById(R.id.introText);
        selectHour = (Button) findViewById(R.id.selectHour);
        selectHour.setOnClickListener(v -> selectHour());

        init();
    }

    /**
     * Loads the member and the current reservation strategy from the shared context, and only
     * fills the screen and fetches when the service has both an id and a selected date;
     * setupClubInfo runs in every case.
     */
    void init() {
        // The inherited layout and progress fields are pointed at this screen's views before the
        // fetch below starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        mMember = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();

        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                //Format info
                if (!TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected)) {
                    setInfo();
                    getMapElementsDate();
                }
            }
        }
        setupClubInfo(true, null);
    }

    /**
     * Runs on the UI thread. The intro text merges a string resource with the service's own text,
     * and the hour button is hidden when the service hides hours. Each legend icon is loaded from
     * the service's URL with Picasso, or uses the bundled drawable when no URL is set.
     */
    public void setInfo() {
        runOnUiThread(() -> {
            introText.setText(Utils.getStringText(getString(R.string.reservation_map_instructions), mService.introTextMap));
            titleMap.setText(R.string.reservations_map_select_to_book);
            if (mService.hideHourInDetails) {
                selectHour.setVisibility(View.GONE);
            } else {
                selectHour.setVisibility(View.VISIBLE);
            }
            textAvailable.setText(R.string.reservations_map_available);
            textNotAvailable.setText(R.string.reservations_map_not_available);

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

    /**
     * Runs on the background executor. The member id comes from the reservation made for another
     * member when one is set, and otherwise from the logged member. If neither gives an id, the
     * progress is hidden and the method returns before setHoursFilterLogicElements, so nothing is
     * drawn.
     */
    public void getMapElementsDate() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                String idMember;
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

                //Find the turn type
                String idTurnType = "";
                if (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id)) {
                    idTurnType = mService.mTurnTypeSelected.id;
                }

                ClubResDateMapElement listAux = service.getMapElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, idTurnType, "", idMember, mService.idClubAssociatedReservation, hourInitFilter, hourEndFilter, mService.filterElementDate, "");
                if (listAux != null) {
                    // Only the first date list is used; when dateElements is empty, mElements
                    // keeps whatever value it had before.
                    if (!listAux.dateElements.isEmpty()) {
                        mElements = listAux.dateElements.get(0);
                    }
                    infoMap = listAux.mapInfo;
                }
                // Also fires when the call returned null, since mElements then stays null on a
                // first load.
                if (mElements == null || mElements.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException sde) {
                showDialogResponse(sde.getMessage());
            } catch (ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            // Reached after success and after any of the caught exceptions, which is what hides
            // the progress indicator on failure too.
            setHoursFilterLogicElements();
        });
    }

    /**
     * Groups mElements by hour in a TreeMap to get sorted, unique hours. For example, elements at
     * "08:00", "07:00" and "08:00" give logiclhours ["07:00", "08:00"] and two matching display
     * strings. When forceSelectHourInMap is set, -1 keeps the map hidden until the member picks an
     * hour; otherwise the first hour is shown at once. With null mElements, only the progress is
     * hidden.
     */
    public void setHoursFilterLogicElements() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (mElements != null) {
                Map<String, List<ClubResDateElement>> hoursMap = new TreeMap<>();
                for (ClubResDateElement auxServiceStartModel : mElements) {
                    if (hoursMap.containsKey(auxServiceStartModel.hour)) {
                        hoursMap.get(auxServiceStartModel.hour).add(auxServiceStartModel);
                    } else {
                        List<ClubResDateElement> serviceStartModels = new ArrayList<>();
                        serviceStartModels.add(auxServiceStartModel);
                        hoursMap.put(auxServiceStartModel.hour, serviceStartModels);
                    }
                }
                if (hoursMap.keySet().size() > 0) {
                    Iterator iterator = hoursMap.keySet().iterator();
                    visualhours = new ArrayList<>();
                    logiclhours = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String hour = (String) iterator.next();
                        // Display form of the hour, built with the app's hour format; the raw key
                        // is kept separately for matching.
                        String visualHor = Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR);
                        visualhours.add(visualHor);
                        logiclhours.add(hour);
                    }
                }

                if (mService.forceSelectHourInMap) {
                    filterByHourToShow(-1);
                } else {
                    filterByHourToShow(0);
                }
            }
        });
    }

    public void selectHour() {
        showHoursDialog();
    }

    /**
     * Opens only when at least one hour exists, with the first entry preselected; the chosen index
     * goes straight to filterByHourToShow, which reads both hour lists at that index.
     */
    public void showHoursDialog() {
        runOnUiThread(() -> {
            if (visualhours != null && visualhours.size() > 0) {
                String[] visualHourAux = new String[visualhours.size()];
                showListChoiceDialog(visualhours.toArray(visualHourAux), 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String choice, int selectedOption) {
                        if (mService != null) {
                            filterByHourToShow(selectedOption);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Position -1 resets the button label, clears hourSelected and hides the map, and the position
     * >= 0 check then skips the rest. A real index shows the map and stores the logic hour. It
     * rebuilds mSectionsListFilter from every element, takes the list stored under that hour, and
     * calls setMap only when that list is not empty.
     */
    private void filterByHourToShow(int position) {
        if (position == -1) {
            selectHour.setText(getString(R.string.select_hour));
            hourSelected = null;
            parentViewMap.setVisibility(View.GONE);
        } else {
            parentViewMap.setVisibility(View.VISIBLE);
        }
        // logiclhours is null when no hours have been grouped yet, so no index is read in that
        // case.
        if (logiclhours != null && !logiclhours.isEmpty() && position >= 0) {
            hourSelected = logiclhours.get(position);
            // If visualhours has no entry at this index, the raw hour is shown on the button
            // instead.
            try {
                //Set the hour
                selectHour.setText(visualhours.get(position));
            } catch (Exception e) {
                //Set the hour
                selectHour.setText(hourSelected);
            }

            if (mElements != null) {
                mSectionsListFilter = new TreeMap<>();

                for (ClubResDateElement auxServiceStartModel : mElements) {
                    // With no selected date, nothing is grouped, mElementsToShow stays empty and
                    // setMap is not called.
                    if (!TextUtils.isEmpty(mService.dateSelected)) {
                        if (mSectionsListFilter.containsKey(auxServiceStartModel.hour)) {
                            mSectionsListFilter.get(auxServiceStartModel.hour).add(auxServiceStartModel);
                        } else {
                            List<ClubResDateElement> serviceStartModels = new ArrayList<>();
                            serviceStartModels.add(auxServiceStartModel);
                            mSectionsListFilter.put(auxServiceStartModel.hour, serviceStartModels);
                        }
                    }
                }
            }

            // Reset first, so an hour with no elements leaves an empty list; onClickButton then
            // skips the lookup and taps do nothing.
            mElementsToShow = new ArrayList<>();
            if (mSectionsListFilter != null) {
                if (mSectionsListFilter.keySet().size() > 0) {
                    Iterator iterator = mSectionsListFilter.keySet().iterator();
                    while (iterator.hasNext()) {
                        String hour = (String) iterator.next();
                        // Objects.equals also copes with a null hourSelected; mElementsToShow
                        // becomes the same list object that is held in mSectionsListFilter.
                        if (Objects.equals(hour, hourSelected)) {
                            mElementsToShow = mSectionsListFilter.get(hour);
                        }
                    }
                }
            }
            if (!mElementsToShow.isEmpty()) {
                setMap();
            }
        }
    }

    /**
     * Does nothing without infoMap. The previous zoom view is emptied and parentViewMap is cleared
     * before a new view is built from the map image's URL and its width and height, which are
     * parsed from text with Integer.parseInt.
     */
    public void setMap() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (infoMap != null) {
                if (customZoomView != null) {
                    customZoomView.destroyDrawingCache();
                    customZoomView.removeAllViews();
                    customZoomView.removeAllViewsInLayout();
                    customZoomView.clearFocus();
                    parentViewMap.removeAllViews();
                    customZoomView = null;
                }
                // The listener receives the id of the tapped marker view, which is turned into
                // text and matched against element ids in findById.
                customZoomView = new ReservationCustomZoomView(this, Integer.parseInt(infoMap.imageWidth), Integer.parseInt(infoMap.imageHeight), infoMap.imageUrl, new ReservationCustomZoomView.onClickButtonListener() {
                    @Override
                    public void onClickButton(int viewClickedId) {
                        ClubResDateElement mElementSelected = null;
                        if (mElementsToShow != null && !mElementsToShow.isEmpty()) {
                            mElementSelected = findById(Integer.toString(viewClickedId));
                        }
                        if (mElementSelected != null) {
                            // An available element goes straight to the next step. For an
                            // unavailable one, an element-level alert shows its text, and the
                            // waiting list is offered instead when the service allows it and the
                            // element does not hide it. Without the alert, an element that holds a
                            // reservation id loads that reservation's details. Any other element
                            // gets the same alert or waiting-list choice.
                            if (Utils.checkShowServiceField(mElementSelected.available)) {
                                setNextStepReservation(mElementSelected);
                            } else {
                                if (Utils.checkShowServiceField(mElementSelected.showNotAvalaibleAlert)) {
                                    if (mService.isAllowWaitingList && !Utils.checkShowServiceField(mElementSelected.hideButtonListWait)) {
                                        showWaitingListDialog(mElementSelected, mElementSelected.textNotAvalaibleAlert);
                                    } else {
                                        showDialogResponse(mElementSelected.textNotAvalaibleAlert);
                                    }
                                } else {
                                    //get Reservations
                                    if (!TextUtils.isEmpty(mElementSelected.idReservation)) {
                                        if (mService.isAllowWaitingList && !Utils.checkShowServiceField(mElementSelected.hideButtonListWait)) {
                                            // The anonymous callback can only capture an
                                            // effectively final variable, and mElementSelected is
                                            // assigned twice above.
                                            ClubResDateElement finalMElementSelected = mElementSelected;
                                            getReservations(mElementSelected.idReservation, mElementSelected.reservedShowText, new CallBackGuestWaitingList() {
                                                @Override
                                                public void callWaitingListCallback(String text) {
                                                    showWaitingListDialog(finalMElementSelected, text);
                                                }
                                            });

                                        } else {
                                            getReservations(mElementSelected.idReservation, mElementSelected.reservedShowText);
                                        }

                                    } else {
                                        if (mService.isAllowWaitingList && !Utils.checkShowServiceField(mElementSelected.hideButtonListWait)) {
                                            showWaitingListDialog(mElementSelected, mElementSelected.textNotAvalaibleAlert);
                                        } else {
                                            showDialogResponse(mElementSelected.textNotAvalaibleAlert);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                // Places one marker per element of the selected hour, using the service's legend
                // images.
                if (mElementsToShow != null && !mElementsToShow.isEmpty()) {
                    customZoomView.setCustomCoordinatesViews(this, mElementsToShow, mService.avalaibleMapElementImage, mService.unavalaibleMapElementImage);
                }
                parentViewMap.addView(customZoomView);
                if (fitLayoutListener != null) {
                    parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(fitLayoutListener);
                }
                fitLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout can fire before the parent has a size, and a zero width or
                        // height would make the scale meaningless. On the UI thread runOnUiThread
                        // runs its action at once, so diference is already updated when
                        // updateScaleFactor reads it.
                        if (parentLayout != null && parentLayout.getWidth() > 0 && parentLayout.getHeight() > 0 && customZoomView != null) {
                            reloadViewForFit(parentLayout.getWidth(), parentLayout.getHeight(), customZoomView);
                            customZoomView.updateScaleFactor(diference);
                        }
                    }
                };
                parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(fitLayoutListener);
            }
        });
    }

    /**
     * Two-button dialog with the given text: the positive button opens the waiting-list screen,
     * and cancel only closes the dialog.
     */
    private void showWaitingListDialog(ClubResDateElement element, String text) {
        showMessageTwoButton(text, R.string.waiting_list_dialog, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                showWaitingListIntent(element);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Passes the service and the tapped element to the waiting-list screen, with the element's
     * hour as both start and end hour. The member id uses the same fallback as the fetch, and
     * every grouped hour is sent when the grouping exists. The result comes back in
     * onActivityResult under WAITING_LIST_PARAM.
     */
    private void showWaitingListIntent(ClubResDateElement mElementSelected) {
        Intent intent = new Intent(this, ConfirmWaitingListActivity.class);
        intent.putExtra("PARAM_TYPE_WL", "Reserva");
        intent.putExtra("PARAM_END_DATE", mService.dateSelected);
        intent.putExtra("PARAM_INIT_HOUR", mElementSelected.hour);
        intent.putExtra("PARAM_END_HOUR", mElementSelected.hour);
        intent.putExtra("PARAM_ID_SERVICE", mService.id);
        intent.putExtra("PARAM_ID_ELEMENT_SERVICE", mElementSelected.getId());
        // Fall back to the logged member when booking for oneself
        String idMember = mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)
                ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember;
        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", idMember);
        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
        intent.putExtra("PARAM_HEADER_WAITING_LIST_SERVICE", mService.headerWaitingList);
        intent.putExtra("PARAM_MESSAGE_WAITING_LIST_SERVICE", mService.messageWaitingList);
        intent.putExtra("PARAM_ALLOW_ADD_BENEFICIARIES", mService.allowWLAddBeneficiaries);
        intent.putExtra("PARAM_LABEL_TEXT_BENEFICIARIES", mService.labelTextWLBeneficiaries);
        intent.putExtra("PARAM_BLOCK_HOUR_SELECTION_WL", mService.blockHourSelectionWL);
        intent.putExtra("PARAM_ID_RESERVATION", mElementSelected.idReservation);
        if (mSectionsListFilter != null) {
            ArrayList<String> hours = new ArrayList<>();
            hours.addAll(mSectionsListFilter.keySet());
            intent.putExtra("PARAM_HOURS", hours);
        }
        startActivityForResult(intent, WAITING_LIST_PARAM);
    }

    /**
     * Copies the tapped element into the service's reservation state: the element, its start and
     * end hour, the guest and member limits, the repeat data and the partner options. It then
     * moves the flow to the state after an element and hour are chosen.
     */
    private void setNextStepReservation(ClubResDateElement mElementSelected) {
        ClubResElement mElement = new ClubResElement();
        mElement.tee = mElementSelected.tee;
        mElement.id = mElementSelected.id;
        mElement.name = mElementSelected.name;
        mService.elementSelected = mElement;
        mService.hourSelected = new ClubResHour(mElementSelected.hour);
        mService.hourEndSelected = new ClubResHour(mElementSelected.endhour);
        mService.guestNumber = mElementSelected.guestNumber;
        mService.membersNumber = mElementSelected.membersNumber;
        mService.idRepeatReservation = mElementSelected.idRepeatReservation;
        mService.repeatReservation = mElementSelected.repeatReservation;
        mService.guestNumberMin = mElementSelected.guestNumberMin;
        mService.membersNumberMin = mElementSelected.membersNumberMin;
        mService.allowActivatePartners = Utils.checkShowServiceField(mElementSelected.allowPartner);
        mService.labelPartnerReservationFinish = mElementSelected.labelFinisReservationPartnerRequest;
        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
    }

    /**
     * Computes one scale for both axes so the whole view fits the parent while keeping its shape.
     * Parent 1000x2000 with a 500x500 view: view ratio 1 is not below parent ratio 0.5, so the
     * width factor 2 is used and the view grows to 1000x1000. Parent 1000x500 with the same view:
     * 1 < 2, so the height factor 1 is used. Width and height stay 1 for a null view, so the
     * division is still defined.
     */
    public void reloadViewForFit(float mParentWidth, float mParentHeight, final View mViewToRelod) {
        runOnUiThread(() -> {
            float mHeight = 1;
            float mWidth = 1;
            if (mViewToRelod != null) {
                mHeight = mViewToRelod.getHeight();
            }
            if (mViewToRelod != null) {
                mWidth = mViewToRelod.getWidth();
            }
            float vHeight = mParentHeight / mHeight;
            float vWidth = mParentWidth / mWidth;
            float amount;
            if ((mWidth / mHeight) < (mParentWidth / mParentHeight)) {
                amount = vHeight;
            } else {
                amount = vWidth;
            }
            this.diference = amount;
            if (mViewToRelod != null) {
                // Pivot at the top-left corner, so scaling grows the view right and down from its
                // layout position rather than around its centre.
                mViewToRelod.setPivotY(0);
            }
            if (mViewToRelod != null) {
                mViewToRelod.setPivotX(0);
            }
            if (mViewToRelod != null) {
                mViewToRelod.setScaleX(amount);
            }
            if (mViewToRelod != null) {
                mViewToRelod.setScaleY(amount);
            }
            parentLayout.invalidate();
        });
    }

    /**
     * Linear, case-insensitive search of the elements of the current hour; returns null when no id
     * matches. The caller checks first that mElementsToShow is not empty.
     */
    private ClubResDateElement findById(String viewId) {
        for (ClubResDateElement mMember : mElementsToShow) {
            if (mMember.id.equalsIgnoreCase(viewId)) {
                return mMember;
            }
        }
        return null;
    }

    /**
     * Shuts the executor down so no new fetch can run once the activity is destroyed; the check
     * avoids shutting it down a second time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only an OK result from the waiting-list screen counts: it marks the reservation module to
     * start from home and ends the flow as a finished reservation. Any other result leaves the map
     * as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == WAITING_LIST_PARAM) {
            ReservationsModuleContext.getInstance().setStartForHome(true);
            nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
        }
    }
}
