package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a multiple reservation. Each one picked is booked with its own flow (on the
 * date chosen for all, when there is one); the ones already booked are marked. "Finish" ends the
 * multiple reservation.
 */
public class ClubReservationMultipleListActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    TextView textView;
    ListView listView;
    Button finishButton;

    ClubReservationMultipleStrategy mStrategy;
    final List<String> servicesText = new ArrayList<>();
    ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_multiple_list);

        parentLayout = findViewById(R.id.parentLayout);
        textView = findViewById(R.id.textView);
        listView = findViewById(R.id.listView);
        finishButton = findViewById(R.id.finishButton);

        parentClubLayout = parentLayout;
        setupClubInfo(true, null);

        ClubReservationStrategy strategy = mContext.getCurrentReservation();
        if (strategy instanceof ClubReservationMultipleStrategy) {
            mStrategy = (ClubReservationMultipleStrategy) strategy;
        }

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, servicesText);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mStrategy != null) {
                mStrategy.startServiceReservation(this, mStrategy.getServices().get(position));
            }
        });
        finishButton.setOnClickListener(v -> {
            if (mStrategy != null) {
                mStrategy.finishMultipleReservation(this);
            } else {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStrategy != null) {
            mStrategy.backToList();
        }
        showServices();
    }

    private void showServices() {
        servicesText.clear();
        if (mStrategy != null) {
            ClubReservation reservation = mStrategy.getService();
            String header = reservation.labelMultipleText;
            if (!TextUtils.isEmpty(reservation.dateSelected)) {
                String date = Utils.getvisualFormatDate(reservation.dateSelected, Utils.FORMAT_DATE);
                header = TextUtils.isEmpty(header) ? date : header + "\n" + date;
            }
            textView.setText(header);
            textView.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
            for (ClubResService service : mStrategy.getServices()) {
                servicesText.add(mStrategy.isReserved(service) ? service.name + " \u2713" : service.name);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
