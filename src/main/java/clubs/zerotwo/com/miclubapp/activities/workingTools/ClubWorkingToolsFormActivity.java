/*
 * Takes a ClubWorkingToolResponse from the intent, copies its fields into the form's fields list,
 * and lets ClubFormActivity draw them in parentFields. The send button validates the fields, asks
 * for confirmation, and then posts the request on a single-thread executor. The request is a plain
 * post, or a multipart post when at least one field holds a chosen image or file with a parameter
 * name. A successful response shows the server message, and its OK button closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.workingTools;

import android.os.Bundle;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.databinding.ActivityClubWorkingToolsFormBinding;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.workingTools.WorkingToolsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * The request form of a work supply: its questions, drawn by ClubFormActivity, are sent with
 * setdotacion (answers in Respuestas, pictures and files as parts).
 */
public class ClubWorkingToolsFormActivity extends ClubFormActivity {

    /**
     * Intent extra key under which the caller puts the Parcelable ClubWorkingToolResponse to
     * request.
     */
    public static final String PARAM_WORKING_TOOL = "PARAM_WORKING_TOOL";

    /**
     * Value of the "action" parameter that the server receives on submit.
     */
    private final String serverActionSetWorkingTool = "setdotacion";

    private ActivityClubWorkingToolsFormBinding binding;
    private ClubWorkingToolResponse tool;
    private ClubMember mMember;
    private WorkingToolsServiceClientRetrofit service;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClubWorkingToolsFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The inherited layout, progress and fields container must be set before setupClubInfo and
        // repaintFields use them.
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        parentFields = binding.parentFieldsLayout;
        setupClubInfo(true, null);

        service = new WorkingToolsServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);
        tool = getIntent().getParcelableExtra(PARAM_WORKING_TOOL);
        // Without a tool there is nothing to draw or send, so the screen closes before any view
        // reads tool.
        if (tool == null) {
            finish();
            return;
        }
        binding.title.setText(tool.name);
        if (tool.fields != null) {
            // The new list holds the same field objects, so answers entered on them are also
            // visible through tool.fields.
            fields = new ArrayList<>(tool.fields);
            repaintFields();
        }
        binding.sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // Invalid fields stop the send before the confirmation dialog is shown.
        if (!checkFields(true)) {
            return;
        }
        showMessageTwoButton(getString(R.string.confirm_answer), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                setWorkingTool();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    private void setWorkingTool() {
        backgroundExecutor.execute(() -> {
            // Without a member nothing is sent and no progress is shown.
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> params = new HashMap<>();
                params.put("action", serverActionSetWorkingTool);
                // The name of the user id parameter comes from the context, and the value is the
                // member id.
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("IDDotacion", tool.id);
                // All answers travel as a single Respuestas string built by the tool.
                params.put("Respuestas", tool.getValuesForm());

                List<MultipartBody.Part> parts = new ArrayList<>();
                if (fields != null) {
                    for (ClubField field : fields) {
                        // The part name comes from the field; a chosen image or file whose field
                        // has no name is left out of the upload.
                        String param = field.getParamSendPostGuestPrevious();
                        if (field.objValueSelected instanceof ChosenImage && !TextUtils.isEmpty(param)) {
                            parts.add(RetrofitUtils.createMultipartParam((ChosenImage) field.objValueSelected, param));
                        } else if (field.objValueSelected instanceof ChosenFile && !TextUtils.isEmpty(param)) {
                            parts.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, param));
                        }
                    }
                }
                // With no parts the request goes as a plain post; otherwise the same params go
                // with the file parts.
                ClubServerResponse response = parts.isEmpty() ? service.sendPostAction(params) : service.sendPostActionFiles(params, parts);
                // A null response or a false status shows no message; only the progress is hidden.
                if (response != null && response.status) {
                    // The dialog is built on the UI thread, and its OK button closes the form.
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }
            } catch (IOException | WorkingToolsServiceClientRetrofit.TimeOutException e) {
                // A network failure or a timeout shows the generic connection error string.
                showDialogResponse(getString(R.string.conection_error));
            } catch (WorkingToolsServiceClientRetrofit.ServerDataException e) {
                // A server data error shows the message the exception carries.
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets a submit that is already running finish, and refuses new ones.
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
