/*
 * Lets the user pick a beneficiary for the reservation in progress, then asks the server whether
 * that reservation can continue. The reservation comes from the strategy held in the app context;
 * the executor, the reservation client, the strategy field and nextStep are inherited from the
 * parent activity. Beneficiaries are fetched once in the background, cached, and shown in a list
 * chooser. The chosen index comes back through onActivityResult and is written into the
 * reservation. A successful validation advances the flow to the BENEFICIARY_SELECTED state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ClubReservationBeneficiariesActivity extends ClubTurnRerservationActivityRet {

    ClubReservation mService;

    TextViewSFUIDisplayThin textView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView timerTextView;
    TextView beneficiaryText;
    Button setBeneficiary;
    /**
     * Null until the first successful fetch; after that, later button taps reuse it without
     * calling the server.
     */
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    ClubReservationBeneficiary beneficiarySelected;
    /**
     * Request code that matches the chooser's result in onActivityResult.
     */
    private int REQUEST_CODE_MODE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_beneficiaries);

        this.textView = (TextViewSFUIDisplayThin) this.findViewById(R.id.textView);
        this.mServiceProgressView = this.findViewById(R.id.mServiceProgressView);
        this.parentLayout = (RelativeLayout) this.findViewById(R.id.parentLayout);
        this.timerTextView = (TextView) this.findViewById(R.id.timerTextView);
        this.beneficiaryText = (TextView) this.findViewById(R.id.beneficiaryText);
        this.setBeneficiary = (Button) this.findViewById(R.id.setBeneficiary);
        this.setBeneficiary.setOnClickListener(v -> {
            this.setBeneficiary();
        });

        this.findViewById(R.id.sendButton).setOnClickListener(v -> {
            this.sendButton();
        });

        // init runs after every view is bound, because setupReservationInfo writes into them.
        this.init();
    }

    void init() {
        this.parentClubLayout = this.parentLayout;
        this.mProgressView = this.mServiceProgressView;
        this.setupClubInfo(true, null);
        mStrategy = this.mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Reset on every creation, so a beneficiary picked on an earlier visit is not
                // carried into this one.
                mService.beneficiarySelected = null;
                this.setupReservationInfo();
            }
        }
        // The timer view is assigned even when no reservation was found.
        this.mTurnTimerTextView = timerTextView;
    }

    private void setupReservationInfo() {
        // Labels from the server replace the layout's default texts only when they are non-empty.
        if (!TextUtils.isEmpty(this.mService.labelBeneficiaries)) {
            this.beneficiaryText.setText(this.mService.labelBeneficiaries);
        }
        if (!TextUtils.isEmpty(this.mService.labelSelectBeneficiaryButton)) {
            this.setBeneficiary.setText(this.mService.labelSelectBeneficiaryButton);
        }
        this.textView.setText(this.mService.getLongDescriptor(this.mContext, getResources(), R.string.reservation_benefit_default_text, this.mService.labelBenefitHeader));
    }

    public void setBeneficiary() {
        if (this.mService != null) {
            if (mMemberBeneficiaries == null) {
                this.getBeneficiaries();
            } else {
                showBeneficiaries();
            }
        }
    }

    public void getBeneficiaries() {
        this.backgroundExecutor.execute(() -> {
            // Needs the reservation's member with a non-empty id; otherwise the task does nothing
            // and shows no progress.
            if ((mStrategy.getService().memberReservation != null) && TextUtils.isEmpty(mStrategy.getService().memberReservation.idMember) == false) {
                String idMember = mStrategy.getService().memberReservation.idMember;
                showProgressDialog(true);
                try {
                    String hourSelected = "";
                    // When no hour is selected, an empty hour is sent.
                    if (this.mService.hourSelected != null) {
                        hourSelected = mService.hourSelected.hour;
                    }
                    ClubReservationMember membersPres = this.service.getBeneficiaries(idMember, "", this.mService.dateSelected, hourSelected, this.mService.idClubAssociatedReservation);
                    // A null response, a null list or an empty list are all reported as
                    // server_not_found, and the cache stays null so the next tap retries.
                    if ((membersPres != null) && (membersPres.beneficiaries != null) && !membersPres.beneficiaries.isEmpty()) {
                        this.mMemberBeneficiaries = membersPres.beneficiaries;
                        // On success the progress indicator stays visible; onActivityResult hides
                        // it when the chooser returns.
                        this.showBeneficiaries();
                    } else {
                        showDialogResponse(getString(R.string.server_not_found));
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
        });
    }

    public void showBeneficiaries()
    {
        this.runOnUiThread(() -> {
            if ((mMemberBeneficiaries != null) && (mMemberBeneficiaries.size() > 0)) {
                // Each name sits at the same index as its beneficiary, and onActivityResult relies
                // on that to map the chosen row back.
                String[] sources = new String[mMemberBeneficiaries.size()];
                for (int i = 0; i < mMemberBeneficiaries.size(); i++) {
                    sources[i] = mMemberBeneficiaries.get(i).name;
                }
                showIntentList(this, sources, null, REQUEST_CODE_MODE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden for every result, including a cancelled chooser.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == this.REQUEST_CODE_MODE) {
                if (this.mMemberBeneficiaries != null) {
                    // The chooser returns the chosen row as a string. For example, "2" selects the
                    // third cached beneficiary.
                    int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                    ClubReservationBeneficiary parking = this.mMemberBeneficiaries.get(id);
                    this.beneficiarySelected = parking;
                    if (this.beneficiarySelected != null) {
                        // The choice is stored on the reservation so later steps can read it; the
                        // button text then shows the name.
                        this.mService.beneficiarySelected = this.beneficiarySelected;
                        this.setBeneficiary.setText(this.beneficiarySelected.name);
                    }
                }
            }
        }
    }

    public void sendButton() {
        this.validateReservation();
    }

    public void validateReservation() {
        this.backgroundExecutor.execute(() -> {
            ClubReservation service = this.mService;
            if (service != null) {
                try {
                    // Starts from the reservation's generic parameter map and adds the parent
                    // reservation id.
                    HashMap<String, String> params = service.getGenericDataReservationMap("validarcontinuarreservaseparada", this.mContext);
                    params.put("IDReservaSeparada", this.mService.idParentReservation);
                    ClubServerResponse serverResponse = this.service.sendPostAction(params);
                    // A null response is treated as a connection error; a false status shows the
                    // server's own message.
                    if (serverResponse != null) {
                        if (serverResponse.status) {
                            // Only a successful validation moves the reservation flow on.
                            this.nextStep(ClubReservationState.BENEFICIARY_SELECTED.toString());
                        } else {
                            showDialogResponse(serverResponse.message);
                        }
                    } else {
                        showDialogResponse(getString(R.string.conection_error));
                    }
                } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ReservationClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The inherited executor is shut down after super; already queued tasks still run.
        super.onDestroy();

        if (backgroundExecutor != null) {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.shutdown();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
