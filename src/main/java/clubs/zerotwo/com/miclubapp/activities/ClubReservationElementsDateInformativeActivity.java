/*
 * Lists the elements of the selected service on the selected date, grouped under hour headers,
 * with an optional header image that can be shown or hidden. init checks the current reservation,
 * sets the title from the date, prepares the image and starts getElementsDate on
 * backgroundExecutor. That fetch groups the results by hour into a sorted map and then calls
 * setListAdapter. On the UI thread, setListAdapter flattens the map into mListablesFilter, a
 * sequence of header rows, each followed by its element rows. When list expansion is allowed, only
 * the section whose index is in sectionSelected shows its elements. Tapping a header changes that
 * index and rebuilds the list, and the index is saved and restored with the instance state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsInformativeAdapter;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClubReservationElementsDateInformativeActivity extends ClubTurnRerservationActivityRet {

    ListView listView;
    RelativeLayout parentLayout;
    ClubListWLSectionsInformativeAdapter mAdapter;

    View mServiceProgressView;

    ImageView mapView;
    TextView showMapText;
    ProgressBar mapViewProgress;
    ViewGroup parentMap, mapGroup;


    /**
     * Elements returned for the date. An empty result still counts as loaded, so the list is
     * rebuilt with no rows.
     */
    List<ClubResDateElement> mElements;
    ClubReservation mService;

    /**
     * Index, in sorted hour order, of the section to open. setListAdapter resets it to 0 when it
     * is out of range.
     */
    int sectionSelected = 0;

    /**
     * Whether the map group is showing. It starts false to match the closed state set by
     * showHeaderImage.
     */
    private boolean isShowMapAction = false;
    /**
     * allowExpandList limits the list to one open section. allowOpenExpandList decides only
     * whether the first header processed in a build may open, because the build sets it to true
     * after that first header.
     */
    private boolean allowExpandList, allowOpenExpandList;
    ClubMember mMember;

    //Filtro de horas
    List<ClubListable> mListablesFilter;
    /**
     * Elements grouped by their hour string. As a TreeMap, it keeps keys in ascending text order.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;
    /**
     * Becomes true once the list has scrolled to the preselected hour, so later rebuilds do not
     * jump back to it.
     */
    private boolean flatShowHourPreselected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_elements);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        parentMap = (ViewGroup) findViewById(R.id.parentMap);
        mapGroup = (ViewGroup) findViewById(R.id.mapGroup);
        mapView = (ImageView) findViewById(R.id.mapView);
        showMapText = (TextView) findViewById(R.id.showMapText);
        mapViewProgress = (ProgressBar) findViewById(R.id.mapViewProgress);

        listView = (ListView) findViewById(R.id.listView);

        //evento que muestra u oculta el mapa
        findViewById(R.id.showMap).setOnClickListener(v -> {
            showMap();
        });

        init();
    }

    void init() {
        //Inicializamos el fondo del activity
        parentClubLayout = parentLayout;
        //Referencia a la variable del View que representa
        mProgressView = mServiceProgressView;
        //Obtenemos el Estado de las reservas
        mMember = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();

            // The elements are fetched only when the service has both an id and a selected date.
            // The logo area below is set up in every case.
            if (mService != null && !TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected)) {

                allowExpandList = mService.allowExpandList;
                allowOpenExpandList = mService.isAllowOpenExpandList;
                setTitle(Utils.getvisualFormatDate(mService.dateSelected, Utils.FORMAT_DATE));

                showHeaderImage();
                getElementsDate();
            }
        }

        //Seteamos el logo del sericcio
        setupClubInfo(true, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only header rows react to taps, and only when expansion is allowed. The cast is
                // valid because every header row is built as a ClubListElement.
                if (mListablesFilter != null && mListablesFilter.get(position) != null && ClubListableType.HEADER.equals(mListablesFilter
                        .get(position).getListCellType())) {
                    if (allowExpandList) {
                        ClubListElement mElement = (ClubListElement) mListablesFilter.get(position);
                        sectionSelected = mElement.positionHeader;
                        setListAdapter();
                    }
                }
            }
        });
    }

    /**
     * Metodo que visualiza la imagen que corresponde al mapa del lugar.
     * Este metodo visualiza o no la imagen y/o mostrar el boton para mostrarla
     */
    public void showHeaderImage() {
        // Runs on the UI thread. The image area is shown only when the service allows it and
        // provides an image source. Otherwise the area is hidden.
        runOnUiThread(() -> {
            if (mService != null) {
                if (mService.bAllowShowMapImage && !TextUtils.isEmpty(mService.imageSrcHeader)) {
                    parentMap.setVisibility(View.VISIBLE);
                    //Implementaos la carga de la imagen
                    ImageLoader.getInstance().displayImage(mService.imageSrcHeader, mapView, options, new ClubSimpleImageLoadingListener
                            (mapViewProgress));
                    // Tapping the image opens it alone in the gallery, with an empty caption and
                    // start index 0.
                    mapView.setOnClickListener(v -> {
                        String[] strings = new String[]{mService.imageSrcHeader};
                        String[] strings2 = new String[]{""};
                        Intent intent = new Intent(ClubReservationElementsDateInformativeActivity.this, GalleryPagerActivity.class);
                        intent.putExtra("IMAGES_PARAMETER", strings);
                        intent.putExtra("TEXTS_PARAMETER", strings2);
                        intent.putExtra("INDEX_PARAMETER", 0);
                        intent.putExtra("TITLE_PARAMETER", getString(R.string
                                .title_activity_club_events_detail));
                        startActivity(intent);
                    });
                    //Status default con la imagen ckerrada
                    setTextButton(false);
                } else {
                    parentMap.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Metodo que muestra o no el mapa
     */
    public void showMap() {
        // Flips the flag and makes the group's visibility and the button text follow it.
        isShowMapAction = !isShowMapAction;
        mapGroup.setVisibility(isShowMapAction ? View.VISIBLE : View.GONE);
        setTextButton(isShowMapAction);
    }

    /**
     * Metodo que coloca el texto al boton.
     *
     * @param isShowMap si el mapa esta visible
     */
    private void setTextButton(boolean isShowMap) {
        // Reads textMapOpen from mService, so this must only run once mService is set. The service
        // text replaces the default map label inside the show or hide format string.
        String name = getString(R.string.map);
        if (!TextUtils.isEmpty(mService.textMapOpen)) {
            name = mService.textMapOpen;
        }
        showMapText.setText((isShowMap ? String.format(getString(R.string.hide_map), name) : String.format(getString(R.string.show_map),
                name)));
    }

    /**
     * Se realiza la peticion al server para obtener los elementos de la fecha seleccionada
     * y se agrupan por hora
     */
    public void getElementsDate() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                //socio de la reserva o, si no hay, el socio actual
                String idMember = (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember) ? mService
                        .memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                // With no member id, the indicator is hidden and the method returns without
                // calling setListAdapter, so the list stays as it was.
                if (TextUtils.isEmpty(idMember)) {
                    showProgressDialog(false);
                    return;
                }

                String fromHour = mService.hourInitFilter;
                String toHour = mService.hourEndFilter;
                // An empty string is sent when no turn type is selected.
                String idTurnType = (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id)) ? mService
                        .mTurnTypeSelected.id : "";
                mElements = service.getElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, idTurnType, "",
                        idMember, mService.idClubAssociatedReservation, fromHour, toHour, mService.filterElementDate, "");
                // An empty result shows the not-found dialog but still goes on to build an empty
                // list.
                if (mElements == null || mElements.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // If a fetch throws, mElements keeps its earlier value, and the map is rebuilt from
            // that value.
            if (mElements != null) {
                mSectionsListFilter = new TreeMap<>();
                for (ClubResDateElement mE : mElements) {
                    // Elements are grouped only when a date is selected. Elements with the same
                    // hour share one list, so three elements at one hour make one section of
                    // three.
                    if (!TextUtils.isEmpty(mService.dateSelected)) {
                        if (mSectionsListFilter.containsKey(mE.hour)) {
                            mSectionsListFilter.get(mE.hour).add(mE);
                        } else {
                            List<ClubResDateElement> list = new ArrayList<>();
                            list.add(mE);
                            mSectionsListFilter.put(mE.hour, list);
                        }
                    }
                }
            }
            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            // The adapter and rows are dropped first, so each call rebuilds the whole list from
            // mSectionsListFilter.
            if (mElements != null && listView != null) {
                listView.setAdapter(null);
                mAdapter = null;
                mListablesFilter = new ArrayList<ClubListable>();
                int position = 0;
                int headerIndex = 0;
                int preselected = 0;
                if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
                    // This is the hour key of the section that is open. A restored index falls
                    // back to the first hour when the newly loaded map has fewer hours.
                    if (sectionSelected >= mSectionsListFilter.size()) {
                        sectionSelected = 0;
                    }
                    // Picks the open section's key by its position in sorted order. For example,
                    // with keys A, B and C and sectionSelected at 2, the open section is C.
                    String date = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];

                    for (String sections : mSectionsListFilter.keySet()) {
                        String hourFormat = Utils.getvisualFormatDate(sections, Utils.FORMAT_HOUR);
                        ClubListElement clubListElement = new ClubListElement(hourFormat);
                        clubListElement.setListCellType(ClubListableType.HEADER.getIntValue());
                        clubListElement.positionHeader = headerIndex;
                        // Taken before the header is added, so it is the header's own row index.
                        // For example, if the first header opens three elements, the second header
                        // lands at row 4.
                        int headerRow = mListablesFilter.size();
                        mListablesFilter.add(clubListElement);
                        //obtenemos la lista de elementos de la hora
                        List<ClubResDateElement> mapList = mSectionsListFilter.get(sections);
                        // The first element's hour label, when it has one, is added to the header
                        // text.
                        if (mapList != null && mapList.size() > 0 && !TextUtils.isEmpty(mapList.get(0).labelHourTitle)) {
                            clubListElement.value = clubListElement.value + " " + mapList.get(0).labelHourTitle;
                        }

                        if (allowExpandList) {
                            // On the first build with the service flag off, no section opens when
                            // sectionSelected is 0. Later sections can still open because the flag
                            // turns true after the first header.
                            if (allowOpenExpandList && sections.equals(date)) {
                                position = clubListElement.positionHeader;
                                for (ClubResDateElement clubListable : mapList) {
                                    clubListable.setListCellType(ClubListableType.CELL.getIntValue());
                                    mListablesFilter.add(clubListable);
                                }
                            }
                            allowOpenExpandList = true;
                        } else {
                            // Without expansion, every section shows all of its elements.
                            for (ClubResDateElement clubListable : mapList) {
                                clubListable.setListCellType(ClubListableType.CELL.getIntValue());
                                mListablesFilter.add(clubListable);
                            }
                        }

                        if (mService.hourPreselected != null & !TextUtils.isEmpty(mService.hourPreselected)) {
                            // Compared with the hour in its display format, not with the raw map
                            // key.
                            if (hourFormat.equals(mService.hourPreselected)) {
                                // This records the list row of the matching section's header.
                                // For example, a header at the start of the list gives 0.
                                preselected = headerRow;
                                // Marks the header so the adapter can apply
                                // bgPreselectedHourColor.
                                clubListElement.preSelected = true;
                            }
                        }
                        headerIndex++;
                    }
                }

                // The adapter gets the rows along with the colors, texts and layouts for headers
                // and cells, and the service's hour styling. Photo taps come back through the
                // listener.
                mAdapter = new ClubListWLSectionsInformativeAdapter(ClubReservationElementsDateInformativeActivity.this, mListablesFilter,
                        colorClub, R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell, getResources()
                        .getColor(R.color.gray_member), getResources().getColor(R.color.white), getResources().getColor(R.color
                        .gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved),
                        mService.hourTextColor, mService.hourBgColor, mService.allowHourTextBold, mService.bgPreselectedHourColor,
                        new ClubListWLSectionsInformativeAdapter.ClubListWLInformativeSectionListener() {
                            @Override
                            public void onClickPhoto(ClubResDateElement clubResDateElement) {
                                // Opens the photo in the gallery only when the element has one.
                                if (!TextUtils.isEmpty(clubResDateElement.photo)) {
                                    String[] strings = new String[]{clubResDateElement.photo};
                                    String[] strings2 = new String[]{""};
                                    Intent intent = new Intent(ClubReservationElementsDateInformativeActivity.this, GalleryPagerActivity
                                            .class);
                                    intent.putExtra("IMAGES_PARAMETER", strings);
                                    intent.putExtra("TEXTS_PARAMETER", strings2);
                                    intent.putExtra("INDEX_PARAMETER", 0);
                                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                                    startActivity(intent);
                                }
                            }
                        });

                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // position holds the open section's header index, or 0 when none is open.
                listView.smoothScrollToPosition(position);
                listView.setSelection(position);


                // The scroll to the preselected hour happens only on the first build that has one
                // set. Later header taps keep the user's own scroll position.
                if (!flatShowHourPreselected) {
                    if (mService.hourPreselected != null & !TextUtils.isEmpty(mService.hourPreselected)) {
                        listView.smoothScrollToPosition(preselected);
                        flatShowHourPreselected = true;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops new tasks from starting. A fetch that is already running still completes and posts
        // to the UI.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved value is read back under the same key in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        // Save the selected section
        outState.putInt("sectionSelected", sectionSelected);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always call the superclass so it can restore the view hierarchy
        // Restore the current state information
        sectionSelected = savedInstanceState.getInt("sectionSelected");
    }
}
