/*
 * Lets a member pick an image and upload it to the club server as one of three document photos,
 * chosen by an int passed in the intent. onCreate binds the views and calls init, which reads the
 * member id and photo type from the intent. The change button opens the picker, whose result
 * arrives in setCurrentPhotoTakePath and is stored in choosenImage. The send button runs the
 * upload on a single background thread. After a successful upload and the user's confirmation, the
 * main navigation screen opens on the member card.
 */
package clubs.zerotwo.com.miclubapp.activities.memberPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditPhotoMemberActivity extends ClubesActivity {

   /**
    * These intent keys are reused as bundle keys in onSaveInstanceState and
    * onRestoreInstanceState.
    */
   public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";
   public static final String PARAM_TYPE_ACTION = "PARAM_TYPE_ACTION";

   /**
    * Values for PARAM_TYPE_ACTION; setPhoto maps each one to a server action name.
    */
   public static final int TYPE_SECURITY = 0;
   public static final int TYPE_DIPLOMA = 1;
   public static final int TYPE_PASSPORT = 2;

   String idMemberPhoto;
   ImageView imageViewPrev;
   ProgressBar progressPhoto;
   Button changePhoto;

   ChosenImage choosenImage;
   ProgressBar mServiceProgressView;
   RelativeLayout parentLayout;
   ClubServiceClientRetrofit service;
   /**
    * Having one thread means repeated sends run one after another, never at the same time;
    * onDestroy shuts it down.
    */
   ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

   int typeAction;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_school_security_card);

      parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
      changePhoto = (Button) findViewById(R.id.changePhoto);
      mServiceProgressView = (ProgressBar) findViewById(R.id.mServiceProgressView);
      imageViewPrev = (ImageView) findViewById(R.id.imageViewPrev);
      progressPhoto = (ProgressBar) findViewById(R.id.progressPhoto);

      // init must run after the views are found, because it copies parentLayout and
      // mServiceProgressView into the base-class fields.
      init();


      Button sendButton = (Button) findViewById(R.id.send);
      if (sendButton != null) {
         sendButton.setOnClickListener(view -> send());
      }

      if (changePhoto != null) {
         changePhoto.setOnClickListener(view -> changePhoto());
      }
   }


   public void init() {
      parentClubLayout = parentLayout;
      mProgressView = mServiceProgressView;

      service = new ClubServiceClientRetrofit(this);

      idMemberPhoto = getIntent().getStringExtra(PARAM_ID_MEMBER);
      // If the extra is absent, the photo is sent as the TYPE_SECURITY kind.
      typeAction = getIntent().getIntExtra(PARAM_TYPE_ACTION, TYPE_SECURITY);

      setupClubInfo(true, null);
   }

   public void send() {

      setPhoto();
   }

   /**
    * Builds form data holding the action, the member id under the key from mContext, and
    * IDConsulta when member info exists, then posts the chosen image as the multipart part
    * "Archivo".
    */
   public void setPhoto() {

      backgroundExecutor.execute(() -> {


         // Without a member id the task ends silently and shows no dialog.
         if (TextUtils.isEmpty(idMemberPhoto)) {
            return;
         }

         if (choosenImage == null) {
            showDialogResponse(getString(R.string.must_select_picture));
            return;
         }

         showProgressDialog(true);

         Map<String, String> postData = new HashMap<>();
         // This default also covers an unknown typeAction: a value of 5 matches no case and still
         // sends "setfotosalud".
         String action = "setfotosalud";

         switch (typeAction) {

            case TYPE_SECURITY:
               action = "setfotosalud";
               break;

            case TYPE_DIPLOMA:
               action = "setfotodiploma";
               break;

            case TYPE_PASSPORT:
               action = "setfotopasaporte";
               break;
         }

         postData.put("action", action);
         postData.put(mContext.getKeyParamWSUserId(), idMemberPhoto);

         if (mContext.getMemberInfo(null) != null){
            postData.put("IDConsulta", mContext.getMemberInfo(null).idMember);
         }

         try {
            ClubServerResponse response;

            if (choosenImage != null) {
               response = service.sendPostActionFiles(postData, Collections.singletonList(RetrofitUtils.createMultipartParam(choosenImage, "Archivo")));
            } else {
               response = service.sendPostAction(postData);
            }


            // A null response or a false status shows nothing, and only the progress indicator is
            // hidden afterwards.
            if (response != null && response.status) {

               showMessageOneButton(response.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                  @Override
                  public void doButtonPositive() {

                     Intent intent = new Intent(EditPhotoMemberActivity.this, ClubMainNavigationActivity.class);
                     // With CLEAR_TOP, any activities above an existing main navigation screen are
                     // removed; the extra tells that screen to open the member card, and finish
                     // closes this one.
                     intent.setFlags(
                             Intent.FLAG_ACTIVITY_NEW_TASK
                                     | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MEMBER_CARD);
                     startActivity(intent);
                     EditPhotoMemberActivity.this.finish();
                  }

                  @Override
                  public void doButtonNegative() {

                  }
               });
            }

         } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
            // IO errors and timeouts show a generic connection message, while ServerDataException
            // shows the server's own message.
            showDialogResponse(getString(R.string.conection_error));
         } catch (ClubServiceClientRetrofit.ServerDataException e) {
            showDialogResponse(e.getMessage());
         }


         // Reached after success and after either caught exception, so the progress shown at the
         // start is hidden in those cases.
         showProgressDialog(false);
      });
   }


   public void changePhoto() {
      // The picked image comes back through setCurrentPhotoTakePath.
      takePictureNew(1);
   }

   @Override
   protected void setCurrentPhotoTakePath(ChosenImage choosenImage) {
      // A null result keeps any earlier selection.
      if (choosenImage == null) {
         return;
      }

      this.choosenImage = choosenImage;

      // The preview loads the thumbnail path as a file URI.
      Picasso.with(this).load("file:///" + choosenImage.getThumbnailPath()).into(imageViewPrev);

   }


   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);

      outState.putString(EditPhotoMemberActivity.PARAM_ID_MEMBER, idMemberPhoto);
      outState.putInt(EditPhotoMemberActivity.PARAM_TYPE_ACTION, typeAction);
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);


      // choosenImage is not written to the bundle, so a recreated screen has no picture until the
      // picker returns again.
      idMemberPhoto = savedInstanceState.getString(EditPhotoMemberActivity.PARAM_ID_MEMBER);
      typeAction = savedInstanceState.getInt(EditPhotoMemberActivity.PARAM_TYPE_ACTION);

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // shutdown refuses new tasks but lets a queued or running upload finish.
      if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
         backgroundExecutor.shutdown();
      }

   }
}
