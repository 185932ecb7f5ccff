/*
 * Binds the views of the activity_club_detail_benefit layout to typed, non-null fields so callers
 * can reach them without their own lookups. A caller uses one of the inflate overloads, which
 * inflate the layout and pass the root to bind, or calls bind directly on a view that already
 * holds the layout. bind looks up each of the 31 child ids in a fixed order and stops at the first
 * one it cannot find, so an instance exists only when every listed view was found. The binding
 * holds references only; it keeps no other state.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubDetailBenefitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView body;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button1;

  @NonNull
  public final ShapeButtonSFUIDisplayBold button2;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonEmail;

  @NonNull
  public final ShapeButtonSFUIDisplayBold buttonWhatsapp;

  @NonNull
  public final ClubImage expandableHtmlImage;

  @NonNull
  public final CardView expandableHtmlParent;

  @NonNull
  public final TextView expandableHtmlText;

  @NonNull
  public final ClubImage expandablePhoneWebImage;

  @NonNull
  public final CardView expandablePhoneWebParent;

  @NonNull
  public final TextView expandablePhoneWebText;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final Button mapContainer;

  @NonNull
  public final RelativeLayout mapParent;

  @NonNull
  public final CardView parentExtraImage;

  @NonNull
  public final RelativeLayout parentImageLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CardView parentTextCard;

  @NonNull
  public final TextViewSFUIDisplayThin phone;

  @NonNull
  public final ProgressBar progressExtraImage;

  @NonNull
  public final ProgressBar progressImage;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout showPhotos;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextViewSFUIDisplayThin title1;

  @NonNull
  public final TextViewSFUIDisplayThin title2;

  @NonNull
  public final TextViewSFUIDisplayThin title3;

  @NonNull
  public final TextViewSFUIDisplayThin webpage;

  private ActivityClubDetailBenefitBinding(@NonNull RelativeLayout rootView, @NonNull WebView body,
      @NonNull ShapeButtonSFUIDisplayBold button1, @NonNull ShapeButtonSFUIDisplayBold button2,
      @NonNull ShapeButtonSFUIDisplayBold buttonEmail,
      @NonNull ShapeButtonSFUIDisplayBold buttonWhatsapp, @NonNull ClubImage expandableHtmlImage,
      @NonNull CardView expandableHtmlParent, @NonNull TextView expandableHtmlText,
      @NonNull ClubImage expandablePhoneWebImage, @NonNull CardView expandablePhoneWebParent,
      @NonNull TextView expandablePhoneWebText, @NonNull ImageView extraImage,
      @NonNull ImageView image, @NonNull ProgressBar mServiceProgressView,
      @NonNull Button mapContainer, @NonNull RelativeLayout mapParent,
      @NonNull CardView parentExtraImage, @NonNull RelativeLayout parentImageLayout,
      @NonNull RelativeLayout parentLayout, @NonNull CardView parentTextCard,
      @NonNull TextViewSFUIDisplayThin phone, @NonNull ProgressBar progressExtraImage,
      @NonNull ProgressBar progressImage, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout showPhotos, @NonNull TextView tag,
      @NonNull TextViewSFUIDisplayThin title1, @NonNull TextViewSFUIDisplayThin title2,
      @NonNull TextViewSFUIDisplayThin title3, @NonNull TextViewSFUIDisplayThin webpage) {
    this.rootView = rootView;
    this.body = body;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonEmail = buttonEmail;
    this.buttonWhatsapp = buttonWhatsapp;
    this.expandableHtmlImage = expandableHtmlImage;
    this.expandableHtmlParent = expandableHtmlParent;
    this.expandableHtmlText = expandableHtmlText;
    this.expandablePhoneWebImage = expandablePhoneWebImage;
    this.expandablePhoneWebParent = expandablePhoneWebParent;
    this.expandablePhoneWebText = expandablePhoneWebText;
    this.extraImage = extraImage;
    this.image = image;
    this.mServiceProgressView = mServiceProgressView;
    this.mapContainer = mapContainer;
    this.mapParent = mapParent;
    this.parentExtraImage = parentExtraImage;
    this.parentImageLayout = parentImageLayout;
    this.parentLayout = parentLayout;
    this.parentTextCard = parentTextCard;
    this.phone = phone;
    this.progressExtraImage = progressExtraImage;
    this.progressImage = progressImage;
    this.scrollView2 = scrollView2;
    this.showPhotos = showPhotos;
    this.tag = tag;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.webpage = webpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubDetailBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubDetailBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout params for the
    // root from the parent without adding it; the add happens below, only when asked.
    View root = inflater.inflate(R.layout.activity_club_detail_benefit, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, after inflation and before binding, so a bind
      // failure still leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubDetailBenefitBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id whose lookup failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching the return
    // inside it means all 31 lookups succeeded.
    missingId: {
      id = R.id.body;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null if none has it; the assignment casts the result to the declared type, so a view of
      // another type with that id throws ClassCastException instead of returning null.
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button1;
      // For example, if R.id.button2 cannot be found, body and button1 are found first, id is
      // R.id.button2 when the block is left, and the exception names that id; body and button1 are
      // then dropped.
      ShapeButtonSFUIDisplayBold button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ShapeButtonSFUIDisplayBold button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttonEmail;
      ShapeButtonSFUIDisplayBold buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.buttonWhatsapp;
      ShapeButtonSFUIDisplayBold buttonWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhatsapp == null) {
        break missingId;
      }

      id = R.id.expandableHtmlImage;
      ClubImage expandableHtmlImage = ViewBindings.findChildViewById(rootView, id);
      if (expandableHtmlImage == null) {
        break missingId;
      }

      id = R.id.expandableHtmlParent;
      CardView expandableHtmlParent = ViewBindings.findChildViewById(rootView, id);
      if (expandableHtmlParent == null) {
        break missingId;
      }

      id = R.id.expandableHtmlText;
      TextView expandableHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (expandableHtmlText == null) {
        break missingId;
      }

      id = R.id.expandablePhoneWebImage;
      ClubImage expandablePhoneWebImage = ViewBindings.findChildViewById(rootView, id);
      if (expandablePhoneWebImage == null) {
        break missingId;
      }

      id = R.id.expandablePhoneWebParent;
      CardView expandablePhoneWebParent = ViewBindings.findChildViewById(rootView, id);
      if (expandablePhoneWebParent == null) {
        break missingId;
      }

      id = R.id.expandablePhoneWebText;
      TextView expandablePhoneWebText = ViewBindings.findChildViewById(rootView, id);
      if (expandablePhoneWebText == null) {
        break missingId;
      }

      id = R.id.extraImage;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      // mapContainer is typed as Button here, so the view with this id must be a Button or a
      // subclass, or the cast on assignment fails.
      Button mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapParent;
      RelativeLayout mapParent = ViewBindings.findChildViewById(rootView, id);
      if (mapParent == null) {
        break missingId;
      }

      id = R.id.parentExtraImage;
      CardView parentExtraImage = ViewBindings.findChildViewById(rootView, id);
      if (parentExtraImage == null) {
        break missingId;
      }

      id = R.id.parentImageLayout;
      RelativeLayout parentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentImageLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentTextCard;
      CardView parentTextCard = ViewBindings.findChildViewById(rootView, id);
      if (parentTextCard == null) {
        break missingId;
      }

      id = R.id.phone;
      TextViewSFUIDisplayThin phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progressExtraImage;
      ProgressBar progressExtraImage = ViewBindings.findChildViewById(rootView, id);
      if (progressExtraImage == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.showPhotos;
      LinearLayout showPhotos = ViewBindings.findChildViewById(rootView, id);
      if (showPhotos == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title1;
      TextViewSFUIDisplayThin title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayThin title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextViewSFUIDisplayThin title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.webpage;
      TextViewSFUIDisplayThin webpage = ViewBindings.findChildViewById(rootView, id);
      if (webpage == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout here means a root of another type gets through every
      // lookup and then fails with ClassCastException.
      return new ActivityClubDetailBenefitBinding((RelativeLayout) rootView, body, button1, button2,
          buttonEmail, buttonWhatsapp, expandableHtmlImage, expandableHtmlParent, expandableHtmlText,
          expandablePhoneWebImage, expandablePhoneWebParent, expandablePhoneWebText, extraImage,
          image, mServiceProgressView, mapContainer, mapParent, parentExtraImage, parentImageLayout,
          parentLayout, parentTextCard, phone, progressExtraImage, progressImage, scrollView2,
          showPhotos, tag, title1, title2, title3, webpage);
    }
    // Turns the numeric id of the failed lookup back into its resource name so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure matches the @NonNull contract of the fields;
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
