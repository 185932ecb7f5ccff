/*
 * Shows the card of the member held in mContext and the cards of that member's family members as
 * swipeable pages. Each page can launch the photo, QR, custom-image and security-card screens. All
 * network calls run in order on one background thread: refreshServerMemberInfo fetches the member,
 * then setupMemberInfo rebuilds allMembers on the UI thread and resets the pager to the last
 * selected page. CustomPagerAdapter builds each page from allMembers and from the feature flags in
 * mContext, and wires its buttons back to the fragment's launch methods. Successful results from
 * the photo-change and activation-form screens start another refresh.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity;
import clubs.zerotwo.com.miclubapp.activities.memberPhoto.EditPhotoMemberActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardDynamicQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardSecurityFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.CardTOTPQRActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberCustomPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pager fragment for member cards. The page at index 0 is always the main member, and that index
 * decides which actions a page offers.
 */
public class ClubMemberFragment extends ClubBaseFragment{
    /**
     * Set in onAttach only when the host activity implements the interface, so it can stay null.
     * Every use checks it first.
     */
    OnFragmentInteractionListener mlistener;
    CustomPagerAdapter adapter;
    ViewPager viewPager;
    ProgressBar loading;
    /**
     * Client for the member, custom-photo and activation calls. It is only called from tasks on
     * backgroundExecutor.
     */
    ClubServiceClientRetrofit service;
    /**
     * Index of the last page the user selected. setupMemberInfo restores it after it rebuilds the
     * adapter, so a refresh does not jump back to page 0.
     */
    int positionCurrent;
    /**
     * Single-thread executor, so fetches, progress toggles and activation requests run one at a
     * time in the order they were submitted.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Request codes that onActivityResult uses to tell the photo-change result apart from the
     * activation-form result. The two values must stay distinct.
     */
    private int CHANGE_PHOTO_PROFILE = 2;
    private int CREATE_FORM_ACTIVE_SECURITY_CARD = 7712;
    /**
     * Main member, first read from mContext in onCreate. Every network method returns early while
     * it is null.
     */
    ClubMember member;
    /**
     * Data source for the pager: the main member followed by member.mFamilyMembers. For example, a
     * member with two relatives gives three pages, at positions 0 to 2.
     */
    List<ClubMember> allMembers;

    /**
     * Implemented by the host activity to hear about a refresh, but only a refresh that was
     * requested with shouldCallListener set to true.
     */
    public interface OnFragmentInteractionListener {
        void onRefreshMemberInfo();
    }

    /**
     * Creates the fragment with an empty arguments bundle. Nothing is read from the arguments.
     */
    public static ClubMemberFragment newInstance() {
        ClubMemberFragment fragment = new ClubMemberFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the client and the executor before any view exists, because onCreateView starts a
     * refresh that needs both. It also loads the cached member that the refresh uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = new ClubServiceClientRetrofit(getActivity());
        backgroundExecutor = Executors.newSingleThreadExecutor();
        member = mContext.getMemberInfo(null);
    }

    /**
     * The order of the steps matters here. init must run after the views are found, because it
     * hands them to the base class. The adapter must be set before refreshMemberUI, so that
     * setupMemberInfo has an adapter and a list to fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_club_member, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        loading = view.findViewById(R.id.loading);
        init();
        setAdapterCustomPager();
        refreshMemberUI();
        return view;
    }

    /**
     * Starts the first load on the UI thread without notifying the listener.
     */
    public void refreshMemberUI(){
        getActivity().runOnUiThread(() -> refreshMemberInfo(false));
    }

    /**
     * Points the base-class fields parentClubLayout and mProgressView at this layout's pager and
     * spinner before setupClubInfo runs.
     */
    @Override
    public void init() {
        super.init();
        parentClubLayout = viewPager;
        mProgressView = loading;
        setupClubInfo();
    }

    /**
     * When called from the UI thread, runOnUiThread runs the block at once, so allMembers is set
     * before the call returns. This matters for the fallback in setupMemberInfo.
     */
    public void setAdapterCustomPager(){
        getActivity().runOnUiThread(() -> {
            // The list is reset to empty even when there is no pager, so getCount returns 0 until
            // setupMemberInfo fills it.
            allMembers = new ArrayList<>();
            if(viewPager == null){
                return;
            }
            adapter = new CustomPagerAdapter(getActivity());
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only page selection is tracked. The selected index is what setupMemberInfo
                    // restores.
                    positionCurrent = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        });
    }

    /**
     * Shows the progress view, queues the fetch, then queues the hide. Because the executor runs
     * one task at a time, the hide runs only after the fetch task has finished.
     */
    public void refreshMemberInfo(boolean shouldCallListener){
        showProgressDialog(true);
        refreshServerMemberInfo(shouldCallListener);
        // The executor is single-threaded, so this runs after the queued fetch finishes.
        backgroundExecutor.execute(() -> showProgressDialog(false));
    }

    /**
     * Fetches the custom card image for one member on the executor. If the server returns a
     * non-empty photo URL, it opens that image in the gallery. If there is no photo, nothing
     * happens.
     */
    public void getCustomImageCard(String idMember) {

        if(member == null){
            return;
        }

        backgroundExecutor.execute(() -> {
            try{
                ClubMemberCustomPhoto clubMemberCustomPhoto = service.getMemberCustomPhotoCard(idMember);
                if(clubMemberCustomPhoto != null && !TextUtils.isEmpty(clubMemberCustomPhoto.photoUrl)){
                    // The gallery takes parallel arrays of images and captions, so the single URL
                    // is sent with a single empty caption.
                    String[]imagesUrl = new String[1];
                    String[]textsUrl = new String[1];
                    imagesUrl[0] = clubMemberCustomPhoto.photoUrl;
                    textsUrl[0] = "";
                    // The fetch can finish after the user has left the screen, so the activity is
                    // checked for null and the fragment for attachment before starting anything.
                    Activity activity = getActivity();
                    if(activity != null){
                        activity.runOnUiThread(() -> {
                            if(isAdded()){
                                goToCustomPhoto(imagesUrl, textsUrl, getString(R.string.card_show_custom_image));
                            }
                        });
                    }
                }
            }catch(IOException | ClubServiceClientRetrofit.TimeOutException |
                     ClubServiceClientRetrofit.ServerDataException e){
                // Network, timeout and server-data failures all surface their exception message
                // through showDialogResponse.
                showDialogResponse(e.getMessage());
            }
        });
    }


    /**
     * Reloads the main member from the server on the executor. The member is looked up by idMember
     * together with the user type from mContext.
     */
    public void refreshServerMemberInfo(boolean shouldCallListener){

        if(member == null){
            return;
        }

        backgroundExecutor.execute(() -> {
            try{
                // The fetched result replaces member, but setupMemberInfo reads the member back
                // from mContext on the UI thread.
                member = service.getInfoMember(member.idMember, mContext.getUserType());
                // The listener is called on the executor thread, after a successful fetch only.
                if(shouldCallListener && mlistener != null){
                    mlistener.onRefreshMemberInfo();
                }
            }catch(IOException | ClubServiceClientRetrofit.TimeOutException |
                     ClubServiceClientRetrofit.ServerDataException e){
            }

            //execute in main thread
            setupMemberInfo();

        });
    }

    /**
     * Returns early when the fragment is detached, because getActivity would then be unavailable
     * for the UI hop.
     */
    public void setupMemberInfo() {

        if(!isAdded()){
            return;
        }

        getActivity().runOnUiThread(() -> {
            // Reloads the member from mContext rather than keeping the value fetched by
            // refreshServerMemberInfo.
            member = mContext.getMemberInfo(null);
            //Just in case the adapter is not set
            if(allMembers == null)
                setAdapterCustomPager();

            // When the member or its family list is null, the list is left as it was, so the pager
            // keeps showing the previous pages.
            if(member != null && member.mFamilyMembers != null){
                allMembers.clear();
                allMembers.add(member);
                allMembers.addAll(member.mFamilyMembers);
            }

            // Setting the adapter again after notifying makes ViewPager recreate every page, so
            // the new member data reaches views that are already shown.
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
            // Jumps back to the saved page without animation. For example, if the user was on page
            // 2 before the refresh, page 2 stays visible.
            viewPager.setCurrentItem(positionCurrent, false);
        });
    }

    /**
     * Asks the server to activate the security card of a family member on behalf of the main
     * member. It runs on the executor and does nothing when either member is null.
     */
    public void setServerFamilyActivation(ClubMember familyMember){
        if(member == null || familyMember == null){
            return;
        }
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            HashMap<String, String> params = new HashMap<String, String>();
            // The request carries an action name, the main member's id under the user-id key from
            // mContext, and the relative's id.
            params.put("action", "activarcarnetseguridadmiembrofamilia");
            params.put(mContext.getKeyParamWSUserId() , member.idMember);
            params.put("IDSocioFamiliar", familyMember.idMember);

            try{
                // A null response shows nothing, and only the progress view is hidden.
                ClubServerResponse response = service.sendPostAction(params);
                // The dialog cannot be cancelled, so the user must press OK. The refresh then runs
                // only if the server reported success.
                if(response != null)
                    showMessageOneButtonNotCancellable(response.message,
                            R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    if (response.status) {
                                        refreshMemberInfo(false);
                                    }
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            });
            }catch(IOException | ClubServiceClientRetrofit.TimeOutException e){
                // Connection and timeout failures show a generic connection message. Server-data
                // errors show the server's own message instead.
                showDialogResponse(getString(R.string.conection_error));
            }catch(ClubServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }

            // Reached on both success and failure, so the progress view is always hidden once the
            // request ends.
            showProgressDialog(false);
        });
    }

    /**
     * Opens the TOTP QR screen with the member's scTotpQRCode. An empty code shows an error dialog
     * and no screen is started.
     */
    private void showGenerateTOTPQR(ClubMember member) {
        if (TextUtils.isEmpty(member.scTotpQRCode)) {
            showMessageOneButton(getString(R.string.sctotop_error),
                    R.string.dialog_ok, null);
            return;
        }
        Intent mainIntent = new Intent(getActivity(),
                CardTOTPQRActivity.class);
        mainIntent.putExtra("scTotpQRCode", member.scTotpQRCode);
        getActivity().startActivity(mainIntent);
    }

    /**
     * Opens the dynamic QR screen, passing only the member id that the code is generated for.
     */
    private void showGenerateDynamicQR(ClubMember member){
        Intent mainIntent = new Intent(getActivity(),
                CardDynamicQRActivity.class);
        mainIntent.putExtra("idUserGenerateCode", member.idMember);
        getActivity().startActivity(mainIntent);
    }

    /**
     * Opens the activation form prefilled with the main member's details. It uses the fragment's
     * startActivityForResult, so the result comes back to this fragment's onActivityResult and
     * triggers a refresh.
     */
    private void showFormActiveCard(ClubMember member){
        Intent mainIntent = new Intent(getActivity(),
                CardSecurityFormActivity.class);
        mainIntent.putExtra("identificacion", member.identificationNumber);
        mainIntent.putExtra("codigo", member.number);
        mainIntent.putExtra("celular", member.cellphone);
        mainIntent.putExtra("email", member.email);
        mainIntent.putExtra("name", member.memberName);
        mainIntent.putExtra("photo", member.photoUrl);
        startActivityForResult(mainIntent, CREATE_FORM_ACTIVE_SECURITY_CARD);
    }


    /**
     * Opens the document photo editor. The type codes come from the page buttons: 0 for the
     * security photo, 1 for the diploma and 2 for the passport. It is started without a result, so
     * the card is not refreshed on return.
     */
    private void setIntentPhoto(String idMember, int type) {
        Intent mainIntent = new Intent(getActivity(),
                EditPhotoMemberActivity.class);
        mainIntent.putExtra("PARAM_ID_MEMBER", idMember);
        mainIntent.putExtra("PARAM_TYPE_ACTION", type);
        getActivity().startActivity(mainIntent);
    }

    /**
     * Index 0 opens the gallery on its first, and here only, image.
     */
    private void goToCustomPhoto(String[] memberImages, String[] texts, String title) {
        Intent mainIntent = new Intent(getActivity(), GalleryPagerActivity.class);
        mainIntent.putExtra("IMAGES_PARAMETER", memberImages);
        mainIntent.putExtra("TEXTS_PARAMETER", texts);
        mainIntent.putExtra("INDEX_PARAMETER", 0);
        try {
            mainIntent.putExtra("TITLE_PARAMETER", title);
        } catch (Exception e) {
            mainIntent.putExtra("TITLE_PARAMETER",
                    getString(R.string.card_show_custom_image));
        }
        startActivity(mainIntent);
    }

    /**
     * Opens the profile-photo changer, passing the mask setting from mContext. Because it is
     * started for a result, RESULT_OK refreshes the card and notifies the listener.
     */
    public void onClickChangePhoto(String idMemberChange){
        Intent mainIntent = new Intent(getActivity(), ClubChagePhotoUserActivity.class);
        mainIntent.putExtra("SHOULD_USE_CAMERA_WITH_MASK",  mContext.getShowProfilePhotoMask());
        mainIntent.putExtra("MEMBER_ID_TO_CHANGE", idMemberChange);
        startActivityForResult(mainIntent, CHANGE_PHOTO_PROFILE);
    }

    /**
     * Sets the bar code's width to a percentage of the screen width taken from mContext. For
     * example, "80" on a 1080 px screen gives 864 px. An empty setting leaves the layout
     * untouched.
     */
    private void scaleImagePercentBarCode(View view) {
        String qrSizePercent = mContext.getQRSizePercent();
        if (!TextUtils.isEmpty(qrSizePercent)) {
            double percent = 100;
            try {
                // A value that does not parse falls back to 100, which is full screen width.
                percent = Double.parseDouble(qrSizePercent);
            } catch (Exception e) {
                percent = 100;
            }

            int width = getWidthScreenPx();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) ((double) width * percent / 100);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Stretches an image view to the full screen width and keeps the original aspect ratio.
     */
    private void scaleImage100(View view, int originalWidth, int originalHeight) {
        try{
            int width = getWidthScreenPx();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The multiplication runs before the integer division. For example, a 400×300 image on
            // a 1080 px screen gives 300×1080/400 = 810. A zero width throws before anything is
            // set, and the catch leaves the view unchanged.
            int height = (originalHeight * width / originalWidth);
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }catch(Exception e) {
            //Do nothing
        }
    }

    /**
     * Builds one card page per entry of allMembers. Each page reads its visible sections from
     * mContext and its data from the member at that position.
     */
    public class  CustomPagerAdapter extends PagerAdapter {

        private Context visualContext;

        public CustomPagerAdapter(Context context) {
            this.visualContext = context;
        }

        /**
         * Pages use their own root view as the key returned by instantiateItem, so identity
         * comparison is enough here.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reads allMembers directly, which is why setupMemberInfo must set the adapter again after
         * changing the list.
         */
        @Override
        public int getCount() {
            return allMembers.size();
        }

        /**
         * Inflates a fresh page on every call. Sections, buttons and images are shown or hidden
         * from the mContext flags and from the member at this position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater  = LayoutInflater.from(visualContext);
            // The view is inflated without attaching it, because it is added to the container
            // explicitly before it is returned.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_club_member, container, false);

            LinearLayout parentLayout = layout.findViewById(R.id.parentLayout);
            setColor(parentLayout);

            Button active_security_card = layout.findViewById(R.id.active_security_card);
            ViewGroup allInfoMember = layout.findViewById(R.id.allInfoMember);
            Button showgenerateQR = layout.findViewById(R.id.showgenerateQR);
            Button showgenerateTOTPQR = layout.findViewById(R.id.showgenerateTOTPQR);
            LinearLayout securityCardLinearLayot = layout.findViewById(R.id.securityCard);
            Button showCustomImageCardBtn= layout.findViewById(R.id.showCustomImage);

            LinearLayout passportLinearLayot = layout.findViewById(R.id.passport_parent);
            LinearLayout diplomaLinearLayot = layout.findViewById(R.id.diploma);

            TextView diplomaText = layout.findViewById(R.id.diplomaText);
            TextView passportText = layout.findViewById(R.id.passportText);


            ImageView imgPassport = layout.findViewById(R.id.passportImage);
            ImageView imgClubPhoto = layout.findViewById(R.id.logoClub);
            ClubCircularImageView imgPhoto =  layout.findViewById(R.id.photoImage);
            ImageView imgBarCode = layout.findViewById(R.id.barCodeImage);
            ImageView imgSecurityPhoto = layout.findViewById(R.id.photoSecurityCard);
            ImageView imgDiploma = layout.findViewById(R.id.diplomaImage);

            TextView memberName = layout.findViewById(R.id.memberName);
            TextView memberType = layout.findViewById(R.id.memberType);
            TextView memberStatus = layout.findViewById(R.id.memberStatus);
            TextView memberCustomLabels = layout.findViewById(R.id.memberCustomLabels);
            TextView number = layout.findViewById(R.id.number);

            Button takePhoto = layout.findViewById(R.id.takePhoto);
            Button takeDiploma= layout.findViewById(R.id.takeDiploma);
            Button takePassport = layout.findViewById(R.id.takePassport);


            ProgressBar progressPhoto = layout.findViewById(R.id.progressPhoto);
            ProgressBar progressBarCode = layout.findViewById(R.id.progressBarCode);

            boolean useCamera = mContext.allowChangePhotoFamilyMembersFromCard();

            // When mContext is missing, the security, passport and diploma sections are all
            // hidden.
            if(mContext != null){
                securityCardLinearLayot.setVisibility(
                        mContext.isSecurityPhotoAvalaible() ? View.VISIBLE : View.GONE);

                passportLinearLayot.setVisibility(
                        mContext.isPassportAvalaible() ? View.VISIBLE : View.GONE);

                diplomaLinearLayot.setVisibility(
                        mContext.isDiplomaAvalaible() ? View.VISIBLE : View.GONE);

                diplomaText.setText(mContext.getDiplomaLabel());

                passportText.setText(mContext.getPassportLabel());

                takePhoto.setVisibility((mContext.hideLoadButtonSecurityImage() ?
                        View.GONE : View.VISIBLE));

                takeDiploma.setVisibility((mContext.hideLoadButtonDiplomaImage() ?
                        View.GONE : View.VISIBLE));

                takePassport.setVisibility((mContext.hideLoadButtonPassportImage() ?
                        View.GONE : View.VISIBLE));

            }else{
                securityCardLinearLayot.setVisibility(View.GONE);
                passportLinearLayot.setVisibility(View.GONE);
                diplomaLinearLayot.setVisibility(View.GONE);
            }

            //Declare member to use in implementation interfaces
            final ClubMember familymember = allMembers.get(position);

            // When the member's activeSecurityCard field passes Utils.checkShowServiceField, the
            // card details are replaced by the activation button.
            if (Utils.checkShowServiceField(familymember.activeSecurityCard)) {
                allInfoMember.setVisibility(View.GONE);
                active_security_card.setVisibility(View.VISIBLE);
                active_security_card.setText(
                        Utils.getStringText(
                                getString(R.string.active_security_card),
                                familymember.labelactiveSecurityCard
                        )
                );
            } else{
                allInfoMember.setVisibility(View.VISIBLE);
                active_security_card.setVisibility(View.GONE);
            }

            // The bar code is hidden when a dynamic or TOTP QR is offered, unless explicitly allowed
            boolean shouldHideCodes = false;

            // A dynamic QR or TOTP QR button that is offered marks the bar code for hiding.
            if (Utils.checkShowServiceField(familymember.activeSecurityQRCode)) {
                showgenerateQR.setVisibility(View.VISIBLE);
                showgenerateQR.setText(
                        Utils.getStringText(
                                getString(R.string.active_dynamic_qr),
                                familymember.labelactiveSecurityQRCode
                        )
                );
                shouldHideCodes = true;
            } else{
                showgenerateQR.setVisibility(View.GONE);
            }

            if (Utils.checkShowServiceField(familymember.activeTotpQRCode)) {
                showgenerateTOTPQR.setVisibility(View.VISIBLE);
                showgenerateTOTPQR.setText(
                        Utils.getStringText(
                                getString(R.string.card_security_generate_qr_totp),
                                familymember.labelTotpQRCode
                        )
                );
                shouldHideCodes = true;
            } else{
                showgenerateTOTPQR.setVisibility(View.GONE);
            }

            // This flag overrides the two checks above. For example, with a dynamic QR active and
            // this field also set, the bar code stays visible.
            if (Utils.checkShowServiceField(familymember.allowShowBarCodeDynamicActive)) {
                shouldHideCodes = false;
            }

            imgBarCode.setVisibility(
                    shouldHideCodes ? View.GONE : View.VISIBLE);

            if(mContext != null) {
                // The custom-image button appears only when mContext enables it. It fetches the
                // image for this page's member.
                if (mContext.getShowCustomImageCardMember()) {
                    showCustomImageCardBtn.setVisibility(View.VISIBLE);
                    showCustomImageCardBtn
                            .setText(Utils.getStringText(getString(R.string.card_show_custom_image),
                                    mContext.getLabelCustomImageCardMember()));
                    showCustomImageCardBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCustomImageCard(familymember.idMember);
                        }
                    });
                } else {
                    showCustomImageCardBtn.setVisibility(View.GONE);
                }
            }else{
                showCustomImageCardBtn.setVisibility(View.GONE);
            }

            // When the bar code loads, its spinner is hidden and its width is scaled by percent.
            // With no URL, only the spinner is hidden.
            if(!TextUtils.isEmpty(familymember.barCodeUrl))
                ImageLoader.getInstance().displayImage(familymember.barCodeUrl, imgBarCode, ClubMemberFragment.this.options,  new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBarCode.setVisibility(View.GONE);
                        scaleImagePercentBarCode(view);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

            else
                progressBarCode.setVisibility(View.GONE);



            // Each listener captures this page's member, so a button always acts on the member
            // whose card it sits on.
            showgenerateQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGenerateDynamicQR(familymember);
                }
            });

            showgenerateTOTPQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGenerateTOTPQR(familymember);
                }
            });


            // Position 0 is the main member, who activates through the form. Family members are
            // activated by a direct server request.
            active_security_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == 0) {
                        showFormActiveCard(familymember);
                    }else{
                        setServerFamilyActivation(familymember);
                    }
                }
            });

            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When changing family photos from the card is allowed, any page's photo can
                    // be changed. Otherwise only the main member's photo, at position 0, can be
                    // changed.
                    if(useCamera) {
                        onClickChangePhoto(familymember.idMember);
                    }else{
                        if(position == 0){
                            //Only allow change the photo of the member
                            onClickChangePhoto(familymember.idMember);
                        }
                    }
                }
            });

            // The three upload buttons share one editor and differ only by type code.
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentPhoto(familymember.idMember, 0);
                }
            });

            takeDiploma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentPhoto(familymember.idMember, 1);
                }
            });

            takePassport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIntentPhoto(familymember.idMember, 2);
                }
            });

            // With no photo URL, the spinner is hidden straight away. Otherwise
            // ClubSimpleImageLoadingListener is given that spinner.
            if(!TextUtils.isEmpty(familymember.photoUrl))
                ImageLoader.getInstance().displayImage(familymember.photoUrl, imgPhoto, ClubMemberFragment.this.options, new ClubSimpleImageLoadingListener(progressPhoto));
            else
                progressPhoto.setVisibility(View.GONE);

            // Empty names and member types leave whatever text the layout provides.
            if(!TextUtils.isEmpty(familymember.memberName))
                memberName.setText(familymember.memberName);

            if(!TextUtils.isEmpty(familymember.labelMemberType))
                memberType.setText(familymember.labelMemberType);

            if(!TextUtils.isEmpty(urlLogo))
                ImageLoader.getInstance().displayImage(urlLogo, imgClubPhoto,
                        ClubMemberFragment.this.options, null);

            if(!TextUtils.isEmpty(familymember.securityPhoto))
                ImageLoader.getInstance().displayImage(familymember.securityPhoto,
                        imgSecurityPhoto, ClubMemberFragment.this.options,
                        imageLoaderScale100);

            if(!TextUtils.isEmpty(familymember.diplomaPhoto))
                ImageLoader.getInstance().displayImage(familymember.diplomaPhoto,
                        imgDiploma, ClubMemberFragment.this.options,
                        imageLoaderScale100);


            if(!TextUtils.isEmpty(familymember.passportPhoto))
                ImageLoader.getInstance().displayImage(familymember.passportPhoto,
                        imgPassport, ClubMemberFragment.this.options,
                        imageLoaderScale100);

            // An empty state label hides the status view instead of leaving it blank.
            if(!TextUtils.isEmpty(familymember.labelUserState))
                memberStatus.setText(familymember.labelUserState);
            else
                memberStatus.setVisibility(View.GONE);

            // Each custom label is followed by a newline, so ["A", "B"] becomes "A\nB\n", trailing
            // newline included.
            if(familymember.labelscustom != null && familymember.labelscustom.size() > 0 ){
                String labels = "";
                for(String cusLabel : familymember.labelscustom){
                    labels = labels + cusLabel + "\n";
                }
                memberCustomLabels.setText(labels);
            }

            // The card number title starts with the default label. It switches to the employee
            // label when the user type matches "Empleado" ignoring case, and a non-empty card
            // identification type from the application context overrides both.
            if(mApplication != null && mApplication.getContext() != null) {
                String titleDocument = getString(R.string.carnet_num_name);

                if(mContext.getUserType().equalsIgnoreCase("Empleado"))
                    titleDocument = getString(R.string.carnet_num_name_employee);

                if (!TextUtils.isEmpty(mApplication.getContext().getCardTypeIdentification()))
                    titleDocument = mApplication.getContext().getCardTypeIdentification();


                // Title and number are joined with no separator. For example, title "X" and number
                // "123" give "X123", and an empty number shows the title alone.
                String memberNumber = !TextUtils.isEmpty(familymember.number) ? (titleDocument + familymember.number) : titleDocument;
                number.setText(memberNumber);
            }

            container.addView(layout);
            return layout;
        }

        /**
         * Removes the page view that instantiateItem added, using that view as the key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page reports the same title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return visualContext.getString(R.string.title_section1);
        }
    }
    /**
     * Shared listener for the security, diploma and passport images. Once an image has loaded, it
     * scales the view to the screen width using the bitmap's size.
     */
    private ImageLoadingListener imageLoaderScale100 = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            scaleImage100(view, loadedImage.getWidth(), loadedImage.getHeight());
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    /**
     * Both handled results start a refresh. Only a changed profile photo also notifies the
     * listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* restore state */
        mIsStateAlreadySaved = false;

        if(requestCode == CHANGE_PHOTO_PROFILE && (resultCode == Activity.RESULT_OK)){
            refreshMemberInfo(true);
        }

        // After a successful activation form, the card is reloaded so the activation button gives
        // way to the member's details.
        if(requestCode == CREATE_FORM_ACTIVE_SECURITY_CARD && (resultCode == Activity.RESULT_OK)){
            refreshMemberInfo(false);
        }
    }

    /**
     * The listener is optional. A host that does not implement the interface leaves mlistener null
     * and is never notified.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mlistener = (OnFragmentInteractionListener) activity;
        }
    }

    /**
     * Shuts down the executor. Tasks already queued still run, and the executor rejects any task
     * submitted later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
