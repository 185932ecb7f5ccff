/*
 * Runs the screen where a member creates, edits or deletes a school exit authorization for a
 * student. onCreate picks the mode from the intent extras. A student extra means create: the send
 * and photo buttons appear. An authorization extra means edit: the form is prefilled and the
 * delete and edit buttons appear. Each action first checks the form, then asks for a second
 * password through askAuthorization. verifySecondPwd checks it on a single background thread and
 * then queues setAuthorization or deleteAuthorization on that same thread. The dates, days, auts
 * and choosenImage fields are filled on the UI thread and read by those background tasks; on
 * success the app returns to the main navigation's school authorization list.
 */
package clubs.zerotwo.com.miclubapp.activities.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.permissions.PermissionsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.polls.PollsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class SchoolEditPermissionActivity extends ClubesActivity
{
    /* Action of authorization */

    private final static int CREATE = 0;
    /**
     * Action codes passed from the buttons through askAuthorization to the switch in
     * verifySecondPwd. CREATE and EDIT both post through setAuthorization and differ only in the
     * server action name; DELETE goes to deleteAuthorization.
     */
    private final static int DELETE = 1;
    private final static int EDIT   = 2;

    /* Parameters for students */

    public static final String PARAM_USER = "PARAM_USER";

    /* Parameters for authorization */

    public static final String PARAM_AUTH = "PARAM_AUTH";

    /* Views */

    private TextView             name1;
    private TextView             name2;
    private TextView             grade;
    private EditText             setInitDate;
    private EditText             setEndDate;
    private EditText             name;
    private EditText             document;
    private CheckBox             checkMonday;
    private CheckBox             checkTuesday;
    private CheckBox             checkWednesday;
    private CheckBox             checkThursday;
    private CheckBox             checkFriday;
    private LinearLayout         users;
    private RelativeLayout       parentLayout;
    private Button               sendAuth;
    private Button               deleteAuth;
    private Button               editAuth;
    private Button               changePhoto;
    private ProgressBar          mServiceProgressView;
    private ImageView            imageViewPrev;
    private ProgressBar          progressPhoto;

    /* Data */

    PermissionsServiceClientRetrofit service;
    PollsServiceClientRetrofit pollsService;
    String      initDateSelected;
    String      endDateSelected;
    String      serverKey       = "SERVER_KEY";
    /**
     * Sent as the "action" parameter by setAuthorization. serverSetAuth is used for CREATE and
     * serverEditAuth for EDIT.
     */
    String      serverSetAuth   = "setautorizacionsalida";
    String      serverEditAuth  = "setautorizacionsalidaupdate";
    SchoolStudent   mStudent;
    SchoolAuth      mAuth;
    /**
     * Authorized people serialized into "DatosAutorizado". Each submit clears this list and
     * rebuilds it, so it holds exactly one entry when a request is sent.
     */
    List<SchoolAuth> auts;
    /**
     * Weekday numbers 1 (Monday) to 5 (Friday), rebuilt from the checkboxes by checkData before
     * every create or edit.
     */
    List<Integer>    days;
    ClubMember      mMember;
    /**
     * Photo picked through setCurrentPhotoTakePath. sendAuth requires it, while an edit attaches
     * it only if one was picked.
     */
    ChosenImage     choosenImage;

    /* Background process */

    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Every action button is hidden first, so only the buttons matching the extras that are
     * present become visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* Configure the view */

        setContentView(R.layout.activity_school_permissions);

        name1                = findViewById(R.id.name1);
        name2                = findViewById(R.id.name2);
        grade                = findViewById(R.id.grade);
        setInitDate          = findViewById(R.id.setInitDate);
        setEndDate           = findViewById(R.id.setEndDate);
        name                 = findViewById(R.id.name);
        document             = findViewById(R.id.document);
        checkMonday          = findViewById(R.id.checkMonday);
        checkTuesday         = findViewById(R.id.checkTuesday);
        checkWednesday       = findViewById(R.id.checkWednesday);
        checkThursday        = findViewById(R.id.checkThursday);
        checkFriday          = findViewById(R.id.checkFriday);
        users                = findViewById(R.id.users);
        parentLayout         = findViewById(R.id.parentLayout);
        sendAuth             = findViewById(R.id.sendAuth);
        deleteAuth           = findViewById(R.id.deleteAuth);
        editAuth             = findViewById(R.id.editAuth);
        changePhoto          = findViewById(R.id.changePhoto);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        imageViewPrev        = findViewById(R.id.imageViewPrev);
        progressPhoto        = findViewById(R.id.progressPhoto);

        // Exposes this screen's root layout and spinner through fields inherited from
        // ClubesActivity.
        parentClubLayout     = parentLayout;
        mProgressView        = mServiceProgressView;

        service              = new PermissionsServiceClientRetrofit(this);
        pollsService         = new PollsServiceClientRetrofit(this);

        sendAuth.setVisibility(View.GONE);
        deleteAuth.setVisibility(View.GONE);
        editAuth.setVisibility(View.GONE);
        changePhoto.setVisibility(View.GONE);

        /* Get the data */

        mStudent = getIntent().getParcelableExtra(PARAM_USER);
        // The student is applied before the authorization. If both extras are present, the
        // authorization's studentName overwrites name1 and all four buttons become visible.
        if(mStudent != null) setValuesStudent();

        mAuth = getIntent().getParcelableExtra(PARAM_AUTH);
        if(mAuth != null) setValuesAuth();

        /* Other data */

        mMember = mContext.getMemberInfo(null);

        // These lists are created after the extras are applied; that is fine because neither
        // setValues method touches them.
        auts = new ArrayList<>();
        days = new ArrayList<>();

        /* Setup the club info */

        setupClubInfo(true,null);

        /* Setup button actions */

        setInitDate.setOnClickListener(v -> setInitDate());
        setEndDate.setOnClickListener(v -> setEndDate());
        sendAuth.setOnClickListener(v -> sendAuth());
        deleteAuth.setOnClickListener(v -> deleteAuth());
        editAuth.setOnClickListener(v -> editAuth());
        changePhoto.setOnClickListener(v -> changePhoto());
    }

    /* Values of student */

    private void setValuesStudent()
    {
        if(!TextUtils.isEmpty(mStudent.name))
        {
            name1.setText(mStudent.name);
        }
        if(!TextUtils.isEmpty(mStudent.type))
        {
            name2.setText(mStudent.type);
        }
        if(!TextUtils.isEmpty(mStudent.grade))
        {
            grade.setText(mStudent.grade);
        }

        /* Show button */

        sendAuth.setVisibility(View.VISIBLE);
        changePhoto.setVisibility(View.VISIBLE);
    }

    /* Values of authorization */

    private void setValuesAuth()
    {
        if(!TextUtils.isEmpty(mAuth.initDate))
        {
            initDateSelected = mAuth.initDate;
            setInitDate.setText(mAuth.initDate);
        }
        if(!TextUtils.isEmpty(mAuth.endDate))
        {
            endDateSelected = mAuth.endDate;
            setEndDate.setText(mAuth.endDate);
        }
        if(!TextUtils.isEmpty(mAuth.studentName))
        {
            name1.setText(mAuth.studentName);
        }
        // Each day string is parsed to an int: "1" checks Monday through "5" checks Friday. Other
        // numbers are ignored, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        if(mAuth.days != null)
        {
            for (String s : mAuth.days)
            {
                int d = Integer.parseInt(s);
                switch (d)
                {
                    case 1:
                        checkMonday.setChecked(true);
                    break;
                    case 2:
                        checkTuesday.setChecked(true);
                    break;
                    case 3:
                        checkWednesday.setChecked(true);
                    break;
                    case 4:
                        checkThursday.setChecked(true);
                    break;
                    case 5:
                        checkFriday.setChecked(true);
                    break;
                }
            }
        }
        // A stored photo URL is loaded into the preview, and the listener receives the photo
        // spinner. With no URL, the spinner is hidden right away.
        if(!TextUtils.isEmpty(mAuth.photo))
        {
            ImageLoader.getInstance().displayImage(mAuth.photo, imageViewPrev, options,
                    new ClubSimpleImageLoadingListener(progressPhoto));
        }
        else
        {
            progressPhoto.setVisibility(View.GONE);
        }
        // Shows the existing authorized person as a read-only row. The name and document inputs
        // are hidden because editAuth reuses mAuth.name and mAuth.document instead of reading
        // them.
        View view = getChildView(new SchoolAuth(mAuth.name,mAuth.document));
        if(view != null) users.addView(view);
        name.setVisibility(View.GONE);
        document.setVisibility(View.GONE);
        deleteAuth.setVisibility(View.VISIBLE);
        editAuth.setVisibility(View.VISIBLE);
    }

    /* Set first date */

    public void setInitDate()
    {
        showTimePickerDialog(new DateDialogFragmentListener()
        {
            @Override
            public void onDateSelected(int year, int month, int day)
            {
                // Both the field and the text box keep the formatted string. checkData only tests
                // that the field is non-empty and never compares the start and end dates.
                initDateSelected = getStringDateFormat(year, month,day);
                setInitDate.setText(initDateSelected);
            }
        });
    }

    /* Set last date */

    public void setEndDate()
    {
        showTimePickerDialog(new DateDialogFragmentListener()
        {
            @Override
            public void onDateSelected(int year, int month, int day)
            {
                endDateSelected = getStringDateFormat(year, month,day);
                setEndDate.setText(endDateSelected);
            }
        });
    }

    /* Send authorization */

    public void sendAuth()
    {
        /* Check the data */

        if(!checkData()) return;

        /* Check image */

        if(choosenImage == null)
        {
            // Checks run in a fixed order and the first failure stops the send: dates and days in
            // checkData, then the photo, then the name, then the document.
            showDialogResponse(getString(R.string.must_select_picture));
            return;
        }

        /* Check authorized name */

        name.setError(null);
        // Errors from a previous attempt are cleared above before the field is read, so a
        // now-valid field loses its old error mark.
        String aname = name.getText().toString();
        if(TextUtils.isEmpty(aname))
        {
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return;
        }

        /* Check document */

        document.setError(null);
        String adoc = document.getText().toString();
        if(TextUtils.isEmpty(adoc))
        {
            document.setError(getString(R.string.invalid_field));
            document.requestFocus();
            return;
        }

        /* Send the authorization */

        auts.clear();
        SchoolAuth aut = new SchoolAuth(aname,adoc);
        auts.add(aut);

        askAuthorization(CREATE);
    }

    private boolean checkData()
    {
        /* Check first date */

        if(TextUtils.isEmpty(initDateSelected))
        {
            showDialogResponse(getString(R.string.must_select_init_date));
            return false;
        }

        /* Check second date */

        if(TextUtils.isEmpty(endDateSelected))
        {
            showDialogResponse(getString(R.string.must_select_end_date));
            return false;
        }

        /* Check day */

        days.clear();
        if(checkMonday.isChecked()) days.add(1);
        if(checkTuesday.isChecked()) days.add(2);
        if(checkWednesday.isChecked()) days.add(3);
        if(checkThursday.isChecked()) days.add(4);
        if(checkFriday.isChecked()) days.add(5);

        // An empty list means no weekday was checked, which blocks the request.
        if(days.size() == 0)
        {
            showDialogResponse(getString(R.string.must_select_day));
            return false;
        }

        return true;
    }

    /* Delete authorization */

    public void deleteAuth()
    {
        // Delete needs an existing authorization, since deleteAuthorization reads mAuth.id.
        if(mAuth == null) return;

        askAuthorization(DELETE);
    }

    /* Edit authorization */

    public void editAuth()
    {
        if(mAuth == null) return;

        if(!checkData()) return;

        /* Send the authorization */

        auts.clear();
        // The authorized person comes from mAuth, because the name and document inputs are hidden
        // in edit mode. No photo is required here.
        SchoolAuth aut = new SchoolAuth(mAuth.name,mAuth.document);
        auts.add(aut);

        askAuthorization(EDIT);
    }

    public void askAuthorization(final int action)
    {
        // The action code is captured for the positive button, which sends the typed password to
        // verifySecondPwd. The forgot-password button only shows a message and triggers no
        // request.
        showInputDialog(getString(R.string.get_second_pwd), "",
                R.string.accept, new AlertInputDialogFragmentListener()
                {
                    @Override
                    public void doButtonPositive(String pwd)
                    {
                        verifySecondPwd(pwd,action);
                    }

                    @Override
                    public void doButtonIntern()
                    {
                        showDialogResponse(getString(R.string.forget_second_message));
                    }
                },getString(R.string.forget_second_password));
    }

    public void verifySecondPwd(final String pwd, final int action)
    {
        // The password check runs on backgroundExecutor, which has a single thread, so tasks
        // started by this screen run one at a time in submission order.
        backgroundExecutor.execute(() ->
        {
            /* Run on thread */

            showProgressDialog(true);

            try
            {
                /* Query the service */

                final ClubServerResponse userMsg = pollsService.validatePwd(
                        SchoolEditPermissionActivity.this, pwd, mMember.idMember);

                /* Analyze the response */

                if(userMsg.status)
                {
                    // An action value other than the three codes falls through without any
                    // request, and then the spinner is hidden.
                    switch (action)
                    {
                        case CREATE: /* Send authorization */

                            // This queues another task on the same single-thread executor, so it
                            // starts only after the current task ends. The spinner is hidden at
                            // the end of this task and shown again when the queued task starts.
                            setAuthorization(serverSetAuth);

                        break;
                        case DELETE:

                            deleteAuthorization();

                        break;
                        case EDIT:

                            setAuthorization(serverEditAuth);

                        break;
                    }
                }
                else
                {
                    // A rejected password shows the server's message, and no authorization request
                    // is queued.
                    showDialogResponse(userMsg.message);
                }
            }
            catch (IOException | PollsServiceClientRetrofit.TimeOutException e)
            {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (PollsServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            /* Hide the progress dialog */

            showProgressDialog(false);
        });
    }

    public void setAuthorization(final String action)
    {
        /* Send the authorization in background */

        backgroundExecutor.execute(() ->
        {
            /* Run on thread */

            showProgressDialog(true);

            /* Set the params of authorization */

            Map<String,String> params = new HashMap<>();
            // The member ID is read again from mContext here, whereas deleteAuthorization and
            // verifySecondPwd use the mMember captured in onCreate.
            params.put("action",action);
            params.put("IDSocio",mContext.getMemberInfo(null).idMember);

            // In create mode only the student ID is sent. In edit mode the authorization's student
            // ID and its own ID go out, and the server uses IDAutorizacionSalida to pick the
            // record to update.
            if(mStudent != null)
            {
                params.put("IDEstudiante",mStudent.id);
            }
            else
            if(mAuth != null)
            {
                params.put("IDEstudiante",mAuth.idStudent);
                params.put("IDAutorizacionSalida",mAuth.id);
            }
            params.put("FechaInicio",initDateSelected);
            params.put("FechaFin",endDateSelected);

            // Builds a JSON array by hand with commas between items only. For example, days [1, 3]
            // gives [{"Dia":1},{"Dia":3}], and an empty list would give [].
            StringBuilder sdays = new StringBuilder("[");
            for(int i = 0; i < days.size(); i++)
            {
                sdays.append("{\"Dia\":").append(days.get(i)).append("}");
                if(i != days.size() - 1) sdays.append(",");
            }
            sdays.append("]");
            params.put("Dias",sdays.toString());

            // Each authorized person adds its getJsonFormat text, and the texts are joined with
            // commas inside brackets, matching the days array above.
            StringBuilder saut = new StringBuilder("[");
            for(int i = 0; i < auts.size(); i++)
            {
                saut.append(auts.get(i).getJsonFormat());
                if(i != auts.size() - 1) saut.append(",");
            }
            saut.append("]");
            params.put("DatosAutorizado",saut.toString());

            try
            {
                /* Query the service */

                List<MultipartBody.Part> bodyImgs = new ArrayList<>();
                // The picked photo is attached as the multipart part named "File" only when one
                // exists. An edit without a new photo sends only the text parameters.
                if(choosenImage != null)
                {
                    bodyImgs.add(RetrofitUtils.createMultipartParam(choosenImage,"File"));
                }
                final ClubServerResponse userMsg = service.sendPostActionFiles(params, bodyImgs);

                /* Analyze the response */

                if (userMsg != null && userMsg.status)
                {
                    // The dialog is posted to the UI thread because this code runs on the executor
                    // thread.
                    runOnUiThread(() ->
                            showMessageOneButton(userMsg.message, R.string.accept, new AlertMessageDialogFragmentListener()
                            {
                                @Override
                                public void doButtonPositive()
                                {
                                    // The new intent clears the activities above the main
                                    // navigation screen and asks it to open the school
                                    // authorization list, which should then show the change; this
                                    // screen then finishes.
                                    Intent intent = new Intent(SchoolEditPermissionActivity.this,ClubMainNavigationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,ClubMainNavigationActivity.MY_SCHOOL_AUTHS);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {}
                            }));
                }
            }
            catch (IOException | PermissionsServiceClientRetrofit.TimeOutException e)
            {
                // Network and timeout failures share one generic message. A ServerDataException
                // shows its own message instead.
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (PermissionsServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            /* Hide the progress dialog */

            showProgressDialog(false);
        });
    }

    public void deleteAuthorization()
    {
        /* Delete the authorization in background */

        backgroundExecutor.execute(() ->
        {
            /* Run on thread */

            showProgressDialog(true);

            try
            {
                /* Query the service */

                final ClubServerResponse userMsg = service.deleteAuth(mAuth.id,mMember.idMember);

                /* Analyze the response */

                if (userMsg != null && userMsg.status)
                {
                    // On success the flow matches setAuthorization: a one-button dialog on the UI
                    // thread, then a return to the authorization list.
                    runOnUiThread(() ->
                        showMessageOneButton(userMsg.message, R.string.accept, new AlertMessageDialogFragmentListener()
                        {
                            @Override
                            public void doButtonPositive()
                            {
                                Intent intent = new Intent(SchoolEditPermissionActivity.this,ClubMainNavigationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,ClubMainNavigationActivity.MY_SCHOOL_AUTHS);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {}
                        }));
                }
            }
            catch (IOException | PermissionsServiceClientRetrofit.TimeOutException e)
            {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (PermissionsServiceClientRetrofit.ServerDataException e)
            {
                showDialogResponse(e.getMessage());
            }

            /* Hide the progress dialog */

            showProgressDialog(false);
        });
    }

    private View getChildView(SchoolAuth auth)
    {
        // A null authorization yields a null view, which the caller in setValuesAuth checks before
        // adding a row.
        if(auth == null) return null;

        /* Create the layout from the xml */

        RelativeLayout child = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_student_cell, null);

        /* Set highlight color */

        setColor(child);

        /* Set values of the authorized person */

        TextViewSFUIDisplayThin name1 = child.findViewById(R.id.title1);
        TextViewSFUIDisplayThin name2 = child.findViewById(R.id.title2);
        name1.setText(auth.name);
        name2.setText(auth.document);

        return child;
    }

    public void changePhoto()
    {
        // The picked image comes back later through the setCurrentPhotoTakePath override, not as a
        // return value.
        takePictureNew(1);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image)
    {
        // A null result leaves any previously chosen image and preview unchanged.
        if(image == null) return;
        choosenImage = image;
        // Only the thumbnail is shown in the preview, while setAuthorization uploads the full
        // ChosenImage through RetrofitUtils.
        Picasso.with(this).load("file://" + "/" + choosenImage.getThumbnailPath()).into(imageViewPrev);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdownNow interrupts the running task and drops queued ones, so a save queued by
        // verifySecondPwd is discarded if the screen is destroyed first.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
        {
            backgroundExecutor.shutdownNow();
        }
    }
}
