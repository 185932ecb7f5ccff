package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.os.Bundle;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * A room's detail: its number and name as the title (PARAM_TITLE), its tower (PARAM_TEXT) and its
 * description (PARAM_DESC).
 */
public class ClubRoomDetailActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail);
        parentClubLayout = findViewById(R.id.parentLayout);

        setTitle(getIntent().getStringExtra("PARAM_TITLE"));
        ((TextView) findViewById(R.id.title1)).setText(getIntent().getStringExtra("PARAM_TEXT"));
        ((TextView) findViewById(R.id.title2)).setText(getIntent().getStringExtra("PARAM_DESC"));

        setupClubInfo(true, null);
    }
}
