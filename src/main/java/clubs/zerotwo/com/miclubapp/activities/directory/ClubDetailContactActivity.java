/*
 * Shows one directory contact with its comments and lets the member rate it, call, email, message
 * on WhatsApp or copy its data. The contact and action come in as intent extras. onCreate wires
 * the base activity's layout and progress fields, then getComments fetches the comments on a
 * background thread, stores them in contact.comments and calls fillListComments, which builds a
 * ClubContactsAdapter on the UI thread. The adapter calls back through ClubSendRatingListener, and
 * ratings are posted by setRating on the same single-thread executor, so a comment fetch and a
 * rating post never overlap.
 */
package clubs.zerotwo.com.miclubapp.activities.directory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubContactsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.contacts.ContactsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ContactsActions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity that shows the detail of a contact of the directory with its comments and rating.
 */
public class ClubDetailContactActivity extends ClubesActivity implements ClubContactsAdapter.ClubSendRatingListener {

    //Components.
    ListView listView;
    ClubContactsAdapter mAdapter;

    //Data transfer.
    public static final String PARAM_CONTACT_USER = "PARAM_CONTACT_USER";
    public static final String PARAM_ACTION_CONTACT = "PARAM_ACTION_CONTACT";

    //Contact information.
    ClubContact contact;
    String action;

    //Load.
    RelativeLayout parentLayout;
    View mServiceProgressView;

    //Services information and module Information.
    ContactsServiceClientRetrofit service;
    ContactModuleContext moduleContext;
    ContactsActions actions;
    private ExecutorService backgroundExecutor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One worker thread runs network tasks in the order they are submitted.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        setContentView(R.layout.activity_detail_contact);

        //Init components.
        listView = (ListView) findViewById(R.id.listView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        //Init services.
        service = new ContactsServiceClientRetrofit(this);
        moduleContext = ContactModuleContext.getInstance();
        // The action names sent to the server come from the module context shared across the
        // directory screens.
        actions = moduleContext.getContactsActions();


        //Get params.
        contact = getIntent().getParcelableExtra(PARAM_CONTACT_USER);
        action = getIntent().getStringExtra(PARAM_ACTION_CONTACT);

        //Set the layouts used by the base activity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // The first fill of the list happens only after the fetch, so the contact appears together
        // with its comments.
        getComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks already queued still run; the executor rejects new submissions once it is shut
        // down.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdown();
    }

    /**
     Loads the comments of the contact in the background.*/
    public void getComments(){
        backgroundExecutor.execute(() -> {
            // If any of these is null the task does nothing: no progress is shown and the list
            // stays empty.
            if(moduleContext != null && actions!=null && contact != null) {
                showProgressDialog(true);
                try {
                    // Comments are fetched by the module id and by both the directory id and the
                    // member id of the contact.
                    List<ClubContactComment> clubClasses = service.getContactComments(
                            actions.actionGetComments,
                            moduleContext.getIdModuleSelected(),
                            contact.id, contact.idMember);
                    // Written only on success; when the request fails, contact.comments keeps its
                    // previous value and the list is still filled with it below.
                    contact.comments = clubClasses;
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                } catch (IOException | ContactsServiceClientRetrofit.TimeOutException  e) {
                    // Connection failures and timeouts share one generic message, while a server
                    // error shows the server's own text.
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ContactsServiceClientRetrofit.ServerDataException ex){
                    showDialogResponse(ex.getMessage());
                }
                //Loads the view on the UI thread.
                fillListComments();
            }
        });
    }

    /**
     Shows the contact and its comments in the list.*/
    public void fillListComments(){
        // The fetch finishes on the worker thread, so the progress and the list are updated on the
        // UI thread.
        runOnUiThread(()->{
            showProgressDialog(false);
            if(listView == null){
                listView.setAdapter(null);
                return;
            }

            if(contact != null){
                String title = mContext.getRatingText();
                String comment = mContext.getDirCommenText();
                boolean isMandatory = mContext.isMandatoryDirComment();

                // The whole contact, including its comments, is handed to a new adapter on each
                // fill; the rating text, comment label and mandatory-comment flag come from the
                // club context.
                mAdapter = new ClubContactsAdapter(this,
                        colorClub, contact, title, comment, isMandatory);
                listView.setAdapter(mAdapter);

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //Callback by cell rating adapter cell.

    @Override
    public void onClickRatingCell(float rating, String comment, ClubContact cont){
        // The float is truncated, not rounded: a rating of 3.5 is sent as 3.
        setRating((int) rating, comment, cont);
    }

    @Override
    public void onClickCall(final String phone) {
        // The phone number is put into the confirmation text, and the call is made only after the
        // positive button.
        showMessageTwoButton(
                String.format(getString(R.string.are_you_sure_to_call), phone),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        callPhone(phone);
                    }

                    @Override
                    public void doButtonNegative() { }
                });
    }

    @Override
    public void onClickEmail(String email) {
        // TextUtils.isEmpty is true for both null and "", so neither opens the email intent.
        if(TextUtils.isEmpty(email)) return;
        setEmailIntent(getString(R.string.email_subject), getString(R.string.email_message), email);
    }

    @Override
    public void onClickWhatsapp(final String whatsappNumber) {
        if(TextUtils.isEmpty(whatsappNumber)) return;

        showMessageTwoButton(
                String.format(getString(R.string.are_you_sure_to_send_whatsapp), whatsappNumber),
                R.string.dialog_ok,
                R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        openWhatsApp(whatsappNumber);
                    }
                    @Override
                    public void doButtonNegative() { }
                });
    }

    @Override
    public void onClickClipBoard(String messageCopy) {
        if(TextUtils.isEmpty(messageCopy)) return;

        // The clip gets the fixed label "Copy" and plain text; it replaces whatever was on the
        // clipboard.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy", messageCopy);
        clipboard.setPrimaryClip(clip);

        showToastMesagge(getString(R.string.copy_clipboard_message));
    }

    /**
     Sends the rating and the comment of a contact to the server.
     * @param rating Rating, if any.
     * @param comment Comment, if any
     * @param contactLocal Contact to rate.
     * */
    public void setRating(final int rating, final String comment,
                          final ClubContact contactLocal){
        // Runs on the same executor as getComments, so it waits for any fetch still in progress.
        backgroundExecutor.execute(() -> {
            // The rating is sent only when a member is logged in; otherwise the task ends without
            // any feedback.
            if(moduleContext != null && actions!=null && mContext != null &&
                    mContext.getMemberInfo(null) != null) {
                showProgressDialog(true);
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("IDDirectorio", contactLocal.id);
                    params.put("IDDirectorioSocio", contactLocal.idMember);
                    params.put("action", actions.actionSetRating);
                    // The member id of the user doing the rating, as opposed to
                    // contactLocal.idMember, which belongs to the rated contact.
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                    params.put("Comentario", comment);
                    // Sent as a decimal string, e.g. 4 becomes "4".
                    params.put("Calificacion", rating + "");
                    params.put("IDModulo", moduleContext.getIdModuleSelected());

                    final String message = service.sendPostAction(params).message;
                    // With a null message no dialog is shown and the screen stays open; with a
                    // message, the dialog is shown on the UI thread.
                    if (message != null) {
                        runOnUiThread(()->{
                            showMessageOneButton(message, R.string.dialog_ok,
                                    new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            // Closes the detail screen once the user accepts the
                                            // server's reply.
                                            finish();
                                        }
                                        @Override
                                        public void doButtonNegative() { }
                                    });

                        });
                    }
                } catch (IOException | ContactsServiceClientRetrofit.TimeOutException  e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ContactsServiceClientRetrofit.ServerDataException ex){
                    showDialogResponse(ex.getMessage());
                }
                // Reached after success and after the caught errors alike, so the progress is
                // hidden in both cases.
                showProgressDialog(false);
            }
        });
    }

}
