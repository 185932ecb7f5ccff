package clubs.zerotwo.com.miclubapp.activities.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * Shows a text the server sends as HTML (terms, details, records) with a title. The text comes in
 * TEXT_PARAM (TEXT_PARAM_DETAIL or text_param from some screens) and the title in TITLE_PARAM
 * (title_param).
 */
public class ClubTextDetailActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_text_detail);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        webView = findViewById(R.id.webView);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        String title = firstExtra("TITLE_PARAM", "title_param");
        if (!TextUtils.isEmpty(title)) setTitle(title);
        String text = firstExtra("TEXT_PARAM", "TEXT_PARAM_DETAIL", "text_param");
        webView.loadDataWithBaseURL(null, text != null ? text : "", "text/html", "UTF-8", null);
    }

    private String firstExtra(String... keys) {
        for (String key : keys) {
            String value = getIntent().getStringExtra(key);
            if (value != null) return value;
        }
        return null;
    }
}
