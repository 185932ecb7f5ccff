/*
 * Screen for editing the assistants attached to an existing reservation. onCreate binds the views
 * and calls init. init loads the reservation detail held by mContext and the starting assistant
 * list passed in the Intent, then registers a launcher whose callback handles each pick from the
 * assistants list screen: it either opens waiting-list confirmation or adds the assistant to
 * tmpAssistans and redraws the cells. Delete buttons on the cells shrink the same list. The send
 * button posts the whole list on a single background thread, and a confirmed success dialog
 * returns RESULT_OK and finishes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubResDetailEditAssistantActivity extends ClubesActivity {

    /**
     * Single-thread executor, so server calls from setAssistants run off the UI thread one after
     * another; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;

    List<ClubReservationAssistant> mAssistants;

    //Asistentes seleccionados para la reserva
    List<ClubReservationAssistant> tmpAssistans;

    //Reserva que tiene los datos para recrear el pantallazo de reserva
    ClubReservation mService;

    /**
     * Intent extra key holding the parcelable list of assistants the reservation already has; init
     * reads it to seed tmpAssistans.
     */
    public static final String PARAM_TMP_ASSISTANTS = "PARAM_TMP_ASSISTANTS";

    private ReservationClientRetrofit service;

    /**
     * Sent as the "action" entry of every edit request built in setAssistants.
     */
    String serverActionEditAssistants = "seteditaauxiliarreserva";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_edit_assistants);

        // These views must be bound before init runs, since init writes assistantText and
        // repaintAssistants fills parentAssistantLayout.
        assistantText = findViewById(R.id.assistantText);
        parentAssistantLayout = findViewById(R.id.parentAssistantLayout);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = findViewById(R.id.logoClub);
        parentLayout = findViewById(R.id.parentLayout);

        findViewById(R.id.addAssistantButton).setOnClickListener(v -> setAssistant());

        findViewById(R.id.sendButton).setOnClickListener(v -> sendButtonClick());

        // The executor and client are created before init, so both exist before any button can be
        // pressed.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new ReservationClientRetrofit(this);

        init();
    }

    void init() {
        // Copies this screen's layout, logo and progress view into the inherited fields before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // This can be null when the extra is absent; readers of tmpAssistans check for null, and
        // the result callback creates an empty list before the first add.
        tmpAssistans = getIntent().getParcelableArrayListExtra(PARAM_TMP_ASSISTANTS);

        //Recuperamos el detalle de la reserva actual
        mService = mContext.getCurrentDetailReservation();
        // With no current reservation nothing is drawn, and setAssistant opens nothing.
        if (mService != null) {

            //Limpiamos el asistente temporal seleccionado
            mService.temporalAssistanSelectedForLogic = null;

            if (!TextUtils.isEmpty(mService.assistantLabel)) {
                assistantText.setText(mService.assistantLabel);
            }

            repaintAssistants();
        }

        //Activity result launcher para asistente
        activitySelectAsistantResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Results other than RESULT_OK, or results without data, are ignored. The
                    // picked assistant is taken from mService.temporalAssistanSelectedForLogic
                    // rather than from the result Intent, so nothing happens while that field is
                    // null.
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // When WAITING_LIST is true, the pick goes to waiting-list
                            // confirmation instead of being added to the local list.
                            boolean doWaitList = result.getData().getBooleanExtra("WAITING_LIST", false);
                            ClubReservation mService = this.mService;
                            ClubReservationAssistant mEvaluateTmpObject = mService != null ?
                                    mService.temporalAssistanSelectedForLogic : null;
                            if (mEvaluateTmpObject != null) {
                                if (doWaitList) {
                                    //Preguntar si desea entrar en lista de espera y confirmar
                                    Intent intent = new Intent(this, ConfirmWaitingListActivity.class);
                                    intent.putExtra("PARAM_TYPE_WL", "Auxiliar");
                                    intent.putExtra("PARAM_END_DATE", this.mService.dateSelected);
                                    // The start hour and end hour are both filled with the one
                                    // selected hour.
                                    intent.putExtra("PARAM_INIT_HOUR", this.mService.hourSelected.hour);
                                    intent.putExtra("PARAM_END_HOUR", this.mService.hourSelected.hour);
                                    intent.putExtra("PARAM_ID_SERVICE", this.mService.id);
                                    intent.putExtra("PARAM_ID_ELEMENT_SERVICE", this.mService.elementSelected.getId());
                                    intent.putExtra("PARAM_ID_AUXILIAR", mEvaluateTmpObject.id);
                                    intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", this.mService.idClubAssociatedReservation);

                                    if (this.mService != null && this.mService.elementSelected != null) {
                                        intent.putExtra("PARAM_ID_RESERVATION", this.mService.elementSelected.idReservation);
                                    }

                                    // This is started with startActivity rather than a launcher,
                                    // so its outcome never returns here and the assistant is not
                                    // added to tmpAssistans.
                                    startActivity(intent);
                                } else {
                                    if (tmpAssistans == null) {
                                        tmpAssistans = new ArrayList<>();
                                    }

                                    // Validamos máximos asistentes
                                    if (!this.mService.isAllowMultipleAssistant && tmpAssistans.size() == 1) {
                                        mIsStateAlreadySaved = false;
                                        showDialogResponse(getString(R.string.maximum_assistant_limited));
                                    } else {
                                        //Comprobamos que no haya sido previamente añadido
                                        if (findReservationAssistant(mEvaluateTmpObject.id) == null) {
                                            tmpAssistans.add(mEvaluateTmpObject);
                                            //Pintamos la lista de asistentes
                                            repaintAssistants();
                                        } else {
                                            mIsStateAlreadySaved = false;
                                            showDialogResponse(getString(R.string.current_exist));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Seleccionar asistente.
     */
    public void setAssistant() {
        // The list screen opens only when the reservation has both a date and an hour; otherwise
        // the click silently does nothing.
        if (mService != null) {
            //Validación si ya completo los otros dos pasos
            if (!TextUtils.isEmpty(mService.dateSelected) && mService.hourSelected != null) {
                Intent intent = new Intent(this, ClubAssistantsListActivity.class);
                intent.putExtra("ALLOW_WAITING_LIST", mService.allowWaitinglistAssistans);
                intent.putExtra("FROM_CREATION", false);
                activitySelectAsistantResultLauncher.launch(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the super call for any result delivered to this activity, hiding the progress
        // dialog.
        showProgressDialog(false);
    }

    /**
     * Buscar asistente.
     *
     * @param mNewElementId {@link String}
     * @return {@link ClubReservationAssistant}
     */
    public ClubReservationAssistant findReservationAssistant(String mNewElementId) {
        // Returns the first element whose id equals the argument, or null when the list is null or
        // nothing matches. The argument must be non-null because equals is called on it.
        if (tmpAssistans != null) {
            for (int i = 0; i < tmpAssistans.size(); i++) {
                if (mNewElementId.equals(tmpAssistans.get(i).id)) {
                    return tmpAssistans.get(i);
                }
            }
        }
        return null;
    }

    //region ASISTENTES
    private void repaintAssistants() {
        if (mService != null) {
            // Cells are rebuilt from scratch each time, so each cell's position matches its index
            // in tmpAssistans, and the delete handlers rely on that index.
            parentAssistantLayout.removeAllViews();
            if (tmpAssistans != null) {
                for (int i = 0; i < tmpAssistans.size(); i++) {
                    View cellAssistant = createViewAssistant(tmpAssistans.get(i).name, i);

                    if (cellAssistant != null) {
                        parentAssistantLayout.addView(cellAssistant);
                    }
                }
            }
        }
    }

    /**
     * Returns null only when no inflater is available. Inflating with a null parent means the cell
     * gets its layout params when addView attaches it.
     */
    private View createViewAssistant(String name, final int position) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.item_guess_cell, null);

            // Colores
            setColor(mView);

            //Escribimos el texto obtenido
            TextView nameView = mView.findViewById(R.id.guessText);
            nameView.setText(name);

            //Eliminar línea
            mView.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the cell is built. It stays valid because
                    // every change to the list is followed by a full repaint.
                    removeAssistant(position);
                }
            });
            return mView;
        }
        return null;
    }

    /**
     * Eliminar asistente.
     *
     * @param position {@link Integer}
     */
    public void removeAssistant(int position) {
        //Buscamos asistente para eliminarlo
        ClubReservationAssistant mEvaluateTmpObject = findReservationAssistant(tmpAssistans.get(position).id);

        if (mEvaluateTmpObject != null) {
            tmpAssistans.remove(mEvaluateTmpObject);
            repaintAssistants();
        }
    }
    //endregion

    //region LOGICA
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor from taking new tasks; a request already running still completes.
        backgroundExecutor.shutdown();
    }
    //endregion

    TextViewSFUIDisplayThin assistantText;

    ImageView logoClub;
    LinearLayout parentAssistantLayout;

    View mServiceProgressView;
    RelativeLayout parentLayout;

    private int REQUEST_CODE_ASSISTANT = 2;

    private ActivityResultLauncher<Intent> activitySelectAsistantResultLauncher;

    public void sendButtonClick() {
        setAssistants();
    }

    public void setAssistants() {
        // The whole request, including the progress-dialog toggling, runs inside the background
        // task.
        backgroundExecutor.execute(() -> {
            // Mostramos un dialog de progreso
            showProgressDialog(true);

            try {
                // @formatter:off
                HashMap propsWS = new HashMap<>();
                propsWS.put("action", serverActionEditAssistants);

                // IDServicio and IDReservaGeneral are sent only when non-empty, while IDSocio,
                // ListaAuxiliar and IDClubAsociado are always sent.
                if (!TextUtils.isEmpty(mService.id)) {
                    propsWS.put("IDServicio", mService.id);
                }

                if (!TextUtils.isEmpty(mService.idReservation)) {
                    propsWS.put("IDReservaGeneral", mService.idReservation);
                }

                propsWS.put("IDSocio", mContext.getMemberInfo(null).idMember);

                // Builds JSON array text by joining each assistant's toJson output with commas.
                // Two assistants give "[a,b]", and a null or empty list gives "[]".
                String assistans = "[";
                if (tmpAssistans != null) {
                    for (int i = 0; i < tmpAssistans.size(); i++) {
                        assistans += tmpAssistans.get(i).toJson();

                        //Separador entre elementos
                        if (i != (tmpAssistans.size() - 1)) {
                            assistans += ",";
                        }
                    }
                }
                assistans += "]";
                propsWS.put("ListaAuxiliar", assistans);

                propsWS.put("IDClubAsociado", mService.idClubAssociatedReservation);
                // @formatter:on

                // @formatter:off
                ClubServerResponse clubServerResponse = service.sendPostAction(propsWS);
                if (clubServerResponse != null) {

                    String messageResult = clubServerResponse.message;
                    // On a true status, the server's message is replaced by the local success
                    // text. Otherwise the server's own message is shown, and nothing is shown when
                    // it is empty.
                    if (clubServerResponse.status) {//Proceso concretado
                        messageResult = getString(R.string.success_edit_reservation);
                    }


                    if (!TextUtils.isEmpty(messageResult)) {
                        String message = messageResult;
                        // The dialog is posted to the UI thread. Its OK button returns RESULT_OK
                        // with the original Intent and closes the screen.
                        runOnUiThread(() -> showMessageOneButton(message,
                                R.string.dialog_ok,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        Intent intent = getIntent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void doButtonNegative() {

                                    }
                                }));
                    }
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // I/O and timeout failures show a generic connection message, while
                // ServerDataException shows its own message; neither branch returns early.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }


            // @formatter:on
            showProgressDialog(false);
        });
    }

}
