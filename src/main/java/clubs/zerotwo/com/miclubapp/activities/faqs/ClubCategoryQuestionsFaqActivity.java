/*
 * Shows the FAQ questions of one category or of a text search, lets the member filter them, open
 * an answer in a dialog to rate it, and send a new question with an email. Every network call runs
 * as a task on one single-thread executor, so tasks run one at a time in the order they were
 * queued. getFaqConfig fetches the configuration and then queues getQuestions, so faqConfig is
 * already set when the question list is fetched and drawn. Results reach the list through
 * setListAdapter on the UI thread, and the fields questions, shownQuestions, selected and
 * faqConfig are shared between background tasks and UI callbacks.
 */
package clubs.zerotwo.com.miclubapp.activities.faqs;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertFaqDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertFaqDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.faq.FAQServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubCategoryQuestionsFaqActivity extends ClubesActivity {

    /**
     * Keys for both the launching intent extras and the saved instance state, so one name serves
     * both reads.
     */
    public static final String PARAM_CATEGORY = "PARAM_CATEGORY", PARAM_FILTER = "PARAM_FILTER";
    //members
    ClubFaqCategory mCategory;
    ClubMember member;
    /**
     * questions holds the last fetched list; shownQuestions is copied from it in setListAdapter
     * and is what the click handler indexes, so positions match the adapter built from the same
     * list.
     */
    List<ClubFaqQuestion> questions, shownQuestions;
    /**
     * sQuestion and sEmail hold the form text checked by sendQuestion; setQuestion reads these
     * fields, not the views.
     */
    String sfilter, sQuestion, sEmail;

    //responses
    ClubFaqQuestion selected;
    ClubListAdapter mAdapter;
    ClubFaqConfig faqConfig;

    //services
    FAQServiceClientRetrofit service;
    /**
     * Values sent as the "action" POST parameter to pick the server operation.
     */
    String actionSetRating = "setcalificarfaq", actionSetQuestion = "setpreguntafaq";
    //views
    private RelativeLayout parentLayout;
    private ListView listView;
    private View mServiceProgressView;
    private TextViewSFUIDisplayThin textViewHeader;
    private ViewGroup parentSendQuestion;
    private TextView comment, email;
    private EditText filterText;

    /**
     * One worker thread, so a fetch queued behind another starts only after the earlier one
     * finishes.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_faq_category_detail);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        textViewHeader = (TextViewSFUIDisplayThin) findViewById(R.id.textViewHeader);

        listView = (ListView) findViewById(R.id.listView);

        //send question
        parentSendQuestion = (ViewGroup) findViewById(R.id.parentSendQuestion);
        comment = (TextView) findViewById(R.id.comment);
        email = (TextView) findViewById(R.id.email);

        //faq filter
        filterText = (EditText) findViewById(R.id.filterText);

        service = new FAQServiceClientRetrofit(this);

        // Hands the layout and progress view to the inherited fields before setupClubInfo is
        // called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        //load identity club
        setupClubInfo(true, null);
        LabelManager labelManager = LabelManager.getInstance();

        // A label from LabelManager replaces the layout hint only when it is non-empty.
        String hint = labelManager.getStringKey(this, "PreguntasFrecuentes", "HintPregunta");
        if (!TextUtils.isEmpty(hint)) comment.setHint(hint);

        hint = labelManager.getStringKey(this, "PreguntasFrecuentes", "HintBuscador");

        if (!TextUtils.isEmpty(hint)) filterText.setHint(hint);

        mCategory = getIntent().getParcelableExtra(PARAM_CATEGORY);
        sfilter = getIntent().getStringExtra(PARAM_FILTER);
        // With no member every service task returns at its first check, so nothing is loaded or
        // sent.
        member = mContext.getMemberInfo(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // shownQuestions is null until the first load completes, so taps before then do
                // nothing.
                if (shownQuestions != null && shownQuestions.get(position) != null) {
                    // Kept in a field because setRatingFaq reads it later, when the user taps a
                    // like or dislike button.
                    selected = shownQuestions.get(position);
                    showAnswerDialog(selected.question, selected.answer, new AlertFaqDialogFragmentListener() {
                        @Override
                        public void likeAnswer(String likeAnswer) {
                            setRatingFaq(likeAnswer);
                        }
                    });
                }
            }
        });
        if (mCategory != null) {
            this.textViewHeader.setText(mCategory.name);
        }
        // A null or empty filter becomes "", which makes getQuestions request the category; a
        // filter such as "pool" is sent as a search instead.
        if (TextUtils.isEmpty(sfilter)) {
            getFaqConfig("");
        } else  getFaqConfig(sfilter);

        findViewById(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterButton();
            }
        });
        findViewById(R.id.sendQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuestion();
            }
        });

    }

    /**
     * Sends the user's rating of the selected question to the endpoint
     * @param likeAnswer rating given to the answer
     */

    public void setRatingFaq(final String likeAnswer) {
        // Captured on the UI thread before queueing, so the task uses the question shown in the
        // dialog.
        final ClubFaqQuestion rated = selected;
        backgroundExecutor.execute(() -> {
            // The selected question is read when the rating is given, so a rating goes to the
            // question that was selected at that moment.
            if (member == null || rated == null) return;
            showProgressDialog(true);
            try {

                Map<String, String> postParams = new HashMap<>();
                postParams.put("action", actionSetRating);
                // The parameter name for the user id comes from mContext, and the id is read again
                // from mContext rather than from the member field.
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.put("IDPregunta", rated.id);
                postParams.put("ResultoUtil", likeAnswer);
                final String sMessage = service.sendPostAction(postParams).message;

                // A response without a message shows no dialog.
                if (sMessage != null) {
                    runOnUiThread(() -> showMessageOneButton(sMessage, R.string.dialog_ok, null));
                }

            } catch (IOException ex) {
                // Network and timeout failures share the generic connection error text; server
                // data errors show the server's own message.
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (FAQServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (FAQServiceClientRetrofit.ServerDataException se) {
                runOnUiThread(() -> showDialogResponse(se.getMessage()));
            }
            // Reached after success and after any of the three caught exceptions, so the progress
            // indicator is always turned off.
            showProgressDialog(false);
        });

    }

    /**
     * validate fields for submit question
     */
    public void sendQuestion() {
        //question and email must not be empty
        comment.setError(null);
        // Checks stop at the first empty field, so the email error appears only once the question
        // has text.
        sQuestion = comment.getText().toString();
        if (TextUtils.isEmpty(sQuestion)) {
            comment.setError(getString(R.string.empty_field));
            return;
        }

        // Only emptiness is checked; the email format is passed to the server unchecked.
        email.setError(null);
        sEmail = email.getText().toString();
        if (TextUtils.isEmpty(sEmail)) {
            email.setError(getString(R.string.empty_field));
            return;
        }
        //send question
        setQuestion();
    }

    /**
     * Send question and service message
     */
    public void setQuestion() {
        // sQuestion and sEmail are read when the task runs, so they must be set by sendQuestion
        // before this is called.
        backgroundExecutor.execute(() -> {
            if (member == null) return;
            showProgressDialog(true);
            try {

                Map<String, String> postParams = new HashMap<>();
                postParams.put("action", actionSetQuestion);
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.put("Pregunta", sQuestion);
                postParams.put("Correo", sEmail);
                final String sMessage = service.sendPostAction(postParams).message;

                if (sMessage != null) {
                    runOnUiThread(() -> {
                        showMessageOneButton(sMessage, R.string.dialog_ok, null);
                        // The form is cleared only when the server returns a message; on an error
                        // the typed text stays for a retry.
                        cleanFields();
                    });
                }

            } catch (IOException ex) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (FAQServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (FAQServiceClientRetrofit.ServerDataException se) {
                runOnUiThread(() -> showDialogResponse(se.getMessage()));
            }
            showProgressDialog(false);
        });
    }

    /**
     * clean field and do special for the keyboard
     */

    public void cleanFields() {
        // Posts to the UI thread, so a background task can call it.
        runOnUiThread(() -> {
            comment.setText("");
            email.setText("");
            if (comment != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard for the window that holds the comment field.
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
            }
        });

    }

    /**
     * Request ws configuration for flag faq
     */
    public void getFaqConfig(final String sFilter) {
        backgroundExecutor.execute(() -> {
                if (member == null) return;
                showProgressDialog(true);
                try {
                    // Failures are ignored and faqConfig keeps its last value, null at start; the
                    // list still loads, with default thumbnails, visible buttons and no date or
                    // panel changes.
                    faqConfig = service.getConfigFaqs(member.idMember);
                } catch (IOException | FAQServiceClientRetrofit.TimeOutException | FAQServiceClientRetrofit.ServerDataException se) {
                    //do nothing;
                }
                // Called on the executor thread, this queues a new task behind the current one, so
                // the config fetch has finished first.
                getQuestions(sFilter);
        });
    }

    /**
     * Show custom dialog with the answer and like buttons
     */
    public void showAnswerDialog(final String question, final String answer, AlertFaqDialogFragmentListener answerFaqListener) {
        runOnUiThread(() -> {
            // Skips the dialog when the inherited flag marks the state as saved, since committing
            // a fragment then throws IllegalStateException.
            if (mIsStateAlreadySaved) return;
            // Defaults when no config was loaded: empty thumbnail values and the like buttons
            // shown.
            String likeThumb = "", dislikeThumb = "";
            boolean hideThumbs = false;
            if (faqConfig != null) {
                likeThumb = faqConfig.likeThumbailQuestion;
                dislikeThumb = faqConfig.unlikeThumbailQuestion;
                hideThumbs = faqConfig.hideLikeButtons();
            }
            DialogFragment dialogFragment = AlertFaqDialogFragment.newInstance(colorClub, question, answer, likeThumb, dislikeThumb, R.string.dialog_close, hideThumbs, answerFaqListener);


            if (getFragmentManager() != null && dialogFragment != null) {
                dialogFragment.show(getFragmentManager(), "dialog_faq");
            }
        });
    }

    /**
     * Get category question from service client rerofit with filtering
     *
     * @param cleanQuery The query is filtering
     */
    public void getQuestions(final String cleanQuery) {

        backgroundExecutor.execute(() -> {
                if (member == null) return;
                String id = "";
                // The category id is sent only with an empty query, so a text search runs with id
                // "" across categories; for example "" with a category sends its id, while "pool"
                // sends "".
                if (TextUtils.isEmpty(cleanQuery) && mCategory != null) {
                    id = mCategory.id;
                }
                showProgressDialog(true);
                try {
                    questions = service.getFaqQuestions(id, cleanQuery, member.idMember);
                    // Runs on the background thread, before the adapter is built from the same
                    // list.
                    setDateVisualsQuestions();

                } catch (IOException ceaq) {
                    runOnUiThread(() -> showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, null));
                } catch (FAQServiceClientRetrofit.TimeOutException ce) {
                    runOnUiThread(() -> showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, null));
                } catch (FAQServiceClientRetrofit.ServerDataException se) {
                    runOnUiThread(() -> showMessageOneButton(se.getMessage(), R.string.dialog_ok, null));
                }
                // Runs after success and after errors; when the fetch throws, questions keeps its
                // previous list, which is shown again.
                setListAdapter();
        });
    }

    /**
     * Change visibility just and set data to adapter
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            // The progress started in getQuestions is turned off here, after the list update is on
            // the UI thread.
            showProgressDialog(false);
            if (faqConfig != null) {
                // The send-question panel changes only when a config was loaded; otherwise it
                // keeps its layout visibility.
                parentSendQuestion.setVisibility(faqConfig.isAllowShowCreateQuestion() ? View.VISIBLE : View.GONE);
            }
            // Assigned even when null, so the click guard ignores taps on a cleared list.
            shownQuestions = questions;
            if (questions == null) {
                listView.setAdapter(null);
                return;
            }
            mAdapter = new ClubListAdapter(this, questions, colorClub,
                    R.layout.item_faq_question_cell);

            if (listView != null) {
                listView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    //region Application Lifecycle

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_CATEGORY, mCategory);
        outState.putString(PARAM_FILTER, sfilter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCategory = savedInstanceState.getParcelable(PARAM_CATEGORY);
        sfilter = savedInstanceState.getString(PARAM_FILTER);
    }

    /**
     * btn_filter Clic
     */
    public void filterButton() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Uses the text box, not sfilter; an empty box reloads the current category.
        getQuestions(filterText.getText().toString());
    }

    /**
     * Apply the configured date visibility to every question
     */
    public void setDateVisualsQuestions() {
        if (faqConfig != null) {
            // The same config flag is copied onto every question, for the adapter to read when
            // drawing dates.
            for (ClubFaqQuestion question : questions) {
                question.setShowDate(faqConfig.isAllowShowDateQuestion());
            }
        }
    }

    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdown();
    }
}
