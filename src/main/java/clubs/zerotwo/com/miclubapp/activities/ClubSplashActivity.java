/*
 * Shows the launch screen: it loads app labels and club parameters on one background thread, then
 * either routes straight on or shows a promotional image with an optional skip button and a delay
 * timer. Every route funnels into checkVersionApp, which may hold the user at an update dialog. It
 * then reaches setuptLogicIntentMain, which picks the change-password, main navigation, public
 * section or login screen from the stored session state. The timer is a Runnable posted to a
 * main-thread Handler; onPause removes it and onResume reposts it while firstTimeCallTimerCalled
 * is set, and skipping clears both so the timer cannot route after a skip.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.changePassword.ChangePasswordActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.ClubPublicMainActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubSplashActivity extends ClubesActivity{
	
	/**
	 * Intent extra: when true, the screen skips the promo image and goes to the version check as
	 * soon as loading ends.
	 */
	public static final String PARAM_SHOW_LOGIN="PARAM_SHOW_LOGIN";
	/**
	 * Delay in milliseconds used when the stored splash time is zero.
	 */
	public static final int SPLASH_TIME_OUT = 4000;
	/**
	 * A single-thread executor, so the parameter load runs off the UI thread and queued tasks run
	 * one at a time.
	 */
	private ExecutorService backgroundExecutor;
	private PublicClubServiceClient service;
	private ClubServiceClientRetrofit privateservice;
	ClubMember member;
	ClubInformation infoClub;
	/**
	 * Overwritten in init from the intent extra, which defaults to false, so the promo path is the
	 * default.
	 */
	private boolean showLoginWithoutTime=true;
	private DisplayImageOptions options;
	ClubSplashApp splash;
	private Button skip; 
	private ImageView imagePromo;
	boolean firstTimeCallTimerCalled=false;
	private RelativeLayout parentLayout;
	private View mServiceProgressView;
	Handler handlerTimer;
	/**
	 * Never started as a thread; it is only the Runnable handed to handlerTimer, and this
	 * reference is what lets stopTimer remove it.
	 */
	Thread updaterTimerThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);	
		backgroundExecutor=Executors.newSingleThreadExecutor();			
		parentLayout=(RelativeLayout)findViewById(R.id.parentLayout);
		mServiceProgressView=findViewById(R.id.mServiceProgressView);				
		imagePromo=(ImageView)findViewById(R.id.imagePromo);
		skip=(Button)findViewById(R.id.skip);
		// Created on the UI thread, so it binds to the main looper and the delayed routing runs on
		// the UI thread.
		handlerTimer=new Handler();
		service=new PublicClubServiceClient(this);
		privateservice=new ClubServiceClientRetrofit(this);
		// init must run first, because the background task branches on the showLoginWithoutTime
		// value that init reads.
		init();	
		getSystemParameters();
	}
	
	public void init(){		
		// Hands this screen's root layout and progress view to the inherited fields before
		// setupClubInfo runs.
		parentClubLayout=parentLayout;
		mProgressView=mServiceProgressView;
		showLoginWithoutTime=getIntent().getBooleanExtra(PARAM_SHOW_LOGIN, false);	
		// Placeholders cover loading, empty URI and failure; RGB_565 stores 2 bytes per pixel
		// instead of 4.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.splash_loading) 
        .showImageForEmptyUri(R.drawable.splash_empty)
        .showImageOnFail(R.drawable.splash_empty) 
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();		
		setupClubInfo(false, null);		
		ActionBar actionBar=getActionBar();
		if(actionBar!=null){
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.hide();
		}
		mContext.reStartFlagsForShowPolls(true);
		imagePromo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				onImagePromoClick();				
			}
		});		
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				onSkipClick();				
			}
		});
	}
	
	public void getSystemParameters(){
		backgroundExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				showProgressDialog(true);
				try {		
					// If this or the parameters call throws, control jumps to a handler and
					// infoClub stays null.
					service.getLabelsApp();
					// Whichever branch runs, infoClub comes from getSystemParameters.
					if(mContext!=null && mContext.isax()){
						if(mContext.getMemberInfo(null)!=null){
							infoClub=service.getSystemParameters();	
						}
						else{							
							infoClub=service.getSystemParameters();
						}
					}
					else{
						infoClub=service.getSystemParameters();
					}
					// Kept so the promo tap can use its link; showPromoImage asks again when this
					// is null.
					splash=mContext.getNextSplash();
				} catch (IllegalStateException e) {					
					e.printStackTrace();
				}
				catch (IOException  e) {
					final String errorMesagge=getString(R.string.conection_error_dialog);						
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							showDialogResponse(errorMesagge);							
						}
					});					
				}
				catch (PublicClubServiceClient.ServerDataException e) {				
					final String errorMesagge=e.getMessage();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							showDialogResponse(errorMesagge);							
						}
					});
				} catch (PublicClubServiceClient.TimeOutException e) {
					final String errorMesagge=getString(R.string.conection_error_dialog);						
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							showDialogResponse(errorMesagge);							
						}
					});
				}							
				// Reached after success or any caught error; UI work is posted with runOnUiThread
				// because this runs on the executor thread.
				if(showLoginWithoutTime){
					// A pending close-session message is shown once as a toast and then cleared,
					// so a later launch does not repeat it.
					if(!TextUtils.isEmpty(SessionManager.getInstance().getMessageCloseSession())){
						final String errorMesagge=SessionManager.getInstance().getMessageCloseSession();
						runOnUiThread(new Runnable() {					
							@Override
							public void run() {
								showToastMesagge(errorMesagge);
							}
						});
						SessionManager.getInstance().setMessageCloseSession("");
					}
					runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							checkVersionApp();
						}
					});					
				}
				else{
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							showPromoImage();							
						}
					});
				}					
			}
		});
	}
	
	/**
	 * With no stored splashes it routes at once without a timer; otherwise it shows the image and
	 * starts the delay.
	 */
	public void showPromoImage(){
		showProgressDialog(false);
		String image="";
		List<ClubSplashApp> splashes=mContext.getSplashes();
		if(splashes==null || splashes.isEmpty()){
			checkVersionApp();
		}
		else{
			// Prefers the splash loaded in the background; with the fallback, an empty photo
			// leaves image empty and nothing is displayed.
			if(splash==null){
				ClubSplashApp nextSplash=mContext.getNextSplash();
				if(nextSplash!=null && !TextUtils.isEmpty(nextSplash.photo))					
					image=nextSplash.photo;				
			}
			else{
				image=splash.photo;
			}	
			if(!TextUtils.isEmpty(image)){
				ImageLoader.getInstance().displayImage(image, imagePromo, options);				
			}			
			if(infoClub!=null){		
				// Matched ignoring case, e.g. "expandida" gives CENTER_CROP; any other value keeps
				// the layout's scale type.
				if(!TextUtils.isEmpty(infoClub.imageTypeSplash)) {
					if(infoClub.imageTypeSplash.equalsIgnoreCase("Ajustada")) {
						imagePromo.setScaleType(ImageView.ScaleType.FIT_CENTER);
					}
					if(infoClub.imageTypeSplash.equalsIgnoreCase("Expandida")) {
						imagePromo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
					if(infoClub.imageTypeSplash.equalsIgnoreCase("Estirada")) {
						imagePromo.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}			
				// When infoClub is null, the skip button keeps its layout visibility and text.
				skip.setVisibility(Utils.checkShowServiceField(infoClub.showSkipButton)?View.VISIBLE:View.GONE);
				skip.setText(Utils.getStringText(getString(R.string.skip), infoClub.labelSkipButton));
			}				
			// Started even if no image was displayed.
			startTimerLogin();
			// Marks that the timer is pending, so onResume restarts it only while the promo is
			// still waiting to route.
			firstTimeCallTimerCalled=true;
		}
	}
	
	public void onImagePromoClick(){
		// Only the background-loaded splash is used, so when the fallback splash supplied the
		// image, tapping does nothing.
		if(splash!=null && !TextUtils.isEmpty(splash.urlLink)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.urlLink));			
			startActivity(browserIntent);	
		}
	}
	
	public void onSkipClick(){
		// The flag and timer are cleared before routing, so a pending timer cannot route again and
		// onResume will not repost it.
		skip.setVisibility(View.GONE);
		firstTimeCallTimerCalled=false;
		stopTimer();
		checkVersionApp();
	}
	
	/**
	 * timer to login activity
	 */
	void startTimerLogin(){
		try {
			Log.d("Splash", "start login timer");
			// The stored value is in seconds: 5 becomes 5000 ms, while 0 falls back to 4000 ms.
			int timer = mContext.getTimeSplash();
			if(timer == 0){
				timer = SPLASH_TIME_OUT;
			}
			else{
				timer *= 1000;
			}
			updaterTimerThread = new Thread(){
				public void run() {
					// Cleared before routing so a later onResume does not post the timer again.
					firstTimeCallTimerCalled=false;
					checkVersionApp();
				};
			};
			// A repost from onResume waits the full delay again, not what was left.
			handlerTimer.postDelayed(updaterTimerThread, timer);	
		} catch (Exception e) {
		}				
	}
		
	
	private void checkVersionApp() {		
		String message=mContext.getVersionMessage();
		String url=mContext.getVersionURL();
		String requiredUpdate=mContext.isVersionAppUpdateRequired();
		boolean updateAPP=false;
		boolean updateRequired=false;
		int versionApp=0;
		try {
			// A missing or unparseable code leaves versionApp at 0, so no update is offered.
			versionApp=Integer.parseInt(mContext.getVersionCode());			
		} catch (Exception e) {
		}
		if(TextUtils.isEmpty(message))
			message=getString(R.string.update_required);
		if(TextUtils.isEmpty(url))
			url=getString(R.string.url_store);
		// 326 is the version code of this build
		if(326<versionApp){
			updateAPP=true;			
			if(!TextUtils.isEmpty(requiredUpdate)){
				// Only the exact string "S" makes the update required; "s" or "N" leave it
				// optional.
				updateRequired=requiredUpdate.equals("S");
			}
			else updateRequired=false;
		}		
		if(updateAPP){
			final String newURL=url;
			final boolean required=updateRequired;
			// Not cancellable, so the user must choose a button to leave it.
			showMessageTwoButtonNotCancellable(message, R.string.dialog_update_ok, R.string.dialog_update_cancel, new AlertMessageDialogFragmentListener() {									
				@Override
				public void doButtonPositive() {					
					showURL(newURL);
					// The stored version is unchanged after opening the store, so this check shows
					// the dialog again.
					checkVersionApp();
				}
				@Override
				public void doButtonNegative() {
					showRequiredVersion(required);					
				}
			});												
		}
		else showIntentLogin();
	}
	
	/**
	 * A required update re-shows the dialog, so it can't be passed; an optional one continues to
	 * routing.
	 */
	private void showRequiredVersion(boolean required){
		if(required){
			checkVersionApp();
		}
		else showIntentLogin();
	}
	
	void showIntentLogin() {
		setuptLogicIntentMain();
	}
	
	private void setuptLogicIntentMain(){		
		// True takes the signed-in path; false wipes login data and shows the public section or
		// login.
		boolean isax=mContext.isax();
		if(isax){
			member=mContext.getMemberInfo(null);
			if(member!=null){	
				boolean showFirstPassword=false;
				boolean showSecondPassword=false;
				// A step counts only if the member needs it and the local flag says it is not
				// done; the extras carry the member's raw needs, not these results.
				if(member.isChangePasswordNeed() && !mContext.isChangedPassword())					
					showFirstPassword=true;
				if(member.isSecondChangePasswordNeed() && !mContext.isChangedSecondPassword())
					showSecondPassword=true;
				if(showFirstPassword || showSecondPassword){
					Intent intent = new Intent(this, ChangePasswordActivity.class);
					// NEW_TASK with CLEAR_TOP plus finish keeps the splash off the back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        intent.putExtra("PARAM_CHANGE_FIRST_PWD", member.isChangePasswordNeed());
			        intent.putExtra("PARAM_CHANGE_SECOND_PWD", member.isSecondChangePasswordNeed());
			        startActivity(intent); 
			        finish();
				}
				else{
					gotoMainActivity();
				}												
			}
			else gotoMainActivity();
		}
		else{
			mContext.cleanDataLogin(this);
			mContext.logoutUser();			
			// A null infoClub, e.g. after a failed load, always leads to the login screen.
			if(infoClub!=null){
				if(Utils.checkShowServiceField(infoClub.showPublicApp)){
					Intent nextIntent = new Intent(this, ClubPublicMainActivity.class);			
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);			
					startActivity(nextIntent);
					finish();
				}
				else{
					Utils.showLogin(this, false);
				}
			}
			else Utils.showLogin(this, false);
		}		
	}
	
	private void gotoMainActivity(){
		Intent nextIntent = new Intent(this, ClubMainNavigationActivity.class);			
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		startActivity(nextIntent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Splash", "on destroy");
		if(backgroundExecutor!=null && !backgroundExecutor.isShutdown()){
			// shutdown lets a running load finish but accepts no new tasks.
			backgroundExecutor.shutdown();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Splash", "on stop");		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d("Splash", "on pause");
		// Removes the pending routing so it does not fire in the background; onResume reposts it
		// if the promo is still waiting.
		stopTimer();		
	}

	public void stopTimer(){
		try {
			if(updaterTimerThread!=null){
				updaterTimerThread.interrupt();
				// Removing the callback is what cancels routing; clearing the reference makes
				// repeat calls do nothing.
				handlerTimer.removeCallbacks(updaterTimerThread);
				updaterTimerThread=null;
			}
		} catch (Exception e) {
		}				
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Splash", "on resume");
		if(firstTimeCallTimerCalled){
			startTimerLogin();
		}		
	}
	
}
