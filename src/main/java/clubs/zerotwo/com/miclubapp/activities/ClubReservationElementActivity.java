/*
 * Shows the elements that belong to the current reservation's service in a list and moves the
 * booking on to hour selection once one is picked. init reads the current reservation strategy
 * from mContext and fetches the elements only when the service has an id. getElements calls the
 * server on backgroundExecutor and then hands off to setListAdapter, which builds the list on the
 * UI thread. Tapping a row copies that element and its guest and member limits into the shared
 * service object before nextStep. Tapping a row's image opens it in a gallery screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.fenritor.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.List;

public class ClubReservationElementActivity extends ClubTurnRerservationActivityRet {

    ListView listView;
    RelativeLayout parentLayout;
    ClubListAdapter mAdapter;
    TextViewSFUIDisplayThin textView;

    View mServiceProgressView;

    /**
     * Elements from the last fetch. This stays null until a fetch succeeds, and a fetch that
     * throws leaves the previous value in place.
     */
    List<ClubResElement> elements;
    /**
     * Service taken from the reservation strategy. Row taps write the selected element and its
     * limits into this object.
     */
    ClubReservation mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_element);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (ListView) findViewById(R.id.listView);

        init();
    }

    /**
     * Must run after the views are bound, because it passes parentLayout and mServiceProgressView
     * to the base-class fields. With no current reservation nothing is set up. With a service that
     * has no id, only the logo area is set up, without a logo, and no fetch is made.
     */
    void init() {

        //Inicializamos el fondo del activity
        parentClubLayout = parentLayout;
        //Referencia a la variable del View que representa
        mProgressView = mServiceProgressView;
        //Obtenemos el Estado de las reservas

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();

            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                //Seteamos el logo del sericcio
                setupClubInfo(true, mService.logoReservation);
                getElements();
            } else {
                setupClubInfo(true, null);
            }
        }

    }

    /**
     * Se realiza la peticion al server para obtener los elementos del servicio
     */
    public void getElements() {
        // The server call runs off the UI thread. setListAdapter is reached after a success and
        // after each caught error, so the progress indicator is hidden in both cases.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                elements = service.getElements(mService.id, mService.idClubAssociatedReservation);
                if (elements == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (!TextUtils.isEmpty(mService.name))
                textView.setText(getString(R.string.reservation_element_mesage) + " " + mService.name);

            // When no list has been loaded, the adapter is cleared instead of being built over
            // null.
            if (elements == null) {
                listView.setAdapter(null);
                return;
            }
            mAdapter = new ClubListAdapter(ClubReservationElementActivity.this, elements, colorClub, R.layout.item_photo_arrow_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            mAdapter.setListener(new ClubListSectionListener() {
                @Override
                public void onClickCell(int position) {

                }

                @Override
                public void onClickCellButton2(int position) {

                }

                @Override
                public void onClickCellParent(int position) {

                    // Guards against a missing list, service or element before the element's
                    // maximum and minimum guest and member counts are copied onto the service.
                    if (elements != null && mService != null && elements.get(position) != null) {
                        //Seteamos el elemento seleccionado
                        mService.elementSelected = elements.get(position);
                        //Seteamos el numero de invitados
                        mService.guestNumber = mService.elementSelected.guestNumber;
                        mService.membersNumber = mService.elementSelected.membersNumber;
                        mService.guestNumberMin = mService.elementSelected.guestNumberMin;
                        mService.membersNumberMin = mService.elementSelected.membersNumberMin;

                        // Moves the reservation flow to the element-hour selection state, using
                        // the state's string form.
                        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTION.toString());
                    }
                }

                @Override
                public void onClickCellImageParent(int position) {

                    // Opens the gallery only when the tapped element has a photo. It passes one
                    // image, one empty caption and start index 0.
                    if (elements != null && mService != null && elements.get(position) != null && !TextUtils.isEmpty
                            (elements.get(position).photo)) {
                        String[] strings = new String[]{elements.get(position).photo};
                        String[] strings2 = new String[]{""};
                        Intent intent = new Intent(ClubReservationElementActivity.this, GalleryPagerActivity.class);
                        intent.putExtra("IMAGES_PARAMETER", strings);
                        intent.putExtra("TEXTS_PARAMETER", strings2);
                        intent.putExtra("INDEX_PARAMETER", 0);
                        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                        startActivity(intent);
                    }

                }
            });

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from taking new tasks, but a fetch that is already running
        // still completes and posts its update.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
