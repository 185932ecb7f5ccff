/*
 * Hosts the change-password fragment in this screen's container and sets up the club header. Three
 * boolean intent extras pick what the fragment shows: first password (defaults on), second
 * password (defaults off) and whether back may close the screen (defaults off). The same values
 * are passed to ClubChangePasswordFragment.newInstance after the leading true. A back callback
 * that is always enabled takes every back press, so the system never handles back here.
 */
package clubs.zerotwo.com.miclubapp.activities.changePassword;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubChangePasswordFragment;

public class ChangePasswordActivity extends ClubesActivity {

    public static final String PARAM_CHANGE_FIRST_PWD = "PARAM_CHANGE_FIRST_PWD";
    public static final String PARAM_CHANGE_SECOND_PWD = "PARAM_CHANGE_SECOND_PWD";

    private boolean bShowFirstPwd;
    private boolean bShowSecondPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Missing extras fall back to showing only the first password section, because the second
        // defaults to false.
        bShowFirstPwd = getIntent().getBooleanExtra(PARAM_CHANGE_FIRST_PWD, true);
        bShowSecondPwd = getIntent().getBooleanExtra(PARAM_CHANGE_SECOND_PWD, false);
        boolean bOnBackResultShowSecondPassword = getIntent().getBooleanExtra("ON_BACK_RESULT_SHOW_SECOND_PASSWORD", false);

        // replace swaps out whatever fragment already sits in R.id.container, so the container
        // holds one change-password fragment.
        getFragmentManager().beginTransaction().replace(R.id.container, ClubChangePasswordFragment.newInstance(true, bShowFirstPwd, bShowSecondPwd, bOnBackResultShowSecondPassword)).commit();

        setupClubInfo(true, null);

        // Back only closes the screen when opened to show the second password
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When the flag is false the press is taken and nothing happens, so the user
                // cannot leave with back.
                if (bOnBackResultShowSecondPassword) {
                    finish();
                }
            }
        });


    }
}
