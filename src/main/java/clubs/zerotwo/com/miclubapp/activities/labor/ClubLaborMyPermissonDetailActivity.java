/*
 * Shows the detail of one labor request taken from the shared LaborModuleContext singleton, using
 * the module configuration only for the screen title. onCreate binds the views and hands the root
 * layout and progress view to the base activity before setupClubInfo runs. setInfoPermission then
 * fills the status line, an HTML block of the non-empty dates, amount and comments, the extra
 * key/value rows and the attachment card. Tapping the card calls file(), which opens the
 * attachment URL in another app.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborValueField;

public class ClubLaborMyPermissonDetailActivity extends ClubesActivity {
    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;

    private TextView textLabel;
    private CardView file;
    private TextView status;
    private TextView textButton;
    private LinearLayout parentStatus;
    private LinearLayout extraFieldsLinear;

    ClubLaborPermission permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_labor_detail_permission);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textLabel = findViewById(R.id.textLabel);
        status = findViewById(R.id.status);
        parentStatus = findViewById(R.id.parentStatus);
        file = findViewById(R.id.file);
        textButton = findViewById(R.id.textButton);
        extraFieldsLinear = findViewById(R.id.extraFieldsLinear);

        // These base ClubesActivity fields are set before setupClubInfo so that it works with this
        // screen's root layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        // The request comes from the singleton, not from intent extras; if it is null,
        // setInfoPermission changes nothing and the views keep their layout defaults.
        permission = LaborModuleContext.getInstance().getLaborPermisson();
        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        setInfoPermission();

        if(mConfiguration != null) {
            setTitle(mConfiguration.labelMyPermissions);
        }

        // Color.parseColor throws IllegalArgumentException unless colorClub is a valid color
        // string such as "#RRGGBB".
        file.setCardBackgroundColor(Color.parseColor(colorClub));
        textButton.setTextColor(Color.parseColor(colorClub));

        file.setOnClickListener(v -> file());

    }

    public void setInfoPermission(){

        // Returns early when the activity has no window; otherwise the view updates are posted
        // through runOnUiThread, so this can be called from any thread.
        if(getWindow() == null){
            return;
        }

        runOnUiThread(() -> {
            if(permission != null) {

                boolean isStatusEmpty = TextUtils.isEmpty(permission.status);
                if(!isStatusEmpty){
                    parentStatus.setVisibility(View.VISIBLE);
                    status.setText(permission.status);

                    // The colour depends on the request's type, not its status text: a type equal
                    // to "Pendientes" in any letter case gives red, and anything else gives the
                    // club colour.
                    status.setTextColor(permission.type.equalsIgnoreCase("Pendientes") ?
                            getResources().getColor(R.color.red):
                            getResources().getColor(R.color.color_club));
                }
                else{
                    parentStatus.setVisibility(View.GONE);
                }

                // Each non-empty field appends a "<br><b>label</b><br>value" section and empty
                // fields add nothing, so a request with every field empty leaves the label blank.
                String data = "";

                if (!TextUtils.isEmpty(permission.dateApproved)) {
                    data += "<br><b>" + getString(R.string.date_approved) + "</b><br>" + permission.dateApproved + "</br>";
                }

                if(!TextUtils.isEmpty(permission.date)){
                    data += "<br><b>" + getString(R.string.date_init) + "</b><br>" + permission.date + "</br>";
                }

                if(!TextUtils.isEmpty(permission.dateEnd)){
                    data += "<br><b>" + getString(R.string.end_date) + "</b><br>" + permission.dateEnd + "</br>";

                }

                // typeData is set by the list screen: 1 for vacations, 2 for permissions, 3 for
                // compensatories, 4 for certificates. Types 1 to 3 label text1 as a day amount, 4
                // uses the to_name_to label, and any other value keeps the value under an empty
                // bold label.
                if(!TextUtils.isEmpty(permission.text1)){
                    String type = "";
                    if(permission.typeData == 1 || permission.typeData == 2 || permission.typeData == 3){
                        type = getString(R.string.labor_days_ammount);
                    }
                    else if(permission.typeData == 4){
                        type = getString(R.string.to_name_to);
                    }
                    data += "<br><b>" + type + "</b><br>" + permission.text1 + "</br>";
                }

                if(!TextUtils.isEmpty(permission.comment)){
                    data += "<br><b>" + getString(R.string.labor_comments_aproved) + "</b><br>" + permission.comment + "<br>";
                }

                if(!TextUtils.isEmpty(permission.commentApproved)){
                    data += "<br><b>" + getString(R.string.labor_comments) + "</b></br><br>" + permission.commentApproved + "</br>";
                }

                // Flag 0 is the legacy HTML mode, which turns the <b> tags into bold spans and the
                // <br> tags into line breaks.
                Spanned linea = Html.fromHtml(data, 0);

                textLabel.setText(linea);
                // The card shows only when a file URL exists, the same check file() makes before
                // opening it.
                file.setVisibility(!TextUtils.isEmpty(permission.file) ? View.VISIBLE : View.GONE);

                // The old rows are cleared first so a repeated call rebuilds the extra fields
                // instead of stacking duplicates.
                extraFieldsLinear.removeAllViews();
                if(permission.fields != null && !permission.fields.isEmpty()) {
                    for(LaborValueField field : permission.fields) {
                        View view = createExtraView(field.key, field.value);
                        extraFieldsLinear.addView(view);
                    }
                }
            }
        });


    }

    /**
     * Opens the attachment by parsing the stored string as a URI and sending an ACTION_VIEW
     * intent, so the system picks the viewing app; an empty string does nothing.
     */
    public void file(){

        if(!TextUtils.isEmpty(permission.file)){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(permission.file));
            startActivity(i);
        }
    }

    /**
     * Builds a full-width TextView with a 10 px top margin, since setMargins takes pixels. A
     * StyleSpan bolds exactly the key's characters, and the value follows after "\n ". For
     * example, key "Motivo" and value "Cita" give a bold "Motivo" with " Cita" on the next line. A
     * missing key with a value still starts with the line break.
     */
    private View createExtraView(String key, String val) {

        TextView textField = new TextView(parentLayout.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        textField.setLayoutParams(lp);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (key != null && !key.isEmpty()) {
            int startIdx = ssb.length();
            ssb.append(key);
            int endIdx = ssb.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (val != null && !val.isEmpty()) {
            ssb.append("\n ").append(val);
        }
        textField.setText(ssb);


        return textField;
    }
}
