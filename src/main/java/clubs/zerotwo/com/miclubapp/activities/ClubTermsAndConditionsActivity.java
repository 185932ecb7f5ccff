/*
 * Shows the club's terms and conditions according to the stored terms type. An empty type or
 * "Texto" renders the stored HTML in a WebView; any other type treats the stored terms file as a
 * PDF URL opened in an external viewer, after which this screen finishes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;

public class ClubTermsAndConditionsActivity extends ClubesActivity {

	private WebView body;
	private View mServiceProgressView;
	private RelativeLayout parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_terms_and_conditions);
		body=(WebView)findViewById(R.id.body);
		mServiceProgressView=findViewById(R.id.mServiceProgressView);		
		// Assigns the root layout to both the local field and the inherited one.
		parentClubLayout=parentLayout=(RelativeLayout)findViewById(R.id.parentLayout);
		mProgressView=mServiceProgressView;		
		setupClubInfo(true, null);	
		// "Texto" is matched ignoring case; a null or empty type also uses the HTML path.
		if(TextUtils.isEmpty(mContext.getTypeTerms()) || mContext.getTypeTerms().equalsIgnoreCase("Texto")){
			setDataWeb();
		}
		else{
			String url=mContext.getFileTerms();
			openIntentUrl(url);
		}
		
	}
	
	private void openIntentUrl(String url) {
		// An empty URL returns without finishing, leaving the empty screen open.
		if(TextUtils.isEmpty(url))
			return;		
		try {
			Intent intentUrl = new Intent(Intent.ACTION_VIEW);
			intentUrl.setDataAndType(Uri.parse(url), "application/pdf");
			// NO_HISTORY keeps the PDF viewer off the back stack once the user leaves it.
			intentUrl.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// Started directly, not through a chooser, so a device with no PDF app throws here.
		    startActivity(intentUrl);
		    finish();
		} catch (ActivityNotFoundException e) {
			showDialogResponse(getString(R.string.dialog_error_pdf_reader));
			showURL(url);
			finish();
		}				
	}
	
	private void setDataWeb(){
		// Empty stored HTML leaves the WebView blank.
		if(!TextUtils.isEmpty(mContext.getTermsConditions())){				
			body.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			WebSettings webSetting=body.getSettings();
			webSetting.setJavaScriptEnabled(true);
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
			webSetting.setDomStorageEnabled(true);		
			webSetting.setBuiltInZoomControls(true);
			// The viewport meta tag works with wide viewport and overview mode to fit the content
			// to the device width.
			String completeHtmlTags="<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\"></head><body>";				
			String data=completeHtmlTags+mContext.getTermsConditions()+"</body></html>";	
			// A null base URL means relative links and resources in the HTML have no site to
			// resolve against.
			body.loadDataWithBaseURL(null, 
					data, "text/html", "utf-8", null);					
		}
	}
}
