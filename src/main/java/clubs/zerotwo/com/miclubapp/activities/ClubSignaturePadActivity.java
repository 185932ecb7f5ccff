/*
 * Shows a signature pad, saves the drawn signature as a PNG in the app's external pictures folder
 * and returns the file's absolute path to the caller. The caller may pass an intro label under
 * PARAM_LABEL_INTRO. On acceptance the result comes back with RESULT_OK and the path under
 * PARAM_PATH_IMAGE. The pad's listener keeps isSigned up to date. saveSignature writes the file
 * through createFile before asking the member to confirm, and confirming finishes the activity
 * with the path.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClubSignaturePadActivity extends ClubesActivity {

    /**
     * Extra keys. The caller reads the saved path under PARAM_PATH_IMAGE and may set
     * PARAM_LABEL_INTRO for the text shown above the pad.
     */
    public static final String PARAM_PATH_IMAGE = "PARAM_PATH_IMAGE";
    public static final String PARAM_LABEL_INTRO = "PARAM_LABEL_INTRO";

    String labelParamIntro;
    /**
     * Set by the pad's onSigned and reset by its onClear; saveSignature offers the accept dialog
     * only while this is true.
     */
    boolean isSigned = false;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private TextView introSignature;
    private SignaturePad signature;

    // data
    String filePath;
    File testFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        signature = findViewById(R.id.signature);
        introSignature = findViewById(R.id.introSignature);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // intent params
        labelParamIntro = this.getIntent().getStringExtra(PARAM_LABEL_INTRO);
        // A missing or empty label hides the intro text entirely.
        if (!TextUtils.isEmpty(labelParamIntro)) {
            introSignature.setVisibility(View.VISIBLE);
            introSignature.setText(labelParamIntro);
        }else {
            introSignature.setVisibility(View.GONE);
        }

        // sign listen
        signature.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isSigned=true;
            }

            @Override
            public void onClear() {

                // onClear marks the pad as unsigned again.
                isSigned=false;
            }
        });

        // clean
        findViewById(R.id.cleanSignature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSignature();
            }
        });

        // save
        findViewById(R.id.saveSignature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSignature();
            }
        });

    }

    public void cleanSignature(){
        signature.clearView();
    }

    /**
     * Every press writes a new PNG through createFile before isSigned is checked. An unsigned
     * press therefore still leaves a file and a path, and the member sees only the no-signature
     * message.
     */
    public void saveSignature(){

        Bitmap signatureBitmap = signature.getSignatureBitmap() ;
        createFile(signatureBitmap);

        // Null if the last write failed, and then no dialog appears; otherwise it holds the
        // path of that write.
        if (this.filePath!=null){

            if (this.isSigned){

                showMessageTwoButton( getString(R.string.sure_acept_signature),
                        R.string.dialog_ok,
                        R.string.cancel_button,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The launching intent is reused as the result, so the caller gets
                                // its own extras back together with PARAM_PATH_IMAGE.
                                Intent intent = getIntent();
                                intent.putExtra(PARAM_PATH_IMAGE,filePath);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }

                        });
            }else {
                showMessageOneButton( getString(R.string.no_signature),
                        R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {

                            }
                            @Override
                            public void doButtonNegative() {

                            }
                        });
            }

        }

    }

    private void createFile(Bitmap bitmap){

        // A null bitmap returns early and leaves filePath unchanged, so a path from an earlier
        // save can still be used by saveSignature.
        if (bitmap==null){
            return ;
        }

        File file = null;
        try {

            // createTempFile adds its own unique part after the prefix, so two saves within the
            // same second still get different file names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            file = File.createTempFile(
                    "PNG_" + timeStamp + "_", /* prefix */
                    ".png", /* suffix */
                    this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
            );


            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so a quality value of 0 does not lower the image quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
            byte[] byteArray = bytes.toByteArray();


            FileOutputStream fo = null;
            // The inner finally closes the stream even when write or flush throws; the exception
            // then passes to the outer catch.
            try {
                fo = new FileOutputStream(file);
                fo.write(byteArray);
                fo.flush();
            } finally {
                if (fo != null) {
                    fo.close();
                }
            }


            // Reached only after a complete write, so filePath never names a partly written file
            // from this call.
            this.filePath = file.getAbsolutePath();
            this.testFile = file;

        } catch (Exception e) {
            // Any exception from creating, compressing or writing the file lands here; the stack
            // trace is printed and nothing is shown to the member in this method.
            this.filePath = null;
            e.printStackTrace();
        }


    }




}
