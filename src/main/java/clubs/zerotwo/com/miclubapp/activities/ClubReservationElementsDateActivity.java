/*
 * Shows every reservable element of one service on the chosen date, grouped under hour headers,
 * and lets the member pick a free one or act on a taken one. The activity takes the current
 * reservation strategy and its service from the shared context when it is created. It loads the
 * elements on a background executor, groups them by hour, and rebuilds a flat header-and-cell list
 * on the UI thread. A tap on a free element writes the choice into the shared service object and
 * calls nextStep. Waiting list, group and partner screens return here through onActivityResult,
 * which finishes the flow. A tap guard and a list lock stop a second tap while a request is
 * running, and onResume clears them.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationApplyAsPartnerActivity;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.quotaConfirm.QuotaGuestContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist.ReservationWaitingListMember;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClubReservationElementsDateActivity extends ClubTurnRerservationActivityRet {

    //Activity controls
    RelativeLayout parentLayout;
    /**
     * Handed to the parent as mProgressView in init, so the parent's progress handling shows and
     * hides this view.
     */
    View mServiceProgressView;

    ViewGroup parentMap;
    ViewGroup mapGroup;
    ImageView mapView;
    TextView showMapText;
    ProgressBar mapViewProgress;
    ListView listView;

    //Data
    List<ClubResDateElement> mElements;
    /**
     * Keys are the server hour strings of the loaded elements. Values are that hour's elements in
     * server order. Null until the first load returns data.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    /**
     * Flat rows handed to the adapter: one header per hour, each followed by that hour's cells
     * when it is shown open.
     */
    List<ClubListable> mListablesFilter;

    //Adapter
    ClubListWLSectionsAdapter mAdapter;
    /**
     * Index into the sorted hour keys, not a list row. A header tap and restored state both set
     * it, and setListAdapter resets it to 0 when it is out of range.
     */
    int sectionSelected = 0;

    //Param wrappers
    ClubReservation mService;
    ClubMember mMember;

    //Control
    private boolean allowExpandList, allowOpenExpandList;
    /**
     * Whether the map group is open. showMap flips it and it starts closed.
     */
    private boolean isShowMapAction = false;

    //Request codes
    private static final int ADD_GROUPS_PARAM = 40000;
    /**
     * Request codes for the group, partner and waiting-list screens. onActivityResult matches them
     * to finish the reservation.
     */
    private static final int ADD_PARTNERS_PARAM = 50000;
    private static final int WAITING_LIST_PARAM = 30000;
    /**
     * Makes the scroll to the preselected hour happen once for this activity, so later rebuilds
     * keep the user's place.
     */
    private boolean flatShowHourPreselected = false;

    /**
     * Set when a free element is chosen and the flow moves on. onResume uses it to reload
     * availability when the user comes back.
     */
    private boolean showNextScreen = false;
    /**
     * Tap guard. While true, logicTouchCellListable ignores taps on free elements so one choice
     * can't start twice.
     */
    private boolean isProcessingElementTap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_elements);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        parentMap = findViewById(R.id.parentMap);
        mapGroup = findViewById(R.id.mapGroup);
        mapView = findViewById(R.id.mapView);
        showMapText = findViewById(R.id.showMapText);
        mapViewProgress = findViewById(R.id.mapViewProgress);

        listView = findViewById(R.id.listView);

        findViewById(R.id.showMap).setOnClickListener(v -> showMap());

        // Runs after every view lookup, because init hands views to the parent and may start a
        // load that fills listView.
        init();
    }


    void init() {

        // Inherited fields that the parent's layout and progress helpers read. They must be set
        // before getElementsDate shows progress.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        this.mMember = mContext.getMemberInfo(null);
        this.mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {

            // Clears any guest quota left from an earlier pass. onClickCellButton2 sets a new one
            // only when the service allows guests in groups.
            this.mStrategy.quotaGuestContext = null;
            this.mService = mStrategy.getService();
            // Nothing is loaded without a service id and a selected date, because both are
            // arguments of the element request. The title, header image and list then stay empty.
            if (mService != null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(this.mService.dateSelected)) {

                this.allowExpandList = mService.allowExpandList;
                this.allowOpenExpandList = mService.isAllowOpenExpandList;
                setTitle(Utils.getvisualFormatDate(mService.dateSelected, Utils.FORMAT_DATE));
                showHeaderImage();
                getElementsDate();
            }
        }

        // Runs even when nothing was loaded.
        setupClubInfo(true, null);
    }

    public void showHeaderImage() {

        // Posted to the UI thread because it changes view visibility and sets click listeners.
        runOnUiThread(() -> {

            if (mService != null) {
                // The map area appears only when the service allows it and gives a header image
                // URL. Otherwise the whole map block is hidden.
                if ((mService.bAllowShowMapImage && !TextUtils.isEmpty(mService.imageSrcHeader))) {
                    parentMap.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance()
                            .displayImage(mService.imageSrcHeader, mapView, options, new ClubSimpleImageLoadingListener(mapViewProgress));

                    mapView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The gallery gets a single image at index 0, with an empty caption.
                            String imageUrls[] = new String[]{mService.imageSrcHeader};
                            String captions[] = new String[]{""};
                            int startIndex = 0;
                            Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", imageUrls);
                            intent.putExtra("TEXTS_PARAMETER", captions);
                            intent.putExtra("INDEX_PARAMETER", startIndex);
                            intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                            startActivity(intent);
                        }
                    });

                    // Sets the initial label to the "show" form, to match the map group starting
                    // closed.
                    setTextButton(false);
                } else {

                    parentMap.setVisibility(View.GONE);
                }
            }
        });
    }


    public void showMap() {

        isShowMapAction = !isShowMapAction;
        // Only the inner map group toggles. The parent block with the button stays visible.
        mapGroup.setVisibility(isShowMapAction ? View.VISIBLE : View.GONE);
        setTextButton(isShowMapAction);
    }

    private void setTextButton(boolean isShowState) {
        // The service's textMapOpen replaces the default label when it is not empty. The label is
        // then placed into the hide-map or show-map format string, depending on the state.
        String textMap = getString(R.string.map);

        if (!TextUtils.isEmpty(mService.textMapOpen)) {

            textMap = mService.textMapOpen;
        }

        showMapText.setText(isShowState ? String.format(getString(R.string.hide_map), textMap)
                : String.format(getString(R.string.show_map), textMap));
    }

    /** memberReservation's id when it has one, otherwise the logged-in member's. */
    private String reservationMemberId() {
        return (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)) ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember;
    }

    public void getElementsDate() {

        // The network call runs off the UI thread. Results reach the screen through
        // setListAdapter, which posts back to the UI thread.
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);
            try {

                String idMemberEmployee = reservationMemberId();
                // With no member id, the request is not sent. The progress indicator is hidden
                // directly, because setListAdapter is not reached on this path.
                if (TextUtils.isEmpty(idMemberEmployee)) {

                    showProgressDialog(false);
                    return;
                }

                String initHour = mService.hourInitFilter, endHour = mService.hourEndFilter;
                // An empty string is sent when no turn type is chosen.
                String turnId = (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id))
                        ? mService.mTurnTypeSelected.id : "";
                mElements = service.getElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, turnId, "", idMemberEmployee, mService.idClubAssociatedReservation, initHour, endHour, mService.filterElementDate, "");

                // An empty or null result shows the not-found dialog, but control still goes on to
                // the grouping and the list rebuild below.
                if (mElements == null || mElements.size() == 0) {

                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {

                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {

                showDialogResponse(e.getMessage());
            }

            if (mElements != null) {

                // TreeMap orders the hours by string comparison. For example, "07:30" sorts before
                // "14:00", so the headers come out in that order. The order of the keys is also
                // what sectionSelected indexes and what PARAM_HOURS sends.
                Map<String, List<ClubResDateElement>> sections = new TreeMap<>();
                for (ClubResDateElement element : mElements) {

                    if (!TextUtils.isEmpty(mService.dateSelected)) {

                        // Elements that share an hour string go into one list, in the order the
                        // server returned them.
                        if (sections.containsKey(element.hour)) {

                            sections.get(element.hour).add(element);
                        } else {

                            List<ClubResDateElement> sectionData = new ArrayList<>();
                            sectionData.add(element);
                            sections.put(element.hour, sectionData);
                        }
                    }
                }
                // Replaced as a whole, so the rebuild never sees a map that is only half filled.
                mSectionsListFilter = sections;
            }
            // Called even when the load failed, so the progress indicator is always hidden.
            setListAdapter();
        });
    }

    public void setListAdapter() {

        runOnUiThread(() -> {
            showProgressDialog(false);
            if (mElements != null && listView != null) {

                // The old adapter is dropped and a new one is built from scratch on each call,
                // including header taps that change no data.
                listView.setAdapter(null);
                mAdapter = null;

                mListablesFilter = new ArrayList<>();
                // positionExpanded is the hour index of the open section. positionHour is the list
                // row of the preselected hour's header. Both default to the top.
                int positionExpanded = 0, positionHour = 0;
                if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {

                    // sectionSelected is an index into the hour keys in sorted order, so it must
                    // stay below the number of hours. It is restored from saved state and set from
                    // a header tap, so it falls back to the first hour when a newly loaded map has
                    // fewer hours.
                    if (sectionSelected >= mSectionsListFilter.size()) {
                        sectionSelected = 0;
                    }
                    // Looked up by position in the sorted key set. For example, with hours A, B
                    // and C and sectionSelected 1, the key is B.
                    String sectionSelectedKey = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];
                    int position = 0;

                    for (String hourStr : mSectionsListFilter.keySet()) {

                        String visualHour = Utils.getvisualFormatDate(hourStr, Utils.FORMAT_HOUR);

                        ClubListElement header = new ClubListElement(visualHour);
                        header.serverHour = hourStr;
                        header.setListCellType(ClubListableType.HEADER.getIntValue());
                        // positionHeader counts headers (0, 1, 2, …), not list rows.
                        // onClickParentHeader copies it back into sectionSelected.
                        header.positionHeader = position;
                        int headerRow = mListablesFilter.size();
                        mListablesFilter.add(header);

                        List<ClubResDateElement> listRecords = mSectionsListFilter.get(hourStr);
                        if (listRecords != null && !listRecords.isEmpty()) {

                            if (!TextUtils.isEmpty(listRecords.get(0).labelHourTitle)) {

                                // The first element's labelHourTitle, when it has one, is added to
                                // the header text.
                                header.value += " " + listRecords.get(0).labelHourTitle;
                            }

                            // The header offers the waiting list when some element of the hour is taken and shows its button
                            boolean headerWaitingList = false;
                            // Both service flags must be on for any header to offer the waiting
                            // list.
                            if (mService.isAllowWaitingList && mService.allowWaitingListHeaderHour) {
                                for (ClubResDateElement record : listRecords) {

                                    // Elements that are available, or whose hideButtonListWait
                                    // passes checkShowServiceField, are skipped. The first element
                                    // that is left marks the whole hour.
                                    if (Utils.checkShowServiceField(record.hideButtonListWait) || record.isListableAvailable()) {
                                        continue;
                                    }
                                    headerWaitingList = true;
                                    break;
                                }
                            }

                            header.hasWaitingListHeaderHour = headerWaitingList;

                            // Each cell gets the same flag as its header, so the adapter can treat
                            // the hour consistently.
                            for (ClubResDateElement record : listRecords) {

                                record.hasWaitingListHeaderHour = headerWaitingList;
                            }

                            // In expand mode only the selected hour's cells are added, so every
                            // header before it is one row. For example, with hours A, B and C and
                            // B selected, the rows are A(0), B(1), B's cells, then C. That makes
                            // the hour index positionExpanded also the list row of B.
                            if (allowExpandList) {
                                if (allowOpenExpandList && hourStr.equals(sectionSelectedKey)) {

                                    positionExpanded = header.positionHeader;
                                    for (ClubResDateElement record : listRecords) {

                                        record.setListCellType(ClubListableType.CELL.getIntValue());
                                        mListablesFilter.add(record);
                                    }
                                }
                                // Set to true after the first non-empty hour of the pass. A false
                                // value from the service keeps the selected hour closed only if no
                                // non-empty hour comes before it in this pass. From then on it
                                // stays true, so header taps open hours.
                                allowOpenExpandList = true;
                            } else {

                                for (ClubResDateElement record : listRecords) {

                                    record.hasWaitingListHeaderHour = headerWaitingList;
                                    record.setListCellType(ClubListableType.CELL.getIntValue());
                                    mListablesFilter.add(record);
                                }
                            }
                        }

                        if (mService.hourPreselected != null & !TextUtils.isEmpty(mService.hourPreselected)) {
                            // Compared with the display-formatted hour, not the server hour
                            // string. hourPreselected must therefore use the same format as
                            // Utils.FORMAT_HOUR output.
                            if (visualHour.equals(mService.hourPreselected)) {

                                // This is the list row of this hour's header. For example, a
                                // header at the start of the list gives 0.
                                positionHour = headerRow;
                                header.preSelected = true;
                            }
                        }
                        // Counted for every hour, even one with no records, so positionHeader
                        // stays equal to the key index.
                        position++;
                    }
                }

                mAdapter = new ClubListWLSectionsAdapter(this, mListablesFilter, this.colorClub, R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell, getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved), mService.isAllowWaitingList, mService.isAllowAddGroup, mService.hourTextColor, mService.hourBgColor, mService.allowHourTextBold, mService.bgPreselectedHourColor);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Set again on each rebuild, because the adapter is new each time.
                mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {

                    @Override
                    public void onClickCell(ClubResDateElement element) {

                        // Waiting list for one taken element. Unlike the header version, it also
                        // sends the element id and its reservation id.
                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmWaitingListActivity.class);
                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                        intent.putExtra("PARAM_INIT_HOUR", element.hour);
                        intent.putExtra("PARAM_END_HOUR", element.hour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_ELEMENT_SERVICE", element.getId());
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", reservationMemberId());
                        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
                        intent.putExtra("PARAM_HEADER_WAITING_LIST_SERVICE", mService.headerWaitingList);
                        intent.putExtra("PARAM_MESSAGE_WAITING_LIST_SERVICE", mService.messageWaitingList);
                        intent.putExtra("PARAM_ALLOW_ADD_BENEFICIARIES", mService.allowWLAddBeneficiaries);
                        intent.putExtra("PARAM_LABEL_TEXT_BENEFICIARIES", mService.labelTextWLBeneficiaries);
                        intent.putExtra("PARAM_BLOCK_HOUR_SELECTION_WL", mService.blockHourSelectionWL);
                        intent.putExtra("PARAM_ID_RESERVATION", element.idReservation);

                        if (mSectionsListFilter != null) {

                            ArrayList<String> hourList = new ArrayList<>();
                            hourList.addAll(mSectionsListFilter.keySet());
                            // All loaded hours in sorted order, so the next screen can offer hour
                            // choices.
                            intent.putExtra("PARAM_HOURS", hourList);
                        }

                        startActivityForResult(intent, ClubReservationElementsDateActivity.WAITING_LIST_PARAM);
                    }

                    @Override
                    public void onClickCellButton2(ClubResDateElement element) {

                        // The quota context goes on the shared strategy, where the add-group
                        // screen can read it. It is built only when guests may be added.
                        if (mService.allowAddGuestsGroup) {

                            mStrategy.quotaGuestContext = new QuotaGuestContext(mService.membersNumber, mService.guestNumber, element.getAvalaibleSpaces());
                        }

                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmAddGroupActivity.class);
                        intent.putExtra("PARAM_ID_MEMBER_RESERVATION", element.idReservationMember);
                        intent.putExtra("PARAM_ID_RESERVATION", element.idReservation);
                        intent.putExtra("PARAM_ALLOW_ADD_GUESTS", mService.allowAddGuestsGroup);
                        startActivityForResult(intent, ClubReservationElementsDateActivity.ADD_GROUPS_PARAM);
                    }

                    @Override
                    public void onClickPhoto(ClubResDateElement element) {

                        // Only elements that have a photo open the gallery. Its one caption is the
                        // element's photo description.
                        if (!TextUtils.isEmpty(element.photo)) {
                            String imageUrls[] = new String[]{element.photo};
                            String captions[] = new String[]{element.descriptionPhoto};
                            int startIndex = 0;
                            Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                            intent.putExtra("IMAGES_PARAMETER", imageUrls);
                            intent.putExtra("TEXTS_PARAMETER", captions);
                            intent.putExtra("INDEX_PARAMETER", startIndex);
                            intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onClickParentHeader(ClubListElement element) {

                        // A header tap only changes the selected hour and rebuilds from the data
                        // already loaded. Nothing is fetched again. Without expand mode the tap
                        // does nothing.
                        if (allowExpandList) {

                            ClubReservationElementsDateActivity.this.sectionSelected = element.positionHeader;
                            setListAdapter();
                        }
                    }

                    @Override
                    public void onClickWaitingListHeader(ClubListElement element) {

                        // Waiting list for a whole hour. The header's serverHour is used as both
                        // the start and the end.
                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmWaitingListActivity.class);
                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                        intent.putExtra("PARAM_INIT_HOUR", element.serverHour);
                        intent.putExtra("PARAM_END_HOUR", element.serverHour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", reservationMemberId());
                        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
                        intent.putExtra("PARAM_HEADER_WAITING_LIST_SERVICE", mService.headerWaitingList);
                        intent.putExtra("PARAM_MESSAGE_WAITING_LIST_SERVICE", mService.messageWaitingList);
                        intent.putExtra("PARAM_ALLOW_ADD_BENEFICIARIES", mService.allowWLAddBeneficiaries);
                        intent.putExtra("PARAM_LABEL_TEXT_BENEFICIARIES", mService.labelTextWLBeneficiaries);
                        intent.putExtra("PARAM_BLOCK_HOUR_SELECTION_WL", mService.blockHourSelectionWL);

                        if (mSectionsListFilter != null) {

                            ArrayList<String> hourList = new ArrayList<>();
                            hourList.addAll(mSectionsListFilter.keySet());
                            intent.putExtra("PARAM_HOURS", hourList);
                        }

                        startActivityForResult(intent, ClubReservationElementsDateActivity.WAITING_LIST_PARAM);
                    }

                    @Override
                    public void onClickParentCell(ClubResDateElement element) {

                        logicTouchCellListable(element);
                    }

                    @Override
                    public void onClickCellButton3(ClubResDateElement element) {

                        // Builds a plain text list of registered names, one per line, for a
                        // one-button dialog. A null list gives just the title line.
                        String message = "Inscritos\n";
                        if (element.memberRegisters != null) {

                            for (ClubReservationMember participant : element.memberRegisters) {

                                message += participant.name + "\n";
                            }
                        }

                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }

                    @Override
                    public void onClickCellButton4(ClubResDateElement element) {

                        // The partner request is sent for the same member id that was used to load
                        // the list.
                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, ClubReservationApplyAsPartnerActivity.class);
                        intent.putExtra("PARAM_ID_MEMBER_RESERVATION", reservationMemberId());
                        intent.putExtra("PARAM_ID_RESERVATION", element.idReservation);
                        intent.putExtra("PARAM_ID_ASSOCIATED_CLUB", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);

                        startActivityForResult(intent, ClubReservationElementsDateActivity.ADD_PARTNERS_PARAM);
                    }

                    @Override
                    public void onClickCellButton5(ClubResDateElement element) {

                        // Same as the registered list above, but it shows the names on the waiting
                        // list under the waiting-list title.
                        String message = ClubReservationElementsDateActivity.this.getString(R.string.waiting_list_title) + "\n";
                        if (element.memberRegistersWaitingList != null) {

                            for (ReservationWaitingListMember participant : element.memberRegistersWaitingList) {

                                message += participant.name + "\n";
                            }
                        }

                        showMessageOneButton(message, R.string.dialog_ok, null);
                    }
                });
                // Scrolls to the open hour's row (see the expand-mode note above). Both calls are
                // made; setSelection jumps there at once.
                listView.smoothScrollToPosition(positionExpanded);
                listView.setSelection(positionExpanded);
                // Runs after the scroll to the open hour, so on the first build the preselected
                // hour wins. Later builds skip it because of the flag.
                if (!flatShowHourPreselected && (mService.hourPreselected != null & !TextUtils.isEmpty(mService.hourPreselected))) {
                    listView.smoothScrollToPosition(positionHour);
                    flatShowHourPreselected = true;
                }
            }
        });
    }

    private void logicTouchCellListable(ClubResDateElement element) {

        // A null element is ignored.
        if (element != null) {

            if (element.isListableAvailable()) {
                // Only the first tap is handled until the guard is cleared in onResume or by
                // onTurnRequestStateChanged.
                if (!this.isProcessingElementTap) {

                    this.isProcessingElementTap = true;
                    lockElementsList(true);
                    // A new element object holding just tee, id and name is stored as the chosen
                    // element.
                    ClubResElement hourSelected = new ClubResElement();
                    hourSelected.tee = element.tee;
                    hourSelected.id = element.id;
                    hourSelected.name = element.name;

                    // These writes change the shared service object from the strategy, which
                    // nextStep and the later screens read. They must all be done before nextStep
                    // is called.
                    this.mService.elementSelected = hourSelected;
                    this.mService.hourSelected = new ClubResHour(element.hour);
                    this.mService.hourEndSelected = new ClubResHour(element.endhour);
                    this.mService.guestNumber = element.guestNumber;
                    this.mService.membersNumber = element.membersNumber;
                    this.mService.idRepeatReservation = element.idRepeatReservation;
                    this.mService.repeatReservation = element.repeatReservation;
                    this.mService.guestNumberMin = element.guestNumberMin;
                    this.mService.membersNumberMin = element.membersNumberMin;
                    this.mService.allowActivatePartners = Utils.checkShowServiceField(element.allowPartner);
                    this.mService.labelPartnerReservationFinish = element.labelFinisReservationPartnerRequest;

                    // Makes onResume reload the list when the user comes back from the next step.
                    this.showNextScreen = true;
                    nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                }
            } else {

                // For a taken element, the service's own alert comes first. Otherwise an element
                // with a reservation id loads that reservation's details. With neither, the tap
                // does nothing.
                if (Utils.checkShowServiceField(element.showNotAvalaibleAlert)) {

                    showDialogResponse(element.textNotAvalaibleAlert);
                } else if (!TextUtils.isEmpty(element.idReservation)) {

                    getReservations(element.idReservation, element.reservedShowText);
                }
            }
        }
    }



    @Override
    protected void onTurnRequestStateChanged(boolean isLocked) {

        // Called from the parent when a turn request locks or unlocks. It keeps the tap guard and
        // the list lock in step, on the UI thread.
        runOnUiThread(() -> {

            this.isProcessingElementTap = isLocked;
            lockElementsList(isLocked);
        });
    }

    private void lockElementsList(boolean isLocked) {

        if (listView != null) {

            // Turning the list off alone does not stop touch events reaching it. The listener that
            // returns true consumes them, which also stops scrolling. Passing null restores normal
            // touch handling.
            listView.setEnabled(!isLocked);
            listView.setOnTouchListener(isLocked ? (v, event) -> true : null);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Shutting down lets a load that was already submitted run to the end, but the executor
        // takes no new loads after this.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {

            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Keeps the open hour when the activity is recreated. setListAdapter checks the range
        // again against the data loaded next.
        outState.putInt("sectionSelected", sectionSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        sectionSelected = savedInstanceState.getInt("sectionSelected");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the user on this list.
        if (resultCode == RESULT_OK) {

            if (requestCode == ClubReservationElementsDateActivity.WAITING_LIST_PARAM) {

                // Waiting-list and partner results set the start-for-home flag before finishing. A
                // group result finishes without setting it.
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }

            if (requestCode == ClubReservationElementsDateActivity.ADD_GROUPS_PARAM) {

                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }

            if (requestCode == ClubReservationElementsDateActivity.ADD_PARTNERS_PARAM) {

                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        // Coming back always unlocks: the parent's turn lock, the tap guard and the list. This
        // undoes the lock set by a tap that moved forward.
        resetTurnRequestLock();
        this.isProcessingElementTap = false;
        lockElementsList(false);

        // Reloads only after a free element was chosen, so availability is fresh when the user
        // returns. The flag is cleared first so the reload happens once.
        if (showNextScreen) {

            this.showNextScreen = false;
            getElementsDate();
        }
    }
}
