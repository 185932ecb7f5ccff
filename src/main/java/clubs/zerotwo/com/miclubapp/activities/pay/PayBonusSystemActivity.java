/*
 * Screen that asks the member to confirm paying the current amount with the bonus system, reading
 * the bonus text, the value and the button label from the shared PayManager singleton. The caller
 * learns the choice through the activity result. On acceptance the PayManager flag is set before
 * the screen finishes, so the pay flow that resumes already sees it set.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

/**
 * Paying with bonuses: shows the bonus system's text for the value to pay. Accepting marks the
 * pay flow as started with the bonus system (its parameters are then used) and returns RESULT_OK;
 * cancelling returns RESULT_CANCELED.
 */
public class PayBonusSystemActivity extends ClubesActivity {

    PayManager mPayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bonus_system);
        parentClubLayout = findViewById(R.id.parentLayout);
        TextView textBonus = findViewById(R.id.textBonus);
        TextView valueText = findViewById(R.id.valueText);
        Button acceptButton = findViewById(R.id.acceptButton);

        mPayManager = PayManager.getInstance();
        PayBonusSystem bonusSystem = mPayManager.getBonusSystem();

        // The label replaces both the title and the button text only when it is non-empty;
        // otherwise the layout's defaults stay.
        if (!TextUtils.isEmpty(mPayManager.getLabePayBonus())) {
            setTitle(mPayManager.getLabePayBonus());
            acceptButton.setText(mPayManager.getLabePayBonus());
        }
        textBonus.setText(bonusSystem != null ? Utils.getStringText("", bonusSystem.text) : "");
        // The description, when present, is shown instead of the raw value.
        valueText.setText(TextUtils.isEmpty(mPayManager.getDescriptionValue()) ? mPayManager.getValue() : mPayManager.getDescriptionValue());

        acceptButton.setOnClickListener(v -> {
            mPayManager.setStartPayPlatformBonusSystem(true);
            // The incoming intent is returned unchanged, so the caller gets back the extras it
            // sent.
            setResult(RESULT_OK, getIntent());
            finish();
        });
        findViewById(R.id.cancelButton).setOnClickListener(v -> {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        });

        setupClubInfo(true, null);
    }
}
