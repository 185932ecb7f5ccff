/*
 * Lets a member look up a guest by a typed search value, view that guest's photo and access
 * summary, and register a pre-exit for them. filterButton checks the input and starts
 * getGuestDocument on a single background thread; the result is kept in mResponse and rendered by
 * setDataAdapter on the UI thread. The exit and story buttons act only on the guest held in
 * mResponse: exit posts the pre-exit action, and story lists the guest's entry and exit log.
 * setUIpreexit switches between the loading label and the data panel, so guest details are visible
 * only after a successful search.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubDocumentAccess;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.preexit.PreExitServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubPreExitFragment extends ClubBaseFragment {

    PreExitServiceClientRetrofit service;
    RelativeLayout parentLayout,photoParent;
    View mServiceProgressView;
    Button exit;
    TextView title1,textLoading;
    EditViewSFUIDisplayThin filterText;
    ViewGroup parentData;
    ClubAccessResponse mResponse;
    ClubMember member;
    String sTag;
    ImageView parentImage;
    ProgressBar progressImage;
    /**
     * Action name sent in the pre-exit POST.
     */
    String serverSetPreExit = "setpresalidacualquiera";
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_preexit, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView  = view.findViewById(R.id.mServiceProgressView);
        textLoading  = view.findViewById(R.id.textLoading);
        exit  = view.findViewById(R.id.exit);
        parentData  = view.findViewById(R.id.parentData);
        filterText  = view.findViewById(R.id.filterText);
        parentImage  = view.findViewById(R.id.parentImage);
        progressImage  = view.findViewById(R.id.progressImage);
        photoParent = view.findViewById(R.id.photoParent);
        title1  = view.findViewById(R.id.title1);
        view.findViewById(R.id.filterButton).setOnClickListener(v-> filterButton());
        exit.setOnClickListener(v-> exit());
        view.findViewById(R.id.story).setOnClickListener(v-> story());
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        member = mContext.getMemberInfo(null);
        // The screen starts in the loading-label state, with the guest data panel hidden until a
        // search succeeds.
        setUIpreexit(true);
        return view;
    }

    public void setUIpreexit(boolean enable){
        if(getActivity() == null)
            return;
        getActivity().runOnUiThread(()->{
            // enable true shows the label and hides the data panel; false does the reverse.
            textLoading.setVisibility(enable ? View.VISIBLE : View.GONE);
            parentData.setVisibility(enable ? View.GONE : View.VISIBLE);
            // A label configured for pre-exit replaces the layout's default loading text when it
            // is non-empty.
            if(!TextUtils.isEmpty(mContext.getLabelPreExit())){
                textLoading.setText(mContext.getLabelPreExit());
            }
        });

    }
    public void getGuestDocument(){
        backgroundExecutor.execute(()->{
            // Each search first returns the screen to the loading state, so the previous guest's
            // details are not shown while the new result is pending.
            setUIpreexit(true);
            showProgressDialog(true);
            // Clearing the old result means a failed search also disables exit and story, which
            // both check mResponse.
            mResponse = null;
            try {
                mResponse = service.searchGuest(sTag,member.idMember);
                if(mResponse == null){
                    showMessageOneButton(getString(R.string.server_not_found), R.string.dialog_ok, null);
                }
            } catch (IOException | PreExitServiceClientRetrofit.TimeOutException e) {
                showMessageOneButton(getString(R.string.conection_error), R.string.dialog_ok, null);
            } catch (PreExitServiceClientRetrofit.ServerDataException e) {
                showMessageOneButton(e.getMessage(), R.string.dialog_ok, null);
            }
            // Called on every outcome; with no result it changes nothing, so the screen stays in
            // the loading state set above.
            setDataAdapter();
            showProgressDialog(false);
        });
    }

    public void setDataAdapter(){
        if(getActivity() == null)
            return;
        getActivity().runOnUiThread(()->{
            if(!isAdded())
                return;
            // Only a response that carries a normalGuest is rendered; any other response leaves
            // the data panel hidden.
            if(mResponse != null && mResponse.normalGuest != null){
                setUIpreexit(false);
                final ClubDocumentAccess access = mResponse.normalGuest;
                if(!TextUtils.isEmpty(access.photo)){
                    ImageLoader.getInstance().displayImage(access.photo, parentImage, options,
                            new ClubSimpleImageLoadingListener(progressImage));
                    // The photo is tappable only when a URL exists; otherwise only the spinner is
                    // hidden.
                    photoParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startIntentPhotoDetail(access.photo);
                        }
                    });
                }else{
                    progressImage.setVisibility(View.GONE);
                }

                // The guest fields are inserted as-is into HTML markup, with bold labels for the
                // document type, member type, entry, exit and comments.
                Spanned responseText = Html.fromHtml("<b>"+access.guestName+"</b><br><b>"+access.guestTypeDocument+"</b>:"+access.guestDocument+
                        "<br><b>"+access.typeMember+":</b>"+access.name+
                        "<br><b>Entrada:</b>"+access.entryDate+"\n<br><b>Salida:</b>"+access.exitDate+
                        "\n<br><b>Observaciones:</b>"+access.comments+"\n");
                title1.setText(responseText);
            }
        });
    }
    public static ClubPreExitFragment newInstance() {
        ClubPreExitFragment fragment = new ClubPreExitFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        service = new PreExitServiceClientRetrofit(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts the running one, so a search or POST in
        // progress is abandoned when the fragment is destroyed.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdownNow();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void filterButton() {
        filterText.setError(null);
        // The keyboard is hidden before validating, so an error shown on the field is not covered
        // by it.
        View view = getActivity().getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        sTag = filterText.getText().toString();
        // An empty value marks the field with an error and sends no request.
        if (TextUtils.isEmpty(sTag)) {
            filterText.setError(getString(R.string.empty_field));
            return;
        }
        getGuestDocument();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void exit() {
        // Without a found guest, pressing exit does nothing.
        if(mResponse != null && mResponse.normalGuest != null){
            setGuestRegister();
        }

    }

    public void setGuestRegister() {
        backgroundExecutor.execute(()->{
            // mResponse is read when the task actually runs on the worker thread; if a newer
            // search has cleared it by then, nothing is posted.
            final ClubDocumentAccess guest = mResponse != null ? mResponse.normalGuest : null;
            if(guest == null)
                return;
            showProgressDialog(true);
            Map<String,String> postParams = new HashMap<>();
            postParams.put("action", serverSetPreExit);
            // The member id is fetched again from mContext here rather than taken from the member
            // field.
            postParams.put("IDSocio", mContext.getMemberInfo(null).idMember);
            postParams.put("IDInvitacion", guest.idGuest);
            postParams.put("TipoInvitacion", guest.typeGuest);
            try {
                // A message is shown only when the server reply carries a non-null message and the
                // fragment is still attached.
                String response = service.sendPostAction(postParams).message;
                if(response != null && getActivity() != null){
                    getActivity().runOnUiThread(()->  showMessageOneButton(response, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Confirming the message returns to the loading state, which hides the
                            // guest details.
                            setUIpreexit(true);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }
            } catch (IOException | PreExitServiceClientRetrofit.TimeOutException e) {
                showDialogResponse( getString(R.string.conection_error));
            } catch (PreExitServiceClientRetrofit.ServerDataException e) {
                showDialogResponse( e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void story() {
        if(mResponse == null || mResponse.normalGuest == null || mResponse.normalGuest.logGuest == null  ){
            return;
        }
        showLogStory(mResponse.normalGuest.logGuest);
    }

    public void showLogStory(List<ClubLogGuest> list) {

        if(list == null)
            return;
        // One line per log entry, in list order.
        String[] stringItem = new String[list.size()];

        for(int i = 0 ; i < list.size(); i++){
            // An entry flag of "S", in any letter case, gives the "Entrada" label with entryDate;
            // any other flag gives "Salida" with exitDate. For example, entry "s" yields "Entrada
            // : " followed by that record's entryDate.
            String type = list.get(i).entry.equalsIgnoreCase("S")?"Entrada":"Salida";
            String date = list.get(i).entry.equalsIgnoreCase("S")?list.get(i).entryDate:list.get(i).exitDate;
            stringItem[i] =  type+" : "+date;
        }
        showIntentListNoTitle(stringItem,null, 0,false);
    }
}
