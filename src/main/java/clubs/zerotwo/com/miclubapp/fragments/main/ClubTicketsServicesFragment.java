/*
 * Lets a member choose a ticket service, a ticket type and who the tickets are for, then either go
 * straight to a purchase confirmation or collect such choices as packages in a shopping cart. On
 * creation, the module config and the service list are fetched in order on a single background
 * thread, and setLabels then applies the config on the UI thread. setLabels builds the selectable
 * member rows and picks the mode. The current choice lives in serviceTicketSelected,
 * ticketSelected, membersSelected and countProduct, and each change recomputes the total with the
 * recalculation that matches valuesFunctionality. A service must be chosen before a type, and
 * checkServiceTypes enforces that order. Config, purchase data and the cart are handed to the
 * follow-up activities through the ReservationTicketsModuleContext singleton, and the cart
 * activity's result decides whether the local cart is emptied or reloaded.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketShoppingCartActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsConfirmActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsPackageHistoryActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberTicketHolder;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.tickets.TicketsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ReservationTicketsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubTicketsServicesFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;

    RecyclerView newsList;

    LinearLayout parentQuantity;
    TextView introQuantity;
    EditText quantityEditText;
    ImageButton minus;
    ImageButton plus;
    Button selectService;
    Button selectTicketsType;
    WebView body;
    Button send;

    Button myBuyTickets;
    Button seeMyPackagesBtn;
    Button seeFileBtn;

    TextView total;

    /**
     * Services returned by the server; null until the background load succeeds, and
     * setInfoServices does nothing while it is null.
     */
    public List<ClubServiceTicket> servicesTickets;
    /**
     * Rows the member list shows: a "for me" entry at index 0, a "for all" entry at index 1 unless
     * hideForFamily, then the family members from the config.
     */
    List<ClubTicketMember> configmembers;
    /**
     * List the adapter was built with; setAdapter refills it in place so the adapter keeps seeing
     * the same list object.
     */
    public ArrayList<ClubTicketMember> memberAdapterList;

    RecyclerFilterAdapter<ClubTicketMember,ClubMemberTicketHolder> mAdapter;

    /**
     * A single thread, so the config request and the services request always run one after the
     * other and never overlap.
     */
    ExecutorService backgroundExecutor;

    TicketsServiceClientRetrofit service;
    ClubServiceTicket serviceTicketSelected;

    ClubTicket ticketSelected;
    ClubMember member;
    ClubTicketMember memberTicket;
    /**
     * Members the pending purchase or package is for, rebuilt by each total recalculation from the
     * checked row.
     */
    List<ClubTicketMember> membersSelected;

    ClubTicketsReservationsConfig config;
    ReservationTicketsModuleContext moduleContext;

    String currentFile;
    boolean hideForFamily = false;


    /**
     * NORMAL_FUNCTIONALITY sends one selection straight to confirmation with the price string
     * taken as is; SHOPPING_CART_FUNCTIONALITY multiplies numeric prices by a quantity and queues
     * packages.
     */
    public enum CTSValuesFunctionality {
        NORMAL_FUNCTIONALITY,
        SHOPPING_CART_FUNCTIONALITY
    }

    LinearLayout shoppingLinear;
    TextView textCountShopping;

    /**
     * Starts as NORMAL_FUNCTIONALITY and switches to the cart mode in setLabels only when the
     * config flag allowBuyPackages is set.
     */
    CTSValuesFunctionality valuesFunctionality= CTSValuesFunctionality.NORMAL_FUNCTIONALITY;
    String sFieldSelectService;
    String sFieldSelectType;
    String formatSymbol = "$";
    /**
     * Request code that links shoppingLinear's startActivityForResult to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_PACKAGES_SHOPPING = 12;
    /**
     * Formatted total shown in the total view, and in normal mode the value passed to initBuy.
     */
    String totalValue;
    boolean allowDecimal=false;
    /**
     * While false, minus and plus work from countProduct instead of parsing the quantity text box.
     */
    boolean allowQuantityTextBox = false;
    /**
     * Packages queued in cart mode; created lazily by the first send that adds a package.
     */
    List<ClubPackageTicket> packageTicketList;
    /**
     * Quantity per package; minus keeps it at 1 or more, and choosing a new type or clearing the
     * form resets it to 1.
     */
    int countProduct = 1;
    /**
     * Formatted string and numeric total of the package being built; send copies both into the
     * next ClubPackageTicket.
     */
    String totalValueForPackage = "0";
    Double totalValuePackageNum = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // memberTicket stands for the signed-in member and is what gets added to membersSelected
        // for the "for me" and "for all" rows.
        member = mContext.getMemberInfo(null);
        memberTicket = new ClubTicketMember(member.idMember,member.memberName);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        moduleContext= ReservationTicketsModuleContext.getInstance();
        service = new TicketsServiceClientRetrofit(getActivity());
    }

    @Override
    public void onDestroy() {
        // shutdown lets an already queued load finish but refuses new tasks once the fragment is
        // gone.
        if(backgroundExecutor!=null)
            backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_club_tickets_services, container, false);
        parentLayout = (RelativeLayout) v.findViewById(R.id.parentLayout);
        mServiceProgressView = v.findViewById(R.id.mServiceProgressView);
        selectService = (Button) v.findViewById(R.id.selectService);
        selectTicketsType = (Button) v.findViewById(R.id.selectTicketsType);
        send = (Button) v.findViewById(R.id.send);

        myBuyTickets = (Button) v.findViewById(R.id.myBuyTickets);
        seeFileBtn = (Button) v.findViewById(R.id.seeFileBtn);

        total = (TextView) v.findViewById(R.id.total);
        seeMyPackagesBtn = (Button) v.findViewById(R.id.seeMyPackagesBtn);

        shoppingLinear = (LinearLayout) v.findViewById(R.id.shoppingLinear);
        textCountShopping = (TextView) v.findViewById(R.id.textCountShopping);

        parentQuantity = (LinearLayout) v.findViewById(R.id.parentQuantity);
        introQuantity = (TextView) v.findViewById(R.id.introQuantity);
        quantityEditText = (EditText) v.findViewById(R.id.quantityEditText);
        minus = (ImageButton) v.findViewById(R.id.minus);
        plus = (ImageButton) v.findViewById(R.id.plus);

        newsList = (RecyclerView) v.findViewById(R.id.newsList);
        body = (WebView) v.findViewById(R.id.body);

        send.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                send();
            }
        });

        seeMyPackagesBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                seeMyPackagesBtn();
            }
        });
        myBuyTickets.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                myBuyTickets();
            }
        });

        selectService.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                selectService();
            }
        });

        selectTicketsType.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                selectTicketsType();
            }
        });

        seeFileBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                seeFileBtn();
            }
        });

        shoppingLinear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                shoppingLinear();
            }
        });

        minus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                minus();
            }
        });

        plus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                plus();
            }
        });

        // init runs first so the lists and mAdapter exist before the load reaches setLabels and
        // setAdapter. Since onCreateView runs on the UI thread, the runOnUiThread inside
        // setupAdapter runs at once.
        init();
        getUILabelConfigs();
        return v;
    }

    @Override
    protected void init() {
        super.init();
        // The base class's layout and progress references are pointed at this layout's views
        // before setupClubInfo runs.
        parentClubLayout=parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        memberAdapterList = new ArrayList<>();
        membersSelected = new ArrayList<>();
        setupAdapter();
    }

    public void getUILabelConfigs() {
        // Called from the UI thread, so this runs immediately; the network work itself is handed
        // to the executor.
        getActivity().runOnUiThread(() -> {
            getServicesAndConfig();
        });
    }


    public void getServicesAndConfig() {
        if(getActivity()==null) return;

        if(moduleContext==null) return;

        // Config is requested before services, so if the config call throws, the services call is
        // skipped and servicesTickets keeps its previous value.
        backgroundExecutor.execute(()->{

            if(member==null) return;


            showProgressDialog(true);
            try {
                config = service.getConfigServicesTickets(moduleContext.getIdModule());
                servicesTickets = service.getServicesTickets(moduleContext.getIdModule());
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IOException | TicketsServiceClientRetrofit.TimeOutException e) {
               showDialogResponse(getString(R.string.conection_error));
            } catch (TicketsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // The progress view is hidden after both success and handled errors, and setLabels
            // still runs; setLabels returns early if config was never loaded.
            showProgressDialog(false);

            setLabels();
        });

    }

    public void setLabels () {
        Activity activity = getActivity();
        if(config==null || activity==null) return;
        // setLabels is reached from the executor thread, so every view change is posted to the UI
        // thread.
        activity.runOnUiThread(()-> {

            myBuyTickets.setVisibility(Utils.checkShowServiceField(config.hideButtonMyTickets)?View.GONE:View.VISIBLE);
            myBuyTickets.setText(Utils.getStringText(getString(R.string.my_buy_tickets),config.labelMyTickets));

            sFieldSelectService = Utils.getStringText(getString(R.string.select_service_to_buy),config.labelServiceBuy);
            sFieldSelectType = Utils.getStringText(getString(R.string.select_service_tickets_type),config.labelTicketType);

            selectService.setText(sFieldSelectService);
            selectTicketsType.setText(sFieldSelectType);


            hideForFamily = Utils.checkShowServiceField(config.hideForFamily);
            configmembers = new ArrayList<>();
            // When hideForFamily is set, the "for me" row starts checked and the "for all" row is
            // left out, giving [me, family...] instead of [me, all, family...].
            ClubTicketMember memberMe = new ClubTicketMember("ID_FOR_ME", Utils.getStringText(getString(R.string.for_me),config.labelForMe));
            memberMe.isselected = hideForFamily;
            configmembers.add(0,memberMe);
            if(!hideForFamily)
                configmembers.add(1, new ClubTicketMember("ID_FOR_ALL", Utils.getStringText(getString(R.string.for_all_members),config.labelForFamily)));

           seeFileBtn.setVisibility(Utils.checkShowServiceField(config.showButtonPlans) ?View.VISIBLE:View.GONE);
           seeFileBtn.setText(Utils.getStringText(getString(R.string.see_plans),config.labelButtonPlans));
           currentFile = config.urlFilePlans;

            if(config.family!=null)
                configmembers.addAll(config.family);

           quantityEditText.setEnabled(allowQuantityTextBox);

           // Cart mode sets the currency symbol and decimal display, shows the quantity row and
           // cart icon, and resets the form to an empty package.
           if(Utils.checkShowServiceField(config.allowBuyPackages)){
               valuesFunctionality = CTSValuesFunctionality.SHOPPING_CART_FUNCTIONALITY;
               formatSymbol = Utils.getStringText("$",config.currencySymbol);
               allowDecimal = Utils.checkShowServiceField(config.showDecimal);

               parentQuantity.setVisibility(View.VISIBLE);
               shoppingLinear.setVisibility(View.VISIBLE);
               setCountShoppingCartText(0);
               clearDataForAddNewPackage();
           }else{
               parentQuantity.setVisibility(View.GONE);
               shoppingLinear.setVisibility(View.GONE);
           }

            seeMyPackagesBtn.setVisibility(Utils.checkShowServiceField(config.showButtonMyPackages) ?View.VISIBLE:View.GONE);
            seeMyPackagesBtn.setText(Utils.getStringText(getString(R.string.see_my_packages),config.labelButtonMyPackages));


            // In normal mode the button confirms a purchase; in cart mode it adds the current
            // selection to the cart.
            switch (valuesFunctionality){
                case NORMAL_FUNCTIONALITY:
                    send.setText(Utils.getStringText(getString(R.string.buy),config.labelConfirmBuyButton));
                    break;
                case SHOPPING_CART_FUNCTIONALITY:
                    send.setText(getString(R.string.add));
                    break;
            }
            setAdapter();
        });
    }

    public void setAdapter() {
        // Copies configmembers into the adapter's own list; nothing happens while mAdapter is
        // null.
        getActivity().runOnUiThread(()-> {
            if(mAdapter!=null) {
                if(memberAdapterList!=null)
                    memberAdapterList.clear();
                memberAdapterList.addAll(configmembers);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setCountShoppingCartText(int count){
        // Zero hides the badge; counts below ten get a leading zero, e.g. 3 shows "03" and 12
        // shows "12".
        textCountShopping.setVisibility(count==0?View.GONE:View.VISIBLE);
        textCountShopping.setText(count<10?"0"+count:""+count);
    }

    /**
     * Puts the form back to its starting state so the next package starts clean: no service, no
     * type, no member checked, quantity 1.
     */
    public void clearDataForAddNewPackage(){
        serviceTicketSelected=null;
        selectTicketsType.setText(sFieldSelectType);
        ticketSelected = null;
        selectService.setText(sFieldSelectService);
        membersSelected.clear();
        countProduct=1;
        if(config!=null && configmembers!=null){
            for(ClubTicketMember member:configmembers)
                member.isselected=false;
        }
        // With no service selected, the recalculation writes "0" to the total and the package
        // fields.
        recalculateTotalValueShoppingCart();
        quantityEditText.setText(""+countProduct);
        // Empties the WebView that shows the chosen type's characteristics.
        body.loadDataWithBaseURL ("", "", "text/html", "UTF-8", "");
        mAdapter.notifyDataSetChanged();
    }

    public void setupAdapter() {

    getActivity().runOnUiThread(()-> {

       // The post may run after the fragment has detached, so it stops if there is no activity.
       if(getActivity()==null) return;

        mAdapter = new RecyclerFilterAdapter<ClubTicketMember,ClubMemberTicketHolder>
                (memberAdapterList, R.layout.item_res_presence_cell, ClubMemberTicketHolder.class) {

            @Override
            protected void populateViewHolder(ClubMemberTicketHolder viewHolder, ClubTicketMember model, int position) {
                // Each row's checkbox reports back to checkMember, which enforces the one-row
                // selection.
                viewHolder.setData(colorClub, model, new ClubMemberTicketHolder.OnItemListener() {
                    @Override
                    public void onCheckMember(ClubTicketMember item, boolean isCheck) {
                        checkMember(item, isCheck);
                    }
                });
            }
        };
        newsList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    });
    }

    private void checkMember(ClubTicketMember item, boolean isCheck) {
        if(config==null) return;
        if(configmembers==null) return;
        // Clears every row and then sets only the row whose id matches, so at most one row is
        // checked; unchecking leaves none checked.
        for(ClubTicketMember member: configmembers){
            member.isselected = false;
            if(member.id.equals(item.id))
                member.isselected = isCheck;
        }

        switch (valuesFunctionality){
            case NORMAL_FUNCTIONALITY:
                recalculateTotalValueAndAddMember();
                break;
            case SHOPPING_CART_FUNCTIONALITY:
                recalculateTotalValueShoppingCart();
                break;
        }

        // Refreshes the list so rows cleared by this loop show as unchecked.
        setAdapter();
    }

    /**
     * Normal-mode total: the checked row decides both the price string and the members. For
     * example, checking a family member gives membersSelected [that member] and the ticket's
     * valueIndividualMember. Checking "for all" gives the signed-in member plus the config family,
     * priced at valueForAll.
     */
    private void recalculateTotalValueAndAddMember() {
        if(member==null)  return;
        // "$0" stays when no row is checked or the service or type is missing.
        totalValue="$0";
        if(checkServiceTypes()) {
            membersSelected.clear();
            if (config != null && configmembers != null) {
                for (ClubTicketMember itemMember : configmembers) {
                    if (itemMember.isselected) {
                        if (itemMember.id.equals("ID_FOR_ME")) {
                            totalValue = ticketSelected.valueForMe;
                            membersSelected.add(memberTicket);
                        } else if (itemMember.id.equals("ID_FOR_ALL")){
                            totalValue = ticketSelected.valueForAll;
                            membersSelected.add(memberTicket);
                            if (config.family != null)
                                membersSelected.addAll(config.family);
                        }else{
                            membersSelected.add(itemMember);
                            totalValue = ticketSelected.valueIndividualMember;
                        }
                    }
                }
            }
        }

        total.setText(totalValue);
    }

    /**
     * Cart-mode total: the checked row's numeric price is multiplied by countProduct and prefixed
     * with formatSymbol. For example, valueNumberForMe "15000" with a quantity of 3 gives 45000,
     * formatted by Utils.getPriceValue using allowDecimal. An empty price field counts as 0.
     */
    private void recalculateTotalValueShoppingCart(){
        if(member==null)  return;
        Double num = 0.0;
        // Without a complete selection the total is the bare "0", without the currency symbol.
        totalValue="0";
        if(checkServiceTypes()) {
            membersSelected.clear();
            if (config != null && configmembers != null) {
                for (ClubTicketMember itemMember : configmembers) {
                    if (itemMember.isselected) {
                        if (itemMember.id.equals("ID_FOR_ME")) {
                            if(TextUtils.isEmpty(ticketSelected.valueNumberForMe)){
                                num = 0.0;
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }else {
                                num = getValueForQuantity(ticketSelected.valueNumberForMe);
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }
                            membersSelected.add(memberTicket);
                        } else if (itemMember.id.equals("ID_FOR_ALL")){
                            if(TextUtils.isEmpty(ticketSelected.valueNumberForAll)){
                                num = 0.0;
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }else {
                                num = getValueForQuantity(ticketSelected.valueNumberForAll);
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }
                            membersSelected.add(memberTicket);
                            if (config.family != null)
                                membersSelected.addAll(config.family);
                        }else{
                            membersSelected.add(itemMember);
                            if(TextUtils.isEmpty(ticketSelected.valueNumberIndividualMember)){
                                num = 0.0;
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }else {
                                num = getValueForQuantity(ticketSelected.valueNumberIndividualMember);
                                totalValue = formatSymbol+ Utils.getPriceValue(num,allowDecimal);
                            }
                        }
                    }
                }
            }
        }

        // Keeps both forms of the total so send can build the package without recalculating.
        totalValueForPackage = totalValue;
        totalValuePackageNum = num;
        total.setText(totalValue);
    }


    /**
     * Parses the price and multiplies it by countProduct; e.g. "12.5" with a quantity of 2 gives
     * 25.0, and an unparseable string gives 0.0.
     */
    private Double getValueForQuantity(String ticketSelected) {
        Double val = 0.0;

        try {
            Double value = Double.parseDouble(ticketSelected);
            val = value * countProduct;
        }catch (Exception ex) {ex.printStackTrace();}

        return val;
    }

    /**
     * Checks the service first and then the type, and the toast names whichever is missing using
     * the label taken from the config.
     */
    private boolean checkServiceTypes() {
        if(serviceTicketSelected==null){
            showToastMesagge(getString(R.string.must_select) + " " + sFieldSelectService);
            return false;
        }else if(ticketSelected==null){
            showToastMesagge(getString(R.string.must_select) + " " + sFieldSelectType);
            return false;
        }

        return true;
    }

    /**
     * Needs a service, a type and at least one member; otherwise it only shows a toast.
     */
    public void send() {
        if(checkServiceTypes()){
            if(membersSelected!=null & membersSelected.size()>0){
                switch (valuesFunctionality){
                    case NORMAL_FUNCTIONALITY:
                        // Purchase data goes through the singleton because the confirm activity is
                        // started with a bare Intent.
                        ReservationTicketsModuleContext.getInstance().initBuy(config,serviceTicketSelected,ticketSelected, membersSelected,totalValue);
                        startActivity(new Intent(getActivity(), ClubServiceTicketsConfirmActivity.class));
                        break;
                    case SHOPPING_CART_FUNCTIONALITY:
                        if(countProduct>0) {
                            // The members are copied into a new list because
                            // clearDataForAddNewPackage clears membersSelected right after, and
                            // the package must keep its own members.
                            List<ClubTicketMember> memberList = new ArrayList<>();
                            memberList.addAll(membersSelected);
                            ClubPackageTicket packageTicket = new ClubPackageTicket(serviceTicketSelected,ticketSelected, memberList,countProduct,totalValueForPackage,totalValuePackageNum);
                            if(packageTicketList==null)
                                packageTicketList = new ArrayList<>();
                            packageTicketList.add(packageTicket);
                            setCountShoppingCartText(packageTicketList.size());
                            clearDataForAddNewPackage();
                            showDialogResponse(getString(R.string.ticket_order_added));
                        }
                        break;
                }
            }else{
                showToastMesagge(getString(R.string.must_select_member_ticket));
            }
        }
    }

    public void seeMyPackagesBtn() {
        // The config reaches the history activity through the singleton, not through the Intent.
        ReservationTicketsModuleContext.getInstance().setConfig(config);
        startActivity(new Intent(getActivity(), ClubServiceTicketsPackageHistoryActivity.class));
    }

    public void myBuyTickets() {
        ReservationTicketsModuleContext.getInstance().setConfig(config);
        startActivity(new Intent(getActivity(), ClubServiceTicketsStateAccountActivity.class));
    }


    public void selectService() {
        setInfoServices();
    }

    public void selectTicketsType() {
        if(serviceTicketSelected==null){
            showToastMesagge(getString(R.string.must_select) + " " + sFieldSelectService);
            return;
        }
        setInfoPackages();
    }

    public void seeFileBtn() {
        // The plans URL comes from config.urlFilePlans; when there is none, a dialog is shown
        // instead of an empty view Intent.
        if(currentFile==null || TextUtils.isEmpty(currentFile)){
            showDialogResponse(getString(R.string.not_file));
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentFile)));
        }
    }

    public void shoppingLinear() {
        // Opens the cart only when it holds at least one package; the outcome comes back in
        // onActivityResult.
        if(packageTicketList!=null) {
            if(!packageTicketList.isEmpty()) {
                ReservationTicketsModuleContext.getInstance().initShoppingCart(config, packageTicketList);
                startActivityForResult(new Intent(getActivity(), ClubServiceTicketShoppingCartActivity.class),REQUEST_PACKAGES_SHOPPING);
            }
        }
    }

    /**
     * Works only once a type is chosen. The count is read from the text box when it is editable
     * (unparseable text counts as 0), otherwise from countProduct. A result below 1 is ignored, so
     * at 1 the button does nothing, and at 2 it gives 1.
     */
    public void minus() {
        if(ticketSelected==null) return;
        int countNow;
        if(allowQuantityTextBox){
            countNow = 0;
            try{
                countNow = Integer.parseInt(quantityEditText.getText().toString());
            }catch (Exception ex){}
        }else{
            countNow = countProduct;
        }

        int newCount = countNow -1;
        if(newCount>=1){
            countProduct = newCount;
            setCount();
        }
    }
    /**
     * No upper limit; with an editable box holding unparseable text, the count restarts at 0 + 1 =
     * 1.
     */
    public void plus() {
        if(ticketSelected==null) return;
        int countNow;
        if(allowQuantityTextBox){
            countNow = 0;
            try{
                countNow = Integer.parseInt(quantityEditText.getText().toString());
            }catch (Exception ex){}
        }else{
            countNow = countProduct;
        }
        countProduct = countNow +1;
        setCount();
    }



    /**
     * The total is recalculated only in cart mode, because normal-mode prices do not depend on
     * quantity.
     */
    public void setCount(){
        quantityEditText.setText(""+countProduct);
        if(valuesFunctionality==CTSValuesFunctionality.SHOPPING_CART_FUNCTIONALITY)
            recalculateTotalValueShoppingCart();
    }

    public void setInfoPackages(){

        if(serviceTicketSelected == null) return;

        // Dialog options are the ticket names of the chosen service; the current type is
        // preselected, otherwise index 0.
        String options[] = new String[serviceTicketSelected.tickets.size()];
        int checked = 0;
        for (int i = 0 ; i < serviceTicketSelected.tickets.size(); i++){
            options[i] = serviceTicketSelected.tickets.get(i).name;
            if(ticketSelected!=null) {
                if (ticketSelected.id.equals(serviceTicketSelected.tickets.get(i).id))
                    checked = i;
            }
        }

        showListChoiceDialog(options, checked, getString(R.string.select_service_tickets_type), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int _which) {
                // Choosing a type resets the quantity to 1; empty characteristics leave the
                // WebView as it was.
                ticketSelected = serviceTicketSelected.tickets.get(_which);
                selectTicketsType.setText(ticketSelected.name);
                if(!TextUtils.isEmpty(ticketSelected.characteristics))
                    body.loadDataWithBaseURL ("", ticketSelected.characteristics, "text/html", "UTF-8", "");
                countProduct = 1;
                switch (valuesFunctionality){
                    case NORMAL_FUNCTIONALITY:
                        recalculateTotalValueAndAddMember();
                        break;
                    // setCount recalculates the cart total again and writes the reset quantity
                    // into the text box.
                    case SHOPPING_CART_FUNCTIONALITY:
                        recalculateTotalValueShoppingCart();
                        setCount();
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void setInfoServices(){
        // Does nothing until the services have loaded.
        if(servicesTickets == null) return;

        String options[] = new String[servicesTickets.size()];
        int checked = 0;
        for (int i = 0 ; i < servicesTickets.size(); i++){
            options[i] = servicesTickets.get(i).name;
            if(serviceTicketSelected!=null) {
                if (serviceTicketSelected.id.equals(servicesTickets.get(i).id))
                    checked = i;
            }
        }

        showListChoiceDialog(options, checked, getString(R.string.select_service_to_buy), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int _which) {
                // Types belong to a service, so changing the service clears the chosen type and
                // its description.
                serviceTicketSelected = servicesTickets.get(_which);
                selectService.setText(serviceTicketSelected.name);
                ticketSelected=null;
                selectTicketsType.setText(sFieldSelectType);
                body.loadDataWithBaseURL ("", "", "text/html", "UTF-8", "");
                // With no type chosen, this recalculation leaves the total at "$0".
                recalculateTotalValueAndAddMember();

            }

            @Override
            public void onCancel() {

            }
        });
    }



    public static ClubTicketsServicesFragment newInstance() {

        // The fragment takes no arguments; an empty bundle is still attached.
        Bundle args = new Bundle();

        ClubTicketsServicesFragment fragment = new ClubTicketsServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK empties the local cart. Any other result reloads the cart from the singleton
        // that shoppingLinear filled with initShoppingCart, then updates the badge and clears the
        // form in both cases.
        if (requestCode == REQUEST_PACKAGES_SHOPPING) {
            if (resultCode == Activity.RESULT_OK) {
                packageTicketList.clear();
                setCountShoppingCartText(0);
                clearDataForAddNewPackage();
            }else{
                packageTicketList =  ReservationTicketsModuleContext.getInstance().getPackageTicketList();
                setCountShoppingCartText(packageTicketList.size());
                clearDataForAddNewPackage();
            }
        }
    }
}
