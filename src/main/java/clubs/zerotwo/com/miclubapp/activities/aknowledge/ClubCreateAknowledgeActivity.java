/*
 * Lets the signed-in member send an acknowledgement in the category held by AcknowledgeContext,
 * either to one member or to a group. onCreate reads the category, the config and the labels, then
 * init builds the member list and draws one checkbox per category field. The type chooser switches
 * between individual (type 0) and group (type 1) and clears earlier picks. select opens a picker
 * activity whose result comes back through onActivityResult into memberDelivery, memberList or
 * groupSelected. send checks the pick and the ticked fields, asks for confirmation, then
 * setAcknowledge posts the form on a single background thread and reports the reply on the UI
 * thread.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberRegHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.net.acknowledge.AcknowledgeServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeField;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.GroupAknowledgeMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.GroupAknowledgeParam;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses mContext, options, colorClub and the dialog, toast and progress helpers inherited from
 * ClubesActivity; init hands the base class this screen's root layout and progress view.
 */
public class ClubCreateAknowledgeActivity extends ClubesActivity {
    AcknowledgeServiceClientRetrofit service;

    /**
     * Filled in setupInfoCategory and used only to size the category banner.
     */
    DisplayMetrics displaymetrics;

    /**
     * Shows memberAdapterList, which setAdapter refills in place from memberList.
     */
    RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder> mAdapter;
    LinearLayout parentFieldsLayout;
    EditText editText;

    ClubMember mMember;
    ClubAcknowledgeConfig mConfig;

    ImageView categoryImage;
    ProgressBar categoryProgress;

    ClubAcknowledgeCategory mCategory;
    String stitle;
    String labelDetail;
    String titleNav;

    /**
     * type is 0 for individual and 1 for group, taken straight from the chooser position; possel
     * keeps that position so the chooser opens with it preselected.
     */
    int type = 0;
    int possel = 0;
    String[]optionsPos = {"Individual","Grupo"};

    Button selectType;
    Button select;
    Button send;

    TextView textView5;
    /**
     * The three request codes tell onActivityResult which picker is returning: single member,
     * manual group, or saved group.
     */
    private static final int SHOW_FILTER_MEMBER = 17777;
    private static final int SHOW_FILTER_MEMBER_GROUP = 27777;
    private static final int SHOW_FILTER_MEMBER_PREVIOUS_GROUP = 877779;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    /**
     * memberList holds the members returned by the manual group picker and is the source;
     * memberAdapterList is the copy the RecyclerView shows.
     */
    public ArrayList<ClubMember> memberList;
    public ArrayList<ClubMember> memberAdapterList;
    RecyclerView newsList;
    Button title;
    public static final String TITLE_CREATE_AKNOWLEDGE = "TITLE_CREATE_AKNOWLEDGE";
    public static final String TITLE_DETAIL_AKNOWLEDGE = "TITLE_DETAIL_AKNOWLEDGE";
    public static final String TITLE_NAV_AKNOWLEDGE = "TITLE_NAV_AKNOWLEDGE";

    public static final String CONFIG_DETAIL_PARAM = "CONFIG_DETAIL_PARAM";
    /**
     * Sent as the "action" parameter of every post from setAcknowledge.
     */
    String serverActionSetAcknowlege = "setreconocimiento";
    /**
     * memberDelivery is the recipient in individual mode; comment is copied from the text box only
     * when checKFields succeeds.
     */
    ClubMember memberDelivery;
    String comment;
    List<View> mResultViews;
    /**
     * groupSelected is a saved group picked in ClubSelectPreviousGroupAknowledgeActivity. It
     * excludes a manual list: setGroupSelected empties memberList, and setAdapter drops
     * groupSelected.
     */
    ViewGroup parentPreviousGroup;
    ClubAcknowledgeGroup groupSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_aknowledge_create);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        newsList = (RecyclerView) findViewById(R.id.newsList);
        parentFieldsLayout = (LinearLayout) findViewById(R.id.parentFieldsLayout);
        categoryImage = (ImageView) findViewById(R.id.categoryImage);
        categoryProgress = (ProgressBar) findViewById(R.id.categoryProgress);
        select = (Button) findViewById(R.id.select);
        selectType = (Button) findViewById(R.id.selectType);
        send = (Button) findViewById(R.id.send);
        title = (Button) findViewById(R.id.title);
        textView5 = (TextView) findViewById(R.id.textView5);
        parentPreviousGroup = (ViewGroup) findViewById(R.id.parentPreviousGroup);

        editText = (EditText) findViewById(R.id.editText);
        selectType.setOnClickListener((v) -> selectType());
        select.setOnClickListener((v) -> select());
        send.setOnClickListener((v) -> send());

        // The member's idMember is later sent under the context's user-id key.
        mMember = mContext.getMemberInfo(null);
        service = new AcknowledgeServiceClientRetrofit(this);

        // The category comes from the shared AcknowledgeContext singleton, not from the intent;
        // only the config and labels arrive as extras.
        mCategory = AcknowledgeContext.getInstance().getmCategory();
        mConfig = getIntent().getParcelableExtra(CONFIG_DETAIL_PARAM);
        stitle = getIntent().getStringExtra(TITLE_CREATE_AKNOWLEDGE);
        labelDetail = getIntent().getStringExtra(TITLE_DETAIL_AKNOWLEDGE);
        titleNav = getIntent().getStringExtra(TITLE_NAV_AKNOWLEDGE);
        if(mCategory == null) {
            finish();
        }
        if(mMember == null) {
            finish();
        }
        init();
    }

    /**
     * A single thread runs posts one at a time in submission order; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public void init() {
        // Gives the base class this screen's root layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if(titleNav!= null) {
            setTitle(titleNav);
        }
        setupClubInfo(true,null);
        // Must exist before setupAdapter, because the adapter is built on this list instance and
        // later calls change its contents rather than replacing it.
        memberAdapterList = new ArrayList<>();
        setupAdapter();
        setupInfoCategory();

    }
    public void setupInfoCategory() {
        // Called from onCreate on the UI thread, so runOnUiThread runs the block at once.
        runOnUiThread(() -> {
            if (mCategory != null) {
                displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                if (!TextUtils.isEmpty(mCategory.imageDetailBanner)) {
                    ImageLoader.getInstance().displayImage(mCategory.imageDetailBanner, categoryImage, options, new ClubSimpleImageLoadingListener(categoryProgress));
                } else {
                    categoryImage.setImageResource(R.drawable.thumbail_empty);
                    categoryProgress.setVisibility(View.GONE);
                }
                // Sizes the banner from the display metrics with a fixed factor.
                Utils.setupHeightImage(categoryImage, displaymetrics, 0.4087);
                repaintFields();
            }
            title.setText(Utils.getStringText(getString(R.string.aknowledge_button_text), stitle));
            textView5.setText(Utils.getStringText(getString(R.string.acknowledge_text_options), labelDetail));

            // Provisional send label; setupLabelsSelects sets it again each time the type changes.
            send.setText(Utils.getStringText(getString(R.string.aknowledge_button_text), mConfig.labelSendAcknowledgeButton));

        });
        }
    /**
     * Sets the select button for the current type, using the config label or the generic select
     * string when it is empty. Since it runs after each type change, it also replaces any member
     * name onActivityResult had put on the button.
     */
    private void setupLabelsSelects() {
        if(type == 0) {
            if(!TextUtils.isEmpty(mConfig.labelIndividualAcknowledge)) {
                select.setText(mConfig.labelIndividualAcknowledge);
            }else {
                select.setText(getString(R.string.select));
            }
        }
        if(type == 1) {
            if(!TextUtils.isEmpty(mConfig.labelGroupAcknowledge)) {
                select.setText(mConfig.labelGroupAcknowledge);
            }else
            {
                select.setText(getString(R.string.select));
            }
        }
        if(!TextUtils.isEmpty(mConfig.labelSendAcknowledgeButton)) {
            send.setText(mConfig.labelSendAcknowledgeButton);
        }
        else {
            send.setText(getString(R.string.aknowledge_button_text));
        }
    }


/**
 * Rebuilds one checkbox per category field. Clearing the layout first keeps repeat calls from
 * stacking duplicates, and child index x matches field index x, which checKFields depends on.
 */
public void repaintFields() {
    runOnUiThread(() -> {
        View view;
        if(mCategory.fields != null) {
            parentFieldsLayout.removeAllViews();

            // A fresh list on each repaint, filled by createView in field order.
            mResultViews = new ArrayList<>();
            for(int x = 0;x<mCategory.fields.size();x++)
            {
                ClubAcknowledgeField mItem = mCategory.fields.get(x);
                view = createView(mItem,x);
                if(view != null) {
                    parentFieldsLayout.addView(view);
                }
            }
        }
    });
}


    /**
     * Each checkbox gets its field position as its view id and is also recorded in mResultViews.
     */
    private View createView(ClubAcknowledgeField field,int x) {
        CheckBox newRadioButton = new CheckBox(this);
        newRadioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newRadioButton.setText(field.text);
        newRadioButton.setId(x);
        mResultViews.add(newRadioButton);
        return newRadioButton;
    }



    /**
     * Rebuilds mCategory.valueSelected from the ticked boxes, looking each field up by child
     * index, so the layout must hold only the checkboxes from repaintFields in field order. values
     * only serves to detect whether anything was ticked: with boxes 0 and 2 ticked it becomes
     * "A,C" for texts A and C, and valueSelected becomes [field 0, field 2]. With none ticked a
     * toast is shown and false returned.
     */
    private boolean checKFields() {
        String values = "";
        // A new list each call, so boxes unticked since the last attempt do not linger in the
        // selection.
        mCategory.valueSelected = null;
        mCategory .valueSelected = new ArrayList<>();

        for(int x = 0;x<parentFieldsLayout.getChildCount();x++)
        {
            CheckBox view =(CheckBox) parentFieldsLayout.getChildAt(x);
            if(view.isChecked())
            {
                ClubAcknowledgeField item = mCategory.fields.get(x);
                mCategory.valueSelected.add(item);
                if(!TextUtils.isEmpty(values)) {
                    values+=",";
                }
                values+=view.getText().toString();
            }
        }
        if(TextUtils.isEmpty(values))
        {
            showToastMesagge(getString(R.string.must_select_category));
            return false;
        }
        else
        {
            // The comment is captured only on success, right before the confirmation dialog.
            comment = editText.getText().toString();
        }

        return true;

    }


    /**
     * The chosen position becomes both possel and type; picking "Grupo" gives position 1 and
     * therefore type 1. Any switch discards the single recipient, the saved group and the manual
     * list, then setAdapter empties the visible list and removes the group card.
     */
    public void selectType() {
        showListChoiceDialog(optionsPos, possel, getString(R.string.select_type), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String textSeleted, int pos) {
                ClubCreateAknowledgeActivity.this.possel = pos;
                ClubCreateAknowledgeActivity.this.type = pos;
                if(!TextUtils.isEmpty(textSeleted))
                {
                    selectType.setText(textSeleted);
                }
                setupLabelsSelects();

                memberDelivery = null;
                groupSelected = null;
                // Cleared in place rather than replaced, so the next manual group picker gets an
                // empty input list instead of the old members.
                if(memberList != null) {
                    memberList.clear();
                }
                setAdapter();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The picker title is labelSearchPartner when set, otherwise a default string. Type 0 opens
     * the single-member search. Type 1 goes to saved groups directly when both
     * allowAddPreviousGroups and hideCreateNormalGroups pass the check, asks between manual and
     * saved when only the first passes, and otherwise opens manual selection.
     */
    public void select() {
        String textSearch = getString(R.string.select_member_to_create_group);
        if(mConfig != null) {
           if (!TextUtils.isEmpty(mConfig.labelSearchPartner)) {
                textSearch = mConfig.labelSearchPartner;
            }
        }
        if(type == 0) {
            Intent mIntent = new Intent(this, ClubSimpleMemberFilterActivity.class);
            mIntent.putExtra("TITLE_EXTRA", textSearch);
            mIntent.putExtra("FILTER_EXTRA", "");
            mIntent.putExtra("TITLE_EXTRA", textSearch);
            mIntent.putExtra("CUSTOM_ACTION_SEARCH","getsociosclubreconocimientos");
            startActivityForResult(mIntent,SHOW_FILTER_MEMBER);
        } else {
            if (mConfig != null && Utils.checkShowServiceField(mConfig.allowAddPreviousGroups) ) {
                if (Utils.checkShowServiceField(mConfig.hideCreateNormalGroups) ) {
                    goToCreatePreviousGroup();
                } else {
                    // The anonymous listener needs an effectively final variable, and textSearch
                    // may be reassigned above, so a final copy is captured.
                    final String finalTextSearch = textSearch;
                    showMessageTwoButton(getString(R.string.select_group), Utils.getStringText(getString(R.string.aknowledge_add_by_person), mConfig.labelAddNormalGroups), Utils.getStringText(getString(R.string.aknowledge_add_by_group), mConfig.labelAddPreviousGroups), new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Positive button means building the group member by member; negative
                            // means a saved group.
                            goToCreateNormalGroups(finalTextSearch);
                        }

                        @Override
                        public void doButtonNegative() {
                            goToCreatePreviousGroup();
                        }
                    });
                }
            } else {
                goToCreateNormalGroups(textSearch);
            }
        }
    }

    private void goToCreatePreviousGroup() {
        Intent mIntent = new Intent(this,ClubSelectPreviousGroupAknowledgeActivity.class);
        startActivityForResult(mIntent,SHOW_FILTER_MEMBER_PREVIOUS_GROUP);
    }
    /**
     * Passes the current memberList as PARAM_LIST_INPUT and expects the chosen members back as
     * PARAM_LIST_MEMBERS under SHOW_FILTER_MEMBER_GROUP.
     */
    private void goToCreateNormalGroups(String textSearch) {
        Intent mIntent = new Intent(this,ClubFavoriteMemberFilterActivity.class);
        mIntent.putExtra("TITLE_EXTRA", textSearch);
        mIntent.putExtra("FILTER_EXTRA", "");
        mIntent.putExtra("ALLOW_MULTIPLE_SELECTION_ON_CELL", true);
        mIntent.putExtra("CUSTOM_ACTION_SEARCH","getsociosclubreconocimientos");
        mIntent.putParcelableArrayListExtra("PARAM_LIST_INPUT", memberList);
        // The extra category filter options are sent only when a config is present.
        if(mConfig != null ) {
            mIntent.putExtra("PARAM_ALLOW_ADITIONAL_FILTER", Utils.checkShowServiceField(mConfig.allowGroupsFilter));
            mIntent.putExtra("PARAM_LABEL_ADITIONAL_FILTER", Utils.getStringText(getString(R.string.select), mConfig.labelGroupsFilter)) ;
            mIntent.putExtra("PARAM_ACTION_ADITIONAL_FILTER","getfiltrocategoriareconocimiento");
        }
        startActivityForResult(mIntent,SHOW_FILTER_MEMBER_GROUP);
    }


    /**
     * Individual mode needs memberDelivery set. Group mode skips the count check when a saved
     * group is chosen; otherwise it needs at least two members shown, so a single chosen member
     * gets the must-select message. Then at least one field must be ticked, and the post starts
     * only on the confirmation's positive button.
     */
    public void send() {

        if(type == 0) {
            if(memberDelivery == null)
            {
                showMessageOneButton(getString(R.string.must_select_member_one),R.string.dialog_ok, null);
                return;
            }
        }else {
            if(groupSelected == null) { // Con grupo anterior no se valida
                if(memberAdapterList == null || memberAdapterList.size() < 2)
                {
                    showMessageOneButton(getString(R.string.must_select_member),R.string.dialog_ok, null);
                    return;
                }
            }
        }

        if(checKFields())
        {
            showMessageTwoButton(getString(R.string.confirm_edit_profile_form), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setAcknowledge();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
             });
        }
    }

    /**
     * Everything below runs on the background thread, with UI work posted back. Only a response
     * with status true shows its message, whose OK finishes the activity; a null or false response
     * just hides the progress. Network and timeout failures show a generic connection error, and
     * ServerDataException shows its own message. The progress is hidden after the try for each of
     * these outcomes.
     */
    public void setAcknowledge()  {
        backgroundExecutor.execute(() -> {
            // Returns before the progress dialog is shown, so there is nothing to hide.
            if (mMember == null) {
                return;
            }
            runOnUiThread(() -> showProgressDialog(true));
            try {
                HashMap<String,String> params = new HashMap<>();

                params.put("action",serverActionSetAcknowlege);
                params.put(mContext.getKeyParamWSUserId(),mMember.idMember);
                // Reads valueSelected, which checKFields filled, so this must follow a successful
                // checKFields; send guarantees that.
                params.put("Opciones",getValuesForm());
                // The recipient key depends on the mode: one member id, or the serialised group.
                if(type == 0) {
                    params.put("IDSocioReconocido", memberDelivery.idMember);
                } else {
                    params.put("GrupoReconocimiento", getGroupParams());
                }
                params.put("IDCategoriaReconocimiento",mCategory.id);
                params.put("Comentario",comment);

                // A blocking network call, which is why it runs on the executor and not the UI
                // thread.
                ClubServerResponse response = service.sendPostAction(params);
                if(response != null) {
                    if(response.status) {
                        runOnUiThread(() -> {
                            showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                        });
                    }
                }
            } catch (IOException | AcknowledgeServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            }
            catch (AcknowledgeServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showDialogResponse(e.getMessage());
                });
            }
            runOnUiThread(() -> showProgressDialog(false));
        });
    }
    /**
     * Prefers the manual memberList and falls back to the saved group's members; each becomes a
     * GroupAknowledgeParam of id and name. ArrayList.toString wraps the elements' own toString
     * output in brackets, joined by comma and space, so two members give "[p1, p2]"; with neither
     * source the result is "[]".
     */
    public String getGroupParams()
    {
        List<GroupAknowledgeParam> alist = new ArrayList<>();
        if(memberList != null && memberList.size() > 0) {
            for (int x = 0; x < memberList.size(); x++) {
                ClubMember mMember = memberList.get(x);
                alist.add(new GroupAknowledgeParam(mMember.idMember, mMember.memberName));
            }
        } else {
            if(groupSelected != null) {
                for(int x  = 0;x<groupSelected.members.size(); x++) {
                    GroupAknowledgeMember mMember = groupSelected.members.get(x);
                    alist.add(new GroupAknowledgeParam(mMember.id, mMember.name));
                }
            }
        }
        if(alist.size()>0) {
            return alist.toString();
        }
        return  "[]";
    }



    /**
     * Joins each selected field's getDataPost with bare commas inside brackets; two selected
     * fields d1 and d2 give "[d1,d2]", and none give "[]". When the category has no fields it
     * returns "[]" without reading valueSelected.
     */
    public String getValuesForm() {
        if(mCategory.fields == null)
        {
            return "[]";
        }
        String values = "[";
        for (ClubAcknowledgeField field : mCategory.valueSelected) {
            // The string is still exactly "[" only before the first element, so no comma goes
            // before it.
            if(!values.equals("[")) {
                values +=",";
            }
            values+= field.getDataPost();
        }
        values+="]";
        return  values;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        // Cancelled pickers leave the current selection untouched.
        if(resultCode == RESULT_OK) {

            if(requestCode == SHOW_FILTER_MEMBER_GROUP) {
                if (data != null) {
                    ArrayList<ClubMember> list = data.getParcelableArrayListExtra("PARAM_LIST_MEMBERS");
                    if(list != null) {
                        if(list.size()>0) {
                            memberList = list;
                            setAdapter();
                        }
                    }
                }
            }
            if(requestCode == SHOW_FILTER_MEMBER) {
                ClubMember mMember = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                memberDelivery = mMember;
                if(memberDelivery != null && !TextUtils.isEmpty(memberDelivery.idMember)) {
                    select.setText(memberDelivery.memberName);
                }
            }
            if(requestCode == SHOW_FILTER_MEMBER_PREVIOUS_GROUP && data != null) {
                groupSelected = data.getParcelableExtra("PARAM_GROUP_SELECTED");
                if(groupSelected != null) {
                    setGroupSelected();
                }
            }
        }
    }

    /**
     * Empties the manual lists, then redraws the saved-group card; clearing the container first
     * keeps at most one card. With groupSelected null it leaves the container empty.
     */
    private void setGroupSelected() {
        cleanListManualGroup();
        parentPreviousGroup.removeAllViews();
        paintPreviousGroupSelected();
    }

    private void paintPreviousGroupSelected() {
        try {
            if (groupSelected != null) {

                ViewGroup mContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_club_aknowledge_item_group_selected_cell, null);
                Utils.setColor(mContainer, colorClub);

                ImageButton delete = (ImageButton) mContainer.findViewById(R.id.imageViewDelete);
                TextView title1 = (TextView) mContainer.findViewById(R.id.title1);
                TextView title2 = (TextView) mContainer.findViewById(R.id.title2);

                title1.setText(groupSelected.name);
                title2.setText(groupSelected.getGroupMembersDescriptor());
                // Deleting the card clears the saved group; setGroupSelected then finds null and
                // draws nothing.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupSelected = null;
                        setGroupSelected();
                    }
                });
                parentPreviousGroup.addView(mContainer);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Does nothing until the adapter exists; both lists are cleared in place so the adapter, which
     * holds memberAdapterList, sees the change on notify.
     */
    private void cleanListManualGroup() {
        if(mAdapter != null) {
            if(memberList != null) {
                memberList.clear();
            }
            if(memberAdapterList != null) {
                memberAdapterList.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Android calls this after onCreate, so the saved config replaces the one read from the
     * intent; the category is not saved because it comes from AcknowledgeContext.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mConfig = savedInstanceState.getParcelable(CONFIG_DETAIL_PARAM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CONFIG_DETAIL_PARAM,mConfig);
    }

    /**
     * Binds memberAdapterList to the rows; each row's delete callback goes through
     * removeMemberAdapter, so deletions change memberList, the source, and not just the visible
     * copy.
     */
    public void setupAdapter() {
        runOnUiThread(() -> {
            mAdapter = new RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder>(memberAdapterList, R.layout.item_contact_register_cell, ClubMemberRegHolder.class) {
                @Override
                protected void populateViewHolder(ClubMemberRegHolder viewHolder, ClubMember model, int position) {
                    viewHolder.setData(colorClub, model, new ClubMemberRegHolder.OnItemListener() {
                        @Override
                        public void onDeleteMember(ClubMember mMember) {
                            removeMemberAdapter(mMember);
                        }
                    });
                }
            };
            newsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Refreshes the visible list from memberList and also removes the saved-group card and
     * groupSelected, so a manual list and a saved group never stay chosen together. The list copy
     * runs only once the adapter exists.
     */
    public void setAdapter() {
        runOnUiThread(() -> {
            parentPreviousGroup.removeAllViews();
            groupSelected = null;
            if (mAdapter != null) {
                if(memberAdapterList != null) {
                    memberAdapterList.clear();
                }
                if(memberList != null) {
                    memberAdapterList.addAll(memberList);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * List.remove(Object) drops the first element equal to item, then the visible list is rebuilt
     * from memberList.
     */
    private void removeMemberAdapter(Object item) {
        memberList.remove(item);
        setAdapter();
    }

    /**
     * shutdown lets a post already queued finish but refuses new tasks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backgroundExecutor!= null) {
            if (!backgroundExecutor.isShutdown()) {
                backgroundExecutor.shutdown();
            }
        }
    }

}
