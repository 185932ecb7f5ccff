/*
 * Loads the member's vaccination configuration and answers on a background thread, stores both in
 * the shared VaccineModuleContext, then rebuilds the screen on the UI thread. The screen shows the
 * member's name, the answer to the vaccination question and, only for a "yes" answer, one row per
 * configured dose. A row's button sets that dose and a mode in VaccineModuleContext and opens the
 * register screen. Any RESULT_OK from the two launched screens runs the whole load again, and the
 * executor is shut down in onDestroy.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity;
import clubs.zerotwo.com.miclubapp.net.vaccination.VaccinationServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineDose;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The vaccination module (119): loads the configuration and the member's vaccination information
 * into VaccineModuleContext, shows the member's answer to "vaccinated?" with the button to change
 * it (ClubIsVaccineUserActivity) and, for a vaccinated member, each dose of the schedule with what
 * was registered for it and the button to register or edit it (ClubRegisterVaccineActivity).
 * Both screens report RESULT_OK after a change, and the module reloads.
 */
public class ClubVaccinationFragment extends ClubBaseFragment {

    /**
     * Both launched screens use this one code, so onActivityResult needs no way to tell them
     * apart: a change in either triggers the same full reload.
     */
    private static final int REQUEST_VACCINE_CHANGE = 1190;

    private TextView memberName;
    private TextView statusText;
    private Button isVaccineButton;
    private LinearLayout dosesLayout;

    private ClubMember member;
    private VaccinationServiceClientRetrofit service;
    /**
     * Written by getData on the background thread and read inside paintInformation's UI runnable.
     * It stays null until a load succeeds, and a service call that throws leaves its previous
     * value in place.
     */
    private ClubVaccineConfiguration configuration;
    private ClubVaccineUserInformation information;
    /**
     * With a single thread, loads run one after another in the order requested, so a reload queued
     * from onActivityResult never overlaps a running one.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubVaccinationFragment() {
        // Required empty public constructor
    }

    public static ClubVaccinationFragment newInstance() {
        return new ClubVaccinationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_vaccination, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        memberName = v.findViewById(R.id.memberName);
        statusText = v.findViewById(R.id.statusText);
        isVaccineButton = v.findViewById(R.id.isVaccineButton);
        dosesLayout = v.findViewById(R.id.dosesLayout);

        setupClubInfo();
        isVaccineButton.setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), ClubIsVaccineUserActivity.class), REQUEST_VACCINE_CHANGE));

        service = new VaccinationServiceClientRetrofit(getActivity());
        // If no member comes back, getData returns at once and the screen stays empty.
        member = mContext.getMemberInfo(null);
        getData();
        return v;
    }

    private void getData() {
        backgroundExecutor.execute(() -> {
            // The activity is checked because the task can start after the fragment has been
            // detached.
            if (getActivity() == null || member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                configuration = service.getConfigVaccine(member.idMember);
                information = service.getInfoUserVaccine(member.idMember);
                // The context is updated only when both calls succeed, because an exception in
                // either skips these two lines.
                VaccineModuleContext.getInstance().setVaccineConfig(configuration);
                VaccineModuleContext.getInstance().setUserInformation(information);
            } catch (IOException | VaccinationServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Painting runs even after an error, so a failed first load still clears the dose rows
            // and leaves the labels as they were.
            paintInformation();
        });
    }

    private void paintInformation() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Rows are cleared first so that every reload replaces the list instead of adding to
            // it, including when data is missing.
            dosesLayout.removeAllViews();
            if (configuration == null || information == null) {
                return;
            }
            if (information.data != null && !TextUtils.isEmpty(information.data.name)) {
                memberName.setVisibility(View.VISIBLE);
                memberName.setText(information.data.name);
            } else {
                memberName.setVisibility(View.GONE);
            }

            // Any value other than the three known conditions leaves the answer empty.
            String answer = "";
            if (ClubIsVaccineUserActivity.YES_CONDITION.equals(information.isuserVaccine)) {
                answer = Utils.getStringText(getString(R.string.yes), configuration.yesLabel);
            } else if (ClubIsVaccineUserActivity.NO_CONDITION.equals(information.isuserVaccine)) {
                answer = Utils.getStringText(getString(R.string.no), configuration.noLabel);
            } else if (ClubIsVaccineUserActivity.NOWANT_CONDITION.equals(information.isuserVaccine)) {
                answer = Utils.getStringText(getString(R.string.no_want), configuration.noWantLabel);
            }
            // With the label "Vaccinated?" and a yes answer the text reads "Vaccinated? " followed
            // by the answer. With no label only the answer is shown.
            String question = TextUtils.isEmpty(configuration.labelIsVaccine) ? "" : configuration.labelIsVaccine + " ";
            statusText.setText(question + answer);

            boolean isVaccinated = ClubIsVaccineUserActivity.YES_CONDITION.equals(information.isuserVaccine);
            // Doses are listed only for a "yes" answer. For "no" or "no want" the question line is
            // all that is shown.
            if (!isVaccinated || configuration.doses == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (ClubVaccineDose dose : configuration.doses) {
                View row = inflater.inflate(R.layout.item_vaccine_dose_cell, dosesLayout, false);
                TextView doseName = row.findViewById(R.id.doseName);
                TextView doseInfo = row.findViewById(R.id.doseInfo);
                Button doseButton = row.findViewById(R.id.doseButton);
                setColor((ViewGroup) row);

                doseName.setText(dose.name);
                // The member's registered data is looked up by the configured dose's id. A miss
                // means the dose isn't recorded yet, and the row offers registration instead of
                // editing.
                ClubVaccineDose registered = information.getRegisteredDose(dose.id);
                if (registered != null) {
                    doseInfo.setVisibility(View.VISIBLE);
                    doseInfo.setText(getRegisteredText(registered));
                    doseButton.setText(R.string.edit);
                } else {
                    doseInfo.setVisibility(View.GONE);
                    doseButton.setText(R.string.register_new);
                }
                // The dose and mode are captured separately for each row, so every button fills in
                // its own dose.
                int mode = registered != null ? VaccineModuleContext.MODE_EDIT : VaccineModuleContext.MODE_REGISTER;
                doseButton.setOnClickListener(view -> {
                    // The intent carries no extras. The chosen dose and mode reach the register
                    // screen only through VaccineModuleContext, so they must be set before it
                    // starts.
                    VaccineModuleContext.getInstance().setDoseToFill(dose, mode);
                    startActivityForResult(new Intent(getActivity(), ClubRegisterVaccineActivity.class), REQUEST_VACCINE_CHANGE);
                });
                dosesLayout.addView(row);
            }
        });
    }

    private String getRegisteredText(ClubVaccineDose registered) {
        StringBuilder text = new StringBuilder();
        // The order fixes the display order. With brand "A", an empty date, place "B" and a null
        // entity, the result is "A\nB", since empty values add neither text nor a separator.
        String[] values = {registered.brand, registered.date, registered.place, registered.entity};
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VACCINE_CHANGE && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads already queued still run. Only new submissions are refused once the executor is
        // shut down.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
