/*
 * Shows one classified with its questions and lets the member answer the ones still open. init
 * reads the classified id from the intent and loads it; getClassified fetches it by id on one
 * background thread and keeps the first result in classified. setListAdapter then draws two
 * titles, an image and the question list on the UI thread. Tapping an unanswered question opens an
 * input dialog, and setAnswer posts the text to the server; the OK button on the success message
 * reloads the classified so the answer appears. The id is saved and restored with the instance
 * state.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClassifiedQuestionHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubQuestionsClassifiedsActivity extends ClubesActivity {

    ViewGroup parentLayout;
    /**
     * Action name sent as the "action" argument of the answer post.
     */
    String serverActionSetAnswer = "setrespuestaclasificado";
    RecyclerView listView;
    ImageView image;
    TextView title1, title2;
    ClubMember mMember;
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";
    String idClassified;
    View mServiceProgressView;
    ClassifiedConfig config;
    ClassifiedsModuleContext moduleContext;
    ClassifiedsServiceClientRetrofit service;
    Classified classified;
    RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedQuestionHolder> mAdapter;
    /**
     * One worker runs the load and answer requests in order, so a reload asked for after an answer
     * runs after that post.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_questions_classifieds);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (RecyclerView) findViewById(R.id.listView);
        image = (ImageView) findViewById(R.id.image);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        moduleContext = ClassifiedsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        this.service = new ClassifiedsServiceClientRetrofit(this);
        init();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (config != null)
            setTitle(Utils.getStringText(getString(R.string.my_classifieds), config.labelMyClassifieds));
        setupClubInfo(true, null);
        // If no member comes back, setAnswer returns without doing anything.
        mMember = mContext.getMemberInfo(null);
        idClassified = getIntent().getStringExtra(PARAM_CLASSIFIED);

        if (TextUtils.isEmpty(idClassified)) {
            // finish does not stop init; getClassified still runs but returns at its own empty-id
            // check.
            finish();
        }
        getClassified();
    }

    public void getClassified() {
        backgroundExecutor.execute(() -> {
            if (TextUtils.isEmpty(idClassified) || moduleContext == null)
                return;
            showProgressDialog(true);
            try {
                // Queries by classified id with empty category and filter and keeps only the first
                // result.
                List<Classified> classifieds = service.getClassifieds(idClassified, "", "", "", moduleContext.getIdModule());
                if (classifieds == null || classifieds.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
                // Set on the background thread and read later on the UI thread by setListAdapter.
                classified = classifieds.get(0);
            } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // After an error this redraws the previous classified, or only hides the progress view
            // if none has loaded yet.
            setListAdapter();
        });
    }

    public void setAnswer(ClassifiedQuestion classifiedQuestion, String answer) {
        backgroundExecutor.execute(() -> {
            // Returns silently until a member is known and the classified has loaded, since the
            // post needs both ids.
            if (mMember == null || classified == null || moduleContext == null)
                return;
            showProgressDialog(true);
            try {
                Map<String, String> args = new HashMap<String, String>();
                args.put("action", serverActionSetAnswer);
                // The key for the user id comes from mContext, and the value is the member's id.
                args.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                args.put("IDClasificado", classified.id);
                args.put("IDPregunta", classifiedQuestion.idQuestion);
                args.put("Respuesta", answer);
                args.put("IDModulo", moduleContext.getIdModule());
                ClubServerResponse resp = service.sendPostAction(args);
                // A message appears only for a response with a true status; a null response or a
                // false status just hides the progress view.
                if (resp != null) {
                    if (resp.status) {
                        showMessageOneButton(resp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Reloading redraws the list so the new answer appears.
                                getClassified();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                }
            } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after success or error; on success the message dialog is already showing.
            showProgressDialog(false);
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (classified == null)
                return;

            // title1 shows the value and title2 the name; with labelDetailValue "Price" and value
            // "100", title1 reads "Price:100".
            String value1 = classified.value;
            String value2 = classified.name;
            if (config != null) {
                if (!TextUtils.isEmpty(config.labelDetailName))
                    value2 = config.labelDetailName + ":" + classified.name;
                else
                    value2 = classified.name;

                if (!TextUtils.isEmpty(config.labelDetailValue))
                    value1 = config.labelDetailValue + ":" + classified.value;
                else
                    value1 = classified.value;
            }

            title1.setText(value1);
            title2.setText(value2);
            if (!TextUtils.isEmpty(classified.getImage()))
                Picasso.with(ClubQuestionsClassifiedsActivity.this).load(classified.getImage()).into(image);

            // Null questions keep whatever adapter is already set; an empty list shows a
            // no-questions message instead.
            if (classified.questions == null)
                return;

            if (classified.questions.isEmpty()) {
                showMessageOneButton(getString(R.string.not_questions), R.string.dialog_ok, null);
                return;
            }


            // A new adapter is built on every reload from the questions of the freshly fetched
            // classified.
            mAdapter = new RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedQuestionHolder>(classified.questions, R.layout.item_classified_question_response, ClassifiedQuestionHolder.class) {
                @Override
                protected void populateViewHolder(ClassifiedQuestionHolder viewHolder, ClassifiedQuestion model, int position) {
                    viewHolder.setData(colorClub, model, new ClassifiedQuestionHolder.OnItemListener() {
                        @Override
                        public void onResponse(ClassifiedQuestion model) {
                            // Only questions with no answer open the dialog; taps on answered ones
                            // do nothing.
                            if (TextUtils.isEmpty(model.answer))
                                showInputDialog(getString(R.string.answer_classified_text) + "\n" + model.question, "", R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive(String editValue) {
                                        // The answer is queued on the worker, so it runs after any
                                        // load still in progress.
                                        setAnswer(model, editValue);
                                    }

                                    @Override
                                    public void doButtonIntern() {

                                    }
                                }, "");
                        }
                    });
                }
            };
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // Both overloads store the id, so it is kept whichever one the framework calls.
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the first load already used the intent id; the restored id
        // is what later reloads use.
        idClassified = savedInstanceState.getString(PARAM_CLASSIFIED);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a request already queued finish but accepts no new ones.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }
}
