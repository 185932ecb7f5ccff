/*
 * Shows a list of strings passed in the launching intent and returns the tapped one to the caller
 * as an activity result. onCreate gives the header views to inherited fields, reads the extras,
 * sets the optional title and click handler, then setListAdapter builds one ClubListElement per
 * string. The chosen string goes back under VALUES_PARAM, with PARAM_ID_FOR_RESULT holding the
 * caller's id or else the tapped position. fields and paramIdForResult are kept across instance
 * state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;

import java.util.ArrayList;
import java.util.List;

public class ClubListResultActivity extends ClubesActivity {

    public static final int VALUES_REQUEST = 1;
    public static final String VALUES_PARAM = "VALUES_PARAM";
    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_SHOW_TITLE = "PARAM_SHOW_TITLE";

    RelativeLayout parentLayout;
    TextViewSFUIDisplayThin textView;
    ImageView logoClub;
    View mServiceProgressView;
    boolean showTitle;
    /**
     * Strings shown in the list, one row per entry; null leaves the list with no adapter.
     */
    String[] fields;
    /**
     * Echoed back in the result; when empty, the tapped position is returned instead.
     */
    private String paramIdForResult;
    private String paramTitle;
    ListView listView;
    ClubListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list_result);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        textView = (TextViewSFUIDisplayThin) findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        listView = (ListView) findViewById(R.id.listView);

        // Assigned before setupClubInfo so that the inherited fields refer to this layout's views
        // when it runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        fields = getIntent().getStringArrayExtra(VALUES_PARAM);
        paramIdForResult = getIntent().getStringExtra(PARAM_ID_FOR_RESULT);
        paramTitle = getIntent().getStringExtra(PARAM_TITLE);
        showTitle = getIntent().getBooleanExtra(PARAM_SHOW_TITLE, false);
        textView.setVisibility(showTitle?View.VISIBLE:View.GONE);
        // Default text, replaced below only when a non-empty PARAM_TITLE extra was given.
        textView.setText(getString(R.string.reservation_element_mesage));

        if(!TextUtils.isEmpty(paramTitle)){
            textView.setText(paramTitle);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Rows whose string is null or empty are ignored, so the activity stays open.
                if (fields != null && !TextUtils.isEmpty(fields[position])) {
                    // Reuses the launching intent, so its other extras also go back to the caller.
                    Intent i = getIntent();
                    i.putExtra(VALUES_PARAM, fields[position]);
                    if (!TextUtils.isEmpty(paramIdForResult)) {
                        i.putExtra(PARAM_ID_FOR_RESULT, paramIdForResult);
                    }else{
                        // Example: tapping the third row with no id extra returns "2".
                        i.putExtra(PARAM_ID_FOR_RESULT, "" + position);
                    }
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
        setListAdapter();
    }

    public void setListAdapter(){

        // runOnUiThread lets this be called from any thread; when called from onCreate it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(fields == null) {
                    listView.setAdapter(null);
                }else{
                    List<ClubListElement> values = new ArrayList<>();
                    for (int i = 0; i < fields.length; i++) {
                        values.add(new ClubListElement(fields[i]));
                    }

                    mAdapter = new ClubListAdapter(
                            ClubListResultActivity.this, values, colorClub,
                            R.layout.simple_item_text_cell);
                    listView.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the list and the id are saved; the title and showTitle are read again from the
        // intent in onCreate.
        savedInstanceState.putStringArray(VALUES_PARAM, fields);
        savedInstanceState.putString(PARAM_ID_FOR_RESULT, paramIdForResult);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has built the adapter, so these values are used by later clicks and
        // any later setListAdapter call.
        fields = savedInstanceState.getStringArray(VALUES_PARAM);
        paramIdForResult = savedInstanceState.getString(PARAM_ID_FOR_RESULT);
    }
}
