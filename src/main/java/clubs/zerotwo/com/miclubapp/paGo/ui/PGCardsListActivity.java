package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.os.Bundle;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

import java.util.HashMap;

/**
 * Pays the pay flow's purchase with an IA Pago card: the cards list in its purchase flow (1). Its
 * result is the voucher's: RESULT_OK only for an approved payment.
 */
public class PGCardsListActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses another screen's layout, which must provide R.id.container for the fragment.
        setContentView(R.layout.activity_change_password);

        HashMap<String, Object> params = new HashMap<>();
        params.put("flow", 1);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, PGCardsListFragment.newInstance(params))
                .commit();

        setupClubInfo(true, null);
    }
}
