/*
 * Collects the delivery details for the purchase currently held by the module's DeliveryManager,
 * then returns them to the calling screen as result extras. onCreate reads the module id, gets the
 * module's manager and action from the DeliveryModuleContext singleton and loads the current
 * purchase. showProducts then shows, hides and labels the phone, address, table, comment, tip and
 * pay-type inputs according to the manager's config, builds the dynamic form and starts a
 * countdown clock. Pay type is picked through a list screen whose answer arrives in
 * onActivityResult. bConfirm validates the inputs and asks for one or two confirmations before
 * sendDataToOrder returns RESULT_OK; back and cancel return RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfConfirmCustomDialogFragment;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows user to write the details of a delivery order
 */
public class ClubFinalOrderUserActivity extends ClubFormActivity implements
		ClubListSectionListener{

	/**
	 * Intent extra key for the delivery module id; a missing extra gives module 0.
	 */
	public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

	/**
	 * Snapshot of the manager's current purchase; it is re-read after each product removal, and a
	 * null value makes showProducts and onClickCell do nothing.
	 */
	List<ProductOrder> orderUser;
    
	RelativeLayout parentLayout;
	LinearLayout parentFieldsLayout;
	LinearLayout pPhone,pTable,pcomments;
	ViewGroup payTypeParent,linearLayout2,pTips;
	EditViewSFUIDisplayThin phone, address,table,commments;
	TextView tPhone,tPaySelected,tTip,tAddress,tTable,tComments;
	LinearLayout pAddress;
	Button bPayType;
	View  mServiceProgressView,clockContainerLayout;
	int idModule;
	ClubMember mMember;
	DeliveryModuleContext deliveryContext;
	DeliveryManager deliveryManager;
	DeliveryAction deliveryAction;
	/**
	 * Request code that routes the pay-type list's result back into onActivityResult.
	 */
	private final int REQUEST_PAY_TYPE = 7777;

	/**
	 * Values read from the form in bConfirm and sent by sendDataToOrder; sPayType is set only from
	 * the list result, and sTip holds "S" or "N".
	 */
	String sTable,sAddress,sCellphone,sComment,sPayType,labelSelectPayType,sTip;
	String labelPhone, labelTip,labelAddress,labelTable,labelComments;
	RadioButton tipYes,tipNo;
	TextView mTurnTimerTextView;
	/**
	 * Created with the activity on the main thread, so every clock update posted here runs on the
	 * UI thread.
	 */
	Handler timerHandler = new Handler();
	Runnable timerRunnable ;

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_order_user);
		init();
		// The module id selects which action and manager the context returns, so it must be read
		// before those lookups.
		idModule = getIntent().getIntExtra(PARAM_ID_MODULE,0);
		mMember = mContext.getMemberInfo(null);

		deliveryContext = DeliveryModuleContext.getInstance();
		if(deliveryContext!= null){
			deliveryAction = deliveryContext.getDeliveryAction(idModule);
			deliveryManager= deliveryContext.getDeliveryManager(idModule);
		}
		orderUser = deliveryManager.getCurrentPurchase();
		showProducts();
		this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				handleBackPressed();
			}
		});
	}

	public void init() {
		parentFieldsLayout   	= (LinearLayout) findViewById(R.id.parentFieldsLayout);
		phone					= (EditViewSFUIDisplayThin) findViewById(R.id.phone);
		tPhone					= (TextView) findViewById(R.id.tPhone);
		address					= (EditViewSFUIDisplayThin) findViewById(R.id.address);
		commments				= (EditViewSFUIDisplayThin) findViewById(R.id.commments);
		table					= (EditViewSFUIDisplayThin) findViewById(R.id.table);
		pPhone					= (LinearLayout) findViewById(R.id.pPhone);
		bPayType				= (Button) findViewById(R.id.bPayType);
		tPaySelected			= (TextView) findViewById(R.id.tPaySelected);
		payTypeParent			= (ViewGroup) findViewById(R.id.payTypeParent);
		pAddress				= (LinearLayout) findViewById(R.id.pAddress);
		parentLayout			= (RelativeLayout) findViewById(R.id. parentLayout);
		mServiceProgressView	= findViewById(R.id.mServiceProgressView);
		linearLayout2			= (ViewGroup) findViewById(R.id.linearLayout2);
		pTable					= (LinearLayout) findViewById(R.id.pTable);
		pcomments				= (LinearLayout) findViewById(R.id.pcomments);
		pTips					= (ViewGroup) findViewById(R.id.pTips);
		tipYes					= (RadioButton)findViewById(R.id.tipYes);
		tipNo					= (RadioButton)findViewById(R.id.tipNo);
		tTip					= (TextView) findViewById(R.id.tTip);
		tAddress				= (TextView) findViewById(R.id.tAddress);
		tTable					= (TextView) findViewById(R.id.tTable);
		tComments				= (TextView) findViewById(R.id.tComments);
		mTurnTimerTextView 		= (TextView) findViewById(R.id.mTurnTimerTextView);
		clockContainerLayout 	=  findViewById(R.id.clockContainerLayout);

		bPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bPayType();
			}
		});

		Button bConfirm = (Button) findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bConfirm();
			}
		});

		Button bCancel = (Button) findViewById(R.id.bCancel);
		bCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bCancel();
			}
		});

 		// Gives the inherited ClubFormActivity fields this screen's root layout, progress view and
 		// field container before setupClubInfo is called.
 		parentClubLayout =  parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;

        setupClubInfo(true, null);


	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}





	/**
	 * Shows the order form for the current purchase of the user
	 */
	public  void showProducts(){
		// Runs on the UI thread because it changes views and may be called from other callbacks.
		runOnUiThread(() -> {
            showProgressDialog(false);

            if(orderUser == null){
                return;
            }
            linearLayout2.setVisibility(View.VISIBLE);

            //DEF LABELS
            labelSelectPayType = getString(R.string.pay_form_type);
            labelPhone = getString(R.string.phone);
            labelTip = getString(R.string.tip);
            labelAddress = getString(R.string.address);
            labelTable = getString(R.string.table);
            labelComments = getString(R.string.order_comment);

            //ADJUST BY MODULE CONFIGURATION
            if(deliveryManager!=null && deliveryManager.config!=null)
            {
                payTypeParent.setVisibility(deliveryManager.config.isAvalaiblePayTypes()?View.VISIBLE:View.GONE);
                pAddress.setVisibility(deliveryManager.config.isAllowAddress()?View.VISIBLE:View.GONE);
                pPhone.setVisibility(deliveryManager.config.isAllowCellphone()?View.VISIBLE:View.GONE);
                pTable.setVisibility(deliveryManager.config.isAllowTable()?View.VISIBLE:View.GONE);
                pcomments.setVisibility(deliveryManager.config.isAllowComments()?View.VISIBLE:View.GONE);
                pTips.setVisibility(deliveryManager.config.isAllowTip()?View.VISIBLE:View.GONE);
                tTip.setText(deliveryManager.config.labelTip);
                // Pre-fills address and phone from the config; the user may edit them before
                // confirming.
                address.setText(deliveryManager.config.address);
                phone.setText(deliveryManager.config.cellPhone);
                labelSelectPayType = Utils.getStringText(getString(R.string.pay_form_type),deliveryManager.config.labelPayType);
                labelPhone = Utils.getStringText(getString(R.string.phone),deliveryManager.config.labelCellPhone);
                labelTip = Utils.getStringText(getString(R.string.tip),deliveryManager.config.labelTip);
                labelAddress = Utils.getStringText(getString(R.string.address),deliveryManager.config.labelAddress);
                labelTable = Utils.getStringText(getString(R.string.table),deliveryManager.config.labelTable);
                labelComments = Utils.getStringText(getString(R.string.order_comment),deliveryManager.config.labelComments);
            }


            bPayType.setText(labelSelectPayType);
            tPhone.setText(labelPhone);
            phone.setHint(labelPhone);
            // Overwrites the raw config tip label set a few lines above with the resolved label.
            tTip.setText(labelTip);
            tAddress.setText(labelAddress);
            address.setHint(labelAddress);
            tTable.setText(labelTable);
            table.setHint(labelTable);
            tComments.setText(labelComments);
            commments.setHint(labelComments);

            // The clock runs only while the order has items; an empty order hides it.
            if (orderUser.size()>0){
                painClock();
            }else{
                removeClock();
            }

            //REFRESH DYNAMIC FORM
            setupDynamicForm();
        });
	}

    private void setupDynamicForm() {
        if(deliveryManager != null && deliveryManager.config != null && deliveryManager.config.fields != null) {
            // Hands the config's extra fields to the inherited form, and repaintFields builds
            // their views.
            fields = (ArrayList) deliveryManager.config.fields;
            repaintFields();
        }
    }

    public void bPayType(){
		setPayType();
	}
	/**
	 * Confirm action
	 */
	public void bConfirm(){
		// An empty or missing order stops here, before any field is read.
		if (orderUser == null || orderUser.size() <= 0) {
			showDialogResponse(getString(R.string.not_order_user));
			return;
		}

		sComment = commments.getText().toString();
		sTable = table.getText().toString();
		sAddress = address.getText().toString();
		sCellphone = phone.getText().toString();

		//VALIDATION
		if(deliveryManager.config.isAvalaiblePayTypes() && TextUtils.isEmpty(sPayType)){
			showMessageOneButton(getString(R.string.must_select) +  ": "+labelSelectPayType, R.string.dialog_ok,null);
			return;
		}
		if(deliveryManager.config.isMandatoryCellphone() && TextUtils.isEmpty(sCellphone)){
			showToastMesagge(getString(R.string.invalid_field) +  ": "+labelPhone);
			phone.setError(getString(R.string.invalid_field));
			return;
		}
		if(deliveryManager.config.isMandatoryAddress() && TextUtils.isEmpty(sAddress)){
			showToastMesagge(getString(R.string.invalid_field) +  ": "+labelAddress);
			address.setError(getString(R.string.invalid_field));
			return;
		}
		if(deliveryManager.config.isMandatoryTable() && TextUtils.isEmpty(sTable)){
			showToastMesagge(getString(R.string.invalid_field) +  ": "+labelTable);
			table.setError(getString(R.string.invalid_field));
			return;
		}
		if(deliveryManager.config.isMandatoryComments() && TextUtils.isEmpty(sComment)){
			showToastMesagge(getString(R.string.invalid_field) +  ": "+labelComments);
			commments.setError(getString(R.string.invalid_field));
			return;
		}
		if(deliveryManager.config.isMandatoryTip() && (!tipYes.isChecked() && !tipNo.isChecked())){
			showMessageOneButton(getString(R.string.must_select) +":" +labelTip, R.string.dialog_ok,null);
			return;
		}

		// An unchecked "yes" gives "N", including when neither option is chosen because the tip is
		// optional.
		if(tipYes.isChecked()){
			sTip = "S";
		}else{
			sTip = "N";
		}

		// checkFields(true) validates the dynamic config fields; only after that passes is the
		// confirmation dialog shown.
		if (checkFields(true)) {
			showMessageTwoButton(Utils.getStringText(getString(R.string.confirm_set_order),deliveryManager.config.labelConfirmDelivery), R.string.accept,	R.string.cancel,
					new AlertMessageDialogFragmentListener() {
						@Override
						public void doButtonPositive() {
							// When the config allows reconfirmation, a second dialog sits between
							// acceptance and submission; otherwise accepting submits at once.
							if (Utils.checkShowServiceField(deliveryManager.config.allowReconfirmDelivery)) {
								showReConfirmationDialog();
							} else {
								sendDataToOrder();
							}
						}

						@Override
						public void doButtonNegative() {
						}
					});
		}

	}

	public void showReConfirmationDialog() {
		String message = Utils.getStringText(getString(R.string.re_confirm_set_order),deliveryManager.config.labelReconfirmDelivery);
		// The "no" text is passed before the "yes" text, and only onCancelSelected submits;
		// onOkSelected just closes the dialog.
		GameGolfConfirmCustomDialogFragment.Companion.newInstance(
				colorClub,
				new StringBuilder().append(message),
				R.drawable.ic_warning_golf_finish,
				getString(R.string.gamegolf_dialog_no),
				getString(R.string.gamegolf_dialog_yes),
				new GameGolfConfirmCustomDialogFragment.AlertConfirmDialogFragmentListener() {
					@Override
					public void onOkSelected() {

					}

					@Override
					public void onCancelSelected() {
						sendDataToOrder();
					}
				}).show(getFragmentManager(), "DeliveryConfigmDialog");
	}

	public void sendDataToOrder(){
		// Puts the values captured in bConfirm onto the launching intent and returns it with
		// RESULT_OK. The keys are the names the caller must read.
		Intent intent = getIntent();
		intent.putExtra("sComment",sComment);
		intent.putExtra("sTable",sTable);
		intent.putExtra("sAddress",sAddress);
		intent.putExtra("sCellphone",sCellphone);
		intent.putExtra("sPayType",sPayType);
		intent.putExtra("sTip", sTip);
		setResult(RESULT_OK,intent);
		finish();
	}

	public void setPayType(){
		// A config without pay types does nothing, so sPayType stays empty and a mandatory pay
		// type can never be met.
		if (deliveryManager.config.payTypes!=null)
		{
			// Builds the list of display names in config order. For example, two configured types
			// produce a two-entry array with indexes 0 and 1.
			String[] names = new String[deliveryManager.config.payTypes.size()];
			for (int i = 0; i < deliveryManager.config.payTypes.size(); i++) {
				names[i] = deliveryManager.config.payTypes.get(i).payType;
			}
			showIntentList(ClubFinalOrderUserActivity.this,names,null, REQUEST_PAY_TYPE, getString(R.string.select_pay_method));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
				
		// A cancelled list leaves any earlier pay type and its label as they were.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
				case REQUEST_PAY_TYPE:
					// The chosen name both meets the pay-type check in bConfirm and is shown next
					// to the label, for example "Payment: Cash".
					sPayType = data.getStringExtra("VALUES_PARAM");					
					tPaySelected.setText(labelSelectPayType +": "+ sPayType);
					break;
			}			
		}
	}

	public void handleBackPressed() {
		// Returns the unchanged launching intent with RESULT_CANCELED so the caller knows nothing
		// was confirmed; the cancel button uses the same path.
		setResult(RESULT_CANCELED, getIntent());
		finish();
	}

	public void bCancel() {
		handleBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Removes every pending clock update so the runnable does not keep touching views after
		// the activity is destroyed.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

//	Implements ClubListSectionListener
	/**
	 * Remove a single product from the current order
	 */
	@Override
	public void onClickCell(int position) {
		// The position indexes the current snapshot, which is replaced right after the removal so
		// later clicks use the new order.
		if (orderUser == null){
			return;
		}
		// Removes the product from the manager, then re-reads the purchase and redraws; an emptied
		// order hides the clock.
		deliveryManager.removeProduct(orderUser.get(position).product);
		orderUser = deliveryManager.getCurrentPurchase();
		showProducts();


	}
	@Override
	public void onClickCellParent(int position) { }
	@Override
	public void onClickCellImageParent(int position) { }
	@Override
	public void onClickCellButton2(int position) {
	}

	protected void painClock() {
		clockContainerLayout.setVisibility(View.VISIBLE);
		if (deliveryManager != null){
			// Re-reads the manager's remaining time every 500 ms and shows it as minutes and
			// zero-padded seconds. For example, 125000 ms gives 125 s, which shows as "2:05".
			timerRunnable = new Runnable() {

				@Override
				public void run() {
					long timeMillis = deliveryManager.getCurrentTime();
					if(timeMillis>0){
						mTurnTimerTextView.setText(String.format("%d:%02d",((int) (timeMillis / 1000)) / 60, ((int) (timeMillis / 1000)) % 60));
						timerHandler.postDelayed(this, 500);
					}else{
						mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
						timerHandler.removeCallbacks(timerRunnable);												
					}
					
				}
			};
			// Posts the first tick with no delay so the time shows at once.
			timerHandler.postDelayed(timerRunnable, 0);
		}		
	}
	
	protected void removeClock(){
		// Hides the clock and drops the runnable reference.
		clockContainerLayout.setVisibility(View.GONE);		
		if(timerRunnable!=null){
			timerRunnable = null;
		}
	}

}
